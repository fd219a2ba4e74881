/*
 * Adapts a flat list of CommonItem rows for the achievement wall grid: each item's type picks the
 * holder, and its object is passed to that holder's bind. addList replaces the whole list and
 * refreshes every row at once. The click listener and user id given to the constructor are passed
 * on to the holders it creates.
 */
package com.ixratia.app.module.achieve;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.common.templateholder.KrDividerLine05DPVH;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AchievementWallListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public List<CommonItem> items = new ArrayList<>();
    /**
     * Row type values compared with CommonItem.type; the activity's span lookup also relies on
     * TYPE_HEADER to give header rows the full width.
     */
    public final static int TYPE_HEADER = 0;
    public final static int TYPE_ITEM = 1;
    private View.OnClickListener clickListener;
    private String userId;

    public AchievementWallListAdapter(View.OnClickListener clickListener, String userId) {
        this.clickListener = clickListener;
        this.userId=userId;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return new AchievementWallListHeadHolder(parent, clickListener);
            case TYPE_ITEM:
                return new AchievementWallListHolder(parent, clickListener,userId);
        }
        // Any other type gets a divider-line holder.
        return new KrDividerLine05DPVH(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Positions outside the list are skipped rather than bound.
        if (position >= 0 && position < items.size()) {
            //noinspection unchecked
            holder.bind(items.get(position).object, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position).type;
        }
        // Out-of-range positions fall back to the base adapter, which returns 0, the same value as
        // TYPE_HEADER.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addList(List<CommonItem> newItems) {
        // Empty input keeps the current rows; otherwise the rows are swapped wholesale and every
        // row rebinds.
        if (StringUtils.isEmpty(newItems)) {
            return;
        }
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

}
