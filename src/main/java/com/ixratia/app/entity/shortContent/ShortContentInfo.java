/*
 * One page of the square or detail discussion feed: its items, a paging callback string and an int
 * has-next flag.
 */
package com.ixratia.app.entity.shortContent;

import java.util.List;

/**
 * @描述:广场／详情热议响应数据
 */
public class ShortContentInfo {
    public List<ShortContentItemList> momentsList;
    public String pageCallback;
    public int hasNextPage;
}
