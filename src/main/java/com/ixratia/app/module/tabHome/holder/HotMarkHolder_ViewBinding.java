/*
 * Binds the two entry views of a HotMarkHolder from its root view and clears them on unbind. Only
 * one unbind is allowed.
 */
package com.ixratia.app.module.tabHome.holder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class HotMarkHolder_ViewBinding implements Unbinder {
    private HotMarkHolder target;
    @UiThread
    public HotMarkHolder_ViewBinding(HotMarkHolder target, View source) {
        this.target = target;

        // Both lookups are required: a layout without either id makes the binding throw.
        target.v_hot_scb = Utils.findRequiredView(source, R.id.v_hot_scb, "field 'v_hot_scb'");
        target.v_hot_zhb = Utils.findRequiredView(source, R.id.v_hot_zhb, "field 'v_hot_zhb'");
    }

    @Override
    @CallSuper
    public void unbind() {
        HotMarkHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Once target is null, any later unbind fails at the check above.
        this.target = null;

        target.v_hot_scb = null;
        target.v_hot_zhb = null;
    }
}
