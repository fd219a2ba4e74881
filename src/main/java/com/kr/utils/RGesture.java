/*
 * LinearLayout that shows every dispatched touch event to the GestureDetector before normal
 * dispatch. It always reports events consumed, so a whole gesture keeps reaching it even when no
 * child handles it. setGestureDetector must be called before any touch.
 */
package com.kr.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class RGesture extends LinearLayout{
	GestureDetector gestureDetector;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// The detector already received this event in dispatchTouchEvent.
		return true;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event){
		gestureDetector.onTouchEvent(event);
		super.dispatchTouchEvent(event);
		return true;
	}

	public RGesture(Context context) {
		super(context);
	}
	
	public RGesture(Context context, AttributeSet atrs) {
		
		super(context, atrs);
	}
	
	public void setGestureDetector(GestureDetector gesture){
		this.gestureDetector = gesture;
	}
}
