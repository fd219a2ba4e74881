package com.ixratia.app.widget.typeface;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's TextView (its layouts name it in place of TextView).
 */
public class KrTextView extends TextView {

	public KrTextView(Context context) {
		super(context);
	}

	public KrTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KrTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
