/*
 * One related article: id, image, title, route, author, flag, ad data, and a read flag.
 */
package com.ixratia.app.entity;

public class RelateArticleInfo {

    public String itemId;
    public String widgetImage;
    public String widgetTitle;
    public boolean isAd;
    public AdInfo adInfo;
    public String route;
    public String author;
    public String flag;
    public boolean isRead;

}
