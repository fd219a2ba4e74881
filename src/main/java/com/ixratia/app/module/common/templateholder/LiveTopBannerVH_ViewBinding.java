/*
 * Wires the live banner holder's pager, indicator and container fields to their views by id and
 * clears them on unbind.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.banner.SimpleCircleIndicator;
import com.zhpan.bannerview.BannerViewPager;

public class LiveTopBannerVH_ViewBinding implements Unbinder {
    private LiveTopBannerVH target;

    @UiThread
    public LiveTopBannerVH_ViewBinding(LiveTopBannerVH target, View source) {
        this.target = target;

        // Required lookups fail here if an id is missing or the view has another type; the cast
        // does not check the pager's generic type.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_loop, "field 'viewPager'", BannerViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", SimpleCircleIndicator.class);
        target.loop_container = Utils.findRequiredViewAsType(source, R.id.loop_container, "field 'loop_container'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared before the fields, so a repeated unbind throws instead of running
        // twice.
        LiveTopBannerVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.indicator = null;
        target.loop_container = null;
    }
}
