/*
 * Models one page of goods, column or goods-group entries as paging counters plus a list of
 * article-like items with user, counter and column sub-objects. Only the item list and a few item
 * fields have getters, and these map null strings to empty ones. The nested UserBean, CountersBean
 * and ColumnBean have no accessors at all, and the goods field is public and not null-guarded.
 */
package com.ixratia.app.entity.subscribe;

import com.ixratia.app.entity.Goods;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品 专栏 商品组列表数据
 */

public class GoodsList {

    private int total_items;
    private int limit;
    private int last;
    private int first;
    private int total_pages;
    private int current;
    private int next;
    private int before;
    private int total_items_ptime;
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        // A null items field gives a new empty list on each call, so additions to it are not kept.
        return items == null ? new ArrayList<>() : items;
    }

    /**
     * One listed entry; getId and getGoodsId return 0 when no value was set, because both fields
     * are primitive ints.
     */
    public static class ItemsBean{

        private int user_id;
        private int column_id;
        /**
         * Typed Object, so its runtime type depends entirely on how the instance was filled.
         */
        private Object cover_mobile;
        private String updated_at;
        private int goods_id;
        private String catch_title;
        private String summary;
        private int id;
        private Object related_posts;
        private UserBean user;
        private String title;
        private String published_at;
        private String related_post_ids;
        private String cover;
        private Object title_mobile;
        private int close_comment;
        private CountersBean counters;
        private int monographic_id;
        private String related_company_type;
        private String related_company_name;
        private String extraction_tags;
        private ColumnBean column;
        private int related_company_id;
        private String created_at;
        private int total_words;
        /**
         * Element type is left open, so callers must cast or check each element before using it.
         */
        private List<?> db_counters;
        /**
         * Public and not defaulted, so readers must check it for null themselves.
         */
        public Goods goods;

        public int getId() {
            return id;
        }

        public int getGoodsId() {
            return goods_id;
        }

        public String getCover() {
            return cover == null ? "" : cover;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getSummary() {
            return summary == null ? "" : summary;
        }

        public String getPublishedAt() {
            return published_at == null ? "" : published_at;
        }

        /**
         * All fields are private with no accessors, so code outside this class can reach them only
         * through reflection; the same holds for CountersBean and ColumnBean.
         */
        public static class UserBean {

            private String name;
            private int id;
            private String avatar_url;
            private String introduction;
        }

        public static class CountersBean {

            private int comment;
            private int pv_app;
            private int favorite;
            private int view_count;
            private int pv;
            private int pv_mobile;
            private int like;
        }

        public static class ColumnBean {

            private int id;
            private String name;
            private String introduction;
            private String bg_color;
        }
    }
}
