/*
 * Wraps a VideoInfo with the list item's id, route and type.
 */
package com.ixratia.app.entity;

public class VideoListItem {
    public VideoInfo templateMaterial;
    public String itemId;
    public String route;
    public int itemType;
}
