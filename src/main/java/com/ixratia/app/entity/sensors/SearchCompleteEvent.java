/*
 * Results are kept in insertion order with duplicates, and getResults returns the live list, so
 * changes made through it show in getCount.
 */
package com.ixratia.app.entity.sensors;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次全站搜索的结果记录：关键词及点开过的结果（来源区 + id），用于搜索完成的曝光上报。
 */
public class SearchCompleteEvent {

    private String keyword;
    private List<SearchResult> results = new ArrayList<>();

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void addSearchResult(String name, String id) {
        // Recreates the list if it was set to null, for example by reflective filling, so the
        // first add starts a new list.
        if (results == null) {
            results = new ArrayList<>();
        }
        results.add(new SearchResult(name, id));
    }

    public List<SearchResult> getResults() {
        return results;
    }

    /**
     * 结果个数
     */
    public int getCount() {
        return results == null ? 0 : results.size();
    }

    public static class SearchResult {
        public String name;
        public String id;

        public SearchResult(String name, String id) {
            this.name = name;
            this.id = id;
        }
    }
}
