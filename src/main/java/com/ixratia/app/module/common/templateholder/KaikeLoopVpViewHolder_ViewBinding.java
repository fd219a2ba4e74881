/*
 * Assigns KaikeLoopVpViewHolder's five annotated view fields from its layout and clears them on
 * unbind. Each lookup fails with an error naming the field if its id is missing. loop_container is
 * fetched as a plain View, and the other fields are cast to their declared types.
 */
package com.ixratia.app.module.common.templateholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.banner.LoopView;
import com.ixratia.app.ui.widget.banner.SimpleCircleIndicator;

public class KaikeLoopVpViewHolder_ViewBinding<T extends KaikeLoopVpViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public KaikeLoopVpViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_loop, "field 'viewPager'", LoopView.class);
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", SimpleCircleIndicator.class);
        target.loop_container = Utils.findRequiredView(source, R.id.loop_container, "field 'loop_container'");
        target.tv_ad = Utils.findRequiredViewAsType(source, R.id.tv_ad, "field 'tv_ad'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws because the first one already nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewPager = null;
        target.tv_description = null;
        target.indicator = null;
        target.loop_container = null;
        target.tv_ad = null;

        // Releases the holder so this binding cannot touch it again.
        this.target = null;
    }
}
