/*
 * Pages the goods of one column 10 at a time, using the id of the last received item as the cursor
 * for the next request and starting from an empty cursor on refresh.
 */
package com.ixratia.app.module.detail.column;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.entity.Goods;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.DataList;

import java.util.List;

import rx.Observable;

public class ColumnSubscribePresenter extends IPageRefreshPresenter2<List<Goods>, Goods> {

    /**
     * Cursor for the next page; it is reset to empty on refresh and set in onDataLoaded.
     */
    private volatile String lastId;
    private String columnId;

    ColumnSubscribePresenter(String columnId) {
        this.columnId = columnId;
    }

    @Override
    protected Observable<ApiResponse<List<Goods>>> requestData(boolean isRefresh) {
        if (isRefresh) {
            lastId = "";
        }
        return ApiFactory.newsApi()
            .classifyGoodsList(lastId, 10, null, "0", null, columnId, "next")
            .map(ResponseFilters.filterData())
            .flatMap(dataList -> toApiResponse(dataList));
    }

    private static Observable toApiResponse(DataList<Goods> dataList) {
        if (dataList.items == null) {
            // A page without items becomes an empty response instead of a response with null data.
            return Observable.just(ApiResponse.empty());
        }
        ApiResponse<List<Goods>> apiResponse = new ApiResponse<>();
        apiResponse.data = dataList.items;
        return Observable.just(apiResponse);
    }

    @Override
    protected void onDataLoaded(List<Goods> data, boolean isRefresh) {
        // Expects a non-empty page. For example, a page ending with the item whose id is 512 makes
        // the next request send "512" as its cursor.
        lastId = String.valueOf(data.get(data.size() - 1).getId());
    }

    @Override
    protected List<Goods> provideConverter(List<Goods> data) {
        return convertGoods(data);
    }

    /**
     * A pass-through hook that subclasses can override to reshape the list.
     */
    protected List<Goods> convertGoods(List<Goods> data) {
        return data;
    }
}
