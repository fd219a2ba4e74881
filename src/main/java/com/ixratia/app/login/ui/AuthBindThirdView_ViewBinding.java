/*
 * Binds the annotated fields of AuthBindThirdView to views found in a given root and connects its
 * two click targets to onClick. Lookups use findRequiredView, which throws if an id is missing,
 * and the listeners are DebouncingOnClickListener instances. unbind undoes all of this and may be
 * called only once.
 */
package com.ixratia.app.login.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class AuthBindThirdView_ViewBinding implements Unbinder {

    private AuthBindThirdView target;

    private View cBackView;

    private View bindOtherPhoneView;

    @UiThread
    public AuthBindThirdView_ViewBinding(AuthBindThirdView target) {
        // With no separate root, the view itself is searched.
        this(target, target);
    }

    @UiThread
    public AuthBindThirdView_ViewBinding(final AuthBindThirdView target, View source) {
        this.target = target;

        View view;
        target.tv_login_supplier = Utils.findRequiredViewAsType(source, R.id.tv_login_supplier, "field 'tv_login_supplier'", TextView.class);
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // c_back is both a field and a click target, so it is found once, cast for the field and
        // also wired for clicks.
        view = Utils.findRequiredView(source, R.id.c_back, "field 'cBack' and method 'onClick'");
        target.cBack = Utils.castView(view, R.id.c_back, "field 'cBack'", ImageView.class);
        cBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // tv_bind_other_phone has a click handler but no field.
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
        AuthBindThirdView target = this.target;
        // A second unbind throws, because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_login_supplier = null;
        target.toolbar_title = null;
        target.img_avatar = null;
        target.tv_name = null;
        target.toolbar = null;
        target.cBack = null;

        // Listeners are removed and the view references dropped, so the binding holds no views
        // after unbind.
        cBackView.setOnClickListener(null);
        cBackView = null;
        bindOtherPhoneView.setOnClickListener(null);
        bindOtherPhoneView = null;
    }
}
