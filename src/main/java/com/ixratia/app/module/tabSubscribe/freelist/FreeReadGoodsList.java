/*
 * Plain data holder for the free-read list. It wraps a list of FreeReadItem rows that
 * FreeReadListFragment's presenter fills from the goods response and its view holder displays.
 */
package com.ixratia.app.module.tabSubscribe.freelist;

import java.util.ArrayList;
import java.util.List;

public class FreeReadGoodsList {
    /**
     * Starts as an empty list, so getItems returns a non-null list until setItems replaces it.
     */
    private List<FreeReadItem> items = new ArrayList<>();

    public List<FreeReadItem> getItems() {
        return items;
    }

    public void setItems(List<FreeReadItem> items) {
        this.items = items;
    }

    /**
     * One row of the free-read list. id is used both to open the detail screen and as the
     * read-record key, and goodsId is sent with click tracking.
     */
    public static class FreeReadItem {
        private int id;
        private int goodsId;
        /**
         * String fields start as empty strings, so an item whose setters are never called shows
         * blank text.
         */
        private String cover = "";
        private String title = "";
        private String description = "";
        private String time = "";
        /**
         * The presenter sets this only when the goods entry has current prices; otherwise it stays
         * empty.
         */
        private String price = "";

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getTime() {
            return time;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
