/*
 * Loads the home video feed as a list of FeedVideoInfo, 20 per request, through fetchVideoList for
 * both refresh and load-more. The response passes code filtering, null normalisation and data
 * filtering. buildVideoList then stores the paging cursor, fills ad items from their parsed AdInfo
 * and drops items whose key is already in seenKeys. seenKeys is cleared at the start of each
 * refresh, so repeats are filtered only within one refresh-plus-load-more sequence. The subscriber
 * shows an empty page for an empty refresh, content otherwise, and an error page on failure.
 */
package com.ixratia.app.module.tabHome.presenter;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilter;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.entity.AdInfo;
import com.ixratia.app.entity.FeedInfo;
import com.ixratia.app.entity.FeedVideoInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.ResponseList;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.functions.Func1;

public class HomeVideoPresenter extends IRefreshPresenter<List<FeedVideoInfo>> {

    /**
     * Keys from ViewUtils.distinctKeyItemIdItemType for the items shown since the last refresh.
     */
    private Set<String> seenKeys = new HashSet<>();
    private FeedInfo feedInfo;

    public HomeVideoPresenter(FeedInfo feedInfo) {
        // A null argument is replaced by an empty FeedInfo, so the request and tracking calls can
        // read its fields without checks.
        this.feedInfo = null == feedInfo ? new FeedInfo() : feedInfo;
    }

    @Override
    public void start() {
        // Only shows the loading indicator; no request is sent here.
        getMvpView().showLoadingIndicator(true);
    }

    @Override
    public void onRefresh() {
        fetchVideoList(true);
        SensorTracker.pageMediaReadList(feedInfo.subnavName, "page_home", true);
    }

    @Override
    public void onLoadingMore() {
        fetchVideoList(false);
        SensorTracker.pageMediaReadList(feedInfo.subnavName, "page_home", false);
    }

    protected void fetchVideoList(final boolean refresh) {
        // Clearing first lets a refresh show items that were already loaded before it.
        if (refresh) seenKeys.clear();
        // initStartTime(refresh) and pageCallback select the page; buildVideoList updates
        // pageCallback after each response.
        ApiFactory.homeApi()
                .feedVideo(1, 1,
                        feedInfo.subnavId, feedInfo.subnavType, feedInfo.subnavNick, 20, initStartTime(refresh),
                        pageCallback, feedInfo.homeCallback)
                .map(ResponseFilter.filterCode())
                .map(new Func1<ApiResponse<ResponseList.FlowList<FeedVideoInfo>>, ApiResponse<ResponseList
                        .FlowList<FeedVideoInfo>>>() {
                    @Override
                    public ApiResponse<ResponseList.FlowList<FeedVideoInfo>> call
                            (ApiResponse<ResponseList.FlowList<FeedVideoInfo>> flowResult) {
                        // A null response or null data becomes an empty object, so filterData and
                        // buildVideoList receive a FlowList.
                        if (flowResult == null) {
                            flowResult = new ApiResponse<>();
                        }
                        if (flowResult.data == null) {
                            flowResult.data = new ResponseList.FlowList<>();
                        }
                        return flowResult;
                    }
                })
                .map(ResponseFilter.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .compose(RxSchedulers.dismissLoadingIndicator(getMvpView()))
                .flatMap(result -> buildVideoList(result))
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object data) {
                        List<FeedVideoInfo> flowLists = (List<FeedVideoInfo>) data;
                        handleVideoList(flowLists);
                    }

                    protected void handleVideoList(List<FeedVideoInfo> flowLists) {
                        // An empty refresh shows the empty page, while an empty load-more still
                        // calls showContent with the empty list.
                        if (refresh && EmptyUtils.isEmpty(flowLists)) {
                            getMvpView().showEmptyPage("暂无数据");
                            return;
                        }
                        getMvpView().showContent(flowLists, refresh);
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean requestRight) {
                        // Failures on both refresh and load-more hide the indicator and report the
                        // refresh flag with the message.
                        getMvpView().showLoadingIndicator(false);
                        getMvpView().showErrorPage(e.getMessage(), refresh);
                    }
                });
    }

    /**
     * A null result leaves the paging cursor unchanged and yields an empty list, while a null
     * itemList still updates the cursor. For ads (itemType 0) whose material parses to an AdInfo,
     * the title, image, video URL, logo text and image, button text and route are copied onto the
     * material. When parsing gives null, the item is kept unchanged.
     */
    private Observable buildVideoList(ResponseList.FlowList<FeedVideoInfo> result) {
        if (result != null) {
            pageCallback = result.pageCallback;
            hasNextPage = result.hasNextPage;
        }
        if (result == null || result.itemList == null) {
            return Observable.just(new ArrayList<>());
        }
        List<FeedVideoInfo> flowLists = new ArrayList<>();
        for (FeedVideoInfo feed : result.itemList) {
            if (feed.itemType == 0) {
                AdInfo adInfo = AdInfo.toObject(feed.templateMaterial);
                if (adInfo != null) {
                    feed.isAd = true;
                    feed.templateMaterial.isAd = true;
                    feed.templateMaterial.adInfo = adInfo;
                    feed.templateMaterial.widgetTitle = adInfo.adContentInfo.title;
                    feed.templateMaterial.widgetImage = adInfo.adContentInfo.imgUrl;
                    feed.templateMaterial.url = adInfo.adContentInfo.videoUrl;
                    feed.templateMaterial.authorName = adInfo.adContentInfo.logoDesc;
                    feed.templateMaterial.authorFace = adInfo.adContentInfo.imgLogoUrl;
                    feed.templateMaterial.btnDesc = adInfo.adContentInfo.btnDesc;
                    feed.route = adInfo.adContentInfo.route();
                }
            }
            // The repeat check runs after the ad fill, so a repeated ad is still modified before
            // it is skipped. An empty key is never stored, so items with an empty key always pass.
            String key = ViewUtils.distinctKeyItemIdItemType(feed.itemId, feed.itemType);

            if (seenKeys.contains(key)) continue;
            if (EmptyUtils.notEmpty(key)) seenKeys.add(key);
            flowLists.add(feed);

        }
        return Observable.just(flowLists);
    }

    public String feedName() {
        return feedInfo == null ? "" : feedInfo.subnavName;
    }

    public String feedId() {
        return feedInfo == null ? "" : feedInfo.subnavId;
    }

}
