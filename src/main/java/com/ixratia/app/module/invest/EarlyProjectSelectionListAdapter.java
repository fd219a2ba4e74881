/*
 * Recycler adapter for the early-project list. Every row, whatever its type, gets an
 * EarlyProjectSelectionItemVH that shares one click listener, and each CommonItem supplies both
 * the view type and the object to bind.
 */
package com.ixratia.app.module.invest;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.common.view.EarlyProjectSelectionItemVH;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class EarlyProjectSelectionListAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {

    public static final int TYPE_PROJECT = 1;

    protected View.OnClickListener clickListener;

    public EarlyProjectSelectionListAdapter(Context context, View.OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
        // viewType is ignored, so any item type still gets the project holder.
        return new EarlyProjectSelectionItemVH(parent, clickListener);
    }

    @Override
    protected void bindItem(BaseViewHolder vh, int position) {
        // Binds the wrapped object, not the CommonItem itself.
        vh.bind(list.get(position).object, position);
    }

    @Override
    protected int getItemType(int position) {
        return list.get(position).type;
    }

}
