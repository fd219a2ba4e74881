/*
 * Adapts the collection-search home list of CommonItem entries. Each entry's type chooses its
 * holder: search history, topic, topic title, or a divider for anything else. All clickable
 * holders share the single click listener supplied by the owner. Partial updates that carry
 * payloads reach only history holders.
 */
package com.ixratia.app.module.collect.collectsearch.homepage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.common.templateholder.KrDividerLine05DPVH;
import com.ixratia.app.module.tabFound.holder.SearchTopicHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

public class CollectSearchHomeAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {

    public static final int TYPE_HISTORY = 1;
    /**
     * Type value 2 has no case of its own and, like any unknown type, gets the divider holder.
     */
    public static final int TYPE_TOPIC = 3;
    public static final int TYPE_TITLE = 4;
    private final View.OnClickListener clickListener5;

    public CollectSearchHomeAdapter(Context context, View.OnClickListener clickListener5) {
        super(context);
        this.clickListener5 = clickListener5;
    }

    @Override
    protected BaseViewHolder<CommonItem> onCreateViewHolderInner(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            default:
                holder = new KrDividerLine05DPVH(parent);
                break;
            case TYPE_HISTORY:
                holder = new CollectSearchHistoryViewHolder(R.layout.item_collect_search_list_hiistory, parent, clickListener5);
                break;
            case TYPE_TOPIC:
                holder = new SearchTopicHolder(parent, clickListener5);
                break;
            case TYPE_TITLE:
                // The title holder receives the adapter's list reference rather than a single
                // entry.
                holder = new CollectSearchTopicTitleHolder(parent, clickListener5, list);
                break;
        }
        return holder;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        holder.bind(list.get(position).object, position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        if (StringUtils.isEmpty(payloads)) {
            super.onBindViewHolder(holder, position, payloads);
        } else if (holder instanceof CollectSearchHistoryViewHolder) {
            holder.bindPayloads(getItemInfo(position).object, payloads, position);
        }
    }

    @Override
    protected int getItemType(int position) {
        // Out-of-range positions report type 0, which falls to the divider holder.
        return position >= 0 && position < list.size() ? list.get(position).type : 0;
    }
}
