/*
 * Holds one page of saved items with a paging callback; each item carries a type, an id, a title
 * and a route.
 */
package com.ixratia.app.entity;

import java.util.List;

public class CollectInfo {

    public String pageCallback;

    public List<ItemList> itemList;

    public class ItemList {
        public int itemType;//条目类型 0:文章收藏 1:水滴收藏

        public String itemId;

        public String widgetTitle;

        public String route;

    }
}
