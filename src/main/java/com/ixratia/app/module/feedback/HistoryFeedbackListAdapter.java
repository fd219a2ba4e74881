/*
 * Adapter for the feedback history list. Every row uses HistoryFeedbackListHolder with the
 * listener passed in, binds the CommonItem's object, and uses the item's type as its view type.
 */
package com.ixratia.app.module.feedback;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.feedback.holder.HistoryFeedbackListHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

public class HistoryFeedbackListAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {

    private View.OnClickListener clickListener23;

    public HistoryFeedbackListAdapter(Context context, View.OnClickListener clickListener) {
        super(context, true);
        this.clickListener23 = clickListener;
        this.context = context;
    }

    @Override
    protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
        // viewType is not used; all rows get the same holder class.
        return new HistoryFeedbackListHolder(parent, clickListener23);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        holder.bind(list.get(position).object, position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // With no payloads the full bind runs; otherwise the holder applies only the payloads to
        // the item at that position.
        if (StringUtils.isEmpty(payloads)) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            holder.bindPayloads(getItemInfo(position).object, payloads, position);
        }
    }

    @Override
    protected int getItemType(int position) {
        // Positions outside the list map to type 0 instead of throwing.
        if (position < 0 || position >= list.size()) return 0;
        return list.get(position).type;
    }
}
