/*
 * ViewPager whose swiping can be switched off: while allowInterceptEvent is false, each touch
 * event is rewritten to ACTION_CANCEL before the base ViewPager sees it, so no drag starts.
 * Exceptions thrown by ViewPager's own handling are printed, and the event is then reported as not
 * handled.
 */
package com.ixratia.app.module.tabHome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class HomeViewPager extends ViewPager {

    /**
     * Defaults to true, which gives normal ViewPager behavior until setAllowInterceptEvent(false)
     * is called.
     */
    boolean allowInterceptEvent = true;

    public HomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            if (!allowInterceptEvent) {
                ev.setAction(MotionEvent.ACTION_CANCEL);
            }
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            if (!allowInterceptEvent) {
                ev.setAction(MotionEvent.ACTION_CANCEL);
            }
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setAllowInterceptEvent(boolean allowInterceptEvent) {
        this.allowInterceptEvent = allowInterceptEvent;
    }
}
