/*
 * Finds the ratio image by id and assigns it to the holder, then clears that field on unbind.
 */
package com.ixratia.app.module.tabHome.marktets;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.RatioByWidthImageView;

public class TemplateMarketsOnlyImgOperVH_ViewBinding implements Unbinder {

    private TemplateMarketsOnlyImgOperVH holder;

    public TemplateMarketsOnlyImgOperVH_ViewBinding(TemplateMarketsOnlyImgOperVH target, View source) {
        this.holder = target;

        target.ivSinglePic = Utils.findRequiredViewAsType(source, R.id.iv_item_feed, "field 'ivSinglePic'", RatioByWidthImageView.class);
    }

    @Override
    public void unbind() {
        TemplateMarketsOnlyImgOperVH target = holder;
        // The holder is nulled after this check, so unbinding twice throws.
        if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
        holder = null;

        target.ivSinglePic = null;
    }
}
