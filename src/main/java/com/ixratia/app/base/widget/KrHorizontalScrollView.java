/*
 * Horizontal scroll view that leaves touches to its children until a move travels 1.3 times the
 * system touch slop from the last recorded x, while still feeding every event it does not
 * intercept to its own scrolling.
 */
package com.ixratia.app.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;

public class KrHorizontalScrollView extends HorizontalScrollView {
	private int lastX = 0;
	private int touchSlop;

	/**
	 * This constructor leaves touchSlop at 0, so every move counts as past the threshold.
	 */
	public KrHorizontalScrollView(Context context) {
		super(context);
	}

	public KrHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = (int) (ViewConfiguration.get(context).getScaledTouchSlop() * 1.3);
	}

	public KrHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = (int) (ViewConfiguration.get(context).getScaledTouchSlop() * 1.3);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent  ev) {
		boolean intercepted =  super.onInterceptTouchEvent(ev);
		int x = (int) ev.getX();
		switch (ev.getAction()&MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			lastX = x;
			intercepted = false;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaX = x - lastX;
			if (Math.abs(deltaX) < touchSlop) {
				intercepted = false;
			}else{
				lastX = x;
			}
			break;
		}
		if (!intercepted) {
			// Passing the event to onTouchEvent keeps this view tracking and scrolling while
			// children still receive the gesture.
			super.onTouchEvent(ev);
		}
		return intercepted;
	}
}
