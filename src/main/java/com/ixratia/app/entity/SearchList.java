/*
 * Page holder where total_items is kept apart from the items list.
 */
package com.ixratia.app.entity;

import com.ixratia.app.entity.search.SearchInfo;

import java.util.List;

/**
 * 标签聚合/搜索结果的一页。
 */
public class SearchList {
    public List<SearchInfo> items;
    public int total_items;
}
