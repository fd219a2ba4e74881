/*
 * ButterKnife binding for AuviLiveViewHolder. It assigns the two half layouts by id and clears
 * them on unbind.
 */
package com.ixratia.app.ui.holder;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class AuviLiveViewHolder_ViewBinding implements Unbinder {
    private AuviLiveViewHolder target;

    public AuviLiveViewHolder_ViewBinding(AuviLiveViewHolder target, View source) {
        this.target = target;

        target.mLeftLayout = Utils.findRequiredViewAsType(source, R.id.live_process_small_left_layout, "field 'mLeftLayout'", ConstraintLayout.class);
        target.mRightLayout = Utils.findRequiredViewAsType(source, R.id.live_process_small_right_layout, "field 'mRightLayout'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        // Unbinding works once; a repeat call throws because target is already null.
        AuviLiveViewHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLeftLayout = null;
        target.mRightLayout = null;
    }
}
