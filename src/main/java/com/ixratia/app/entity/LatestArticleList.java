/*
 * Holds one latest article entry: title, template type, image, route, id, author and publish time.
 */
package com.ixratia.app.entity;

public class LatestArticleList {

    public String widgetTitle;
    public int templateType;
    public String widgetImage;
    public String route;
    public String widgetId;
    public String authorName;
    public long publishTime;
}
