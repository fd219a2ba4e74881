/*
 * A RelativeLayout whose head view shrinks and grows between a minimum and maximum height as the
 * user drags or flings, before the RecyclerView with id recyclerView scrolls. The height is
 * tracked in currentHeight and handed to the child with id chang_height_head_view through
 * HeadHeightListener; this layout never resizes it. dispatchTouchEvent records velocity and starts
 * flings, onInterceptTouchEvent decides whether to take a drag from the list, and onTouchEvent
 * applies the drag. A fling runs through Scroller and computeScroll. Until setSupportNest(true) is
 * called, all events go to the base class.
 */
package com.ixratia.app.player.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.lib.skinhelper.view.SkinRelativeLayout;

public class NestHeadRelativeLayout extends SkinRelativeLayout {

    /**
     * Default minimum, a 16:9-like height; e.g. 1080 / 1.778 ≈ 607.
     */
    private static final int videoHeight = (int) (ScreenUtils.getScreenWidth() / 1.778f);
    /**
     * Default maximum: the head starts as tall as the screen is wide.
     */
    private static final int screenWidth = (int) (ScreenUtils.getScreenWidth() / 1.0f);
    private int minHeadHeight = videoHeight;
    private int maxHeadHeight = screenWidth;
    private int touchSlop;//滚动临界值
    /**
     * Starts at the maximum; drag and fling both clamp it to the min to max range.
     */
    private int currentHeight = maxHeadHeight;
    /**
     * Recorded together on ACTION_DOWN; touchDownY > headHeightAtDown means the gesture began
     * below the head.
     */
    private int touchDownY;
    private int headHeightAtDown;
    /**
     * Set on intercepted-check moves when the gesture began below the head; cleared in
     * dispatchTouchEvent when a downward drag at the list top cancels the child.
     */
    private boolean headScrollPending;
    /**
     * Shared by all three touch handlers, each of which resets it at its own points so diffs are
     * measured from the last handled position.
     */
    private float lastTouchY;
    private int maxFlingVelocity;
    private int minFlingVelocity;
    private boolean supportNest;
    private HeadHeightListener headView;
    /**
     * Previous Scroller y, so each computeScroll frame applies only the change since the last
     * frame.
     */
    private int lastScrollY;
    /**
     * Looked up lazily and cached by getRecycleView.
     */
    private RecyclerView recycleView;
    private Scroller scroller;
    private VelocityTracker velocityTracker;

    public NestHeadRelativeLayout(Context context) {
        this(context, null);
    }

    public NestHeadRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestHeadRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();//获取允许抛的最大速度
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();//获取允许抛的最小速度
        scroller = new Scroller(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looked up once after inflation; if that view is not a HeadHeightListener, heights are
        // still tracked but nothing changes on screen.
        View viewById = findViewById(R.id.chang_height_head_view);
        if (viewById instanceof HeadHeightListener) {
            headView = (HeadHeightListener) viewById;
        }
    }

    //点击及滚动是否交给子view处理
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!supportNest) {//区分是否需要滚动
            return super.dispatchTouchEvent(ev);
        }
        float y = ev.getY();
        // Every event is recorded before handling, so the velocity computed on ACTION_UP covers
        // the whole gesture.
        recordVelocity(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // Units of 1000 give pixels per second, capped at the system maximum fling speed.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocityY = (int) velocityTracker.getYVelocity();
                // A negative y velocity means the finger moved up.
                scrollDirection = velocityY < 0 ? ScrollDirection.UP : ScrollDirection.DOWN;
                // A fling starts only if the gesture began below the head and its speed is above
                // the system minimum.
                if (touchDownY > headHeightAtDown && Math.abs(velocityY) > minFlingVelocity) {
                    fling(velocityY);
                }
                // The tracker is recycled after each up; the next event obtains a fresh one.
                resetVelocityTracker();
                break;
            case MotionEvent.ACTION_MOVE:
                float diffY = y - lastTouchY;
                // 向下滑动
                if (diffY > 0 && exceedsTouchSlop(diffY) && isAtTop(getRecycleView())) {
                    if (headScrollPending) {
                        // 在Head处于向上滑动的过程中, 再次向下滑动, 首先将RecyclerView使用MotionEvent.ACTION_CANCEL
                        // 告知RecyclerView正在处理的ACTION全部取消
                        lastTouchY = y;
                        headScrollPending = false;
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    //点击及滚动mainView是否拦截
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!supportNest) {
            return super.onInterceptTouchEvent(ev);
        }
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:  //按下
                lastTouchY = y;
                touchDownY = (int) y;
                headHeightAtDown = currentHeight;
                // A down below the head during a running fling stops the fling and takes the
                // gesture, so the list does not get it.
                if (!scroller.isFinished() && y > currentHeight) {
                    scroller.abortAnimation();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:  //移动
                float diffY = y - lastTouchY;
                // 当Head处于如下情况之一，则由Head消耗点击事件
                // 1.Head下拉
                // 2.Head上拉还未完全隐藏
                if (y > currentHeight && exceedsTouchSlop(diffY) && isAtTop(getRecycleView()) && (
                        (diffY < 0 && currentHeight > minHeadHeight) || (diffY > 0 && currentHeight < maxHeadHeight)
                )) {
                    // Returning true sends the rest of the gesture to onTouchEvent. E.g. with min
                    // 607, max 1080 and height 800, a finger at y 900 moving to 870 gives diff
                    // -30; with a slop of 24 and the list at top, it is taken.
                    lastTouchY = y;
                    return true;
                }
                // No break follows, so an untaken move falls through to super.
                headScrollPending = touchDownY > headHeightAtDown;
        }
        return super.onInterceptTouchEvent(ev);
    }


//    -----------------滑动效果---------------

    //滑动事件
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!supportNest) {
            return super.onTouchEvent(event);
        }
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float diffY = y - lastTouchY;
                lastTouchY = y;
                boolean scrollHead = false;
                // Upward drags are clamped at the minimum; e.g. height 620, min 607, diff -30
                // becomes -13, ending at 607.
                if (diffY < 0 && (scrollHead = minHeadHeight < currentHeight)) {
                    if (minHeadHeight > currentHeight + diffY) {
                        diffY = minHeadHeight - currentHeight;
                    }
                }
                // Downward drags grow the head only while the list is at its top, clamped at the
                // maximum.
                if (diffY > 0 && (scrollHead = maxHeadHeight > currentHeight && isAtTop(getRecycleView()))) {
                    if (maxHeadHeight < currentHeight + diffY) {
                        diffY = maxHeadHeight - currentHeight;
                    }
                }
                if (diffY != 0 && (scrollHead)) {
                    currentHeight += diffY;
                    setCurrentHeight(currentHeight);
                }
                // Once the head reaches its minimum, the current move is re-dispatched through
                // this layout as a down, so the list starts a fresh gesture from here; the event
                // is then marked cancel.
                if (currentHeight == minHeadHeight) {
                    event.setAction(MotionEvent.ACTION_DOWN);//移动事件的下一个事件
                    dispatchTouchEvent(event);
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        // While nesting is on, every event reaching here is consumed.
        return true;
    }

    /**
     * The Scroller only produces offsets from the current scrollY without bounds; the layout
     * itself is not scrolled by them. One offset step sets lastScrollY, and invalidate starts
     * computeScroll.
     */
    public void fling(int velocityY) {
        scroller.fling(//滑动事件
                0, getScrollY(),
                0, velocityY,
                0, 0,
                Integer.MIN_VALUE, Integer.MAX_VALUE);
        scroller.computeScrollOffset();
        lastScrollY = scroller.getCurrY();
        invalidate();
    }

    //滑动方向
    enum ScrollDirection {
        UP, DOWN
    }

    /**
     * Set on every ACTION_UP in dispatchTouchEvent and read by computeScroll to pick how a fling
     * is applied.
     */
    private ScrollDirection scrollDirection;

    //惯性滑动时按方向调整头部高度
    @Override
    public void computeScroll() {
        // Upward flings shrink the head, clamped at the minimum. Once the head is at the minimum
        // or the list has left its top, the Scroller's current speed is handed to the list's own
        // fling and the Scroller stops.
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            if (scrollDirection == ScrollDirection.UP) {
                if (currentHeight == minHeadHeight || !isAtTop(getRecycleView())) {
                    if (getRecycleView() != null) {
                        getRecycleView().fling(0, (int) scroller.getCurrVelocity());
                    }
                    scroller.abortAnimation();
                } else if (y < 0) {
                    int dy = y - lastScrollY;
                    boolean scrollHead = minHeadHeight < currentHeight;
                    if (minHeadHeight > currentHeight + dy) {
                        dy = minHeadHeight - currentHeight;
                    }
                    if (scrollHead) {
                        currentHeight += dy;
                        setCurrentHeight(currentHeight);
                    }
                }
            } else {
                // Downward flings grow the head only while the list is at its top, clamped at the
                // maximum, and stop once the maximum is reached; no speed is handed on.
                if (currentHeight == maxHeadHeight) {
                    scroller.abortAnimation();
                } else if (y > 0) {
                    int dy = y - lastScrollY;
                    boolean scrollHead = maxHeadHeight > currentHeight && isAtTop(getRecycleView());
                    if (scrollHead) {
                        if (maxHeadHeight < currentHeight + dy) {
                            dy = maxHeadHeight - currentHeight;
                        }
                    }
                    if (dy != 0 && scrollHead) {
                        currentHeight += dy;
                        setCurrentHeight(currentHeight);
                    }
                }
            }
            // Updated every frame; invalidate keeps computeScroll running until the Scroller
            // finishes or is aborted.
            lastScrollY = y;
            invalidate();
        }
    }

    //VelocityTracker
    private void recordVelocity(MotionEvent ev) {
        // Obtained lazily because the tracker is recycled after each up.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    //VelocityTracker
    private void resetVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    // --------------------headView------------------

    //是否滑动
    public void setSupportNest(boolean support) {
        supportNest = support;
    }

    //头部大小
    public void setInitHeight(int min, int max) {
        // Also resets the head to fully expanded; the clamping assumes min is not greater than
        // max.
        minHeadHeight = min;
        maxHeadHeight = max;
        currentHeight = max;
    }

    //更变头部高度
    private void setCurrentHeight(int currentHeight) {
        // Only reports the height; without a listener the change has no visible effect.
        if (headView != null) {
            headView.changeHeadViewHeight(currentHeight);
        }
    }

    //mainView是否在顶部
    private boolean isAtTop(View view) {
        boolean isAtTop = false;
        if (view != null) {
            // canScrollVertically(-1) false means the list cannot move further up, i.e. it is at
            // its top; a null view counts as not at top, which blocks head growth.
            isAtTop = !view.canScrollVertically(-1);
        }
        return isAtTop;
    }

    //得到recycleView
    private RecyclerView getRecycleView() {
        if (recycleView == null) {
            // Cast to RecyclerView and cached after the first lookup.
            recycleView = (RecyclerView) findViewById(R.id.recyclerView);
        }
        return recycleView;
    }

    //是否超过滑动临界值
    private boolean exceedsTouchSlop(float distance) {
        // Strictly greater, so a move of exactly touchSlop pixels does not count.
        return Math.abs(distance) > touchSlop;
    }

    //使头部视图更改事件生效接口
    public interface HeadHeightListener {

        /**
         * Receives the new head height in pixels each time drag or fling changes it.
         */
        void changeHeadViewHeight(int currentHeight);
    }

}
