/*
 * Fills AvailableCouponViewHolder's view fields from a row layout and clears them again on unbind.
 * Six views are required, and construction throws if any is missing, so every row layout must
 * carry those ids. The check mark and the expired mark are looked up with findViewById, so they
 * are null in layouts without them, which matches the @Nullable checks in bind.
 */
package com.ixratia.app.module.userBusiness.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class AvailableCouponViewHolder_ViewBinding implements Unbinder {
    private AvailableCouponViewHolder target;

    public AvailableCouponViewHolder_ViewBinding(AvailableCouponViewHolder target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
        target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
        target.dividerView = Utils.findRequiredViewAsType(source, R.id.divider, "field 'dividerView'", ImageView.class);
        // Plain lookups: a missing id leaves the field null instead of failing.
        target.iv_coupon_checked = source.findViewById(R.id.iv_coupon_checked);
        target.iv_expired_mark = source.findViewById(R.id.iv_expired_mark);
    }

    @Override
    public void unbind() {
        AvailableCouponViewHolder target = this.target;
        // A second unbind throws because the target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.tv_date = null;
        target.tv_money = null;
        target.tv_description = null;
        target.tv_more = null;
        target.dividerView = null;
        target.iv_coupon_checked = null;
        target.iv_expired_mark = null;
    }
}
