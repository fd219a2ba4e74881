/*
 * Connects a VideoSetItemHolder to the views of its item layout. The constructor looks up each
 * view by resource id inside the given root view and stores it in the matching holder field.
 * unbind later sets every one of those fields to null. Between the two calls the binding keeps the
 * holder in its own target field, which is how unbind detects a second call. Views used only as
 * plain View, such as the follow, action and mask areas, are fetched without a type check; the
 * rest are checked against TextView, ImageView, ViewGroup or RatioFrameLayout.
 */
package com.ixratia.app.player;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.RatioFrameLayout;

public class VideoSetItemHolder_ViewBinding implements Unbinder {
    private VideoSetItemHolder target;

    /**
     * Runs every lookup at once against source, so each listed id must exist in the inflated
     * layout. A missing id, or a view of the wrong class, makes the ButterKnife helper throw here
     * with the field name in its message, instead of leaving a null field to fail later.
     */
    public VideoSetItemHolder_ViewBinding(VideoSetItemHolder target, View source) {
        this.target = target;
        target.item_video_list = Utils.findRequiredViewAsType(source, R.id.item_video_list, "field 'item_video_list'", ViewGroup.class);
        target.iv_author_pic = Utils.findRequiredViewAsType(source, R.id.iv_author_pic, "field 'iv_author_pic'", ImageView.class);
        target.tv_author_name = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tv_author_name'", TextView.class);
        target.ll_follow = Utils.findRequiredView(source, R.id.ll_follow, "field 'll_follow'");
        target.v_follow = Utils.findRequiredView(source, R.id.v_follow, "field 'v_follow'");
        target.tv_follow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'", TextView.class);
        target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", RatioFrameLayout.class);
        target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.iv_video_play = Utils.findRequiredViewAsType(source, R.id.iv_video_play, "field 'iv_video_play'", ImageView.class);
        target.v_video_part_mask = Utils.findRequiredView(source, R.id.v_video_part_mask, "field 'v_video_part_mask'");
        target.rl_video_praise = Utils.findRequiredView(source, R.id.rl_video_praise, "field 'rl_video_praise'");
        target.rl_video_collection = Utils.findRequiredView(source, R.id.rl_video_collection, "field 'rl_video_collection'");
        target.rl_video_comment = Utils.findRequiredView(source, R.id.rl_video_comment, "field 'rl_video_comment'");
        target.rl_video_share = Utils.findRequiredView(source, R.id.rl_video_share, "field 'rl_video_share'");
        target.tv_video_praise = Utils.findRequiredViewAsType(source, R.id.tv_video_praise, "field 'tv_video_praise'", TextView.class);
        target.tv_video_collection = Utils.findRequiredViewAsType(source, R.id.tv_video_collection, "field 'tv_video_collection'", TextView.class);
        target.tv_video_comment = Utils.findRequiredViewAsType(source, R.id.tv_video_comment, "field 'tv_video_comment'", TextView.class);
        target.tv_video_share = Utils.findRequiredViewAsType(source, R.id.tv_video_share, "field 'tv_video_share'", TextView.class);
        target.video_time = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'video_time'", TextView.class);
        target.ll_video_action = Utils.findRequiredView(source, R.id.ll_video_action, "field 'll_video_action'");
        target.rl_author = Utils.findRequiredView(source, R.id.rl_author, "field 'rl_author'");
        target.fl_player_above = Utils.findRequiredView(source, R.id.fl_player_above, "field 'fl_player_above'");
    }

    @Override
    public void unbind() {
        VideoSetItemHolder target = this.target;
        // A null target means unbind already ran, so a second call fails instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference lets the layout be collected while the holder object lives
        // on; after this point the holder's view fields must not be used.
        target.item_video_list = null;
        target.iv_author_pic = null;
        target.tv_author_name = null;
        target.ll_follow = null;
        target.v_follow = null;
        target.tv_follow = null;
        target.fl_container = null;
        target.iv_cover = null;
        target.tv_title = null;
        target.iv_video_play = null;
        target.v_video_part_mask = null;
        target.rl_video_praise = null;
        target.rl_video_collection = null;
        target.rl_video_comment = null;
        target.rl_video_share = null;
        target.tv_video_praise = null;
        target.tv_video_collection = null;
        target.tv_video_comment = null;
        target.tv_video_share = null;
        target.video_time = null;
        target.ll_video_action = null;
        target.rl_author = null;
        target.fl_player_above = null;
    }
}
