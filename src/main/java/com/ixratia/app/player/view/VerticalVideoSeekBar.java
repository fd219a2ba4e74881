/*
 * A seek bar that keeps a drag to itself. On press, it asks the parent not to intercept touch, and
 * it lets the parent intercept again on release or cancel. Both touch handling and dispatch always
 * report the event as consumed, so the bar keeps getting the rest of the gesture.
 */
package com.ixratia.app.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class VerticalVideoSeekBar extends AppCompatSeekBar {

    /**
     * When false, touches are consumed without reaching the seek bar, so the thumb does not move.
     */
    boolean allowTouch = true;

    public VerticalVideoSeekBar(Context context) {
        super(context);
    }

    public VerticalVideoSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalVideoSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (allowTouch) {
            // The superclass result is ignored, and the method returns true regardless.
            super.onTouchEvent(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    getParent().requestDisallowInterceptTouchEvent(true);
                    allowTouch = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    getParent().requestDisallowInterceptTouchEvent(false);
                    allowTouch = true;
                    break;
                // Cancel falls through to the default case, which only breaks.
                case MotionEvent.ACTION_CANCEL:
                    getParent().requestDisallowInterceptTouchEvent(false);
                default:
                    break;
            }
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        super.dispatchTouchEvent(event);
        // Returning true makes the bar claim every event, even if the superclass dispatch declined
        // it.
        return true;
    }
}
