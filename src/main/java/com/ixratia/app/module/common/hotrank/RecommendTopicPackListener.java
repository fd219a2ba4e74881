/*
 * The more action gets only the feed entry, while the click hook takes the WidgetListInfo first
 * and the feed entry second.
 */
package com.ixratia.app.module.common.hotrank;

import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.WidgetListInfo;

public interface RecommendTopicPackListener {

    void onRecommendTopicPackMoreClick(FeedFlowInfo feedFlowInfo);

    void onRecommendTopicPackClick(WidgetListInfo material, FeedFlowInfo feedFlowInfo);
}
