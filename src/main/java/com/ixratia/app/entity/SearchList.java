package com.ixratia.app.entity;

import java.util.List;

/**
 * 标签聚合/搜索结果的一页。
 */
public class SearchList {
    public List<SearchInfo> items;
}
