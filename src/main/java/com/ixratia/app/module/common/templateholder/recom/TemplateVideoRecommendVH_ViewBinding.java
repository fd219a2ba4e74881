/*
 * Looks up each view that a TemplateVideoRecommendVH holder needs by its id under a source view,
 * stores it in the holder's field, and clears those fields again on unbind. The constructor fills
 * every field through ButterKnife's required-view lookups, which fail when an id is absent or the
 * view has another type. The instance keeps the holder so that unbind can null the same fields
 * later, and a binding can be unbound only once.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.base.widget.RatioFrameLayout;

public class TemplateVideoRecommendVH_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this binding fills; unbind sets it to null, and that null is what marks
     * the binding as cleared.
     */
    private TemplateVideoRecommendVH target;

    /**
     * Each lookup passes a field description string that the lookup helper uses in its error
     * message when the view cannot be found or cast.
     */
    public TemplateVideoRecommendVH_ViewBinding(TemplateVideoRecommendVH target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
        target.tv_video_time = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'tv_video_time'", TextView.class);
        target.iv_author_face = Utils.findRequiredViewAsType(source, R.id.iv_author_face, "field 'iv_author_face'", ImageView.class);
        target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", RatioFrameLayout.class);
        target.v_tags = Utils.findRequiredViewAsType(source, R.id.v_tags, "field 'v_tags'", TextView.class);
        target.tv_follow_target_title = Utils.findRequiredViewAsType(source, R.id.tv_follow_target_title, "field 'tv_follow_target_title'", TextView.class);
        target.tv_publish_time = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'tv_publish_time'", TextView.class);
        target.iv_follow_btn = Utils.findRequiredViewAsType(source, R.id.iv_follow_btn, "field 'iv_follow_btn'", TextView.class);
        target.blurIconLayout_blurIconBg = Utils.findRequiredViewAsType(source, R.id.blurIconLayout_blurIconBg, "field 'blurIconLayout_blurIconBg'", BlurIconLayout.class);
        target.blurIconLayout_ad_play = Utils.findRequiredViewAsType(source, R.id.blurIconLayout_ad_play, "field 'blurIconLayout_ad_play'", BlurIconLayout.class);
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        // Looked up as a plain View, with no cast, so any view type under this id is accepted.
        target.rl_author_info_root = Utils.findRequiredView(source, R.id.rl_author_info_root, "field 'rl_author_info_root'");
    }

    @Override
    public void unbind() {
        TemplateVideoRecommendVH target = this.target;
        // A second call finds target already null and throws instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the holder's fields drops its references to the views, so the holder no longer
        // keeps them alive after unbind.
        target.tv_title = null;
        target.iv_cover = null;
        target.tv_video_time = null;
        target.iv_author_face = null;
        target.fl_container = null;
        target.v_tags = null;
        target.tv_follow_target_title = null;
        target.tv_publish_time = null;
        target.iv_follow_btn = null;
        target.blurIconLayout_blurIconBg = null;
        target.blurIconLayout_ad_play = null;
        target.tv_status = null;
        target.rl_author_info_root = null;
    }
}
