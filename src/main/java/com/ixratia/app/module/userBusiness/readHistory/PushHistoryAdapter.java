/*
 * Feeds push-history items to a list and supplies sticky date headers. Each row's header id comes
 * from the item's headerId and the header view shows the item's time, so consecutive rows with
 * equal ids share one header.
 */
package com.ixratia.app.module.userBusiness.readHistory;

import android.content.Context;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.user.PushHistoryBean.PushHistoryItem;
import com.ixratia.app.module.tabHome.newsLatest.DateViewHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

public class PushHistoryAdapter extends BaseRefreshLoadMoreAdapter<PushHistoryItem> implements StickyRecyclerHeadersAdapter<DateViewHolder> {

    private OnClickListener clickListener;

    PushHistoryAdapter(Context context, OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    protected BaseViewHolder<PushHistoryItem> onCreateViewHolderInner(ViewGroup parent, int viewType) {
        // The shared item list is passed so each holder can compare a row's headerId with the
        // previous row's.
        return new PushHistoryHolder(context, parent, clickListener, list);
    }

    @Override
    public long getHeaderId(int position) {
        // Positions at or past the list size get -1, which the sticky-header library treats as
        // having no header.
        if (position >= list.size()) {
            return -1;
        }
        return list.get(position).headerId;
    }

    @Override
    public DateViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new DateViewHolder(context, parent);
    }

    @Override
    public void onBindHeaderViewHolder(DateViewHolder holder, int position) {
        if (position >= list.size()) {
            return;
        }
        holder.bind(list.get(position).getTime());
    }

}
