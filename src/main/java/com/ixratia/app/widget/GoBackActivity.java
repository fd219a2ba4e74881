/*
 * Activity base that closes itself when the user swipes right on any view passed to
 * bindTouchListener. onTouch feeds every event to a VelocityTracker and records the raw down
 * point. On each move it finishes the activity with a slide-out transition once the finger has
 * gone more than 60 px right and stays within 50 px vertically. The horizontal speed must also be
 * over 200 px per second. The tracker is recycled on ACTION_UP and created again on the next
 * event.
 */
package com.ixratia.app.widget;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.ixratia.app.R;
import com.ixratia.app.base.KrBaseActivity;

/**
 * @ClassName GoBackActivity
 */
public class GoBackActivity extends KrBaseActivity implements View.OnTouchListener {

    private VelocityTracker velocityTracker;
    private static final int MIN_DISTANCE = 60;
    private static final int MIN_VELOCITY = 200;
    private float downX;
    private float downY;
    private float moveX;
    private float moveY;

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    protected void bindTouchListener(View v) {
        if (v != null) {
            v.setOnTouchListener(this);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        addVelocityMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveY = event.getRawY();
                moveX = event.getRawX();
                int distanceX = (int) (moveX - downX);
                int distanceY = (int) (moveY - downY);
                int xVelocity = getAbsXVelocity();
                // 滑动的距离和速度达到一定值时,触发效果-> 触发手势后，能够和滑动事件冲突， 需要额外控制
                if (distanceX > MIN_DISTANCE && xVelocity > MIN_VELOCITY && distanceY < 50 && distanceY > -50) {
                    //当前界面消失，返回上一个界面
                    finish();
                    overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
                }
                break;
            case MotionEvent.ACTION_UP:
                releaseVelocityTracker();
                break;
        }
        // Returning false leaves the event for the view's own handling.
        return false;
    }

    /**
     * 添加touch事件的添加
     */
    private void addVelocityMovement(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * 重置速度追踪
     */
    private void releaseVelocityTracker() {
        velocityTracker.recycle();
        velocityTracker = null;
    }

    private int getAbsXVelocity() {
        // Units of 1000 give pixels per second. The absolute value ignores direction, so the
        // distance test alone requires a rightward swipe.
        velocityTracker.computeCurrentVelocity(1000);
        int xvelocity = Math.abs((int) velocityTracker.getXVelocity());
        return xvelocity;
    }
}
