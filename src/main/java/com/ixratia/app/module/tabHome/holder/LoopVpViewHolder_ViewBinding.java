/*
 * Looks up the four views of LoopVpViewHolder by id in the given root view and stores them in its
 * fields, then sets those fields back to null on unbind. ButterKnife's findRequiredViewAsType
 * throws if a view is missing or of the wrong type, so the holder_loop_vp layout must contain all
 * four ids.
 */
package com.ixratia.app.module.tabHome.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.baiiu.autoloopviewpager.AutoLoopViewPager;
import com.baiiu.autoloopviewpager.indicator.SimpleCircleIndicator;

public class LoopVpViewHolder_ViewBinding<T extends LoopVpViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public LoopVpViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_loop, "field 'viewPager'", AutoLoopViewPager.class);
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", SimpleCircleIndicator.class);
        target.tv_ad = Utils.findRequiredViewAsType(source, R.id.tv_ad, "field 'tv_ad'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tv_description = null;
        target.indicator = null;
        target.tv_ad = null;
    }
}
