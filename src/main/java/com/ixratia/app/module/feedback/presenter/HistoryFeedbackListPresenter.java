/*
 * Loads the user's feedback history page by page, using a cursor issued by the server. requestData
 * either restarts, with flag 0 and an empty cursor, or asks for the next page with flag 1 and the
 * cursor that buildItems saved from the previous response. A load-more therefore depends on the
 * previous page having been converted. Each page holds 20 entries.
 */
package com.ixratia.app.module.feedback.presenter;

import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.feedback.HistoryFeedbackListInfo;
import com.ixratia.api.ApiFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class HistoryFeedbackListPresenter extends IPageRefreshPresenter2<HistoryFeedbackListInfo, CommonItem> {

    private String pageCallback;


    @Override
    protected List<CommonItem> provideConverter(HistoryFeedbackListInfo data) {
        return buildItems(data);
    }

    @Override
    protected Observable<ApiResponse<HistoryFeedbackListInfo>> requestData(boolean refresh) {
        int pageFlag = 0;
        if (refresh) {
            pageFlag = 0;
            pageCallback = "";
        } else {
            pageFlag = 1;
        }
        return ApiFactory.getFeedbackApi().historyFlow(1L, 1L, 20, pageFlag, pageCallback);
    }

    /**
     * Saves hasNextPage and the cursor for the next request. Each entry becomes a row with no type
     * set.
     */
    protected List<CommonItem> buildItems(HistoryFeedbackListInfo data) {
        this.nextState = data.hasNextPage;
        this.pageCallback = data.pageCallback;
        List<CommonItem> list = new ArrayList<>();
        for (HistoryFeedbackListInfo.HistoryFeedbackList item : data.feedbackList) {
            CommonItem commonItem = new CommonItem();
            commonItem.object = item;
            list.add(commonItem);
        }
        return list;
    }
}
