/*
 * Connects TemplateStationLoopOperVH to its layout: the constructor assigns the banner container,
 * the pager and the indicator from the item view, and unbind clears them.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.banner.SimpleCircleIndicator;
import com.zhpan.bannerview.BannerViewPager;

public class TemplateStationLoopOperVH_ViewBinding implements Unbinder {
	private TemplateStationLoopOperVH target;

	public TemplateStationLoopOperVH_ViewBinding(TemplateStationLoopOperVH target, View source) {
		this.target = target;

		// The container is looked up as a plain View, while the other two are also checked against
		// their class; any missing view throws.
		target.rl_banner = Utils.findRequiredView(source, R.id.rl_banner, "field 'rl_banner'");
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_loop, "field 'viewPager'", BannerViewPager.class);
		target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", SimpleCircleIndicator.class);
	}

	@Override
	public void unbind() {
		TemplateStationLoopOperVH target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first makes a second unbind throw.
		this.target = null;

		target.rl_banner = null;
		target.viewPager = null;
		target.indicator = null;
	}
}
