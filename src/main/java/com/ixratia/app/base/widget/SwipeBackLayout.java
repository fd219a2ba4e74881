package com.ixratia.app.base.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * 滑动返回的容器：内容可以从拖动边缘拖开，拖过一半或快速甩出时关闭所在的 Activity。
 * The host decides what a release does (SwipeBackListener.onViewReleased) and settles the content
 * with smoothScrollToX.
 */
public class SwipeBackLayout extends FrameLayout {

    /** The edge the content is dragged away from. */
    public enum DragEdge {
        LEFT, TOP, RIGHT, BOTTOM
    }

    public interface SwipeBackListener {

        /**
         * @param fractionAnchor drag distance relative to the finish anchor (half the size), 0..1
         * @param fractionScreen drag distance relative to the whole size, 0..1
         */
        void onViewPositionChanged(float fractionAnchor, float fractionScreen);

        /** true keeps the screen open when the content has been dragged off. */
        boolean shouldInterceptFinish();

        /** The finger let go of the content; the host calls smoothScrollToX to settle it. */
        void onViewReleased(View releasedChild, int xvel);

        /** Any finger up inside the layout. */
        void onTouchUpEvent();
    }

    private static final float FINISH_ANCHOR_FRACTION = 0.5f;
    private static final int MIN_FLING_VELOCITY = 2000;

    private final ViewDragHelper dragHelper;
    private DragEdge dragEdge = DragEdge.LEFT;
    private SwipeBackListener listener;
    private View target;
    private int offset;
    private boolean finishing;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    public void setDragEdge(DragEdge dragEdge) {
        this.dragEdge = dragEdge == null ? DragEdge.LEFT : dragEdge;
        int edge;
        switch (this.dragEdge) {
            case RIGHT:
                edge = ViewDragHelper.EDGE_RIGHT;
                break;
            case TOP:
                edge = ViewDragHelper.EDGE_TOP;
                break;
            case BOTTOM:
                edge = ViewDragHelper.EDGE_BOTTOM;
                break;
            default:
                edge = ViewDragHelper.EDGE_LEFT;
                break;
        }
        dragHelper.setEdgeTrackingEnabled(edge);
    }

    public DragEdge getDragEdge() {
        return dragEdge;
    }

    public void setOnSwipeBackListener(SwipeBackListener listener) {
        this.listener = listener;
    }

    /**
     * Settles the dragged content after a release with the given velocity (px/s, toward the
     * closing direction positive): it is closed when flung fast enough or when let go beyond the
     * anchor while still moving that way; 0 or a movement back returns it to its place.
     */
    public void smoothScrollToX(int xvel) {
        View child = getTarget();
        if (child == null) {
            return;
        }
        int size = isHorizontal() ? getWidth() : getHeight();
        int direction = closesPositive() ? 1 : -1;
        int velocity = xvel * direction;
        boolean close = velocity > 0 && (velocity > MIN_FLING_VELOCITY
                || Math.abs(offset) > size * FINISH_ANCHOR_FRACTION);
        int finalPos = close ? size * direction : 0;
        finishing = close;
        boolean moving = isHorizontal()
                ? dragHelper.smoothSlideViewTo(child, finalPos, child.getTop())
                : dragHelper.smoothSlideViewTo(child, child.getLeft(), finalPos);
        if (moving) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (close) {
            finishHost();
        }
    }

    /** Puts the content back in place at once, without animation. */
    public void resetScrollOffset() {
        dragHelper.abort();
        View child = getTarget();
        if (child != null) {
            if (isHorizontal()) {
                child.offsetLeftAndRight(-child.getLeft());
            } else {
                child.offsetTopAndBottom(-child.getTop());
            }
        }
        offset = 0;
        finishing = false;
        dispatchPosition();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        try {
            return dragHelper.shouldInterceptTouchEvent(ev);
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && listener != null) {
            listener.onTouchUpEvent();
        }
        try {
            dragHelper.processTouchEvent(event);
        } catch (RuntimeException ignored) {
            // a pointer index out of range when several fingers come and go
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (finishing && dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            finishing = false;
            finishHost();
        }
    }

    private void finishHost() {
        if (listener != null && listener.shouldInterceptFinish()) {
            return;
        }
        Activity activity = findActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }

    private Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private View getTarget() {
        if (target == null || target.getParent() != this) {
            // the content is the first child added (later ones are overlays such as a pop view)
            target = getChildCount() > 0 ? getChildAt(0) : null;
        }
        return target;
    }

    private boolean isHorizontal() {
        return dragEdge == DragEdge.LEFT || dragEdge == DragEdge.RIGHT;
    }

    /** Content dragged from the left or top edge moves toward positive coordinates. */
    private boolean closesPositive() {
        return dragEdge == DragEdge.LEFT || dragEdge == DragEdge.TOP;
    }

    private void dispatchPosition() {
        if (listener == null) {
            return;
        }
        int size = isHorizontal() ? getWidth() : getHeight();
        if (size <= 0) {
            listener.onViewPositionChanged(0f, 0f);
            return;
        }
        float screen = Math.min(1f, Math.abs(offset) / (float) size);
        float anchor = Math.min(1f, Math.abs(offset) / (size * FINISH_ANCHOR_FRACTION));
        listener.onViewPositionChanged(anchor, screen);
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return isEnabled() && child == getTarget();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return isHorizontal() ? getWidth() : 0;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return isHorizontal() ? 0 : getHeight();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (!isHorizontal()) {
                return child.getLeft();
            }
            return closesPositive() ? Math.max(0, Math.min(left, getWidth())) : Math.min(0, Math.max(left, -getWidth()));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            if (isHorizontal()) {
                return child.getTop();
            }
            return closesPositive() ? Math.max(0, Math.min(top, getHeight())) : Math.min(0, Math.max(top, -getHeight()));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            offset = isHorizontal() ? left : top;
            dispatchPosition();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int velocity = (int) (isHorizontal() ? xvel : yvel);
            if (listener != null) {
                listener.onViewReleased(releasedChild, velocity);
            } else {
                smoothScrollToX(velocity);
            }
        }
    }
}
