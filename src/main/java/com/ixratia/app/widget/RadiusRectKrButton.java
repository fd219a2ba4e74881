/*
 * Follow-style button whose setState picks one of four looks, each a label, a background drawable
 * level and a text color; levels 0 and 1 choose between two background variants. Any other state
 * value leaves the button as it was.
 */
package com.ixratia.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ixratia.app.R;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.widget.typeface.KrButton;

public class RadiusRectKrButton extends KrButton {

	private static final int STATE_FOLLOWED = 0;
	private static final int STATE_FOLLOW = 1;
	private static final int STATE_UNFOLLOW = 2;
	private static final int STATE_BIND = 3;

	public RadiusRectKrButton(Context context) {
		this(context, null);
	}

	public RadiusRectKrButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RadiusRectKrButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	/**
	 * Holds one of the STATE_ constants; its default 0 is not shown until setState calls
	 * updateView.
	 */
	private int state;

	private void init(Context ctx) {

	}

	public void setState(int state) {
		this.state = state;
		updateView();
	}

	private void updateView() {
		switch(state) {
			case STATE_FOLLOWED:
				setText("已关注");
				// getBackground is dereferenced in every case, so the button needs a background
				// drawable before setState is called.
				getBackground().setLevel(1);
				setTextColor(ViewUtils.getColor(R.color.S_T_black_66));
				break;
			case STATE_FOLLOW:
				setText("+ 关注");
				getBackground().setLevel(0);
				setTextColor(ViewUtils.getColor(R.color.S_blue));
				break;
			case STATE_UNFOLLOW:
				setText("- 取消");
				getBackground().setLevel(1);
				setTextColor(ViewUtils.getColor(R.color.S_T_black_66));
				break;
			case STATE_BIND:
				setText("+ 绑定");
				getBackground().setLevel(0);
				setTextColor(ViewUtils.getColor(R.color.S_blue));
				break;
		}
	}
}
