/*
 * Holds one content item (an article or video by the type comment) together with the category it
 * belongs to, as used in TemplateMaterialInfo.categoryList.
 */
package com.ixratia.app.entity;

public class ThemeWidgetInfo {

    public String widgetId;
    public String categoryId;
    public int widgetType;//（125 表示文章，126 表示视频）
    public long publishTime;

    public int hasHot;//是否热门 0：非热门 1：热门
    public long duration;
    public String widgetTitle;
    public String widgetImage;

    public String widgetRoute;
    public int categoryType;
    public String categoryImage;
    public String categoryTitle;
    public String categoryRoute;
    public String mark;
}
