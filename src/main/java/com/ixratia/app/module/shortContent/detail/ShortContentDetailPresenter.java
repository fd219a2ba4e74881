/*
 * Drives the short content detail screen. start() sends the detail request and then, without
 * waiting for it, the recommendation request, so the two results can reach the view in either
 * order. requestVoteDetail loads one vote on demand and forwards either the vote or the error
 * message. directShare fetches share info once, caches it in this presenter as a ShareEntity, and
 * hands it to a WeChat or Weibo channel chosen by the channel number. The previous channel is
 * flushed through postShare before a new one is made, so at most one channel is held at a time.
 */
package com.ixratia.app.module.shortContent.detail;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.KrShareInfo;
import com.ixratia.app.entity.VoteInfo;
import com.ixratia.app.entity.shortContent.ShortContentDetailBean;
import com.ixratia.app.entity.shortContent.ShortContentRecomBean;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.channel.ShareChannel;
import com.ixratia.app.module.common.share.channel.ShareWB;
import com.ixratia.app.module.common.share.channel.ShareWX;
import com.ixratia.app.module.common.share.factory.ShareUtils;
import com.ixratia.app.module.shortContent.ShortContentView;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;

public class ShortContentDetailPresenter extends BasePresenter<ShortContentDetailView> {

    private String                shortContentId;
    /**
     * Share payload built from the first successful share-info response. Later directShare calls
     * reuse it, whatever content id or share type they pass.
     */
    private ShareEntity           shareEntity;
    /**
     * Activity from the latest directShare call, used to build the share channel.
     */
    private ShortContentDetailActivity activity;
    /**
     * Channel of the last share. It is kept until the next share so that its postShare runs then.
     */
    private ShareChannel          shareChannel;

    public ShortContentDetailPresenter(String shortContentId) {
        this.shortContentId = shortContentId;
    }

    @Override
    public void start() {
        // The two leading arguments are fixed at 1; the content id is the one given to the
        // constructor.
        ApiFactory.shortContentAPI()
                .shortContentDetail(1, 1, shortContentId)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object data) {
                        handleDetail((ShortContentDetailBean) data);
                    }

                    protected void handleDetail(ShortContentDetailBean shortContentInfo) {
                        getMvpView().onShowShortContentInfo(shortContentInfo);
                    }

                    @Override
                    protected void onHandleError(Throwable ex, boolean usedToast) {
                        // Errors reach the view only when it also implements ShortContentView;
                        // otherwise they are dropped. A null exception falls back to the generic
                        // error text for both the error view and the toast.
                        if (getMvpView() instanceof ShortContentView) {
                            ((ShortContentView) getMvpView()).showErrorShortContent(ex != null ? ex.getMessage() :
                                    ResourceUtils.getString(R.string.error_view_data));
                            ToastUtils.showMessage(ex != null ? ex.getMessage() : ResourceUtils.getString(R.string
                                    .error_view_data));
                        }
                    }
                });

        // Called right after the detail request is subscribed, not after it returns, so
        // recommendations may arrive first.
        loadShortContentRecom();
    }

    public void loadShortContentRecom() {
        ApiFactory.shortContentAPI()
                .shortContentDetailRecom(1, 1, shortContentId)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(Object data) {
                        handleRecom((ShortContentRecomBean) data);
                    }

                    protected void handleRecom(ShortContentRecomBean shortContentRecomBean) {
                        getMvpView().onShowShortContentRecom(shortContentRecomBean);
                    }

                    @Override
                    protected void onHandleError(Throwable ex, boolean usedToast) {
                    }
                });
    }

    public void requestVoteDetail(String voteId) {
        ApiFactory.getContentApi().getVoteDetail(1L, 1L, voteId)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object data) {
                        handleVote((VoteInfo) data);
                    }

                    protected void handleVote(VoteInfo voteInfo) {
                        getMvpView().onShowVote(voteInfo);
                    }

                    @Override
                    protected void onHandleError(Throwable ex, boolean usedToast) {
                        // Passes the raw exception message straight to the view.
                        getMvpView().onShowError(ex.getMessage());
                    }
                });
    }

    public void directShare(ShortContentDetailActivity shortContentDetailActivity, String mShortContentId,
                            int shareType, int channel) {
        activity = shortContentDetailActivity;
        // The platform code is sent only with the share-info request; the cached path uses the raw
        // channel number.
        int platform = ShareUtils.transformChannelToJava(channel);
        // A cached entity skips the network. So a later share for a different id or type through
        // the same presenter still uses the first payload.
        if (shareEntity != null) {
            shareWithChannel(shareEntity, channel);
        } else {
            ApiFactory.userAPI().share(1L, 1L, mShortContentId, shareType, platform, "", "")
                    .map(ResponseFilters.filterData())
                    .compose(RxSchedulers.switchSchedulers())
                    .subscribe(new ApiSubscriber() {
                        @Override
                        protected void onHandleSuccess(Object data) {
                            handleShareInfo((KrShareInfo) data);
                        }

                        protected void handleShareInfo(KrShareInfo krShareInfo) {
                            super.onHandleSuccess(krShareInfo);
                            if (krShareInfo != null) {
                                // The builder yields an empty entity and the chained setters fill
                                // it from the response. The subtitle feeds both content and
                                // description.
                                shareEntity = new ShareEntity.ShareBuilder().build();
                                shareEntity.setTitle(krShareInfo.title)
                                        .setRawTitle(krShareInfo.title)
                                        .setUrl(krShareInfo.landPage)
                                        .setImgUrl(krShareInfo.imageUrl)
                                        .setContent(krShareInfo.subTitle)
                                        .setDescription(krShareInfo.subTitle)
                                        .setMediaUrl(krShareInfo.playUrl);
                            }
                            // Runs even when the response is null. In that case shareEntity stays
                            // null and only the pending channel is flushed.
                            shareWithChannel(shareEntity, channel);
                        }
                    });
        }

    }

    /**
     * Finishes the previous share and drops it, so each new share starts with no channel held.
     */
    private void postPendingShare() {
        if (shareChannel != null) {
            shareChannel.postShare();
            shareChannel = null;
        }
    }

    private void shareWithChannel(ShareEntity shareEntity, int channel) {
        postPendingShare();
        if (shareEntity != null) {
            // Channels 1 and 2 both use WeChat, with the number passed through to ShareWX; 3 uses
            // Weibo. Any other number, e.g. 4, leaves shareChannel null because postPendingShare
            // just cleared it, so nothing is shared or tracked.
            switch (channel) {
                case 1:
                case 2:
                    shareChannel = new ShareWX(activity, channel);
                    break;
                case 3:
                    shareChannel = new ShareWB(activity);
                    break;
                default:
                    break;
            }
            if (shareChannel != null) {
                shareChannel.share(shareEntity, activity);
                trackShareClick(channel, shareEntity);
            }
        }
    }

    private void trackShareClick(int channel, ShareEntity shareEntity) {
        if (shareEntity == null) {
            return;
        }
        // Analytics label: 1 maps to wechatfriend, 2 to wechatmoment, 3 to weibo, and anything
        // else to more.
        String shareType;
        switch (channel) {
            case 1:
                shareType = "wechatfriend";
                break;
            case 2:
                shareType = "wechatmoment";
                break;
            case 3:
                shareType = "weibo";
                break;
            default:
                shareType = "more";
                break;
        }
        SensorTracker.trackMediaShareClick("moments", "short_content", shareEntity.getId(), shareType);
    }

}
