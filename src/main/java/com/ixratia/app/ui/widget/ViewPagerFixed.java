/*
 * A ViewPager whose paging can be switched off at runtime. While allowIntercept is false, every
 * touch is rewritten to ACTION_CANCEL before the base class handles it, so the base class sees
 * only cancels.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerFixed extends ViewPager {

    boolean allowIntercept = true;

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Exceptions from the base handling are printed, and the event is reported as not handled.
        try {
            if (!allowIntercept) {
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
            return super.onTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            if (!allowIntercept) {
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
            return super.onInterceptTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 动态禁止拦截事件。
     */
    public void setAllowInterceptEvent(boolean allowInterceptEvent) {
        this.allowIntercept = allowInterceptEvent;
    }
}
