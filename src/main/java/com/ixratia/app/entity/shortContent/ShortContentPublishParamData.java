/*
 * Request body for publishing a post: site, user, platform, circle, post type, text, one optional
 * link and a list of images, each with a local path and an uploaded url.
 */
package com.ixratia.app.entity.shortContent;

import java.util.List;

/**
 * @描述:发布动态的接口入参
 */
public class ShortContentPublishParamData {


    public int siteId;
    public int userId;
    public String momentsRingId; //圈子id
    public int momentsType; //动态类型；普通动态:1 动态行为:2  转发:3 活动报名:4 投票:8,
    public String content; //文本类型
    public int platformId; //平台id
    public LinkBean link; //链接信息
    public List<ImageListBean> imageList;

    public static class LinkBean {
        public String linkUrl;
        public String linkTitle;
        public String linkImg;
    }

    /**
     * Each image keeps both a local path and an uploaded address, so one entry can describe an
     * image before and after upload.
     */
    public static class ImageListBean {
        public String path;
        public String ossUrl;
    }
}
