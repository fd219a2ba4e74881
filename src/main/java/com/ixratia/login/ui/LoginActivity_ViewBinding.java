/*
 * Connects the view with id login_exit to LoginActivity.onClick through a debouncing click
 * listener when the binding is built, on top of what the base binding does. Unbind reverses this.
 */
package com.ixratia.login.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding<T extends LoginActivity> extends BaseActivity_ViewBinding<T> {
    private View exitView;

    @UiThread
    public LoginActivity_ViewBinding(final T target, View source) {
        super(target, source);

        exitView = Utils.findRequiredView(source, R.id.login_exit, "method 'onClick'");
        exitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        super.unbind();
        // Clears the listener and the field so the binding keeps no reference to the view or the
        // activity.
        exitView.setOnClickListener(null);
        exitView = null;
    }
}
