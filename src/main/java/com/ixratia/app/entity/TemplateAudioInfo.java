/*
 * Audio template block: category title, type, top and bottom marks, and its widget list.
 */
package com.ixratia.app.entity;

import java.util.List;

public class TemplateAudioInfo {
    public String categoryTitle;
    public String templateType;
    public String topMark;
    public String bottomMark;
    public List<WidgetAudioInfo> widgetList;
}
