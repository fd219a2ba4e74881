/*
 * Pages through a hot best-of list using a server cursor. A refresh requests the first page and
 * clears shownItemIds, and loading more sends the cursor from the previous response. Each returned
 * item is wrapped in a CommonItem, typed by its templateType, before it reaches the view.
 * nextState, cursor and shownItemIds are inherited from HomeCommonPresenter.
 */
package com.ixratia.app.module.tabHome.presenter;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.FeedInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.ResponseList;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HotSpotSelectionPresenter extends HomeCommonPresenter {

    public HotSpotSelectionPresenter(FeedInfo info) {
        super(info);
    }

    @Override public void start() {
        getMvpView().showLoadingIndicator(true);
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    /**
     * Shows the loading state first, then appends the next page.
     */
    @Override
    public void onLoadingMore() {
        getMvpView().onShowLoading();
        loadData(false);
    }

    @Override protected void loadData(boolean clear) {
        if (clear) shownItemIds.clear();
        // The page size is 20. The fourth argument is 0 on a refresh and 1 for every later page,
        // never a page count.
        ApiFactory.homeApi().getHotBestList(1L, 1L, 20, clear ? 0 : 1, cursor)
           .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers(this))
                .compose(RxSchedulers.dismissLoadingIndicator(getMvpView()))
           .subscribe(new ApiSubscriber(){
               @Override
               protected void onHandleSuccess(Object o) {
                   handleBestList((ResponseList.HotBestList)o);
               }

               protected void handleBestList(ResponseList.HotBestList bestList) {
                   // A null body updates neither the paging state nor the view.
                   if (null != bestList) {
                       nextState = bestList.hasNextPage;
                       cursor = bestList.pageCallback;
                       List<FeedFlowInfo> items = bestList.itemList;
                       // Only a refresh with no items shows the empty page. A later page with an
                       // empty list passes an empty list to showContent.
                       if (clear && StringUtils.isEmpty(items)) {
                           getMvpView().showEmptyPage("暂无数据");
                       } else {
                           List<CommonItem> commonItems = new ArrayList<>();
                           for (FeedFlowInfo item : items) {
                               CommonItem commonItem = new CommonItem();
                               // The CommonItem type is the entry's templateType, and the entry
                               // itself is kept as the object.
                               commonItem.type = item.templateType;
                               commonItem.object = item;
                               commonItems.add(commonItem);
                           }
                           getMvpView().showContent(commonItems, clear);
                       }
                   }
               }

               @Override
               protected void onHandleError(Throwable e, boolean hasCache) {
                   // Turns the indicator off explicitly on failure. clear tells the view whether
                   // the failed request was a refresh.
                   getMvpView().showLoadingIndicator(false);
                   getMvpView().showErrorPage(e.getMessage(), clear);
               }
           });
    }
}
