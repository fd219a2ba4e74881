/*
 * WebView that keeps its parent from intercepting touches while the page reports a horizontal
 * swipe. The request is made at once in setWebViewScroll and again on every touch event while the
 * flag is set, because a ViewGroup resets its disallow-intercept state at the start of each
 * gesture.
 */
package com.ixratia.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.github.lzyzsd.jsbridge.webview.ObservableWebView;

/**
 * 首页自定义频道的 WebView：页面通知正在横向滑动（setWebViewScroll(true)）时，
 * 触摸期间不让父布局（ViewPager）拦截，横向滑动交给页面内容。
 */
public class HomeCustomWebView extends ObservableWebView {
    private boolean webViewScroll;

    public HomeCustomWebView(Context context) {
        super(context);
    }

    public HomeCustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeCustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setWebViewScroll(boolean webViewScroll) {
        this.webViewScroll = webViewScroll;
        ViewParent parent = getParent();
        // Passing false lets the parent intercept again at once; the parent is null while the view
        // is not attached.
        if (parent != null) parent.requestDisallowInterceptTouchEvent(webViewScroll);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (webViewScroll) {
            ViewParent parent = getParent();
            if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }
}
