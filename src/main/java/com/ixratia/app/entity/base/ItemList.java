/*
 * One list item: a type, an id, a route, a position, a selection flag and its template material.
 */
package com.ixratia.app.entity.base;

import com.ixratia.app.entity.TemplateMaterialInfo;

public class ItemList {

    public int itemType;

    public String itemId;

    public String route;

    public int index_position;

    public boolean isSelected;/*标记选中*/

    public TemplateMaterialInfo templateMaterial;

    /**
     * Never returns null. When the material is unset, each call builds a new empty instance, and
     * that instance is not stored back.
     */
    public TemplateMaterialInfo getTemplateMaterial() {
        return templateMaterial == null ? new TemplateMaterialInfo() : templateMaterial;
    }
}
