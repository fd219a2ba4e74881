/*
 * Wires LoopVpGuoQingViewHolder's four annotated view fields to views in its layout and clears
 * them again. The constructor looks up each view by id in the source view and assigns it to the
 * holder; unbind sets the fields back to null and may run only once.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.RatioFrameLayout;
import com.ixratia.app.ui.widget.banner.LoopView;
import com.ixratia.app.ui.widget.banner.SimpleCircleIndicator;

public class LoopVpGuoQingViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound; null once unbind has run.
     */
    private LoopVpGuoQingViewHolder target;

    @UiThread
    public LoopVpGuoQingViewHolder_ViewBinding(LoopVpGuoQingViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is of
        // another type, naming the field in the message.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_loop, "field 'viewPager'", LoopView.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", SimpleCircleIndicator.class);
        target.loop_container = Utils.findRequiredViewAsType(source, R.id.loop_container, "field 'loop_container'", RatioFrameLayout.class);
        target.iv_banner_bg = Utils.findRequiredViewAsType(source, R.id.iv_banner_bg, "field 'iv_banner_bg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoopVpGuoQingViewHolder target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the holder outlive its views without keeping them reachable.
        target.viewPager = null;
        target.indicator = null;
        target.loop_container = null;
        target.iv_banner_bg = null;
    }
}
