/*
 * Fills the four view fields of AudioTopBannerVH from a root view by id, and clears them again on
 * unbind. findRequiredViewAsType looks up each view and casts it to the expected type, using the
 * quoted field name in its error. unbind may run only once; a second call throws.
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

public class AudioTopBannerVH_ViewBinding implements Unbinder {

    private AudioTopBannerVH target;

    public AudioTopBannerVH_ViewBinding(AudioTopBannerVH target, View source) {
        // The target is kept so unbind can null the same holder's fields later.
        this.target = target;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_loop, "field 'viewPager'",
                BannerViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'",
                SimpleCircleIndicator.class);
        target.loop_container = Utils.findRequiredViewAsType(source, R.id.loop_container, "field 'loop_container'",
                FrameLayout.class);
        target.ll_loop = Utils.findRequiredViewAsType(source, R.id.ll_loop, "field 'll_loop'", LoopLinearLayout.class);
    }

    @Override
    public void unbind() {
        AudioTopBannerVH target = this.target;
        // A cleared target marks a completed unbind, so a repeated call is rejected instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.indicator = null;
        target.loop_container = null;
        target.ll_loop = null;
    }
}
