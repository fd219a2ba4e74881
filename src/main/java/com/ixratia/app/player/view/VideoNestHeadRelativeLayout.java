/*
 * Lets a header above a RecyclerView change height between a minimum and a maximum as the user
 * drags or flings below it. Each new height is reported to the header view when that view
 * implements HeadHeightListener. Nothing happens until setSupportNest(true). After that,
 * dispatchTouchEvent tracks velocity and starts flings, onInterceptTouchEvent decides when to take
 * a gesture from the list, and onTouchEvent turns finger movement into clamped height changes. A
 * fling runs a Scroller whose per-frame position deltas computeScroll applies to the height, and
 * the remaining speed goes to the list when the header cannot shrink further.
 */
package com.ixratia.app.player.view;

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

/**
 * description:播放页下滑时，对播放view做的缩放和滚动做处理的嵌套滚动类
 */
public class VideoNestHeadRelativeLayout extends SkinRelativeLayout {
    // 约16:9的高度
    private static final int defaultHeight = (int) (ScreenUtils.getScreenWidth() / 1.778f);
    // 1:1的高度
    private static final int fullHeight = (int) (ScreenUtils.getScreenWidth() / (1f / 1f));
    // 头布局的id
    private static final int HEAD_VIEW_ID = R.id.chang_height_head_view;
    // 嵌套View的id
    private static final int CONTENT_VIEW_ID = R.id.recyclerView;

    // 最小高度
    private int minHeight = defaultHeight;
    // 最大高度
    private int maxHeight = fullHeight;
    // 当前高度
    private int curHeight = maxHeight;

    // 上一次的Y坐标
    private float lastY;
    // 头布局高度变化的回调
    private HeadHeightListener headView;
    // 是否消费了头布局up、motion_down
    private boolean headConsumed;
    // MotionEvent down时的Y坐标(手指第一次触摸)
    private int touchDownY;
    // down时的view高度(用这个高度判断在此view上down的时候的状态)
    private int touchDownHeight;
    //判断方向：上滑还是下滑
    private ScrollDirection scrollDirection;

    // 当移动事件大于x像素时,才触发View的高度变化
    private int touchSlop;
    // fling的最大速度
    private int maxFlingVelocity;
    // fling的最小速度
    private int minFlingVelocity;
    // 处理滚动
    private Scroller scroller;
    // fling动画中的Y坐标
    private int lastFlingY;

    // 是否支持嵌套
    private boolean nestSupported;
    // 速度追踪
    private VelocityTracker velocityTracker;
    // 嵌套的view
    private RecyclerView recyclerView;

    public VideoNestHeadRelativeLayout(Context context) {
        this(context, null);
    }

    public VideoNestHeadRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoNestHeadRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        scroller = new Scroller(context);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // view 加载完毕
        View view = findViewById(HEAD_VIEW_ID);
        // A header that does not implement the listener leaves headView null, and height changes
        // then reach no view.
        if (view instanceof HeadHeightListener) {
            headView = (HeadHeightListener) view;
        }
    }

    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!nestSupported) {
            return super.dispatchTouchEvent(ev);
        }

        float currentY = ev.getY();
        // Every event is added to the tracker before the switch, so the velocity read on ACTION_UP
        // covers the whole gesture.
        trackVelocity(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float dy = currentY - lastY;
                // 向下滑动超过阈值且列表在顶部时
                if (dy <= 0) {
                } else if (isBeyondSlop(dy)) {
                    // headConsumed is cleared here so the cancel is sent once per gesture. That
                    // happens when a downward drag beyond the slop starts while the list is at its
                    // top.
                    if (isViewAtTop(getRecycleView()) && headConsumed) {
                        lastY = currentY;
                        headConsumed = false;
                        // 拦掉后续的事件change为cancel
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Velocity is in pixels per second, capped at the maximum fling speed; a negative
                // value means the finger moved up.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int initialVelocity = (int) velocityTracker.getYVelocity();
                // A fling starts only for a gesture that began below the header (touch-down Y
                // greater than the header height at that moment) and is faster than the minimum
                // fling speed. The tracker is released afterwards and obtained again on the next
                // event.
                scrollDirection = initialVelocity < 0 ? ScrollDirection.UP : ScrollDirection.DOWN;
                //Fling
                if (touchDownY > touchDownHeight && Math.abs(initialVelocity) > minFlingVelocity) {
                    fling(initialVelocity);
                }
                releaseVelocityTracker();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!nestSupported) {
            return super.onInterceptTouchEvent(ev);
        }

        float currentY = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = currentY;
                touchDownY = (int) currentY;
                // The header height at touch-down is kept so later checks can tell whether the
                // gesture started on the header or below it.
                touchDownHeight = curHeight;
                // fling时可以拦截
                if (!scroller.isFinished() && currentY > curHeight) {
                    // A new touch below the header during a fling stops the fling and takes the
                    // gesture.
                    scroller.abortAnimation();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = currentY - lastY;
                // 只在触摸点位于头布局下方时拦截
                if (currentY > curHeight && isBeyondSlop(dy)) {
                    // The list must be at its top, and the header must still be able to follow the
                    // drag: upward while taller than the minimum, or downward while shorter than
                    // the maximum.
                    if (isViewAtTop(getRecycleView()) && (dy < 0 && curHeight > minHeight || dy > 0 && curHeight < maxHeight)) {
                        lastY = currentY;
                        return true;
                    }
                }
                // This is set on every move not intercepted above and records whether the gesture
                // started below the header; dispatchTouchEvent relies on it.
                headConsumed = touchDownY > touchDownHeight;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        if (!nestSupported) {
            return super.onTouchEvent(event);
        }

        float currentY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = currentY;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = currentY - lastY;
                lastY = currentY;
                boolean headDismiss = false;
                boolean headShow = false;
                // Shrinking does not depend on the list position. The clamp keeps curHeight from
                // going below minHeight: curHeight 700, minHeight 607 and dy -150 give dy -93 and
                // a height of exactly 607.
                if (dy < 0 && minHeight < curHeight) {
                    headDismiss = true;
                    // minHeight 的最大负数的mDy
                    if (minHeight > curHeight + dy) {
                        dy = minHeight - curHeight;
                    }
                }
                // Growing also needs the list at its top, and it is clamped the same way at
                // maxHeight.
                if (dy > 0 && maxHeight > curHeight && isViewAtTop(getRecycleView())) {
                    headShow = true;
                    // maxHeight 的最大正数的dy
                    if (maxHeight < curHeight + dy) {
                        dy = maxHeight - curHeight;
                    }
                }
                if (dy != 0 && (headDismiss || headShow)) {
                    curHeight += dy;
                    setCurrentHeight(curHeight);
                }
                // Once the header is at its minimum, the same event is dispatched again as
                // ACTION_DOWN so the children start a fresh gesture at this position. The event is
                // then marked as a cancel.
                if (curHeight == minHeight) {
                    event.setAction(MotionEvent.ACTION_DOWN);
                    dispatchTouchEvent(event);
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        // The event is always consumed while nesting is on, so the rest of the gesture keeps
        // coming here.
        return true;
    }

    public void fling(int velocityY) {
        //根据VelocityY的方向Scroller会自动分配velocity；
        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
        // Computing the offset once right away gives a starting position for the first per-frame
        // delta.
        scroller.computeScrollOffset();
        lastFlingY = scroller.getCurrY();
        invalidate();
    }

    @Override public void computeScroll() {
        //Scroller动画持续的过程中该方法会一直被调用；如果动画结束返回false
        if (scroller.computeScrollOffset()) {
            // 判断非负性是为了判断是向上Fling还是向下Fling
            int currentY = scroller.getCurrY();
            if (scrollDirection == ScrollDirection.UP) {
                // 判断recyclerview是不是滑到了顶部
                if (curHeight == minHeight || !isViewAtTop(getRecycleView())) {
                    if (getRecycleView() != null) {
                        // recyclerview滑动
                        getRecycleView().fling(0, (int) scroller.getCurrVelocity());
                    }
                    scroller.abortAnimation();
                } else if (currentY < 0) {
                    // The per-frame step is the change in scroller position since the last frame,
                    // clamped so curHeight does not go below minHeight.
                    int dy = currentY - lastFlingY;
                    boolean dismiss = false;
                    // minHeight 的最大负数的类dy
                    if (minHeight < curHeight) {
                        dismiss = true;
                        if (minHeight > curHeight + dy) {
                            dy = minHeight - curHeight;
                        }
                    }
                    if (dismiss) {
                        curHeight += dy;
                        setCurrentHeight(curHeight);
                    }
                }
            } else {
                // 向下fling
                if (curHeight == maxHeight) { // 已达到最大高度，停止动画
                    scroller.abortAnimation();
                } else if (currentY > 0) { // 1.当前高度未达到最大高度  2.判断是否手指离开屏幕后是否为fling操作
                    int distance = currentY - lastFlingY;
                    boolean show = false;

                    // maxHeight 的最大正数的dy
                    if (maxHeight > curHeight && isViewAtTop(getRecycleView())) {
                        show = true;
                        if (maxHeight < curHeight + distance) {
                            distance = maxHeight - curHeight;
                        }
                    }
                    if (distance != 0 && show) {
                        curHeight += distance;
                        setCurrentHeight(curHeight);
                    }
                }
            }
            // lastFlingY is updated on every frame, including frames that made no height change,
            // so each delta covers a single frame.
            lastFlingY = currentY;
            invalidate();
        }
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public void setSupportNest(boolean nestSupported) {
        this.nestSupported = nestSupported;
    }

    public void setInitHeight(int defaultHeight, int fullHeight) {
        // Starts the header at its full height; the listener is not notified here.
        this.minHeight = defaultHeight;
        this.maxHeight = fullHeight;
        this.curHeight = fullHeight;
    }

    /**
     * This method only reports the height. Callers update the curHeight field themselves, which
     * the parameter shadows.
     */
    private void setCurrentHeight(int curHeight) {
        if (headView != null) {
            headView.changeHeadViewHeight(curHeight);
        }
    }

    /**
     * view是否在顶部
     */
    private boolean isViewAtTop(View view) {
        // A missing view counts as not at the top, which blocks interception and growing.
        if (view != null) {
            return !view.canScrollVertically(-1);
        }
        return false;
    }

    private RecyclerView getRecycleView() {
        // The view is looked up once by id and then cached.
        if (recyclerView == null) {
            recyclerView = (RecyclerView) findViewById(CONTENT_VIEW_ID);
        }
        return recyclerView;
    }

    private boolean isBeyondSlop(float dy) {
        return Math.abs(dy) > touchSlop;
    }

    enum ScrollDirection {
        UP, DOWN
    }

    public interface HeadHeightListener {
        void changeHeadViewHeight(int height);
    }
}
