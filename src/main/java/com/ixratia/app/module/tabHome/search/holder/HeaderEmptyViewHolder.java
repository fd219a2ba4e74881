/*
 * Holder for an empty header row. It inflates its layout with the extra false flag and binds
 * nothing, so every item gives the same view.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class HeaderEmptyViewHolder extends BaseViewHolder<CommonItem> {

    public HeaderEmptyViewHolder(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.item_search_header3, parent, clickListener,false);
    }


    @Override
    public void bind(CommonItem data, int position) {
    }
}
