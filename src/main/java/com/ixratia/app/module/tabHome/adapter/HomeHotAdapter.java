/*
 * Feeds a hot-list recycler with FeedFlowInfo items, choosing a holder from each item's
 * hotListType. getItemType maps a position to that number, or to 0 when the position, item or
 * material is missing; onCreateItemHolder turns the number into a holder, and onBindItemHolder
 * binds the item at that position. Every holder that takes a listener shares the one given to the
 * constructor.
 */
package com.ixratia.app.module.tabHome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.base.list.fragment.FooterViewHolder;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.module.common.templateholder.HomeHotFeedSmallHolder;
import com.ixratia.app.module.common.templateholder.HomeHotTopOperHolder;
import com.ixratia.app.module.common.templateholder.KrAdOnlyPicVH;
import com.ixratia.app.module.common.templateholder.KrDividerLine05DPVH;
import com.ixratia.app.module.common.templateholder.ListNameHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.CollectionUtil;

import java.util.List;

public class HomeHotAdapter extends BaseRefreshLoadMoreAdapter<FeedFlowInfo> {

    private final View.OnClickListener onClickListener;

    public HomeHotAdapter(Context context, View.OnClickListener onClickListener) {
        super(context);
        this.onClickListener = onClickListener;
    }

    @Override
    protected BaseViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        switch (viewType) {
            // Codes: -600001 top operation block, 2 list name header, -400001 to -400004 small
            // feed cards with the code passed on to the holder, -100003 picture-only ad, 1 footer;
            // anything else, including the 0 fallback, becomes a divider line.
            case -600001:
                holder = new HomeHotTopOperHolder(parent, onClickListener);
                break;
            case 2:
                holder = new ListNameHolder(parent);
                break;
            case -400001:
            case -400002:
            case -400003:
            case -400004:
                holder = new HomeHotFeedSmallHolder(parent, onClickListener, viewType);
                break;
            case -100003:
                holder = new KrAdOnlyPicVH(parent, onClickListener);
                break;
            case 1:
                holder = new FooterViewHolder(context, parent);
                break;
            default:
                holder = new KrDividerLine05DPVH(parent);
                break;
        }
        return holder;
    }

    @Override
    protected void onBindItemHolder(BaseViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            // The footer is bound with the constant 1, not a list item.
            holder.bind(1, position);
        } else {
            holder.bind(dataList.get(position), position);
        }
    }

    @Override
    protected int getItemType(int position) {
        if (position < 0 || position >= dataList.size()) { return 0; }
        if (dataList.get(position) == null) { return 0;}
        if (dataList.get(position).templateMaterial == null) { return 0;}
        return dataList.get(position).templateMaterial.hotListType;
    }

    @Override
    public void setList(List<FeedFlowInfo> list) {
        // An empty list is ignored, leaving the current items and flags in place; a non-empty list
        // replaces all items and resets the loading, error and no-more-data flags.
        if (CollectionUtil.isEmpty(list)) { return;}
        dataList.clear();
        dataList.addAll(list);
        loadingMore = false;
        loadMoreError = false;
        noMoreData = false;
        notifyDataSetChanged();
    }
}
