/*
 * Keeps a pager from losing horizontal drags to its ancestors while still letting touches on image
 * children reach the normal pager logic. After each changed layout it gathers the ImageViews in
 * its subtree into imageViews, and interception then checks whether the touch falls on one of
 * them. onScrollChanged records whether the pager's horizontal offset is nonzero, and onTouchEvent
 * uses that flag on move events to decide whether ancestors may intercept.
 */
package com.ixratia.app.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.LinkedList;
import java.util.List;

/**
 * 自定义ViewPager来避免ViewPager与其他View表现tab一类行为的手势冲突
 *
 */
public class KrViewPager extends android.support.v4.view.ViewPager {
	
	private boolean scrolled = false;
	/**
	 * Filled by collectImageViews from onLayout and read only by findHitImage, in tree order, so
	 * the first hit in traversal order wins.
	 */
	private List<ImageView> imageViews = new LinkedList<>();
	
	public KrViewPager (Context context) {
		super (context);
	}
	
	public KrViewPager (Context context, AttributeSet attrs) {
		super (context, attrs);
	}
	
	@Override
	public boolean onInterceptTouchEvent (MotionEvent event) {
		// On any page but the first, ancestors are told to stop intercepting before the pager
		// decides; on page 0 they keep that right so a drag can reach them.
		if (getCurrentItem () != 0) {
			getParent ().requestDisallowInterceptTouchEvent (true);
		}
		// When the touch misses all collected images this returns true and the pager takes the
		// gesture; only a touch on an image defers to the normal ViewPager check.
		return (findHitImage (imageViews, event) == null) || super.onInterceptTouchEvent (event);
	}
	
	@Override
	public boolean onTouchEvent (MotionEvent event) {
		switch (event.getAction ()) {
			case MotionEvent.ACTION_DOWN:
				// 第一个事件，禁止ancestor拦截任意事件
				getParent ().requestDisallowInterceptTouchEvent (true);
				break;
			case MotionEvent.ACTION_MOVE:
				// 滑动期间，只有在未滑动的情况下才允许parent拦截
				getParent ().requestDisallowInterceptTouchEvent (scrolled);
				break;
			default:
				break;
		}
		return super.onTouchEvent (event);
	}
	
	@Override
	protected void onScrollChanged (int l, int t, int oldl, int oldt) {
		// True whenever the offset is off zero, e.g. 0 on the first page at rest, so a move event
		// only blocks ancestors once the pager has moved.
		scrolled = (l != 0);
		super.onScrollChanged (l, t, oldl, oldt);
	}
	
	/**
	 * Returns the first ImageView whose bounds on screen contain the event's point on screen.
	 */
	private ImageView findHitImage (List<ImageView> views, MotionEvent event) {
		if (views == null || views.size () == 0)
			return null;
		
		Rect hitRect = new Rect ();
		int[] location = new int[2];
		
		for (ImageView view : views) {
			view.getLocationOnScreen (location);
			hitRect.set (location[0], location[1], location[0] + view.getWidth (), location[1] + view.getHeight ());
			// Raw coordinates are needed because the rectangle comes from getLocationOnScreen and
			// is in screen space, not relative to this view.
			if (hitRect.contains ((int) event.getRawX (), (int) event.getRawY ())) {
				return view;
			}
		}
		return null;
	}
	
	private void collectImageViews (List<ImageView> views, ViewGroup vp) {
		int count = vp.getChildCount ();
		// Depth-first walk: an ImageView is added and not descended into, and any other ViewGroup
		// is searched recursively.
		for (int i = 0; i < count; i++) {
			View childView = vp.getChildAt (i);
			if (childView instanceof ImageView) {
				views.add ((ImageView) childView);
			} else if (childView instanceof ViewGroup) {
				collectImageViews (views, (ViewGroup) childView);
			}
		}
	}
	
	
	@Override
	protected void onLayout (boolean changed, int l, int t, int r, int b) {
		super.onLayout (changed, l, t, r, b);
		
		if (changed) {
			collectImageViews (imageViews, this);
		}
	}
}
