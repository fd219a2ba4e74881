/*
 * Holds an audio category card's fields, all as strings, and a static check for whether a feed
 * item carries this type as its material.
 */
package com.ixratia.app.entity;

public class FeedAudioInfo {

    public String id;
    public String categoryName;
    public String categoryImage;
    public String categoryCount;
    public String lastAudioTitile;
    public String itemId;
    public String templateType;

    /**
     * Returns true only when data is a HomeVideoFlowInfo whose templateMaterial is a
     * FeedAudioInfo; a null data or material fails instanceof and gives false, as does any other
     * type.
     */
    public static boolean isFeedAudioInfo(Object data) {
        if (data instanceof HomeVideoFlowInfo) {
            HomeVideoFlowInfo homeVideoFlowInfo = (HomeVideoFlowInfo) data;
            if (homeVideoFlowInfo.templateMaterial instanceof FeedAudioInfo) return true;
        }
        return false;
    }
}
