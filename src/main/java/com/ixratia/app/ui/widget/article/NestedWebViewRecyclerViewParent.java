/*
 * Stacks the web part and the list part one under the other, each measured as high as the
 * container, and passes one drag between the WebView's page scroll, the container's own scroll and
 * the list's scroll. As nested-scrolling parent it takes moves in onNestedPreScroll according to
 * which child sent them and whether that child is at an end, and it takes leftover moves in
 * onNestedScroll. A fling that no child used runs on the OverScroller through computeScroll. Every
 * scroll change, its own or any in the view tree, goes to dispatchScroll, which reports page plus
 * container scroll to the listener and moves the scroll bar.
 */
package com.ixratia.app.ui.widget.article;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.utils.PositionUtil;

/**
 * 文章详情的滚动容器：上面是文章 WebView（第一个子 View），下面是评论等列表（RecyclerView 所在的
 * 第二个子 View），两者都和容器一样高，上下相接。
 * A finger moving up scrolls the page inside the WebView first; when the page is at its end the
 * container scrolls, bringing the list up; then the list scrolls. Moving down goes back the same
 * way. The WebView (NestedScrollWebView) and the RecyclerView hand their moves over through
 * nested scrolling.
 */
public class NestedWebViewRecyclerViewParent extends FrameLayout implements NestedScrollingParent2 {

    /** The combined position: page scroll inside the WebView plus the container's own scroll. */
    public interface ScrollListener {
        /**
         * scrollY is the page scroll plus the container scroll, and fromUser is true while a
         * finger is down.
         */
        void scroll(int scrollY, boolean fromUser);

        /** Same scroll, with the height of the web part (first child) beside it. */
        default void onScroll(int scrollY, int webViewChildHeight) {
        }
    }

    /**
     * Tracks the accepted nested scroll axes for getNestedScrollAxes.
     */
    private final NestedScrollingParentHelper parentHelper = new NestedScrollingParentHelper(this);
    /**
     * Drives the container's own fling, and is stopped on touch down, on scrollToNextView and on
     * detach.
     */
    private final OverScroller scroller;
    private ScrollListener scrollListener;
    private View scrollBar;
    private boolean hideScrollBar;
    /**
     * Page content height set from outside; updateScrollBar uses the larger of this value and the
     * WebView's own measured content.
     */
    private int webViewContentHeight;
    /**
     * userTouching runs from down to up or cancel; moved turns true on the first move after a
     * down.
     */
    private boolean userTouching;
    private boolean moved;
    /**
     * Last combined value reported; MIN_VALUE lets the first dispatch go out.
     */
    private int lastDispatched = Integer.MIN_VALUE;

    /**
     * Kept in a field so that detach removes the same instance that attach added.
     */
    private final ViewTreeObserver.OnScrollChangedListener treeScrollListener = this::dispatchScroll;

    public NestedWebViewRecyclerViewParent(Context context) {
        this(context, null);
    }

    public NestedWebViewRecyclerViewParent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedWebViewRecyclerViewParent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
    }

    // ------------------------------------------------------------------ layout

    /** Makes every child as high as the container (call after adding the WebView). */
    public void setChildsHeight() {
        // Posted so the height is read after layout; while the height is still 0, no child is
        // changed.
        post(() -> {
            int height = getHeight();
            if (height <= 0) {
                return;
            }
            for (int i = 0; i < getChildCount(); i++) {
                ViewGroup.LayoutParams lp = getChildAt(i).getLayoutParams();
                // Only children whose height differs are set again, which avoids needless layout
                // requests.
                if (lp.height != height) {
                    lp.height = height;
                    getChildAt(i).setLayoutParams(lp);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // A positive fixed height in the layout params wins; MATCH_PARENT, WRAP_CONTENT and 0
            // fall back to the container height.
            int childHeight = child.getLayoutParams().height > 0 ? child.getLayoutParams().height : height;
            // The exact specs ignore the children's own wishes, so the web part and the list part
            // each come out at the chosen full height.
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Each visible child starts at the sum of the heights above it, so the list part begins
        // where the web part ends.
        int y = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(0, y, child.getMeasuredWidth(), y + child.getMeasuredHeight());
            y += child.getMeasuredHeight();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Any scroll in the window's view tree, including the WebView's page scroll, reaches
        // dispatchScroll.
        getViewTreeObserver().addOnScrollChangedListener(treeScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(treeScrollListener);
        scroller.abortAnimation();
        super.onDetachedFromWindow();
    }

    // ------------------------------------------------------------------ parts

    private WebView webView() {
        // Only a WebView as first child counts as the web part; otherwise the page scroll reads as
        // 0.
        View first = getChildCount() > 0 ? getChildAt(0) : null;
        return first instanceof WebView ? (WebView) first : null;
    }

    private RecyclerView recyclerView() {
        // The list is the second child itself, or the first RecyclerView found depth first inside
        // it.
        return getChildCount() > 1 ? findRecyclerView(getChildAt(1)) : null;
    }

    private static RecyclerView findRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Height of the web part (the first child). */
    public int getTopHeight() {
        return getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
    }

    private int getMaxScrollY() {
        int total = 0;
        for (int i = 0; i < getChildCount(); i++) {
            total += getChildAt(i).getHeight();
        }
        // The container's range is the sum of child heights minus its own height, never negative;
        // e.g. two 1000 px children in a 1000 px container give 1000, which equals getTopHeight.
        return Math.max(0, total - getHeight());
    }

    public void setWebViewContentHeight(int height) {
        this.webViewContentHeight = height;
        updateScrollBar();
    }

    public int getScrollYWeb() {
        WebView web = webView();
        return web == null ? 0 : web.getScrollY();
    }

    public int getRVScrollY() {
        RecyclerView rv = recyclerView();
        return rv == null ? 0 : rv.computeVerticalScrollOffset();
    }

    public boolean canWebViewScrollDown() {
        WebView web = webView();
        return web != null && web.canScrollVertically(1);
    }

    /** Whether the user is dragging the content now. */
    public boolean isMove() {
        return userTouching && moved;
    }

    // ------------------------------------------------------------------ scrolling by code

    @Override
    public void scrollTo(int x, int y) {
        // Every container scroll, whether from code, drag or fling, is clamped to 0..getMaxScrollY
        // here.
        super.scrollTo(x, Math.max(0, Math.min(y, getMaxScrollY())));
    }

    public void scrollWeb(int y) {
        WebView web = webView();
        if (web != null) {
            // A negative target is raised to 0.
            web.scrollTo(0, Math.max(0, y));
        }
    }

    public void scrollRv(int y) {
        RecyclerView rv = recyclerView();
        if (rv != null) {
            // scrollBy moves by the gap to the wanted offset; e.g. offset 200 and target 500
            // scroll 300 down.
            rv.scrollBy(0, y - rv.computeVerticalScrollOffset());
        }
    }

    /** Brings the list part to the top of the container, scrolled y into the list. */
    public void scrollToNextView(int y) {
        WebView web = webView();
        // Only a NestedScrollWebView gets scrollToBottom before the container moves; other web
        // views keep their page scroll.
        if (web instanceof NestedScrollWebView) {
            ((NestedScrollWebView) web).scrollToBottom();
        }
        // Stops a running fling, which would otherwise pull the container away from the position
        // set next.
        scroller.abortAnimation();
        scrollTo(0, getTopHeight());
        scrollRv(Math.max(0, y));
    }

    /** Same as scrollToNextView (used to put the comment area at the top before a capture). */
    public void scrollToTop(int y) {
        scrollToNextView(y);
    }

    /** Brings the list part to the top and shows its item at position. */
    public void scrollToRyPosition(int position) {
        scrollToNextView(0);
        RecyclerView rv = recyclerView();
        if (rv != null) {
            rv.scrollToPosition(position);
        }
    }

    /**
     * Where the reader is: the page scroll while the web part fills the container, else the
     * negated scroll into the list part.
     */
    public int getLastReadPosition() {
        // Positive values are page scroll with the container at 0, and negative values are
        // container scroll; e.g. container at 800 gives -800, and page at 300 with the container
        // at 0 gives 300.
        return getScrollY() == 0 ? getScrollYWeb() : -getScrollY();
    }

    /** Goes back to where the reader left the article (saved with PositionUtil). */
    public void scrollToLastPosition(String articleId) {
        final int position = PositionUtil.readPosition(articleId);
        // A saved 0 leaves everything where it is.
        if (position == 0) {
            return;
        }
        // Posted so it runs after pending layout; a positive value restores the page scroll, and a
        // negative one restores the container scroll after moving to the list part.
        post(() -> {
            if (position > 0) {
                scrollTo(0, 0);
                scrollWeb(position);
            } else {
                scrollToNextView(0);
                // Negating undoes the sign from getLastReadPosition, and scrollTo clamps the
                // result to the range.
                scrollTo(0, -position);
            }
        });
    }

    // ------------------------------------------------------------------ scroll bar and listener

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setScrollBar(View bar) {
        this.scrollBar = bar;
        updateScrollBar();
    }

    public void setHideScrollBar(boolean hide) {
        this.hideScrollBar = hide;
        updateScrollBar();
    }

    private void dispatchScroll() {
        // Page plus container scroll; only a changed sum is reported, so the many view-tree
        // callbacks don't repeat one position.
        int combined = getScrollYWeb() + getScrollY();
        if (combined != lastDispatched) {
            lastDispatched = combined;
            if (scrollListener != null) {
                scrollListener.scroll(combined, userTouching);
                // Both callbacks get the same value, and onScroll adds the height of the web part.
                scrollListener.onScroll(combined, getTopHeight());
            }
            updateScrollBar();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        dispatchScroll();
    }

    private void updateScrollBar() {
        if (scrollBar == null) {
            return;
        }
        if (hideScrollBar) {
            scrollBar.setVisibility(GONE);
            return;
        }
        int height = getHeight();
        // The page's scroll range is its content height beyond one container height, never
        // negative.
        int webRange = Math.max(0, Math.max(webViewContentHeight, computeWebContent()) - height);
        int total = webRange + getMaxScrollY();
        if (total <= 0 || height <= 0) {
            scrollBar.setVisibility(GONE);
            return;
        }
        scrollBar.setVisibility(VISIBLE);
        // Progress is the combined scroll over the total range, capped at 1; e.g. page range 2000,
        // container range 1000, page at 2000 and container at 500 give 2500/3000, about 0.83.
        float progress = Math.min(1f, (getScrollYWeb() + getScrollY()) / (float) total);
        // The bar moves along the free track, the container height minus the bar's own height.
        scrollBar.setTranslationY(progress * Math.max(0, height - scrollBar.getHeight()));
    }

    private int computeWebContent() {
        WebView web = webView();
        // The content height is multiplied by the WebView's zoom scale.
        return web == null ? 0 : (int) (web.getContentHeight() * web.getScale());
    }

    // ------------------------------------------------------------------ touch and nested scroll

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only records touch state and stops a fling; every event is still passed on unchanged.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                userTouching = true;
                moved = false;
                scroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                moved = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                userTouching = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Any nested scroll with a vertical axis is accepted, whichever descendant starts it.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        parentHelper.onNestedScrollAccepted(child, target, axes, type);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        parentHelper.onStopNestedScroll(target, type);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        int scrollY = getScrollY();
        int top = getTopHeight();
        if (target instanceof WebView) {
            // up: the container moves once the page is at its end; down: back while it is moved
            boolean pageAtEnd = !target.canScrollVertically(1);
            // consumed[1] is the distance the container really moved after clamping, and the
            // WebView uses the rest; e.g. dy 50 with 20 px left to the maximum consumes 20.
            if ((dy > 0 && pageAtEnd && scrollY < getMaxScrollY()) || (dy < 0 && scrollY > 0)) {
                consumed[1] = consume(dy);
            }
        } else {
            // the list: up while the list part is not yet at the top; down when the list is at
            // its start
            boolean listAtStart = !target.canScrollVertically(-1);
            // Since each child is a container high, the maximum equals top, so a drag up on the
            // list first brings the list part fully to the top before the list itself scrolls.
            if ((dy > 0 && scrollY < top) || (dy < 0 && listAtStart && scrollY > 0)) {
                consumed[1] = consume(dy);
            }
        }
    }

    /**
     * Returns the distance actually moved after scrollTo clamps; e.g. at scrollY 0, dy -30 moves
     * nothing and returns 0.
     */
    private int consume(int dy) {
        int before = getScrollY();
        scrollTo(0, before + dy);
        return getScrollY() - before;
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                               int type) {
        // Whatever the child could not use goes to the container, within its clamp; anything
        // beyond that is dropped.
        if (dyUnconsumed != 0) {
            consume(dyUnconsumed);
        }
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        // Children always get the fling first.
        return false;
    }

    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        // A child that used the fling keeps it; only an unused fling moves the container.
        if (consumed) {
            return false;
        }
        // Flings from the current container scroll at the child's velocity, bounded to
        // 0..getMaxScrollY.
        scroller.fling(0, getScrollY(), 0, (int) velocityY, 0, 0, 0, getMaxScrollY());
        ViewCompat.postInvalidateOnAnimation(this);
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame takes the scroller's next position and asks for another frame until the fling
        // ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes) {
        // The untyped callbacks here and below route to the typed forms as touch scrolls.
        onNestedScrollAccepted(child, target, axes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes) {
        return onStartNestedScroll(child, target, axes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target) {
        onStopNestedScroll(target, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @Nullable int[] consumed) {
        // A null consumed gets a throwaway array so the typed form can still write into it.
        onNestedPreScroll(target, dx, dy, consumed == null ? new int[2] : consumed, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, ViewCompat.TYPE_TOUCH);
    }
}
