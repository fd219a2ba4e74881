/*
 * A list of article items with a pageCallback string. Each item turns its publishTime into display
 * text through DateTimeUtils.formatTime whenever getTime is called.
 */
package com.ixratia.app.entity.user;

import com.ixratia.app.utils.DateTimeUtils;

import java.util.List;

public class MyArticleInfo {

    public String pageCallback;
    public List<MyArticleItemList> itemList;

    public class MyArticleItemList {

        public int templateType;
        public long publishTime;
        public String itemId;
        public String widgetTitle;
        public String route;
        public String widgetImage;

        public String getTime() {
            return DateTimeUtils.formatTime(publishTime);
        }
    }

}
