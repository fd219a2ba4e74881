/*
 * Looks up the pull-to-refresh frame and the content container by id and assigns them to
 * HomeKaiKeFragment's bound fields. The lookups fail with an exception if either view is missing
 * or of the wrong type. Unbind clears both fields and may run only once.
 */
package com.ixratia.app.module.xiaoetong;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Has no parent binding, so unbind ends without a super call; subclasses that override unbind must
 * call this one.
 */
public class HomeKaiKeFragment_ViewBinding implements Unbinder {

    private HomeKaiKeFragment target;

    @UiThread
    public HomeKaiKeFragment_ViewBinding(HomeKaiKeFragment target, View source) {
        this.target = target;

        target.mPtr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtr'", PtrClassicFrameLayout.class);
        target.rlKaikeHomeContent = Utils.findRequiredViewAsType(source, R.id.rl_kaike_home_content, "field 'rlKaikeHomeContent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeKaiKeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Target is nulled before the fields, so a second unbind hits the exception above.
        this.target = null;

        target.mPtr = null;
        target.rlKaikeHomeContent = null;

    }
}
