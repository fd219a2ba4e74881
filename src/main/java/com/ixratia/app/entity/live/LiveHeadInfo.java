/*
 * Header data for a category page: image, title, logo, description and a liveNumberInfo text.
 */
package com.ixratia.app.entity.live;

/**
 * 直播页面更多Actiivity
 */

public class LiveHeadInfo {
    public String categoryImage;
    public String categoryTitle;
    public String categoryLogo; //作者的头像
    public String categoryDesc;
    public String liveNumberInfo;  //更多 所有直播页面
}
