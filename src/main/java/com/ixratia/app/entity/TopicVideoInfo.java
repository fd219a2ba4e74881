/*
 * Groups the widget and category lists of one discovery module under a name and module type.
 */
package com.ixratia.app.entity;

import java.util.List;

public class TopicVideoInfo {
    public String moduleName;
    public int moduleType;
    public List<ThemeWidgetInfo> widgetList;
    public List<ThemeWidgetInfo> categoryList;

}
