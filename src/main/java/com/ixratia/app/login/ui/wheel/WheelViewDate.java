/*
 * A vertical picker that draws views from an adapter around a current index, and scrolls by drag,
 * tap or animation, always settling on a whole item. scrollingOffset holds the current row's pixel
 * drift from center. doScroll folds each whole item height of that drift into currentItem, and
 * justify snaps the rest to zero or to one more item. buildItems and layoutItems build the rows in
 * an off-screen LinearLayout, and onDraw shifts it so the current row fills the center band.
 * Change listeners hear each index change. Scroll listeners hear start and end, paired through
 * isScrollingPerformed.
 */
package com.ixratia.app.login.ui.wheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.ixratia.app.login.ui.wheel.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮（生日、选项选择用）。显示当前项及上下各 visibleItems/2 项，拖动或 scroll 后停在整项上。
 */
public class WheelViewDate extends View {

    private static final int DEF_VISIBLE_ITEMS = 5;
    private static final int DEF_ITEM_HEIGHT_DP = 40;

    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    /**
     * 0 means not yet known. Once set from the first row it is kept for the life of the view, and
     * invalidateWheel leaves it alone.
     */
    private int itemHeight = 0;
    /** 当前项相对中线的偏移（像素），拖动中不为 0 */
    private int scrollingOffset;
    /**
     * True between startScrolling and finishScrolling. It keeps start and end notices paired and
     * lets onTouchEvent tell a tap from the end of a drag.
     */
    private boolean isScrollingPerformed;
    /**
     * Set on each call to scroll and put back to true in finishScrolling, so a silent scroll only
     * silences itself.
     */
    private boolean notifyScrolling = true;
    private float lastTouchY;

    private WheelViewAdapter viewAdapter;
    private LinearLayout itemsLayout;
    /**
     * Adapter index of the first child in itemsLayout. It can be negative near the top, where
     * empty filler rows are used.
     */
    private int firstItem;
    /**
     * Non-null only while an animated scroll is running.
     */
    private ValueAnimator animator;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    /**
     * Either event rebuilds the rows and recenters without animation.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel();
        }

        @Override
        public void onInvalidated() {
            invalidateWheel();
        }
    };

    public WheelViewDate(Context context) {
        this(context, null);
    }

    public WheelViewDate(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelViewDate(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        linePaint.setColor(Color.parseColor("#E5E5E5"));
        // dp(0.5f) truncates to 0 below density 2, so the stroke is raised to at least one pixel.
        linePaint.setStrokeWidth(Math.max(1, dp(0.5f)));
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    /**
     * The old adapter is unregistered so it stops triggering rebuilds here. A null adapter leaves
     * the wheel blank and ignoring touches.
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (this.viewAdapter != null) {
            this.viewAdapter.registerDataSetObserver(dataObserver);
        }
        invalidateWheel();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        // Loops over a copy so a listener may add or remove listeners during its callback.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    protected void notifyScrollingListenersAboutStart() {
        if (!notifyScrolling) return;
        for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
            listener.onScrollingStarted(this);
        }
    }

    protected void notifyScrollingListenersAboutEnd() {
        if (!notifyScrolling) return;
        for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
            listener.onScrollingFinished(this);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * 设为当前项；越界的 index 截到首尾。animated 为 true 时滚过去。
     */
    public void setCurrentItem(int index, boolean animated) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int itemCount = viewAdapter.getItemsCount();
        // With 12 items, 15 becomes 11 and -3 becomes 0.
        if (index < 0) index = 0;
        if (index >= itemCount) index = itemCount - 1;
        if (index == currentItem) return;
        if (animated) {
            // On the animated path, doScroll and justify move currentItem and notify listeners
            // along the way.
            scroll(index - currentItem, 300, true);
        } else {
            scrollingOffset = 0;
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
            invalidate();
        }
    }

    /**
     * 滚动 itemsToScroll 项（负数向上），time 毫秒。notifyScrolling 为 false 时不通知滚动开始/结束，
     * 供滚动结束回调里回拨使用，避免再触发自身。
     */
    public void scroll(int itemsToScroll, int time, boolean notifyScrolling) {
        // Any running animation is snapped to a whole item first, so scrolls never stack.
        stopScrolling();
        if (viewAdapter == null || itemsToScroll == 0) return;
        this.notifyScrolling = notifyScrolling;
        int height = getItemHeight();
        startScrolling();
        if (time <= 0 || height <= 0) {
            // With height 0, doScroll does nothing and the next line moves the index directly.
            // With a known height, doScroll has already moved it, so the next line adds 0 and
            // returns early.
            doScroll(-itemsToScroll * height);
            setCurrentItem(currentItem + (height <= 0 ? itemsToScroll : 0), false);
            finishScrolling();
            return;
        }
        final int distance = -itemsToScroll * height;
        // Animates the pixel drift from 0 to -itemsToScroll*height. A negative offset moves
        // content up, so positive counts move to later items.
        animator = ValueAnimator.ofInt(0, distance);
        animator.setDuration(time);
        animator.setInterpolator(new DecelerateInterpolator());
        final int[] last = {0};
        // Feeds each frame's delta to doScroll. last is a one-slot array because the lambda can
        // only capture effectively final locals. For 2 items at 40 px, values 0, -30, -65, -80
        // give deltas -30, -35, -15.
        animator.addUpdateListener(animation -> {
            int value = (Integer) animation.getAnimatedValue();
            doScroll(value - last[0]);
            last[0] = value;
        });
        animator.addListener(new AnimatorListenerAdapter() {
            boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                // cancel() also ends the animation, and stopScrolling already justifies after a
                // cancel, so justify runs here only on a natural end.
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                if (!canceled) justify();
            }
        });
        animator.start();
    }

    /** 停止正在进行的滚动，停在最近的整项上 */
    public void stopScrolling() {
        if (animator != null) {
            ValueAnimator running = animator;
            // The field is cleared before cancel so the end callback and any new scroll see no
            // running animator.
            animator = null;
            running.cancel();
            justify();
        }
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            notifyScrollingListenersAboutStart();
        }
    }

    /** 吸附到最近的整项并结束滚动 */
    private void justify() {
        int height = getItemHeight();
        // More than half an item off center moves one more item in the drag direction, if that
        // index exists. With height 40, offset -25 passes 20, so currentItem+1; offset 15 just
        // snaps back.
        if (height > 0 && Math.abs(scrollingOffset) > height / 2) {
            int step = scrollingOffset > 0 ? -1 : 1;
            int target = currentItem + step;
            if (viewAdapter != null && target >= 0 && target < viewAdapter.getItemsCount()) {
                int old = currentItem;
                currentItem = target;
                notifyChangingListeners(old, currentItem);
            }
        }
        scrollingOffset = 0;
        invalidate();
        finishScrolling();
    }

    private void finishScrolling() {
        if (isScrollingPerformed) {
            notifyScrollingListenersAboutEnd();
            isScrollingPerformed = false;
        }
        // Always reset, even when no start notice was sent.
        notifyScrolling = true;
        invalidate();
    }

    /** 偏移 delta 像素，跨过整项时改当前项 */
    private void doScroll(int delta) {
        int height = getItemHeight();
        if (height <= 0 || viewAdapter == null) return;
        scrollingOffset += delta;
        // Counts whole items crossed; Java division truncates toward zero. With height 40, current
        // 5 and offset -65: count -1, pos 6, and -25 is left over.
        int count = scrollingOffset / height;
        int pos = currentItem - count;
        int itemCount = viewAdapter.getItemsCount();
        if (pos < 0) {
            // At the ends, only the items actually there are used up. With current 1 and offset
            // +100: count 2 and pos -1, clamped to pos 0 and count 1, leaving 60, which the end
            // check below sets to zero.
            count = currentItem;
            pos = 0;
        } else if (pos >= itemCount) {
            count = currentItem - itemCount + 1;
            pos = itemCount - 1;
        }
        // Saved before listeners run, since a listener that calls setCurrentItem resets
        // scrollingOffset.
        int offset = scrollingOffset;
        if (pos != currentItem) {
            int old = currentItem;
            currentItem = pos;
            notifyChangingListeners(old, currentItem);
        }
        scrollingOffset = offset - count * height;
        // 到头时不再越界
        if ((currentItem == 0 && scrollingOffset > 0) || (currentItem == itemCount - 1 && scrollingOffset < 0)) {
            scrollingOffset = 0;
        }
        invalidate();
    }

    private void invalidateWheel() {
        // Shrunk data pulls the index back to the last item, or to 0 when empty. Dropping the
        // layout makes the next pass rebuild it.
        if (viewAdapter != null && currentItem >= viewAdapter.getItemsCount()) {
            currentItem = Math.max(0, viewAdapter.getItemsCount() - 1);
        }
        itemsLayout = null;
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    private int getItemHeight() {
        if (itemHeight != 0) return itemHeight;
        if (itemsLayout != null && itemsLayout.getChildCount() > 0 && itemsLayout.getChildAt(0).getHeight() > 0) {
            itemHeight = itemsLayout.getChildAt(0).getHeight();
            return itemHeight;
        }
        // Fallbacks are not cached: the view height split by visibleItems (200 px and 5 items give
        // 40), or 40 dp before the view has a size.
        return getHeight() > 0 ? getHeight() / visibleItems : dp(DEF_ITEM_HEIGHT_DP);
    }

    /** 建出当前可见范围（当前项上下各 visibleItems/2 + 1 项）的视图 */
    private void buildItems() {
        if (itemsLayout == null) {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
        // Builds one extra row beyond each visible edge so rows sliding in are already there: 5
        // visible gives half 3 and seven views, current-3 to current+3.
        int half = visibleItems / 2 + 1;
        int first = currentItem - half;
        List<View> cache = new ArrayList<>();
        // The old children are passed back in order as convertView for the new rows.
        for (int i = 0; i < itemsLayout.getChildCount(); i++) cache.add(itemsLayout.getChildAt(i));
        itemsLayout.removeAllViews();
        for (int i = first; i <= currentItem + half; i++) {
            View cached = cache.isEmpty() ? null : cache.remove(0);
            View view = null;
            if (viewAdapter != null && i >= 0 && i < viewAdapter.getItemsCount()) {
                view = viewAdapter.getItem(i, cached, itemsLayout);
            } else if (viewAdapter != null) {
                view = viewAdapter.getEmptyItem(cached, itemsLayout);
            }
            if (view == null) {
                view = new View(getContext());
            }
            // A view still attached to another parent must be detached, or addView throws.
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            itemsLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        firstItem = first;
    }

    private void layoutItems(int width) {
        buildItems();
        // An exact width and unbounded height let each row take its own wrap-content height. The
        // first row then sets itemHeight.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
        if (itemHeight == 0 && itemsLayout.getChildCount() > 0) {
            itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit the wheel takes 80 dp.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) width = dp(80);
        layoutItems(width);
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            // Without an exact height, the wheel fits visibleItems rows, capped by an AT_MOST
            // limit: 40 px rows and 5 items give 200.
            int item = itemHeight > 0 ? itemHeight : dp(DEF_ITEM_HEIGHT_DP);
            height = item * visibleItems;
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) return;
        // Rebuilt on each draw so the children match currentItem after scrolling.
        layoutItems(getWidth());
        int height = getItemHeight();
        int center = getHeight() / 2;
        canvas.save();
        // Puts the current row in the center band. With height 200, rows 40, current 10 and first
        // 7, top is -40 plus the offset, so child 3 spans 80 to 120.
        int top = center - height / 2 - (currentItem - firstItem) * height + scrollingOffset;
        canvas.translate(0, top);
        itemsLayout.draw(canvas);
        canvas.restore();
        // 中间选中区的上下分割线
        canvas.drawLine(0, center - height / 2f, getWidth(), center - height / 2f, linePaint);
        canvas.drawLine(0, center + height / 2f, getWidth(), center + height / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are always consumed, even when disabled or without an adapter, so views beneath
        // never receive them.
        if (!isEnabled() || viewAdapter == null) return true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopScrolling();
                lastTouchY = event.getY();
                // Keeps a scrolling parent from taking over the vertical drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Whole pixels only. lastTouchY is left alone on a zero delta, so sub-pixel moves
                // add up.
                int delta = (int) (event.getY() - lastTouchY);
                if (delta != 0) {
                    startScrolling();
                    doScroll(delta);
                    lastTouchY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!isScrollingPerformed && event.getAction() == MotionEvent.ACTION_UP) {
                    // 点击上下的项直接滚到该项
                    int items = (int) ((event.getY() - getHeight() / 2f) / Math.max(1, getItemHeight()) + (event.getY() > getHeight() / 2f ? 0.5f : -0.5f));
                    if (items != 0) {
                        scroll(items, 200, true);
                    }
                } else {
                    // The end of a drag, or any cancel, snaps to the nearest item.
                    justify();
                }
                break;
        }
        return true;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
