/*
 * Content of one recommendation module, carrying the circle, news and banner lists.
 */
package com.ixratia.app.entity.found;

import com.ixratia.app.entity.BannerInfo;
import com.ixratia.app.entity.base.ItemList;

import java.util.List;

/**
 * 动态-内容流推荐数据模型实体类
 */
public class DynamicModuleDetailInfo {

    public List<ItemList> recomRingList;
    public List<ItemList> newsList;
    public List<BannerInfo> bannerList;
}
