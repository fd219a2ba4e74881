/*
 * Feeds the live tab's weekly hot topic list, held as CommonItems in the base refresh/load-more
 * adapter, into WeekHotListHolder rows. Each row binds the item's object field. A bind that
 * carries payloads goes to the holder's partial update instead of a full bind.
 */
package com.ixratia.app.module.tabLive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.tabLive.holder.WeekHotListHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

/**
 * 直播tab 每周热门话题Adapter
 */
public class WeekHotListAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {
    private View.OnClickListener mClickListener;

    public WeekHotListAdapter(Context context, View.OnClickListener mClickListener) {
        super(context, true);
        this.mClickListener = mClickListener;
        this.context = context;
    }

    @Override
    protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
        // Every view type gets a WeekHotListHolder that shares the click listener from the
        // constructor.
        return new WeekHotListHolder(parent, mClickListener);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        holder.bind(list.get(position).object, position);

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // No payloads means a full rebind through the base class; otherwise only the payload
        // changes are applied to the item at position.
        if (StringUtils.isEmpty(payloads)) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            CommonItem commonItem = getItemInfo(position);
            holder.bindPayloads(commonItem.object, payloads, position);
        }
    }

    @Override
    protected int getItemType(int position) {
        // Out-of-range positions map to type 0 instead of reading outside the list.
        if (position >= 0 && position < list.size()) {
            return list.get(position).type;
        } else {
            return 0;
        }
    }
}
