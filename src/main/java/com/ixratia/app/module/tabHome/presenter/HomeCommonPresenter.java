/*
 * Builds the row list for a home feed channel by zipping a recommendation request (banner and
 * operation modules, made only on refresh of a channel with a banner) with one page of the
 * feed-flow request, then flattening both into CommonItem rows for the HomeCommonView.
 * shownItemIds carries de-duplication keys across pages: it is cleared on refresh, filled by the
 * banner and operation modules first and then by the flow items, so later pages drop repeats
 * unless they are ad templates. The inherited cursor and nextState are overwritten from each flow
 * response and fed into the next load-more request.
 */
package com.ixratia.app.module.tabHome.presenter;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.entity.AdInfo;
import com.ixratia.app.entity.BannerInfo;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.FeedInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.ResponseList;
import com.ixratia.app.module.common.templateholder.CommonAdSpanVH;
import com.ixratia.app.module.tabHome.HomeCommonView;
import com.ixratia.app.module.tabHome.fragment.HomeStationFragment;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;

/**
 * 通用模版presenter
 * 1.需传入FeedInfo,未传入时会新建一个
 * 2.刷新且有banner时请求recom接口获取banner数据
 * 3.与flow接口的数据合并后拼装成列表
 * 4.刷新时清空shownItemIds 加载更多不需要，返回构造好的数据
 */
public class HomeCommonPresenter extends IRefreshPresenter<List<CommonItem>> {

    /**
     * Keys from ResourceUtils.distinctKeyItemId for every row shown since the last refresh; it
     * only grows during load-more, so an item already seen on page one is filtered from page two.
     */
    protected Set<String> shownItemIds = new HashSet<>();
    /**
     * Set by checkStationTip from the first stored FeedInfo whose locationFail is 1 or 2; if none
     * matches it keeps its earlier value.
     */
    private boolean locationFailed;
    /**
     * The constructor swaps a null argument for an empty FeedInfo and nothing else assigns this
     * field, so the methods below dereference it without checks.
     */
    private volatile FeedInfo feedInfo;

    public HomeCommonPresenter(FeedInfo feedInfo) {
        this.feedInfo = feedInfo == null ? new FeedInfo() : feedInfo;
    }

    @Override
    public void start() {
        getMvpView().showLoadingIndicator(true);
    }

    @Override
    public HomeCommonView getMvpView() {
        return (HomeCommonView)super.getMvpView();
    }

    /**
     * Refresh passes isNew true, which clears the de-dup keys, may request banners and asks the
     * feed for the first page with offset flag 0.
     */
    @Override
    public void onRefresh() {
        loadData(true);
        SensorTracker.pageMediaReadList(feedInfo.subnavName, "page_home", true);
    }

    @Override
    public void onLoadingMore() {
        getMvpView().onShowLoading();
        loadData(false);
        SensorTracker.pageMediaReadList(feedInfo.subnavName, "page_home", false);
    }

    /**
     * Shared by refresh and load-more; isNew decides whether keys are reset, whether banners are
     * fetched, which 0/1 flag and cursor go to the flow call, and how the view receives the
     * result.
     */
    protected void loadData(boolean isNew) {
        if (isNew) {
            shownItemIds.clear();
        }

        // Placeholder so zip always has two sources; on load-more and for channels without a
        // banner, buildItems receives a null bannerList, which every banner and operation adder
        // returns early on.
        Observable<ResponseList.BannerList> bannerObservable = Observable.just(null);
        if (isNew && feedInfo.hasBanner()) {
            // ensureBannerResponse runs before filterData so a null response or null data becomes
            // an empty BannerList instead of a null passed into the chain.
            bannerObservable = ApiFactory.homeApi()
                    .recom(1, 1, feedInfo.subnavId,
                            feedInfo.subnavType, feedInfo.subnavNick, feedInfo.homeCallback)
                    .map(HomeCommonPresenter::ensureBannerResponse)
                    .map(ResponseFilters.filterData());
        }
        // zip emits only after both requests succeed; an error from either one goes to
        // onHandleError and nothing from the other is shown.
        Observable.zip(bannerObservable,
                        ApiFactory.homeApi()
                                .commonFeedFlow(feedInfo.subnavId, 1,
                                        1, feedInfo.subnavId,
                                        feedInfo.subnavNick,
                                        20,
                                        isNew ? 0 : 1, cursor)
                                .map(HomeCommonPresenter::ensureFlowResponse)
                                .map(ResponseFilters.filterData()),
                (bannerList, feedList) -> buildItems(bannerList, feedList))
                .compose(RxSchedulers.switchSchedulers(this))
                .compose(RxSchedulers.dismissLoadingIndicator(getMvpView()))
                .subscribe(new ApiSubscriber() {

                    @Override
                    protected void onHandleSuccess(Object dataBean) {
                        showItems((List)dataBean);
                    }

                    protected void showItems(List<CommonItem> list) {
                        // An empty refresh shows the empty page, but an empty load-more still
                        // reaches showContent with an empty list and isNew false.
                        if (isNew && StringUtils.isEmpty(list)) {
                            getMvpView().showEmptyPage("暂无数据");
                        } else {
                            // Station channels get a header row of type -500001 placed before all
                            // other rows on refresh, and then the one-time station tip check runs.
                            if (feedInfo.isStation() && isNew) {
                                CommonItem headItem = new CommonItem();
                                headItem.type = -500001;
                                list.add(0, headItem);
                                checkStationTip();
                                getMvpView().showContent(list, true);
                            } else {
                                getMvpView().showContent(list, isNew);
                            }
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isDataException) {
                        // Hides the indicator here as well, and the error page is told whether
                        // this was a refresh.
                        getMvpView().showLoadingIndicator(false);
                        getMvpView().showErrorPage(e.getMessage(), isNew);
                    }
                });

    }

    /**
     * Substitutes empty objects for a null response or null data so the later filterData step and
     * buildItems always get a non-null BannerList.
     */
    private static ApiResponse<ResponseList.BannerList> ensureBannerResponse(
            ApiResponse<ResponseList.BannerList> response) {
        if (response == null) {
            response = new ApiResponse<>();
        }
        if (response.data == null) {
            response.data = new ResponseList.BannerList();
        }
        return response;
    }

    private static ApiResponse<ResponseList.FlowList<FeedFlowInfo>> ensureFlowResponse(
            ApiResponse<ResponseList.FlowList<FeedFlowInfo>> response) {
        if (response == null) {
            response = new ApiResponse<>();
        }
        if (response.data == null) {
            response.data = new ResponseList.FlowList<>();
        }
        return response;
    }

    /**
     * Row order is banner, then operation modules, then flow items; flow items are skipped when
     * updatePageState reports a null or empty page, but the cursor is still saved first.
     */
    private List buildItems(ResponseList.BannerList bannerList, ResponseList.FlowList<FeedFlowInfo> feedList) {
        List<CommonItem> items = new ArrayList<>();
        addBannerItems(bannerList, items);
        addOperationItems(bannerList, items);

        if (!updatePageState(feedList)) {
            List<FeedFlowInfo> feedFlowItems = new ArrayList<>();
            collectFlowItems(feedList.itemList, feedFlowItems);
            addFlowItems(feedFlowItems, items);
        }
        return items;
    }

    /**
     * 显示附近的tips
     */
    private void checkStationTip() {
        // Scans the stored FeedInfo list and stops at the first entry whose locationFail is 2
        // (failed) or 1 (succeeded); with an empty list nothing happens.
        List<FeedInfo> feedInfos = FeedInfo.query();
        if (StringUtils.notEmpty(feedInfos)) {
            for (FeedInfo feedInfo : feedInfos) {
                if (feedInfo.locationFail == 2) {
                    locationFailed = true;
                    break;
                } else if (feedInfo.locationFail == 1) {
                    locationFailed = false;
                    break;
                }
            }
            // HomeStationFragment.visibleForUser is static, so once set here the tip is not shown
            // again by any presenter until that flag is reset elsewhere.
            if (locationFailed || HomeStationFragment.visibleForUser) { return; }
            HomeStationFragment.visibleForUser = true;
            getMvpView().showStationTip();
        }
    }


    public String feedName() {
        return feedInfo == null ? "" : feedInfo.subnavName;
    }

    public String feedId() {
        return feedInfo == null ? "" : feedInfo.subnavId;
    }

    /**
     * Keeps an item only if it has a templateMaterial and either its key is unseen or its
     * templateType is an ad template; for example, a flow item whose key was already recorded by a
     * banner is dropped if its type is 10, but kept if its type is 135.
     */
    private void collectFlowItems(List<FeedFlowInfo> flowList, List<FeedFlowInfo> addFeedList) {
        if (StringUtils.isEmpty(flowList)) { return; }
        for (FeedFlowInfo feedFlow : flowList) {
            // 先在本地预判断一次是否为广告
            if (AdInfo.toObject(feedFlow.templateMaterial) != null) {
                feedFlow.isAd = true;
            }
            String distinctKeyItemId = ResourceUtils.distinctKeyItemId(feedFlow.itemId);
            if ((feedFlow.templateMaterial != null) && (!shownItemIds.contains(distinctKeyItemId)
                    || isAdTemplate(feedFlow.templateType))) {

                // Empty keys are never recorded, so items without a usable id are never treated as
                // duplicates.
                if (StringUtils.notEmpty(distinctKeyItemId)) {
                    shownItemIds.add(distinctKeyItemId);
                }
                addFeedList.add(feedFlow);
            }
        }
    }


    /**
     * These four template types skip the de-dup check in collectFlowItems.
     */
    private boolean isAdTemplate(int templateType) {
        switch (templateType) {
            case 135:
            case 136:
            case 133:
            case 134:
                return true;
        }
        return false;
    }

    //----------------------banner模块-------------
    private void addBannerItems(ResponseList.BannerList list, List<CommonItem> items) {
        // Every banner key is recorded before the flow items are collected, so a flow item that
        // repeats a banner is removed.
        if (list == null || StringUtils.isEmpty(list.bannerList)) { return; }
        for (BannerInfo banner : list.bannerList) {
            String distinctKeyItemId = ResourceUtils.distinctKeyItemId(banner.itemId);
            if (StringUtils.notEmpty(distinctKeyItemId)) {
                shownItemIds.add(distinctKeyItemId);
            }
        }
        // The whole banner list becomes a single row of type -200003.
        CommonItem homeBannerItem = new CommonItem();
        homeBannerItem.type = -200003;
        homeBannerItem.object = list.bannerList;
        items.add(homeBannerItem);
    }

    //----------------------feed_flow模块-------------
    private void addFlowItems(List<FeedFlowInfo> flowList, List<CommonItem> items) {
        // Ads become rows through AdInfo.toObject(feed); other items become rows typed by their
        // own templateType, with the FeedFlowInfo as the object.
        if (StringUtils.isEmpty(flowList)) { return; }
        for (FeedFlowInfo feed : flowList) {
            if (feed.isAd) {
                // 该频道已关闭横栏广告时不再展示
                if (CommonAdSpanVH.closedAds.contains(feedId())) {
                    AdInfo adInfo = AdInfo.toObject(feed.templateMaterial);
                    if (adInfo != null && adInfo.adContentInfo != null &&
                            "across_column".equals(adInfo.adContentInfo.template)) {
                        continue;
                    }
                }
                items.add(AdInfo.toObject(feed));
            } else {
                CommonItem commonItem = new CommonItem();
                commonItem.type = feed.templateType;
                commonItem.object = feed;
                items.add(commonItem);
            }
        }
    }

    /**
     * 记录分页信息，返回列表是否为空
     */
    private boolean updatePageState(ResponseList.FlowList<FeedFlowInfo> flowList) {
        // Saves the paging cursor and next-page state for the next request; with a null list the
        // earlier values stay and the caller treats the page as empty.
        if (flowList != null) {
            this.cursor = flowList.pageCallback;
            this.nextState = flowList.hasNextPage;
            return StringUtils.isEmpty(flowList.itemList);
        }
        return true;
    }

    //----------operation模块-------------
    private void addOperationItems(ResponseList.BannerList bannerList, List<CommonItem> items) {
        // On load-more and for channels without a banner bannerList is null, so no operation rows
        // are added.
        if (bannerList == null) { return; }
        // operation 排序 --> hot --> banner  --> banners --> themes
        addOperationHot(bannerList, items);
        addOperationBanner(bannerList, items);
        addOperationBanners(bannerList, items);
        addOperationThemes(bannerList, items);
    }

    /**
     * Records each theme key, then adds all themes as one row of type -1003.
     */
    private void addOperationThemes(ResponseList.BannerList bannerList, List<CommonItem> items) {
        if (StringUtils.notEmpty(bannerList.operationThemeList)) {
            for (BannerInfo banner : bannerList.operationThemeList) {
                String distinctKeyItemId = ResourceUtils.distinctKeyItemId(banner.itemId);
                if (StringUtils.notEmpty(distinctKeyItemId)) {
                    shownItemIds.add(distinctKeyItemId);
                }
            }
            CommonItem operationThemeItem = new CommonItem();
            operationThemeItem.type = -1003;
            operationThemeItem.object = bannerList.operationThemeList;
            items.add(operationThemeItem);
        }
    }

    /**
     * Records each key, then adds the whole operationBannerList as one row of type -1004.
     */
    private void addOperationBanners(ResponseList.BannerList bannerList, List<CommonItem> items) {
        if (StringUtils.notEmpty(bannerList.operationBannerList)) {
            for (BannerInfo banner : bannerList.operationBannerList) {
                String distinctKeyItemId = ResourceUtils.distinctKeyItemId(banner.itemId);
                if (StringUtils.notEmpty(distinctKeyItemId)) {
                    shownItemIds.add(distinctKeyItemId);
                }
            }
            CommonItem operationThemeItem = new CommonItem();
            operationThemeItem.type = -1004;
            operationThemeItem.object = bannerList.operationBannerList;
            items.add(operationThemeItem);
        }
    }


    /**
     * A single operation banner becomes one row of type -1002 after its key is recorded.
     */
    private void addOperationBanner(ResponseList.BannerList bannerList, List<CommonItem> items) {
        if (bannerList.operationBanner != null) {
            String distinctKeyItemId = ResourceUtils.distinctKeyItemId(bannerList.operationBanner.itemId);
            if (StringUtils.notEmpty(distinctKeyItemId)) {
                shownItemIds.add(distinctKeyItemId);
            }
            CommonItem bannerItem = new CommonItem();
            bannerItem.type = -1002;
            bannerItem.object = bannerList.operationBanner;
            items.add(bannerItem);
        }
    }

    /**
     * Requires a non-empty operationHotList; each key is recorded and the module becomes a single
     * row.
     */
    private void addOperationHot(ResponseList.BannerList bannerList, List<CommonItem> items) {
        if (bannerList.operationHot != null && bannerList.operationHot.operationHotList != null &&
                bannerList.operationHot.operationHotList.size() > 0) {
            for (BannerInfo banner : bannerList.operationHot.operationHotList) {
                String distinctKeyItemId = ResourceUtils.distinctKeyItemId(banner.itemId);
                if (StringUtils.notEmpty(distinctKeyItemId)) {
                    shownItemIds.add(distinctKeyItemId);
                }
            }
            CommonItem operationHotItem = new CommonItem();
            // The row type depends on the channel path: "nav_investment" gets -1001 and every
            // other path gets -1000.
            if ("nav_investment".equals(feedInfo.path)) {
                operationHotItem.type = -1001;
            } else {
                operationHotItem.type = -1000;
            }
            operationHotItem.object = bannerList.operationHot;
            items.add(operationHotItem);
        }
    }
}
