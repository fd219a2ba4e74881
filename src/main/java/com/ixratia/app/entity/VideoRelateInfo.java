/*
 * Holds one related video entry with its title, author, duration, image, route, item id and read
 * flag.
 */
package com.ixratia.app.entity;

public class VideoRelateInfo {

    public String widgetTitle;
    public String authorName;
    public int duration;
    public String route;
    public String widgetImage;
    public String itemId;
    public boolean isRead;
}
