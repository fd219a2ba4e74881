/*
 * Attaches the four views of KrCommonAudioVH by looking each up by id in the source view, with the
 * typed lookups also casting to the field type. unbind detaches them again: it nulls every field
 * and throws IllegalStateException if called a second time.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class KrCommonAudioVH_ViewBinding implements Unbinder {
    private KrCommonAudioVH target;

    @UiThread
    public KrCommonAudioVH_ViewBinding(KrCommonAudioVH target, View source) {
        this.target = target;

        target.tv_listener = Utils.findRequiredView(source, R.id.tv_listener, "field 'tv_listener'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.container_latest_audio, "field 'recyclerView'", RecyclerView.class);
        target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
        target.tv_audio_title = Utils.findRequiredViewAsType(source, R.id.tv_audio_title, "field 'tv_audio_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KrCommonAudioVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first is what makes a repeated unbind throw.
        this.target = null;

        target.tv_listener = null;
        target.recyclerView = null;
        target.tv_more = null;
        target.tv_audio_title = null;
    }
}
