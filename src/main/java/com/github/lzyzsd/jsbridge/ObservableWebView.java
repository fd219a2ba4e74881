/*
 * Extends the bridge web view so that listeners can watch scroll position changes, and so that
 * callers can move the content either at once or with a linear animation. Each scroll change is
 * passed to every registered callback in the order they were added. krSmoothScrollTo starts a
 * Scroller and invalidates the view; computeScroll then moves the view one step per frame and asks
 * for another frame until the Scroller reports it has finished.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class ObservableWebView extends BridgeWebView {

    public interface OnScrollChangedCallback {
        void onScroll(int l, int t, int oldl, int oldt);
    }

    /**
     * Created on the first add; while it is null, scroll changes reach no one. Duplicates are
     * kept, so a listener added twice is called twice, and one remove call drops only one copy.
     */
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
            for (OnScrollChangedCallback onScrollChangedCallback : mScrollChangedCallbacks)
                onScrollChangedCallback.onScroll(l, t, oldl, oldt);
        }

    }

    public void addOnScrollChangedCallback(OnScrollChangedCallback listener) {
        if (mScrollChangedCallbacks == null) mScrollChangedCallbacks = new ArrayList<>();
        mScrollChangedCallbacks.add(listener);
    }

    public void removeScrollChangedCallback(OnScrollChangedCallback listener) {
        if (listener == null || mScrollChangedCallbacks == null) return;
        mScrollChangedCallbacks.remove(listener);
    }

    public void krScrollTo(int x, int y) {
        getView().scrollTo(x, y);
    }

    public void krSmoothScrollTo(int targetY) {
        if (mScroller == null) mScroller = new Scroller(getContext(), new LinearInterpolator());
        // 获取当前的滚动值
        int scrollY = getView().getScrollY();
        // 按滚动距离计算滚动时长，最少为 1
        int offsetY = (int) Math.abs((targetY - scrollY) * 0.05);
        // Example: scrolling from 200 to 1200 gives |1000 * 0.05| = 50 ms. Any distance under 20
        // pixels truncates to 0, so it is raised to 1.
        if (offsetY == 0) offsetY = 1;
        mScroller.startScroll(0, scrollY, 0, targetY - scrollY, offsetY);
        // The redraw this requests calls computeScroll, which starts the per-frame animation loop.
        invalidate();
    }


    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the animation is over, or if none was started;
        // the default computeScroll then runs as usual.
        if (mScroller != null && mScroller.computeScrollOffset()) {
            getView().scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        } else {
            super.computeScroll();
        }
    }
}
