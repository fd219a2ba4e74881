/*
 * Adds press-and-hold reordering to a ListView. dispatchTouchEvent records the press, finds the
 * row under it and posts a long-press task on a Handler; lifting the finger, or leaving the row,
 * cancels it. While the dragging flag is set, onTouchEvent takes every event. Each move shifts a
 * translucent snapshot window through WindowManager, asks the DragListAdapter to reorder rows
 * under the finger and adjusts the scroll. Lifting removes the snapshot and clears the adapter's
 * hidden row. Row 0 is never picked up or used as a drop target. The Context must be an Activity,
 * and the adapter must be a DragListAdapter.
 */
package com.ixratia.app.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixratia.app.R;
import com.ixratia.app.adapter.DragListAdapter;
import com.ixratia.app.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description ListView长按拖动排序实现
 */
public class DragListView extends ListView {

    private WindowManager windowManager;// windows窗口控制类

    /**
     * Window layout of the floating snapshot, built in startDrag; moveDrag changes only its y and
     * pushes it with updateViewLayout.
     */
    private WindowManager.LayoutParams dragParams;

    /** 长按时拖动的图片 */
    private ImageView dragImage;

    /** 长按时相对于item上下的偏移 */
    private int offsetY;
    /** 长按时相对于item左右的偏移 */
    private int offsetX;
    /** 按下位置的X坐标 */
    private int downX;
    /** 按下位置的Y坐标 */
    private int downY;

    /**
     * Latest move point in list coordinates; after each move moveY is copied into downY, so the
     * next move is measured from it.
     */
    private int moveX;
    int moveY;

    /** 拖动开始的postion */
    int dragPosition;

    /**
     * Child of the pressed row with id iv_drag; startDrag shows it only while copying the row's
     * drawing cache, then hides it.
     */
    private View dragHandle;
    /**
     * Row view under the finger at ACTION_DOWN; isTouchInItem, startDrag and the handle check all
     * read it.
     */
    ViewGroup dragItem;

    private Activity activity;

    /** 长按拖动的item的delayed的时间 */
    private long longPressDelay = 1000;
    /** 是否是拖动模式 */
    boolean dragging = false;

    /**
     * Runs the long-press and auto-scroll tasks on the thread that created the view; ACTION_UP
     * removes both.
     */
    Handler handler = new Handler();

    private Runnable longPressRunnable = new LongPressRunnable(this);

    Runnable autoScrollRunnable = new AutoScrollRunnable(this);

    /**
     * Thirds of the list height, set on the first press; autoScroll moves rows only when the
     * finger is above topBound or below bottomBound.
     */
    int bottomBound;

    int topBound;

    DragListAdapter dragAdapter;

    OnDragListener dragListener;

    /**
     * When false, the snapshot still follows the finger but reorderToTouch never swaps rows.
     */
    boolean reorderEnabled = true;

    public void setOnDragListener(OnDragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // The cast throws ClassCastException for any adapter that is not a DragListAdapter.
        dragAdapter = (DragListAdapter) adapter;
    }

    public DragListView(Context context) {
        super(context);
        this.activity = (Activity) context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN://按下时，回调运行长按拖动行为
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                // offsetX and offsetY are screen minus view coordinates, which gives the list's
                // position on screen. For example, rawY 250 at y 50 gives offsetY 200. Once
                // offsetY is non-zero this block is skipped on later presses.
                if (offsetY == 0) {
                    offsetX = (int) (ev.getRawX() - downX);
                    offsetY = (int) (ev.getRawY() - downY);
                    // For a list 900 px tall, topBound is 300 and bottomBound is 600.
                    topBound = getHeight() / 3;
                    bottomBound = topBound * 2;
                }
                dragPosition = pointToPosition(downX, downY);//根据触摸的位置获取触摸位置item在listview的位置序号
                // Presses on no row or on row 0 post no long-press task, but the event still
                // reaches super below.
                if (dragPosition == AdapterView.INVALID_POSITION || dragPosition == ListView.INVALID_POSITION || dragPosition == 0) {//如果是当前列表头部的话，则扔回
                    break;
                }

                // 获取你要点击的项
                dragItem = (ViewGroup) getChildAt(dragPosition - getFirstVisiblePosition());
                dragHandle = dragItem.findViewById(R.id.iv_drag);
                // When the handle is shown and the press lands right of its left edge minus 20 px,
                // the task is posted with no delay. The delayed post below is still added as well.
                if (dragAdapter.getImageVisible() && dragHandle != null && (downX > dragHandle.getLeft() + offsetX - 20)) {// 在把手的慢慢动画期间需要可拖动，这里加20的往右便宜
                    handler.postDelayed(longPressRunnable, 0);
                }
                handler.postDelayed(longPressRunnable, longPressDelay);//调用长按runnable
                break;
            case MotionEvent.ACTION_UP://抬起时，清除任务
                handler.removeCallbacks(longPressRunnable);
                handler.removeCallbacks(autoScrollRunnable);
                break;
            case MotionEvent.ACTION_MOVE://移动时，如果触摸处离开拖动的item的div，则清除任务
                // isTouchInItem tests the stored down point against the row's bounds; if that
                // point is outside, the pending long press is dropped.
                if (!isTouchInItem()) {
                    handler.removeCallbacks(longPressRunnable);
                }
                break;
        }
        // super always runs, so normal scrolling and clicks keep working until dragging takes over
        // in onTouchEvent.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 坐标否在在Item中
     */
    public boolean isTouchInItem() {
        // The left and right edges are tested first, then the top and bottom edges. All edges are
        // inclusive, and w is reused for the left, then the top.
        boolean flag = false;
        if (!dragging && dragItem == null) {
            return flag;
        }
        int w = dragItem.getLeft();
        if (downX >= w && downX <= w + dragItem.getWidth()) {
            w = dragItem.getTop();
            if (downY >= w && downY <= w + dragItem.getHeight()) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 开始拖动
     */
    final void startDrag() {
        // startDrag must run before moveDrag and stopDrag, since they use the dragParams and
        // dragImage it creates.
        dragHandle.setVisibility(View.VISIBLE);// 设置可见只是为了取到Drawingcache,取完就INVISIBLE
        dragItem.setDrawingCacheEnabled(true);
        // 根据搬运物创建镜像
        Bitmap bm = BitmapUtils.toScaleBitmap(dragItem.getDrawingCache(), 1.05f, 1.05f);
        dragItem.destroyDrawingCache();
        dragItem.setDrawingCacheEnabled(false);
        dragHandle.setVisibility(View.INVISIBLE);
        // 镜像的初始化位置，在开始拖动的item上开始
        dragImage = new ImageView(activity);
        dragImage.setImageBitmap(bm);
        dragImage.setBackgroundResource(R.drawable.drag_shadow);
        dragParams = new WindowManager.LayoutParams();
        dragParams.format = PixelFormat.TRANSLUCENT;
        dragParams.gravity = Gravity.TOP | Gravity.LEFT;
        dragParams.alpha = 0.5f;
        dragParams.width = LayoutParams.MATCH_PARENT;
        dragParams.height = LayoutParams.WRAP_CONTENT;
        // Adding the list's screen offset to the row's position places the snapshot window over
        // the pressed row.
        dragParams.x = dragItem.getLeft() + offsetX;
        dragParams.y = dragItem.getTop() + offsetY;
        // The snapshot can't take focus or touches, so the gesture keeps reaching this list. It
        // also keeps the screen on.
        dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        windowManager.addView(dragImage, dragParams);//在目标item项创建镜像，跟随手指移动查看位置
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean flag;
        // While dragging, every event is consumed by returning true, so the list doesn't scroll or
        // click by itself.
        if (dragging && dragItem != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP://当拖动状态时，抬起后清除当前的任务
                    stopDrag();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE://移动移动，展示item移动，置换位置
                    moveX = (int) ev.getX();
                    moveY = (int) ev.getY();
                    moveDrag();//调用移动事件
                    break;
            }
            flag = true;
        } else {
            flag = super.onTouchEvent(ev);
        }
        return flag;
    }

    /**
     * 拖动中
     */
    private void moveDrag() {
        // The snapshot moves by the change since the last event. For example, from y 400 to 430 it
        // moves down 30 px.
        dragParams.y = dragParams.y + moveY - downY;//更改镜像位置，达到镜像跟随手指移动
        windowManager.updateViewLayout(dragImage, dragParams);//更新view的位置属性
        reorderToTouch();
        downY = moveY;
        // autoScrollRunnable is posted and autoScroll is also called directly on every move.
        handler.post(autoScrollRunnable);// 自动滚动
        autoScroll();
    }

    /**
     * 当移动到上下边界的时候，它自动滑动
     */
    private void autoScroll() {
        int speed = 0;
        if (moveY > bottomBound) {
            // Speed grows by 1 for each 10 px past a bound. With bottomBound 600 and moveY 650,
            // speed is -6, so the row is drawn 6 px higher. With topBound 300 and moveY 250, speed
            // is 6. Between the bounds, speed 0 keeps the row where it is.
            speed = -1 - ((moveY - bottomBound) / 10);
        } else if (moveY < topBound) {
            speed = 1 + ((topBound - moveY) / 10);
        }
        int position = dragPosition;
        int firstItem = this.getFirstVisiblePosition();
        int scrollY = getChildAt(position - firstItem).getTop();//得到视图的位置
        // The dragged row is re-selected at its current top plus speed, which scrolls the list by
        // that many pixels.
        this.setSelectionFromTop(position, scrollY + speed);
    }

    /**
     * 停止拖动
     */
    private void stopDrag() {
        // 在拖放的结果点item上显示拖动的框架
        View view = getChildAt(dragPosition - this.getFirstVisiblePosition());
        // The row may have scrolled off screen, and then getChildAt returns null.
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        // Clearing the hidden position lets the adapter draw the dropped row normally again.
        dragAdapter.setHidePosition(AdapterView.INVALID_POSITION);
        windowManager.removeView(dragImage);
        dragImage = null;
    }

    /**
     * 置换位置
     */
    private void reorderToTouch() {
        int movePlace = pointToPosition(moveX, moveY);
        // A swap needs a valid row under the finger that is neither the dragged row nor row 0.
        if (movePlace != AdapterView.INVALID_POSITION && movePlace != ListView.INVALID_POSITION && movePlace != dragPosition && movePlace != 0) {//置换条件
            if (reorderEnabled) {
                if (dragPosition != 0) {
                    // reOrder moves the data and setHidePosition keeps the moved row blank under
                    // the snapshot. dragPosition then follows it, so the next move compares
                    // against the new place.
                    dragAdapter.reOrder(dragPosition, movePlace);//交换两个item的位置
                    dragAdapter.setHidePosition(movePlace);//隐藏movePlace所在处的item
                    dragPosition = movePlace;
                }
            }
        }
    }

    /**
     * 置换子对象的动画
     */
    protected void animateShift(final int oldPosition, final int newPosition) {
        if (oldPosition == newPosition) {
            return;
        }
        // Forward moves start each row from old to new-1 one row height lower and slide it up to
        // 0. Backward moves start rows one height higher. Every row in the range must be on
        // screen, because getChildAt gives null for the others.
        final boolean isForward = newPosition > oldPosition;
        List<Animator> resultList = new ArrayList<Animator>();
        if (isForward) {//构建动画列表
            for (int pos = oldPosition; pos < newPosition; pos++) {
                View view = this.getChildAt(pos - this.getFirstVisiblePosition());
                resultList.add(createTranslateAnimator(view, view.getHeight(), 0));

            }
        } else {
            for (int pos = oldPosition; pos > newPosition; pos--) {
                View view = this.getChildAt(pos - this.getFirstVisiblePosition());
                resultList.add(createTranslateAnimator(view, -view.getHeight(), 0));
            }
        }
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(resultList);
        // All row animators run together for 300 ms and slow down near the end; this view is
        // handed to ReorderAnimatorListener.
        animSet.setDuration(300);
        animSet.setInterpolator(new DecelerateInterpolator());
        animSet.addListener(new ReorderAnimatorListener(this));
        animSet.start();
    }

    private Animator createTranslateAnimator(View target, float start, float end) {
        // Animates the translationY property by name, from start to end.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationY", new float[] {start, end});
        return animator;
    }

    public interface OnDragListener {
        void onDrag();
    }
}
