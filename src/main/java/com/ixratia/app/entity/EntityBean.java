/*
 * Pairs a widget id with a widget type int; the empty constructor leaves the id null and the type
 * zero.
 */
package com.ixratia.app.entity;

public class EntityBean {
    public String widgetId;

    public int widgetType;

    public EntityBean() {}

    public EntityBean(String widgetId, int widgetType) {
        this.widgetId = widgetId;
        this.widgetType = widgetType;
    }
}
