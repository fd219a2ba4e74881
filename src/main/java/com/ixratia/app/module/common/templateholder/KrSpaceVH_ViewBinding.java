/*
 * Binds the spacer holder's single view by id and clears it on unbind. The field is a plain View,
 * so the lookup needs no cast, and a second unbind throws.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class KrSpaceVH_ViewBinding implements Unbinder {
    private KrSpaceVH target;

    @UiThread
    public KrSpaceVH_ViewBinding(KrSpaceVH target, View source) {
        this.target = target;

        target.spaceV = Utils.findRequiredView(source, R.id.space_v, "field 'spaceV'");
    }

    @Override
    @CallSuper
    public void unbind() {
        KrSpaceVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.spaceV = null;
    }
}
