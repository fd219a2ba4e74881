/*
 * Finds the title text and the recommend and more images in an audio title row's layout, and
 * stores them in the AudioTitleHolder's fields. unbind later clears those fields. ButterKnife's
 * findRequiredViewAsType throws if an id is missing or the view has another type, so the layout
 * must hold all three views.
 */
package com.ixratia.app.module.tabHome.listAudio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class AudioTitleHolder_ViewBinding implements Unbinder {
    private AudioTitleHolder holder;

    public AudioTitleHolder_ViewBinding(AudioTitleHolder holder, View view) {
        this.holder = holder;
        holder.mTitleTv = Utils.findRequiredViewAsType(view, R.id.audio_title_content_tv, "field 'mTitleTv'",
                TextView.class);
        holder.mRecomIv = Utils.findRequiredViewAsType(view, R.id.audio_title_recom_iv, "field 'mRecomIv'",
                ImageView.class);
        holder.mMoreIv = Utils.findRequiredViewAsType(view, R.id.audio_title_more_iv, "field 'mMoreIv'",
                ImageView.class);
    }

    @Override
    public void unbind() {
        AudioTitleHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The holder reference is dropped first, so a second unbind call hits the check above and
        // throws.
        this.holder = null;
        holder.mTitleTv = null;
        holder.mRecomIv = null;
        holder.mMoreIv = null;
    }
}
