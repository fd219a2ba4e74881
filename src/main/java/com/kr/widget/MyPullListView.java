/*
 * ListView without fading edges that intercepts a touch only when the normal ListView interception
 * agrees and the gesture detector judges the scroll to be at least as vertical as horizontal.
 */
package com.kr.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

public class MyPullListView extends ListView {
	
	private GestureDetector gestureDetector = new GestureDetector(
			new ScrollGestureListener());

	public MyPullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setFadingEdgeLength(0);
	}

	public MyPullListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setFadingEdgeLength(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// && short-circuits, so the detector only sees events for which the ListView itself wanted
		// to intercept.
		return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}

	class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// Equal movement counts as vertical: distanceY 10 with distanceX 4, or 5 with 5, both
			// return true.
			return Math.abs(distanceY) >= Math.abs(distanceX);
		}

	}

}
