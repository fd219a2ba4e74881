/*
 * A WebView that takes part in nested scrolling as a child, so a scrolling parent can take part of
 * each vertical drag before and after the page scrolls. onTouchEvent turns each move into a delta
 * and offers it to the parent through NestedScrollingChildHelper. It estimates what the page
 * itself consumes and reports the rest back. While the view moves in its window, the accumulated
 * shift is applied to later events so touch coordinates stay steady. The NestedScrollingChild
 * methods forward to the helper, which tracks the parent found by startNestedScroll.
 */
package com.ixratia.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

import com.github.lzyzsd.jsbridge.webview.ObservableWebView;

/**
 * 支持嵌套滑动的 WebView，把竖直方向的触摸滑动分发给嵌套滑动父布局
 */
public class HomeNestedScrollWebView extends ObservableWebView implements NestedScrollingChild {
    private NestedScrollingChildHelper childHelper;
    /**
     * Reused on every move to avoid allocating per event; the helper writes into them in place.
     */
    private final int[] scrollConsumed = new int[2];
    private final int[] scrollOffset = new int[2];
    /**
     * Sum of the window shifts seen during the current gesture, reset on ACTION_DOWN and added to
     * each incoming event's location.
     */
    private int totalOffset;
    private int lastY;

    public HomeNestedScrollWebView(Context context) {
        super(context);
        initHelper();
    }

    public HomeNestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper();
    }

    public HomeNestedScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHelper();
    }

    private void initHelper() {
        childHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The copy is made before totalOffset is applied below, so on a move the page sees the raw
        // coordinates shifted only by this step's window offsets.
        MotionEvent event1 = MotionEvent.obtain(event);

        int action = MotionEventCompat.getActionMasked(event);
        boolean result = false;
        if (action == MotionEvent.ACTION_DOWN) {
            totalOffset = 0;
        }
        // y is read before the offset is applied, so lastY and dy work in the event's own
        // coordinates.
        int y = (int) event.getY();
        event.offsetLocation(0, totalOffset);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                result = super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = lastY - y;
                // Following the helper's (dx, dy, consumed, offsetInWindow) order, scrollOffset
                // receives what the parent consumed and scrollConsumed receives this view's shift
                // in the window.
                if (dispatchNestedPreScroll(0, dy, scrollOffset, scrollConsumed)) {
                    dy -= scrollOffset[1];
                    event1.offsetLocation(0, scrollConsumed[1]);
                    totalOffset += scrollConsumed[1];
                }
                // The window shift is subtracted so the next move's dy does not count the view's
                // own movement as finger travel.
                lastY = y - scrollConsumed[1];
                int oldY = getScrollY();
                // The page's share is estimated by clamping the new scroll position at zero.
                // Example: with getScrollY 5 and dy -30, newScrollY is 0, dyConsumed is -5 and the
                // remaining -25 goes to the parent.
                int newScrollY = Math.max(0, oldY + dy);
                int dyConsumed = newScrollY - oldY;
                int dyUnconsumed = dy - dyConsumed;
                // Here scrollConsumed is the offsetInWindow argument, so its second entry is the
                // window shift caused by the parent's post-scroll.
                if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, scrollConsumed)) {
                    lastY -= scrollConsumed[1];
                    event1.offsetLocation(0, scrollConsumed[1]);
                    totalOffset += scrollConsumed[1];
                }
                result = super.onTouchEvent(event1);
                event1.recycle();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Lifting or adding a finger ends the nested scroll, so the next ACTION_DOWN
                // starts a new one.
                stopNestedScroll();
                result = super.onTouchEvent(event);
                break;
        }
        return result;
    }

    /**
     * Enabled from initHelper right after childHelper is created; startNestedScroll finds no
     * parent while this is off.
     */
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                                        int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
