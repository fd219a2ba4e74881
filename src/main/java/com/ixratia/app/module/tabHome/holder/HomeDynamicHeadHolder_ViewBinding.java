/*
 * Finds the header's "more" view in the given root and stores it in the holder; unbind clears the
 * holder's field and lets itself run only once.
 */
package com.ixratia.app.module.tabHome.holder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class HomeDynamicHeadHolder_ViewBinding implements Unbinder {
    private HomeDynamicHeadHolder target;
    @UiThread
    public HomeDynamicHeadHolder_ViewBinding(HomeDynamicHeadHolder target, View source) {
        this.target = target;

        // findRequiredView throws if R.id.ll_focus_more is missing from the holder layout.
        target.ll_focus_more = Utils.findRequiredView(source, R.id.ll_focus_more, "field 'll_focus_more'");
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeDynamicHeadHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The holder's field is cleared from a local copy after the binding drops its own
        // reference.
        this.target = null;

        target.ll_focus_more = null;
    }
}
