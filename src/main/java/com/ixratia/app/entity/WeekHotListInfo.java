/*
 * One page of weekly hot items, with paging state. Each entry carries an id, image, title, route,
 * author name, read count and duration.
 */
package com.ixratia.app.entity;

import java.util.List;

public class WeekHotListInfo {

	public List<WeekHotList> itemList;
    public int hasNextPage;
    public String pageCallback;

    public static class WeekHotList {
        /// 周热点的id
    	public long widgetId;
        /// 周热点的图片
    	public String widgetImage;
        /// 周热点的标题
    	public String widgetTitle;
        /// 周热点的路由
    	public String route;
        ///作者的名字
    	public String authorName;
        ///文章的阅读量
        public long statRead;
        public int duration;
	}

}
