/*
 * One feed list entry with its route, template type, read state, list position and template
 * material.
 */
package com.ixratia.app.entity;

/**
 * <p>
 * Feed interface
 */
public class FeedFlowInfo {
    public boolean isAd;
    public String route;
    public String itemId;
    public int templateType;
    @Deprecated
    public int itemType;
    public TemplateMaterialInfo templateMaterial;
    public boolean isRead;
    public int index_position;

    /**
     * Never returns null: a missing templateMaterial yields a fresh empty TemplateMaterialInfo on
     * each call, which is not stored back, so changes made to it are lost.
     */
    public TemplateMaterialInfo getTemplateMaterial() {
        if (templateMaterial == null) {
            return new TemplateMaterialInfo();
        }
        return templateMaterial;
    }
}
