/*
 * Binds the refresh container, nested-scroll web view and load frame of the special custom
 * fragment, and clears them on unbind. All three lookups are required, so inflating a layout
 * without any of these ids fails during binding.
 */
package com.ixratia.app.module.tabHome.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.LoadFrameLayout;
import com.ixratia.app.ui.HomeNestedScrollWebView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class HomeCustomSpecialFragment_ViewBinding implements Unbinder {
    private HomeCustomSpecialFragment target;

    public HomeCustomSpecialFragment_ViewBinding(HomeCustomSpecialFragment target, View source) {
        this.target = target;
        target.mPtr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtr'", PtrClassicFrameLayout.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", HomeNestedScrollWebView.class);
        target.fl_parent = Utils.findRequiredViewAsType(source, R.id.fl_parent, "field 'fl_parent'", LoadFrameLayout.class);
    }

    @Override
    public void unbind() {
        HomeCustomSpecialFragment target = this.target;
        // Unbinding twice throws, since the first call nulls target before clearing the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPtr = null;
        target.mWebView = null;
        target.fl_parent = null;
    }
}
