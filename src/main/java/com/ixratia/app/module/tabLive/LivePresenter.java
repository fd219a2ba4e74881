/*
 * Builds the rows of the live tab and hands them to the view returned by getMvpView. A refresh
 * zips three requests (recommended banner, module list and the paged tab flow) into one
 * List<CommonItem>, and each entry is tagged with a type number. A load-more sends only the flow
 * request and fills the other two slots with null. The cursor and nextState are taken from each
 * flow response, so pages follow one another starting from a refresh. moduleDetail rebuilds only
 * the module rows for LiveRefreshView, and liveReserve reports a successful reservation to a
 * ReserveView.
 */
package com.ixratia.app.module.tabLive;

import android.content.Context;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.entity.BannerInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.entity.live.LiveCategoryListInfo;
import com.ixratia.app.entity.live.LiveColumnItemList;
import com.ixratia.app.entity.live.LiveInfo;
import com.ixratia.app.entity.live.LiveListInfo;
import com.ixratia.app.entity.live.LiveModuleList;
import com.ixratia.app.entity.live.LiveModuleListInfo;
import com.ixratia.app.entity.live.LiveNoticeListInfo;
import com.ixratia.app.entity.live.LiveRecommendBannerInfo;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.analytics.SensorTracker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func3;

public class LivePresenter extends IRefreshPresenter<List<CommonItem>> {

    /**
     * Receiver of moduleDetail results. When it is null, those results are dropped.
     */
    private LiveRefreshView liveView;

    LivePresenter(LiveRefreshView liveView) {
        this.liveView = liveView;
    }

    @Override
    public void onRefresh() {
        // Each refresh and load-more first logs a page read, with true marking a refresh, and then
        // loads.
        SensorTracker.pageMediaReadList("直播", "page_live", true);
        loadData(true);
    }

    @Override
    public void onLoadingMore() {
        SensorTracker.pageMediaReadList("直播", "page_live", false);
        loadData(false);
    }

    @Override
    public void start() {
        // Only turns the loading indicator on. In loadData the dismissLoadingIndicator step and
        // onHandleError are what turn it off.
        getMvpView().showLoadingIndicator(true);
    }

    protected void loadData(final boolean refresh) {
        // liveTabFlow gets 0 for a first page and 1 for a following page. A refresh also clears
        // cursor so the flow starts over, and LiveAdapter.isFirstLoad is set to match.
        int shouldRefresh;
        if (refresh) {
            LiveAdapter.isFirstLoad = true;
            shouldRefresh = 0;
            cursor = "";
        } else {
            LiveAdapter.isFirstLoad = false;
            shouldRefresh = 1;
        }

        // On load-more the banner and module slots become Observable.just(null), so the three-way
        // zip still gets exactly one value from each source.
        Observable<LiveRecommendBannerInfo> observable1 = refresh ? ApiFactory.getLiveApi()
                .liveRecommendBanner(1L, 1L).map(ResponseFilters.filterData()) : Observable.just(null);
        // Each source is wrapped with catchExceptionToNull, and the combiner null-checks every
        // response before use, so the page can be built from whichever responses are present.
        observable1 = observable1.compose(RxSchedulers.catchExceptionToNull());
        Observable<LiveModuleListInfo> observable2 = refresh ? ApiFactory.getLiveApi()
                .liveModuleList(1L, 1L).map(ResponseFilters.filterData()) : Observable.just(null);
        observable2 = observable2.compose(RxSchedulers.catchExceptionToNull());
        // Pages hold 20 items, and the current cursor is sent unchanged.
        Observable<LiveInfo> observable3 = ApiFactory.getLiveApi()
                .liveTabFlow(1L, 1L, 20, shouldRefresh, cursor)
                .map(ResponseFilters.filterData()).compose(RxSchedulers.catchExceptionToNull());

        Observable.zip(observable1, observable2, observable3,
                new Func3<LiveRecommendBannerInfo, LiveModuleListInfo, LiveInfo, List<CommonItem>>() {
                    @Override
                    public List<CommonItem> call(LiveRecommendBannerInfo response1,
                                                 LiveModuleListInfo response2,
                                                 LiveInfo response3) {
                        // Row order is fixed: banner (type 0), then module rows, then on refresh a
                        // look-back header (type 11), then flow rows (type 9).
                        List<CommonItem> result = new ArrayList<>();
                        if (response1 != null && StringUtils.notEmpty(response1.bannerList)) {
                            CommonItem commonItem = new CommonItem();
                            commonItem.object = response1.bannerList;
                            assignIndexPositions(response1.bannerList);
                            commonItem.type = 0;
                            result.add(commonItem);
                        }
                        buildModuleItems(response2, result);
                        if (response3 != null) {
                            // cursor and nextState come from the latest flow page and drive the
                            // next onLoadingMore. They are updated only when a flow response is
                            // present.
                            cursor = response3.pageCallback;
                            nextState = response3.hasNextPage;
                            // The look-back header goes only on the first page, so appended rows
                            // continue under the same heading.
                            if (refresh) {
                                CommonItem commonItem = new CommonItem();
                                LiveModuleList moduleList = new LiveModuleList();
                                moduleList.moduleName = ResourceUtils.getString(R.string.live_all_look_back_title);
                                commonItem.object = moduleList;
                                commonItem.type = 11;
                                result.add(commonItem);
                            }
                            List<ItemList> responses = response3.itemList;
                            if (StringUtils.notEmpty(responses)) {
                                Iterator<ItemList> iterator = responses.iterator();
                                // Items are grouped in pairs, one row per pair.
                                while (iterator.hasNext()) {
                                    List<ItemList> sList = new ArrayList<>();
                                    ItemList lastList = iterator.next();
                                    // Only items with itemType 100 and templateType 1 enter a row.
                                    // Still, a type 9 row is added for every pair read, even when
                                    // neither item qualifies. With five items the loop makes three
                                    // rows, and the last holds at most one item.
                                    if (100 == lastList.itemType && 1 == lastList.getTemplateMaterial().templateType) {
                                        sList.add(lastList);
                                    }
                                    ItemList nextList;
                                    if (iterator.hasNext()) {
                                        nextList = iterator.next();
                                        if (100 == nextList.itemType && 1 == nextList.getTemplateMaterial().templateType) {
                                            sList.add(nextList);
                                        }
                                    }
                                    CommonItem commonItem = new CommonItem();
                                    commonItem.object = sList;
                                    commonItem.type = 9;
                                    result.add(commonItem);
                                }
                                // Numbering covers the whole response from 1, including items left
                                // out of the rows, so positions follow the server's order.
                                assignIndexPositions(response3.itemList);
                            }
                        }
                        return result;
                    }
                }).compose(RxSchedulers.<List<CommonItem>>switchSchedulers(this))
                .compose(RxSchedulers.<List<CommonItem>>dismissLoadingIndicator(getMvpView()))
                .subscribe(new ApiSubscriber<List<CommonItem>>() {
                    @Override
                    protected void onHandleSuccess(List<CommonItem> result) {

                        // An empty first page shows the empty state. An empty later page still
                        // goes to showContent with refresh false.
                        if (refresh && StringUtils.isEmpty(result)) {
                            getMvpView().showEmptyPage("暂无数据");
                        } else {
                            ((ListPageView) getMvpView()).showContent(result, refresh);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable t, boolean isNetWorkError) {
                        // The refresh flag is passed along, so the view learns whether the failed
                        // request was a first page or a following one.
                        getMvpView().showLoadingIndicator(false);
                        getMvpView().showErrorPage(t.getMessage(), refresh);
                    }
                });
    }

    /**
     * Appends rows for each module to result in response order and returns that same list. A
     * module adds nothing if it is null, has an unknown moduleNick, or lacks the data its case
     * needs, with two exceptions. liveTheme and liveColumn add their bottom row (type 16) as soon
     * as moduleDetail is present. The liveCategory2 and liveProgress titles (type 10) are added
     * whenever moduleName is non-empty, even if the list after them is empty.
     */
    private List<CommonItem> buildModuleItems(LiveModuleListInfo response, List<CommonItem> result) {
        if (response != null && StringUtils.notEmpty(response.moduleList)) {
            for (LiveModuleList moduleList : response.moduleList) {
                if (moduleList != null) {
                    CommonItem commonItem;
                    switch (moduleList.moduleNick) {
                        case "liveCategory2":
                            commonItem = new CommonItem();
                            if (moduleList.moduleDetail != null) {
                                if (StringUtils.notEmpty(moduleList.moduleName)) {
                                    addModuleTitle(moduleList, result);
                                }
                                List<LiveCategoryListInfo> listInfos = moduleList.moduleDetail.liveCategoryList;
                                if (StringUtils.notEmpty(listInfos)) {
                                    commonItem.object = listInfos;
                                    commonItem.type = 1;
                                    result.add(commonItem);
                                    assignIndexPositions(listInfos);
                                }
                            }
                            break;
                        case "liveNotice":
                            commonItem = new CommonItem();
                            if (moduleList.moduleDetail != null && StringUtils.notEmpty(moduleList.moduleDetail.liveNoticeList)) {
                                commonItem.object = moduleList;
                                commonItem.type = 2;
                                assignIndexPositions(moduleList.moduleDetail.liveNoticeList);
                                // Each notice's countDown is copied into orginCountDown, so the
                                // value as received is kept in a separate field.
                                for (LiveNoticeListInfo liveNoticeListInfo : moduleList.moduleDetail.liveNoticeList) {
                                    liveNoticeListInfo.orginCountDown = liveNoticeListInfo.countDown;
                                }
                                result.add(commonItem);
                            }
                            break;
                        case "liveProgress":
                            if (moduleList.moduleDetail != null) {
                                if (StringUtils.notEmpty(moduleList.moduleName)) {
                                    addModuleTitle(moduleList, result);
                                }
                                List<LiveListInfo> liveListInfos = moduleList.moduleDetail.liveList;
                                if (StringUtils.notEmpty(liveListInfos)) {
                                    // Positions are assigned before the split, so the rest row
                                    // carries on the numbering after the grid.
                                    assignIndexPositions(liveListInfos);
                                    // More than six: the first six (five if odd) fill the grid, the rest go into one extra item.
                                    List<LiveListInfo> restLiveListInfo = new ArrayList<>();
                                    // With 8 items the grid keeps items 1–6 and items 7–8 go to
                                    // the rest. With 9 items the grid keeps 1–5 and items 6–9 go
                                    // to the rest. subList returns views backed by the received
                                    // list, not copies.
                                    if (liveListInfos.size() > 6) {
                                        if (liveListInfos.size() % 2 == 0) {
                                            restLiveListInfo = liveListInfos.subList(6, liveListInfos.size());
                                            liveListInfos = liveListInfos.subList(0, 6);
                                        } else {
                                            restLiveListInfo = liveListInfos.subList(5, liveListInfos.size());
                                            liveListInfos = liveListInfos.subList(0, 5);
                                        }
                                    }

                                    for (int i = 0; i < liveListInfos.size(); i++) {
                                        // An odd-sized grid puts its first item alone in a type 13
                                        // row, which leaves an even count for type 14 pairs. The
                                        // inner i++ plus the loop's own step move two items per
                                        // pair. For 5 items: item 1 alone, then (2,3) and (4,5).
                                        if (i == 0 && liveListInfos.size() % 2 != 0) {
                                            result.add(new CommonItem(13, liveListInfos.get(i)));
                                        } else {
                                            List<LiveListInfo> live = new ArrayList<>();
                                            live.add(liveListInfos.get(i));
                                            i++;
                                            live.add(liveListInfos.get(i));
                                            result.add(new CommonItem(14, live));
                                        }
                                    }

                                    if (StringUtils.notEmpty(restLiveListInfo)) {
                                        CommonItem item = new CommonItem();
                                        item.type = 15;
                                        item.object = restLiveListInfo;
                                        result.add(item);
                                    }

                                }
                            }
                            break;
                        case "liveOperate2":
                            if (moduleList.moduleDetail != null) {
                                List<LiveColumnItemList> liveColumnItemLists = moduleList.moduleDetail.itemList;
                                // Fewer than two items drops the whole module, and exactly two
                                // sets hasMore false. The title row is added here without checking
                                // moduleName, and each item is stamped with the module's name.
                                if (StringUtils.notEmpty(liveColumnItemLists) && liveColumnItemLists.size() >= 2) {
                                    if (liveColumnItemLists.size() == 2) {
                                        moduleList.hasMore = false;
                                    }
                                    commonItem = new CommonItem();
                                    addModuleTitle(moduleList, result);

                                    for (LiveColumnItemList itemList : liveColumnItemLists) {
                                        itemList.moduleName = moduleList.moduleName;
                                    }
                                    commonItem.object = liveColumnItemLists;
                                    commonItem.type = 6;
                                    result.add(commonItem);
                                    assignIndexPositions(liveColumnItemLists);
                                }
                            }
                            break;
                        case "liveTheme":
                            CommonItem commonItem1;
                            if (moduleList.moduleDetail != null) {
                                // The bottom row is placed before the items and is added even when
                                // the item list turns out empty.
                                addModuleBottom(moduleList, result);
                                List<LiveColumnItemList> liveColumnItemLists = moduleList.moduleDetail.itemList;
                                if (StringUtils.notEmpty(liveColumnItemLists)) {
                                    assignIndexPositions(liveColumnItemLists);
                                    commonItem1 = new CommonItem();
                                    for (int i = 0; i < liveColumnItemLists.size(); i++) {
                                        liveColumnItemLists.get(i).moduleName = moduleList.moduleName;
                                        // Theme items get columnType 0, while the liveColumn case
                                        // stamps 1 on the same item class.
                                        liveColumnItemLists.get(i).columnType = 0;
                                    }
                                    commonItem1.object = liveColumnItemLists;
                                    commonItem1.type = 7;
                                    result.add(commonItem1);
                                }
                            }
                            break;
                        case "liveColumn":
                            if (moduleList.moduleDetail != null) {
                                addModuleBottom(moduleList, result);
                                List<LiveColumnItemList> liveColumnItemLists = moduleList.moduleDetail.itemList;
                                if (StringUtils.notEmpty(liveColumnItemLists)) {
                                    assignIndexPositions(liveColumnItemLists);
                                    commonItem = new CommonItem();
                                    for (int i = 0; i < liveColumnItemLists.size(); i++) {
                                        liveColumnItemLists.get(i).moduleName = moduleList.moduleName;
                                        liveColumnItemLists.get(i).columnType = 1;
                                    }
                                    commonItem.object = liveColumnItemLists;
                                    commonItem.type = 8;
                                    result.add(commonItem);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Fetches the module list alone and builds only its rows, into a fresh list, for liveView.
     * Unlike loadData, it uses no catchExceptionToNull and no loading indicator, and errors go to
     * ApiSubscriber's own handling.
     */
    public void moduleDetail() {
        ApiFactory.getLiveApi().liveModuleList(1L, 1L)
                .map(ResponseFilters.filterData())
                .map(new Func1<LiveModuleListInfo, List<CommonItem>>() {
                    @Override
                    public List<CommonItem> call(LiveModuleListInfo liveModuleListInfo) {
                        return buildModuleItems(liveModuleListInfo, new ArrayList<CommonItem>());
                    }
                })
                .compose(RxSchedulers.<List<CommonItem>>switchSchedulers(this))
                .subscribe(new ApiSubscriber<List<CommonItem>>() {
                    @Override
                    protected void onHandleSuccess(List<CommonItem> response) {
                        if (liveView != null) {
                            liveView.liveRefresh(response);
                        }
                    }

                });
    }

    /**
     * Title row (type 10) that carries the whole module object.
     */
    private void addModuleTitle(LiveModuleList moduleList, List<CommonItem> result) {
        CommonItem commonItem = new CommonItem();
        commonItem.object = moduleList;
        commonItem.type = 10;
        result.add(commonItem);
    }

    /**
     * Bottom row (type 16) that carries the whole module object; used by liveTheme and liveColumn.
     */
    private void addModuleBottom(LiveModuleList moduleList, List<CommonItem> result) {
        CommonItem commonItem = new CommonItem();
        commonItem.object = moduleList;
        commonItem.type = 16;
        result.add(commonItem);
    }

    public void liveReserve(final Context context, final ReserveView reserveView, final String itemId, final int index) {
        // The response passes through filterCode after the scheduler switch, so onHandleSuccess
        // sees only what that filter lets through.
        Observable<ApiResponse> observable = ApiFactory.getLiveApi().liveReserve(itemId, 1L, 1L)
                .compose(RxSchedulers.<ApiResponse>switchSchedulers())
                .map(ResponseFilters.<ApiResponse>filterCode());
        observable.subscribe(new ApiSubscriber<ApiResponse>() {
            @Override
            protected void onHandleSuccess(ApiResponse t) {
                super.onHandleSuccess(t);
                // On success a centred toast with the order-success layout is shown. The view is
                // then given back the index and item id the caller passed in.
                ToastUtils.showCenterToast(context, R.layout.layout_order_success_toast, 0);
                if (reserveView != null) {
                    reserveView.onUpdateReserve(index, itemId);
                }
            }

            @Override
            protected void onHandleError(Throwable t, boolean isNetWorkError) {
                // Failures go only to ApiSubscriber's own handling. The view gets no callback and
                // its row keeps its current state.
                super.onHandleError(t, isNetWorkError);
            }
        });
    }

    /**
     * Writes index_position into each element of a list, counting from 1 in list order. Only the
     * six listed entity types are numbered, and any other element is skipped without using up a
     * number, so [banner, other, banner] gives positions 1 and 2. A list that StringUtils.notEmpty
     * rejects is left alone.
     */
    private void assignIndexPositions(List list) {
        if (StringUtils.notEmpty(list)) {
            int pos = 1;
            for (Object obj : list) {
                if (obj instanceof LiveNoticeListInfo) {
                    LiveNoticeListInfo abs = (LiveNoticeListInfo) obj;
                    abs.index_position = pos++;
                } else if (obj instanceof BannerInfo) {
                    BannerInfo abs = (BannerInfo) obj;
                    abs.index_position = pos++;
                } else if (obj instanceof LiveColumnItemList) {
                    LiveColumnItemList abs = (LiveColumnItemList) obj;
                    abs.index_position = pos++;
                } else if (obj instanceof LiveCategoryListInfo) {
                    LiveCategoryListInfo abs = (LiveCategoryListInfo) obj;
                    abs.index_position = pos++;
                } else if (obj instanceof ItemList) {
                    ItemList abs = (ItemList) obj;
                    abs.index_position = pos++;
                } else if (obj instanceof LiveListInfo) {
                    LiveListInfo abs = (LiveListInfo) obj;
                    abs.index_position = pos++;
                }
            }
        }
    }
}
