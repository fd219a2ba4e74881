/*
 * One page of live column items plus the paging fields.
 */
package com.ixratia.app.entity.live;

import java.util.List;

/**
 * 直播专栏列表信息
 */

public class LiveColumnListInfo {
    public List<LiveColumnItemList> itemList;
    public String pageCallback;
    public int hasNextPage; //  是否还有下一页 0没有 1：有
}
