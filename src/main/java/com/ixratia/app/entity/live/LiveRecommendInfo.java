/*
 * Lives listed on the recommend page, each with start time, image, title, id, route, watch stats
 * and status.
 */
package com.ixratia.app.entity.live;

import java.util.List;

/**
 * 推荐直播正在直播实体类
 */

public class LiveRecommendInfo {
    public List<RecomLiveList> recomLiveList;

    /**
     * Non-static inner class, so each instance is tied to an enclosing LiveRecommendInfo.
     */
    public class RecomLiveList {
        public long startTime;
        public String widgetImage;
        public String widgetTitle;
        public String itemId;
        public String route;
        public String watchStat;
        public int widgetStatus;
    }
}
