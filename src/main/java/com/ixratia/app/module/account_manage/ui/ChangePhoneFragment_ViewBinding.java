/*
 * Connects ChangePhoneFragment's annotated fields and its click method to the views of the
 * fragment layout. The constructor finds each required view and assigns it to the fragment. The
 * five clickable views get a debouncing listener that forwards to click, and each is also kept in
 * a private field. unbind nulls the fragment fields, removes those listeners and then drops the
 * target, so a second call throws instead of running again.
 */
package com.ixratia.app.module.account_manage.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.LoginCodeDownButton;

public class ChangePhoneFragment_ViewBinding<T extends ChangePhoneFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the click listeners; tvCustomerView has no matching fragment
     * field.
     */
    private View ivDeleteView;
    private View tvGetVerificationView;
    private View tvSoundCodeView;
    private View tvNextView;
    private View tvCustomerView;

    @UiThread
    public ChangePhoneFragment_ViewBinding(T target, View source) {
        this.target = target;

        View view;
        target.tv_current_phone = Utils.findRequiredViewAsType(source, R.id.tv_current_phone, "field 'tv_current_phone'", TextView.class);
        // A missing view id throws IllegalStateException naming the field, so a layout without the
        // view fails at bind time.
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mEditText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'click'");
        target.iv_delete = view;
        ivDeleteView = view;
        // Every listener forwards to the single click method, which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_get_verification, "field 'tv_get_verification' and method 'click'");
        // Both code buttons are found as plain Views for their listeners and then cast to
        // LoginCodeDownButton; a view of any other type makes the cast throw.
        target.tv_get_verification = Utils.castView(view, R.id.tv_get_verification, "field 'tv_get_verification'", LoginCodeDownButton.class);
        tvGetVerificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sound_code, "field 'tv_sound_code' and method 'click'");
        target.tv_sound_code = Utils.castView(view, R.id.tv_sound_code, "field 'tv_sound_code'", LoginCodeDownButton.class);
        tvSoundCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'click'");
        target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
        tvNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // tv_customer is bound for its click only, since the fragment declares no field for it.
        view = Utils.findRequiredView(source, R.id.tv_customer, "method 'click'");
        tvCustomerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // this.target is reset at the end of this method, so a repeated unbind throws here instead
        // of touching listeners that are already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fragment fields stops the fragment from referencing the old view tree.
        target.tv_current_phone = null;
        target.mEditText = null;
        target.iv_delete = null;
        target.tv_get_verification = null;
        target.tv_sound_code = null;
        target.tv_next = null;

        // Removing each listener releases the anonymous class that holds the fragment.
        ivDeleteView.setOnClickListener(null);
        ivDeleteView = null;
        tvGetVerificationView.setOnClickListener(null);
        tvGetVerificationView = null;
        tvSoundCodeView.setOnClickListener(null);
        tvSoundCodeView = null;
        tvNextView.setOnClickListener(null);
        tvNextView = null;
        tvCustomerView.setOnClickListener(null);
        tvCustomerView = null;

        this.target = null;
    }
}
