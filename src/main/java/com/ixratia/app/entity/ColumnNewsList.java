/*
 * Paged list of SearchInfo items with page-position numbers, limit and total counts.
 */
package com.ixratia.app.entity;

import com.ixratia.app.entity.search.SearchInfo;

import java.util.List;

public class ColumnNewsList {

    public int total_pages;
    public int current;
    public int first;
    public int before;
    public int next;
    public int last;
    public int limit;
    public int total_items;
    public List<SearchInfo> items;
}
