/*
 * One widget entry: its route, id, type and the material that describes its content.
 */
package com.ixratia.app.entity.found;

public class FoundWidgetListInfo {

    public String route;
    public String itemId;
    public int itemType;
    public FoundTemplateMaterialInfo templateMaterial;
}
