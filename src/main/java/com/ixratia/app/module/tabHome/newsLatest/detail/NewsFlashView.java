/*
 * Callbacks a presenter uses to hand a flash-news detail screen its loaded detail, its
 * recommendations, and more audio entries for the playlist.
 */
package com.ixratia.app.module.tabHome.newsLatest.detail;

import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.entity.NewsFlashDetailInfo;
import com.ixratia.app.entity.NewsFlashDetailRecommendInfo;
import com.ixratia.app.player.model.Audio;

import java.util.List;

public interface  NewsFlashView extends AliveView {
    void showContent(NewsFlashDetailInfo info);
    void showRecommend(NewsFlashDetailRecommendInfo recommendInfo);
    void addMoreFlashAudioPlaylist(List<Audio> entities);
}
