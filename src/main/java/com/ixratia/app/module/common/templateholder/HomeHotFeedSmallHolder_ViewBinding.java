/*
 * Fills the hot-list holder's annotated fields from the inflated row by id and clears them in
 * unbind. The holder's constructor uses itemFeed and tv_more, so this binding must finish before
 * that code runs. Any absent id or wrong view type fails with the quoted field name.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;

public class HomeHotFeedSmallHolder_ViewBinding implements Unbinder {
    private HomeHotFeedSmallHolder target;

    public HomeHotFeedSmallHolder_ViewBinding(HomeHotFeedSmallHolder target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        // itemFeed is found by R.id.item_feed, the same id the holder also uses as a tag key for
        // the route.
        target.itemFeed = Utils.findRequiredViewAsType(source, R.id.item_feed, "field 'itemFeed'", ConstraintLayout.class);
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tv_collect'", TextView.class);
        target.v_tags = Utils.findRequiredViewAsType(source, R.id.v_tags, "field 'v_tags'", TextView.class);
        // The field iv_hot is filled from R.id.tv_hot and must be an ImageView, even though the id
        // name begins with tv.
        target.iv_hot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'iv_hot'", ImageView.class);
        target.v_has_top = Utils.findRequiredViewAsType(source, R.id.v_has_top, "field 'v_has_top'", TextView.class);
        target.tv_ad_tag = Utils.findRequiredViewAsType(source, R.id.tv_ad_tag, "field 'tv_ad_tag'", TextView.class);
        target.tvVideoDuration = Utils.findRequiredViewAsType(source, R.id.tv_video_duration, "field 'tvVideoDuration'", TextView.class);
        target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
        // blurLayout wraps the duration badge that the -400002 case shows or hides.
        target.blurLayout = Utils.findRequiredViewAsType(source, R.id.blur_layout, "field 'blurLayout'", BlurIconLayout.class);
        target.cl_footer = Utils.findRequiredViewAsType(source, R.id.cl_footer, "field 'cl_footer'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        HomeHotFeedSmallHolder target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All thirteen fields set in the constructor are nulled here in the same order.
        target.imageView = null;
        target.itemFeed = null;
        target.tv_description = null;
        target.tv_title = null;
        target.tv_collect = null;
        target.v_tags = null;
        target.iv_hot = null;
        target.v_has_top = null;
        target.tv_ad_tag = null;
        target.tvVideoDuration = null;
        target.tv_more = null;
        target.blurLayout = null;
        target.cl_footer = null;
    }
}
