/*
 * Loads one tab of the theme detail list, 20 items per page: type 1 requests the recommended feed
 * and type 2 the hot feed for `themeId`. A refresh resets the paging cursor and a load-more
 * continues from the cursor of the last response. `toItems` converts each response into
 * `CommonItem`s and stores the next cursor, and the subscriber shows them on the view, or an empty
 * or error page.
 */
package com.ixratia.app.module.detail.theme;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.ThemeDetailFlowInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class ThemeDetailHomeNewHotPresenter extends IRefreshPresenter<List<CommonItem>> {

    private int type;
    private String themeId;

    ThemeDetailHomeNewHotPresenter(int type, String themeId) {
        this.type = type;
        this.themeId = themeId;
    }

    @Override
    public void start() {
        onRefresh();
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
     * A refresh clears the cursor and sends 0. A load-more stops once the cursor is empty, for
     * example before any page has loaded, and otherwise sends 1 with the stored cursor.
     */
    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            cursor = "";
        } else {
            if (StringUtils.isEmpty(cursor)) return;
        }
        Observable<ApiResponse<ThemeDetailFlowInfo>> observable = null;
        if (type == 1) {
            observable = ApiFactory.getContentApi().getThemeDetailRecommend(1L, 1L, themeId, 20, isRefresh ? 0 : 1, cursor);
        } else if (type == 2) {
            observable = ApiFactory.getContentApi().getThemeDetailHot(1L, 1L, themeId, 20, isRefresh ? 0 : 1, cursor);
        }
        // A type other than 1 or 2 leaves no request, so nothing loads.
        if (observable == null) return;
        observable.map(ResponseFilters.filterCode())
                .map(response -> toItems(response))
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<List<CommonItem>>() {
                    @Override
                    protected void onHandleSuccess(List<CommonItem> response) {
                        showResult(response);
                    }

                    protected void showResult(List<CommonItem> result) {
                        // An empty first page shows the empty page, while an empty later page is
                        // still passed to `showContent` as an append.
                        if (isRefresh && StringUtils.isEmpty(result)) {
                            getMvpView().showEmptyPage("暂无数据");
                        } else {
                            ((ListPageView) getMvpView()).showContent(result, isRefresh);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable t, boolean hasError) {
                        getMvpView().showLoadingIndicator(false);
                        getMvpView().showErrorPage(t.getMessage(), isRefresh);
                    }
                });

    }


    /**
     * Returns null for a missing response, empty data or an empty item list; in those cases
     * `cursor` and `nextState` keep their earlier values. Each item becomes a `FeedFlowInfo` whose
     * `itemType` also sets the item's view type.
     */
    private List<CommonItem> toItems(ApiResponse<ThemeDetailFlowInfo> response) {
        if (response == null || StringUtils.isEmpty(JsonUtils.toJson(response.data))) {
            return null;
        }
        List<CommonItem> items = new ArrayList<>();
        List<ItemList> itemLists = response.data.itemList;
        if (StringUtils.isEmpty(itemLists)) {
            return null;
        }
        for (ItemList itemList : itemLists) {
            CommonItem item = new CommonItem();
            FeedFlowInfo flowInfo = new FeedFlowInfo();
            flowInfo.itemId = String.valueOf(itemList.itemId);
            flowInfo.templateMaterial = itemList.templateMaterial;
            flowInfo.itemType = itemList.itemType;
            flowInfo.route = itemList.route;
            item.object = flowInfo;
            item.type = flowInfo.itemType;
            items.add(item);
        }
        cursor = response.data.pageCallback;
        nextState = response.data.hasNextPage;
        return items;
    }
}
