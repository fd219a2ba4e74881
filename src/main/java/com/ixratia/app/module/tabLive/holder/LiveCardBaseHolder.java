/*
 * Base for card holders where consecutive cards form one rounded group. bindDataWithMargin chooses
 * margins, padding and a background from whether the item is first, last or both in its group,
 * then passes the same arguments to bindData. The margin and padding values come from smallMargin
 * and middleMargin in the parent class.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.module.common.templateholder.recom.CommonCardBaseHolder;

/**
 * 视频卡片模板基类
 */

public abstract class LiveCardBaseHolder<T> extends CommonCardBaseHolder<T> {

    /**
     * Outer margin of a card group, and the padding inside it: 12dp margin, 16dp at the sides,
     * 12dp above the content.
     */
    protected final int margin = smallMargin;
    protected final int paddingHorizontal = middleMargin;
    protected final int paddingTop = smallMargin;

    public LiveCardBaseHolder(int layoutId, ViewGroup parent) {
        super(layoutId, parent);
    }

    @Override
    public void setTextViewRead() {

    }

    @Override
    public void bindDataWithMargin(T data, boolean isFirst, boolean isLast, int position) {
        // The cast requires the parent layout to supply MarginLayoutParams.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        // 位置为0的第一个item顶部边距为0，其它第一个item为margin
        if (isFirst && isLast) { // 第一个和最后一个，就是同一个item了
            layoutParams.setMargins(margin, position == 0 ? 0 : margin, margin, 0);
            // Only the last card of a group gets bottom padding, equal to paddingHorizontal, so
            // content stops short of the rounded bottom.
            itemView.setPadding(paddingHorizontal, paddingTop, paddingHorizontal, paddingHorizontal);
            itemView.setBackgroundResource(R.drawable.bg_round_12_ff_3c);
        } else if (isFirst) {
            layoutParams.setMargins(margin, position == 0 ? 0 : margin, margin, 0);
            itemView.setPadding(paddingHorizontal, paddingTop, paddingHorizontal, 0);
            itemView.setBackgroundResource(R.drawable.bg_top_round_12_ff_3c);
        } else if (isLast) { // 不是第一个是最后一个，上边距为0
            layoutParams.setMargins(margin, 0, margin, 0);
            itemView.setPadding(paddingHorizontal, paddingTop, paddingHorizontal, paddingHorizontal);
            itemView.setBackgroundResource(R.drawable.bg_bottom_round_12_ff_3c);
        } else {
            layoutParams.setMargins(margin, 0, margin, 0);
            itemView.setPadding(paddingHorizontal, paddingTop, paddingHorizontal, 0);
            // Middle cards get a flat colour with no rounding, so a group looks rounded only at
            // its ends.
            itemView.setBackgroundResource(R.color.C_FFFFFF_3C3C3C);
        }
        bindData(data, isFirst, isLast, position);
    }
}
