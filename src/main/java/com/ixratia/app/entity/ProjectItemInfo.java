/*
 * One listed item with a name, image URL, route and description text.
 */
package com.ixratia.app.entity;

public class ProjectItemInfo {

    public String itemName;
    public String imgUrl;
    public String route;
    public String description;

}
