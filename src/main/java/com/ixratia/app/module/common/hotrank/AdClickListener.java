/*
 * Callbacks taking a feed entry with its view holder: onAdClick for a tap on the item and
 * onAdCloseClick for its close action.
 */
package com.ixratia.app.module.common.hotrank;

import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;

public interface AdClickListener {

    void onAdClick(FeedFlowInfo feedFlowInfo, BaseViewHolder viewHolder);

    void onAdCloseClick(FeedFlowInfo feedFlowInfo, BaseViewHolder viewHolder);
}
