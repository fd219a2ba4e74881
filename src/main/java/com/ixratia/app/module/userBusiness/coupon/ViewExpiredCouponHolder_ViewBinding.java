/*
 * Looks up the footer's label TextView, throwing if the layout lacks tv_name, and clears it on
 * unbind; calling unbind a second time throws because the target is already null.
 */
package com.ixratia.app.module.userBusiness.coupon;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

/**
 * 查看过期优惠券
 */
public class ViewExpiredCouponHolder_ViewBinding implements Unbinder {
    private ViewExpiredCouponHolder target;

    public ViewExpiredCouponHolder_ViewBinding(ViewExpiredCouponHolder target, View source) {
        this.target = target;

        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    }

    @Override
    public void unbind() {
        ViewExpiredCouponHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_name = null;
    }
}
