/*
 * Binds the refresh container and the web view of the custom home fragment by id and clears both
 * on unbind. Both lookups are required, so a layout missing either id fails at bind time.
 */
package com.ixratia.app.module.tabHome.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.HomeCustomWebView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class HomeCustomFragment_ViewBinding implements Unbinder {
    private HomeCustomFragment target;

    public HomeCustomFragment_ViewBinding(HomeCustomFragment target, View source) {
        this.target = target;
        target.mPtr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtr'", PtrClassicFrameLayout.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", HomeCustomWebView.class);
    }

    @Override
    public void unbind() {
        HomeCustomFragment target = this.target;
        // A second unbind throws, because target was set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPtr = null;
        target.mWebView = null;
    }
}
