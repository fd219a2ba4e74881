/*
 * Holds one hot ranking entry: display fields, a hotValue kept as text, and author, duration and
 * video-type fields.
 */
package com.ixratia.app.entity;

public class HotBestInfo {
    public long itemId;
    public String hotValue;//热度
    public String route;
    public String widgetImage;
    public String widgetTitle;
    public int itemType;
    public int index_position;

    public String authorNick;
    public String category;
    public int duration;
    public String label;
    public long publishTime;
    public String vtype;
}
