/*
 * Groups home audio header data: banners, three newest-audio entries of different kinds, and a hot
 * recommendation feed list.
 */
package com.ixratia.app.entity;

import java.util.List;

public class HomeAudioHeaderInfo {

    public List<BannerInfo> bannerList;

    /**
     * 最新音频
     */
    public NewestAudioInfo newestAudio;

    /**  最新文章音频  */
    public NewestAudioInfo newestArticleAudio;

    /**  最新快报音频  */
    public NewestAudioInfo newestNewsflashAudio;

    public List<FeedFlowInfo> hotRecomList;

}
