/*
 * Exposes a hot article entry read-only: the private fields have getters but no setters or
 * constructor, so in this class they keep their defaults (0 or null) unless filled from outside
 * the class.
 */
package com.ixratia.app.entity;

public class HotArticleListInfo {

    private long itemId;
    private String widgetImage;
    private String widgetTitle;
    private long statRead;
    private String route;

    public long getItemId() {
        return itemId;
    }

    public String getWidgetImage() {
        return widgetImage;
    }

    public String getWidgetTitle() {
        return widgetTitle;
    }

    public long getStatRead() {
        return statRead;
    }

    public String getRoute() {
        return route;
    }
}
