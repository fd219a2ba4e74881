/*
 * Binds the play and order controls of the list's header row into the control holder, and nulls
 * them again on unbind; a second unbind throws because the target is already cleared.
 */
package com.ixratia.app.module.detail.column;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class AudioHomeAdapter$ControlViewHolder_ViewBinding implements Unbinder {
    private AudioHomeAdapter.ControlViewHolder target;

    public AudioHomeAdapter$ControlViewHolder_ViewBinding(AudioHomeAdapter.ControlViewHolder target, View source) {
        this.target = target;

        // Both ids must exist in whichever header layout the adapter chose, album or default, or
        // construction fails.
        target.mPlayView = Utils.findRequiredViewAsType(source, R.id.play, "field 'mPlayView'", TextView.class);
        target.mOrderView = Utils.findRequiredViewAsType(source, R.id.order, "field 'mOrderView'", TextView.class);
    }

    @Override
    public void unbind() {
        AudioHomeAdapter.ControlViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPlayView = null;
        target.mOrderView = null;
    }
}
