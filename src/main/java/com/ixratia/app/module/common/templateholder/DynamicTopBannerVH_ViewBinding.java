/*
 * Looks up the four views that DynamicTopBannerVH uses by id in its item view and stores them in
 * the holder's fields. unbind clears those fields and the holder reference, and it throws if it is
 * called twice.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.LoopLinearLayout;
import com.ixratia.app.ui.widget.banner.SimpleCircleIndicator;
import com.zhpan.bannerview.BannerViewPager;

public class DynamicTopBannerVH_ViewBinding implements Unbinder {
    private DynamicTopBannerVH target;

    public DynamicTopBannerVH_ViewBinding(DynamicTopBannerVH target, View source) {
        this.target = target;

        // BannerViewPager is matched by its raw class, so the generic BannerInfo type of the field
        // is not checked here.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_loop, "field 'viewPager'", BannerViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", SimpleCircleIndicator.class);
        // The holder resizes loop_container and changes the bottom margin of ll_loop, so both ids
        // must be present in its layout.
        target.loop_container = Utils.findRequiredViewAsType(source, R.id.loop_container, "field 'loop_container'", FrameLayout.class);
        target.ll_loop = Utils.findRequiredViewAsType(source, R.id.ll_loop, "field 'll_loop'", LoopLinearLayout.class);
    }

    @Override
    public void unbind() {
        DynamicTopBannerVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.indicator = null;
        target.loop_container = null;
        target.ll_loop = null;
    }
}
