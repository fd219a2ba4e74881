/*
 * Builds only the adapter items near the selection, centered along one axis, and recreates them on
 * every layout pass from a small recycle list. A drag changes selectedPosition and scrollOffset
 * without notifying. Release or cancel calls scrollIntoSlots, which zeroes the offset and fires
 * the selection, while a tap jumps by whole items or clicks the centered one. Data changes,
 * setAdapter and setSelection clamp the selection, request a new layout and notify through the
 * base class.
 */
package com.ixratia.app.login.ui.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可拖动的画廊：选中项居中，其余项按顺序排在两侧；拖动松手后吸附到最近的项并通知选中。
 * orientation 为 VERTICAL 时竖向排列（WheelView 用）。
 */
public class TosGallery extends TosAdapterView<Adapter> {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private Adapter adapter;
    private int orientation = HORIZONTAL;
    /** 选中项相对中心的偏移（像素），拖动中不为 0 */
    private int scrollOffset;
    private float lastTouch;
    private boolean dragging;
    /**
     * Views detached at the start of layoutChildren and reused as convert views in that pass.
     */
    private final List<View> recycled = new ArrayList<>();

    /**
     * Clamps the selection to the new data: 10 items with selection 12 gives 9, an empty adapter
     * gives INVALID_POSITION, and data with no selection gives 0.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (adapter != null && selectedPosition >= adapter.getCount()) {
                selectedPosition = adapter.getCount() - 1;
            } else if (adapter != null && selectedPosition < 0 && adapter.getCount() > 0) {
                selectedPosition = 0;
            }
            requestLayout();
            invalidate();
            fireOnSelected();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public TosGallery(Context context) {
        super(context);
    }

    public TosGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TosGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        requestLayout();
    }

    public int getOrientation() {
        return orientation;
    }

    protected boolean isVertical() {
        return orientation == VERTICAL;
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        recycled.clear();
        removeAllViewsInLayout();
        // Reset so that the new adapter's first selection is reported even if that position was
        // reported before.
        resetNotifiedPosition();
        scrollOffset = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            selectedPosition = adapter.getCount() > 0 ? 0 : INVALID_POSITION;
        } else {
            selectedPosition = INVALID_POSITION;
        }
        requestLayout();
        invalidate();
        fireOnSelected();
    }

    @Override
    public View getSelectedView() {
        // Matches the position tag set in layoutChildren, and returns null before layout or when
        // the selected item is not laid out.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Object tag = child.getTag(android.R.id.custom);
            if (tag instanceof Integer && (Integer) tag == selectedPosition) return child;
        }
        return null;
    }

    @Override
    public void setSelection(int position) {
        // Clamped, so with 5 items a request for 8 selects 4 and a request for -2 selects 0.
        if (adapter == null || adapter.getCount() == 0) return;
        position = Math.max(0, Math.min(adapter.getCount() - 1, position));
        selectedPosition = position;
        scrollOffset = 0;
        requestLayout();
        invalidate();
        fireOnSelected();
    }

    /** 每项占的长度（竖向为高，横向为宽） */
    protected int getItemSize() {
        // Takes the measured size of the first laid-out child, which is not necessarily the
        // selected one, and falls back to 48dp when there is no child or it measured 0.
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            int size = isVertical() ? child.getMeasuredHeight() : child.getMeasuredWidth();
            if (size > 0) return size;
        }
        return (int) (48 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int item = getItemSize();
        // A vertical gallery without a fixed height asks for five items, for example 240px at 48px
        // each, capped by an AT_MOST limit, while a horizontal one asks for one.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int wanted = isVertical() ? item * 5 : item;
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
        }
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = isVertical() ? item * 3 : item * 5;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    private void layoutChildren() {
        // Each pass detaches every child into the recycle list and rebuilds the visible range.
        for (int i = 0; i < getChildCount(); i++) recycled.add(getChildAt(i));
        removeAllViewsInLayout();
        if (adapter == null || adapter.getCount() == 0 || selectedPosition < 0) return;
        int width = getWidth();
        int height = getHeight();
        int item = getItemSize();
        int length = isVertical() ? height : width;
        // Items per side: a 240px length with 48px items gives 240/48/2+1 = 3, so seven positions,
        // selected-3 to selected+3, are built. Math.max keeps a zero item size from dividing by
        // zero.
        int half = length / Math.max(1, item) / 2 + 1;
        int center = length / 2;
        for (int pos = selectedPosition - half; pos <= selectedPosition + half; pos++) {
            if (pos < 0 || pos >= adapter.getCount()) continue;
            View convert = recycled.isEmpty() ? null : recycled.remove(0);
            View child = adapter.getView(pos, convert, this);
            // addViewInLayout needs a view with no parent, so a view still attached elsewhere is
            // detached first.
            if (child.getParent() instanceof ViewGroup && child.getParent() != this) {
                ((ViewGroup) child.getParent()).removeView(child);
            }
            LayoutParams lp = child.getLayoutParams() instanceof LayoutParams ? (LayoutParams) child.getLayoutParams()
                    : new LayoutParams(child.getLayoutParams() == null ? generateDefaultLayoutParams() : child.getLayoutParams());
            // getSelectedView finds the selected child by this position tag.
            child.setTag(android.R.id.custom, pos);
            addViewInLayout(child, -1, lp, true);
            int widthSpec = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : lp.width == LayoutParams.MATCH_PARENT ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            // MATCH_PARENT height is exact only in a horizontal gallery. Vertically it is measured
            // AT_MOST the full height, like WRAP_CONTENT.
            int heightSpec = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : lp.height == LayoutParams.MATCH_PARENT && !isVertical() ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
            child.measure(widthSpec, heightSpec);
            // With 48px items and scrollOffset -10, position selected+1 sits 38px past the center
            // line, so in a 240px tall gallery a 48px child gets top 120-24+38 = 134.
            int offset = (pos - selectedPosition) * item + scrollOffset;
            if (isVertical()) {
                int top = center - child.getMeasuredHeight() / 2 + offset;
                int left = (width - child.getMeasuredWidth()) / 2;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            } else {
                int left = center - child.getMeasuredWidth() / 2 + offset;
                int top = (height - child.getMeasuredHeight()) / 2;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
        recycled.clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getCount() == 0) return super.onTouchEvent(event);
        float pos = isVertical() ? event.getY() : event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch = pos;
                dragging = false;
                // Stops parents such as a scroll view from taking over the gesture.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // lastTouch stays put while the move is under a pixel, so slow drags add up until
                // a whole pixel is reached.
                int delta = (int) (pos - lastTouch);
                if (delta != 0) {
                    dragging = true;
                    trackMotion(delta);
                    lastTouch = pos;
                }
                return true;
            case MotionEvent.ACTION_UP:
                // No movement means a tap, which jumps by the whole items between the touch and
                // the center, or clicks the selection when that rounds to 0. With height 240 and
                // 48px items, y=200 gives round(80/48) = 2, while y=130 rounds to 0 and clicks.
                if (!dragging) {
                    int length = isVertical() ? getHeight() : getWidth();
                    int items = Math.round((pos - length / 2f) / getItemSize());
                    if (items != 0) {
                        setSelection(selectedPosition + items);
                    } else {
                        performItemClick(getSelectedView(), selectedPosition, adapter.getItemId(selectedPosition));
                    }
                    return true;
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                scrollIntoSlots();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** 拖动 delta 像素，跨过整项时移动选中项（到松手时才通知） */
    private void trackMotion(int delta) {
        int item = getItemSize();
        // Past half an item the selection steps and the offset gives back a whole item. With 48px
        // items, offset 0 and delta +30, the offset of 30 exceeds 24, so the selection moves back
        // one and the offset becomes -18.
        scrollOffset += delta;
        while (scrollOffset > item / 2 && selectedPosition > 0) {
            selectedPosition--;
            scrollOffset -= item;
        }
        while (scrollOffset < -item / 2 && selectedPosition < adapter.getCount() - 1) {
            selectedPosition++;
            scrollOffset += item;
        }
        // At the first or last item the offset cannot point beyond the end, so overscroll there is
        // dropped.
        if ((selectedPosition == 0 && scrollOffset > 0) || (selectedPosition == adapter.getCount() - 1 && scrollOffset < 0)) {
            scrollOffset = 0;
        }
        requestLayout();
        invalidate();
    }

    /** 吸附到选中项，通知选中 */
    protected void scrollIntoSlots() {
        // Dropping the partial offset centers the item chosen during the drag, and fireOnSelected
        // then reports it if it changed.
        scrollOffset = 0;
        dragging = false;
        requestLayout();
        invalidate();
        fireOnSelected();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // When this check fails, ViewGroup converts the other params through generateLayoutParams.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 画廊子项的布局参数
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int w, int h) {
            super(w, h);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
