/*
 * Holds a list of hot search words. Each Hot carries a keyword, display flags, a type and optional
 * ad template info. The getters turn null strings and a null list into empty values, so callers
 * can read them without null checks.
 */
package com.ixratia.app.entity.search;

import java.util.ArrayList;
import java.util.List;

public class Hots {

    public static class Hot {

        public Hot(String keyword) {
            this.keyword = keyword;
        }

        public Hot() {}

        private boolean show_in_page;
        private String keyword;
        private boolean show_in_searchbar;
        private boolean isSearch;
        private String type;
        private boolean isAd;
        private Info template_info;

        public String getKeyword() {
            return keyword == null ? "" : keyword;
        }

        public boolean isAd() {
            // Decided only by type: true just when type is exactly "ad", so "AD" or null give
            // false.
            return type != null && "ad".equals(type);
        }

        public boolean isSearch() {
            return isSearch;
        }

        /**
         * Falls back to an empty string both when template_info is null and, through Info, when
         * its adUrl is null.
         */
        public String getAdUrl() {
            return template_info == null ? "" : template_info.getAdUrl();
        }

        public String getAdName() {
            return template_info == null ? "" : template_info.getName();
        }

        public boolean isShow_in_searchbar() {
            return show_in_searchbar;
        }

        public void setShow_in_searchbar(boolean show_in_searchbar) {
            this.show_in_searchbar = show_in_searchbar;
        }

        public boolean isShow_in_page() {
            return show_in_page;
        }

        public void setShow_in_page(boolean show_in_page) {
            this.show_in_page = show_in_page;
        }
    }

    public static class Info {
        private String adUrl;
        private String name;

        public String getAdUrl() {
            return adUrl != null ? adUrl : "";
        }

        public String getName() {
            return name != null ? name : "";
        }
    }

    private List<Hot> items;

    public List<Hot> getItems() {
        // A null items field yields a new empty list on each call. That list is not stored, so
        // adding to it does not change this object.
        return items == null ? new ArrayList<Hot>() : items;
    }
}
