/*
 * Small article card with id, title, image and route, linked from a news update.
 */
package com.ixratia.app.entity;

public class NewsUpdateArticleInfo {

    public String widgetId;
    public String widgetTitle;
    public String widgetImage;
    public String route;

}
