/*
 * A sub-channel's content, with lists for column items, lives, notices and categories; moduleStyle
 * tells which layout applies.
 */
package com.ixratia.app.entity.live;

import java.util.List;

/**
 * 直播子频道详情
 */

public class LiveModuleDetailInfo {
    public int moduleStyle; // 0:默认，直播    1:专栏
    public String allRoute;
    public List<LiveColumnItemList> itemList;
    public List<LiveListInfo> liveList;
    public List<LiveNoticeListInfo> liveNoticeList;
    public List<LiveCategoryListInfo> liveCategoryList;
}
