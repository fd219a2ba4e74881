/*
 * A ScrollView that tells a listener, on each scroll change, whether the content's bottom edge
 * sits exactly at the viewport bottom (STATE_END) or not (STATE_SCROLLING).
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class VideoIntroScrollView extends ScrollView {
    private ScrollStateListener scrollListener;

    public static final int STATE_END = 1;
    public static final int STATE_SCROLLING = 2;

    private int scrollState;

    public VideoIntroScrollView(Context context) {
        this(context, null);
    }

    public VideoIntroScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoIntroScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The last child is treated as the content, so at least one child is expected. Example:
        // content bottom 1200, height 800 and scrollY 400 give 0, which is STATE_END. A scrollY of
        // 390 gives 10, which is STATE_SCROLLING.
        View contentView = getChildAt(getChildCount() - 1);
        if ((contentView.getBottom() - (getHeight() + getScrollY())) == 0) {
            if (scrollListener != null) {
                scrollListener.scrollStateChange(STATE_END);
            }
        } else {
            if (scrollListener != null) {
                scrollListener.scrollStateChange(STATE_SCROLLING);
            }
            // The superclass callback runs only in the scrolling branch, not when the end is
            // reached.
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setScrollListener(ScrollStateListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface ScrollStateListener {
        /**
         * 滚动状态改变
         * {@link #STATE_END} {@link #STATE_SCROLLING}
         *
         * @param state 状态
         */
        void scrollStateChange(int state);
    }
}
