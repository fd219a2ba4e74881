/*
 * Loads the live tab's featured feed for a list view and turns it into CommonItem rows. On
 * refresh, the module request (theme and weekly sections) is zipped with the first flow page. On
 * load-more, a null placeholder is zipped with the next page, requested with the pageCallback from
 * the last response. combineResults runs on each zipped pair: it parses modules into themeItem and
 * weekItem, drops entries whose ids were already seen, and numbers rows through the shared
 * positionCounter. handleItems then puts the module rows in front and passes the list to the view.
 * Only start() sets initialLoad, so start() should run before the first load.
 */
package com.ixratia.app.module.tabLive;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilter;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.WidgetListInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.ResponseList;
import com.ixratia.app.entity.live.ListLiveRecomModule;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import rx.Observable;

/**
 * 推荐的presenter
 *
 */
public class CareChoosePresenter extends IRefreshPresenter<List<CommonItem>> {

    /**
     * Module nickName values that parseModules looks for; other modules are only used when they
     * fall inside the weekly sublist.
     */
    public static final String NICK_SELECTED_THEME = "selectedTheme";

    public static final String NICK_WEEK_HOT = "weekHot";

    //模块
    private List<ListLiveRecomModule.LiveRecomModule> moduleList = new ArrayList<>();

    //是否刷新，true为刷新，false加载更多
    private boolean refreshing;

    //flowList的长度，用于区分本次创建的列表的长度起始位置
    private int existingCount;

    /**
     * Header rows from the latest refresh's parseModules run, put in front of the list on the
     * first load and on each refresh; null when that response lacked the module.
     */
    private CommonItem weekItem;
    private CommonItem themeItem;

    //当前页
    private List<FeedFlowInfo> pageItems = new ArrayList<>();

    /**
     * Every flow entry kept so far. Refresh inserts the new page at the front and load-more
     * appends it, and buildItemsWithPrefix renumbers the whole list.
     */
    private final List<FeedFlowInfo> flowList = new ArrayList<>();

    //判断新出的item是否已经已存在
    private final Set<String> seenItemIds = new HashSet<>();

    /**
     * Shared 1-based counter for index_position. The theme, weekly and full-list numberings each
     * reset it first, and load-more carries on from it. Example: a refresh numbering 3 entries
     * leaves it at 4, so a 2-entry next page gets 4 and 5.
     */
    private int positionCounter = 1;

    //是否是第一次加载
    private boolean initialLoad;

    @Override
    public void start() {
        initialLoad = true;
        //首次进入界面显示loading 页
        getMvpView().showLoadingIndicator(true);
    }

    @Override
    public void onRefresh() {
        // Set before loadData because both the request arguments and combineResults read it.
        refreshing = true;
        loadData();
    }

    @Override
    public void onLoadingMore() {
        // Only load-more shows the footer loading state here.
        getMvpView().onShowLoading();
        refreshing = false;
        loadData();
    }

    @Override
    public CareChooseView getMvpView() {
        return (CareChooseView) super.getMvpView();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        SensorTracker.pageMediaReadList("精选", "page_live", refreshing);
        //当refreshing == true时需要刷新顶部数据
        Observable requestListWeekRecom;
        // Module data is only requested on refresh. Load-more zips with Observable.just(null), so
        // combineResults gets a null module and leaves themeItem and weekItem unchanged.
        if (refreshing) {
            requestListWeekRecom = ApiFactory.getLiveApi().liveSelectRecom(1L, 1L)
                    .map(CareChoosePresenter::ensureModuleResponse)
                    .map(ResponseFilter.filterData());
        } else {
            requestListWeekRecom = Observable.just(null);
        }
        // zip emits one combined list once both sources have emitted, and an error from either
        // reaches onHandleError. Each page asks for 20 items; the fourth argument is 0 on refresh
        // and 1 on load-more.
        Observable<List> combinationObservable = Observable.zip(requestListWeekRecom,
                ApiFactory.getLiveApi().liveSelectFlow(1L, 1L, 20, refreshing ? 0 : 1, pageCallback)
                        .map(CareChoosePresenter::ensureFlowResponse)
                        .map(ResponseFilter.filterData()), this::combineResults);
        combinationObservable.compose(RxSchedulers.switchSchedulers(this))
                .compose(RxSchedulers.dismissLoadingIndicator(getMvpView()))
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object data) {
                        handleItems((List) data);
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isNetWorkError) {
                        //错误页显示
                        getMvpView().showLoadingIndicator(false);
                        getMvpView().showErrorPage(e.getMessage(), refreshing);
                    }

                    /**
                     * 分拣当前返回的itemList,区分刷新和加载更多
                     * @param itemList 当前页返回的itemList
                     */
                    protected void handleItems(List<CommonItem> itemList) {
                        super.onHandleSuccess(itemList);
                        // With an empty result: the first load shows the empty page; a refresh
                        // rebuilds rows from the kept flowList, renumbered from 1, with the
                        // headers; load-more passes the empty list on in append mode.
                        if (EmptyUtils.isEmpty(itemList)) {
                            if (initialLoad) {
                                //首次加载没有数据显示为空页面
                                getMvpView().showEmptyPage("暂无数据");
                            } else if (refreshing) {
                                positionCounter = 1;
                                List<CommonItem> commonItems = buildItemsWithPrefix();
                                if (weekItem != null) {
                                    // The weekly row is inserted at 0 before the theme row, so the
                                    // final order is theme, weekly, then flow rows.
                                    commonItems.add(0, weekItem);
                                }
                                if (themeItem != null) {
                                    commonItems.add(0, themeItem);
                                }
                                getMvpView().showContent(commonItems, true);
                            } else {
                                //加载更多不处理
                                getMvpView().showContent(itemList, false);
                            }
                        } else {
                            if (initialLoad) {
                                //首次进入，插入按周推荐列表
                                if (weekItem != null) {
                                    itemList.add(0, weekItem);
                                }
                                if (themeItem != null) {
                                    itemList.add(0, themeItem);
                                }
                                // The second argument is the refresh flag: true on the first load
                                // and on refresh, false on load-more.
                                getMvpView().showContent(itemList, true);
                                //将加载变量复位
                                initialLoad = false;
                            } else {
                                if (refreshing) {
                                    //下拉刷新的时候，如果有数据，插入按周推荐列表
                                    if (weekItem != null) {
                                        itemList.add(0, weekItem);
                                    }
                                    if (themeItem != null) {
                                        itemList.add(0, themeItem);
                                    }
                                }
                                getMvpView().showContent(itemList, refreshing);
                            }
                        }
                        //刷新且没有数据时，显示刷新条数为0
                        if (refreshing && EmptyUtils.isEmpty(itemList)) {
                            getMvpView().onShowResultCount(0);
                        }
                    }
                });
    }

    /**
     * Puts empty objects in place of a null response or null data, so the rest of the chain gets
     * an object rather than null.
     */
    private static ApiResponse ensureModuleResponse(ApiResponse response) {
        if (response == null) {
            response = new ApiResponse<>();
        }
        if (response.data == null) {
            response.data = new ListLiveRecomModule();
        }
        return response;
    }

    /**
     * Same defaulting for the flow response, using an empty FlowList.
     */
    private static ApiResponse ensureFlowResponse(ApiResponse response) {
        if (response == null) {
            response = new ApiResponse<>();
        }
        if (response.data == null) {
            response.data = new ResponseList.FlowList<FeedFlowInfo>();
        }
        return response;
    }

    /**
     * Runs once for each zipped pair, before the subscriber sees it; it updates the paging state
     * and returns the rows built for this page.
     */
    private List combineResults(ListLiveRecomModule moduleInfo, ResponseList.FlowList flowInfo) {
        if (initialLoad) {
            // A first load forgets every seen id, so duplicate checks start over.
            seenItemIds.clear();
        }
        //只有刷新的时候才设置分组item
        if (moduleInfo != null && refreshing) {
            parseModules(moduleInfo);
        }
        //设置订阅数据(flow)
        if (flowInfo != null) {
            // Paging state is taken from every flow response, including an empty one.
            pageCallback = flowInfo.pageCallback;
            hasNextPage = flowInfo.hasNextPage;
            // Holds the response's own list, which removeSeenItems shortens in place.
            pageItems = flowInfo.itemList;
            // An empty page gives no rows and leaves flowList unchanged.
            if (EmptyUtils.isEmpty(flowInfo.itemList)) {
                return new ArrayList<CommonItem>();
            }
            return buildFlowItems();
        }
        return new ArrayList<CommonItem>();
    }

    /**
     * 分析模块的顺序
     */
    private void parseModules(ListLiveRecomModule moduleInfo) {
        if (moduleInfo == null) {
            return;
        }

        moduleList = moduleInfo.moduleList;
        boolean isAddOne = false;
        CommonItem tempWeekItem = null;
        CommonItem tempThemeItem = null;

        // The loop stops at the first weekHot module; a theme module seen before it sets isAddOne.
        for (ListLiveRecomModule.LiveRecomModule module : moduleList) {
            if (module == null) {
                continue;
            }
            //精选
            if (NICK_SELECTED_THEME.equals(module.nickName)) {
                tempThemeItem = new CommonItem();
                tempThemeItem.type = CareChooseAdapter.TYPE_SELECTED_THEME;
                tempThemeItem.object = module;
                isAddOne = true;
                assignThemePositions(module);
                continue;
            }
            //按周
            if (NICK_WEEK_HOT.equals(module.nickName)) {
                // Example: for [theme, weekHot, a], the weekly row holds [weekHot, a]. subList
                // returns a view backed by moduleList, not a copy.
                if (moduleList.size() > 1 && isAddOne) {
                    //第一个元素是推荐,所以从第二个元素开始是按周推荐
                    tempWeekItem = new CommonItem();
                    tempWeekItem.object = moduleList.subList(1, moduleList.size());
                    tempWeekItem.type = CareChooseAdapter.TYPE_WEEK_CONTENT;
                } else if (!isAddOne) {
                    //如果没有推荐，使用所有元素为按周推荐
                    tempWeekItem = new CommonItem();
                    tempWeekItem.object = moduleList;
                    tempWeekItem.type = CareChooseAdapter.TYPE_WEEK_CONTENT;
                }
                assignModulePositions(tempWeekItem);
                break;
            }
        }
        // Assigned after the loop, so a refresh whose response lacks these modules clears the old
        // header rows.
        themeItem = tempThemeItem;
        weekItem = tempWeekItem;
    }

    private void assignModulePositions(CommonItem weekItem) {
        if (weekItem != null) {
            // The cast depends on object being the module list set in parseModules.
            List<ListLiveRecomModule.LiveRecomModule> weekList = (List<ListLiveRecomModule.LiveRecomModule>)weekItem.object;
            positionCounter = 1;//每次重新赋值从1开始
            for (ListLiveRecomModule.LiveRecomModule module : weekList) {
                module.index_position = positionCounter++;
            }
        }
    }

    /**
     * 设置精选的位置
     *
     * @param module 精选模块
     */
    private void assignThemePositions(ListLiveRecomModule.LiveRecomModule module) {
        if (module == null) {
            return;
        }

        // Only themes with a non-empty selecedtThemeList are numbered, each numbering starting at
        // 1.
        if (NICK_SELECTED_THEME.equals(module.nickName) && module.moduleDetail != null
                && EmptyUtils.notEmpty(module.moduleDetail.selecedtThemeList)) {
            List<ListLiveRecomModule.LiveRecomModule.SelectedTheme> subModule =
                    module.moduleDetail.selecedtThemeList;
            positionCounter = 1;//每次重新赋值从1开始
            for (ListLiveRecomModule.LiveRecomModule.SelectedTheme subModuleItem : subModule) {
                subModuleItem.index_position = positionCounter++;
            }
        }
    }

    /**
     * On the first load or a refresh, the page goes to the front of flowList and the whole list is
     * rebuilt and renumbered from 1. On load-more, the page is appended and only its rows are
     * built, continuing the counter.
     */
    private List<CommonItem> buildFlowItems() {
        //去重
        removeSeenItems();

        //处理当前页的itemList
        if (initialLoad || refreshing) {
            positionCounter = 1;//初始加载讲位置恢复到初始值
            //刷新的时候把数据直接插入到最前面
            flowList.addAll(0, pageItems);
            return buildItemsWithPrefix();
        } else {
            //上拉加载，把数据加在最后面
            existingCount = flowList.size();
            flowList.addAll(pageItems);
            return buildAllItems();
        }
    }

    /**
     * Spacer row; its type matches no case in CareChooseAdapter, so it is drawn with the divider
     * holder.
     */
    private CommonItem createSpaceItem() {
        CommonItem spaceItem = new CommonItem();
        spaceItem.object = null;
        spaceItem.type = -200002;
        return spaceItem;
    }

    /**
     * 根据全部数据构建Item列表
     */
    private List<CommonItem> buildItemsWithPrefix() {
        // Gives every flowList entry a new index_position taken from positionCounter; both callers
        // reset the counter to 1 first.
        List<CommonItem> resultList = new ArrayList<>();
        if (EmptyUtils.notEmpty(flowList)) {
            for (int i = 0, len = flowList.size(); i < len; i++) {
                FeedFlowInfo info = flowList.get(i);
                info.index_position = positionCounter++;
                assignWidgetPositions(info); //设置抽屉位置
                CommonItem item = new CommonItem();
                item.type = info.templateType;
                item.object = info;
                //留白占位处理
                if (isHasSpace(info) && i != 0) {
                    resultList.add(createSpaceItem());
                }
                resultList.add(item);
            }
        }
        return resultList;
    }

    /**
     * 设置抽屉位置
     *
     * @param info 数据项
     */
    private void assignWidgetPositions(FeedFlowInfo info) {
        if (info == null) {
            return;
        }

        // Only template type 146 entries pass their position on to their widgets.
        if (info.templateType == 146 && info.templateMaterial != null
                && EmptyUtils.notEmpty(info.templateMaterial.widgetList)) {
            List<WidgetListInfo> widgetList = info.templateMaterial.widgetList;
            for (WidgetListInfo widgetListInfo : widgetList) {
                widgetListInfo.index_position = info.index_position;
            }
        }
    }

    /**
     * 是否需要留白
     */
    public boolean isHasSpace(FeedFlowInfo info) {
        // Types 111 and 144 to 147 get a spacer; null and any other type do not.
        return info != null && (
                info.templateType == 147
                        || info.templateType == 111
                        || info.templateType == 146
                        || info.templateType == 144
                        || info.templateType == 145);
    }

    /**
     * 去重当前数据源列表
     */
    private void removeSeenItems() {
        // Keys come from ViewUtils.distinctKeyItemId. A repeated key, even within the same page,
        // is removed from pageItems in place. Empty keys are never recorded, so entries with them
        // are always kept. Example: with nothing seen yet, [a, b, a] becomes [a, b].
        if (EmptyUtils.notEmpty(pageItems)) {
            for (Iterator<FeedFlowInfo> iterator = pageItems.iterator(); iterator.hasNext(); ) {
                FeedFlowInfo itemInfo = iterator.next();
                String itemId = ViewUtils.distinctKeyItemId(itemInfo.itemId);
                if (seenItemIds.contains(itemId)) {
                    iterator.remove();
                } else if (EmptyUtils.notEmpty(itemId)) {
                    seenItemIds.add(itemId);
                }
            }
        }
    }

    /**
     * Builds rows for the new page only, continuing index_position from the counter. Unlike
     * buildItemsWithPrefix, it puts a spacer before every spaced entry, including the first, which
     * keeps a spacer between the earlier rows and this page.
     */
    private List<CommonItem> buildAllItems() {
        List<CommonItem> resultList = new ArrayList<>();
        if (EmptyUtils.notEmpty(pageItems)) {
            for (FeedFlowInfo info : pageItems) {
                CommonItem item = new CommonItem();
                info.index_position = positionCounter++;
                assignWidgetPositions(info);
                item.type = info.templateType;
                item.object = info;
                if (isHasSpace(info)) {
                    resultList.add(createSpaceItem());
                }
                resultList.add(item);
            }
        }
        return resultList;
    }
}
