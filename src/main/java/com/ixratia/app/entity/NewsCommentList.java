/*
 * Holds one page of comments along with paging counters. getItems never returns null, and
 * getTotalCount formats total_items through ContentHelper.convertCount.
 */
package com.ixratia.app.entity;

import com.ixratia.app.module.common.ContentHelper;

import java.util.ArrayList;
import java.util.List;

public class NewsCommentList {
    public int total_items;
    public int total_pages;
    public int first;
    public int next;
    public int before;
    public int last;
    public int current;
    public int limit;
    public List<NewsComment> items;

    /*-----------业务字段以getXXX()为方法名------------------*/

    /**
     * 获取评论列表
     *
     * @return 不会返回 null
     */
    public List<NewsComment> getItems() {
        // The empty list is new on each call and is not stored, so adding to it leaves items
        // unchanged.
        return items == null ? new ArrayList<>() : items;
    }

    /**
     * 获取格式化后的评论总数
     *
     * @return 格式化后的总数
     */
    public String getTotalCount() {
        return ContentHelper.convertCount(total_items);
    }

}
