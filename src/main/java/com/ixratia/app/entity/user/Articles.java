/*
 * Holds a page of article items. Each item gives its id, title, cover, formatted time and column
 * name, plus a type string from ContentHelper.getType with the kind "post". Fields start as "" or
 * as empty objects, and getItems and getColumnName also replace null with an empty value.
 */
package com.ixratia.app.entity.user;

import com.ixratia.app.entity.TemplateInfo;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class Articles {

    private List<Article> items = new ArrayList<>();

    public List<Article> getItems() {
        return items == null ? new ArrayList<Article>() : items;
    }

    public static class Article {

        private String id = "";
        private String title = "";
        private String cover = "";
        private String published_at = "";
        private Column column = new Column();
        private long goods_id;
        public boolean isRead;
        private int is_free;
        private int is_tovc;

        public TemplateInfo template_info;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        /**
         * Converts published_at with TimeUtils.stringToLong, then formats the result with the
         * one-argument TimeUtils.formatTime.
         */
        public String getTime() {
            return TimeUtils.formatTime(TimeUtils.stringToLong(published_at));
        }

        public String getColumnName() {
            return column == null ? "" : column.getName();
        }

        /**
         * is_free becomes a boolean by comparing it with 1; goods_id and is_tovc pass through
         * unchanged.
         */
        public String getType() {
            return ContentHelper.getType("post", goods_id, is_free == 1, is_tovc);
        }
    }

    private static class Column {
        private String name = "";
        public String getName() {
            return name == null ? "" : name;
        }
    }
}
