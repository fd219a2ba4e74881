/*
 * A fixed "see all" row. Its listener is attached once in the constructor to tv_see_all, and bind
 * does nothing because the row shows no item data.
 */
package com.ixratia.app.module.detail.column;

import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.ui.holder.BaseViewHolder;

/**
 * 专栏列表还有更多时的“查看全部”行（类型 -667），点击进入全部音频列表。
 */
public class SeeAllViewHolder extends BaseViewHolder<CommonItem> {

    public SeeAllViewHolder(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.holder_audio_column_see_all, parent, clickListener, false);
        itemView.findViewById(R.id.tv_see_all).setOnClickListener(clickListener);
    }

    @Override
    public void bind(CommonItem item, int position) {
    }
}
