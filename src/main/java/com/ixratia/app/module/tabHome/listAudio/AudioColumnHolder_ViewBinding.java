/*
 * Connects the four views that `AudioColumnHolder` uses to the inflated layout and disconnects
 * them again. The constructor looks up each view by id and casts it, failing if a view is missing
 * or has the wrong type. `unbind` nulls the same fields and can run only once.
 */
package com.ixratia.app.module.tabHome.listAudio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class AudioColumnHolder_ViewBinding implements Unbinder {
    private AudioColumnHolder target;

    public AudioColumnHolder_ViewBinding(AudioColumnHolder target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.update = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'update'", TextView.class);
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    }

    @Override
    public void unbind() {
        AudioColumnHolder target = this.target;
        // A second unbind throws, so the owner must call it exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.tv_title = null;
        target.update = null;
        target.tv_description = null;
    }
}
