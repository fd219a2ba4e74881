/*
 * Wires an AuthLoginDialogView to its layout. The constructor looks up four views by id under a
 * source view and stores them in the target's fields. It also sends clicks on the close icon and
 * the other-login text to target.onClick through debouncing listeners. unbind undoes this by
 * clearing those fields and both listeners, and it may run only once after construction.
 */
package com.ixratia.app.login.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class AuthLoginDialogView_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, so a second unbind sees null and throws.
     */
    private AuthLoginDialogView target;
    /**
     * These are kept only so unbind can remove the listener from the same views that received one.
     */
    private View ivCloseView;
    private View tvOtherLoginView;

    public AuthLoginDialogView_ViewBinding(AuthLoginDialogView target) {
        // The target itself is the root that is searched, so it must already hold the inflated
        // layout.
        this(target, target);
    }

    public AuthLoginDialogView_ViewBinding(final AuthLoginDialogView target, View source) {
        this.target = target;

        View view;
        target.tvServiceInfo = Utils.findRequiredViewAsType(source, R.id.tv_service_info, "field 'tvServiceInfo'", TextView.class);
        target.fl_auth_login_dialog_root = Utils.findRequiredView(source, R.id.fl_auth_login_dialog_root, "field 'fl_auth_login_dialog_root'");
        // findRequiredView throws if the id is absent, and the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        ivCloseView = view;
        // The listener is debounced, so rapid repeat taps do not reach onClick more than once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_other_login, "field 'tvOtherLogin' and method 'onClick'");
        target.tvOtherLogin = Utils.castView(view, R.id.tv_other_login, "field 'tvOtherLogin'", TextView.class);
        tvOtherLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AuthLoginDialogView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvServiceInfo = null;
        target.fl_auth_login_dialog_root = null;
        target.ivClose = null;
        target.tvOtherLogin = null;

        // Each listener is removed before its reference is dropped, so the view no longer calls
        // back into the cleared target.
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        tvOtherLoginView.setOnClickListener(null);
        tvOtherLoginView = null;
    }
}
