/*
 * Adapts read-history items into rows and supplies sticky date headers. Each item's time value is
 * its header id, so neighbouring items with equal times share one header. Holders get the click
 * and long-click listeners plus the adapter's list so they can compare neighbours. Edit mode is a
 * static flag that holders read during bind, and changing it rebinds every row.
 */
package com.ixratia.app.module.userBusiness.readHistory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.user.Reads;
import com.ixratia.app.module.tabHome.newsLatest.DateViewHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

class ReadHistoryAdapter extends BaseRefreshLoadMoreAdapter<Reads.Read.ReadItemList>
        implements StickyRecyclerHeadersAdapter<DateViewHolder> {

    private View.OnClickListener clickListener68;
    private View.OnLongClickListener longClickListener;

    /**
     * Static, so it is shared by every adapter instance and read directly by
     * ReadHistoryHolder.bind rather than passed to each holder.
     */
    public static boolean editModel = false;

    public static boolean isEditModel() {
        return editModel;
    }

    ReadHistoryAdapter(Context context,
                       View.OnClickListener clickListener,
                       View.OnLongClickListener longClickListener) {
        super(context);
        clickListener68 = clickListener;
        this.longClickListener = longClickListener;
    }

    @Override
    protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
        return new ReadHistoryHolder(context, parent, clickListener68, list, longClickListener);
    }

    @Override
    public long getHeaderId(int position) {
        // Positions past the data list get a negative id, which the sticky-headers decoration
        // treats as having no header.
        if (position >= list.size()) {
            return -1;
        }
        return list.get(position).time;
    }

    /**
     * Finds the item by equals in the backing list and removes it by index through the base
     * adapter.
     */
    public void removeItem(Reads.Read.ReadItemList v6) {
        int index = list.indexOf(v6);
        removeData(index);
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
        holder.bind(list.get(position).getTime(), position);
    }

    /**
     * Sets the shared flag and then notifies, so every visible row rebinds with or without its
     * selection radio.
     */
    public void setEditModel(boolean b) {
        ReadHistoryAdapter.editModel = b;
        notifyDataSetChanged();
    }

}
