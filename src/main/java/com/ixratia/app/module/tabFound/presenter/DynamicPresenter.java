/*
 * Builds the discover feed: each refresh or load-more pairs an optional recommendation call with a
 * short-content flow call and turns both into one list of typed CommonItem rows. A refresh fetches
 * recommendations, adds a section title, prepends new flow items and pinned operation items to
 * topShortContents and redraws that whole list, while a load-more appends only the new items. The
 * inherited cursor and nextState fields carry paging state between calls, and seenShortContents
 * drops items already accepted, matched by itemId. Content is shown through a ListPageView cast;
 * the count and forbid callbacks fire only for a TopicView.
 */
package com.ixratia.app.module.tabFound.presenter;

import android.text.TextUtils;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.core.rx.view.LoadingView;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.entity.BannerInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.entity.found.DynamicModuleListInfo;
import com.ixratia.app.entity.found.DynamicRecomInfo;
import com.ixratia.app.entity.found.DynamicShortContentFlowInfo;
import com.ixratia.app.entity.found.DynamicShortContentInfo;
import com.ixratia.app.entity.user.UserForbid;
import com.ixratia.app.module.tabFound.TopicView;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.functions.Func2;

/**
 * 发现-动态
 */
public class DynamicPresenter extends IRefreshPresenter<List<CommonItem>> {
    /**
     * 已加载过的内容集合
     */
    private final List<DynamicShortContentInfo> seenShortContents = new ArrayList<>();
    /**
     * 完整的动态内容集合
     */
    private final List<DynamicShortContentInfo> topShortContents = new ArrayList<>();
    /**
     * 第一页空数据才展示空页面
     */
    private boolean firstPage = true;
    /**
     * 本次请求的新内容
     */
    private List<DynamicShortContentInfo> newShortContents = new ArrayList<>();
    /**
     * Reused buffer that buildItems clears and refills on every call; callers copy its contents
     * with addAll before the next call.
     */
    private List<CommonItem> mergedItems = new ArrayList<>();
    /**
     * Set inside the zip combiner to the same list the combiner fills and returns.
     */
    private List<CommonItem> resultItems = new ArrayList<>();
    /**
     * 本次请求没有返回内容
     */
    private boolean hasNoNewContent;

    @Override
    public void start() {
        // start requests nothing itself; data is loaded only through onRefresh and onLoadingMore.
        getMvpView().showLoadingIndicator(true);
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    @Override
    public void onLoadingMore() {
        loadData(false);
    }

    /**
     * 统一标记 "index_position"
     */
    private void assignIndexPositions(List list) {
        // Numbers BannerInfo, ItemList and DynamicShortContentInfo elements from 1 in list order,
        // writing the value onto each element; elements of other types are skipped and use no
        // number, so [banner, other, banner] gets 1 and 2.
        if (StringUtils.notEmpty(list)) {
            int index_position = 1;
            for (Object ele : list) {
                if (ele instanceof BannerInfo) {
                    BannerInfo bannerInfo = (BannerInfo) ele;
                    bannerInfo.index_position = index_position++;
                } else if (ele instanceof ItemList) {
                    ItemList itemList = (ItemList) ele;
                    itemList.index_position = index_position++;
                } else if (ele instanceof DynamicShortContentInfo) {
                    DynamicShortContentInfo dynamicShortContentInfo = (DynamicShortContentInfo) ele;
                    dynamicShortContentInfo.index_position = index_position++;
                }
            }
        }
    }

    private void loadData(boolean isRefresh) {
        // Cleared first because the combiner below collects only this request's unseen items into
        // it.
        newShortContents.clear();
        // Sent to the flow API as 0 for a refresh and 1 for a load-more; the cursor field holds
        // the position reached.
        int isLoadMore = isRefresh ? 0 : 1;
        SensorTracker.pageMediaReadList("发现", "page_discover", isRefresh);
        // 只有刷新时才请求推荐模块
        Observable<DynamicRecomInfo> recomOb = isRefresh ?
                ApiFactory.getFoundApi().foundRecommend(1L, 1L).map(ResponseFilters.filterData()) : Observable.just(null);
        // A load-more passes null here instead of calling the API, and the combiner checks each
        // argument for null, so a null recommendation value just leaves the modules out.
        recomOb = recomOb.compose(RxSchedulers.catchExceptionToNull());
        // Requests 20 flow items from the current cursor; the cursor is replaced from the
        // response's pageCallback inside the combiner.
        Observable<DynamicShortContentFlowInfo> flowOb = ApiFactory.getFoundApi()
                .foundShortContentFlow(1L, 1L, null, 20, isLoadMore, cursor)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.catchExceptionToNull());
        // zip calls the combiner once both sources have emitted, so the rows are built from one
        // recommendation value and one flow value together.
        Observable.zip(recomOb, flowOb, new Func2<DynamicRecomInfo, DynamicShortContentFlowInfo, List<CommonItem>>() {
            @Override
            public List<CommonItem> call(DynamicRecomInfo dynamicRecomInfo, DynamicShortContentFlowInfo flowInfo) {
                List<CommonItem> items = new ArrayList<>();
                //1.组装推荐模块（banner、快讯、推荐圈子）
                if (dynamicRecomInfo != null && StringUtils.notEmpty(dynamicRecomInfo.moduleList)) {
                    List<DynamicModuleListInfo> infoList = dynamicRecomInfo.moduleList;
                    for (DynamicModuleListInfo info : infoList) {
                        // Module nicknames map to row types: banner to 0, news to 1, recomRing to
                        // 4; any other nickname adds nothing, and each row is added only when its
                        // list has content.
                        switch (info.nickName) {
                            case "banner":
                                CommonItem commonBanner = new CommonItem();
                                if (info.moduleDetail != null) {
                                    List<BannerInfo> bannerInfos = info.moduleDetail.bannerList;
                                    if (StringUtils.notEmpty(bannerInfos)) {
                                        commonBanner.object = bannerInfos;
                                        commonBanner.type = 0;
                                        assignIndexPositions(bannerInfos);
                                        items.add(commonBanner);
                                    }
                                }
                                break;
                            case "recomRing":
                                CommonItem commonRing = new CommonItem();
                                // A ring module with fewer than 4 rings, for example 3, is dropped
                                // entirely.
                                if (info.moduleDetail != null && StringUtils.notEmpty(info.moduleDetail.recomRingList)
                                        && info.moduleDetail.recomRingList.size() >= 4) {//不足4个时不展示
                                    assignIndexPositions(info.moduleDetail.recomRingList);
                                    commonRing.object = info;
                                    commonRing.type = 4;
                                    items.add(commonRing);
                                }
                                break;
                            case "news":
                                CommonItem commonNews = new CommonItem();
                                if (info.moduleDetail != null && StringUtils.notEmpty(info.moduleDetail.newsList)) {
                                    assignIndexPositions(info.moduleDetail.newsList);
                                    commonNews.object = info;
                                    commonNews.type = 1;
                                    items.add(commonNews);
                                }
                                break;
                            default:

                                break;
                        }
                    }
                }
                resultItems = items;
                //2.组装条目Item数据
                if (flowInfo != null) {
                    // Paging state changes only when the flow value is present, so a null flow
                    // value keeps the old cursor and nextState for the next attempt.
                    cursor = flowInfo.pageCallback;
                    nextState = flowInfo.hasNextPage;
                    //精彩动态标题
                    if (isRefresh) {
                        // The title row, type 2, is placed after the recommendation rows and
                        // before the flow rows on every refresh.
                        CommonItem commonTitle = new CommonItem();
                        DynamicModuleListInfo moduleInfo = new DynamicModuleListInfo();
                        moduleInfo.moduleName = ResourceUtils.getString(R.string.wonderful_dynamic);
                        commonTitle.object = moduleInfo;
                        commonTitle.type = 2;
                        items.add(commonTitle);
                        // Entries carrying a non-empty template tag are removed from the kept list
                        // on every refresh, before new items are prepended.
                        removeTemplateItems(topShortContents);
                    }
                    //判断是否没有新内容
                    if (StringUtils.notEmpty(flowInfo.itemList)) {
                        // hasNoNewContent depends only on whether the response list is empty; a
                        // page whose items are all duplicates still sets it to false.
                        hasNoNewContent = false;
                        // Positions are assigned to every returned item, including duplicates
                        // dropped below, so kept items can have gaps such as 1 and 3.
                        assignIndexPositions(flowInfo.itemList);
                        for (int i = 0; i < flowInfo.itemList.size(); i++) {
                            DynamicShortContentInfo itemInfo = flowInfo.itemList.get(i);
                            //去掉已加载过的重复条目
                            boolean isContains = false;
                            if (seenShortContents.size() > 0) {
                                for (int i1 = 0; i1 < seenShortContents.size(); i1++) {
                                    DynamicShortContentInfo oldContentInfo = seenShortContents.get(i1);
                                    if (TextUtils.equals(oldContentInfo.itemId, itemInfo.itemId)) {
                                        isContains = true;
                                        break;
                                    }
                                }
                                if (!isContains) {
                                    newShortContents.add(itemInfo);
                                    seenShortContents.add(itemInfo);
                                }
                            } else {
                                newShortContents.add(itemInfo);
                                seenShortContents.add(itemInfo);
                            }
                        }
                    } else {
                        // hasNoNewContent is only set while a flow value is present, so a null
                        // flow value leaves the previous value.
                        hasNoNewContent = true;
                    }
                    if (isRefresh) {
                        //3.刷新：新内容插到全局集合前面
                        if (newShortContents != null && newShortContents.size() > 0) {
                            // New items go to the front as one block in response order: kept [C,
                            // D] plus new [A, B] gives [A, B, C, D].
                            topShortContents.addAll(0, newShortContents);
                        }
                        //运营内容置顶，先去掉重复项
                        if (flowInfo.operationList != null && flowInfo.operationList.size() > 0) {
                            // Matching ids are removed first so each operation item appears once,
                            // at the top, ahead of the newly prepended items.
                            removeItemsIn(topShortContents, flowInfo.operationList);
                            topShortContents.addAll(0, flowInfo.operationList);
                        }
                        //转换后加入列表
                        items.addAll(buildItems(topShortContents, true));
                    } else if (!isRefresh) {
                        //4.加载更多
                        if (newShortContents != null && newShortContents.size() > 0) {
                            // buildItems runs before the addAll below because later-page positions
                            // count from the kept list's current size; with 20 kept and 5 new,
                            // positions are 21 to 25, and adding first would give 26 to 30.
                            items.addAll(buildItems(newShortContents, false));
                            //新内容更新到全局
                            topShortContents.addAll(newShortContents);
                        }
                    }
                }
                return items;
            }
        }).compose(RxSchedulers.switchSchedulers())
                .compose(RxSchedulers.dismissLoadingIndicator(getMvpView()))
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object data) {
                        List<CommonItem> items = (List<CommonItem>) data;
                        // The empty page is shown only until the first non-empty result; after
                        // that an empty list goes to showContent. A refresh with a flow value
                        // always holds at least the title row.
                        if (firstPage && StringUtils.isEmpty(items)) {
                            getMvpView().showEmptyPage("暂无数据");
                        } else {
                            firstPage = false;
                            //刷新没有新内容时提示数量为0
                            if (isRefresh && hasNoNewContent) {
                                // Reports a count of 0 only when the refreshed flow list was empty
                                // and the view is a TopicView.
                                if (getMvpView() instanceof TopicView) {
                                    ((TopicView) getMvpView()).onShowResultCount(0);
                                }
                            }
                            ((ListPageView) getMvpView()).showContent(items, isRefresh);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isNetwork) {
                        getMvpView().showErrorPage(e.getMessage(), isRefresh);
                    }
                });
    }

    /**
     * 从第一个集合中移除在第二个集合中出现过的条目
     */
    private void removeItemsIn(List<DynamicShortContentInfo> firstItems, List<DynamicShortContentInfo> secondItems) {
        // Removes from firstItems every entry whose itemId equals one in secondItems, using
        // TextUtils.equals so two null ids also match; secondItems is left unchanged, and nothing
        // happens when either list is empty.
        if (StringUtils.isEmpty(firstItems) || StringUtils.isEmpty(secondItems)) {
            return;
        }
        Iterator<DynamicShortContentInfo> iterator = firstItems.iterator();
        while (iterator.hasNext()) {
            DynamicShortContentInfo itemFirst = iterator.next();
            for (Iterator<DynamicShortContentInfo> iterator1 = secondItems.iterator(); iterator1.hasNext(); ) {
                DynamicShortContentInfo itemSecond = iterator1.next();
                if (TextUtils.equals(itemSecond.itemId, itemFirst.itemId)) {
                    iterator.remove();
                }
            }
        }

    }

    /**
     * 移除带模板标签的条目
     */
    private void removeTemplateItems(List<DynamicShortContentInfo> items) {
        // Removes in place the entries whose templateMaterial has a non-empty tag; null entries
        // and entries without templateMaterial stay.
        if (items == null || items.size() <= 0) {
            return;
        }
        Iterator<DynamicShortContentInfo> iterator = items.iterator();
        while (iterator.hasNext()) {
            DynamicShortContentInfo info = iterator.next();
            if (info != null && info.templateMaterial != null && StringUtils.notEmpty(info.templateMaterial.tag)) {
                iterator.remove();
            }
        }
    }

    /**
     * 转换为列表条目
     */
    private List<CommonItem> buildItems(List<DynamicShortContentInfo> newShortContents, boolean isFirstPage) {
        // Wraps each entry as a type 7 row and writes its 1-based shortContentListPos onto the
        // entry itself; the returned list is mergedItems, so the next call overwrites it.
        mergedItems.clear();
        for (int i = 0; i < newShortContents.size(); i++) {
            DynamicShortContentInfo shortContentInfo = newShortContents.get(i);
            CommonItem commonItem = new CommonItem();
            int shortContentListPos;
            // Positions start at 1. Later pages count on after the current size of topShortContents.
            if (isFirstPage) {
                shortContentListPos = i + 1;
            } else {
                shortContentListPos = topShortContents.size() + i + 1;
            }
            shortContentInfo.shortContentListPos = shortContentListPos;
            commonItem.object = shortContentInfo;
            commonItem.type = 7;
            mergedItems.add(commonItem);
        }
        return mergedItems;
    }

    /**
     * Fetches whether the current user is forbidden and hands the result or error message, tagged
     * with currentRequestId, to the view when it is a TopicView; otherwise the reply is dropped.
     * Only the refresh variant shows a loading dialog, which needs the view to be a LoadingView.
     */
    public void isForbid(String currentRequestId, boolean isRefresh) {
        if (isRefresh) {
            ApiFactory.userAPI()
                    .isUserForbid(UserManager.getInstance().getUserId())
                    .map(ResponseFilters.filterData())
                    .compose(RxSchedulers.switchSchedulers())
                    .compose(RxSchedulers.showAndDismissLoadingDialog((LoadingView) getMvpView()))
                    .subscribe(new ApiSubscriber() {

                        @Override
                        protected void onHandleSuccess(Object data) {
                            UserForbid forbid = (UserForbid) data;
                            if (getMvpView() instanceof TopicView) {
                                ((TopicView) getMvpView()).getForbidInfoSuccess(currentRequestId, forbid);
                            }
                        }

                        @Override
                        protected void onHandleError(Throwable e, boolean isNetwork) {
                            if (getMvpView() instanceof TopicView) {
                                ((TopicView) getMvpView()).getForbidInfoError(currentRequestId, e.getMessage());
                            }
                        }
                    });
        } else {
            // Same request and callbacks as above, without the loading dialog.
            ApiFactory.userAPI()
                    .isUserForbid(UserManager.getInstance().getUserId())
                    .map(ResponseFilters.filterData())
                    .compose(RxSchedulers.switchSchedulers())
                    .subscribe(new ApiSubscriber() {
                        @Override
                        protected void onHandleSuccess(Object data) {
                            UserForbid forbid = (UserForbid) data;
                            if (getMvpView() instanceof TopicView) {
                                ((TopicView) getMvpView()).getForbidInfoSuccess(currentRequestId, forbid);
                            }
                        }

                        @Override
                        protected void onHandleError(Throwable e, boolean isNetwork) {
                            if (getMvpView() instanceof TopicView) {
                                ((TopicView) getMvpView()).getForbidInfoError(currentRequestId, e.getMessage());
                            }
                        }
                    });
        }
    }
}
