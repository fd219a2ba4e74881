/*
 * Web view that shares horizontal drags with its parent: it claims the gesture on touch down, lets
 * the parent intercept moves until the page has scrolled once, and afterwards blocks the parent
 * while the horizontal offset is above zero and releases it at the left edge. onScrollChanged
 * keeps the two flags behind that choice.
 */
package com.ixratia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class KrWebView extends WebView {

    /**
     * True when the last horizontal offset was above zero; its starting value is only read after
     * hasScrolled is set.
     */
    private boolean scrolledRight = true;
    private boolean hasScrolled = false;

    public KrWebView(Context context) {
        super(context);
    }

    public KrWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KrWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always returns false, so touches pass on to children as usual.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // 未滑动过先放权
                if (!hasScrolled) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                }
                // An offset of 0 leaves scrolledRight false, so the parent may take the drag; any
                // positive offset keeps the parent blocked.
                boolean forbidParent = scrolledRight;
                getParent().requestDisallowInterceptTouchEvent(forbidParent);
                break;

        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        hasScrolled = true;
        if (l <= 0) {
            scrolledRight = false;
        } else {
            scrolledRight = true;
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
