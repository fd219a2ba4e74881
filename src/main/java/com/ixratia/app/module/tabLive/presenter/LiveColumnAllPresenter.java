/*
 * Presenter for the paged list of all live columns. requestData fetches a page, and
 * provideConverter turns the response into rows while storing hasNextPage and the server's
 * pageCallback for the next request.
 */
package com.ixratia.app.module.tabLive.presenter;

import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.live.LiveColumnListInfo;
import com.ixratia.api.ApiFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class LiveColumnAllPresenter extends IPageRefreshPresenter2<LiveColumnListInfo, CommonItem> {

    private String pageCallback;

    @Override
    protected List<CommonItem> provideConverter(LiveColumnListInfo responseData) {
        return convertColumns(responseData);
    }

    @Override
    protected Observable<ApiResponse<LiveColumnListInfo>> requestData(boolean isRefresh) {
        if (isRefresh) {
            pageCallback = "";
        }
        // A refresh sends index 0 with an empty cursor. Later loads send 1 with the cursor saved
        // by convertColumns.
        int pageIndex = isRefresh ? 0 : 1;
        return ApiFactory.getLiveApi().liveColumnList(1L, 1L, 20, pageIndex, pageCallback);
    }

    protected List<CommonItem> convertColumns(LiveColumnListInfo responseData) {
        nextState = responseData.hasNextPage;
        pageCallback = responseData.pageCallback;
        List<CommonItem> items = new ArrayList<>();
        // For example, 4 items with hasNextPage 0 get types 1, 1, 1, 2. With hasNextPage 1 all
        // four get type 1.
        int size = responseData.itemList.size();
        for (int i = 0; i < size; ++i) {
            CommonItem item = new CommonItem();
            item.object = responseData.itemList.get(i);
            // Only the last item of the final page gets type 2. Every other item is of type 1.
            item.type = i == size - 1 && responseData.hasNextPage != 1 ? 2 : 1;
            items.add(item);
        }
        return items;
    }

}
