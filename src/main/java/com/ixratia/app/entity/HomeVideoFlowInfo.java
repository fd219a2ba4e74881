/*
 * Generic video feed item whose material type T the caller picks, with template type, route and
 * read state.
 */
package com.ixratia.app.entity;

public class HomeVideoFlowInfo<T> {

    public boolean isRead;

    public T templateMaterial;
    public String templateType;
    public String itemId;
    public String route;
    public int itemType;

}
