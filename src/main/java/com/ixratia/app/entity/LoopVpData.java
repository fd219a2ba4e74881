package com.ixratia.app.entity;

/**
 * 轮播图的数据源
 */
public class LoopVpData {

    /**
     * The numeric fields start at 0 and the booleans at false until assigned, so isAd is false by
     * default.
     */
    public int id;
    public int order;   // 排序

    public String entity_id; // 如果entity_id，点击返回文章详情id
    public String entity_type; // 类型：专栏或者是文章，点击如果为专栏查看专栏详情
    public String imageUrl; // 线上图片url
    public String adUrl;
    public boolean isAd;    // 该图是否为广告轮播图

    public String flag; // news 代表快讯
    public String url;
    public String vtype; // 当type是link的时候 该链接是第三方链接
    public int columnID;
    public String title;
}
