/*
 * Adapter for a refresh-and-load-more list of FeedVideoInfo items, each drawn by a
 * VideoChannelHolder. Callers can look up an item, or its VideoInfo, by adapter position.
 * updatePraise changes one item's praise state in place and then sends a payload refresh, which
 * onBindViewHolder routes to the holder's bindPayloads instead of a full rebind.
 */
package com.ixratia.app.module.tabHome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FeedVideoInfo;
import com.ixratia.app.entity.VideoInfo;
import com.ixratia.app.module.common.templateholder.VideoChannelHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.EmptyUtils;

import java.util.List;

public class VideoFeedAdapter extends BaseRefreshLoadMoreAdapter<FeedVideoInfo> {

    View.OnClickListener clickListener;

    public VideoInfo getPlayVideoInfo(int adapterPosition) {
        List<FeedVideoInfo> list = getList();
        // Positions outside 0 to size minus one, such as -1, give null instead of throwing.
        if (adapterPosition >= 0 && adapterPosition < list.size()) {
            return list.get(adapterPosition).templateMaterial;
        }
        return null;
    }

    public FeedVideoInfo getFeedVideoInfo(int adapterPosition) {
        List<FeedVideoInfo> list = getList();
        if (adapterPosition >= 0 && adapterPosition < list.size()) {
            return list.get(adapterPosition);
        }
        return null;
    }

    public VideoFeedAdapter(Context context, View.OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    protected BaseViewHolder<FeedVideoInfo> onCreateViewHolderInner(ViewGroup parent, int viewType) {
        return new VideoChannelHolder(parent, clickListener);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind through the base class; otherwise only
        // VideoChannelHolder rows get the partial update, and other holders are left as they are.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position);
            return;
        }
        if (holder instanceof VideoChannelHolder) {
            holder.bindPayloads(getItemInfo(position), payloads, position);
        }
    }

    public void updatePraise(String itemId, int hasPraise) {
        if (EmptyUtils.isEmpty(itemId)) {return;}
        int index = -1;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            FeedVideoInfo info = list.get(i);
            if (itemId.equals(info.itemId)){
                info.templateMaterial.hasPraise=hasPraise;
                // The count moves with the new state: with statPraise 10, hasPraise 1 gives 11 and
                // any other value gives 9.
                info.templateMaterial.statPraise+=(hasPraise==1? 1: -1);
                index = list.indexOf(info);
                break;
            }
        }
        if (index == -1) {return;}
        // Passing hasPraise as the payload makes onBindViewHolder take the partial path for this
        // row.
        notifyItemChanged(index, hasPraise);
    }

}
