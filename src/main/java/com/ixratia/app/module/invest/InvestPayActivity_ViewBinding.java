/*
 * Binds InvestPayActivity's view fields to views found by id under a root view, and clears them in
 * unbind. The one-argument constructor uses the window's decor view as that root. The Utils
 * lookups fail when an id is missing or has the wrong type, and the quoted field name appears in
 * the error.
 */
package com.ixratia.app.module.invest;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class InvestPayActivity_ViewBinding extends BaseActivity_ViewBinding {
    private InvestPayActivity target;

    public InvestPayActivity_ViewBinding(InvestPayActivity target) {
        // The decor view covers the whole window, so every id in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public InvestPayActivity_ViewBinding(InvestPayActivity target, View source) {
        super(target, source);
        this.target = target;

        // This must run before initData2 uses these fields.
        target.checkbox_agreement = Utils.findRequiredViewAsType(source, R.id.checkbox_agreement, "field 'checkbox_agreement'", CheckBox.class);
        target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.wx_pay = Utils.findRequiredViewAsType(source, R.id.wx_pay, "field 'wx_pay'", RadioButton.class);
        target.ali_pay = Utils.findRequiredViewAsType(source, R.id.ali_pay, "field 'ali_pay'", RadioButton.class);

        target.rl_order_details = Utils.findRequiredView(source, R.id.rl_order_details, "field 'rl_order_details'");
        target.ll_pay_success = Utils.findRequiredView(source, R.id.ll_pay_success, "field 'll_pay_success'");
        target.ll_pay_fail = Utils.findRequiredView(source, R.id.ll_pay_fail, "field 'll_pay_fail'");
        target.tv_fail_back_to_detail_page = Utils.findRequiredViewAsType(source, R.id.tv_fail_back_to_detail_page, "field 'tv_fail_back_to_detail_page'", TextView.class);
        target.tv_success_back_to_detail_page = Utils.findRequiredViewAsType(source, R.id.tv_success_back_to_detail_page, "field 'tv_success_back_to_detail_page'", TextView.class);
        target.tv_order_describe = Utils.findRequiredViewAsType(source, R.id.tv_order_describe, "field 'tv_order_describe'", TextView.class);

        // This lookup and the other plain-View fields are not cast, because the activity declares
        // them only as View.
        target.tv_pay_agreement = Utils.findRequiredView(source, R.id.tv_pay_agreement,"field 'tv_pay_agreement'");
    }

    @Override
    public void unbind() {
        InvestPayActivity target = this.target;
        // unbind works only once. A second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkbox_agreement = null;
        target.tv_pay = null;
        target.tv_price = null;
        target.wx_pay = null;
        target.ali_pay = null;
        target.rl_order_details = null;
        target.ll_pay_success = null;
        target.ll_pay_fail = null;
        target.tv_fail_back_to_detail_page = null;
        target.tv_success_back_to_detail_page = null;
        target.tv_order_describe = null;
        target.tv_pay_agreement = null;
        // The superclass unbind runs last, after this class's fields are cleared.
        super.unbind();
    }
}
