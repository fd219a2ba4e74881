/*
 * Three callbacks on a video feed entry, for opening it, pressing play and following its author;
 * each gets the FeedFlowInfo and view holder.
 */
package com.ixratia.app.module.common.hotrank;

import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;

public interface VideoClickListener {
    void onVideoClick(FeedFlowInfo itemInfo, BaseViewHolder viewHolder);

    void onVideoPlayClick(FeedFlowInfo itemInfo, BaseViewHolder viewHolder);
    void onVideoAuthorFollow(FeedFlowInfo itemInfo, BaseViewHolder viewHolder);
}
