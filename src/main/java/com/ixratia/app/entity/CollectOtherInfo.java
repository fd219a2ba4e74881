/*
 * Page of collected items, each with collect time, title, id, route, type and a private offline
 * flag.
 */
package com.ixratia.app.entity;

import java.util.List;

public class CollectOtherInfo {
    public String pageCallback;
    public int hasNextPage;
    public List<CollectOtherItemList> itemList;

    public class CollectOtherItemList {
        public long collectTime;
        public String widgetTitle;
        public String itemId;
        public String route;
        public int itemType;
        private int hasOffline;

        public boolean hasOffline() {
            // Only 1 means offline; 0 or any other value gives false.
            return hasOffline == 1;
        }
    }
}
