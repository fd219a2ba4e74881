/*
 * Pages the live column's item flow 20 at a time and turns each page into CommonItem rows, keeping
 * the server cursor between calls.
 */
package com.ixratia.app.ui.live.column;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.entity.live.LiveInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class LiveColumnFlowPresenter extends IPageRefreshPresenter2<LiveInfo, CommonItem> {

    /**
     * Server cursor from the last page. It is cleared on refresh and sent back unchanged when
     * loading more.
     */
    private String pageCallback;
    private String columnId;

    @Override
    protected List<CommonItem> provideConverter(LiveInfo data) {
        return convertLiveInfo(data);
    }

    LiveColumnFlowPresenter(String columnId) {
        this.columnId = columnId;
    }

    @Override
    protected Observable<ApiResponse<LiveInfo>> requestData(boolean isRefresh) {
        // Example: a refresh sends state 0 with an empty cursor. The next load-more sends state 1
        // with the pageCallback that convertLiveInfo saved.
        int pageState = 0;
        if (isRefresh) {
            pageCallback = "";
        } else {
            pageState = 1;
        }
        return ApiFactory.getLiveApi().liveColumnFlow(1L, 1L, columnId, 20,
                pageState, pageCallback);
    }

    protected List<CommonItem> convertLiveInfo(LiveInfo dataList) {
        // Paging state is saved before the rows are converted, so the next requestData sees it.
        nextState = dataList.hasNextPage;
        pageCallback = dataList.pageCallback;
        List<CommonItem> resultItemList = new ArrayList<>();
        CommonItem item;
        for (ItemList itemInfo : dataList.itemList) {
            item = new CommonItem();
            item.object = itemInfo;
            // Because of the short-circuit, getTemplateMaterial is only read for item type 100.
            // Matching rows become type 1, which the fragment lays out at half width; other rows
            // keep the CommonItem default.
            if (100 == itemInfo.itemType &&
                    1 == itemInfo.getTemplateMaterial().templateType) {
                item.type = 1;
            }
            resultItemList.add(item);
        }
        return resultItemList;
    }
}
