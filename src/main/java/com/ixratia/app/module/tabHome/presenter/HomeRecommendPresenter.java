/*
 * Builds the home recommendation feed for one sub-navigation tab. Each refresh or load-more zips
 * an optional banner and today-sections request with a paged content-flow request, and
 * combineResponses turns the result into CommonItem rows for a HomeView. combineResponses stores
 * the paging cursor, rebuilds the banner and section rows, drops new flow items whose ids were in
 * the banner or already shown, and numbers the rows. showItems then splices in today sections, the
 * newsflash strip, ads and the banner. State such as allFlowItems, shownItemIds, nextIndex,
 * lastListSize and firstPage persists between requests, so onRefresh and onLoadingMore set the
 * refreshing flag before requesting.
 */
package com.ixratia.app.module.tabHome.presenter;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.storage.pref.keys.AppPrefKeys;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.entity.AdInfo;
import com.ixratia.app.entity.AudioOperInfo;
import com.ixratia.app.entity.BannerInfo;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.FeedInfo;
import com.ixratia.app.entity.HotBestInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.TodayArticleInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.ResponseList;
import com.ixratia.app.module.tabHome.view.HomeView;
import com.ixratia.app.module.tabLive.AudioPlaylistView;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.player.model.AudioConverter;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import rx.Observable;

/**
 * List state lives in the presenter across requests: a refresh prepends new flow items to
 * everything loaded so far and rebuilds the whole list, while a load-more produces rows for the
 * new page only.
 */
public class HomeRecommendPresenter extends IRefreshPresenter<List<CommonItem>> {

    // 总条数
    private volatile int resultCount = 0;
    // 今日头条
    private CommonItem morningReportItem;
    /**
     * Headline section row. Like the morning report row, it is rebuilt from each banner response
     * and is null when that response lacks it or when no banner request was made, as on load-more.
     */
    private CommonItem articleItem;
    /**
     * Newsflash strip row, placed at the top of the content, below the banner, on first load and
     * refresh.
     */
    private CommonItem newsflashItem;
    /**
     * Banner row of type -200003 holding the banner list; when present it is put at index 0, above
     * every other row.
     */
    private CommonItem bannerItem;
    // bannerItem对应的id set
    private final Set<String> bannerItemIds = new HashSet<>();
    // 所有的内容流（最外层的）
    private final List<FeedFlowInfo> allFlowItems = new ArrayList<>();
    // 所有已展示的内容流id
    private final Set<String> shownItemIds = new HashSet<>();
    // 追加的内容流（最外层的）
    private List<FeedFlowInfo> newFlowItems = new ArrayList<>();
    /**
     * Ads from the latest flow response after processAds has dropped some of them. The position in
     * each ad's material is a 1-based row position that does not count the banner row.
     */
    private List<FeedFlowInfo> adItems = new ArrayList<>();
    /**
     * Rows shown so far, excluding the banner. It is set after the first page or a refresh and
     * grows with each load-more page, so absolute ad positions can be turned into offsets within a
     * new page.
     */
    private int lastListSize;
    /**
     * Position of the first remaining ad. insertAds places no ads while the list is shorter than
     * this, and the value is kept when a response has no usable ads.
     */
    private int firstAdPosition;
    // 首次加载的第一条itemId，刷新时用来定位今日栏目的插入位置
    private String firstItemId = null;
    // 是否是首次加载
    private boolean firstPage = true;
    /**
     * True while the current request is a pull-to-refresh; read both when the request is built and
     * later in the asynchronous callbacks.
     */
    private boolean refreshing;
    /**
     * Never null, because the constructor substitutes an empty FeedInfo.
     */
    private final FeedInfo feedInfo;

    /**
     * Next 1-based index_position for flow rows; reset to 1 on first load and refresh, continued
     * across load-more pages.
     */
    private int nextIndex = 1;

    /**
     * A null feed info is replaced by an empty one, so the request code can read its fields
     * without null checks.
     */
    public HomeRecommendPresenter(FeedInfo feedInfo) {
        if (feedInfo == null) {
            feedInfo = new FeedInfo();
        }
        this.feedInfo = feedInfo;
    }

    /**
     * Only shows the loading indicator; no request is made here.
     */
    @Override
    public void start() {
        // 显示loading
        getMvpView().showLoadingIndicator(true);
    }

    /**
     * The cast throws ClassCastException unless the attached view is a HomeView.
     */
    @Override
    public HomeView getMvpView() {
        return (HomeView) super.getMvpView();
    }

    @Override
    public void onRefresh() {
        // Must be set before requestData, which reads it to decide whether to fetch banners and
        // which paging mode to send.
        refreshing = true;
        requestData();
        SensorTracker.pageMediaReadList(feedInfo.subnavName, "page_home", true);
    }

    @Override
    public void onLoadingMore() {
        getMvpView().onShowLoading();
        // Cleared so requestData skips the banner request, reuses the stored cursor and appends
        // rows instead of rebuilding.
        refreshing = false;
        requestData();
        SensorTracker.pageMediaReadList(feedInfo.subnavName, "page_home", false);
    }

    /**
     * The banner source is a real request only when refreshing a feed that has banners; otherwise
     * it emits null, which combineResponses treats as no section data. Missing responses are
     * patched by fillBannerData and fillFlowData before filterData runs.
     */
    protected void requestData() {
        // 下拉刷新时与banner数据一起请求
        Observable<ResponseList.BannerList> bannerListObservable = (refreshing && feedInfo.hasBanner())
                ? ApiFactory.homeApi().recom(1, 1, feedInfo.subnavId, feedInfo.subnavType, feedInfo.subnavNick, feedInfo.homeCallback).map((ApiResponse<ResponseList.BannerList> blshApiResponse) -> fillBannerData(blshApiResponse)).map(ResponseFilters.filterData())
                : Observable.just(null);

        // On load-more with no cursor in memory, the cursor saved by an earlier load-more is read
        // back from shared preferences, so paging can resume.
        if (!refreshing && StringUtils.isEmpty(cursor)) {
            cursor = SharedPrefs.get().get(AppPrefKeys.homeRecommendPageCallback, "");
        }
        // Asks for 10 items, passing 0 on refresh and 1 on load-more together with the current
        // cursor. zip waits for both sources before combineResponses merges them.
        Observable.zip(bannerListObservable, ApiFactory.homeApi().recomChannelFlow(1, 1, feedInfo.subnavId, 10, refreshing ? 0 : 1, cursor).map(HomeRecommendPresenter::fillFlowData).map(ResponseFilters.filterData()), this::combineResponses)
                .compose(RxSchedulers.switchSchedulers(this))
                .compose(RxSchedulers.dismissLoadingIndicator(getMvpView()))
                .subscribe(new ApiSubscriber<List<CommonItem>>() {

                    @Override
                    protected void onHandleSuccess(List<CommonItem> list) {
                        showItems(list);
                    }

                    // On the first page each decoration is added at the top in turn, giving
                    // banner, newsflash, headline, morning report, then flow rows. Ads go in
                    // before the banner, so their positions exclude the banner row.
                    protected void showItems(List<CommonItem> list) {
                        // An empty first page shows the empty page and leaves firstPage true, so
                        // the next response is handled as a first page again; later empty pages
                        // are still passed to the view.
                        if (StringUtils.isEmpty(list)) {
                            if (firstPage) {
                                getMvpView().showEmptyPage("暂无数据");
                            } else {
                                getMvpView().showContent(list, refreshing);
                            }
                            return;
                        }
                        if (firstPage) {
                            // The first flow item's id becomes the anchor for placing today
                            // sections on later refreshes; it is only set when the first row holds
                            // a FeedFlowInfo.
                            Object firstItem = list.get(0).object;
                            if (firstItem instanceof FeedFlowInfo) {
                                firstItemId = ((FeedFlowInfo) firstItem).itemId;
                            }
                            insertTodaySections(list, null);
                            addNewsflashItem(list);
                            insertAds(list);
                            addBannerItem(list);
                            getMvpView().showContent(list, true);
                            firstPage = false;
                        } else {
                            if (refreshing) {
                                // On refresh the sections go just above the row with the anchor
                                // id, which now sits below the newly prepended items; with 3 new
                                // rows ahead of it they land at index 3.
                                insertTodaySections(list, firstItemId);
                                addNewsflashItem(list);
                                insertAds(list);
                                addBannerItem(list);
                                getMvpView().showContent(list, true);
                            } else {
                                // Load-more pages only receive the ads whose positions fall inside
                                // this page.
                                insertLoadMoreAds(list);
                                getMvpView().showContent(list, false);
                            }
                        }
                        //显示刷新几条
                        if (refreshing && StringUtils.notEmpty(list)) {
                            // resultCount comes from the flow response's refreshResult.
                            getMvpView().onShowResultCount(resultCount);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable error, boolean isPostError) {
                        getMvpView().showLoadingIndicator(false);
                        // The refreshing flag tells the view whether a refresh or a load-more
                        // failed.
                        getMvpView().showErrorPage(error.getMessage(), refreshing);
                    }
                });
    }

    /**
     * Substitutes an empty response and an empty banner list for missing ones, so the chain always
     * emits a non-null object to filterData.
     */
    private static ApiResponse<ResponseList.BannerList> fillBannerData(ApiResponse<ResponseList.BannerList> response) {
        if (response == null) {
            response = new ApiResponse<>();
        }
        if (response.data == null) {
            response.data = new ResponseList.BannerList();
        }
        return response;
    }

    /**
     * Same substitution for the flow response, so combineResponses receives a FlowList even when
     * the server sends no data.
     */
    private static ApiResponse<ResponseList.FlowList<FeedFlowInfo>> fillFlowData(ApiResponse<ResponseList.FlowList<FeedFlowInfo>> response) {
        if (response == null) {
            response = new ApiResponse<>();
        }
        if (response.data == null) {
            response.data = new ResponseList.FlowList<>();
        }
        return response;
    }

    /**
     * shownItemIds is cleared only on the first page, so ids from earlier pages keep filtering
     * repeats out of later refreshes and load-mores. A null flow list sets resultCount to 0 and
     * leaves the cursor, nextState and newFlowItems as they were.
     */
    private List<CommonItem> combineResponses(ResponseList.BannerList banner, ResponseList.FlowList<FeedFlowInfo> list) {
        // 无论如何，先把banner和今日内容等处理一下~
        if (firstPage) {
            shownItemIds.clear();
        }
        // Banner data is applied before the flow list, so bannerItemIds is current when hot-best
        // entries and flow items are filtered.
        applyBannerAndSections(banner);
        if (list != null) {
            // cursor and nextState are inherited fields; the cursor sent on the next request is
            // whatever this response returned.
            cursor = list.pageCallback;
            resultCount = list.refreshResult;
            nextState = list.hasNextPage;
            // 有cursor才存下来
            if (!refreshing && StringUtils.notEmpty(cursor)) {
                // Only load-more cursors are saved, and only when the response carried one.
                SharedPrefs.get().put(AppPrefKeys.homeRecommendPageCallback, cursor).commit();
            }
            if (StringUtils.notEmpty(list.itemList)) {
                storeFlowList(list.itemList);
                // Ads are processed only when the page has items; otherwise adItems keeps the
                // previous page's ads.
                processAds(list.adItemList);
            } else {
                // An empty page clears newFlowItems, so the previous page is not appended again.
                newFlowItems = new ArrayList<>();
            }
        } else {
            resultCount = 0;
        }
        return buildItems();
    }

    /**
     * Keeps the list it is given and edits it in place. Ads without template material are removed.
     * Ads whose AdInfo template is across_column are flagged and then removed. Every other ad is
     * flagged isAd. A null or empty list leaves firstAdPosition unchanged.
     */
    private void processAds(List<FeedFlowInfo> ads) {
        adItems = ads;
        if (StringUtils.notEmpty(adItems)) {
            for (Iterator<FeedFlowInfo> iterator = adItems.iterator(); iterator.hasNext(); ) {
                FeedFlowInfo next = iterator.next();
                if (next.templateMaterial == null) {
                    iterator.remove();
                    continue;
                }

                AdInfo adInfo = AdInfo.toObject(next.templateMaterial);
                if (adInfo != null) {
                    if ("across_column".equals(adInfo.adContentInfo.template)) {
                        next.isAd = true;
                        iterator.remove();
                        continue;
                    }
                }
                next.isAd = true;
            }
            if (StringUtils.notEmpty(adItems)) {
                // Taken from the first remaining ad in response order, not from the smallest
                // position.
                firstAdPosition = adItems.get(0).templateMaterial.position;
            }
        }
    }

    /**
     * 是否是运营接口返回的feed(或流)
     */
    public boolean isOperator(FeedFlowInfo item) {
        // Items of these template types are exempt from the already-shown check in
        // filterDuplicates. A null item is not treated as an operator item.
        return item != null && (item.templateType == 162
                || item.templateType == 171
                || item.templateType == 172
                || item.templateType == 163
                || item.templateType == 168);
    }

    /**
     * Edits newFlowItems in place, using ids normalized through distinctKeyItemId. A banner id
     * removes any item, operator items included. An id already shown removes only non-operator
     * items. Each surviving item records its own id, and type 152 strips also record their ring
     * widgets' ids, so later items with those ids are dropped within the same page too.
     */
    private void filterDuplicates() {
        if (StringUtils.notEmpty(newFlowItems)) {
            for (Iterator<FeedFlowInfo> iterator = newFlowItems.iterator(); iterator.hasNext(); ) {
                FeedFlowInfo item = iterator.next();
                String itemId = ResourceUtils.distinctKeyItemId(item.itemId);
                // 删除已经在上方出现了的
                if (bannerItemIds.contains(itemId)) {
                    iterator.remove();
                    continue;
                }

                // 删除不能重复出现，并且已经出现过了的（根据一级id，也就是item_it来判断）
                // 运营项目目前可以重复请求
                if (!isOperator(item) && shownItemIds.contains(itemId)) {
                    iterator.remove();
                    continue;
                }

                // 过滤快讯长条下属id
                if (item.templateType == 152 && item.templateMaterial != null && StringUtils.notEmpty(item.templateMaterial.ringWidgetList)) {
                    for (TemplateMaterialInfo.RingWidget ringWidget : item.templateMaterial.ringWidgetList) {
                        if (ringWidget.itemId > 0) {
                            // Only positive widget ids are recorded.
                            shownItemIds.add(ResourceUtils.distinctKeyItemId(ringWidget.itemId + ""));
                        }
                    }
                }

                // Empty ids are not recorded.
                if (StringUtils.notEmpty(itemId)) {
                    shownItemIds.add(itemId);
                }
            }
        }
    }

    /**
     * Filtering runs before allFlowItems changes, so rejected items never enter the stored list.
     * Load-more appends the page and emits only its rows, continuing the numbering. First load and
     * refresh drop flagged ads from allFlowItems, prepend the new items, restart numbering at 1
     * and emit every row.
     */
    private List<CommonItem> buildItems() {
        filterDuplicates();
        List<CommonItem> list;
        if (!firstPage && !refreshing) {
            allFlowItems.addAll(newFlowItems);
            list = buildPageItems();
        } else {
            nextIndex = 1;
            removeAdsFromFlow();
            allFlowItems.addAll(0, newFlowItems);
            list = buildFlowItems();
        }
        return list;
    }

    private void removeAdsFromFlow() {
        if (StringUtils.notEmpty(allFlowItems)) {
            for (Iterator<FeedFlowInfo> iterator = allFlowItems.iterator(); iterator.hasNext(); ) {
                FeedFlowInfo next = iterator.next();
                if (next.isAd) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Ad entries become rows through AdInfo.toObject and use no index. Other items are wrapped
     * with their template type as the row type and numbered, so [A, ad, B] gives A=1 and B=2.
     */
    private List<CommonItem> buildFlowItems() {
        List<CommonItem> list = new ArrayList<>();
        if (StringUtils.notEmpty(allFlowItems)) {
            int size = allFlowItems.size();
            for (int i = 0; i < size; i++) {
                FeedFlowInfo feedFlowInfo = allFlowItems.get(i);
                if (feedFlowInfo.isAd) {
                    list.add(AdInfo.toObject(feedFlowInfo));
                } else {
                    CommonItem itemWrapper = new CommonItem();
                    feedFlowInfo.index_position = nextIndex++;
                    itemWrapper.type = feedFlowInfo.templateType;
                    itemWrapper.object = feedFlowInfo;
                    list.add(itemWrapper);
                }
            }
        }
        return list;
    }

    /**
     * Numbers only the HotBestInfo elements, 1, 2, 3 and so on in list order; other elements use
     * no index.
     */
    private <T> void assignHotBestIndex(List<T> hotBestList) {
        if (StringUtils.notEmpty(hotBestList)) {
            int index = 1;
            for (T t : hotBestList) {
                if (t instanceof HotBestInfo) {
                    ((HotBestInfo) t).index_position = index;
                    index++;
                }
            }
        }
    }

    /**
     * Same wrapping as buildFlowItems but over the new page only, so nextIndex continues from the
     * previous page.
     */
    private List<CommonItem> buildPageItems() {
        List<CommonItem> list = new ArrayList<>();
        if (StringUtils.notEmpty(newFlowItems)) {
            for (FeedFlowInfo feedFlowInfo : newFlowItems) {
                if (feedFlowInfo.isAd) {
                    list.add(AdInfo.toObject(feedFlowInfo));
                } else {
                    CommonItem itemWrapper = new CommonItem();
                    feedFlowInfo.index_position = nextIndex++;
                    itemWrapper.type = feedFlowInfo.templateType;
                    itemWrapper.object = feedFlowInfo;
                    list.add(itemWrapper);
                }
            }
        }
        return list;
    }

    /**
     * Ads are inserted in list order at position minus 1, and each insertion lengthens the list
     * for the next bound check. With 5 rows and ads at 3 and 6, the first goes to index 2 (6
     * rows), then the second fits at index 5.
     */
    private void insertAds(List<CommonItem> resultList) {
        if (resultList.size() >= firstAdPosition && StringUtils.notEmpty(adItems)) {
            for (FeedFlowInfo flowItem : adItems) {
                if (flowItem.templateMaterial.position > 0 && flowItem.templateMaterial.position <= resultList.size()) {
                    resultList.add(flowItem.templateMaterial.position - 1, AdInfo.toObject(flowItem));
                }
            }
        }
        // Recorded before the banner is added, matching ad positions that exclude the banner row.
        lastListSize = resultList.size();
    }

    /**
     * Only ads past the rows already shown and within allFlowItems.size() are placed, at position
     * minus lastListSize minus 1; with lastListSize 12, an ad at 15 goes to index 2 of the new
     * page.
     */
    private void insertLoadMoreAds(List<CommonItem> resultList) {
        if (StringUtils.notEmpty(adItems)) {
            for (FeedFlowInfo flowItem : adItems) {
                if (flowItem.templateMaterial.position <= allFlowItems.size() && flowItem.templateMaterial.position > lastListSize) {
                    resultList.add(flowItem.templateMaterial.position - lastListSize - 1, AdInfo.toObject(flowItem));
                }
            }
        }
        // Grows by the page size including its inserted ads, on pages without ads too, so later
        // offsets stay in step.
        lastListSize = lastListSize + resultList.size();
    }

    public String feedName() {
        return feedInfo == null ? "" : feedInfo.subnavName;
    }

    public String feedId() {
        return feedInfo == null ? "" : feedInfo.subnavId;
    }
    /************** 各种item生成 ******************/

    /**
     * 将banner和今日栏目填充好
     */
    private void applyBannerAndSections(ResponseList.BannerList bannerList) {
        // A non-null response without banners clears bannerItem but keeps the old bannerItemIds. A
        // null response clears all four rows. Banners are numbered 1, 2, 3 and so on, and their
        // normalized ids replace bannerItemIds.
        if (bannerList != null) {
            if (StringUtils.notEmpty(bannerList.bannerList)) {
                bannerItem = new CommonItem();
                bannerItem.type = -200003;
                bannerItem.object = bannerList.bannerList;
                nextIndex = 1;
                if (StringUtils.notEmpty(bannerList.bannerList)) {
                    bannerItemIds.clear();
                    for (BannerInfo banner : bannerList.bannerList) {
                        banner.index_position = nextIndex++;
                        bannerItemIds.add(ResourceUtils.distinctKeyItemId(banner.itemId));
                    }
                }
            } else {
                bannerItem = null;
            }

            // 早报
            if (StringUtils.notEmpty(bannerList.morningReport)) {
                morningReportItem = new CommonItem();
                morningReportItem.type = -1006;
                for (TodayArticleInfo item : bannerList.morningReport) {
                    // Each section tags its entries with its own type: morning report 1, headline
                    // 2, newsflash 0.
                    item.type = 1;
                }
                morningReportItem.object = bannerList.morningReport;
            } else {
                morningReportItem = null;
            }

            // 头条
            if (StringUtils.notEmpty(bannerList.articleList)) {
                articleItem = new CommonItem();
                articleItem.type = -1005;
                for (TodayArticleInfo item : bannerList.articleList) {
                    item.type = 2;
                }
                articleItem.object = bannerList.articleList;
            } else {
                articleItem = null;
            }

            // 快讯
            if (StringUtils.notEmpty(bannerList.newsflashList)) {
                newsflashItem = new CommonItem();
                newsflashItem.type = -1007;
                for (TodayArticleInfo item : bannerList.newsflashList) {
                    item.type = 0;
                }
                newsflashItem.object = bannerList.newsflashList;
            } else {
                newsflashItem = null;
            }
        } else {
            bannerItem = null;
            morningReportItem = null;
            articleItem = null;
            newsflashItem = null;
        }
    }

    private void addBannerItem(List<CommonItem> result) {
        if (bannerItem != null) {
            // Added at index 0 last in showItems, so the banner ends up above everything.
            result.add(0, bannerItem);
        }
    }

    private void addNewsflashItem(List<CommonItem> result) {
        if (newsflashItem != null) {
            // Added at index 0 after the today sections, so the strip sits above them.
            result.add(0, newsflashItem);
        }
    }

    /**
     * 拼装顺序
     * 快讯条+今日头条+早报
     */
    private void insertTodaySections(List<CommonItem> result, String firstItemId) {
        // Without an anchor both rows go to the top; since each is added at index 0, the headline
        // ends up above the morning report.
        if (StringUtils.isEmpty(firstItemId)) {
            if (morningReportItem != null) {
                result.add(0, morningReportItem);
            }
            if (articleItem != null) {
                result.add(0, articleItem);
            }
        } else {
            // Scans for the row whose FeedFlowInfo id equals the anchor. Both sections are
            // inserted at that index, again with the headline above the morning report.
            int i = 0;
            if (StringUtils.notEmpty(result)) {
                for (; i < result.size(); i++) {
                    CommonItem item = result.get(i);
                    if (item != null && (item.object instanceof FeedFlowInfo) && ((FeedFlowInfo) item.object).itemId.equals(firstItemId)) {
                        break;
                    }
                }
            }
            // 没找到时插到最前
            if (i >= result.size()) {
                i = 0;
            }
            if (morningReportItem != null) {
                result.add(i, morningReportItem);
            }
            if (articleItem != null) {
                result.add(i, articleItem);
            }
        }
    }

    /**
     * expandHotBest runs before filterDuplicates, so hot-best ids are already in shownItemIds.
     * Each item's read state is looked up by its itemId.
     */
    private void storeFlowList(List<FeedFlowInfo> itemList) {
        newFlowItems = new ArrayList<>();
        if (StringUtils.notEmpty(itemList)) {
            for (FeedFlowInfo item : itemList) {
                expandHotBest(item);
                item.isRead = ReadRecordUtils.Companion.isRead(item.itemId);
                newFlowItems.add(item);
            }
        }
    }

    /**
     * For template 170 items, keeps hot-best entries not in the banner and records their ids as
     * shown. If one or none remains, the item switches to template -200006 and keeps its original
     * list; otherwise the filtered list replaces it and is renumbered, so 3 entries with 1 in the
     * banner leave 2, numbered 1 and 2.
     */
    private void expandHotBest(FeedFlowInfo item) {
        if (item != null && item.templateType == 170) {
            if (item.templateMaterial != null) {
                List<HotBestInfo> hotBestList = item.templateMaterial.hotBestList;
                List<HotBestInfo> list = new ArrayList<>();
                if (StringUtils.notEmpty(hotBestList)) {
                    for (HotBestInfo hotBestInfo : hotBestList) {
                        if (hotBestInfo != null) {
                            String itemId = ResourceUtils.distinctKeyItemId(hotBestInfo.itemId + "");
                            // 删除已经在banner出现了的
                            if (bannerItemIds.contains(itemId)) {
                                continue;
                            }
                            shownItemIds.add(itemId);
                            list.add(hotBestInfo);
                        }
                    }
                    if (list.size() <= 1) { // 个数小于等于1时更换模板类型
                        item.templateType = -200006;
                    } else { // 用过滤后的列表替换原值
                        item.templateMaterial.hotBestList = list;
                        // 给hot best赋index
                        assignHotBestIndex(item.templateMaterial.hotBestList);
                    }
                }
            }
        }
    }

    /**
     * Fetches an operator audio list for the playlist id and converts each entry to an Audio. The
     * result reaches the view only when the attached view implements AudioPlaylistView; a null
     * result is ignored.
     */
    public void loadOperAudioPlaylist(long playlistId) {
        ApiFactory.getContentApi()
                .getOperAudioFlow(1L, 1L, 20, 0, "", playlistId)
                .map(ResponseFilters.filterData())
                .map(HomeRecommendPresenter::toAudioList)
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber<List<Audio>>() {
                    @Override
                    protected void onHandleSuccess(List<Audio> audios) {
                        addAudios(audios);
                    }

                    protected void addAudios(List<Audio> audios) {
                        // The base success handler runs before the view is updated.
                        super.onHandleSuccess(audios);
                        if (audios == null) {
                            return;
                        }
                        if (getMvpView() instanceof AudioPlaylistView) {
                            ((AudioPlaylistView) getMvpView()).addMoreAudioPlaylist(audios);
                        }
                    }
                });
    }

    /**
     * Produces one Audio per entry of info.itemList, in order.
     */
    private static List<Audio> toAudioList(AudioOperInfo info) {
        List<Audio> audios = new ArrayList<>();
        for (AudioOperInfo.AudioOperItemList audioList : info.itemList) {
            audios.add(AudioConverter.convertAudioOperInfo(audioList));
        }
        return audios;
    }

}
