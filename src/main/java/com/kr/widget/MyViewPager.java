/*
 * ViewPager that asks its parent not to intercept at each touch down, then hands the gesture back
 * by page. Page 0 hands it back after a rightward drag over 1 px, page 2 after a leftward one, and
 * page 1 after vertical movement over 1 px unless horizontal movement also exceeds 1 px. Release
 * and cancel always hand it back.
 */
package com.kr.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 根据当前页和滑动方向决定是否允许父容器拦截触摸事件
 * 
 */
public class MyViewPager extends ViewPager {
	public boolean swipeEnabled;
	private float downY; // 滑动开始获取的Y值;
	private float downX;
	/**
	 * 1 while the move checks still apply; set to 0 once page 0 or 2 has handed the gesture to the
	 * parent.
	 */
	private int gestureState = 1;
	String atSign = "@";

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float x = ev.getX(), y = ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.getParent().requestDisallowInterceptTouchEvent(true);
			gestureState = 1;
			downX = x;
			downY = y;
			break;// 获得开始滑动的X坐标

		case MotionEvent.ACTION_MOVE:
			// When gestureState is 0 there is no break, so execution falls into the ACTION_UP case
			// and releases the parent again.
			if (gestureState == 1) {
				switch (getCurrentItem()) {
				case 0:
					if ((x - downX) > 1)// 容许1个像素的误差
					{
						gestureState = 0;
						this.getParent().requestDisallowInterceptTouchEvent(
								false);
					}
					break;
				case 1:
					if (y - downY < -1 || y - downY > 1) {
						this.getParent().requestDisallowInterceptTouchEvent(
								false);
						// Example: down at x 100, then a move to x 101.5 and y 205. The vertical
						// check releases the parent, then the 1.5 px horizontal shift claims the
						// gesture back.
						if (Math.abs(x) - Math.abs(downX) < -1
								|| Math.abs(x) - Math.abs(downX) > 1) {

							this.getParent()
									.requestDisallowInterceptTouchEvent(true);
						}
					}

					break;
				case 2:
					if ((x - downX) < -1)// 容许1个像素的误差
					{
						gestureState = 0;
						this.getParent().requestDisallowInterceptTouchEvent(
								false);
					}
					break;
				default:
					break;
				}
				break;
			}
		case MotionEvent.ACTION_UP:
			this.getParent().requestDisallowInterceptTouchEvent(false);
			break;
		case MotionEvent.ACTION_CANCEL:
			this.getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}

	public void setSwipeEnabled(boolean enabled) {
		this.swipeEnabled = enabled;
	}
}
