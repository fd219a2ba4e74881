/*
 * Page holder where total_items is a separate field from the size of items.
 */
package com.ixratia.app.entity;

import java.util.List;

/**
 * 早期项目列表的一页。
 */
public class NewsEarlyCompanyList {
    public List<NewsEarlyCompany> items;
    public int total_items;
}
