/*
 * The more action gets only the feed entry, while a pack click also gets the tapped
 * WidgetListInfo.
 */
package com.ixratia.app.module.common.hotrank;

import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.WidgetListInfo;

public interface RecommendThemePackListener {

    void onRecommendThemePackMoreClick(FeedFlowInfo feedFlowInfo);

    void onRecommendThemePackClick(FeedFlowInfo feedFlowInfo, WidgetListInfo widgetListInfo);
}
