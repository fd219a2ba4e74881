/*
 * Shows a list of columns in which type 1 and type 2 items each get a LiveColumnListHolder, told
 * by a boolean whether the item is type 1. Every other type gets a thin divider row. The single
 * listener passed in the constructor goes to every list-item holder.
 */
package com.ixratia.app.module.tabLive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.common.templateholder.KrDividerLine05DPVH;
import com.ixratia.app.module.tabLive.holder.LiveColumnListHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;

/**
 * 专栏列表
 */

public class LiveColumnListAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {

    public static final int TYPE_LIST_ITEM = 1;
    public static final int TYPE_LIST_ITEM_ALT = 2;

    protected View.OnClickListener clickListener50;

    public LiveColumnListAdapter(Context context, View.OnClickListener listener50) {
        super(context);
        this.clickListener50 = listener50;
    }

    @Override
    protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
        // Both list types share one holder class, and the last argument is true only for
        // TYPE_LIST_ITEM.
        if (viewType == TYPE_LIST_ITEM || viewType == TYPE_LIST_ITEM_ALT) {
            return new LiveColumnListHolder(parent, clickListener50, viewType == TYPE_LIST_ITEM);
        }
        // Any other type, separator items included, renders as a divider.
        return new KrDividerLine05DPVH(parent);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        // The holder receives the item's payload object, not the CommonItem wrapper.
        holder.bind(list.get(position).object, position);
    }

    @Override
    protected int getItemType(int position) {
        return list.get(position).type;
    }
}
