/*
 * Butter Knife binding for BindPhoneFragment. It looks up the fragment's eight views in the
 * inflated layout and routes clicks on six of them to BindPhoneFragment.click. Each clickable view
 * is also kept in its own field, so unbind can clear its listener after the fragment's fields are
 * nulled. Unlike the activity binding, it implements Unbinder directly and holds the target
 * itself, so a second unbind finds a null target and throws.
 */
package com.ixratia.app.user.bind;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.CountDownButton;

public class BindPhoneFragment_ViewBinding<T extends BindPhoneFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind; it marks that the bindings are still live.
     */
    protected T target;
    private View forgotAreaCodeView;
    private View ivDeletePhoneView;
    private View ivDeleteCodeView;
    private View getVerificationView;
    private View soundCodeView;
    private View submitView;

    @UiThread
    public BindPhoneFragment_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws with the quoted description when the id is absent, so the layout
        // must contain every id used here.
        view = Utils.findRequiredView(source, R.id.forgot_area_code, "field 'forgot_area_code' and method 'click'");
        target.forgot_area_code = Utils.castView(view, R.id.forgot_area_code, "field 'forgot_area_code'", TextView.class);
        forgotAreaCodeView = view;
        // Butter Knife's DebouncingOnClickListener ignores clicks that arrive in quick succession,
        // so a double tap reaches click only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The edit texts have no click handler, so only the view reference is assigned to the
        // fragment.
        target.mPhoneEditText = Utils.findRequiredViewAsType(source, R.id.forgot_phone_edit, "field 'mPhoneEditText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_delete_phone, "field 'iv_delete_phone' and method 'click'");
        // The delete icons are plain View fields, so no cast is needed.
        target.iv_delete_phone = view;
        ivDeletePhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.mCodeEditText = Utils.findRequiredViewAsType(source, R.id.editText_code, "field 'mCodeEditText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_delete_code, "field 'iv_delete_code' and method 'click'");
        target.iv_delete_code = view;
        ivDeleteCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_get_verification, "field 'tv_get_verification' and method 'click'");
        target.tv_get_verification = Utils.castView(view, R.id.tv_get_verification, "field 'tv_get_verification'", CountDownButton.class);
        getVerificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sound_code, "field 'tv_sound_code' and method 'click'");
        target.tv_sound_code = Utils.castView(view, R.id.tv_sound_code, "field 'tv_sound_code'", TextView.class);
        soundCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'click'");
        target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    @android.support.annotation.CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since target is set to null at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.forgot_area_code = null;
        target.mPhoneEditText = null;
        target.iv_delete_phone = null;
        target.mCodeEditText = null;
        target.iv_delete_code = null;
        target.tv_get_verification = null;
        target.tv_sound_code = null;
        target.tv_submit = null;

        // Listeners are removed so the views no longer hold the anonymous classes that reference
        // the fragment.
        forgotAreaCodeView.setOnClickListener(null);
        forgotAreaCodeView = null;
        ivDeletePhoneView.setOnClickListener(null);
        ivDeletePhoneView = null;
        ivDeleteCodeView.setOnClickListener(null);
        ivDeleteCodeView = null;
        getVerificationView.setOnClickListener(null);
        getVerificationView = null;
        soundCodeView.setOnClickListener(null);
        soundCodeView = null;
        submitView.setOnClickListener(null);
        submitView = null;

        this.target = null;
    }
}
