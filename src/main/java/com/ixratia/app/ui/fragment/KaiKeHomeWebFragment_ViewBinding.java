/*
 * Binds the six views that KaiKeHomeWebFragment marks with @BindView. Each lookup is required, so
 * a missing id or a wrong type throws at bind time instead of leaving a null field. unbind nulls
 * those fields and the target, and throws if called a second time.
 */
package com.ixratia.app.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.LoadFrameLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class KaiKeHomeWebFragment_ViewBinding implements Unbinder {
    private KaiKeHomeWebFragment target;

    @UiThread
    public KaiKeHomeWebFragment_ViewBinding(KaiKeHomeWebFragment target, View source) {
        this.target = target;

        // The web view and refresh header are created in code, so they are not bound here.
        target.fl_parent = Utils.findRequiredViewAsType(source, R.id.fl_parent, "field 'fl_parent'", LoadFrameLayout.class);
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        target.kaikeToolBar = Utils.findRequiredViewAsType(source, R.id.kaike_toolbar, "field 'kaikeToolBar'", Toolbar.class);
        // mBack is bound as a plain View, with no type check.
        target.mBack = Utils.findRequiredView(source, R.id.c_back, "field 'mBack'");
        target.mPtr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtr'", PtrClassicFrameLayout.class);
        target.ivKaikeStatus = Utils.findRequiredViewAsType(source, R.id.iv_kaike_status, "field 'ivKaikeStatus'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KaiKeHomeWebFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeat unbind fail at the check above instead of touching
        // the fragment again.
        this.target = null;

        target.fl_parent = null;
        target.toolbar_title = null;
        target.kaikeToolBar = null;
        target.mBack = null;
        target.mPtr = null;
        target.ivKaikeStatus = null;
    }
}
