/*
 * Serializable data for a desktop widget: a title, several route strings for its entry points, and
 * two lists of items, each with its own title, route, type and image.
 */
package com.ixratia.app.entity;

import java.io.Serializable;
import java.util.List;

public class DeskWidgetInfo implements Serializable {
    //小组件名称
    public String newsTitle;
    //新闻首页
    public String route;
    //实时热点
    public String hotlistRoute;
    //电子快报
    public String newsflashRoute;
    public String newsRoute;
    public List<ItemList> itemList;
    public List<ItemList> hotRankList;

    /**
     * Serializable as well, since Java serialization of the outer object walks into both lists.
     */
    public static class ItemList implements Serializable {
        public String widgetTitle;
        public String route;
        public int itemType;
        public String widgetImage;

    }
}
