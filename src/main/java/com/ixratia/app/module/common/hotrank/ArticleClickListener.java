/*
 * Single callback receiving the tapped article's view holder and its feed entry.
 */
package com.ixratia.app.module.common.hotrank;

import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;

public interface ArticleClickListener {
    void onArticleClick(BaseViewHolder viewHolder, FeedFlowInfo feedFlowInfo);
}
