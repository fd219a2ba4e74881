/*
 * Binds HomeKaiKeFragment's mPtr and rlKaikeHomeContent fields to the views with the matching ids
 * in the given source view, and clears them again in unbind under the ButterKnife Unbinder
 * contract.
 */
package com.ixratia.app.module.tabHome.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class HomeKaiKeFragment_ViewBinding implements Unbinder {

    private HomeKaiKeFragment target;

    @UiThread
    public HomeKaiKeFragment_ViewBinding(HomeKaiKeFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the field in its message.
        target.mPtr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtr'", PtrClassicFrameLayout.class);
        target.rlKaikeHomeContent = Utils.findRequiredViewAsType(source, R.id.rl_kaike_home_content, "field 'rlKaikeHomeContent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeKaiKeFragment target = this.target;
        // target is cleared after the first unbind, so a second call throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mPtr = null;
        target.rlKaikeHomeContent = null;
    }
}
