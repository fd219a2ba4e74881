/*
 * Presenter with three independent helpers for the home feed. It reports a chosen station id to
 * the home API, fetches push settings and passes them to analytics, and picks the station channel
 * out of a channel list. Both network calls run through switchSchedulers and an ApiSubscriber, and
 * neither reports back to a view; start does nothing.
 */
package com.ixratia.app.module.tabHome;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.FeedInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.push.PushSettingInfo;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

public class HomeFeedPresenter extends BasePresenter {
    @Override
    public void start() {

    }

    /**
     * The anonymous subscriber overrides no handler, so after the code filter the result is left
     * to ApiSubscriber's defaults.
     */
    public void uploadStationId(String stationId) {
        ApiFactory.homeApi().stationIdChange(1, 1, stationId)
                .compose(RxSchedulers.switchSchedulers())
                .map(ResponseFilters.filterCode())
                .subscribe(new ApiSubscriber<ApiResponse>() {
                });
    }

    /**
     *  请求推送信息
     */
    public void getPushStatus() {
        ApiFactory.getPushApi().getPushSettingInfo(1L, 1L)
                .map(ResponseFilters.filterData()).compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    protected void onHandleSuccess(Object response) {
                        // filterData yields the payload typed as Object, so it is cast here; any
                        // other payload type would throw ClassCastException.
                        applyPushSettings((PushSettingInfo) response);
                    }

                    @Override
                    protected void onHandleError(Throwable t, boolean isNetWorkError) {

                    }

                    @Override
                    protected boolean isShowToast(Throwable t) {
                        // Returning false keeps failures quiet, and the empty onHandleError above
                        // drops them entirely.
                        return false;
                    }


                });
    }

    /**
     * 上报推送设置状态
     */
    protected void applyPushSettings(PushSettingInfo pushSetInfo) {
        SensorTracker.PushStatusProfileSet(pushSetInfo.hasCommentReply, pushSetInfo.hasNewComment, pushSetInfo.hasFollowUpdate, pushSetInfo.newsflashSubscr, pushSetInfo.columnSubscribe);
    }

    /**
     * 返回列表中的地方站频道，没有时返回null
     */
    public FeedInfo requestStation(List<FeedInfo> subNavList) {
        // A null or empty list returns null before iterating; otherwise the first station entry
        // wins, so later stations are never returned.
        if (StringUtils.isEmpty(subNavList)) return null;
        for (FeedInfo feedInfo : subNavList) {
            if (feedInfo.isStation()) {
                return feedInfo;
            }
        }
        return null;
    }


}
