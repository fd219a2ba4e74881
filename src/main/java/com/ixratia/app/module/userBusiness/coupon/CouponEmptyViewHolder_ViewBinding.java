/*
 * Looks up the empty holder's message text and link, throwing if the layout lacks either, and
 * clears both fields on unbind; a second unbind throws because the target is already cleared.
 */
package com.ixratia.app.module.userBusiness.coupon;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class CouponEmptyViewHolder_ViewBinding implements Unbinder {
    private CouponEmptyViewHolder target;

    public CouponEmptyViewHolder_ViewBinding(CouponEmptyViewHolder target, View source) {
        this.target = target;

        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
        target.view_empty_coupon = Utils.findRequiredView(source, R.id.view_empty_coupon, "field 'view_empty_coupon'");
    }

    @Override
    public void unbind() {
        CouponEmptyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_empty = null;
        target.view_empty_coupon = null;
    }
}
