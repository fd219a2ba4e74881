/*
 * Carries one article's text, author details, publish time, audio, banner, image credits and
 * flags. Banner and ImgSources are non-static inner classes, so each instance holds a reference to
 * an enclosing ArticleDetailInfo and cannot be created without one. All three types override
 * toString; nested objects and the image list print through their own toString.
 */
package com.ixratia.app.entity;

import java.util.List;

public class ArticleDetailInfo {

    public String itemId; // 文章id
    public String widgetTitle; // 文章标题
    public String summary; // 文章摘要
    public String author; // 文章作者
    public String authorId; // 作者id
    public String authorFace; // 作者头像
    public String authorRoute; // 作者路由
    public long publishTime; // 文章发布时间
    public String widgetContent; // 文章content
    public String sourceType; // 文章来源标示
    public String audioUrl; // 音频url
    public ArticleAudioInfo audio; // 音频来源（新）
    public Banner banner; // 文章banner
    public List<ImgSources> imgSources; //图片来源
    public int hasBanEclub; //是否允许生成电子杂志：1不允许 0允许
    public String landPage; // 落地页URL
    public int userType; // User： 1普通用户 0系统作者

    public class Banner {
        public String widgetImage; // banner地址
        public int position; // banner位置：0背景、1顶部、2底部
        public String route; // banner路由

        @Override
        public String toString() {
            return "Banner{" +
                    "widgetImage='" + widgetImage + '\'' +
                    ", position=" + position +
                    ", route='" + route + '\'' +
                    '}';
        }
    }

    public class ImgSources {
        public String name;
        public String url;

        @Override
        public String toString() {
            return "ImgSources{" +
                    "name='" + name + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }


    @Override
    public String toString() {
        // audioUrl, landPage and userType are not included in this output.
        return "ArticleDetailInfo{" +
                "itemId='" + itemId + '\'' +
                ", widgetTitle='" + widgetTitle + '\'' +
                ", summary='" + summary + '\'' +
                ", author='" + author + '\'' +
                ", authorId='" + authorId + '\'' +
                ", authorFace='" + authorFace + '\'' +
                ", authorRoute='" + authorRoute + '\'' +
                ", publishTime=" + publishTime +
                ", widgetContent='" + widgetContent + '\'' +
                ", sourceType='" + sourceType + '\'' +
                ", audio=" + audio +
                ", banner=" + banner +
                ", imgSources=" + imgSources +
                ", hasBanEclub=" + hasBanEclub +
                '}';
    }
}
