/*
 * Binds the five views TabCustomWebFragment declares with BindView, taking them from the given
 * root view, and nulls the same fields again on unbind. Every lookup here is required, so a layout
 * missing any of these ids makes the constructor throw instead of leaving a null field. Calling
 * unbind a second time throws, because the first call clears target.
 */
package com.ixratia.app.module.tabCustom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class TabCustomWebFragment_ViewBinding implements Unbinder {
    private TabCustomWebFragment target;

    public TabCustomWebFragment_ViewBinding(TabCustomWebFragment target, View source) {
        this.target = target;

        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        // c_back is stored as a plain View, so no cast is checked for it.
        target.c_back = Utils.findRequiredView(source, R.id.c_back, "field 'c_back'");
        target.fl_parent = Utils.findRequiredViewAsType(source, R.id.fl_parent, "field 'fl_parent'", ViewGroup.class);
        target.mPtr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtr'", PtrClassicFrameLayout.class);
        target.ivCustomView = Utils.findRequiredViewAsType(source, R.id.iv_custom_view, "field 'ivCustomView'", ImageView.class);
    }

    @Override
    public void unbind() {
        TabCustomWebFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.toolbar_title = null;
        target.c_back = null;
        target.fl_parent = null;
        target.mPtr = null;
        target.ivCustomView = null;
    }
}
