/*
 * Loads the hot tab of the home feed as a list of CommonItem cards: an optional rank-menu card
 * first, then an operation-top card, then feed and ad cards. getRankMenu requests the rank menu
 * and then calls fetchPage with the first menu's type. requestData rebuilds the menu card for a
 * chosen type and position, and onRefresh and onLoadingMore reuse the stored page and
 * nativePosition. fetchPage picks one of three list APIs by that type, and handleFlowResult
 * updates the paging cursor, drops repeated or unusable items through seenKeys and maps each
 * remaining item to a card type. seenKeys is cleared on every refresh, so it only spans one
 * refresh-plus-load-more sequence.
 */
package com.ixratia.app.module.tabHome.presenter;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilter;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.entity.AdInfo;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.FeedInfo;
import com.ixratia.app.entity.HotRankMenuList;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.ResponseList;
import com.ixratia.app.module.common.templateholder.KrAdSpanVH;
import com.ixratia.app.utils.ArticleReadUtils;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.functions.Func1;

/**
 * @description: 首页hot
 */
public class HomeHotPresenter extends IRefreshPresenter<List<CommonItem>> {
    /**
     * Page size passed to each of the three list requests.
     */
    private static final int FEED_COUNT = 20;

    /**
     * 已加载条目的去重 key（itemId + itemType）
     */
    private Set<String> seenKeys = new HashSet<>();
    /**
     * Only the constructor assigns this field, and it replaces a null argument with an empty
     * FeedInfo, so the methods below read its fields without checks.
     */
    private volatile FeedInfo feedInfo;

    /**
     * Rank menus from the last successful menu response, set as a side effect of buildMenuItems
     * and read by onRefresh, requestData and the menu callback; while it is empty, each refresh
     * asks for the menu again.
     */
    private List<HotRankMenuList.RankMenuList> rankMenuList;

    /**
     * Holds the selected rank-menu type, not a page number: it is the id that fetchPage switches
     * on, where 2 and 3 select the rank lists and any other value selects the channel flow. It
     * starts at 1, which selects the channel flow.
     */
    private int page = 1;
    /**
     * Position of the selected menu, copied into the rebuilt menu card on each refresh that goes
     * through requestData.
     */
    private int nativePosition = 1;

    public HomeHotPresenter(FeedInfo feedInfo) {
        this.feedInfo = null == feedInfo ? new FeedInfo() : feedInfo;
    }

    public String feedId() {
        return feedInfo == null ? "" : feedInfo.subnavId;
    }

    public String feedName() {
        return feedInfo == null ? "" : feedInfo.subnavName;
    }

    @Override
    public void start() {
        // Only shows the loading indicator; no request is sent here.
        getMvpView().showLoadingIndicator(true);
    }

    /**
     * 获取 hot 导航
     *
     * @param refresh 是否是刷新
     */
    public void getRankMenu(final boolean refresh) {
        // The menu response is turned into at most one menu card of type 1003 before subscribing.
        // Both the success and the error path end in fetchPage, so the list still loads when the
        // menu request fails.
        ApiFactory.homeApi()
                .homeHotRankList(1, 1, feedInfo.subnavId, feedInfo.subnavType,
                        feedInfo.subnavNick, feedInfo.homeCallback)
                .map(ResponseFilter.filterData())
                .map(hotRankMenuList -> buildRankMenuItems(hotRankMenuList))
                .compose(RxSchedulers.switchSchedulers(this))
                .compose(RxSchedulers.dismissLoadingIndicator(getMvpView()))
                .subscribe(new ApiSubscriber() {

                    @Override
                    protected void onHandleSuccess(Object data) {
                        List<CommonItem> menuList = (List<CommonItem>) data;
                        handleRankMenuList(menuList);
                    }

                    // Calls the base success handler, then loads the list. With no menu card it
                    // uses type 1 and an empty prefix; otherwise rankMenuList was already set by
                    // buildMenuItems, and the first menu's type is used. Example: a first menu of
                    // type 2 loads the hot rank list below the menu card.
                    protected void handleRankMenuList(List<CommonItem> menuList) {
                        super.onHandleSuccess(menuList);
                        if (EmptyUtils.isEmpty(menuList)) {
                            fetchPage(refresh, new ArrayList<>(), 1);
                        } else {
                            //按第一个菜单的类型请求列表
                            page = rankMenuList.get(0).type;
                            fetchPage(refresh, menuList, page);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean requestRight) {
                        super.onHandleError(e, requestRight);
                        // A failed menu request shows no error page; the list is still requested
                        // with type 1 and no menu card.
                        List<CommonItem> data = new ArrayList<>();
                        //兼容没有菜单的情况
                        fetchPage(refresh, data, 1);
                    }
                });
    }

    /**
     * Returns null when the response is null or its rank list is empty; otherwise returns the
     * single-card list from buildMenuItems.
     */
    private List buildRankMenuItems(HotRankMenuList hotRankMenuListContent) {
        if (hotRankMenuListContent == null || EmptyUtils.isEmpty(hotRankMenuListContent.rankList)) return null;
        return buildMenuItems(new ArrayList(), hotRankMenuListContent);
    }

    /**
     * Stores the rank list in rankMenuList and appends a type-1003 card that carries the whole
     * response object.
     */
    private List<CommonItem> buildMenuItems(List<CommonItem> data, HotRankMenuList hotRankMenuListContent) {
        rankMenuList = hotRankMenuListContent.rankList;
        CommonItem commonItem = new CommonItem();
        commonItem.type = 1003;
        commonItem.object = hotRankMenuListContent;
        data.add(commonItem);
        return data;
    }

    @Override
    public void onRefresh() {
        SensorTracker.pageMediaReadList(feedInfo.subnavName, "page_home", true);
        // The menu is fetched again only while rankMenuList is empty. Once it is known, a refresh
        // rebuilds the menu card from the stored list and reloads the selected type and position.
        if (EmptyUtils.isEmpty(rankMenuList)) {
            getRankMenu(true);
        } else {
            requestData(true, page, nativePosition);
        }
    }


    @Override
    public void onLoadingMore() {
        SensorTracker.pageMediaReadList(feedInfo.subnavName, "page_home", false);
        // Load-more passes an empty prefix, so no second menu card is added, and keeps the
        // selected type.
        fetchPage(false, new ArrayList<>(), page);
    }

    /**
     * 请求hot数据
     * 刷新 加载更多
     *
     * @param refresh  是否是刷新
     * @param id       排行榜菜单类型
     * @param position 菜单的 nativePosition
     */
    public void requestData(boolean refresh, int id, int position) {
        // Saving id and position here makes later refreshes and load-more requests reuse the same
        // menu selection.
        page = id;
        nativePosition = position;
        List<CommonItem> menuList = new ArrayList<>();
        CommonItem commonItemMenu = new CommonItem();
        // The menu card wraps a new HotRankMenuList holding the stored menus and the new position,
        // not the object from the menu response.
        HotRankMenuList hotRankMenuListContent = new HotRankMenuList();
        hotRankMenuListContent.rankList = rankMenuList;
        hotRankMenuListContent.nativePosition = position;
        commonItemMenu.type = 1003;
        commonItemMenu.object = hotRankMenuListContent;
        menuList.add(commonItemMenu);
        fetchPage(refresh, menuList, id);
    }


    /**
     * hot
     *
     * @param refresh     是否是刷新
     * @param commonItems 菜单内容
     * @param id          排行榜菜单类型
     */
    @SuppressWarnings("unchecked")
    private void fetchPage(final boolean refresh, List<CommonItem> commonItems, int id) {
        // Clearing before the request lets a refresh show items that earlier pages had already
        // shown.
        if (refresh) seenKeys.clear();
        Observable observable;
        // Ids 2 and 3 use the rank-list endpoints with a start time from initStartTime. Every
        // other value, including 1, uses the channel flow, whose paging flag is 1 for load-more
        // and 0 for refresh.
        switch (id) {
            case 2:
                observable = ApiFactory.homeApi()
                        .hotRankList(1, 1, FEED_COUNT,
                                initStartTime(refresh), pageCallback)
                        .map(response -> ensureHotRankResponse(response))
                        .map(ResponseFilter.filterData());
                break;
            case 3:
                observable = ApiFactory.homeApi()
                        .collectRankList(1, 1, FEED_COUNT,
                                initStartTime(refresh), pageCallback)
                        .map(response -> ensureCollectRankResponse(response))
                        .map(ResponseFilter.filterData());
                break;
            default: //兼容其他值
                observable = ApiFactory.homeApi()
                        .commonChannelFlow(1, 1, feedInfo.subnavId, feedInfo.subnavType,
                                feedInfo.subnavNick, FEED_COUNT, !refresh ? 1 : 0, pageCallback, feedInfo.homeCallback)
                        .map(response -> ensureFlowResponse(response))
                        .map(ResponseFilter.filterData());
                break;
        }

        // Each branch yields a FlowList after the null-normalising map and filterData.
        // handleFlowResult then appends the new cards to the caller's list, so a menu card stays
        // first.
        observable
                .map((Func1<ResponseList.FlowList<FeedFlowInfo>, List>) result -> handleFlowResult(commonItems, id, result))
                .compose(RxSchedulers.switchSchedulers(this))
                .compose(RxSchedulers.dismissLoadingIndicator(getMvpView()))
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object data) {
                        List<CommonItem> commonItems = (List<CommonItem>) data;
                        handleFlowList(commonItems);
                    }

                    protected void handleFlowList(List<CommonItem> flowLists) {
                        // Only an empty refresh shows the empty page. A refresh that carries a
                        // menu card is never empty here, so the menu still shows even when no
                        // items come back.
                        if (refresh && EmptyUtils.isEmpty(flowLists)) {
                            getMvpView().showEmptyPage("暂无数据");
                            return;
                        }
                        getMvpView().showContent(flowLists, refresh);
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean requestRight) {
                        // Errors on refresh and on load-more both hide the indicator; the refresh
                        // flag tells the view which kind of request failed.
                        getMvpView().showLoadingIndicator(false);
                        getMvpView().showErrorPage(e.getMessage(), refresh);
                    }
                });
    }

    /**
     * Replaces a null response or null data with empty objects, so filterData and handleFlowResult
     * receive a FlowList instead of null.
     */
    private static ApiResponse ensureHotRankResponse(ApiResponse<ResponseList.FlowList<FeedFlowInfo>> apiResponse) {
        if (apiResponse == null) {
            apiResponse = new ApiResponse<>();
        }
        if (apiResponse.data == null) {
            apiResponse.data = new ResponseList.FlowList<>();
        }
        return apiResponse;
    }

    /**
     * Same null normalisation as ensureHotRankResponse, applied to the collect rank list.
     */
    private static ApiResponse ensureCollectRankResponse(ApiResponse<ResponseList.FlowList<FeedFlowInfo>> apiResponse) {
        if (apiResponse == null) {
            apiResponse = new ApiResponse<>();
        }
        if (apiResponse.data == null) {
            apiResponse.data = new ResponseList.FlowList<>();
        }
        return apiResponse;
    }

    /**
     * Same null normalisation, applied to the channel flow used for every other menu type.
     */
    private static ApiResponse ensureFlowResponse(ApiResponse<ResponseList.FlowList<FeedFlowInfo>> apiResponse) {
        if (apiResponse == null) {
            apiResponse = new ApiResponse<>();
        }
        if (apiResponse.data == null) {
            apiResponse.data = new ResponseList.FlowList<>();
        }
        return apiResponse;
    }

    /**
     * A page with no items only updates the paging state and returns the caller's cards unchanged.
     * Otherwise the order is caller cards, then the operation-top card, then feed and ad cards.
     */
    private List handleFlowResult(List<CommonItem> commonItems, int id, ResponseList.FlowList<FeedFlowInfo> result) {
        if (updatePagingState(result)) {
            return commonItems;
        }
        List<FeedFlowInfo> flowLists = new ArrayList<>();
        filterNewFlowItems(result.itemList, flowLists);
        addOperationTop(commonItems, result.operationTop);
        buildFlowItems(flowLists, commonItems, id);
        return commonItems;
    }

    /**
     * Adds a type-1341 card only when the response carries operationTop.
     */
    private void addOperationTop(List<CommonItem> commonItems, ResponseList.FlowList.OperationTop operationTop) {
        if (operationTop != null && commonItems != null) {
            CommonItem itemBottom = new CommonItem();
            itemBottom.type = 1341;
            itemBottom.object = operationTop;
            commonItems.add(itemBottom);
        }
    }

    /**
     * Copies the next-page cursor and hasNextPage into the inherited fields. Returns true, meaning
     * there is nothing to build, when result is null or its itemList is empty. A null result
     * leaves the previous cursor in place.
     */
    private boolean updatePagingState(ResponseList.FlowList<FeedFlowInfo> result) {
        if (result != null) {
            pageCallback = result.pageCallback;
            hasNextPage = result.hasNextPage;
            return EmptyUtils.isEmpty(result.itemList);
        }
        return true;
    }

    /**
     * Filters in response order. It skips items with no templateMaterial or whose key is already
     * in seenKeys, and items with an empty itemId unless itemType is 6. On feeds listed in
     * KrAdSpanVH.spanFeedIds it also skips items whose material parses to an across_column ad.
     */
    private void filterNewFlowItems(List<FeedFlowInfo> items, List<FeedFlowInfo> flowLists) {
        if (EmptyUtils.isEmpty(items)) return;
        for (FeedFlowInfo flow : items) {
            String key = ViewUtils.distinctKeyItemIdItemType(flow.itemId, flow.itemType);
            if (flow.templateMaterial == null || seenKeys.contains(key)) {
                continue;
            }
            if (EmptyUtils.isEmpty(flow.itemId) && 6 != (flow.itemType)) {
                continue;
            }
            if (KrAdSpanVH.spanFeedIds.contains(feedId())) {
                AdInfo adInfo = AdInfo.toObject(flow.templateMaterial);
                if (adInfo != null && "across_column".equals(adInfo.adContentInfo.template)) {
                    continue;
                }
            }
            // Only non-empty keys are recorded, so items with an empty key are never treated as
            // repeats.
            if (EmptyUtils.notEmpty(key)) {
                seenKeys.add(key);
            }
            flowLists.add(flow);
        }
    }

    /**
     * Each item is reset to non-ad and marked read through ArticleReadUtils before its card type
     * is chosen.
     */
    private void buildFlowItems(List<FeedFlowInfo> flows, List<CommonItem> commonItems, int menuType) {
        if (EmptyUtils.isEmpty(flows)) return;
        // commentCount is the sum of statRead for the items at indexes 2 and 4 when they are type
        // 10 and there are more than 6 items; the size check keeps both indexes in range. Example:
        // 7 items with statRead 300 and 500 at those indexes give 800, and a later plain ad gets
        // 400.
        long commentCount = 0;
        if (flows.size() > 6) {
            if (10 == flows.get(2).itemType)
                commentCount += flows.get(2).templateMaterial.statRead;
            if (10 == flows.get(4).itemType)
                commentCount += flows.get(4).templateMaterial.statRead;
        }
        for (FeedFlowInfo flow : flows) {
            flow.isAd = false;
            flow.isRead = ArticleReadUtils.isReadArticle(flow.itemId);
            CommonItem commonItem = new CommonItem();
            commonItem.object = flow;
            // getTemplateMaterial is non-null here because filterNewFlowItems dropped items
            // without it. templateType 9 sets itemType to 89200, which matches neither the type-10
            // case nor the ad check in addAds.
            if (9 == flow.getTemplateMaterial().templateType) {
                flow.itemType = 89200;
            }
            //根据接口的itemType，区分cardType
            switch (flow.itemType) {
                // Only type 10 is added here: card 5 for menu 2, card 4 for menu 3 and card 3
                // otherwise. Type 0 is added by addAds, and other types add no card.
                case 10:
                    if (menuType == 2) {
                        commonItem.type = 5;
                    } else if (menuType == 3) {
                        commonItem.type = 4;
                    } else {
                        commonItem.type = 3;
                    }
                    commonItems.add(commonItem);
                    break;
            }
            addAds(commonItems, flow, commentCount, commonItem, menuType);
        }
    }

    /**
     * Handles only itemType 0. It parses AdInfo from the material, copies its image, title, logo
     * and route onto the item, and returns without adding a card when parsing gives null.
     */
    private void addAds(List<CommonItem> commonItems, FeedFlowInfo flow, long commentCount, CommonItem commonItem, int menuType) {
        if (flow.itemType == 0) {
            boolean hasDecoration = true;
            flow.isAd = true;
            AdInfo adInfo = AdInfo.toObject(flow.templateMaterial);
            if (adInfo == null) return;
            flow.templateMaterial.adInfo = adInfo;
            flow.templateMaterial.widgetImage = adInfo.adContentInfo.imgUrl;
            flow.templateMaterial.widgetTitle = adInfo.adContentInfo.title;
            flow.templateMaterial.imgLogoUrl = adInfo.adContentInfo.imgLogoUrl;
            flow.route = adInfo.adContentInfo.route();
            // The template decides the card: big_image and multi_image_2 give -100003, multi_image
            // gives -100005 with three images, and video gives -100004. These three are wrapped in
            // spacer cards above and below.
            if ("big_image".equals(adInfo.adContentInfo.template) || "multi_image_2".equals(adInfo.adContentInfo.template)) {
                commonItem.type = -100003;
            } else if ("multi_image".equals(adInfo.adContentInfo.template)) {
                flow.templateMaterial.widgetImage1 = adInfo.adContentInfo.imgUrl;
                flow.templateMaterial.widgetImage2 = adInfo.adContentInfo.imgUrl2;
                flow.templateMaterial.widgetImage3 = adInfo.adContentInfo.imgUrl3;
                commonItem.type = -100005;
            } else if ("video".equals(adInfo.adContentInfo.template)) {
                commonItem.type = -100004;
            } else {
                //其余模板不加上下间隔
                hasDecoration = false;
                // Other templates get no spacers. across_column becomes -100001, menus 2 and 3
                // reuse the rank card types 5 and 4, and otherwise the ad becomes -100002 with
                // statRead set to half of commentCount.
                if ("across_column".equals(adInfo.adContentInfo.template)) {
                    commonItem.type = -100001;
                } else if (menuType == 2) {
                    commonItem.type = 5;
                } else if (menuType == 3) {
                    commonItem.type = 4;
                } else {
                    flow.templateMaterial.statRead = commentCount / 2;
                    commonItem.type = -100002;
                }
            }
            if (hasDecoration) {
                commonItems.add(addSpace());
            }
            commonItems.add(commonItem);
            if (hasDecoration) {
                commonItems.add(addSpace());
            }
        }
    }

    /**
     * Spacer card of type -200002 with no object, placed above and below decorated ads.
     */
    public CommonItem addSpace() {
        CommonItem space = new CommonItem();
        space.object = null;
        space.type = -200002;//占位 符
        return space;
    }

}
