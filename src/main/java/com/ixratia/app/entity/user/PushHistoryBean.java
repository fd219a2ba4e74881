/*
 * A list of push history items, each with a header id and title, plus paging fields. Each item
 * returns its stored display text and computes its own only when that text is null.
 */
package com.ixratia.app.entity.user;

import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.utils.DateTimeUtils;

import java.util.List;

public class PushHistoryBean {
    public List<PushHistoryItem> itemList;
    public int hasNextPage;
    public String pageCallback;

    public class PushHistoryItem {
        public long headerId;
        public String headerTitle;
        public long pushTime;
        public String itemId;
        public String widgetTitle;
        public String route;
        public int itemType;
        public String timeTitle;
        public String itemTypeTitle;

        /**
         * Only a null timeTitle falls back to DateTimeUtils.newsUpDateTime(pushTime); an empty
         * string is returned as it is.
         */
        public String getTime() {
            return timeTitle == null ? DateTimeUtils.newsUpDateTime(pushTime) : timeTitle;
        }

        /**
         * Same rule for itemTypeTitle: only null triggers ContentHelper.getItemTypeText(itemType).
         */
        public String getItemType() {
            return itemTypeTitle == null ? ContentHelper.getItemTypeText(itemType) : itemTypeTitle;
        }
    }


}
