/*
 * Adapter for a user's home-page video feed. It builds one video row holder per item, handing each
 * the shared channel listener. When a like changes, it updates the count and then redraws only
 * that row through a payload bind.
 */
package com.ixratia.app.module.userBusiness;

import android.content.Context;
import android.view.ViewGroup;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FeedVideoInfo;
import com.ixratia.app.module.common.templateholder.CommonVideoChannelHolder;
import com.ixratia.app.module.common.templateholder.UserHomeVideoHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

public class UserHomeVideoAdapter extends BaseRefreshLoadMoreAdapter<FeedVideoInfo> {

    private CommonVideoChannelHolder.VideoChannelListener listener;

    /**
     * The listener is stored here and passed to every holder that onCreateViewHolderInner creates.
     */
    public UserHomeVideoAdapter(Context context, CommonVideoChannelHolder.VideoChannelListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected BaseViewHolder<FeedVideoInfo> onCreateViewHolderInner(ViewGroup parent, int viewType) {
        return new UserHomeVideoHolder(parent, listener);
    }

    /**
     * payload 非空时只做局部刷新，否则完整绑定。
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // With no payloads this is a normal full bind through the base adapter. The early return
        // keeps the full bind from also going down the partial path.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position);
            return;
        }
        // Only CommonVideoChannelHolder rows handle payloads. Any other holder type is left
        // unchanged on a partial refresh.
        if (holder instanceof CommonVideoChannelHolder) {
            CommonVideoChannelHolder viewHolder = (CommonVideoChannelHolder) holder;
            viewHolder.bindPayloads(getItemInfo(position), payloads, position);
        }
    }

    //更新当前点赞状态,局部刷新
    public void updatePraise(String itemId, int hasPraise) {
        if (StringUtils.isEmpty(itemId)) {
            return;
        }

        int index = -1;
        for (FeedVideoInfo info : list) {
            if (itemId.equals(info.itemId)) {
                info.templateMaterial.hasPraise = hasPraise;
                int count = info.templateMaterial.statPraise;
                // A hasPraise of 1 adds one, and any other value takes one away. For example, a
                // statPraise of 10 becomes 11 on a like and 9 on an unlike.
                count = hasPraise == 1 ? ++count : --count;
                info.templateMaterial.statPraise = count;
                index = list.indexOf(info);
                break;
            }
        }
        if (index == -1) {
            return;
        }
        // hasPraise is sent as the payload, so onBindViewHolder gets a non-empty payload list and
        // takes the partial path.
        notifyItemChanged(index, hasPraise);
    }
}
