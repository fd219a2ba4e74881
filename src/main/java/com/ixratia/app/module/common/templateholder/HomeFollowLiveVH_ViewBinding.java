/*
 * Finds the four views of HomeFollowLiveVH by id, checking each one's class, and assigns them to
 * the holder; unbind nulls them and throws if called again.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.base.widget.RatioByWidthImageView;
import com.ixratia.app.ui.widget.LiveTagsViewTop;

public class HomeFollowLiveVH_ViewBinding implements Unbinder {

    private HomeFollowLiveVH target;

    public HomeFollowLiveVH_ViewBinding(HomeFollowLiveVH target, View source) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'",
                TextView.class);
        target.ivMain = Utils.findRequiredViewAsType(source, R.id.iv_main, "field 'ivMain'",
                RatioByWidthImageView.class);
        // The field live_top is filled from the view with id v_tags, so renaming either side must
        // keep this pair in step.
        target.live_top = Utils.findRequiredViewAsType(source, R.id.v_tags, "field 'live_top'",
                LiveTagsViewTop.class);
        target.blur_layout = Utils.findRequiredViewAsType(source, R.id.blur_layout, "field 'blur_layout'",
                BlurIconLayout.class);
    }

    @Override
    public void unbind() {
        HomeFollowLiveVH target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes any repeated unbind hit the null check above.
        this.target = null;

        target.tvTitle = null;
        target.ivMain = null;
        target.live_top = null;
        target.blur_layout = null;
    }
}
