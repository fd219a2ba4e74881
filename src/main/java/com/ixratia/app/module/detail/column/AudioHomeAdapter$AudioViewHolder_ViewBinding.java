/*
 * Binds the six row views of an audio list item from an inflated row into the holder's fields, and
 * clears them again on unbind. The constructor must run once per holder before bind touches those
 * fields. Unbind may run only once: a second call finds the target already null and throws.
 */
package com.ixratia.app.module.detail.column;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class AudioHomeAdapter$AudioViewHolder_ViewBinding implements Unbinder {
    private AudioHomeAdapter.AudioViewHolder target;

    public AudioHomeAdapter$AudioViewHolder_ViewBinding(AudioHomeAdapter.AudioViewHolder target, View source) {
        this.target = target;

        // Each lookup is required, so a row layout that lacks one of these ids fails here at
        // construction rather than later in bind.
        target.mDownloadView = Utils.findRequiredView(source, R.id.download, "field 'mDownloadView'");
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
        target.mDescView = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDescView'", TextView.class);
        target.menu = Utils.findRequiredView(source, R.id.audio_menu, "field 'menu'");
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.iv_play_pause = Utils.findRequiredView(source, R.id.iv_play_pause, "field 'iv_play_pause'");
    }

    @Override
    public void unbind() {
        AudioHomeAdapter.AudioViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDownloadView = null;
        target.mTitleView = null;
        target.mDescView = null;
        target.menu = null;
        target.line = null;
        target.iv_play_pause = null;
    }
}
