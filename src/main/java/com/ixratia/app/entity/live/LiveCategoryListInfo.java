/*
 * One channel entry: its id, image, title, jump route and list position.
 */
package com.ixratia.app.entity.live;

/**
 * 频道列表接口信息
 */

public class LiveCategoryListInfo {
    public String categoryId;
    public String categoryImage;
    public String categoryTitle;
    public String route;
    public int index_position;
}
