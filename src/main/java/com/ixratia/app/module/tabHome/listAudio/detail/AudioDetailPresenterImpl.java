/*
 * Loads an audio's details and its comment and collect statistics for the detail view. start fires
 * two independent requests keyed by entityId. One maps the response through toRawAudio and calls
 * updateAudioDetail; the other passes the statistics to four view callbacks. Both go through
 * RxSchedulers.switchSchedulers before results reach getMvpView. updateAudioMeta can switch the
 * presenter to another audio, and a later start or refreshCommentCount then fetches for the new
 * entityId.
 */
package com.ixratia.app.module.tabHome.listAudio.detail;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.entity.AudioDetailInfos;
import com.ixratia.app.entity.AudioDetailRecomInfo;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.NetworkUtils;

public class AudioDetailPresenterImpl extends AudioDetailContract.AudioDetailPresenter {

    /**
     * Compared in updateAudioMeta but sent in no request; both requests use entityId.
     */
    private long audioId;
    private String entityId = "";
    /**
     * Passed back unchanged with every updateAudioDetail call; the value 2 also governs the
     * offline skip in start.
     */
    private int from;

    public AudioDetailPresenterImpl(long audioId, String entityId, int from) {
        this.audioId = audioId;
        this.entityId = entityId;
        this.from = from;
    }

    @Override
    public void start() {
        // When from is 2 (a downloaded audio) and there is no network, neither request is made;
        // the player keeps the local file that the list opened.
        if (2 == from && !NetworkUtils.isAvailable()) {
            return;
        }
        // The two requests run independently, so their results may reach the view in either order.
        loadAudioDetail();
        refreshCommentCount();
    }

    private void loadAudioDetail() {
        ApiFactory.getContentApi()
                .getAudioDetail(1L, 1L, entityId)
                .map(ResponseFilters.filterData())
                .map(AudioDetailPresenterImpl::toRawAudio)
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object rawAudio) {
                        handleAudio((RawAudio) rawAudio);
                    }

                    protected void handleAudio(RawAudio rawAudio) {
                        getMvpView().updateAudioDetail(rawAudio, from);
                    }

                    @Override
                    protected void onHandleError(Throwable t, boolean isNetWork) {
                        // On failure the view receives null with the same from value, so
                        // updateAudioDetail must cope with a null audio.
                        getMvpView().updateAudioDetail(null, from);
                    }
                });
    }

    /**
     * Copies the detail response into a RawAudio, keeping publishTime raw and also as
     * DateTimeUtils text in time. covertAudioDetailInfos in RawAudio maps most of these fields
     * back. A non-numeric article widgetId makes Long.parseLong throw inside map, which ends the
     * stream with an error instead of a result.
     */
    private static RawAudio toRawAudio(AudioDetailInfos infos) {
        RawAudio audio = new RawAudio();
        audio.setUrl(infos.url);
        audio.setUrl64(infos.url64);
        audio.setUrl128(infos.url128);
        audio.setTitle(infos.widgetTitle);
        audio.setColumnName(infos.categoryTitle);
        audio.setTime(DateTimeUtils.formatTime(infos.publishTime));
        audio.publishTime = infos.publishTime;
        audio.setFileSize(infos.filesize);
        audio.setDuration(infos.duration);
        audio.setCover(infos.widgetImage);
        audio.setCategoryId(infos.categoryId);
        audio.setRoute(infos.route);
        audio.categoryName = infos.categoryName;
        audio.copyright = infos.copyright;
        audio.sourceUrl = infos.sourceUrl;
        audio.sourceName = infos.sourceName;
        audio.rssFlag = infos.rssFlag;
        audio.showNotes = infos.showNotes;
        audio.showNotesRoute = infos.showNotesRoute;
        // Article data is copied only when present; otherwise articleId stays 0 and article stays
        // null.
        if (null != infos.article) {
            audio.setArticleId(Long.parseLong(infos.article.widgetId));
            audio.setArticle(infos.article);
        }
        return audio;
    }

    /**
     * Only stores values and requests nothing. For example, with audioId 5, a call with 5 returns
     * false and keeps the old entityId, while a call with 6 stores both values and returns true.
     */
    public boolean updateAudioMeta(long audioId, String entityId) {
        if (this.audioId == audioId) return false;
        this.audioId = audioId;
        this.entityId = entityId;
        return true;
    }

    public long getAudioId() {
        return audioId;
    }

    public String getEntityId() {
        return entityId;
    }

    public int getFrom() {
        return from;
    }

    /**
     * Can be called on its own to reload the statistics for the current entityId without fetching
     * the audio again.
     */
    public void refreshCommentCount() {
        ApiFactory.getContentApi().getAudioDetailRecom(1L, 1L, entityId)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object audioDetailRecomInfo) {
                        handleRecomInfo((AudioDetailRecomInfo) audioDetailRecomInfo);
                    }

                    // Sends statComment, hasCollect, statCollect and hasCommentShield to the view,
                    // in that order.
                    protected void handleRecomInfo(AudioDetailRecomInfo audioDetailRecomInfo) {
                        getMvpView().updateAudioCommentCount(audioDetailRecomInfo.statComment);
                        getMvpView().updateCollectStatus(audioDetailRecomInfo.hasCollect);
                        getMvpView().updateCollectCount(audioDetailRecomInfo.statCollect);
                        getMvpView().isCommentShield(audioDetailRecomInfo.hasCommentShield);
                    }
                });
    }

}
