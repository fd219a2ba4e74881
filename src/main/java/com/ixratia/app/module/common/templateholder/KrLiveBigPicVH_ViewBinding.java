/*
 * Fills the four view fields of a big-picture live card from its item view and later clears them,
 * tying the holder's fields to the layout's ids.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.base.widget.RatioByWidthImageView;
import com.ixratia.app.ui.widget.LiveTagsViewTop;

public class KrLiveBigPicVH_ViewBinding implements Unbinder {
    private KrLiveBigPicVH target;

    @UiThread
    public KrLiveBigPicVH_ViewBinding(KrLiveBigPicVH target, View source) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivMain = Utils.findRequiredViewAsType(source, R.id.iv_main, "field 'ivMain'",
                RatioByWidthImageView.class);
        target.live_top = Utils.findRequiredViewAsType(source, R.id.v_tags, "field 'live_top'", LiveTagsViewTop.class);
        target.blur_layout = Utils.findRequiredViewAsType(source, R.id.blur_layout, "field 'blur_layout'",
                BlurIconLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target before nulling the fields makes a second unbind throw, and the nulled
        // fields stop the holder from keeping the views alive.
        KrLiveBigPicVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivMain = null;
        target.live_top = null;
        target.blur_layout = null;
    }
}
