// Stand-in for the JsBridge library fork (com.github.lzyzsd.jsbridge.webview, not served by any registry): a system
// bridge web view that keeps horizontal drags for page content that scrolls sideways, and lets the parent (a pager)
// take the drag once the content reaches its horizontal edge.
package com.github.lzyzsd.jsbridge.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

public class ContentHorizonalScorllWebView extends BridgeWebView {

    public ContentHorizonalScorllWebView(Context context) {
        super(context);
    }

    public ContentHorizonalScorllWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ViewParent parent = getParent();
            if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (clampedX) {
            ViewParent parent = getParent();
            if (parent != null) parent.requestDisallowInterceptTouchEvent(false);
        }
    }
}
