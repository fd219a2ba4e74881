/*
 * Describes one entry in a special-topic list: its ids, titles, type, column, cover and publishing
 * time. Template details sit in a nested class.
 */
package com.ixratia.app.entity;

import java.util.List;

public class MonographicEntity {

    public String id;
    public String title;
    public String entity_type;
    public String entity_id;
    public String type;    // column/post/special
    public String vtype;   // 当type是link的时候 该链接是第三方链接
    public String published_at; // 上线时间
    public String column_id;
    public String column_name;
    public String cover;

    public EntryTemplateInfo template_info;

    /**
     * Static, so it can be created without a MonographicEntity instance. The template_cover list
     * holds the images for the entry.
     */
    public static class EntryTemplateInfo {
        public String template_type; // simple/detailed/typography
        public boolean template_title_isSame; // 数据中的name和title是否相同
        public String template_title;         // name
        public List<String> template_cover;   // images
    }
}
