/*
 * Banner item with id, template material, route, type and position.
 */
package com.ixratia.app.entity;

public class BannerInfo {
    public String itemId;
    public TemplateMaterialInfo templateMaterial;
    public String route;
    public int itemType;
    public int index_position;

    public boolean isAd() {
        // An itemType of 0 marks an ad, which is also the value when the field is never set.
        return itemType == 0;
    }
}
