/*
 * Lets the user drag an activity's content to the right and release it to finish the activity.
 * attachToActivity must run first: it moves the decor view's first child into this layout and puts
 * this layout in the decor, so scrolling this layout's contents moves the whole screen. Touch
 * interception starts a drag on a clear rightward move, unless the touch lands on a ViewPager past
 * its first page or a MuPDFPageView with a nonzero pan offset. onTouchEvent scrolls while
 * dragging. On release, a Scroller animates back to zero or off to the right, and computeScroll
 * drives the frames and finishes the activity when a close ends.
 */
package com.ixratia.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.ixratia.app.widget.pdf.MuPDFPageView;

import java.util.LinkedList;
import java.util.List;

public class SwipeBackLayout extends FrameLayout {

	private static final String TAG = SwipeBackLayout.class.getSimpleName();
	/**
	 * Holds the raw x of the previous event, used for per-move deltas; downX and downY hold where
	 * the gesture started.
	 */
	private int lastX;
	private Activity activity;
	private View contentParent;
	private int downX, downY;
	private int touchSlop;
	private Scroller scroller;
	/**
	 * Recorded at layout, and both the release threshold and the close distance are based on it.
	 */
	private int contentWidth;
	/**
	 * Set when a release passes halfway. computeScroll finishes the activity after the animation
	 * only when this is true.
	 */
	private boolean finishing;
	private boolean dragging;
	private List<ViewPager> viewPagers = new LinkedList<>();
	private List<MuPDFPageView> pdfPageViews = new LinkedList<>();

	public SwipeBackLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwipeBackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		scroller = new Scroller(context);
	}

	public void attachToActivity(Activity activity) {
		this.activity = activity;
		// The theme's window background resource is copied onto the content view, which now slides
		// separately from the window.
		int[] attrs = new int[]{android.R.attr.windowBackground};
		TypedArray ta = activity.getTheme().obtainStyledAttributes(attrs);
		int background = ta.getResourceId(0, 0);
		ta.recycle();

		ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
		ViewGroup contentView = (ViewGroup) rootView.getChildAt(0);
		contentView.setBackgroundResource(background);
		// The content must leave the decor before addView, because a view can have only one
		// parent.
		rootView.removeView(contentView);
		addView(contentView);

		// contentParent becomes this layout, so the scrollBy and scrollTo calls below move all of
		// the content.
		setContentView(contentView);
		rootView.addView(this);
	}

	private void setContentView(View view) {
		contentParent = (View) view.getParent();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		ViewPager hitViewPager = findHitViewPager(viewPagers, ev);
		// Touches on a ViewPager that is not at page 0, or on a panned page view, are left to the
		// default handling so those views keep their horizontal swipes.
		if (hitViewPager != null && hitViewPager.getCurrentItem() != 0) {
			return super.onInterceptTouchEvent(ev);
		}
		MuPDFPageView hitPageView = findHitPageView(pdfPageViews, ev);
		if (hitPageView != null && hitPageView.panOffset != 0) {
			return super.onInterceptTouchEvent(ev);
		}

		int eventaction = ev.getAction();
		switch (eventaction) {
			case MotionEvent.ACTION_DOWN:
				//按下时的坐标使用getRawX获得相对手机的x坐标
				lastX = (int) ev.getRawX();
				downX = lastX;
				downY = (int) ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				int xMove = (int) ev.getRawX();
				int yMove = (int) ev.getRawY();
				//移动的距离，大于系统认为的可移动最小距离，拦截子控件事件
				if (xMove - downX > touchSlop && Math.abs(yMove - downY) < touchSlop) {
					return true;
				}
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				int currentXMove = (int) event.getRawX();
				// Moving right gives a negative distance, so scrollBy makes scrollX negative and
				// the content shifts right. For example, lastX going from 100 to 130 gives -30.
				int distance = lastX - currentXMove;
				lastX = currentXMove;
				if (currentXMove - downX > touchSlop && Math.abs(downY - (int) event.getRawY()) < touchSlop)
					dragging = true;
				// Scrolling applies only once dragging has started and while the finger is at or
				// right of where it went down.
				if (currentXMove - downX >= 0 && dragging) {
					contentParent.scrollBy(distance, 0);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				animateReset();
				finishing = false;
				break;
			case MotionEvent.ACTION_UP:
				dragging = false;
				// For example, with a width of 1080, a release at scrollX -600 is past -540 and
				// closes, while -400 resets.
				if (contentParent.getScrollX() <= -contentWidth / 2) {
					finishing = true;
					animateClose();
				} else {
					animateReset();
					finishing = false;
				}
				break;
		}
		// Every event that reaches here is consumed.
		return true;
	}

	/**
	 * Recursion stops at each ViewPager or MuPDFPageView, so views nested inside them are not
	 * collected.
	 */
	private void collectViews(List<ViewPager> vpList, ViewGroup viewGroup, List<MuPDFPageView> viewList) {
		int childCount = viewGroup.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = viewGroup.getChildAt(i);
			if (child instanceof ViewPager) {
				vpList.add((ViewPager) child);
			} else if (child instanceof MuPDFPageView) {
				viewList.add((MuPDFPageView) child);
			} else if (child instanceof ViewGroup) {
				// Recursive search
				collectViews(vpList, (ViewGroup) child, viewList);
			}
		}
	}

	private ViewPager findHitViewPager(List<ViewPager> vpList, MotionEvent ev) {
		if (vpList == null || vpList.size() == 0) {
			return null;
		}
		Rect frame = new Rect();
		for (ViewPager vp : vpList) {
			int[] location = new int[2];
			vp.getLocationOnScreen(location);
			frame.set(location[0], location[1], location[0] + vp.getWidth(), location[1] + vp.getHeight());
			// Both sides use screen coordinates: the raw event position against the pager's
			// on-screen rectangle.
			if (frame.contains((int) ev.getRawX(), (int) ev.getRawY())) {
				return vp;
			}
		}
		return null;
	}

	private MuPDFPageView findHitPageView(List<MuPDFPageView> pageViews, MotionEvent ev) {
		if (pdfPageViews == null || pdfPageViews.size() == 0) {
			return null;
		}
		Rect frame = new Rect();
		for (MuPDFPageView vp : pdfPageViews) {
			// Uses the event's coordinates relative to this layout against each view's hit
			// rectangle in its parent's coordinates.
			vp.getHitRect(frame);
			if (frame.contains((int) ev.getX(), (int) ev.getY())) {
				return vp;
			}
		}
		return null;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			contentWidth = getWidth();
			// Runs whenever the layout bounds change, after the children are laid out.
			collectViews(viewPagers, (ViewGroup) this, pdfPageViews);
			Log.i(TAG, "ViewPager size = " + viewPagers.size());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	private void animateClose() {
		// Continues from the current scroll to about -contentWidth, with a duration in ms equal to
		// the remaining pixels. For example, from -600 with a width of 1080: destX is 480, so the
		// scroll ends at -1079 over 480 ms.
		int destX = contentWidth + contentParent.getScrollX();
		int delta = -destX;
		scroller.startScroll(contentParent.getScrollX(), 0, delta + 1, 0, Math.abs(destX));
		postInvalidate();
	}

	private void animateReset() {
		// Returns to scrollX 0 over |scrollX| ms, for example 400 ms from -400.
		int destX = contentParent.getScrollX();
		int delta = -destX;
		scroller.startScroll(contentParent.getScrollX(), 0, delta, 0, Math.abs(destX));
		postInvalidate();
	}

	@Override
	public void computeScroll() {
		// Runs during drawing, and each frame applies the scroller's position and posts another
		// invalidate. The final computeScrollOffset still returns true with isFinished set, and
		// that is when a close ends the activity.
		if (scroller.computeScrollOffset()) {
			contentParent.scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
			if (scroller.isFinished()) {
				if (finishing)
					activity.finish();
			}
		}
	}
}
