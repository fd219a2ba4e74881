/*
 * Linear smooth scroller with a configurable vertical snap side and a cappable scroll time. Each
 * distance passed to calculateTimeForScrolling is first reported unchanged to an optional
 * listener. It is then clamped to the class-wide maximum before the base class turns it into a
 * duration.
 */
package com.ixratia.app.base.widget;

import android.content.Context;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.LinearSmoothScroller;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AdjustLinearSmoothScroller extends LinearSmoothScroller {

    private ScrollDistanceListener scrollDistanceListener;
    /**
     * The default snaps the target to the start edge; values are LinearSmoothScroller's SNAP_TO_
     * constants.
     */
    private int scrollType = SNAP_TO_START;
    /**
     * Static, so it is shared by all scrollers; it starts at -1 (no clamping) until set.
     */
    private static int maxScrollTime = -1;

    @IntDef({SNAP_TO_START, SNAP_TO_END, SNAP_TO_ANY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScrollMode {

    }

    public interface ScrollDistanceListener {

        void onScrollDistance(int distance);
    }

    public AdjustLinearSmoothScroller(Context context) {
        super(context);
    }

    public void setScrollDistanceListener(ScrollDistanceListener listener) {
        this.scrollDistanceListener = listener;
    }

    public void setScrollType(@ScrollMode int scrollType) {
        this.scrollType = scrollType;
    }

    public static void setMaxScrollTime(int maxScrollTime) {
        AdjustLinearSmoothScroller.maxScrollTime = maxScrollTime;
    }

    @Override
    protected int getVerticalSnapPreference() {
        // Only vertical snapping is overridden; horizontal snapping keeps the base class
        // behaviour.
        return scrollType;
    }

    @Override
    protected int calculateTimeForScrolling(int dx) {
        if (scrollDistanceListener != null) {
            scrollDistanceListener.onScrollDistance(dx);
        }
        // Example: with a cap of 500, dx 1200 is timed as 500 px and dx 300 as 300 px. A negative
        // cap leaves dx unchanged. The listener sees the unclamped value.
        return super.calculateTimeForScrolling(maxScrollTime < 0 ? dx : (dx > maxScrollTime ? maxScrollTime : dx));
    }
}
