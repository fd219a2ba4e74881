/*
 * Looks up the fragment's container ViewGroup and its PtrClassicFrameLayout pull-to-refresh layout
 * in the given root view and stores them in the fragment's fields; unbind later sets those fields
 * to null.
 */
package com.ixratia.app.module.tabHome.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class HomeCustomChannelFragment_ViewBinding implements Unbinder {
    private HomeCustomChannelFragment target;
    @UiThread
    public HomeCustomChannelFragment_ViewBinding(HomeCustomChannelFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception when the id is missing or the view has
        // another type, so the fragment's layout must hold both views.
        target.fl_parent = Utils.findRequiredViewAsType(source, R.id.fl_parent, "field 'fl_parent'", ViewGroup.class);
        target.mPtr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtr'", PtrClassicFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeCustomChannelFragment target = this.target;
        // The first unbind nulls target, so a second call stops here instead of touching the
        // fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fl_parent = null;
        target.mPtr = null;
    }
}
