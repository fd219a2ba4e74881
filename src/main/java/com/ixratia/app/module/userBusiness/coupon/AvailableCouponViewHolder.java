/*
 * Binds one coupon row for the usable, unavailable and expired lists: title, date, description, a
 * styled amount, an expired mark, a "more" link and, when selection is on, a check mark. The
 * adapter fixes the layout and both flags at construction. hideCheck decides whether the row can
 * be picked, and expiredStyle whether the background follows the coupon type. Clicks on the row
 * and on the "more" link go to the shared listener that the fragment's onClick handles.
 */
package com.ixratia.app.module.userBusiness.coupon;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.CouponEntity;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;

/**
 * 可用、不可用、过期
 */

class AvailableCouponViewHolder extends BaseViewHolder<CouponEntity> {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.tv_more)
    TextView tv_more;
    /**
     * Optional because not every row layout has these views, so bind null-checks them before use.
     */
    @Nullable
    @BindView(R.id.iv_expired_mark)
    View iv_expired_mark;
    @Nullable
    @BindView(R.id.iv_coupon_checked)
    View iv_coupon_checked;
    @BindView(R.id.divider)
    ImageView dividerView;


    /**
     * When true, bind stops before setting the row's id and tag, so a tap on the row never reaches
     * the fragment's holder_coupon case.
     */
    private boolean hideCheck;
    private boolean expiredStyle;

    AvailableCouponViewHolder(Context context, int itemViewId, ViewGroup parent, boolean hideCheck, boolean expiredStyle, View.OnClickListener clickListener) {
        super(context, itemViewId, parent, clickListener);
        this.hideCheck = hideCheck;
        this.expiredStyle = expiredStyle;
        // The "more" link uses the same listener as the row; its tag, set in bind, carries the
        // goods text for the dialog.
        tv_more.setOnClickListener(clickListener);

    }

    @Override
    public void bind(CouponEntity data, int pos) {
        if (data == null) return;
        tv_title.setText(data.getTitle());
        tv_description.setText(data.getDescription());
        tv_date.setText(data.getTime());
        String couponMoney;
        //折扣券
        if ("discount".equals(data.getCouponBatchType())) {
            couponMoney = ResourceUtils.getString(R.string.amount_coupon_discount, data.getAmount());
        } else {
            couponMoney = ResourceUtils.getString(R.string.amount_coupon, data.getAmount());
        }
        SpannableString couponSpannable = new SpannableString(couponMoney);
        int end = couponMoney.length();
        // The last character is drawn at 16dp and the rest in bold; for a 5-character string,
        // characters 0 to 3 are bold and character 4 is enlarged.
        couponSpannable.setSpan(new AbsoluteSizeSpan(16, true), end - 1, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        couponSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, end - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_money.setText(couponSpannable);
        if (null != iv_expired_mark) {
            // The mark shows for coupons whose available flag is false.
            iv_expired_mark.setVisibility(!data.available ? View.VISIBLE : View.GONE);
        }
        // 描述为指定文案时才显示“更多”
        tv_more.setVisibility(ResourceUtils.getString(R.string.coupon_description3).equals(data.getDescription()) ? View.VISIBLE : View.GONE);
        tv_more.setTag(data.getAvailableGoods());
        // Expired-style rows keep the layout's own background. Other rows get a background chosen
        // by batch type, reset on each bind because holders are reused.
        if (!expiredStyle) {
            if ("discount".equals(data.getCouponBatchType())) {
                itemView.setBackgroundResource(R.drawable.rect_corner_4_f5a623);
                dividerView.setBackgroundResource(R.drawable.bg_divider_coupon_discount);
            } else {
                itemView.setBackgroundResource(R.drawable.rect_corner_4);
                dividerView.setBackgroundResource(R.drawable.bg_divider_coupon);
            }
        }
        if (hideCheck) return;
        if (null != iv_coupon_checked) {
            // INVISIBLE rather than GONE keeps the row layout the same whether or not it is
            // checked; the adapter sets checked just before binding.
            iv_coupon_checked.setVisibility(!data.checked ? View.INVISIBLE : View.VISIBLE);
        }
        itemView.setTag(data);
        // This id is what routes the row's click to the selection case in the fragment.
        itemView.setId(R.id.holder_coupon);

    }

}
