/*
 * Looks up LatestAudioHolder's two buttons and its nested RecyclerView by id in the given root
 * view and stores them in its fields, then sets them back to null on unbind. The lookups throw if
 * a required view is missing, and also if the container_latest_audio view is not a RecyclerView,
 * so holder_audio_latest must contain all three ids.
 */
package com.ixratia.app.module.tabHome.listAudio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class LatestAudioHolder_ViewBinding<T extends LatestAudioHolder> implements Unbinder {
    protected T target;

    @UiThread
    public LatestAudioHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tv_listen_on_key_down = Utils.findRequiredView(source, R.id.tv_listen_on_key_down, "field 'tv_listen_on_key_down'");
        target.fl_lookup_latest_audios = Utils.findRequiredView(source, R.id.fl_lookup_latest_audios, "field 'fl_lookup_latest_audios'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.container_latest_audio, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Clearing target before the fields makes a second unbind call throw instead of repeating
        // the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_listen_on_key_down = null;
        target.fl_lookup_latest_audios = null;
        target.recyclerView = null;
    }
}
