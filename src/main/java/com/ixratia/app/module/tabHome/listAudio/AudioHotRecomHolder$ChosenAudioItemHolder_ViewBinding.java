/*
 * Binds the two view fields of a ChosenAudioItemHolder to views found by id in the source view,
 * and sets them back to null on unbind. Each lookup fails if its id is missing or has the wrong
 * type. Calling unbind a second time throws, because the first call drops the target reference.
 */
package com.ixratia.app.module.tabHome.listAudio;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;

public class AudioHotRecomHolder$ChosenAudioItemHolder_ViewBinding implements Unbinder {
    private AudioHotRecomHolder.ChosenAudioItemHolder target;

    public AudioHotRecomHolder$ChosenAudioItemHolder_ViewBinding(AudioHotRecomHolder.ChosenAudioItemHolder target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.hot_blur_layout = Utils.findRequiredViewAsType(source, R.id.hot_blur_layout, "field 'hot_blur_layout'", BlurIconLayout.class);
    }

    @Override
    public void unbind() {
        AudioHotRecomHolder.ChosenAudioItemHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.hot_blur_layout = null;
    }
}
