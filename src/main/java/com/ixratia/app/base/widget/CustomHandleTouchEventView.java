/*
 * Frame layout that intercepts every touch event, so its children get no touches. Each call also
 * clears any earlier disallow-intercept request on this view and its ancestors.
 */
package com.ixratia.app.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CustomHandleTouchEventView extends FrameLayout {

    public CustomHandleTouchEventView(@NonNull Context context) {
        super(context);
    }

    public CustomHandleTouchEventView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHandleTouchEventView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Passes false up the parent chain, so ancestors may intercept this gesture again.
        requestDisallowInterceptTouchEvent(false);
        return true;
    }
}
