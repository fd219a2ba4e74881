/*
 * Pages report feed items for one category through IPageRefreshPresenter2. requestData builds each
 * request, and provideConverter, via toFeedItems, unpacks the response and saves the paging state
 * that the next request reads.
 */
package com.ixratia.app.module.tabHome.presenter;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.FinancialInfoBean;
import com.ixratia.app.entity.base.ApiResponse;

import java.util.List;

import rx.Observable;

public class FindReportPresenter extends IPageRefreshPresenter2<FinancialInfoBean, FeedFlowInfo> {
    private String pageCallback;
    private int loadType;
    private long categoryId;

    @Override
    protected List<FeedFlowInfo> provideConverter(FinancialInfoBean response) {
        return toFeedItems(response);
    }

    public FindReportPresenter(long id) {
        categoryId = id;
    }

    @Override
    protected Observable<ApiResponse<FinancialInfoBean>> requestData(boolean isRefresh) {
        if (isRefresh) {
            pageCallback = "";
            loadType = 0;
        } else {
            loadType = 1;
        }
        return ApiFactory.homeApi()
                .getFindReportInfo(1L, 1L, 20, loadType, pageCallback, categoryId);
    }

    /**
     * Must run on each response before the next load-more, because it stores the continuation
     * token and copies hasNextPage into the inherited nextState.
     */
    protected List<FeedFlowInfo> toFeedItems(FinancialInfoBean response) {
        pageCallback = response.pageCallback;
        nextState = response.hasNextPage;
        return response.itemList;
    }
}
