/*
 * A WebView that drives its own vertical touch scrolling so it can act as a nested-scrolling child
 * inside a NestedWebViewRecyclerViewParent. Each move first offers the delta to a nested parent
 * and scrolls the page only when the parent declines; on lift the measured velocity drives a
 * Scroller that computeScroll follows, and a fling that reaches the bottom is handed once to the
 * parent as a nested fling. Page scrolling goes through scrollTo, which does nothing unless the
 * recycler parent is at its top and clamps to the range measured on touch-down. The text-selection
 * menu is cut down to copy and select-all.
 */
package com.ixratia.app.ui.widget.article;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingChild2;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

import com.ixratia.app.jsbridge.WebBridgeMessenger;
import com.ixratia.lib.skinhelper.view.DayNightAware;
import com.github.lzyzsd.jsbridge.webview.ObservableWebView;

public class NestedScrollWebView extends ObservableWebView implements NestedScrollingChild2, DayNightAware {

    private static final  String firstLabel  = "复制";
    private static final  String secondLabel = "全选";
    /**
     * Raw screen Y of the previous event; downY keeps the Y of the last ACTION_DOWN for the slop
     * test.
     */
    private               int    lastY;
    /**
     * 3 dp in pixels by system density, e.g. density 3 gives (int) 9.5 = 9.
     */
    private               int    touchSlop;
    private               int    downY;
    private               int    maxFlingVelocity;
    /**
     * webview-max-scrollY
     */
    private               int    maxScrollY;
    /**
     * 缓存的内容高度（像素）
     */
    private               int    contentHeightCache;
    /**
     * 当前滚动是否由抬手后的Fling触发
     */
    private               boolean useFling;
    /**
     * fling事件只需要一次，需要设置标记
     */
    private               boolean flingDispatched;
    /**
     * Nulled on detach and recreated on attach, so every use checks for null.
     */
    private               Scroller                      scroller;
    private               NestedScrollingChildHelper    scrollingHelper;
    private               VelocityTracker               velocityTracker;
    /**
     * Nearest ancestor of that type, found lazily by findRecyclerParent and dropped on detach.
     */
    private               NestedWebViewRecyclerViewParent recyclerParent;
    private final         int[]                         scrollConsumed = new int[2];

    public NestedScrollWebView(Context context) {
        super(context);
        initView();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs inside each constructor, so a subclass override executes before the subclass's own
     * field initializers.
     */
    protected void initView() {
        scrollingHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
        scroller = new Scroller(getContext());
        maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
        touchSlop = dpToPx(3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clearing the cache makes getContentHeightPx remeasure, so maxScrollY reflects
                // content loaded since the last gesture; e.g. content height 1000 at density 3 in
                // a 2000 px view gives maxScrollY 1000.
                contentHeightCache = 0;
                lastY = (int) ev.getRawY();
                downY = lastY;
                if (scroller != null && !scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                resetVelocityTracker();
                useFling = false;
                flingDispatched = false;
                maxScrollY = getContentHeightPx() - getHeight();
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            case MotionEvent.ACTION_MOVE:
                ensureVelocityTracker();
                velocityTracker.addMovement(ev);
                // Raw screen coordinates stay stable even if the parent moves this view during the
                // gesture. Example: finger 500 to 480 gives dY -20, offered as +20 to the parent;
                // if the parent reports any consumption the page does not move, else scrollBy(0,
                // 20) moves the content 20 px.
                int nowY = (int) ev.getRawY();
                int dY = nowY - lastY;
                lastY = nowY;
                if (!dispatchNestedPreScroll(0, -dY, scrollConsumed, null)) {
                    scrollBy(0, -dY);
                }
                // Past the slop the event is rewritten to CANCEL before the WebView sees it,
                // ending its own tap or long-press handling while this method keeps scrolling; the
                // move is always consumed.
                if (Math.abs(downY - nowY) > touchSlop) {
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // CANCEL flings as well as UP; nothing is flung while the parent is scrolled off
                // its top or when no tracker exists. The velocity is negated into scroll
                // direction: an upward flick measured at -3000 px/s becomes 3000 and scrolls the
                // content forward.
                if (isParentAtTop() && velocityTracker != null) {
                    // 只有离开屏幕才分发fling
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int yVelocity = (int) -velocityTracker.getYVelocity();
                    recycleVelocityTracker();
                    useFling = true;
                    flingScroll(0, yVelocity);
                }
                stopNestedScroll();
                break;
        }
        // DOWN, UP and CANCEL also reach the WebView, and returning true keeps this view receiving
        // the rest of the gesture.
        super.onTouchEvent(ev);
        return true;
    }

    /**
     * Starts from the current scroll clamped to the measured maximum; the Scroller itself is
     * unbounded, clamping is left to scrollTo, and invalidate starts the computeScroll loop.
     */
    @Override public void flingScroll(int vX, int vY) {
        if (scroller != null) {
            int maxY = getContentHeightPx() - getHeight();
            int startY = getScrollY() < maxY ? getScrollY() : maxY;
            scroller.fling(0, startY, 0, vY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
            scroller.computeScrollOffset();
            invalidate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scroller == null) {
            scroller = new Scroller(getContext());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // getHelper recreates the nested-scrolling helper lazily, and onAttachedToWindow
        // recreates the scroller.
        recyclerParent = null;
        scrollingHelper = null;
        recycleVelocityTracker();
        if (scroller != null) {
            scroller.abortAnimation();
            scroller = null;
        }
    }

    @Override
    public void computeScroll() {
        if (scroller != null && scroller.computeScrollOffset()) {
            int currY = scroller.getCurrY();
            // A fling not started by a touch lift simply follows the scroller each frame.
            if (!useFling) {
                scrollTo(0, currY);
                invalidate();
                return;
            }
            if (isInMiddle()) {
                scrollTo(0, currY);
                invalidate();
            }
            // During a touch fling, once the scroller is moving down and canScrollDown reports the
            // bottom, the current velocity goes to the parent, but only if a nested parent exists
            // and declines the pre-fling; flingDispatched keeps this to once per gesture.
            if (!flingDispatched) {
                if (scroller.getStartY() < currY && !canScrollDown()) {
                    if (startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
                            && !dispatchNestedPreFling(0, scroller.getCurrVelocity())) {
                        flingDispatched = true;
                        dispatchNestedFling(0, scroller.getCurrVelocity(), false);
                    }
                }
            }
        }
    }

    /**
     * View.scrollBy also routes through here. The whole call is dropped while the parent is off
     * its top; otherwise y is clamped: with maxScrollY 1000, 1200 becomes 1000 and -50 becomes 0.
     * maxScrollY 0 means no upper clamp, and a negative maxScrollY pulls y below zero, which the
     * second check returns to 0.
     */
    @Override public void scrollTo(int x, int y) {
        // 只有顶部时才能进行滑动
        if (isParentAtTop()) {
            // web-scroll-max-y
            if (maxScrollY != 0 && y > maxScrollY) {
                y = maxScrollY;
            }
            // page-scroll
            if (y < 0) {
                y = 0;
            }
            super.scrollTo(x, y);
        }
    }

    /**
     * 停止当前的fling
     */
    void stopFling() {
        if (scroller != null && !scroller.isFinished()) {
            scroller.abortAnimation();
        }
    }

    /**
     * Calls WebView's scrollTo directly, skipping the parent-top check and the maxScrollY clamp,
     * and uses the scroll range rather than the cached content height.
     */
    void scrollToBottom() {
        super.scrollTo(0, computeVerticalScrollRange() - getHeight());
    }

    /**
     * Walks up to the first NestedWebViewRecyclerViewParent, stopping at the first parent that is
     * not a View; when none exists the search repeats on every call.
     */
    private void findRecyclerParent() {
        if (recyclerParent != null) {
            return;
        }
        View view = getParent() instanceof View ? (View) getParent() : null;
        while (view != null) {
            if (view instanceof NestedWebViewRecyclerViewParent) {
                recyclerParent = (NestedWebViewRecyclerViewParent) view;
                break;
            }
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
    }

    /**
     * 查看父View是否已经滑动到顶部，到顶部才可以操作WebView
     *
     * @return 是否已到顶部
     * @see NestedWebViewRecyclerViewParent
     */
    private boolean isParentAtTop() {
        if (recyclerParent == null) {
            findRecyclerParent();
        }
        // With no such ancestor the view counts as at top, so outside that parent it scrolls
        // freely.
        return recyclerParent == null || recyclerParent.getScrollY() == 0;
    }

    /**
     * Each gesture starts with an empty tracker, reusing the existing one when present.
     */
    private void resetVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
            return;
        }
        velocityTracker.clear();
    }

    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private boolean canScrollUp() {
        int nowY = getScrollY();
        int mayMaxY = getContentHeightPx() - getHeight();
        if (mayMaxY == 0) {
            return false;
        }
        return nowY > 0;
    }

    /**
     * Reports false with no scroll range or within 3 px of the bottom: with a range of 1000,
     * scrollY 997 or more returns false.
     */
    private boolean canScrollDown() {
        int nowY = getScrollY();
        int mayMaxY = getContentHeightPx() - getHeight();
        if (mayMaxY == 0) {
            return false;
        }
        if (nowY >= mayMaxY - 3) {
            return false;
        }
        return true;
    }

    private boolean isInMiddle() {
        int nowY = getScrollY();
        int mayMaxY = getContentHeightPx() - getHeight();
        if (mayMaxY == 0) {
            return false;
        }
        if (nowY > 0 || nowY < mayMaxY - 3) {
            return true;
        }
        return false;
    }

    /**
     * 按屏幕密度换算的内容高度，并缓存
     *
     * @return physics
     */
    private int getContentHeightPx() {
        // getContentHeight is in CSS pixels; multiplying by the display density converts it with
        // truncation, e.g. 1200 at 2.75 gives 3300. A result of 0 is not cached, so an empty page
        // is remeasured on every call.
        if (contentHeightCache == 0) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            contentHeightCache = (int) (getContentHeight() * metrics.density);
        }
        return contentHeightCache;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        // The mode returned by WebView passes through filterActionMenu, which subclasses may
        // override.
        return filterActionMenu(super.startActionMode(callback));
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        return filterActionMenu(super.startActionMode(callback, type));
    }

    protected ActionMode filterActionMenu(ActionMode mode) {
        if (mode == null) {
            return null;
        }
        Menu menu = mode.getMenu();

        // 判断菜单中是否有复制选项，有才过滤其余选项
        boolean hideMenufirstLabel = false;
        for (int index = 0; index < menu.size(); index++) {
            MenuItem menuItem = menu.getItem(index);
            if (firstLabel.contentEquals(menuItem.getTitle())) {
                hideMenufirstLabel = true;
                break;
            }
        }
        // Without a 复制 item the menu is left as it is.
        if (!hideMenufirstLabel) {
            return mode;
        }

        // 复制 and 全选 stay with icons cleared and every other item is removed by id; the loop runs
        // backwards so a removal does not shift unvisited indexes, e.g. [复制, 全选, share, search]
        // removes search, then share.
        for (int index = menu.size() - 1; index >= 0 && index < menu.size(); index--) {
            MenuItem menuItem = menu.getItem(index);
            if (firstLabel.contentEquals(menuItem.getTitle()) || secondLabel.contentEquals(menuItem.getTitle())) {
                menuItem.setIcon(0);
            } else {
                menu.removeItem(menuItem.getItemId());
            }
        }
        return mode;
    }

    /**
     * Uses system density and rounds half up: 3 dp at density 2.625 gives (int) 8.375 = 8.
     */
    private static int dpToPx(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Recreated on demand because onDetachedFromWindow clears it; every nested-scrolling method
     * below goes through here.
     */
    private NestedScrollingChildHelper getHelper() {
        if (scrollingHelper == null) {
            scrollingHelper = new NestedScrollingChildHelper(this);
        }
        return scrollingHelper;
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        return getHelper().startNestedScroll(axes, type);
    }

    @Override
    public void stopNestedScroll(int type) {
        getHelper().stopNestedScroll(type);
    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        return getHelper().hasNestedScrollingParent(type);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type) {
        return getHelper().dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow, int type) {
        return getHelper().dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        getHelper().setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return getHelper().isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return getHelper().startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        getHelper().stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return getHelper().hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow) {
        return getHelper().dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow) {
        return getHelper().dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return getHelper().dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return getHelper().dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public void applyDayNight(boolean isDarkMode) {
        WebBridgeMessenger.setDarkMode(this);
    }
}
