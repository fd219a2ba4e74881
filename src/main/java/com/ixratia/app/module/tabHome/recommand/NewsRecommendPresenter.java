/*
 * Builds the home recommendation feed list for one sub-navigation tab and hands it to the view.
 * requestData zips an optional banner request with a paged feed-flow request, and assembleItems
 * turns both into CommonItem rows with integer view types. Header rows (banners, discussion rank,
 * operation blocks) come first, then filtered feed rows, then a "recommend" block. The
 * displayedKeys set is shared across pages: banner, operation and feed keys recorded earlier
 * filter out repeats later, and a refresh clears it. pageCallback, hasNextPage and resultCount
 * from each flow response drive the next load-more call and the count shown after a refresh.
 */
package com.ixratia.app.module.tabHome.recommand;

import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;

import com.ixratia.api.ApiClient;
import com.ixratia.core.rx.BaseSubscriber;
import com.ixratia.core.rx.DataFilter;
import com.ixratia.core.rx.RxTransformers;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.entity.AdInfo;
import com.ixratia.app.entity.BannerInfo;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.FeedInfo;
import com.ixratia.app.entity.MarketsOperationInfo;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.ThemeWidgetInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.ResponseList;
import com.ixratia.app.player.cache.VideoCacheManager;
import com.ixratia.app.utils.ArticleReadStore;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.RouterUtils;
import com.ixratia.app.utils.ResourceUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NewsRecommendPresenter extends IRefreshPresenter<List<CommonItem>> {

    // 返回的Item数量
    private volatile int resultCount = 0;
    // 当前信息流
    private volatile FeedInfo feedInfo;
    // 避免重复显示
    private Set<String> displayedKeys = new HashSet<>();
    // markets_No5 与 markets_No11 交替使用
    private String marketsPosition = "markets_No5";

    public NewsRecommendPresenter(FeedInfo feedInfo) {
        // A null argument is replaced by an empty FeedInfo, so the other methods can read feedInfo
        // fields without null checks.
        this.feedInfo = feedInfo == null ? new FeedInfo() : feedInfo;
    }

    public void update(String subnavId, String subnavName) {
        // Changes the shared feedInfo in place; only requests started after this call use the new
        // sub-navigation id and name.
        this.feedInfo.subnavId = subnavId;
        this.feedInfo.subnavName = subnavName;
    }

    @Override
    public void start() {
        getMvpView().showLoadingIndicator(true);
    }

    @Override
    public FeedCloseListener getMvpView() {
        // The cast assumes the attached view implements FeedCloseListener; any other view type
        // throws ClassCastException here.
        return (FeedCloseListener) super.getMvpView();
    }

    @Override
    public void onRefresh() {
        requestData(true);
        // Reads the inherited isRefresh field, not a parameter, so the tracking call depends on
        // state set outside this method.
        if (isRefresh) {
            SensorTracker.pageMediaReadList(feedInfo.subnavName, "page_home", true);
        }
    }

    @Override
    public void onLoadingMore() {
        // Load-more reuses the pageCallback cursor stored by the previous response in
        // updateFlowState, so it only works after at least one flow request has succeeded.
        getMvpView().onShowLoading();
        requestData(false);
        SensorTracker.pageMediaReadList(feedInfo.subnavName, "page_home", false);
    }

    protected void requestData(final boolean isRefresh) {
        if (isRefresh) {
            // A refresh starts a new list, so keys from earlier pages must not hide items that now
            // appear again at the top.
            displayedKeys.clear();
        }

        // Banners are only fetched on a refresh of a tab that has them; otherwise a null item is
        // emitted so zip still fires once and assembleItems gets a null bannerList, which each
        // banner helper checks for.
        Observable<ResponseList.BannerList> bannerObservable = (isRefresh && feedInfo.hasBanner()) ?
                ApiClient.homeApi()
                        .feedBanner(1, 1, feedInfo.subnavId, feedInfo.subnavType, feedInfo.subnavNick, feedInfo.homeCallback)
                        .map(NewsRecommendPresenter::ensureBannerList)
                        .map(DataFilter.filterData()) :
                Observable.just(null);

        // Passes 0 as the paging flag on a refresh and 1 on load-more, together with the cursor
        // kept in pageCallback from the last response.
        Observable<ResponseList.FlowList<FeedFlowInfo>> flowObservable = ApiClient.homeApi()
                .feedFlow(1, 1, feedInfo.subnavId, feedInfo.subnavType, feedInfo.subnavNick, 20, isRefresh ? 0 : 1,
                        pageCallback, feedInfo.homeCallback)
                .map(NewsRecommendPresenter::ensureFlowList)
                .map(DataFilter.filterData());

        // zip waits for both requests and calls assembleItems once. If either request fails, the
        // whole pair goes to onHandleError and nothing is shown.
        Observable.zip(bannerObservable, flowObservable, this::assembleItems)
                .compose(RxTransformers.switchSchedulers(this))
                .compose(RxTransformers.dismissLoadingIndicator(getMvpView()))
                .subscribe(new BaseSubscriber<List<CommonItem>>() {
                    @Override
                    protected void onHandleSuccess(List<CommonItem> items) {
                        showResult(items);
                    }

                    protected void showResult(List<CommonItem> items) {
                        // An empty refresh shows the empty page. An empty load-more still goes to
                        // showContent so the view can append nothing and finish loading.
                        if (isRefresh && EmptyUtils.isEmpty(items)) {
                            getMvpView().showEmptyPage("暂无数据");
                        } else {
                            getMvpView().showContent(items, isRefresh);
                        }
                        if (isRefresh) {
                            // 展示获取条数
                            getMvpView().onShowResultCount(resultCount);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean isNetError) {
                        // The loading indicator is hidden explicitly on error before the error
                        // page is shown.
                        getMvpView().showLoadingIndicator(false);
                        getMvpView().showErrorPage(throwable.getMessage(), isRefresh);
                    }
                });
    }

    /**
     * Replaces a null response or null data with empty objects, so the following filterData map
     * always has a BannerList to unwrap and never emits null.
     */
    private static ApiResponse<ResponseList.BannerList> ensureBannerList(ApiResponse<ResponseList.BannerList> response) {
        if (response == null) {
            response = new ApiResponse<>();
        }
        if (response.data == null) {
            response.data = new ResponseList.BannerList();
        }
        return response;
    }

    /**
     * Gives the flow response the same null handling as ensureBannerList, so assembleItems never
     * sees a null FlowList from this path.
     */
    private static ApiResponse<ResponseList.FlowList<FeedFlowInfo>> ensureFlowList(ApiResponse<ResponseList.FlowList<FeedFlowInfo>> response) {
        if (response == null) {
            response = new ApiResponse<>();
        }
        if (response.data == null) {
            response.data = new ResponseList.FlowList<>();
        }
        return response;
    }

    /**
     * The order matters: banner and operation helpers record their keys in displayedKeys before
     * filterFeedItems runs, so a feed item that repeats a banner or operation item is dropped.
     * updateFlowState must also run before filtering, because it sets resultCount, which filtering
     * then lowers.
     */
    private List assembleItems(ResponseList.BannerList bannerList, ResponseList.FlowList<FeedFlowInfo> flowList) {
        List<CommonItem> result = new ArrayList<>();
        postFloatEvent(bannerList);
        addBanners(bannerList, result);
        addDiscussionRank(bannerList, result);
        addOperationItems(bannerList, result);
        // When the flow is null or both its lists are empty, only the header rows built so far are
        // returned.
        if (updateFlowState(flowList)) {
            return result;
        }
        ArrayList<FeedFlowInfo> feeds = new ArrayList<>();
        filterFeedItems(flowList.itemList, feeds);
        addFlowItems(feeds, result);
        addRecommendItems(flowList.recomList, result);
        recordFeedKeys(flowList.recomList);
        return result;
    }


    /**
     * Only recommend-block items are recorded here; regular feed items are recorded inside
     * filterFeedItems, so the next page will not repeat either kind.
     */
    private void recordFeedKeys(List<FeedFlowInfo> recomList) {
        if (EmptyUtils.isEmpty(recomList)) {
            return;
        }
        for (FeedFlowInfo flowInfo : recomList) {
            String key = ResourceUtils.feedKey(flowInfo.itemId, flowInfo.itemType);
            if (EmptyUtils.notEmpty(key)) {
                displayedKeys.add(key);
            }
        }
    }

    public String feedName() {
        // feedInfo is never null after the constructor, so in practice these getters return the
        // current subnav fields, which can still be null themselves.
        return feedInfo == null ? "" : feedInfo.subnavName;
    }

    public String feedId() {
        return feedInfo == null ? "" : feedInfo.subnavId;
    }

    /**
     * Spacer rows are view type 8 with no payload; addFlowItems puts them before and after feed
     * rows.
     */
    public CommonItem addSpace() {
        // 添加间隔空白
        CommonItem spaceItem = new CommonItem();
        spaceItem.object = null;
        spaceItem.type = 8;
        return spaceItem;
    }

    /**
     * Returns true when no spacer should follow feedInfo. indexOf finds the item in the filtered
     * list, so the first item (index 0) and the last item both return true and never get a
     * trailing spacer. Otherwise it returns true when the next item adds its own leading spacer,
     * such as a widget type 3000 or 4000, a big-image, video or multi_image_2 ad, or a type with
     * hasBlank set. For example, a type-10 article followed by a type-4000 widget gets no trailing
     * spacer, because the widget row always adds one in front.
     */
    private boolean shouldSkipSpace(FeedFlowInfo feedInfo, List<FeedFlowInfo> flows) {

        int currentIndex = flows.indexOf(feedInfo);
        if (currentIndex <= 0) {
            return true;
        }

        if (currentIndex + 1 >= flows.size()) {
            return true;
        }

        FeedFlowInfo nextFeedInfo = flows.get(currentIndex + 1);
        // 下一条自带前置间隔时，当前条目后不再追加间隔
        return nextFeedInfo.itemType == 3000 ||
                nextFeedInfo.itemType == 4000 ||
                nextFeedInfo.itemType == 100000 ||
                nextFeedInfo.itemType == 200000 ||
                (nextFeedInfo.itemType == 5000 && nextFeedInfo.templateMaterial.templateType == 4) ||
                (nextFeedInfo.itemType == 0 &&
                        (AdInfo.toObject(nextFeedInfo.templateMaterial) != null
                                && ("big_image".equals(AdInfo.toObject(nextFeedInfo.templateMaterial).adContentInfo.template)
                                || "video".equals(AdInfo.toObject(nextFeedInfo.templateMaterial).adContentInfo.template)
                                || "multi_image_2".equals(AdInfo.toObject(nextFeedInfo.templateMaterial).adContentInfo.template)
                        ))
                ) ||
                ((10 == nextFeedInfo.itemType && ResourceUtils.hasBoolean(nextFeedInfo.getTemplateMaterial().hasBlank)) ||
                        (60 == nextFeedInfo.itemType && ResourceUtils.hasBoolean(nextFeedInfo.getTemplateMaterial().hasBlank)) ||
                        (2000 == nextFeedInfo.itemType && ResourceUtils.hasBoolean(nextFeedInfo.getTemplateMaterial().hasBlank)) ||
                        (5000 == nextFeedInfo.itemType && ResourceUtils.hasBoolean(nextFeedInfo.getTemplateMaterial().hasBlank)) ||
                        (100 == nextFeedInfo.itemType && ResourceUtils.hasBoolean(nextFeedInfo.getTemplateMaterial().hasBlank)) ||
                        (6 == nextFeedInfo.itemType && ResourceUtils.hasBoolean(nextFeedInfo.getTemplateMaterial().hasBlank)));

    }

    /**
     * Copies the items of source that can be shown into filtered, in order, and records their
     * keys. A drop for a repeat key, missing template material or a missing itemId lowers
     * resultCount. For example, with refreshResult 10 and two repeats, the view is told 8 new
     * items.
     */
    private void filterFeedItems(List<FeedFlowInfo> source, List<FeedFlowInfo> filtered) {
        if (EmptyUtils.isEmpty(source)) {
            return;
        }
        for (FeedFlowInfo flowInfo : source) {
            // 防止重复显示
            String key = ResourceUtils.feedKey(flowInfo.itemId, flowInfo.itemType);
            if (flowInfo.templateMaterial == null || displayedKeys.contains(key)) {
                resultCount--;
                continue;
            }

            // Type 6 items may have an empty itemId; every other type without one is dropped.
            if (EmptyUtils.isEmpty(flowInfo.itemId) && 6 != flowInfo.itemType) {
                // 没有 itemId 的条目跳过（itemType 6 除外）
                resultCount--;
                continue;
            }
            // Across-column ads are left out for feeds whose id is in the application-wide close
            // list. This path skips the item without changing resultCount.
            if(KrApplication.adAcrossColumnCloseId.contains(feedId())){
                if((AdInfo.toObject(flowInfo.templateMaterial) != null
                        && "across_column".equals(AdInfo.toObject(flowInfo.templateMaterial).adContentInfo.template))){
                    continue;
                }
            }

            // 过滤 categoryList 中已经显示过的条目
            if (2000 == flowInfo.itemType && EmptyUtils.notEmpty(flowInfo.getTemplateMaterial().categoryList)
                    && flowInfo.getTemplateMaterial().templateType == 6) {

                List<ThemeWidgetInfo> tempWidgetList = new ArrayList<>();
                for (ThemeWidgetInfo item : flowInfo.getTemplateMaterial().categoryList) {
                    String currentItem = null;
                    // A categoryType other than 2000 or 5000 leaves the key null. Such widgets are
                    // kept without a dedupe check.
                    switch (item.categoryType) {

                        case 2000:
                            currentItem = ResourceUtils.feedKey(item.widgetId, 2000);
                            break;

                        case 5000:
                            currentItem = ResourceUtils.feedKey(item.categoryId, 5000);
                            break;
                    }
                    if (currentItem != null) {
                        if (displayedKeys.contains(currentItem)) {
                            continue;
                        }
                        displayedKeys.add(currentItem);
                    }
                    tempWidgetList.add(item);
                }
                // The category list is replaced in place. If it ends up with fewer than two
                // entries, addFlowItems later drops the whole item.
                flowInfo.getTemplateMaterial().categoryList = tempWidgetList;
            }

            // 过滤 categoryList 中已经显示过的条目
            if (5000 == flowInfo.itemType && EmptyUtils.notEmpty(flowInfo.getTemplateMaterial().categoryList)
                    && flowInfo.getTemplateMaterial().templateType == 8) {

                List<ThemeWidgetInfo> tempWidgetList = new ArrayList<>();
                for (ThemeWidgetInfo item : flowInfo.getTemplateMaterial().categoryList) {

                    String currentItem = ResourceUtils.feedKey(item.categoryId, item.categoryType);
                    if (displayedKeys.contains(currentItem)) {
                        continue;
                    }
                    displayedKeys.add(currentItem);
                    tempWidgetList.add(item);
                }
                flowInfo.getTemplateMaterial().categoryList = tempWidgetList;
            }

            // The item's own key is recorded only after it passes every filter, so dropped items
            // stay eligible to appear later.
            if (EmptyUtils.notEmpty(key)) {
                displayedKeys.add(key);
            }
            filtered.add(flowInfo);
        }
    }

    /**
     * All banners are recorded as shown, then added together as one row of type 0 whose payload is
     * the whole banner list.
     */
    private void addBanners(ResponseList.BannerList bannerList, List<CommonItem> items) {
        if (bannerList == null || EmptyUtils.isEmpty(bannerList.bannerList)) {
            return;
        }
        for (BannerInfo bannerInfo : bannerList.bannerList) {
            String key = ResourceUtils.feedKey(bannerInfo.itemId, bannerInfo.itemType);
            if (EmptyUtils.notEmpty(key)) {
                displayedKeys.add(key);
            }
        }
        CommonItem item = new CommonItem();
        item.type = 0;
        item.object = bannerList.bannerList;
        items.add(item);
    }

    /**
     * The discussion rank row is type 19 and is added after the banners, only when present.
     */
    private void addDiscussionRank(ResponseList.BannerList bannerList, List<CommonItem> items) {
        if (bannerList == null) return;
        if (bannerList.discussionRank != null) {
            CommonItem item = new CommonItem();
            item.type = 19;
            item.object = bannerList.discussionRank;
            items.add(item);
        }
    }

    private void postFloatEvent(ResponseList.BannerList bannerList) {
        // Only the recommend tab posts the float-frame event. A frame with an image posts code
        // 10000 with the frame; any other case, including a missing frame, posts code 10001 with
        // no payload.
        if (RouterUtils.isRecommendNav(feedInfo.route) && bannerList != null) {
            //发送悬浮框的数据
            if (bannerList.floatFrame != null && !TextUtils.isEmpty(bannerList.floatFrame.getTemplateMaterial().widgetImage)) {
                EventBus.getDefault().post(new MessageEvent<>(10000, bannerList.floatFrame));
            } else {
                EventBus.getDefault().post(new MessageEvent<>(10001));
            }
        }
    }


    /**
     * Maps each filtered feed to one row type by itemType and templateType, and places spacer rows
     * around it. A leading spacer comes from hasBlank, or is always added for some types. A
     * trailing spacer needs both a leading spacer and a false result from shouldSkipSpace. Types
     * that match no branch produce no row.
     */
    private void addFlowItems(List<FeedFlowInfo> source, List<CommonItem> result) {
        if (EmptyUtils.isEmpty(source)) {
            return;
        }
        for (FeedFlowInfo feedInfo : source) {
            // Read state is looked up per item so the view can style articles that were already
            // opened.
            feedInfo.isRead = ArticleReadStore.isReadArticle(feedInfo.itemId);
            CommonItem item = new CommonItem();
            item.object = feedInfo;
            // templateType 为 9 的条目按 89200 处理
            if (9 == feedInfo.getTemplateMaterial().templateType) {
                feedInfo.itemType = 89200;
            }
            // 是否在条目前后添加间隔
            boolean needSpace = true;

            // Articles: template 2 maps to row type 1, template 3 to 10, anything else to 9.
            if (10 == feedInfo.itemType) {
                if (2 == feedInfo.getTemplateMaterial().templateType) {
                    item.type = 1;
                } else if (3 == feedInfo.getTemplateMaterial().templateType) {
                    item.type = 10;
                } else {
                    item.type = 9;
                }

                if (ResourceUtils.hasBoolean(feedInfo.getTemplateMaterial().hasBlank)) {
                    result.add(addSpace());
                } else {
                    needSpace = false;
                }
                result.add(item);
                if (needSpace && !shouldSkipSpace(feedInfo, source)) {
                    result.add(addSpace());
                }
            }

            if (20 == feedInfo.itemType) {
                item.type = 2;
                result.add(item);
            }

            if (60 == feedInfo.itemType) {
                // Video items with a template other than 3 share the article row type 9, so
                // isVideo is set for the row to tell them apart.
                if (feedInfo.getTemplateMaterial().templateType == 3) {
                    item.type = 3;
                } else {
                    feedInfo.getTemplateMaterial().isVideo = true;
                    item.type = 9;
                }
                if (ResourceUtils.hasBoolean(feedInfo.getTemplateMaterial().hasBlank)) {
                    result.add(addSpace());
                } else {
                    needSpace = false;
                }
                result.add(item);
                if (needSpace && !shouldSkipSpace(feedInfo, source)) {
                    result.add(addSpace());
                }
            }

            // Templates other than 3 map to row type 11, so the explicit template-1 case gives the
            // same result as the fallback.
            if (30 == feedInfo.itemType) {
                if (feedInfo.getTemplateMaterial().templateType == 1) {
                    item.type = 11;
                } else if (feedInfo.getTemplateMaterial().templateType == 3) {
                    item.type = 10;
                } else {
                    item.type = 11;
                }
                result.add(item);
            }

            if (5000 == feedInfo.itemType) {
                if (4 == feedInfo.getTemplateMaterial().templateType) {
                    item.type = 4;
                } else if (3 == feedInfo.getTemplateMaterial().templateType) {
                    item.type = 10;
                } else if (8 == feedInfo.getTemplateMaterial().templateType) {
                    item.type = 17;
                    // An empty (but not null) category list turns off the leading blank, so no
                    // spacer goes around a template-8 row with nothing to show.
                    if (feedInfo.getTemplateMaterial().categoryList != null && feedInfo.getTemplateMaterial().categoryList.size() <= 0) {
                        feedInfo.getTemplateMaterial().hasBlank = 0;
                    }
                } else {
                    item.type = 11;
                }

                if (ResourceUtils.hasBoolean(feedInfo.getTemplateMaterial().hasBlank)) {
                    result.add(addSpace());
                } else {
                    needSpace = false;
                }
                result.add(item);
                if (needSpace && !shouldSkipSpace(feedInfo, source)) {
                    result.add(addSpace());
                }
            }

            // Widget rows always get a leading spacer whatever hasBlank says, which is why
            // shouldSkipSpace lists 3000 and 4000 as types that bring their own spacer.
            if (4000 == feedInfo.itemType
                    || 3000 == feedInfo.itemType) {
                if (EmptyUtils.isEmpty(feedInfo.templateMaterial.widgetList)) {
                    // widgetList 为空时不显示
                    continue;
                }
                item.type = 5;
                result.add(addSpace());
                result.add(item);
                if (!shouldSkipSpace(feedInfo, source)) {
                    result.add(addSpace());
                }
            }

            if (100000 == feedInfo.itemType
                    || 200000 == feedInfo.itemType) {
                item.type = 6;
                result.add(addSpace());
                result.add(item);
                if (!shouldSkipSpace(feedInfo, source)) {
                    result.add(addSpace());
                }
            }

            if (2000 == feedInfo.itemType) {
                // Category rows need at least two entries after de-duplication; templates other
                // than 6 add no row.
                if (feedInfo.getTemplateMaterial().categoryList == null
                        || feedInfo.getTemplateMaterial().categoryList.size() < 2) {
                    // 少于两个时不显示
                    continue;
                }
                if (feedInfo.getTemplateMaterial().templateType == 6) {
                    item.type = 14;
                    if (ResourceUtils.hasBoolean(feedInfo.getTemplateMaterial().hasBlank)) {
                        result.add(addSpace());
                    } else {
                        needSpace = false;
                    }
                    result.add(item);
                    if (needSpace && !shouldSkipSpace(feedInfo, source)) {
                        result.add(addSpace());
                    }
                }
            }

            // 广告的处理
            if (feedInfo.itemType == 0) {
                feedInfo.isAd = true;
                AdInfo adInfo = AdInfo.toObject(feedInfo.templateMaterial);
                if (adInfo != null) {
                    feedInfo.templateMaterial.adInfo = adInfo;
                    feedInfo.templateMaterial.widgetImage = adInfo.adContentInfo.imgUrl;
                    feedInfo.templateMaterial.widgetTitle = adInfo.adContentInfo.title;
                    feedInfo.templateMaterial.imgLogoUrl = adInfo.adContentInfo.imgLogoUrl;
                    // 为了给广告位维护一个广告跳转路径
                    feedInfo.route = adInfo.adContentInfo.route();


                    // big_image (10), multi_image_2 (12) and video (7) keep needSpace and get
                    // spacers on both sides. multi_image (1), across_column (13) and unknown
                    // templates (9) get none.
                    if ("big_image".equals(adInfo.adContentInfo.template)) {
                        item.type = 10;
                    } else if ("multi_image".equals(adInfo.adContentInfo.template)) {
                        feedInfo.templateMaterial.widgetImage1 = adInfo.adContentInfo.imgUrl;
                        feedInfo.templateMaterial.widgetImage2 = adInfo.adContentInfo.imgUrl2;
                        feedInfo.templateMaterial.widgetImage3 = adInfo.adContentInfo.imgUrl3;
                        item.type = 1;
                        needSpace = false;
                    }  else if ("multi_image_2".equals(adInfo.adContentInfo.template)) {
                        item.type = 12;
                    } else if ("video".equals(adInfo.adContentInfo.template)) {
                        item.type = 7;
                        // 预加载
                        preloadVideo(feedInfo);
                    } else if ("across_column".equals(adInfo.adContentInfo.template)) {
                        item.type = 13;
                        needSpace = false;
                    } else {
                        item.type = 9;
                        needSpace = false;
                    }
                    if (needSpace) {
                        result.add(addSpace());
                    }
                    result.add(item);
                    if (needSpace && !shouldSkipSpace(feedInfo, source)) {
                        result.add(addSpace());
                    }
                }
            }

            if (feedInfo.itemType == 100) {
                if (feedInfo.getTemplateMaterial().templateType == 6) {
                    item.type = 18;
                    if (ResourceUtils.hasBoolean(feedInfo.getTemplateMaterial().hasBlank)) {
                        result.add(addSpace());
                    } else {
                        needSpace = false;
                    }
                    result.add(item);
                    if (needSpace && !shouldSkipSpace(feedInfo, source)) {
                        result.add(addSpace());
                    }
                }
            }

            if (feedInfo.itemType == 6
                    && feedInfo.getTemplateMaterial().templateType == 6) {
                item.type = 21;
                result.add(item);
            }

            // Markets rows alternate their operation position: with the field at markets_No5, the
            // first such row gets markets_No5 and moves the field to markets_No11, the next row
            // gets markets_No11, and so on.
            if (feedInfo.itemType == 89200
                    && feedInfo.getTemplateMaterial().templateType == 9) {
                // markets_No5 与 markets_No11 交替
                if ("markets_No5".equals(marketsPosition)) {
                    marketsPosition = "markets_No11";
                    feedInfo.getTemplateMaterial().marketsOperationPosition = "markets_No5";
                } else {
                    marketsPosition = "markets_No5";
                    feedInfo.getTemplateMaterial().marketsOperationPosition = "markets_No11";
                }
                item.type = 22;
                // 没有头尾分隔符，只需要间隔就够了
                result.add(addSpace());
                result.add(item);
                if (!shouldSkipSpace(feedInfo, source)) {
                    result.add(addSpace());
                }
            }
        }
    }

    /**
     * Stores the paging cursor, hasNextPage and resultCount from the response. Returns true,
     * meaning "no feed rows to build", when the flow is null or both its item and recommend lists
     * are empty.
     */
    private boolean updateFlowState(ResponseList.FlowList<FeedFlowInfo> flowList) {
        if (flowList != null) {
            pageCallback = flowList.pageCallback;
            resultCount = flowList.refreshResult;
            hasNextPage = flowList.hasNextPage;
            return EmptyUtils.isEmpty(flowList.itemList) && EmptyUtils.isEmpty(flowList.recomList);
        }
        return true;
    }

    /**
     * Builds a "recommend" block: a head row of type 16, then article (15), template-3 type-100
     * (20) and video (3) rows, then one trailing spacer. Other types are left out.
     */
    private void addRecommendItems(List<FeedFlowInfo> recommends, List<CommonItem> result) {
        if (EmptyUtils.isEmpty(recommends)) {
            return;
        }

        CommonItem head = new CommonItem();
        head.type = 16;
        result.add(head);
        for (FeedFlowInfo info : recommends) {
            CommonItem item = new CommonItem();
            item.object = info;
            if (10 == info.itemType) {
                // Only articles in this block get read state looked up.
                info.isRead = ArticleReadStore.isReadArticle(info.itemId);
                item.type = 15;
                result.add(item);
                continue;
            }

            if (100 == info.itemType) {
                if (info.getTemplateMaterial().templateType == 3) {
                    item.type = 20;
                    result.add(item);
                }
                continue;
            }

            if (60 == info.itemType) {
                item.type = 3;
                // The flag lets the shared video row type 3 tell recommend-block videos apart from
                // regular feed videos.
                info.getTemplateMaterial().isGuessWhatYouLikeVideo = true;
                result.add(item);
                continue;
            }
        }
        result.add(addSpace());
    }


    /**
     * Only preloads when every link to the ad video URL is present, the device is on Wi-Fi, and
     * the video is not fully cached yet.
     */
    private void preloadVideo(FeedFlowInfo info) {
        if (info == null
                || info.templateMaterial == null
                || info.templateMaterial.adInfo == null
                || info.templateMaterial.adInfo.adContentInfo == null
                || TextUtils.isEmpty(info.templateMaterial.adInfo.adContentInfo.videoUrl)
                ) {
            return;
        }
        final String adVideoUrl = info.templateMaterial.adInfo.adContentInfo.videoUrl;
        // 非wifi下，不处理
        if (!NetworkUtils.isWifi()) {
            return;
        }
        // 已缓存，不处理
        if (VideoCacheManager.isCacheComplete(adVideoUrl)) {
            return;
        }

        // 加入到主线程队列中，在系统空闲时加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Looper.getMainLooper().getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    preloadVideoUrl(adVideoUrl);
                    return false;
                }
            });
        }
    }

    private void preloadVideoUrl(String videoUrl) {
        // The preload runs on the IO scheduler so the idle main thread is not blocked. The empty
        // subscriber ignores any failure.
        Observable.just(videoUrl).subscribeOn(Schedulers.io()).map(new Func1<String, Void>() {
            @Override
            public Void call(String url) {
                VideoCacheManager.preload(url);
                return null;
            }
        }).subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Void aVoid) {
            }
        });
    }

    /**
     * Fetches one live item for the recommend live slot and passes it to the view as a row of type
     * 18.
     */
    public void requestRecomLive() {
        ApiClient.homeApi().recomForLive(1, 1).map(DataFilter.filterCode())
                .compose(RxTransformers.switchSchedulers(this))
                .subscribe(new BaseSubscriber<ApiResponse<FeedFlowInfo>>() {
                    @Override
                    protected void onHandleSuccess(ApiResponse<FeedFlowInfo> recapsule) {
                        handleRecomLive(recapsule);
                    }

                    protected void handleRecomLive(ApiResponse<FeedFlowInfo> recapsule) {
                        if (recapsule == null || recapsule.data == null) {
                            ((NewsRecommendFragment) getMvpView()).refreshRecomLive(new CommonItem(18, null));
                            return;
                        }
                        FeedFlowInfo feedFlowInfo = recapsule.data;
                        // A returned item whose type is not 100 leaves the slot as it is.
                        if (100 == feedFlowInfo.itemType) {
                            ((NewsRecommendFragment) getMvpView()).refreshRecomLive(new CommonItem(18, feedFlowInfo));
                        }
                    }
                });
    }

    /**
     * Adds the operation rows after the banners and records their keys so matching feed items are
     * filtered out. The hot list only appears with more than one entry (row 8921), the single
     * banner as row 8922, and the theme list as row 8923.
     */
    private void addOperationItems(ResponseList.BannerList bannerList, List<CommonItem> result) {
        if (bannerList == null) return;
        if (bannerList.operationHot != null && EmptyUtils.notEmpty(bannerList.operationHot.operationHotList)) {
            if (bannerList.operationHot.operationHotList.size() > 1) {
                for (MarketsOperationInfo info : bannerList.operationHot.operationHotList) {
                    String key = ResourceUtils.feedKey(info.itemId, info.itemType);
                    if (EmptyUtils.notEmpty(key)) {
                        displayedKeys.add(key);
                    }
                }
                CommonItem item = new CommonItem();
                item.type = 8921;
                item.object = bannerList.operationHot;
                result.add(item);
            }

        }
        if (bannerList.operationBanner != null) {
            String key = ResourceUtils.feedKey(bannerList.operationBanner.itemId, bannerList.operationBanner.itemType);
            if (EmptyUtils.notEmpty(key)) {
                displayedKeys.add(key);
            }
            CommonItem item = new CommonItem();
            item.type = 8922;
            item.object = bannerList.operationBanner;
            result.add(item);
        }
        if (EmptyUtils.notEmpty(bannerList.operationThemeList)) {
            for (MarketsOperationInfo info : bannerList.operationThemeList) {
                String key = ResourceUtils.feedKey(info.itemId, info.itemType);
                if (EmptyUtils.notEmpty(key)) {
                    displayedKeys.add(key);
                }
            }
            CommonItem item = new CommonItem();
            item.type = 8923;
            item.object = bannerList.operationThemeList;
            result.add(item);
        }
    }
}
