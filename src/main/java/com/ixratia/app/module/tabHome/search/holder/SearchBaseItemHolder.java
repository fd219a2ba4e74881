/*
 * A base class for search result rows that adds backgrounds, margins and padding on top of
 * BaseViewHolder, whose constructors it passes through unchanged. Both helper methods call the
 * subclass's bind first and then style itemView, so their styling wins over anything bind set. The
 * itemType argument is passed to bind in its position slot. Only the value 1 marks the first row
 * of a group.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;

public abstract class SearchBaseItemHolder<T> extends BaseViewHolder<T> {

    /**
     * Converted from dp once per holder and reused by bind(T, int, boolean).
     */
    private final int padding = ResourceUtils.dp(16);
    private final int paddingBottom = ResourceUtils.dp(20);

    public SearchBaseItemHolder(int layoutResId, ViewGroup parent) {
        super(layoutResId, parent);
    }

    public SearchBaseItemHolder(int layoutResId, ViewGroup parent, View.OnClickListener onClickListenerNoLogin) {
        super(layoutResId, parent, onClickListenerNoLogin);
    }

    public SearchBaseItemHolder(int layoutResId, ViewGroup parent, View.OnClickListener onClickListenerNoLogin, boolean sensorView) {
        super(layoutResId, parent, onClickListenerNoLogin, sensorView);
    }

    public SearchBaseItemHolder(Context context, int layoutResId, ViewGroup parent) {
        super(context, layoutResId, parent);
    }

    public SearchBaseItemHolder(Context context, int layoutResId, ViewGroup parent, View.OnClickListener onClickListenerNoLogin) {
        super(context, layoutResId, parent, onClickListenerNoLogin);
    }

    public SearchBaseItemHolder(Context context, int layoutResId, ViewGroup parent, View.OnClickListener onClickListenerNoLogin, boolean sensorView) {
        super(context, layoutResId, parent, onClickListenerNoLogin, sensorView);
    }

    public SearchBaseItemHolder(Context context, View containerView) {
        super(context, containerView);
    }

    public SearchBaseItemHolder(View containerView) {
        super(containerView);
    }

    /**
     * A row that is both first (itemType 1) and last gets bg_round_12_ff_3c, a last row gets the
     * bottom variant, a first row gets the top variant, and a middle row gets the plain color
     * C_FFFFFF_3C3C3C.
     */
    public void bindWithBgMarginPadding(T itemInfo, int itemType, boolean isLast) {
        bind(itemInfo, itemType);
        if (itemType == 1 && isLast) {
            itemView.setBackgroundResource(R.drawable.bg_round_12_ff_3c);
        } else if (isLast) {
            itemView.setBackgroundResource(R.drawable.bg_bottom_round_12_ff_3c);
        } else if (itemType == 1) {
            itemView.setBackgroundResource(R.drawable.bg_top_round_12_ff_3c);
        } else {
            itemView.setBackgroundResource(R.color.C_FFFFFF_3C3C3C);
        }
        ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).setMargins(ResourceUtils.dp(12), 0, ResourceUtils.dp(12), 0);
        itemView.setPadding(ResourceUtils.dp(16), ResourceUtils.dp(16), ResourceUtils.dp(16), ResourceUtils.dp(16));
    }

    /**
     * Only the last row gets the larger 20dp bottom padding and the bottom-variant background.
     * Other rows get 16dp on all sides and the plain color, which resets a reused holder that was
     * last before.
     */
    public void bind(T itemInfo, int itemType, boolean isLast) {
        bind(itemInfo, itemType);
        if (isLast) {
            itemView.setPadding(padding, padding, padding, paddingBottom);
            itemView.setBackgroundResource(R.drawable.bg_bottom_round_12_ff_3c);
        } else {
            itemView.setPadding(padding, padding, padding, padding);
            itemView.setBackgroundResource(R.color.C_FFFFFF_3C3C3C);
        }
    }
}
