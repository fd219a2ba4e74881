/*
 * Drives a live room screen. start loads the room detail and caches it; later status polls compare
 * against that cached copy and notify the view only of the fields that changed. Other calls fetch
 * the share poster and the author's follow state, send chat messages and reserve the room. Each
 * request filters the response and switches schedulers before its subscriber calls back into the
 * view. getLiveRoomStatus depends on start having succeeded first, because it returns early while
 * the cached detail is null.
 */
package com.ixratia.app.ui.live.room;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.login.exception.LoginException;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.FollowInfo;
import com.ixratia.app.entity.LiveBillInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.live.LiveDetail;
import com.ixratia.app.entity.live.LiveSendRec;
import com.ixratia.app.login.ui.AccountExceptionActivity;
import com.ixratia.app.module.common.share.bean.PosterEntity;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.widget.Logger;
public class LiveRoomPresenter extends BasePresenter<LiveRoomActivity> {
    /**
     * Set by the constructor or setLiveId and read by start, getPosterEntity, getLiveRoomStatus
     * and liveReserve. sendLiveChatMsg does not read it, because it takes its own id.
     */
    private String liveId;
    /**
     * Written by start's success handler, then updated field by field in refreshLiveStatus, so it
     * holds the latest known status, watch state and ban flag.
     */
    private LiveDetail liveDetail;

    public LiveRoomPresenter(String liveId) {
        this.liveId = liveId;
    }

    public LiveRoomPresenter() { }

    @Override
    public void start() {

        ApiFactory.getLiveApi().liveRoomDetail(1L, 1L, liveId)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers(this)).subscribe(new ApiSubscriber() {
            @Override
            protected void onHandleSuccess(Object t) {
                setHeaderDetail((LiveDetail) t);
            }

            protected void setHeaderDetail(LiveDetail data) {
                // The detail is cached before the header is updated, so later status refreshes can
                // compare against this object.
                liveDetail = data;
                getMvpView().setHeaderView(data);
            }

            @Override
            protected void onHandleError(Throwable e, boolean isNetError) {
                super.onHandleError(e, isNetError);
            }

            @Override
            protected boolean isShowToast(Throwable e) {
                // Failures of the detail load show no toast.
                return false;
            }
        });
    }

    /**
     * 获取直播海报数据
     */
    public void getPosterEntity() {
        ApiFactory.userAPI().poster(1L, 1L, liveId, 100)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object t) {
                        showPoster((LiveBillInfo) t);
                    }

                    protected void showPoster(LiveBillInfo info) {
                        // Both the bill info and its nested liveBill must be present; otherwise
                        // the view receives no poster.
                        if (info != null && info.liveBill != null) {
                            // Copies the bill's title, start time, image, mini program image,
                            // image type and landing page into the poster builder.
                            getMvpView().setPosterEntity(new PosterEntity.PosterBuilder()
                                    .posterTitle(info.liveBill.widgetTitle)
                                    .posterTime(info.liveBill.startTime)
                                    .posterImage(info.liveBill.widgetImage)
                                    .posterMiniProgramImage(info.liveBill.wechatMini)
                                    .imageType(info.liveBill.widgetImageType)
                                    .posterCodeUrl(info.liveBill.landPage)
                                    .build());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isNetError) {
                        super.onHandleError(e, isNetError);
                    }

                    @Override
                    protected boolean isShowToast(Throwable e) {
                        return super.isShowToast(e);
                    }
                });
    }

    /**
     * 获取关注状态
     */
    public void getAuthorFollowStatus(String userId) {
        // Long.parseLong throws NumberFormatException on a null or non-numeric user id, before any
        // request is made.
        ApiFactory.followApi().getFollowStatusById(1L, 1L, Long.parseLong(userId), 1)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object t) {
                        showFollowStatus((FollowInfo) t);
                    }

                    protected void showFollowStatus(FollowInfo info) {
                        if (info != null) {
                            // A status of 1 maps to followed; any other value maps to not
                            // followed.
                            getMvpView().setFollowStatusView(info.status == 1);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isNetError) {
                        // Errors are only logged and the base handler is not called, so no toast
                        // or other default handling happens.
                        Logger.d(e.toString());
                    }
                });
    }

    /**
     * 获取直播详情，包括是否禁播
     */
    public void getLiveRoomStatus() {
        ApiFactory.getLiveApi().liveRoomStatus(1L, 1L, liveId)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers(this)).subscribe(new ApiSubscriber() {
            @Override
            protected void onHandleSuccess(Object t) {
                refreshLiveStatus((LiveDetail) t);
            }

            protected void refreshLiveStatus(LiveDetail data) {
                // Status responses that arrive before start has cached the detail are ignored.
                if (liveDetail == null) return;
                // Example: a cached status of 1 and a fetched status of 2 updates the cache to 2
                // and calls changeLiveRoomStatusView. If both were 1, changeLiveRoomNoticeWillView
                // is called instead, on every poll.
                if (liveDetail.widgetStatus != data.widgetStatus) {
                    liveDetail.widgetStatus = data.widgetStatus;
                    getMvpView().changeLiveRoomStatusView(liveDetail);
                } else {
                    if (data.widgetStatus == 1) {
                        getMvpView().changeLiveRoomNoticeWillView(liveDetail);
                    }
                }
                // Each field is compared and copied on its own, so one poll can trigger several
                // view callbacks.
                if (liveDetail.watchStat != data.watchStat) {
                    liveDetail.watchStat = data.watchStat;
                    getMvpView().changeLiveRoomWatchStatView(liveDetail);
                }
                if (liveDetail.hasBan != data.hasBan) {
                    liveDetail.hasBan = data.hasBan;
                    getMvpView().changeLiveRoomBanView(liveDetail);
                }
                // Checked on the fetched data rather than on the cache, so offlineLiveRoom fires
                // on every poll that reports offline, not only when the state changes.
                if (data.isOffline()) {
                    getMvpView().offlineLiveRoom();
                }
            }

            @Override
            protected void onHandleError(Throwable e, boolean isNetError) {
                super.onHandleError(e, isNetError);
            }

            @Override
            protected boolean isShowToast(Throwable e) {
                return false;
            }
        });
    }

    /**
     * 发送聊天信息
     */
    public void sendLiveChatMsg(long liveId, String content) {
        // The chat response goes through a chat-specific extractor instead of the generic data
        // filter.
        ApiFactory.getLiveApi().liveChatSendMsg(1L, 1L, liveId, UserManager.getInstance().getUserId(), content)
                .map(ResponseFilters.extractChatResponse())
                .compose(RxSchedulers.switchSchedulers(this)).subscribe(new ApiSubscriber() {
            @Override
            protected void onHandleSuccess(Object t) {
                onChatSent((LiveSendRec) t);
            }

            protected void onChatSent(LiveSendRec rec) {
                getMvpView().onSendLiveChatMsgSuccess(rec);
            }

            @Override
            protected void onHandleError(Throwable e, boolean isNetError) {
                super.onHandleError(e, isNetError);
            }

            @Override
            protected boolean isShowToast(Throwable e) {
                return super.isShowToast(e);
            }

            @Override
            protected void showToast(Throwable e, String message) {
                // A LoginException opens the account exception screen in forbidden mode with the
                // message; any other error shows the message as a toast.
                if (e instanceof LoginException) {
                    AccountExceptionActivity.start(AccountExceptionActivity.TYPE_FORBIDDEN, message);
                } else {
                    ToastUtils.showMessage(message);
                }
            }
        });
    }

    public void liveReserve() {
        // Here schedulers are switched before the code filter and without the presenter argument.
        // The subscriber receives the raw ApiResponse.
        ApiFactory.getLiveApi().liveReserve(liveId, 1L, 1L).compose(RxSchedulers.<ApiResponse>switchSchedulers())
                .map(ResponseFilters.filterCode()).subscribe(new ApiSubscriber<ApiResponse>() {
            @Override
            protected void onHandleSuccess(ApiResponse t) {
                super.onHandleSuccess(t);
                // After the base success handling, the view receives the field's live id.
                getMvpView().onUpdateReserve(liveId);
            }

            @Override
            protected void onHandleError(Throwable e, boolean isNetError) {
                super.onHandleError(e, isNetError);
            }
        });
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getLiveId() {
        return liveId;
    }

    /**
     * Null until the detail request in start succeeds.
     */
    public LiveDetail getLiveDetail() {
        return liveDetail;
    }
}
