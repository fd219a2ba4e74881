/*
 * One page of live list items with a page cursor and a next-page flag.
 */
package com.ixratia.app.entity.live;

import com.ixratia.app.entity.base.ItemList;

import java.util.List;

/**
 * 直播列表
 */

public class LiveInfo {

    public java.util.List<ItemList> itemList;
    public String pageCallback;
    public int hasNextPage;

}
