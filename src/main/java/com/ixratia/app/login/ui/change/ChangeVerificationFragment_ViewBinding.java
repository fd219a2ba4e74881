/*
 * Connects ChangeVerificationFragment to its layout. The constructor looks up each view by id,
 * stores it in the fragment's fields, and routes clicks on the resend button, Next and the delete
 * icon to the fragment's onClick through DebouncingOnClickListener. unbind undoes all of this
 * once: it nulls the fields, removes the listeners and drops the fragment reference.
 */
package com.ixratia.app.login.ui.change;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.LoginCodeDownButton;

public class ChangeVerificationFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private ChangeVerificationFragment target;

    /**
     * The clickable views are kept only so unbind can remove their listeners.
     */
    private View getVerificationView;
    private View nextView;
    private View deleteView;

    public ChangeVerificationFragment_ViewBinding(final ChangeVerificationFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with an exception naming the field when the id is missing from
        // the layout.
        target.tv_current_phone = Utils.findRequiredViewAsType(source, R.id.tv_current_phone, "field 'tv_current_phone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_get_verification, "field 'tv_get_verification' and method 'onClick'");
        target.tv_get_verification = Utils.castView(view, R.id.tv_get_verification, "field 'tv_get_verification'", LoginCodeDownButton.class);
        getVerificationView = view;
        // The debouncing listener passes only the first of a burst of rapid clicks to doClick. The
        // fragment's onClick then applies its own fast-click check as well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClick'");
        target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mEditText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onClick'");
        // The delete icon is bound as a plain View, so no cast is needed.
        target.iv_delete = view;
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ChangeVerificationFragment target = this.target;
        // Calling unbind twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_current_phone = null;
        target.tv_get_verification = null;
        target.tv_next = null;
        target.mEditText = null;
        target.iv_delete = null;

        // Removing the listeners stops the views from keeping a reference to the fragment through
        // the anonymous classes.
        getVerificationView.setOnClickListener(null);
        getVerificationView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
