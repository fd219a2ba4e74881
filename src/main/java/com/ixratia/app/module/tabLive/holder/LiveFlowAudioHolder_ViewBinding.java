/*
 * Wires the four view fields of LiveFlowAudioHolder to views in its inflated layout and clears
 * them on unbind. tv_all_play needs no cast because its field is a plain View, while the others
 * are looked up and cast to their declared types; a missing or mistyped view throws in the
 * constructor.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class LiveFlowAudioHolder_ViewBinding implements Unbinder {

    private LiveFlowAudioHolder target;

    @UiThread
    public LiveFlowAudioHolder_ViewBinding(LiveFlowAudioHolder target, View source) {
        this.target = target;

        target.tv_all_play = Utils.findRequiredView(source, R.id.tv_all_play, "field 'tv_all_play'");
        target.rv_audio_list = Utils.findRequiredViewAsType(source, R.id.rv_audio_list, "field 'rv_audio_list'", RecyclerView.class);
        target.tv_live_flow_audio_more = Utils.findRequiredViewAsType(source, R.id.tv_live_flow_audio_more, "field 'tv_live_flow_audio_more'", TextView.class);
        target.tv_model_title = Utils.findRequiredViewAsType(source, R.id.tv_model_title, "field 'tv_model_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveFlowAudioHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the fields makes a repeated unbind throw IllegalStateException
        // rather than run again.
        this.target = null;

        target.tv_all_play = null;
        target.rv_audio_list = null;
        target.tv_live_flow_audio_more = null;
        target.tv_model_title = null;
    }
}
