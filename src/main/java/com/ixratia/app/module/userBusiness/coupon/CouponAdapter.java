/*
 * Adapter for the coupon list: one row per coupon, a trailing footer that opens the expired or
 * unavailable list, and an empty-page holder. The fragment passes its isExpired and isPay flags,
 * the latter as isUnavailable, and sets the checked id. bindItem copies that id onto each entity's
 * checked flag right before the row binds.
 */
package com.ixratia.app.module.userBusiness.coupon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.CouponEntity;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

class CouponAdapter extends BaseRefreshLoadMoreAdapter<CouponEntity> {
    private boolean isExpired;
    private boolean isUnavailable;
    private View.OnClickListener clickListener;
    /**
     * Id of the row shown as checked; 0 until setCheckedId is called.
     */
    private int checkedId;

    CouponAdapter(Context context, boolean isExpired, boolean isUnavailable, View.OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
        this.isExpired = isExpired;
        this.isUnavailable = isUnavailable;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // -2：空白页
        if (viewType == -2) {
            return new CouponEmptyViewHolder(context, parent, isExpired, clickListener);
        }
        if (isExpired) {
            return super.onCreateViewHolder(parent, viewType);
        }
        // -1：列表底部的“查看过期/不可用优惠券”入口
        if (viewType == -1) {
            return new ViewExpiredCouponHolder(context, parent, clickListener);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
        if (isExpired) {
            return new AvailableCouponViewHolder(context, R.layout.holder_coupon_expired, parent, true, true, clickListener);
        }
        // Rows are selectable only when isUnavailable is true, which the fragment passes from
        // isPay.
        return new AvailableCouponViewHolder(context, R.layout.holder_coupon_available, parent, !isUnavailable, false, clickListener);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int pos) {
        if (holder instanceof ViewExpiredCouponHolder) {
            ((ViewExpiredCouponHolder) holder).bind(isUnavailable ? ResourceUtils.getString(
                    R.string.coupon_view_unavailable)
                    : ResourceUtils.getString(R.string.coupon_view_expired));
        } else {
            // Recomputed on every bind, so after a new pick only the row whose id equals checkedId
            // is flagged.
            getItemInfo(pos).checked = checkedId == getItemInfo(pos).getId();
            super.bindItem(holder, pos);
        }
    }

    @Override
    protected int getDataCount() {
        // An empty list reports no rows. Otherwise one extra slot is reserved for the footer, so 3
        // coupons give 4 positions.
        if (StringUtils.isEmpty(list)) {
            return 0;
        }
        return list.size() + 1;
    }

    @Override
    protected int getItemType(int position) {
        // The slot just past the last coupon is the footer; with 3 coupons, position 3 returns -1.
        if (list != null && position == list.size()) {
            return -1;
        }
        return 0;
    }

    void setCheckedId(int couponId) {
        this.checkedId = couponId;
    }
}
