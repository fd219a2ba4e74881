/*
 * Shows an about page in a WebView under a custom action bar. The bar has a title and a back
 * button that finishes the activity.
 */
package com.kr.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ixratia.app.R;

public class KrAboutActivity extends SherlockActivity{
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_about);		
		// The default title and home are turned off and custom display turned on, so only the
		// inflated actionbar_about layout appears in the bar.
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
	    getSupportActionBar().setDisplayShowHomeEnabled(false);
	    // Inflated with a null parent, then attached as the custom view. Its back button and title
	    // are found inside this view, not through the activity.
	    View view = getLayoutInflater().inflate(
                R.layout.actionbar_about, null);
	    getSupportActionBar().setCustomView(view);
	    Button btn = (Button)view.findViewById(R.id.goback);
	    btn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				KrAboutActivity.this.finish();
			}});
	    TextView title = (TextView)view.findViewById(R.id.text);
	    title.setText("关于我们");
	    WebView webView =(WebView)findViewById(R.id.web); 
	    // Loaded once in onCreate. Nothing in this class reloads the page or configures the
	    // WebView.
	    webView.loadUrl("http://www.technews.example/about?fr=android_app");
        
	}
	
	  public static Intent createIntent(Activity activity)
	  {
	    // Plain explicit intent with no extras or flags.
	    Intent intent = new Intent();
	    intent.setClass(activity, KrAboutActivity.class);
	    return intent;
	  }
}
