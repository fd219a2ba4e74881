/*
 * Lets link spans handle a touch first; when the superclass reports the event unhandled and it is
 * a finger lift, the click is performed on the TextView's parent instead.
 */
package com.ixratia.app.ui.widget;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

/**
 * TextView 中未被链接处理的点击交给父布局处理
 */
public class LinkClickMovementMethod extends LinkMovementMethod {
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean result = super.onTouchEvent(widget, buffer, event);
        // Only ACTION_UP triggers it, so one unhandled tap gives one parent click; a parent that
        // is not a ViewGroup gets nothing, and the superclass result is still returned.
        if (!result && event.getAction() == MotionEvent.ACTION_UP) {
            ViewParent parent = widget.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).performClick();
            }
        }
        return result;
    }
}
