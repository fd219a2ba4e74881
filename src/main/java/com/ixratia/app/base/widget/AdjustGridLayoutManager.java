/*
 * Grid layout manager that sends smoothScrollToPosition through one AdjustLinearSmoothScroller.
 * Every constructor creates that scroller, and it is reused for each call. Callers can set its
 * snap side, a scroll-distance listener and a cap on the distance used to time the scroll. Each
 * call only retargets and restarts the same instance, so earlier settings carry over.
 */
package com.ixratia.app.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AdjustGridLayoutManager extends GridLayoutManager {

    private AdjustLinearSmoothScroller scroller;

    public AdjustGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initScroller(context);
    }

    public AdjustGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        initScroller(context);
    }

    public AdjustGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        initScroller(context);
    }

    private void initScroller(Context context) {
        scroller = new AdjustLinearSmoothScroller(context);
    }

    /**
     * see {@link AdjustLinearSmoothScroller#setMaxScrollTime}
     * @param maxScrollTime maxScrollTime
     */
    public void setMaxScrollTime(int maxScrollTime) {
        // The cap is static on the scroller class. Setting it here changes scroll timing for every
        // AdjustLinearSmoothScroller, not just this manager's.
        AdjustLinearSmoothScroller.setMaxScrollTime(maxScrollTime);

    }

    /**
     * see {@link AdjustLinearSmoothScroller#setScrollType}
     * @param scrollType scrollType
     */
    public void setScrollType(int scrollType) {
        scroller.setScrollType(scrollType);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Only the target changes per call; the scroll type and listener set earlier stay on the
        // reused scroller.
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    /**
     * see {@link AdjustLinearSmoothScroller#setScrollDistanceListener}
     * @param listener listener
     */
    public void setScrollDistanceListener(AdjustLinearSmoothScroller.ScrollDistanceListener listener) {
        if (scroller != null) {
            scroller.setScrollDistanceListener(listener);
        }
    }
}
