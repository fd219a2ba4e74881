/*
 * Holds two sections of one response, each with a title, item id and type, follow and push flags,
 * a route and feed items.
 */
package com.ixratia.app.entity;

import java.util.List;

public class HmSecondFloorBean {
    public HmSecondFloorInfo krReportInfo;
    public HmSecondFloorInfo financingInfo;

    public static class HmSecondFloorInfo {
        /** 标题 */
        public String itemName;
        public long itemId;
        public int itemType;
        public int hasFollow;
        public int hasPush;
        public List<FeedFlowInfo> itemList;
        public String route;
    }
}
