/*
 * Shows the empty-list message for the coupon list. Outside the expired list it also shows a link
 * whose clicks go to the fragment's onClick, where view_empty_coupon opens the expired or
 * unavailable coupons. The text depends only on isExpired, which is fixed at construction.
 */
package com.ixratia.app.module.userBusiness.coupon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;

/**
 * 优惠券空白
 */
class CouponEmptyViewHolder extends BaseViewHolder<String> {
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.view_empty_coupon)
    View view_empty_coupon;
    private boolean isExpired;

    CouponEmptyViewHolder(Context context, ViewGroup parent, boolean isExpired, View.OnClickListener clickListener) {
        super(context, R.layout.holder_coupon_empty, parent, clickListener, false);
        this.isExpired = isExpired;
        // Fills the view at once; bind ignores the data string.
        bind("");
    }

    public void bind(String data) {
        bind(data, -1);
    }

    @Override
    public void bind(String data, int pos) {
        // The expired list has no further list to open, so its link is hidden.
        if (isExpired) {
            tv_empty.setText(ResourceUtils.getString(R.string.unavailable_expired_coupons));
            view_empty_coupon.setVisibility(View.GONE);
        } else {
            tv_empty.setText(ResourceUtils.getString(R.string.unavailable_coupons));
            view_empty_coupon.setVisibility(View.VISIBLE);
            view_empty_coupon.setOnClickListener(clickListener);
        }
    }
}
