/*
 * Presenter for the weekly hot list. A single request takes no page index or cursor. Each entry
 * becomes one CommonItem whose type is not set here, and hasNextPage is stored in nextState.
 */
package com.ixratia.app.module.tabLive.presenter;

import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.entity.WeekHotListInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.api.ApiFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class WeekHotListPresenter extends IPageRefreshPresenter2<WeekHotListInfo, CommonItem> {

    private String pageCallback;

    @Override
    protected List<CommonItem> provideConverter(WeekHotListInfo responseData) {
        return convertHotItems(responseData);
    }

    @Override
    protected Observable<ApiResponse<WeekHotListInfo>> requestData(boolean isRefresh) {
        if (isRefresh) {
            pageCallback = "";
        }
        return ApiFactory.getLiveApi().weekHotList(1L, 1L);
    }

    protected List<CommonItem> convertHotItems(WeekHotListInfo responseData) {
        // Each call overwrites nextState and pageCallback with this response's values.
        nextState = responseData.hasNextPage;
        pageCallback = responseData.pageCallback;
        List<CommonItem> items = new ArrayList<>();
        for (WeekHotListInfo.WeekHotList info : responseData.itemList) {
            CommonItem item = new CommonItem();
            item.object = info;
            items.add(item);
        }
        return items;
    }

}
