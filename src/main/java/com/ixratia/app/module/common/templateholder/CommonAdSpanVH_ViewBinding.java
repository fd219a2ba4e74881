/*
 * Fills the three view fields of CommonAdSpanVH from a root view by id, and clears them on unbind.
 * Each lookup checks the view exists and casts it to the field's type. unbind may run once; a
 * later call throws IllegalStateException.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;

public class CommonAdSpanVH_ViewBinding implements Unbinder {

    private CommonAdSpanVH target;

    public CommonAdSpanVH_ViewBinding(CommonAdSpanVH target, View source) {
        // Holds the target only until unbind, which clears it and the target's fields.
        this.target = target;
        target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.item_common_ad_span_cover_iv, "field " +
                "'mCoverIv'", ImageView.class);
        target.mCloseTv = Utils.findRequiredViewAsType(source, R.id.item_common_ad_span_close_tv, "field " +
                "'mCloseTv'", TextView.class);
        target.mBlurIconLayout = Utils.findRequiredViewAsType(source, R.id.item_common_ad_span_tag_blur_layout,
                "field 'mBlurIconLayout'", BlurIconLayout.class);
    }

    @Override
    public void unbind() {
        CommonAdSpanVH target = this.target;
        // Rejects a repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCoverIv = null;
        target.mCloseTv = null;
        target.mBlurIconLayout = null;
    }
}
