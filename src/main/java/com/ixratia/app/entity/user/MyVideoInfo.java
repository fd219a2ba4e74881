/*
 * A list of video items with a pageCallback string. Each item keeps vtype as a raw string and
 * turns publishTime into display text through DateTimeUtils.formatTime each time getTime runs.
 */
package com.ixratia.app.entity.user;

import com.ixratia.app.utils.DateTimeUtils;

import java.util.List;

public class MyVideoInfo {

    public List<MyVideoItemList> itemList;
    public String pageCallback;

    public class MyVideoItemList {
        public int templateType;
        public long publishTime;
        public String vtype;
        public String authorName;
        public String widgetTitle;
        public String itemId;
        public String route;
        public String widgetImage;

        public String getTime() {
            return DateTimeUtils.formatTime(publishTime);
        }
    }
}
