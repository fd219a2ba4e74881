/*
 * Models a column: public name, id and type, plus a page of content items and a total count. Each
 * Item reads its title, covers and display type through a nested TemplateInfo. Null fields are
 * replaced on read by empty strings, empty lists or a fresh TemplateInfo, so the guarded getters
 * do not return null themselves. getTime and the elements inside the covers list are not guarded
 * this way.
 */
package com.ixratia.app.entity.column;

import com.ixratia.app.module.common.ContentHelper;

import java.util.ArrayList;
import java.util.List;

public class Column {

    /** 栏目名（文章所属栏目，详情页相关文章的标签） */
    public String name;
    /** 栏目 id */
    public String id;
    /** 栏目类型，音频栏目为 "audio" */
    public String type;

    /**
     * Calling equals on the constant means a null type gives false instead of throwing.
     */
    public boolean isAudio() {
        return "audio".equals(type);
    }

    public static class TemplateInfo {

        private String template_title = "";
        private List<String> template_cover = new ArrayList<>();
        private String template_type = "";

        String getTitle() {
            return template_title == null ? "" : template_title;
        }

        /**
         * A null list yields a new empty list on each call; anything added to it is not stored
         * back.
         */
        List<String> getCovers() {
            return template_cover == null ? new ArrayList<>() : template_cover;
        }

        String getDisplayType() {
            return template_type == null ? "" : template_type;
        }
    }

    public static class Item {

        private String id = "";
        private String _type = "";
        private String published_at = "";
        private TemplateInfo template_info = new TemplateInfo();

        public String getId() {
            return id == null ? "" : id;
        }

        public String getType() {
            return _type == null ? "" : _type;
        }

        /**
         * No null guard here: the raw published_at text goes straight to ContentHelper, which
         * decides the output format.
         */
        public String getTime() {
            return ContentHelper.convertTimeForSearch(published_at);
        }

        /**
         * The fallback is a new empty TemplateInfo, so the delegating getters below return empty
         * values rather than throwing.
         */
        private TemplateInfo getTemplateInfo() {
            return template_info == null ? new TemplateInfo() : template_info;
        }

        public String getTitle() {
            return getTemplateInfo().getTitle();
        }

        public List<String> getCovers() {
            return getTemplateInfo().getCovers();
        }

        /**
         * Covers [a, b] give a; an empty or null list gives "". A null first element is returned
         * as null.
         */
        public String getFirstCover() {
            List<String> covers = getTemplateInfo().getCovers();
            return covers.isEmpty() ? "" : covers.get(0);
        }

        public String getDisplayType() {
            return getTemplateInfo().getDisplayType();
        }
    }

    private List<Item> items = new ArrayList<>();
    /**
     * Kept separately from items and not derived from getItems().size(); unset reads as 0.
     */
    private int total_count;

    public List<Item> getItems() {
        return items == null ? new ArrayList<>() : items;
    }

    public int getTotalCount() {
        return total_count;
    }
}
