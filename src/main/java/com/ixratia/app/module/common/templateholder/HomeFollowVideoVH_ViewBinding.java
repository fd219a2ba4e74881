/*
 * Fills the video holder's annotated fields from the inflated row by id and clears them in unbind.
 * The field tvCollect is filled from R.id.tv_collect, so the field name and the id name differ.
 * Each lookup fails with the quoted field name if the id is absent or the view has another type.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.base.widget.RatioFrameLayout;

public class HomeFollowVideoVH_ViewBinding implements Unbinder {
    private HomeFollowVideoVH target;

    public HomeFollowVideoVH_ViewBinding(HomeFollowVideoVH target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
        target.tv_video_time = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'tv_video_time'", TextView.class);
        target.tv_publish_time = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'tv_publish_time'", TextView.class);
        // fl_container must be filled here before the holder's constructor calls setRatio on it,
        // since the constructor reads it right after inflation.
        target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", RatioFrameLayout.class);
        target.blurIconLayout_blurIconBg = Utils.findRequiredViewAsType(source, R.id.blurIconLayout_blurIconBg, "field 'blurIconLayout_blurIconBg'", BlurIconLayout.class);
        target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeFollowVideoVH target = this.target;
        // A second unbind throws because target was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is nulled here, so no view reference outlives the
        // binding.
        target.tv_title = null;
        target.iv_cover = null;
        target.tv_video_time = null;
        target.tv_publish_time = null;
        target.fl_container = null;
        target.blurIconLayout_blurIconBg = null;
        target.tvCollect = null;
    }
}
