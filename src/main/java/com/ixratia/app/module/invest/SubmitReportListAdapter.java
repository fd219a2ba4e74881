/*
 * Refresh-and-load-more list of CommonItem rows. Each row's type picks its holder: TYPE_HEADER
 * builds SubmitReportHeaderHolder, and any other type builds SubmitReportListHolder. Both holders
 * share one click listener. Binding passes each item's object to its holder, either in full or as
 * a payload update.
 */
package com.ixratia.app.module.invest;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

public class SubmitReportListAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {

    public final static int TYPE_HEADER = 1;
    public final static int TYPE_ITEM   = 2;

    private View.OnClickListener clickListener;

    public SubmitReportListAdapter(Context context, View.OnClickListener listener) {
        super(context, true);
        this.clickListener = listener;
        this.context = context;
    }

    @Override
    protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Every type other than TYPE_HEADER, including the fallback 0, falls through to a list
            // holder.
            return new SubmitReportHeaderHolder(parent, clickListener);
        }
        return new SubmitReportListHolder(parent, clickListener);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        CommonItem item = list.get(position);
        holder.bind(item.object, position);
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // With no payloads the base class does a full bind; otherwise only the payload update
        // runs.
        if (StringUtils.isEmpty(payloads)) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            CommonItem item = getItemInfo(position);
            holder.bindPayloads(item.object, payloads, position);
        }
    }

    @Override
    protected int getItemType(int position) {
        // A position outside the list reports type 0 instead of throwing.
        return (position < 0 || position >= list.size()) ? 0 : list.get(position).type;
    }

}
