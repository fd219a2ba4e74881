/*
 * Lets a horizontal list be pulled past its right end: once the first child can no longer scroll
 * right, a leftward drag is intercepted and the whole layout scrolls by half the finger distance,
 * exposing the last child as a footer. On release the layout snaps back to 0, and a lift far
 * enough out calls the release listener. downX, lastX and dragging carry the gesture from
 * onInterceptTouchEvent into onTouchEvent.
 */
package com.ixratia.app.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 横向列表容器：列表滑到最右端后继续向左拖，内容随手指移动并露出右侧的“查看更多”footer，
 * 拖过 footer 宽度的一半松手时回调 OnReleaseListener.onRelease，然后回弹。
 */
public class StickyNavLayout extends LinearLayout {

    public interface OnReleaseListener {
        void onRelease();
    }

    private OnReleaseListener onReleaseListener;
    /**
     * Set by updateFooterHeight; releaseDistance falls back to half of it while the footer has no
     * measured width.
     */
    private int footerHeight;
    private final int touchSlop;
    private float downX;
    private float lastX;
    private boolean dragging;

    public StickyNavLayout(Context context) {
        this(context, null);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRelease(OnReleaseListener listener) {
        this.onReleaseListener = listener;
    }

    /** footer（最后一个子 View）的高度 */
    public void updateFooterHeight(int height) {
        footerHeight = height;
        View footer = getFooter();
        if (footer != null && footer.getLayoutParams() != null) {
            footer.getLayoutParams().height = height;
            footer.requestLayout();
        }
    }

    private View getFooter() {
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    /**
     * With a footer 120 px wide the distance is max(60, touchSlop); with no measured width and
     * footerHeight 200 it is max(50, touchSlop).
     */
    private int releaseDistance() {
        View footer = getFooter();
        int width = footer != null && footer.getWidth() > 0 ? footer.getWidth() : footerHeight / 2;
        return Math.max(width / 2, touchSlop);
    }

    /**
     * With no child the content counts as at its end; canScrollHorizontally(1) tells whether more
     * content lies to the right.
     */
    private boolean contentAtEnd() {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        return content == null || !content.canScrollHorizontally(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Only a leftward move past the touch slop, measured from the down point, is
                // intercepted, so taps and rightward swipes stay with the child.
                if (dx < -touchSlop && contentAtEnd()) {
                    dragging = true;
                    lastX = ev.getX();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // The scroll is half the finger distance from downX and never below 0: a 200
                    // px leftward drag scrolls 100 px.
                    scrollTo(Math.max(0, (int) (downX - ev.getX()) / 2), 0);
                    lastX = ev.getX();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Only a finger lift can trigger the release; a cancel just springs back.
                    boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP && getScrollX() >= releaseDistance();
                    scrollTo(0, 0);
                    if (release && onReleaseListener != null) {
                        onReleaseListener.onRelease();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return dragging || super.onTouchEvent(ev);
    }
}
