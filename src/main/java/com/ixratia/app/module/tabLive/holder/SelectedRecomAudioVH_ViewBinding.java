/*
 * Connects SelectedRecomAudioVH's five view fields to views found by id under the given root view.
 * Utils.findRequiredView and findRequiredViewAsType throw when a view is missing or of another
 * type, naming the field in the message. unbind sets those fields back to null.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.ItemRecyclerView;

public class SelectedRecomAudioVH_ViewBinding implements Unbinder {
    private SelectedRecomAudioVH holder;

    public SelectedRecomAudioVH_ViewBinding(SelectedRecomAudioVH holder, View vi) {
        this.holder = holder;
        holder.mPlayAllLayout = Utils.findRequiredView(vi, R.id.auvi_selected_recom_audio_play_layout, "field 'mPlayAllLayout'");
        holder.mPlayIv = Utils.findRequiredViewAsType(vi, R.id.auvi_selected_recom_audio_play_iv, "field 'mPlayIv'", ImageView.class);
        holder.mAudioRecyclerView = Utils.findRequiredViewAsType(vi, R.id.auvi_selected_recom_audio_recycler_view, "field 'mAudioRecyclerView'", ItemRecyclerView.class);
        holder.mMoreIv = Utils.findRequiredViewAsType(vi, R.id.auvi_selected_recom_audio_more_iv, "field 'mMoreIv'", ImageView.class);
        holder.mTitleTv = Utils.findRequiredViewAsType(vi, R.id.auvi_selected_recom_audio_title_tv, "field 'mTitleTv'", TextView.class);
    }

    @Override
    public void unbind() {
        SelectedRecomAudioVH holder = this.holder;
        // A second unbind throws because the first one cleared the holder reference.
        if (holder == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing the holder reference first makes any further unbind call fail at the check
        // above.
        this.holder = null;
        holder.mPlayAllLayout = null;
        holder.mPlayIv = null;
        holder.mAudioRecyclerView = null;
        holder.mMoreIv = null;
        holder.mTitleTv = null;
    }
}
