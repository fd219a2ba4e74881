/*
 * Maps each CommonItem to a row: the type field picks the holder and the object field is what that
 * holder binds. A month label uses the time holder, and any other type gets an image card whose
 * clicks go to the listener passed in.
 */
package com.ixratia.app.module.tabLive.livedry;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class LiveDryAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {

    protected View.OnClickListener itemClickListener;

    public LiveDryAdapter(Context context, View.OnClickListener clickListener) {
        super(context);
        itemClickListener = clickListener;
    }

    @Override
    protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
        // Only TYPE_TIME is tested, so any other type value, not just TYPE_IMAGE, gets an image
        // holder.
        return viewType == TYPE_TIME ? new LiveDryTimeHolder(parent) : new LiveDryImgHolder(parent, itemClickListener);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        CommonItem entityNodeItem = list.get(position);
        // The object must match the holder's type: a String for a time row, an ItemList for an
        // image row.
        holder.bind(entityNodeItem.object, position);
    }


    @Override
    protected int getItemType(int position) {
        CommonItem entityNodeItem = list.get(position);
        return entityNodeItem.type;
    }

    /**
     * Values shared with LiveDryFlowPresenter, which sets them on the items it builds.
     */
    public static final int TYPE_IMAGE = 1, TYPE_TIME = 2;
}
