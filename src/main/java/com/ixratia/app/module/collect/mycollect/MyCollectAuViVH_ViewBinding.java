/*
 * Connects the six view fields of MyCollectAuViVH, including the BlurIconLayout, to views in the
 * row layout by id. On unbind it nulls them, so the holder no longer refers to the views.
 */
package com.ixratia.app.module.collect.mycollect;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;

public class MyCollectAuViVH_ViewBinding implements Unbinder {
    private MyCollectAuViVH target;

    public MyCollectAuViVH_ViewBinding(MyCollectAuViVH target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the layout or the view is not of the given
        // class, and names the field in the message.
        target.img_cover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
        target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
        target.ivCheckBox = Utils.findRequiredViewAsType(source, R.id.iv_check_box, "field 'ivCheckBox'", ImageView.class);
        target.blurIconLayoutBlurIconBg = Utils.findRequiredViewAsType(source, R.id.blurIconLayout_blurIconBg, "field 'blurIconLayoutBlurIconBg'", BlurIconLayout.class);
    }

    @Override
    public void unbind() {
        MyCollectAuViVH target = this.target;
        // Unbinding twice throws, because target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_cover = null;
        target.tv_title = null;
        target.tv_info = null;
        target.tv_duration = null;
        target.ivCheckBox = null;
        target.blurIconLayoutBlurIconBg = null;
    }
}
