/*
 * Supplies paged live items for one channel. requestData builds each request, and convertItems
 * stores the paging state from the response and wraps every item in a CommonItem.
 */
package com.ixratia.app.ui.live.classify;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.entity.live.LiveInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 直播分类presenter
 */
public class LiveClassifyFlowPresenter extends IPageRefreshPresenter2<LiveInfo, CommonItem> {
    private String channelId;
    /**
     * Cursor from the last response, sent with the next request and cleared on refresh.
     */
    private String nextPageCallback;

    public LiveClassifyFlowPresenter(String channelId) {
        this.channelId = channelId;
    }

    @Override
    protected List<CommonItem> provideConverter(LiveInfo data) {
        return convertItems(data);
    }

    @Override
    protected Observable<ApiResponse<LiveInfo>> requestData(boolean isRefresh) {
        int tempPage;
        if (isRefresh) {
            nextPageCallback = "";
            tempPage = 0;
        } else {
            // Every load-more uses page 1, so only nextPageCallback differs between successive
            // load-more requests.
            tempPage = 1;
        }
        return ApiFactory.getLiveApi()
                .liveClassifyFlow(1L, 1L, channelId, 20, tempPage, nextPageCallback);
    }

    protected List<CommonItem> convertItems(LiveInfo data) {
        // hasNextPage is stored in the inherited nextState before the items are converted.
        nextState = data.hasNextPage;
        nextPageCallback = data.pageCallback;
        List<CommonItem> items = new ArrayList<>();
        for (ItemList item : data.itemList) {
            CommonItem commonItem = new CommonItem();
            commonItem.object = item;
            // type is set to 1 only when itemType is 100 and the template type is 1. All other
            // items keep the default type.
            if (100 == item.itemType) {
                if (1== item.getTemplateMaterial().templateType) {
                    commonItem.type = 1;
                }
            }
            items.add(commonItem);
        }
        return items;
    }


}
