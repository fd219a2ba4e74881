/*
 * Drives a paged video feed for the refresh and load-more list framework. onRefresh and
 * onLoadingMore both call loadVideoList and record a list-read event. loadVideoList asks the live
 * video-flow API for 20 items, converts each VideoListItem into a FeedVideoInfo, and saves the
 * page callback and hasNextPage in cursor and nextState for the next call. Pages go to the
 * ListPageView, an empty first page shows the empty page, and failures show the error page.
 */
package com.ixratia.app.module.tabHome.presenter;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.entity.AdInfo;
import com.ixratia.app.entity.FeedVideoInfo;
import com.ixratia.app.entity.VideoListItem;
import com.ixratia.app.entity.live.LiveVideoFlowInfo;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class VideoPresenter extends IRefreshPresenter<List<FeedVideoInfo>> {

    @Override
    public void start() {
        // No request is made here. The indicator is hidden later by the dismissLoadingIndicator
        // step of the request chain.
        getMvpView().showLoadingIndicator(true);
    }

    @Override
    public void onRefresh() {
        loadVideoList(true);
        SensorTracker.pageMediaReadList(feedName(), "page_home", true);
    }

    @Override
    public void onLoadingMore() {
        loadVideoList(false);
        SensorTracker.pageMediaReadList(feedName(), "page_home", false);
    }

    /**
     * 加载视频列表
     *
     * @param refresh true ：刷新请求
     */
    protected void loadVideoList(boolean refresh) {
        // Direction 0 with an empty cursor asks for the first page. Direction 1 with the stored
        // cursor asks for the page after the last one loaded.
        int direction = 0;
        if (refresh) {
            cursor = "";
        } else {
            direction = 1;
        }
        ApiFactory.getLiveApi().liveVideoFlow(1, 1, 20, direction, cursor)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers(this))
                .compose(RxSchedulers.dismissLoadingIndicator(getMvpView()))
                .map(new Func1<LiveVideoFlowInfo, List<FeedVideoInfo>>() {
                    @Override
                    public List<FeedVideoInfo> call(LiveVideoFlowInfo liveVideoFlowInfo) {
                        // A missing body or item list becomes an empty list, and cursor and
                        // nextState are left unchanged in that case.
                        if (liveVideoFlowInfo == null || liveVideoFlowInfo.itemList == null) {
                            return new ArrayList<>();
                        }
                        List<FeedVideoInfo> list = new ArrayList<>();
                        for (VideoListItem item : liveVideoFlowInfo.itemList) {
                            FeedVideoInfo feedVideoInfo = new FeedVideoInfo();
                            feedVideoInfo.templateMaterial = item.templateMaterial;
                            feedVideoInfo.itemType = item.itemType;
                            feedVideoInfo.itemId = item.itemId;
                            feedVideoInfo.templateType = item.templateMaterial.templateType;
                            feedVideoInfo.route = item.route;
                            // 类型 0 为广告（同作者主页视频流）：素材解析出广告内容后按广告展示，点击走广告路由
                            AdInfo adInfo = item.itemType == 0 ? AdInfo.toObject(item.templateMaterial) : null;
                            // When the material parses as an ad, the item's templateMaterial is
                            // overwritten with the ad title, image and video url. The
                            // FeedVideoInfo holds that same material object, so it shows the ad
                            // content and takes its route from the ad.
                            if (adInfo != null) {
                                feedVideoInfo.isAd = true;
                                item.templateMaterial.adInfo = adInfo;
                                item.templateMaterial.widgetTitle = adInfo.adContentInfo.title;
                                item.templateMaterial.widgetImage = adInfo.adContentInfo.imgUrl;
                                item.templateMaterial.url = adInfo.adContentInfo.videoUrl;
                                feedVideoInfo.route = adInfo.adContentInfo.route();
                            }
                            list.add(feedVideoInfo);
                        }
                        // These writes happen in the mapping step, before the subscriber sees the
                        // list, so the next loadVideoList(false) continues from this page's
                        // pageCallback.
                        cursor = liveVideoFlowInfo.pageCallback;
                        nextState = liveVideoFlowInfo.hasNextPage;
                        return list;
                    }
                }).subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object data) {
                        handleVideoList((List<FeedVideoInfo>) data);
                    }

                    /**
                     * 视频列表
                     */
                    protected void handleVideoList(List<FeedVideoInfo> feeds) {
                        // Only an empty refresh shows the empty page. An empty load-more page
                        // still goes to showContent with refresh false.
                        if (refresh && StringUtils.isEmpty(feeds)) {
                            getMvpView().showEmptyPage("暂无数据");
                        } else {
                            ((ListPageView) getMvpView()).showContent(feeds, refresh);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isNet) {
                        super.onHandleError(e, isNet);
                        // The error page gets the exception message and the refresh flag, so it
                        // can tell a failed first load from a failed load-more.
                        getMvpView().showLoadingIndicator(false);
                        getMvpView().showErrorPage(e.getMessage(), refresh);
                    }
                });
    }

    public String feedName() {
        return ResourceUtils.getString(R.string.m_type_video);
    }
}
