/*
 * Lists FeedVideoInfo items, each shown by a VideoChannelHolder in video-fragment mode, and offers
 * range-checked lookups of an item and its VideoInfo. Praise and follow changes edit the stored
 * items in place and then call notifyItemChanged with a payload. onBindViewHolder sends non-empty
 * payloads to the holder's bindPayloads for a partial refresh instead of a full bind.
 */
package com.ixratia.app.module.tabHome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FeedVideoInfo;
import com.ixratia.app.entity.VideoInfo;
import com.ixratia.app.module.common.templateholder.VideoChannelHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.CollectionUtil;

import java.util.List;

public class HomeVideoAdapter extends BaseRefreshLoadMoreAdapter<FeedVideoInfo> {

    /**
     * Click listener passed to every holder this adapter creates.
     */
    View.OnClickListener onClickListener;

    public VideoInfo getPlayVideoInfo(int position) {
        FeedVideoInfo feedVideoInfo = getFeedVideoInfo(position);
        if (feedVideoInfo == null) {
            return null;
        }
        return feedVideoInfo.templateMaterial;
    }

    public FeedVideoInfo getFeedVideoInfo(int position) {
        List<FeedVideoInfo> infos = getList();
        // Out-of-range positions, such as -1, give null instead of throwing.
        return (position < 0 || position >= infos.size()) ? null : infos.get(position);
    }

    public HomeVideoAdapter(Context context, View.OnClickListener onClickListener) {
        super(context);
        this.onClickListener = onClickListener;
    }

    @Override
    protected BaseViewHolder<FeedVideoInfo> onCreateItemHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses the same holder type.
        VideoChannelHolder holder = new VideoChannelHolder(parent, onClickListener);
        holder.useInVideoFragment(true);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // No payloads means a full bind through the base class; with payloads only a
        // VideoChannelHolder is refreshed, and other holders are left as they are.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position);
        } else {
            if (holder instanceof VideoChannelHolder) {//支持局部刷新
                holder.bindPayloads(getItemInfo(position), payloads, position);
            }
        }
    }

    public void updatePraise(String itemId, int newState) {
        if (CollectionUtil.isEmpty(itemId)) {
            return;
        }
        int updataIndex = -1;
        // Only the first item with a matching itemId changes. newState 1 adds one to statPraise
        // and any other value takes one away, so 10 with newState 0 becomes 9.
        for (FeedVideoInfo info : dataList) {
            if (itemId.equals(info.itemId)) {
                info.templateMaterial.hasPraise = newState;
                info.templateMaterial.statPraise = info.templateMaterial.statPraise
                        + (newState == 1 ? 1 : -1);
                updataIndex = dataList.indexOf(info);
                break;
            }
        }

        if (updataIndex == -1) {
            return;
        }

        // newState itself is the payload that bindPayloads receives.
        notifyItemChanged(updataIndex, newState);
    }

    /**
     * Non-ad items always count as video; an ad counts only when its template is "video";
     * out-of-range positions give false.
     */
    public boolean isVideoOrAdVideo(int position) {
        if (position >= 0 && position < dataList.size()) {
            FeedVideoInfo feedVideoInfo = dataList.get(position);
            return feedVideoInfo.isAd
                    ? "video".equals(feedVideoInfo.templateMaterial.adInfo.adContentInfo.template)
                    : true;
        } else {
            return false;
        }
    }

    public void updateFollowStatus(String authorId, boolean hasFollow, int type) {
        List<FeedVideoInfo> infoList = getList();
        if (CollectionUtil.notEmpty(infoList)) {
            for (int index = 0; index < infoList.size(); index++) {
                FeedVideoInfo feedFlowInfo = infoList.get(index);
                // Only type 1 changes anything; authorId is matched against the author id as a
                // string, and every matching row is updated, not just the first.
                if (type==1&&feedFlowInfo.templateMaterial != null && authorId.equals(String.valueOf(feedFlowInfo.templateMaterial.authorId))) {
                    feedFlowInfo.templateMaterial.authorHasFollow = hasFollow ? 1 : 0;
                    // The iv_video_follow id is the payload, marking a follow-only refresh.
                    notifyItemChanged(index, R.id.iv_video_follow);
                }
            }
        }
    }
}
