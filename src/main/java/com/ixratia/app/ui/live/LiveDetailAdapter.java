/*
 * Feeds a refresh-and-load-more list of CommonItem wrappers. Each wrapper's type chooses the
 * holder, and its object field is the data bound into it. TYPE_LIVE produces a live card wired to
 * the click listener given at construction.
 */
package com.ixratia.app.ui.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.common.templateholder.KrDividerLine05DPVH;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.holder.LiveViewHolder;

public class LiveDetailAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {
    public static final int TYPE_LIVE = 1;
    protected View.OnClickListener listener;

    public LiveDetailAdapter(Context context,View.OnClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        if (viewType == TYPE_LIVE) {
            viewHolder = new LiveViewHolder(parent,listener);
        } else {
            // Any type other than TYPE_LIVE falls back to a divider row, so a new type shows as a
            // divider until it is handled here.
            viewHolder = new KrDividerLine05DPVH(parent);
        }
        return viewHolder;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        Object object = list.get(position).object;
        holder.bind(object, position);
    }

    @Override
    protected int getItemType(int position) {
        return list.get(position).type;
    }

}
