/*
 * Holds one entry of a daily article list, whose type tells the article kind as named by the
 * TodayArticleType constants.
 */
package com.ixratia.app.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

//8、15精选、必读

public class TodayArticleInfo {
    /**
     * SOURCE retention means the annotation is discarded at compile time; only its int constants
     * 0, 1 and 2 remain usable in code.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TodayArticleType {
        /**
         * 快讯
         */
        int TODAY_ARTICLE_TYPE_NEW_FLASH = 0;
        /**
         * 8：15精选
         */
        int TODAY_ARTICLE_TYPE_EIGHT_FIFTEEN = 1;
        /**
         * 必读
         */
        int TODAY_ARTICLE_TYPE_MUST_READ = 2;
    }

    public long itemId;
    public String title;
    public String route; //跳转路由
    public long publishTime;
    public int type;
    public int index_position;
}
