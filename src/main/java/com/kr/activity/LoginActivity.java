/*
 * Login screen with a custom action bar whose back button finishes the activity. The username and
 * password fields are handled by LoginClickListener. A Weibo button starts OauthActivity for a
 * result. When that result is RESULT_OK, the stored "login" preference is posted to "users/"
 * through DataManager. UserInfoHandler receives the response and the preferences, while a spinner
 * dialog blocks the screen.
 */
package com.kr.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ixratia.app.R;
import com.kr.data.DataManager;

public class LoginActivity extends SherlockActivity {

	EditText					usernameField, passwordField;
	Button					loginButton;
	ProgressDialog			progressDialog;
	ImageView				weiboButton, qqButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();
	}

	private void initViews() {
		// 初始化界面
		setContentView(R.layout.activity_login);

		// 设置ActionBar
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		// Inflated with a null parent; the view becomes the custom action bar view below.
		View headview = getLayoutInflater().inflate(R.layout.actionbar_about, null);
		getSupportActionBar().setCustomView(headview);
		TextView textView = (TextView) headview.findViewById(R.id.text);
		textView.setVisibility(View.VISIBLE);
		Button goBack = (Button) headview.findViewById(R.id.goback);
		goBack.setText("返回");
		goBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		usernameField = (EditText) findViewById(R.id.username);
		passwordField = (EditText) findViewById(R.id.password);

		loginButton = (Button) findViewById(R.id.login);
		loginButton.setOnClickListener(new LoginClickListener(this));

		weiboButton = (ImageView) findViewById(R.id.weibo);
		weiboButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						LoginActivity.this, OauthActivity.class);
				// Request code 1; onActivityResult reacts to any request code, and this is the
				// only request started in this class.
				startActivityForResult(intent, 1);
			}
		});

		qqButton = (ImageView) findViewById(R.id.qq);
		qqButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// QQ login
			}
		});

		TextView signupText = (TextView) findViewById(R.id.signupText);
		signupText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// register new account
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code, such as RESULT_CANCELED, leaves the screen unchanged.
		if (resultCode == Activity.RESULT_OK) {
			// Shows "Weibo login succeeded, fetching profile, please wait". It cannot be cancelled
			// by back or an outside touch, so nothing on this screen dismisses it.
			progressDialog = ProgressDialog.show(LoginActivity.this, null, "微博登录成功，正在获取资料，请稍候", true);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);

			SharedPreferences prefs = this.getApplicationContext().getSharedPreferences("kr_shared", 0);
			// Read from the shared "kr_shared" file; null if the key was never written.
			String loginEncData = prefs.getString("login", null);
			DataManager dm = DataManager.getInstance();
			dm.init(this.getApplicationContext());
			dm.postUser("users/", loginEncData, new UserInfoHandler(this, prefs));
		}
	}

	/**
	 * Create and return an Intent to start this LoginActivity.
	 * 
	 * @param context
	 *            The Activity from which the LoginActivity will be started
	 * @return An Intent to start this LoginActivity
	 */
	public static Intent createIntent(Activity context) {
		Intent intent = new Intent(context, LoginActivity.class);

		return intent;
	}
	
	@Override
	public void onBackPressed() {
		this.finish();
		// Runs after finish so the exit animation applies to this transition.
		overridePendingTransition(0,R.drawable.exit_bottomtoup);
	}

}
