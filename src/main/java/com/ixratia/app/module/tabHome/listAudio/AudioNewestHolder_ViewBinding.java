/*
 * Connects the six views that `AudioNewestHolder` uses to its inflated layout and disconnects them
 * again. The constructor looks up each view by id and casts it to the field's type, so a layout
 * without one of these ids, or with a view of another type, fails here instead of later. `unbind`
 * takes the target once, clears the stored reference and nulls every field, so the views can be
 * released when the holder is discarded.
 */
package com.ixratia.app.module.tabHome.listAudio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class AudioNewestHolder_ViewBinding implements Unbinder {
    private AudioNewestHolder target;

    public AudioNewestHolder_ViewBinding(AudioNewestHolder target, View source) {
        this.target = target;

        // The string argument names the field in the error raised when a view is missing or of the
        // wrong type.
        target.mOneKeyListenerTv = Utils.findRequiredViewAsType(source, R.id.audio_newest_all_listener_tv, "field 'mOneKeyListenerTv'", TextView.class);
        target.mMoreIv = Utils.findRequiredViewAsType(source, R.id.audio_newest_more_iv, "field 'mMoreIv'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.audio_newest_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mAudioTabTv = Utils.findRequiredViewAsType(source, R.id.audio_newest_audio_tab_tv, "field 'mAudioTabTv'", TextView.class);
        target.mArticleTabTv = Utils.findRequiredViewAsType(source, R.id.audio_newest_article_tab_tv, "field 'mArticleTabTv'", TextView.class);
        target.mFlashTabTv = Utils.findRequiredViewAsType(source, R.id.audio_newest_flash_tab_tv, "field 'mFlashTabTv'", TextView.class);
    }

    @Override
    public void unbind() {
        AudioNewestHolder target = this.target;
        // Clearing twice is treated as a programming error and throws instead of being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOneKeyListenerTv = null;
        target.mMoreIv = null;
        // The nested list is released along with the other views; the holder must not be bound
        // again after unbind.
        target.mRecyclerView = null;
        target.mAudioTabTv = null;
        target.mArticleTabTv = null;
        target.mFlashTabTv = null;
    }
}
