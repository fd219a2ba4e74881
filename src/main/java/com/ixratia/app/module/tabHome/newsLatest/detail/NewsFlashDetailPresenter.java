/*
 * Drives a news-flash detail screen. start fires two independent content requests, one for the
 * detail and one for recommendations, and hands each result to the attached NewsFlashView, or null
 * on failure. Sharing goes through directShare or requestNewsFlashShareInfoFromNet: each reuses
 * the cached ShareEntity if one exists and otherwise fetches share info first. doShare then picks
 * a channel for the platform code, starts it and records a tracking event. The activity given to a
 * share entry point is stored for later doShare calls, and each doShare first finishes the channel
 * left by the previous share.
 */
package com.ixratia.app.module.tabHome.newsLatest.detail;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.AudioFlowInfo2;
import com.ixratia.app.entity.KrShareInfo;
import com.ixratia.app.entity.NewsFlashDetailInfo;
import com.ixratia.app.entity.NewsFlashDetailRecommendInfo;
import com.ixratia.app.module.common.share.ShareInfoView;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.channel.ShareChannel;
import com.ixratia.app.module.common.share.channel.ShareQQ;
import com.ixratia.app.module.common.share.channel.ShareWB;
import com.ixratia.app.module.common.share.channel.ShareWX;
import com.ixratia.app.module.common.share.factory.ShareUtils;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.player.model.AudioConverter;
import com.ixratia.app.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

class NewsFlashDetailPresenter extends BasePresenter<NewsFlashView> {

    public String newsId;
    /**
     * Set only by the two share entry points; doShare passes it to every channel it creates, so
     * one of those entry points has to run before doShare is called directly.
     */
    private NewsFlashDetailActivity activity;
    /**
     * Built from the first non-null share response and then reused by every later share, whatever
     * id, entity type or platform is passed.
     */
    private ShareEntity shareEntity;
    /**
     * Channel of the most recent share, kept so the next doShare can call postShare on it through
     * finishPendingShare.
     */
    private ShareChannel shareChannel;

    NewsFlashDetailPresenter(String newsId) {
        this.newsId = newsId;
    }

    @Override
    public void start() {
        loadNewsFlashData();
    }

    /**
     * The two requests are subscribed back to back and neither waits for the other, so showContent
     * and showRecommend can reach the view in either order.
     */
    private void loadNewsFlashData() {
        ApiFactory.getContentApi()
                .getNewsFlashDetails(1L, 1L, newsId)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(Object data) {
                        NewsFlashDetailInfo newsFlashDetailInfo = (NewsFlashDetailInfo) data;
                        handleDetail(newsFlashDetailInfo);
                    }

                    // The detail goes to the base subscriber's success handling first and only
                    // then to the view.
                    protected void handleDetail(NewsFlashDetailInfo data) {
                        super.onHandleSuccess(data);
                        getMvpView().showContent(data);
                    }

                    // After the base error handling, a failed load still reaches the view, as a
                    // null detail.
                    @Override
                    protected void onHandleError(Throwable error, boolean isNetError) {
                        super.onHandleError(error, isNetError);
                        getMvpView().showContent(null);
                    }
                });
        ApiFactory.getContentApi()
                .getNewsFlashRecommend(newsId, 1L, 1L)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(Object data) {
                        NewsFlashDetailRecommendInfo info = (NewsFlashDetailRecommendInfo) data;

                        handleRecommend(info);
                    }

                    protected void handleRecommend(NewsFlashDetailRecommendInfo data) {
                        getMvpView().showRecommend(data);
                    }

                    // Unlike the detail error path, this one skips the base onHandleError and only
                    // reports null recommendations to the view.
                    @Override
                    protected void onHandleError(Throwable error, boolean isNetError) {
                        getMvpView().showRecommend(null);
                    }
                });
    }

    /**
     * With a cached entity it shares at once. Otherwise it asks the user API for share info, using
     * the channel code converted from platform, then builds and caches the entity and calls
     * doShare. When the response data is null nothing is cached, and doShare gets null, so it only
     * finishes the pending channel. The local int shareChannel hides the ShareChannel field inside
     * this method.
     */
    public void directShare(NewsFlashDetailActivity data, final String id, final int entityType, int platform) {
        this.activity = data;
        final int shareChannel = ShareUtils.transformChannelToJava(platform);
        if (shareEntity != null) {
            doShare(shareEntity, platform);
        } else {
            ApiFactory.userAPI()
                    .share(1L, 1L, id, entityType, shareChannel, "", "")
                    .map(ResponseFilters.filterData())
                    .compose(RxSchedulers.switchSchedulers())
                    .subscribe(new ApiSubscriber() {
                        @Override
                        protected void onHandleSuccess(Object data) {
                            KrShareInfo krShareInfo = (KrShareInfo) data;

                            handleShareInfo(krShareInfo);
                        }

                        protected void handleShareInfo(KrShareInfo data) {
                            super.onHandleSuccess(data);
                            if (null != data) {
                                // The entity starts empty and is filled from the response: title
                                // is used as both title and raw title, subTitle as both content
                                // and description, and the id comes from the caller rather than
                                // the response.
                                shareEntity = new ShareEntity.ShareBuilder().build();
                                shareEntity.setTitle(data.title)
                                        .setRawTitle(data.title)
                                        .setUrl(data.landPage)
                                        .setImgUrl(data.imageUrl)
                                        .setContent(data.subTitle)
                                        .setDescription(data.subTitle)
                                        .setMediaUrl(data.playUrl)
                                        .setId(id);
                            }
                            doShare(shareEntity, platform);
                        }
                    });
        }
    }

    /**
     * Sends the same share request as directShare, but on success hands the raw KrShareInfo and
     * platform to the given ShareInfoView instead of sharing. Nothing is cached on this path. If
     * directShare has already cached an entity, this method shares through doShare and the view
     * gets no callback.
     */
    public void requestNewsFlashShareInfoFromNet(NewsFlashDetailActivity data, final String id, final int entityType, final int platform, final ShareInfoView view) {
        this.activity = data;
        final int shareChannel = ShareUtils.transformChannelToJava(platform);
        if (shareEntity != null) {
            doShare(shareEntity, platform);
        } else {
            ApiFactory.userAPI()
                    .share(1L, 1L, id, entityType, shareChannel, "", "")
                    .map(ResponseFilters.filterData())
                    .compose(RxSchedulers.switchSchedulers())
                    .subscribe(new ApiSubscriber() {
                        @Override
                        protected void onHandleSuccess(Object data) {
                            KrShareInfo krShareInfo = (KrShareInfo) data;

                            handleShareInfo(krShareInfo);
                        }

                        protected void handleShareInfo(KrShareInfo data) {
                            super.onHandleSuccess(data);
                            if (null != data) {
                                view.onShareInfo(data, platform);
                            }
                        }
                    });
        }
    }

    /**
     * Clearing the field matters because doShare tests it after its switch; without the reset, an
     * unmatched platform code would share again through the old channel.
     */
    private void finishPendingShare() {
        if (shareChannel != null) {
            shareChannel.postShare();
            shareChannel = null;
        }
    }

    /**
     * Shares only non-null data. Platform codes outside 1 to 4 leave shareChannel null, so nothing
     * is shared or tracked. Example: platform 2 creates ShareWX(activity, 2), calls share, then
     * trackShareClick(2) reports "wechatmoment".
     */
    public void doShare(ShareEntity data, int platform) {
        finishPendingShare();
        if (data != null) {
            // 1, 2: WeChat friend / moment; 3: Weibo; 4: QQ friend
            switch (platform) {
                case 1:
                case 2:
                    shareChannel = new ShareWX(activity, platform);
                    break;
                case 3:
                    shareChannel = new ShareWB(activity);
                    break;
                case 4:
                    shareChannel = new ShareQQ(activity, platform);
                    break;
            }
            if (shareChannel != null) {
                shareChannel.share(data, activity);
                trackShareClick(platform, data);
            }
        }
    }

    /**
     * Maps the platform code to the method string sent to analytics, with "more" for any other
     * code. Both source arguments are "flashnews" and the entity id identifies the item.
     */
    private void trackShareClick(int platform, ShareEntity entity) {
        if (entity == null) {
            return;
        }
        String platformMethod;
        switch (platform) {
            case 1:
                platformMethod = "wechatfriend";
                break;
            case 2:
                platformMethod = "wechatmoment";
                break;
            case 3:
                platformMethod = "weibo";
                break;
            case 4:
                platformMethod = "qqfriend";
                break;
            default:
                platformMethod = "more";
        }
        SensorTracker.trackMediaShareClick("flashnews","flashnews", entity.getId(), platformMethod);
    }

    /**
     * Requests the audio list with the caller's loadType and timestamp. The response is turned
     * into Audio objects inside the stream, so the subscriber receives a ready list. On failure
     * the error message is shown as a toast after the base handling.
     */
    public void loadFlashAudioPlaylist(int loadType, long timestamp) {
        ApiFactory.getContentApi()
                .getFlashDetailAudioList(1, 1, 100, 0, "", loadType, timestamp)
                .map(ResponseFilters.filterData())
                .map((Func1<AudioFlowInfo2, List>) NewsFlashDetailPresenter::convertAudioList)
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object data) {
                        List info = (List) data;
                        handleAudioList(info);
                    }

                    protected void handleAudioList(List<Audio> list) {
                        super.onHandleSuccess(list);
                        // A null list stops here. The instanceof test is also false when no view
                        // is attached, so the playlist is dropped in that case too.
                        if (list == null) return;
                        if (getMvpView() instanceof NewsFlashView) {
                            getMvpView().addMoreFlashAudioPlaylist(list);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable error, boolean isNetError) {
                        super.onHandleError(error, isNetError);
                        ToastUtils.showMessage(error.getMessage());
                    }
                });
    }

    /**
     * Converts entries in response order through AudioConverter and stamps each Audio with the
     * same fixed fromSource value. It expects audioList to be non-null, since the loop iterates it
     * directly.
     */
    private static List convertAudioList(AudioFlowInfo2 info) {
        List<Audio> list = new ArrayList<>();
        for (AudioFlowInfo2.AudioInfo item : info.audioList) {
            Audio audio = AudioConverter.convertAudioFlowInfo(item);
            audio.fromSource = "play_flash_audio_from_flash_detail_activity";
            list.add(audio);
        }
        return list;
    }
}
