/*
 * FrameLayout that, after enableGesture is called, feeds every dispatched touch event to the
 * detector, dispatches it normally and reports it consumed. Before that it behaves as a plain
 * FrameLayout. setGestureDetector must come first.
 */
package com.kr.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class FGesture extends FrameLayout {
	GestureDetector gestureDetector;
	boolean gestureEnabled;
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(gestureEnabled){
			super.onTouchEvent(event);
			// Claiming the event keeps the rest of the gesture coming here.
			return true;
		}else{
			return super.onTouchEvent(event);
		}
		

	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event){
		if(gestureEnabled){
			gestureDetector.onTouchEvent(event);
			super.dispatchTouchEvent(event);
			return true;
		}else{
			return super.dispatchTouchEvent(event);
			
		}
	}

	public FGesture(Context context) {
		super(context);
	}
	
	public FGesture(Context context, AttributeSet atrs) {
		
		super(context, atrs);
	}
	
	public void setGestureDetector(GestureDetector gesture){
		this.gestureDetector = gesture;
	}
	
	public void enableGesture(){
		this.gestureEnabled = true;
	}
	
}
