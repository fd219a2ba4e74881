/*
 * Binds ResetPasswordActivity's mRstPassword field to the rst_password view on top of the base
 * binding, and clears it again on unbind. The single-argument constructor searches the window's
 * decor view.
 */
package com.ixratia.app.login.ui;

import android.view.View;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.login.view.LoginInputView;

public class ResetPasswordActivity_ViewBinding extends BaseActivity_ViewBinding {

    private ResetPasswordActivity target;

    public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType fails, naming the quoted field, if the view is missing or has
        // another type.
        target.mRstPassword = Utils.findRequiredViewAsType(source, R.id.rst_password, "field 'mRstPassword'", LoginInputView.class);
    }

    @Override
    public void unbind() {
        ResetPasswordActivity target = this.target;
        // A second unbind throws, because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRstPassword = null;

        super.unbind();
    }

}
