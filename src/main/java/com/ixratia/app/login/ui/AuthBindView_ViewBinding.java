/*
 * Connects the two text fields of AuthBindView and both of its click targets to views found in a
 * given root. Unlike the third-party variant, c_back is only a click target, so no field is set
 * for it. unbind clears the fields and listeners once; calling it again throws.
 */
package com.ixratia.app.login.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class AuthBindView_ViewBinding implements Unbinder {

    private AuthBindView target;

    private View cBackView;

    private View bindOtherPhoneView;

    @UiThread
    public AuthBindView_ViewBinding(AuthBindView target) {
        // With no separate root, the view itself is searched.
        this(target, target);
    }

    @UiThread
    public AuthBindView_ViewBinding(final AuthBindView target, View source) {
        this.target = target;

        View view;
        target.tv_login_supplier = Utils.findRequiredViewAsType(source, R.id.tv_login_supplier, "field 'tv_login_supplier'", TextView.class);
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        // Clicks go through DebouncingOnClickListener before reaching onClick, in addition to the
        // fast-click check inside onClick.
        view = Utils.findRequiredView(source, R.id.c_back, "method 'onClick'");
        cBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bind_other_phone, "method 'onClick'");
        bindOtherPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AuthBindView target = this.target;
        // target also serves as the bound flag: null means the binding has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_login_supplier = null;
        target.toolbar_title = null;

        // Both stored views are kept only so their listeners can be removed here.
        cBackView.setOnClickListener(null);
        cBackView = null;
        bindOtherPhoneView.setOnClickListener(null);
        bindOtherPhoneView = null;
    }
}
