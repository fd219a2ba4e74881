/*
 * Connects VerticalVideoSetItemHolder's view fields to the views of an inflated item layout, and
 * releases them again. The constructor looks up each id in source with butterknife's Utils
 * helpers; these throw an IllegalStateException that names the given field description when a
 * required view is missing, and the typed variants also cast to the field's type. unbind nulls
 * every field the constructor set and works only once; this object keeps its reference to the
 * holder only between the two calls.
 */
package com.ixratia.app.player;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.favorite.FavoriteView;
import com.ixratia.app.ui.widget.AuthenticationTag;

public class VerticalVideoSetItemHolder_ViewBinding implements Unbinder {

    private VerticalVideoSetItemHolder holder;

    /**
     * Must run before the holder touches any of these fields; the holder is kept so unbind can
     * reach it.
     */
    public VerticalVideoSetItemHolder_ViewBinding(VerticalVideoSetItemHolder holder, View source) {
        this.holder = holder;
        holder.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", RelativeLayout.class);
        holder.pb_bottom_progressbar = Utils.findRequiredViewAsType(source,
                R.id.pb_bottom_progressbar,
                "field 'pb_bottom_progressbar'",
                ProgressBar.class);
        // This view and the next are assigned as plain View, so no type cast is checked for them.
        holder.rl_video_loading_progress_root = Utils.findRequiredView(source,
                R.id.rl_video_loading_progress_root,
                "field 'rl_video_loading_progress_root'");
        holder.v_video_loading_progress = Utils.findRequiredView(source,
                R.id.v_video_loading_progress,
                "field 'v_video_loading_progress'");
        holder.iv_cover_vertical = Utils.findRequiredViewAsType(source,
                R.id.iv_cover_vertical,
                "field 'iv_cover_vertical'",
                ImageView.class);
        holder.iv_cover_landscape_fg = Utils.findRequiredViewAsType(source,
                R.id.iv_cover_landscape_fg,
                "field 'iv_cover_landscape_fg'",
                ImageView.class);
        holder.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", FavoriteView.class);
        holder.iv_comment = Utils.findRequiredViewAsType(source,
                R.id.iv_comment,
                "field 'iv_comment'",
                ImageView.class);
        holder.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
        holder.iv_author = Utils.findRequiredViewAsType(source, R.id.iv_author, "field 'iv_author'", ImageView.class);
        holder.iv_collect = Utils.findRequiredViewAsType(source,
                R.id.iv_collect,
                "field 'iv_collect'",
                FavoriteView.class);
        holder.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
        holder.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
        holder.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tv_collect'", TextView.class);
        holder.tv_like = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tv_like'", TextView.class);
        holder.rl_collect = Utils.findRequiredViewAsType(source,
                R.id.rl_collect,
                "field 'rl_collect'",
                ViewGroup.class);
        holder.rl_comment = Utils.findRequiredViewAsType(source,
                R.id.rl_comment,
                "field 'rl_comment'",
                ViewGroup.class);
        holder.rl_like = Utils.findRequiredViewAsType(source, R.id.rl_like, "field 'rl_like'", ViewGroup.class);
        holder.rl_share = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rl_share'", ViewGroup.class);
        holder.iv_user_type_flag = Utils.findRequiredViewAsType(source,
                R.id.iv_user_type_flag,
                "field 'iv_user_type_flag'",
                AuthenticationTag.class);
        // The id vertical_set_video_follow_iv fills mFollowIv, so the field name and the id differ
        // here.
        holder.mFollowIv = Utils.findRequiredViewAsType(source,
                R.id.vertical_set_video_follow_iv,
                "field 'mFollowIv'",
                ImageView.class);
    }

    @Override
    public void unbind() {
        // holder is copied to a local and nulled before the fields are cleared; a second call
        // finds it null and throws, so each binding may be unbound only once.
        VerticalVideoSetItemHolder target = holder;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            holder = null;
            // After this, every view field on the holder is null, so holder methods that use views
            // must not run after unbind.
            target.fl_container = null;
            target.pb_bottom_progressbar = null;
            target.rl_video_loading_progress_root = null;
            target.v_video_loading_progress = null;
            target.iv_cover_vertical = null;
            target.iv_cover_landscape_fg = null;
            target.iv_like = null;
            target.iv_comment = null;
            target.iv_share = null;
            target.iv_author = null;
            target.iv_collect = null;
            target.tv_share = null;
            target.tv_comment = null;
            target.tv_collect = null;
            target.tv_like = null;
            target.rl_collect = null;
            target.rl_comment = null;
            target.rl_like = null;
            target.rl_share = null;
            target.iv_user_type_flag = null;
            target.mFollowIv = null;
        }
    }
}
