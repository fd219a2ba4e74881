/*
 * Wires LoopVpViewHolder's four annotated view fields to views in its layout and clears them. The
 * constructor finds each view by id in the source view and stores it on the holder; unbind nulls
 * the fields and may run only once.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.RatioFrameLayout;
import com.ixratia.app.ui.widget.LoopLinearLayout;
import com.ixratia.app.ui.widget.banner.LoopView;
import com.ixratia.app.ui.widget.banner.SimpleCircleIndicator;

public class LoopVpViewHolder_ViewBinding implements Unbinder {
    /**
     * The bound holder; null after unbind.
     */
    private LoopVpViewHolder target;

    @UiThread
    public LoopVpViewHolder_ViewBinding(LoopVpViewHolder target, View source) {
        this.target = target;

        // Throws if a required id is missing or holds a view of the wrong type, naming the field.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_loop, "field 'viewPager'", LoopView.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", SimpleCircleIndicator.class);
        target.loop_container = Utils.findRequiredViewAsType(source, R.id.loop_container, "field 'loop_container'", RatioFrameLayout.class);
        target.ll_loop = Utils.findRequiredViewAsType(source, R.id.ll_loop, "field 'll_loop'", LoopLinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoopVpViewHolder target = this.target;
        // Calling unbind twice throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the references lets the views be collected while the holder lives on.
        target.viewPager = null;
        target.indicator = null;
        target.loop_container = null;
        target.ll_loop = null;
    }
}
