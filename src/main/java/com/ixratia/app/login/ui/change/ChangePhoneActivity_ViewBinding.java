/*
 * Connects ChangePhoneActivity to its layout by assigning the two InputMobileView fields and the
 * next TextView, each found by id with its class checked. No click listener is installed here,
 * because the activity sets the next button's listener itself, so unbind only clears fields.
 */
package com.ixratia.app.login.ui.change;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class ChangePhoneActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ChangePhoneActivity target;

    public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target, View source) {
        super(target, source);

        this.target = target;

        target.old_phone = Utils.findRequiredViewAsType(source, R.id.old_phone, "field 'old_phone'", InputMobileView.class);
        target.new_phone = Utils.findRequiredViewAsType(source, R.id.new_phone, "field 'new_phone'", InputMobileView.class);
        target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    }

    @Override
    public void unbind() {
        ChangePhoneActivity target = this.target;
        // A second unbind throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.old_phone = null;
        target.new_phone = null;
        target.tv_next = null;

        super.unbind();
    }
}
