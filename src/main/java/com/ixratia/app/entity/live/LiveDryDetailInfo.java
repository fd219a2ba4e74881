package com.ixratia.app.entity.live;

/**
 * 直播干货实体类
 */

public class LiveDryDetailInfo {
    public String categoryTitle; // 标题
    /**
     * categoryId is a string, as in LiveCategoryListInfo.
     */
    public String categoryId; // id
    public String categoryImage; // 图片
}
