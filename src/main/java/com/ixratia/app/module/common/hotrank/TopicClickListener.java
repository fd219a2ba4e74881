/*
 * Single callback receiving a topic's view holder and feed entry.
 */
package com.ixratia.app.module.common.hotrank;

import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;

public interface TopicClickListener {
    void onTopicClick(BaseViewHolder viewHolder, FeedFlowInfo feedFlowInfo);
}
