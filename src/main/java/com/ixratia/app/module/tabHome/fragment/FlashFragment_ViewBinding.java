/*
 * Binds FlashFragment's five view fields to views found by id in the given layout. unbind sets
 * those fields to null again so the fragment stops holding the views.
 */
package com.ixratia.app.module.tabHome.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.LoadFrameLayout;
import com.ixratia.app.module.tabHome.FlashIndicator;

public class FlashFragment_ViewBinding implements Unbinder {
	private FlashFragment target;

	/**
	 * Each lookup requires a view with the id and of the given type. The quoted field text appears
	 * in the failure message.
	 */
	public FlashFragment_ViewBinding(FlashFragment target, View source) {
		this.target = target;

		target.mTitleIv = Utils.findRequiredViewAsType(source, R.id.main_flash_title_iv, "field 'mTitleIv'", ImageView.class);
		target.mSearchIv = Utils.findRequiredViewAsType(source, R.id.main_flash_search_iv, "field 'mSearchIv'", ImageView.class);
		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.main_flash_viewpager, "field 'mViewPager'", ViewPager.class);
		target.mFlashIndicator = Utils.findRequiredViewAsType(source, R.id.main_flash_indicator, "field 'mFlashIndicator'", FlashIndicator.class);
		target.mLoadFrameLayout = Utils.findRequiredViewAsType(source, R.id.main_flash_load_layout, "field 'mLoadFrameLayout'", LoadFrameLayout.class);
	}

	@Override
	public void unbind() {
		FlashFragment target = this.target;
		// A second unbind throws, because the first call sets target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTitleIv = null;
		target.mSearchIv = null;
		target.mViewPager = null;
		target.mFlashIndicator = null;
		target.mLoadFrameLayout = null;
	}
}
