/*
 * Wires an AuthLoginView to its layout. The constructor stores tv_login_supplier, img_close and
 * tv_login_other in the target's fields. It also attaches debouncing listeners that forward clicks
 * on img_close, tv_login_other, action_wx and action_wb to target.onClick. The last two views are
 * looked up only for their clicks and are kept here rather than in the target. unbind clears the
 * three fields and all four listeners, and may run only once.
 */
package com.ixratia.app.login.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class AuthLoginView_ViewBinding implements Unbinder {
    /**
     * unbind nulls this, so a second unbind sees null and throws IllegalStateException.
     */
    private AuthLoginView target;

    private View imgCloseView;

    private View tvLoginOtherView;

    private View actionWxView;

    private View actionWbView;

    public AuthLoginView_ViewBinding(AuthLoginView target) {
        this(target, target);
    }

    /**
     * Every id must exist under source. findRequiredView throws at the first one that is missing,
     * and its message is built from the description string.
     */
    public AuthLoginView_ViewBinding(final AuthLoginView target, View source) {
        this.target = target;

        View view;
        target.tv_login_supplier = Utils.findRequiredViewAsType(source, R.id.tv_login_supplier, "field 'tv_login_supplier'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'onClick'");
        target.img_close = Utils.castView(view, R.id.img_close, "field 'img_close'", ImageView.class);
        imgCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_other, "field 'tv_login_other' and method 'onClick'");
        target.tv_login_other = Utils.castView(view, R.id.tv_login_other, "field 'tv_login_other'", TextView.class);
        tvLoginOtherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // action_wx and action_wb have no field in AuthLoginView, so their views are remembered
        // only here, for unbind to detach.
        view = Utils.findRequiredView(source, R.id.action_wx, "method 'onClick'");
        actionWxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.action_wb, "method 'onClick'");
        actionWbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AuthLoginView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the three views the target holds as fields are cleared. The other two were never
        // assigned to it.
        target.tv_login_supplier = null;
        target.img_close = null;
        target.tv_login_other = null;

        // Listeners are removed before the references are dropped, so the views stop calling the
        // target that was just released.
        imgCloseView.setOnClickListener(null);
        imgCloseView = null;
        tvLoginOtherView.setOnClickListener(null);
        tvLoginOtherView = null;
        actionWxView.setOnClickListener(null);
        actionWxView = null;
        actionWbView.setOnClickListener(null);
        actionWbView = null;
    }
}
