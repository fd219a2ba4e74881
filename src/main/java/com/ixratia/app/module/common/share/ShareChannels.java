/*
 * String keys naming share targets and share-sheet actions. Fields of an interface are implicitly
 * public static final, so each key is a compile-time constant.
 */
package com.ixratia.app.module.common.share;

public interface ShareChannels {

    String momentsTranspond = "momentsTranspond";
    String wechatMessage = "wechatMessage"; // 微信分享消息
    String wechatTimeLine = "wechatTimeLine"; // 微信朋友圈
    /**
     * Unlike the camelCase keys, this value is uppercase "QQ", and String.equals comparisons
     * against it are case-sensitive.
     */
    String qq = "QQ"; // QQ分享
    String feishu = "feishu"; // 飞书
    String dingding = "dingding"; // 钉钉
    String articlePosterShare = "articlePosterShare"; // 生成文章海报分享
    String momentsPosterShare = "momentsPosterShare"; // 生成动态展开海报分享
    String allHotListPosterShare = "allHotListPosterShare";
    String companyPosterShare = "companyPosterShare"; //  生成公司介绍分享
    String system = "system"; // 系统分享
    String addFloat = "addFloat";
    String copyLink = "copyLink"; // 复制链接
    String darkmode = "darkmode"; // 夜间模式
    String fontset = "fontset"; // 文章字体设置
    String report = "report"; // 举报
    String poster = "poster"; // 生成海报分享
    String refresh = "refresh"; // 刷新
    String downloadPic = "downloadPic"; // 下载图片
    String weibo = "weibo"; // 微博
    String todayReadPosterShare = "todayReadPosterShare"; // 生成今日必读海报分享
}
