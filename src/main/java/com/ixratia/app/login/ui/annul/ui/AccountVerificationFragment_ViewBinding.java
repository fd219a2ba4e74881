/*
 * Binds AccountVerificationFragment's fields to views in its layout and routes taps on the resend,
 * next and delete views to its onClick. Each clickable view is looked up once, stored both in the
 * fragment field and in a private field here, and given a debouncing listener. unbind nulls the
 * fragment fields, detaches each listener and throws if it is called a second time.
 */
package com.ixratia.app.login.ui.annul.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.LoginCodeDownButton;

public class AccountVerificationFragment_ViewBinding implements Unbinder {
    private AccountVerificationFragment target;

    /**
     * The private copies let unbind remove the listeners after the fragment's fields have been
     * nulled.
     */
    private View getVerificationView;
    private View nextView;
    private View deleteView;

    public AccountVerificationFragment_ViewBinding(final AccountVerificationFragment target, View source) {
        this.target = target;

        View view;
        target.tv_current_phone = Utils.findRequiredViewAsType(source, R.id.tv_current_phone, "field 'tv_current_phone'", TextView.class);
        // The description names both the field and the method, so an error for a missing id
        // reports both uses.
        view = Utils.findRequiredView(source, R.id.tv_get_verification, "field 'tv_get_verification' and method 'onClick'");
        // castView throws at bind time if the view with this id is not a LoginCodeDownButton,
        // instead of failing later when a method is called on it.
        target.tv_get_verification = Utils.castView(view, R.id.tv_get_verification, "field 'tv_get_verification'", LoginCodeDownButton.class);
        getVerificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClick'");
        target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mEditText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onClick'");
        // iv_delete is declared as a plain View, so it needs no cast.
        target.iv_delete = view;
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy is taken before this.target is cleared, so the fields below can still be
        // reached.
        AccountVerificationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_current_phone = null;
        target.tv_get_verification = null;
        target.tv_next = null;
        target.mEditText = null;
        target.iv_delete = null;

        // The listeners are removed so the views stop referring to the fragment once it is
        // unbound.
        getVerificationView.setOnClickListener(null);
        getVerificationView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
