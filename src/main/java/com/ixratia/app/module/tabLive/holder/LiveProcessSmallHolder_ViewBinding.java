/*
 * Butter Knife binding that assigns LiveProcessSmallHolder's left and right cell layouts from the
 * inflated view and nulls them on unbind. The cells' inner views are not bound here, because the
 * holder finds them inside each cell at bind time.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class LiveProcessSmallHolder_ViewBinding implements Unbinder {
    private LiveProcessSmallHolder target;

    public LiveProcessSmallHolder_ViewBinding(LiveProcessSmallHolder target, View source) {
        this.target = target;

        target.mLeftLayout = Utils.findRequiredViewAsType(source, R.id.live_process_small_left_layout, "field 'mLeftLayout'", ConstraintLayout.class);
        target.mRightLayout = Utils.findRequiredViewAsType(source, R.id.live_process_small_right_layout, "field 'mRightLayout'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        LiveProcessSmallHolder target = this.target;
        if (target == null) {
            // unbind has already cleared the target, so this second call fails instead of nulling
            // the fields again.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLeftLayout = null;
        target.mRightLayout = null;
    }
}
