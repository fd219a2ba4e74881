/*
 * Pages the live items of one theme. requestData builds the request for the first page or a
 * following page. provideConverter records the next-page flag and the cursor from each response,
 * then wraps each item for the list.
 */
package com.ixratia.app.ui.live.theme;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.entity.live.LiveInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class LiveThemeFlowPresenter extends IPageRefreshPresenter2<LiveInfo, CommonItem> {
    private String themeId;
    /**
     * The cursor returned by the last response, sent back with the next request; a refresh clears
     * it to an empty string.
     */
    private String pageCallback;

    public LiveThemeFlowPresenter(String themeId) {
        this.themeId = themeId;
    }

    @Override
    protected Observable<ApiResponse<LiveInfo>> requestData(boolean isRefresh) {
        int page;
        if (isRefresh) {
            // Resetting both values restarts paging from the first page.
            pageCallback = "";
            page = 0;
        } else {
            page = 1;
        }
        // Requests 20 items per page, together with the stored cursor.
        return ApiFactory.getLiveApi().liveThemeFlow(1L, 1L, themeId, 20, page,  pageCallback);
    }

    @Override
    protected List<CommonItem> provideConverter(LiveInfo data) {
        nextState = data.hasNextPage;
        pageCallback = data.pageCallback;
        return convertItems(data);
    }

    protected List<CommonItem> convertItems(LiveInfo liveInfo) {
        List<CommonItem> list = new ArrayList<>();
        for (ItemList item : liveInfo.itemList) {
            CommonItem commonItem = new CommonItem();
            commonItem.object = item;
            // Example: an item of type 100 whose template type is 1 is marked with type 1. Every
            // other item keeps the type the new CommonItem starts with.
            if (100 == item.itemType &&
                    1 == item.getTemplateMaterial().templateType) {
                commonItem.type = 1;
            }
            list.add(commonItem);
        }
        return list;
    }
}
