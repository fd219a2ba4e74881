/*
 * Fields for sharing a page, image or audio, plus a flag that isBusinessNewsFlash reads.
 */
package com.ixratia.app.entity;

/**
 * 分享内容
 */
public class KrShareInfo {
    /** 分享标题 */
    public String title;
    /** 分享副标题 */
    public String subTitle;
    /** 分享页面的网址 */
    public String landPage;
    /** 分享的图片网址 */
    public String imageUrl;
    /** 如果是音频，这里是音频网址 */
    public String playUrl;
    /** 分享的Logo */
    public String logoUrl;
    public String figureUrl;
    /** newsflashBusiFlag（1是商讯）  */
    public int newsflashBusiFlag;

    /**
     * @return true表示是商讯快讯
     */
    public boolean isBusinessNewsFlash() {
        // The default 0 or any value other than 1 returns false.
        return newsflashBusiFlag == 1;
    }
}
