/*
 * Holds one page of a category detail feed, with pageCallback passed back to load the next page.
 */
package com.ixratia.app.entity;

import com.ixratia.app.entity.base.ItemList;

import java.util.List;

public class ThemeDetailFlowInfo {
    public int hasNextPage;
    public String pageCallback;   // 加载下一页时的参数
    public List<ItemList> itemList;
}
