/*
 * One feed entry whose template material is a VideoInfo, with ad flag, route, read state and list
 * position.
 */
package com.ixratia.app.entity;

/**
 * <p/>
 * Feed interface
 */

public class FeedVideoInfo {
    public boolean isAd;
    public String route;
    public String itemId;
    public String templateType;
    public int itemType;
    public VideoInfo templateMaterial;
    public boolean isRead;
    public int index_position;
}
