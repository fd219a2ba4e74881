/*
 * Plain data for one theme entry, including the template_info that selects its list layout.
 */
package com.ixratia.app.entity;

public class ThemeInfo {
    public String cover;
    public String discover_cover;
    public String short_title;
    public String description;
    public String title;
    public String id;
    public String counter;
    public TemplateInfo template_info;
}
