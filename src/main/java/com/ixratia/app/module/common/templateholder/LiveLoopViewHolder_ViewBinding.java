/*
 * Attaches a LiveLoopViewHolder to its layout by looking up the loop pager, the indicator and the
 * ratio container by id and assigning them to the holder's fields; unbind nulls the same three
 * fields.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.RatioFrameLayout;
import com.ixratia.app.ui.widget.banner.LoopView;
import com.ixratia.app.ui.widget.banner.SimpleCircleIndicator;

public class LiveLoopViewHolder_ViewBinding implements Unbinder {
    private LiveLoopViewHolder target;

    @UiThread
    public LiveLoopViewHolder_ViewBinding(LiveLoopViewHolder target, View source) {
        this.target = target;
        // A missing or wrongly typed view stops construction with an exception naming the quoted
        // field.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_loop, "field 'viewPager'", LoopView.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", SimpleCircleIndicator.class);
        target.loop_container = Utils.findRequiredViewAsType(source, R.id.loop_container, "field 'loop_container'", RatioFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target before the fields turns any second unbind into an IllegalStateException.
        LiveLoopViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.viewPager = null;
        target.indicator = null;
        target.loop_container = null;
    }
}
