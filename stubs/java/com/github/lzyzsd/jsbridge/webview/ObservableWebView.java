// Stand-in for the JsBridge library fork (com.github.lzyzsd.jsbridge.webview, not served by any registry): a system
// bridge web view that reports its scrolling and scrolls smoothly to a position.
package com.github.lzyzsd.jsbridge.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.github.lzyzsd.jsbridge.OnScrollChangedCallback;

import java.util.ArrayList;
import java.util.List;

public class ObservableWebView extends BridgeWebView {

    private List<OnScrollChangedCallback> mScrollChangedCallbacks;
    private Scroller mScroller;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollChangedCallbacks != null) {
            for (OnScrollChangedCallback callback : new ArrayList<>(mScrollChangedCallbacks)) {
                callback.onScroll(l, t, oldl, oldt);
            }
        }
    }

    public void addOnScrollChangedCallback(OnScrollChangedCallback listener) {
        if (listener == null) return;
        if (mScrollChangedCallbacks == null) mScrollChangedCallbacks = new ArrayList<>();
        mScrollChangedCallbacks.add(listener);
    }

    public void removeScrollChangedCallback(OnScrollChangedCallback listener) {
        if (listener == null || mScrollChangedCallbacks == null) return;
        mScrollChangedCallbacks.remove(listener);
    }

    public void krScrollTo(int x, int y) {
        scrollTo(x, y);
    }

    /** Scrolls to targetY over a time that grows with the distance. */
    public void krSmoothScrollTo(int targetY) {
        if (mScroller == null) mScroller = new Scroller(getContext(), new LinearInterpolator());
        int scrollY = getScrollY();
        int duration = (int) Math.abs((targetY - scrollY) * 0.05);
        if (duration == 0) duration = 1;
        mScroller.startScroll(0, scrollY, 0, targetY - scrollY, duration);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller != null && mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        } else {
            super.computeScroll();
        }
    }
}
