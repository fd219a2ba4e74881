/*
 * Draws a round indicator dot whose colour follows setIsSelected.
 */
package com.ixratia.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A page-indicator dot: a filled circle, dark when selected, light otherwise.
 */
public class CircleView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean selected;

	public CircleView(Context context) {
		this(context, null);
	}

	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * invalidate makes onDraw run again with the new colour.
	 */
	public void setIsSelected(boolean selected) {
		this.selected = selected;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(selected ? Color.DKGRAY : Color.LTGRAY);
		// The radius is half the shorter side, so in a 20×30 view the dot has radius 10 and is
		// centred at (10, 15). Padding is not taken into account.
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
	}
}
