/*
 * Holds one themed widget entry: its id, author, title, publish time, mark and route.
 */
package com.ixratia.app.entity;

public class WidgetThemeInfo {

    public String widgetId;
    public String authorName;
    public String widgetTitle;
    public String publishTime;
    public String mark;
    public String route;
}
