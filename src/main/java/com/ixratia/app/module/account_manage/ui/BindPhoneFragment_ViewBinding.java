/*
 * Fills BindPhoneFragment's single LoginInputView field from the source view, throwing if
 * R.id.bind_phone is missing or of another type; unbind nulls that field and throws
 * IllegalStateException on a second call.
 */
package com.ixratia.app.module.account_manage.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.login.view.LoginInputView;

public class BindPhoneFragment_ViewBinding implements Unbinder {
    private BindPhoneFragment target;

    public BindPhoneFragment_ViewBinding(BindPhoneFragment target, View source) {
        this.target = target;

        target.loginInputView = Utils.findRequiredViewAsType(source, R.id.bind_phone, "field 'loginInputView'", LoginInputView.class
        );
    }

    @Override
    public void unbind() {
        BindPhoneFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loginInputView = null;
    }
}
