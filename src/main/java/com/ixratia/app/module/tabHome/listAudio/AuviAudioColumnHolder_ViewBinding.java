/*
 * Binds the cover, name, update count, description and divider views of an audio column row into
 * AuviAudioColumnHolder's fields, and unbind clears them. The divider is found by findRequiredView
 * with no type check. The other views are cast to ImageView or TextView and fail if the id is
 * absent or the type differs. After unbind the holder reference is null, so a second unbind throws
 * IllegalStateException.
 */
package com.ixratia.app.module.tabHome.listAudio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class AuviAudioColumnHolder_ViewBinding implements Unbinder {
    private AuviAudioColumnHolder holder;

    public AuviAudioColumnHolder_ViewBinding(AuviAudioColumnHolder holder, View view) {
        this.holder = holder;
        holder.mCoverIv = Utils.findRequiredViewAsType(view, R.id.audio_column_cover_iv, "field 'mCoverIv'",
                ImageView.class);
        holder.mNameTv = Utils.findRequiredViewAsType(view, R.id.audio_column_name_tv, "field 'mNameTv'",
                TextView.class);
        holder.mUpdateTv = Utils.findRequiredViewAsType(view, R.id.audio_column_update_tv, "field 'mUpdateTv'",
                TextView.class);
        holder.mDescTv = Utils.findRequiredViewAsType(view, R.id.audio_column_description_tv, "field 'mDescTv'",
                TextView.class);
        holder.mDividerView = Utils.findRequiredView(view, R.id.audio_column_divider_view, "field 'mDividerView'");
    }

    @Override
    public void unbind() {
        AuviAudioColumnHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        holder.mCoverIv = null;
        holder.mNameTv = null;
        holder.mUpdateTv = null;
        holder.mDescTv = null;
        holder.mDividerView = null;
    }
}
