/*
 * Content container for one discover module, with one list per module kind: banners, news,
 * recommended companies, recommended themes and best discussions.
 */
package com.ixratia.app.entity.found;

import com.ixratia.app.entity.BannerInfo;
import com.ixratia.app.entity.base.ItemList;

import java.util.List;

public class FoundModuleDetailInfo {

	public List<BannerInfo> bannerList;            // banner模块的内容
	public List<ItemList> newsList;                // 快讯的数据
	public List<ItemList> recomCompanyList;        // 推荐公司的数据
	public List<ItemList> recomThemeList;          // 推荐专题的数据
	public List<ItemList> bestDiscussionList;      // 精华讨论的数据
}
