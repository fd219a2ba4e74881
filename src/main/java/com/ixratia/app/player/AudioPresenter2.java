/*
 * Loads the detail of one audio item for its view and handles follow status, comment count and
 * share links around it. start either reports null at once or fetches the detail by entityId,
 * converts it to a RawAudio and hands it to the view together with from. The mutable state is the
 * current audioId and entityId. updateAudioMeta replaces them, so later start or
 * refreshCommentCount calls use the new entityId.
 */
package com.ixratia.app.player;

import android.text.TextUtils;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.entity.AudioDetail;
import com.ixratia.app.entity.Columns;
import com.ixratia.app.entity.Share;
import com.ixratia.app.entity.base.ShareData;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.module.common.RelationStatusHelper;
import com.ixratia.app.module.common.share.bean.ShareInfo;
import com.ixratia.app.module.tabHome.listAudio.detail.AudioDetailContract;
import com.ixratia.app.module.tabHome.listAudio.detail.RawAudio;
import com.ixratia.app.utils.NetworkUtils;

public class AudioPresenter2 extends AudioDetailContract.AudioDetailPresenter {

    /**
     * Identity of the shown audio; updateAudioMeta compares against this value alone.
     */
    private long audioId;
    /**
     * Key sent with the detail and comment-count requests; it is also the id placed in the built
     * share info.
     */
    private String entityId;
    /**
     * Passed back unchanged with every updateAudioDetail call; the value 2 also enables the
     * offline shortcut in start.
     */
    private int from;
    /**
     * Queried once for each converted detail that has columns.
     */
    private RelationStatusHelper followModel;

    public AudioPresenter2(long audioId, String entityId, int from) {
        this.entityId = "";
        this.audioId = audioId;
        this.entityId = entityId;
        this.from = from;
        this.followModel = new RelationStatusHelper();
    }

    @Override
    public void start() {
        // With from equal to 2 and no network, the request is skipped and the view gets null, the
        // same outcome as a failed request.
        if (from == 2 && !NetworkUtils.isAvailable()) {
            getMvpView().updateAudioDetail(null, from);
            return;
        }
        loadAudioDetail();
    }

    /**
     * Both outcomes pass the same from. On error the view receives null, so updateAudioDetail must
     * accept null. Nothing reaches a view that was detached meanwhile (a new audio replaced this
     * presenter).
     */
    private void loadAudioDetail() {
        ApiFactory.newsApi()
            .getAudioDetail(entityId)
            .map(ResponseFilters.filterData())
            .map(this::convertDetail)
            .compose(RxSchedulers.switchSchedulers(this))
            .subscribe(new ApiSubscriber<RawAudio>(getMvpView()) {
                @Override
                protected void onHandleSuccess(RawAudio rawAudio) {
                    AudioPresenter2.this.getMvpView().updateAudioDetail(rawAudio, from);
                }

                @Override
                protected void onHandleError(Throwable e, boolean isServer) {
                    if (AudioPresenter2.this.getMvpView() == null) {
                        return;
                    }
                    AudioPresenter2.this.getMvpView().updateAudioDetail(null, from);
                }
            });
    }


    /**
     * Runs inside the map step of loadAudioDetail. Each conversion of a detail that has columns
     * therefore also fires a follow-status query as a side effect.
     */
    private RawAudio convertDetail(AudioDetail audioDetail) {
        RawAudio rawAudio = new RawAudio();
        rawAudio.setUrl(audioDetail.getUrl());
        rawAudio.setUrl64(audioDetail.getUrl64());
        rawAudio.setUrl128(audioDetail.getUrl128());
        rawAudio.setTitle(audioDetail.getTitle());
        rawAudio.setColumnName(audioDetail.getColumnName());
        Columns columns = audioDetail.getColumns();
        if (columns != null) {
            followStatus("column", String.valueOf(columns.id));
        }
        rawAudio.setColumns(columns);
        rawAudio.setTime(ContentHelper.convertTime(audioDetail.getPublishedAt()));
        rawAudio.setCommentCount(audioDetail.getCommentCount());

        rawAudio.setFileSize(audioDetail.getFileSize());
        rawAudio.setDuration(audioDetail.getDuration());

        rawAudio.setCover(audioDetail.getCover());
        rawAudio.setArticleId(audioDetail.getEntityId());
        rawAudio.setArticleTitle(audioDetail.getEntityTitle());
        rawAudio.setArticleType(audioDetail.getArticleType());
        rawAudio.setArticleCover(audioDetail.getArticleCover());

        // isAudio is true exactly when columns is present, the same test that decided the
        // follow-status query above.
        rawAudio.setIsAudio(audioDetail.getColumns() == null ? false : true);

        ShareData shareData = audioDetail.getShareData();
        ShareData.Default _default = shareData.getGeneral();


        // 设置分享内容
        String wechatMoment = _default.getTitle();
        // The second title comes from a different share section than the first, so the two share
        // targets can show different titles.
        String weChat = shareData.getYoudao().getTitle();
        // The share info takes its id from this presenter's entityId, not from the detail.
        rawAudio.setShare(new ShareInfo(entityId, wechatMoment, weChat, _default.getCover(), _default.getUrl()));

        return rawAudio;
    }

    public void followStatus(String entityType, String entityId) {
        followModel.followStatus(this, entityType, entityId);
    }

    /**
     * 判断更新AudioMeta，只在数据发生变化时更新数据
     * 返回true代表更新
     */
    public boolean updateAudioMeta(long audioId, String entityId) {
        // Only the id is compared. Example: with current id 5, a call (5, "b") returns false and
        // keeps the old entityId, while (6, "b") stores both values and returns true.
        if (this.audioId == audioId) {
            return false;
        }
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

    public void refreshCommentCount() {
        // Repeats the detail request but keeps only the comment count; only the success path is
        // handled here.
        ApiFactory.newsApi()
            .getAudioDetail(entityId)
            .map(ResponseFilters.filterData())
            .map(AudioDetail::getCommentCount)
            .compose(RxSchedulers.switchSchedulers(this))
            .subscribe(new ApiSubscriber<String>(getMvpView()) {
                @Override
                protected void onHandleSuccess(String num) {
                    AudioPresenter2.this.getMvpView().updateCommentCount(num);
                }
            });
    }

    public void requestKKShareUrl(String articleId) {
        // Whichever way the request ends, the view receives one string: the share URL, or "" if
        // the response had none or the request failed.
        ApiFactory.newsApi()
            .createShare("post", articleId)
            .compose(RxSchedulers.switchSchedulers())
            .map(ResponseFilters.filterData())
            .map(AudioPresenter2::extractShareUrl)
            .subscribe(this::shareForKK, this::onShareFailed);
    }

    /**
     * Null and empty URLs both become "", so the view only has to test for empty.
     */
    private static String extractShareUrl(Share share) {
        String shortUrl = share.getShareUrl();
        if (!TextUtils.isEmpty(shortUrl)) {
            return shortUrl;
        } else {
            return "";
        }
    }

    private void shareForKK(String result) {
        getMvpView().doShareForKK(result);
    }

    /**
     * Failures are passed on as an empty URL rather than as an error, matching what
     * extractShareUrl returns for a missing URL.
     */
    private void onShareFailed(Throwable ignore) {
        getMvpView().doShareForKK("");
    }
}
