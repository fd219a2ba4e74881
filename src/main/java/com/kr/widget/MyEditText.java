/*
 * EditText that handles BACK before the input method sees it. If panelLayout is showing, it is
 * hidden and contentLayout is shown; otherwise the hosting Activity is finished.
 */
package com.kr.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class MyEditText extends EditText {
	RelativeLayout panelLayout;
	Context context;
	LinearLayout contentLayout;
	
	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Only ACTION_DOWN acts; the release is consumed too, so the key goes no further.
			if (event.getAction() != KeyEvent.ACTION_DOWN) {
				return true;
			}
			// The else branch casts the view's context, so that context must be an Activity.
			if (panelLayout != null && panelLayout.isShown()) {
				panelLayout.setVisibility(GONE);
				this.contentLayout.setVisibility(VISIBLE);
				return true;
			}else{
				((Activity)getContext()).finish();
			}
			return true;
		}
		
		return super.dispatchKeyEventPreIme(event);
	}




}
