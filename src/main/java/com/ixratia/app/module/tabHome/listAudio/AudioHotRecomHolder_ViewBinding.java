/*
 * Finds the RecyclerView of an AudioHotRecomHolder by id in the source view and assigns it to the
 * holder's field. unbind sets the field back to null, and a second unbind call throws.
 */
package com.ixratia.app.module.tabHome.listAudio;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class AudioHotRecomHolder_ViewBinding implements Unbinder {
    private AudioHotRecomHolder target;

    public AudioHotRecomHolder_ViewBinding(AudioHotRecomHolder target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AudioHotRecomHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
