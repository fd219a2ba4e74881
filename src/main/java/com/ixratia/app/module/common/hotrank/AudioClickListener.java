/*
 * Single callback receiving the view holder and feed entry of an audio item.
 */
package com.ixratia.app.module.common.hotrank;

import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;

public interface AudioClickListener {

    void onAudioClick(BaseViewHolder viewHolder, FeedFlowInfo feedFlowInfo);

}
