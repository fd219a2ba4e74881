/*
 * Connects a NewsTopBannerVH to the views of its inflated layout and later disconnects them. The
 * constructor looks up four required views by id and stores each one in the matching holder field.
 * unbind clears those fields again and may be called only once.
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

public class NewsTopBannerVH_ViewBinding implements Unbinder {

    private NewsTopBannerVH target;

    /**
     * Uses ButterKnife's required lookups, so if any of the four ids is missing from source, or
     * has another view type, the lookup throws instead of leaving the field null.
     */
    public NewsTopBannerVH_ViewBinding(NewsTopBannerVH target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_loop, "field 'viewPager'", BannerViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", SimpleCircleIndicator.class);
        target.loop_container = Utils.findRequiredViewAsType(source, R.id.loop_container, "field 'loop_container'", FrameLayout.class);
        target.ll_loop = Utils.findRequiredViewAsType(source, R.id.ll_loop, "field 'll_loop'", LoopLinearLayout.class);
    }

    @Override
    public void unbind() {
        NewsTopBannerVH target = this.target;
        // A second unbind finds target already null and throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.indicator = null;
        target.loop_container = null;
        target.ll_loop = null;
    }
}
