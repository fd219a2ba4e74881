/*
 * One page of collected items, with a paging cursor and a next-page flag.
 */
package com.ixratia.app.entity;

import com.ixratia.app.entity.base.ItemList;

import java.util.List;

public class MyCollectInfo {

    public String pageCallback;
    public int hasNextPage;
    public List<ItemList> itemList;

}
