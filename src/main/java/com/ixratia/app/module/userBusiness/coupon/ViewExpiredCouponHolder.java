/*
 * Footer row of the coupon list, showing a label that opens the expired or unavailable coupons.
 * Its fixed id is what the fragment's onClick switches on, and the adapter picks the label text
 * from its isUnavailable flag.
 */
package com.ixratia.app.module.userBusiness.coupon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;

/**
 * 查看过期优惠券
 */

class ViewExpiredCouponHolder extends BaseViewHolder<String> {
    @BindView(R.id.tv_name)
    TextView tv_name;


    ViewExpiredCouponHolder(Context context, ViewGroup parent, View.OnClickListener clickListener) {
        super(context, R.layout.holder_view_expired_coupon, parent, clickListener);
        // Set once at construction, so every footer row reaches the same onClick case.
        itemView.setId(R.id.holder_view_coupon_expired);
    }

    public void bind(String data) {
        bind(data, -1);
    }

    @Override
    public void bind(String data, int pos) {
        tv_name.setText(data);
    }

}
