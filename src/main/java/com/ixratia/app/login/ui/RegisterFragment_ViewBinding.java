/*
 * Binds the fragment's input_register view from the inflated layout and clears it on unbind;
 * findRequiredViewAsType fails if the id is missing or the view has the wrong type.
 */
package com.ixratia.app.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.login.view.LoginInputView;

public class RegisterFragment_ViewBinding<T extends RegisterFragment> implements Unbinder {

    protected T target;

    @UiThread
    public RegisterFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.input_register = Utils.findRequiredViewAsType(source, R.id.input_register, "field 'input_register'",
                LoginInputView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, since the first one clears target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.input_register = null;

        this.target = null;
    }
}
