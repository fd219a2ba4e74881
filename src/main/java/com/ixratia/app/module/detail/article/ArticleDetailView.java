/*
 * Callbacks that ArticleDetailPresenter uses to push article content, suggestions, related items
 * and audio details to the screen. Each method matches one result or failure of the presenter's
 * requests.
 */
package com.ixratia.app.module.detail.article;

import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.entity.ArticleAudioInfo;
import com.ixratia.app.entity.ArticleDetailSuggestInfo;
import com.ixratia.app.entity.MonographicInfo;
import com.ixratia.app.entity.RelateArticleInfo;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.util.List;

public interface ArticleDetailView extends AliveView {

    void onShowArticleInfo(ArticleDetailSuggestInfo info);

    /**
     * Receives the complete response JSON text, not only its data field.
     */
    void onShowArticleContent(String content);

    void onShowArticleError(String string);

    void onShowArticleOffline(String string);

    void onShowRelateTopic(MonographicInfo info);

    void onShowRelateArticle(List<RelateArticleInfo> list);

    /**
     * Hands back the same audioId and JS-bridge callback that were given to getAudioDetailInfo, so
     * the view can answer the caller.
     */
    void onGetAudioDetailInfo(String audioId, ArticleAudioInfo info, CallBackFunction callBackFunction);

    void updatePlayState(String state);

    void updateDownLoadBar(String state, boolean isClose);

}
