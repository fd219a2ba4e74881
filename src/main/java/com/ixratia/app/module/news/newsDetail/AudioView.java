/*
 * Actions a detail page offers for an article's audio. NewsDetailPresenter calls initAudio with
 * the first audio only when its view implements this interface.
 */
package com.ixratia.app.module.news.newsDetail;

import com.ixratia.app.entity.AudioDetail;

/**
 * 详情页里文章音频的操作：载入音频信息、播放/暂停、去音频详情、下载
 */
public interface AudioView {

    void initAudio(AudioDetail audioDetail);

    void playOrPauseAudio();

    void gotoDetail();

    void downloadAudio(boolean isForce);
}
