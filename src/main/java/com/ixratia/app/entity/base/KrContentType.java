/*
 * Holds integer content-type codes as constants inside a source-retention annotation, which the
 * compiler discards while still inlining the constants where they are used. The codes are not all
 * distinct, because three pairs share a value. Code that maps a number back to a content type
 * therefore cannot tell the members of those pairs apart.
 */
package com.ixratia.app.entity.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface KrContentType {

    /**
     * Shares the value 1 with TYPE_URL, so a switch statement can carry a case label for only one
     * of the two.
     */
    int TYPE_LIVE_SMALL = 1;

    int TYPE_URL = 1;

    int TYPE_UNKNOWN = -1;

    /**
     * Shares 2 with TYPE_ARTICLE_THREE. Likewise TYPE_ARTICLE_BIG shares 3 with TYPE_APP.
     */
    int TYPE_HOME_AUTHOR = 2;

    /**
     * 探索页面的三图模板
     */
    int TYPE_ARTICLE_THREE = 2;

    /**
     * 首页科氪订阅卡片的三图模板
     */
    int TYPE_ARTICLE_BIG = 3;

    int TYPE_APP = 3;
    int TYPE_VIDEO_VERTICAL = 4;

    int TYPE_TOPIC_VIDEO_OPERATION = 6;

    int TYPE_SCREEN = 7;
    int TYPE_ACHIEVE = 8;
    int TYPE_COMMENT_SHARE = 9;
    int TYPE_ARTICLE = 10;

    /**
     * 广告
     */
    int TYPE_AD = 0;

    /**
     * 作者 ★
     */
    int TYPE_AUTHOR = 5;

    /**
     * 主题 ★
     */
    int TYPE_THEME = 2000;

    /**
     * 专栏
     */
    int TYPE_AUDIO_COLUMN = 3000;

    /**
     * 音频 ★
     */
    int TYPE_AUDIO = 50;

    /**
     * 热榜
     */
    int TYPE_HOT_ALL_LIST = 12000;

    /**
     * 我的收藏
     */
    int TYPE_FAVORITES = 14000;

    /**
     * 今日阅读
     */
    int TYPE_TODAY_READ = 15000;

    /**
     * 圈子
     */
    int TYPE_CIRCLE = 11000;

    /**
     * 话题标签 ★
     */
    int TYPE_TOPIC_TAG = 13000;

    /**
     * 话题 ★
     */
    int TYPE_TOPIC = 5000;

    /**
     * 专辑
     */
    int TYPE_AUDIO_ALBUM = 4000;


    /**
     * 视频
     */
    int TYPE_VIDEO = 60;
    /**
     * 投资事件
     */
    int TYPE_INVEST = 80;
    /**
     * 投票
     */
    int TYPE_VOTE = 40;
    /**
     * 快讯 ★
     */
    int TYPE_NEWS_FLASH = 20;

    /**
     * 直播 ★
     */
    int TYPE_LIVE = 100;

    /**
     * 聊天室
     */
    int TYPE_CHAT_ROOM = 101;

    /**
     * 漫谈
     */
    int TYPE_COMMENT = 500;

    int TYPE_EARLY_PROJECT_SELECTION_DETAIL = 110; /*项目精选 投资列表*/
    /**
     * 多图动态
     */
    int TYPE_MOMENTS = 120;
    /**
     * 讨论区
     */
    int TYPE_DISCUSSION = 30;

    /**
     * These last six codes are all multiples of 100000, and each lies above every other code in
     * this type.
     */
    int TYPE_KAIKE_COLUMN = 200000;

    int TYPE_KAIKE_ARTICLE = 100000;

    int TYPE_NC = 300000;

    int TYPE_KAIKE_AUDIO = 500000;

    /**
     * 推荐公司
     */
    int TYPE_COMPANY = 400000;

    int TYPE_KAIKE_VIDEO = 600000;
}
