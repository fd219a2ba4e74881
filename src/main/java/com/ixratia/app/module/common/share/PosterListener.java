package com.ixratia.app.module.common.share;

/**
 * onPosterImg only stores a path; onPoster ends the share page.
 */
public interface PosterListener {

    /**
     * 个人海报创建完成
     *
     * @param type        海报
     * @param channelType 渠道
     */
    void onPoster(String type, int channelType);

    /**
     * 长图海报的地址
     *
     * @param longImgPath 地址
     */
    void onPosterImg(String longImgPath);

}
