/*
 * A skin-aware text view whose constructors all end by applying
 * FontManager.INSTANCE.getEnTypeface().
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ixratia.app.utils.FontManager;
import com.ixratia.lib.skinhelper.view.SkinTextView;

public class CommentCountTextView extends SkinTextView {

	public CommentCountTextView(Context context) {
		this(context, null);
	}

	public CommentCountTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CommentCountTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Runs after super, so it replaces any typeface set during the superclass constructor.
		setTypeface(FontManager.INSTANCE.getEnTypeface());
	}
}
