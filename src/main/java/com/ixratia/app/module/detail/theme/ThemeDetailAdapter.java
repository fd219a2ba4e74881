/*
 * Shows theme detail items as a list, building a ThemeDetailHolder from theme_detail_layout for
 * every view type and passing each item's object to it. If a click listener is set before a row is
 * bound, the row gets a click handler that hands the listener the holder and the item cast to
 * FeedFlowInfo, then reports the click to SensorsData tracking.
 */
package com.ixratia.app.module.detail.theme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ThemeDetailAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {

    public ThemeDetailHolder.ThemeDetailClickListener clickListener;

    ThemeDetailAdapter(Context context, boolean lightMode) {
        super(context, true);
    }

    public void setOnItemThemeDetailClickListener(ThemeDetailHolder.ThemeDetailClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.theme_detail_layout, parent, false);
        return new ThemeDetailHolder(itemView);
    }

    @Override protected void bindItem(final BaseViewHolder holder, final int position) {
        // A position whose item is null is left unbound, and no click handler is attached to it.
        if (getItemInfo(position) != null) {
            holder.bind(getItemInfo(position).object, position);
            if (clickListener != null) {
                // The lambda looks the item up again by the position captured at bind time, so a
                // tap receives whatever item sits at that index when it happens.
                holder.itemView.setOnClickListener(view -> {
                    clickListener.onItemThemeClick(holder, (FeedFlowInfo) getItemInfo(position).object);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            }
        }
    }

    @Override protected int getItemType(int position) {
        // An out-of-range position reports type 0 instead of throwing.
        if (position >= 0 && position < list.size()) {
            return list.get(position).type;
        }
        return 0;
    }

}
