/*
 * One page of subscribable goods, with page numbers, totals, limit and the items.
 */
package com.ixratia.app.entity;

import java.util.List;

public class SubscribeGoodsList {
    public int first;
    public int last;
    public int before;
    public int next;
    public int current;
    public int total_pages;
    public int total_items;
    public int limit;
    public List<SubscribeGoods> items;
}
