/*
 * Backs a video feed list with FeedVideoInfo items from the base refresh/load-more adapter,
 * rendering each in a CommonVideoChannelHolder. Bounds-checked lookups return the item or its
 * VideoInfo at a position, or null when out of range. updatePraise and updateFollowStatus edit
 * stored items in place, then call notifyItemChanged with a payload, which onBindViewHolder routes
 * to bindPayloads for a partial refresh instead of a full bind.
 */
package com.ixratia.app.module.tabHome.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FeedVideoInfo;
import com.ixratia.app.entity.VideoInfo;
import com.ixratia.app.module.common.templateholder.CommonVideoChannelHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

public class VideoAdapter extends BaseRefreshLoadMoreAdapter<FeedVideoInfo> {
    private CommonVideoChannelHolder.VideoChannelListener listener;

    /**
     * Returns the item's templateMaterial, or null when the position is outside the list.
     */
    public VideoInfo getPlayVideoInfo(int position) {
        FeedVideoInfo feedVideoInfo = getFeedVideoInfo(position);
        if (feedVideoInfo == null) {
            return null;
        } else {
            return feedVideoInfo.templateMaterial;
        }
    }

    public FeedVideoInfo getFeedVideoInfo(int position) {
        List<FeedVideoInfo> feedVideoInfos = getList();
        // For a list of 3 items, positions 0 to 2 return an item; -1 or 3 return null instead of
        // throwing.
        if (position >= 0 && position < feedVideoInfos.size()) {
            return feedVideoInfos.get(position);
        } else {
            return null;
        }
    }

    public VideoAdapter(Context context, CommonVideoChannelHolder.VideoChannelListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected BaseViewHolder<FeedVideoInfo> onCreateViewHolderInner(ViewGroup parent, int viewType) {
        return new CommonVideoChannelHolder(parent, listener);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.topMargin = ResourceUtils.dp(12);
        holder.itemView.setLayoutParams(layoutParams);
        // No payloads means a full bind through the base adapter; with payloads, only
        // CommonVideoChannelHolder rows get the partial update and other holders are left as they
        // were.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position);
        } else {
            if (holder instanceof CommonVideoChannelHolder) {
                holder.bindPayloads(getItemInfo(position), payloads, position);
            }
        }
    }

    public void updatePraise(String itemId, int hasPraise) {
        if (StringUtils.isEmpty(itemId)) {
            return;
        }
        // Only the first item with a matching itemId is changed, since the loop breaks after it.
        int index = -1;
        for (FeedVideoInfo feedVideoInfo : list) {
            if (itemId.equals(feedVideoInfo.itemId)) {
                feedVideoInfo.templateMaterial.hasPraise = hasPraise;
                // For example, statPraise 10 becomes 11 when hasPraise is 1 and 9 for any other
                // value.
                if (hasPraise == 1) {
                    feedVideoInfo.templateMaterial.statPraise += 1;
                } else {
                    feedVideoInfo.templateMaterial.statPraise -= 1;
                }
                index = list.indexOf(feedVideoInfo);
                break;
            }
        }
        if (index == -1) {
            return;
        }
        // 刷新时，用于区分那些部分刷新
        notifyItemChanged(index, hasPraise);
    }

    public boolean isVideoOrAdVideo(int position) {
        if (position >= 0 && position < list.size()) {
            FeedVideoInfo feedVideoInfo = list.get(position);
            // Non-ad items always count as video; an ad counts only when its template string is
            // "video".
            return feedVideoInfo.isAd ? "video".equals(feedVideoInfo.templateMaterial.adInfo.adContentInfo.template) : true;
        } else {
            return false;
        }
    }

    /**
     * 关注更新用户
     *
     * @param authorId     关注的id
     * @param authorStatus 是否关注
     * @param type
     */
    public void updateFollowStatus(String authorId, boolean authorStatus, int type) {
        List<FeedVideoInfo> videoInfos = getList();
        if (StringUtils.notEmpty(videoInfos)) {
            for (int i = 0; i < videoInfos.size(); i++) {
                FeedVideoInfo feedVideoInfo = videoInfos.get(i);
                // Any type other than 1 skips every item, so the call then changes nothing.
                if (type != 1) {
                    continue;
                }
                // The id is compared as text, so "42" matches a numeric authorId of 42; every item
                // by that author is updated and refreshed with the follow view's id as payload.
                if (feedVideoInfo.templateMaterial != null && authorId.equals(String.valueOf(feedVideoInfo.templateMaterial.authorId))) {
                    feedVideoInfo.templateMaterial.authorHasFollow = authorStatus ? 1 : 0;
                    notifyItemChanged(i, R.id.iv_video_follow);
                }
            }
        }

    }
}
