/*
 * One feed entry for a news update, with its tab name, index, read state and NewsUpdateInfo
 * material.
 */
package com.ixratia.app.entity;

public class FeedNewsUpdateInfo {

    public int itemType;
    public String templateType;
    public String tabName;
    public boolean isRead;
    public int indexNum;
    public String itemId;
    public String route;
    public NewsUpdateInfo templateMaterial;
}
