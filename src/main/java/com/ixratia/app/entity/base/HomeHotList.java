/*
 * Groups several hot-page lists of feed entries with a single ad entry and an optional top widget
 * held in OperationTop.
 */
package com.ixratia.app.entity.base;

import com.ixratia.app.entity.FeedFlowInfo;

import java.util.List;

public class HomeHotList {

    public List<FeedFlowInfo> hotRankList;
    public List<FeedFlowInfo> videoList;
    public FeedFlowInfo ad;
    public List<FeedFlowInfo> remarkList;
    public List<FeedFlowInfo> collectList;
    public OperationTop operationTop;

    /**
     * Holds the same three fields as FlowList.OperationTop in ResponseList, but the two are
     * separate types and are not interchangeable.
     */
    public static class OperationTop {
        public String widgetTitle;
        public String widgetRoute;
        public long widgetId;
    }
}
