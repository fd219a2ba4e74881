/*
 * RelativeLayout that passes every dispatched touch event to the GestureDetector, dispatches it
 * normally and always reports it consumed. The detector must be set before the first touch
 * arrives.
 */
package com.kr.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class LinearGesture extends RelativeLayout{
	GestureDetector gestureDetector;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// Claiming the event keeps the rest of the gesture coming to this layout.
		return true;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event){
		gestureDetector.onTouchEvent(event);
		super.dispatchTouchEvent(event);
		return true;
	}

	public LinearGesture(Context context) {
		super(context);
	}
	
	public LinearGesture(Context context, AttributeSet atrs) {
		
		super(context, atrs);
	}
	
	public void setGestureDetector(GestureDetector gesture){
		this.gestureDetector = gesture;
	}
}
