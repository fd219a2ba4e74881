package com.ixratia.app.widget.typeface;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The app's Button (its layouts name it in place of Button).
 */
public class KrButton extends Button {

	public KrButton(Context context) {
		super(context);
	}

	public KrButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KrButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
