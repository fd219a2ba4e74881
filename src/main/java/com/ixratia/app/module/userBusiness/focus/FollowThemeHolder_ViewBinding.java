/*
 * Fills FollowThemeHolder's annotated view fields from the row's view, including the root
 * RelativeLayout whose background bind resets, and clears them again in unbind. Every lookup is
 * required, so a missing id or a view of another type fails at construction. Click listeners are
 * not set here, because the holder attaches them in bind.
 */
package com.ixratia.app.module.userBusiness.focus;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class FollowThemeHolder_ViewBinding implements Unbinder {

    private FollowThemeHolder holder;

    public FollowThemeHolder_ViewBinding(FollowThemeHolder holder, View source) {
        this.holder = holder;
        holder.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", ImageView.class);
        holder.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
        holder.ivAudioMark = Utils.findRequiredViewAsType(source, R.id.iv_audio_mark, "field 'ivAudioMark'", ImageView.class);
        holder.tvLatestTitle = Utils.findRequiredViewAsType(source, R.id.tv_latest_title, "field 'tvLatestTitle'", TextView.class);
        // Must be a RelativeLayout in the layout, or the typed lookup fails.
        holder.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", RelativeLayout.class);
        holder.ivFollow = Utils.findRequiredViewAsType(source, R.id.iv_my_follow, "field 'ivFollow'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Calling unbind twice throws, since the holder reference is set to null on the first
        // call.
        FollowThemeHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        holder.mAvatarView = null;
        holder.mNameView = null;
        holder.ivAudioMark = null;
        holder.tvLatestTitle = null;
        holder.item = null;
        holder.ivFollow = null;
    }
}
