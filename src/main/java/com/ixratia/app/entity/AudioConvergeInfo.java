package com.ixratia.app.entity;

/**
 * 酷推的专辑信息
 */
public class AudioConvergeInfo {

    public String categoryId;                   //酷推专辑id
    public String categoryImage;                //酷推专辑头像
    public String categoryTitle;                //酷推专辑title
    public String categorySummary;
    public String authorName;                   //专辑__所属频道名
    public String sourceName;                   //专辑来源名
    public String sourceUrl;                    //专辑来源链接
    public String copyright;                    //设置版权信息开关 0:关闭 1：打开默认版权信息
    public int hasFollow;                       //酷推的关注状态：1：已关注，0未关注
    public int rssFlag;                         //频道关注状态，1：已关注，0未关注
    public String introduce;
}
