/*
 * Plain data holder for one module's detail: a style code, a route and several lists of
 * live-related entries.
 */
package com.ixratia.app.entity.live;

import java.util.List;

public class ModuleDetailInfo {

	public List<LiveNoticeListInfo> liveNoticeList;

	public List<LiveColumnItemList> itemList;

	public int moduleStyle;

	public String allRoute;

	public List<LiveCategoryListInfo> liveCategoryList;

	public List<LiveListInfo> liveList;


}
