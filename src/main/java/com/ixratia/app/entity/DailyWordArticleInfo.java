/*
 * Holds one page of daily-word entries with a paging callback; each entry carries an effect time
 * and its preformatted text, an image, a title and a route.
 */
package com.ixratia.app.entity;

import java.util.List;

public class DailyWordArticleInfo {

    public String pageCallback;

    public List<DailywordList> dailywordList;

    public static class DailywordList {

        public long effectTime;//秒，可直接为DateUtils转换 ms
        public String effectTimeFormat;//预留字段,客户端更具时间戳自定义转换格式

        public String route;

        public String widgetImage;

        public String widgetTitle;

    }

}
