/*
 * Pages a column's content flow 10 items at a time and pushes the items to a ListPageView. start
 * only shows the loading indicator; the view's refresh and load-more calls drive loadFlow.
 * loadFlow sends the saved cursor and stores the next cursor and has-next flag from each page.
 * Each response is made non-null, unwrapped, run through the schedulers tied to this presenter,
 * and then has the loading indicator dismissed. Finally it becomes CommonItem rows typed by
 * template, or an empty or error page.
 */
package com.ixratia.app.ui.live.room;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.ResponseList;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class ListContentAggrePresenter extends IRefreshPresenter<List<CommonItem>> {

    /**
     * Sent with every request. It is a long here, unlike the String ids of the column screen.
     */
    private long columnId;

    public ListContentAggrePresenter(long columnId) {
        this.columnId = columnId;
    }

    @Override
    public void onRefresh() {
        loadFlow(true);
    }

    @Override
    public void onLoadingMore() {
        loadFlow(false);
    }

    @Override
    public void start() {
        // No request is made here; the first data load waits for onRefresh.
        getMvpView().showLoadingIndicator(true);
    }

    private void loadFlow(final boolean refresh) {
        // Refresh sends state 0 and load-more sends state 1. Both send the cursor left by the
        // previous page.
        int pageState = 0;
        if (!refresh) {
            pageState = 1;
        }
        ApiFactory.getLiveApi().getContentAggreFlow(1L, 1L,
                columnId, 10, pageState, cursor)
                .map(new Func1<ApiResponse<ResponseList.FlowList<FeedFlowInfo>>, ApiResponse<ResponseList.FlowList<FeedFlowInfo>>>() {
                    @Override
                    public ApiResponse<ResponseList.FlowList<FeedFlowInfo>> call(ApiResponse<ResponseList.FlowList<FeedFlowInfo>> response) {
                        return ensureResponse(response);
                    }
                })
                .map(ResponseFilters.<ResponseList.FlowList<FeedFlowInfo>>filterData())
                .compose(RxSchedulers.<ResponseList.FlowList<FeedFlowInfo>>switchSchedulers(this))
                .compose(RxSchedulers.<ResponseList.FlowList<FeedFlowInfo>>dismissLoadingIndicator(getMvpView()))
                .subscribe(new ApiSubscriber<ResponseList.FlowList<FeedFlowInfo>>() {
                    @Override
                    protected void onHandleSuccess(ResponseList.FlowList<FeedFlowInfo> data) {
                        handleFlowList(data);
                    }

                    protected void handleFlowList(ResponseList.FlowList<FeedFlowInfo> data) {
                        if (data != null) {
                            // Paging state is stored even when the list turns out to be empty.
                            nextState = data.hasNextPage;
                            cursor = data.pageCallback;
                            List<FeedFlowInfo> dataList = data.itemList;
                            List<CommonItem> newsItemList = new ArrayList<>();
                            CommonItem commonItem;
                            if (StringUtils.notEmpty(dataList)) {
                                for (FeedFlowInfo itemInfo : dataList) {
                                    commonItem = new CommonItem();
                                    commonItem.object = itemInfo;
                                    // The row type is the server's template type, which selects
                                    // the view holder.
                                    commonItem.type = itemInfo.templateType;
                                    newsItemList.add(commonItem);
                                }
                                // The attached view must implement ListPageView, or this
                                // assignment throws.
                                ListPageView<List<CommonItem>> pageView = getMvpView();
                                pageView.showContent(newsItemList, refresh);
                                return;
                            }
                        }
                        // Reached when data is null or its list is empty, on load-more as well as
                        // on refresh.
                        getMvpView().showEmptyPage(ResourceUtils.getString(R.string.home_empty));
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isNetworkError) {
                        super.onHandleError(e, isNetworkError);
                        // The refresh flag lets the view tell a failed refresh from a failed page
                        // load.
                        getMvpView().showErrorPage(e.getMessage(), refresh);
                    }
                });
    }

    // 保证响应及其 data 不为空
    private static ApiResponse<ResponseList.FlowList<FeedFlowInfo>> ensureResponse(ApiResponse<ResponseList.FlowList<FeedFlowInfo>> apiResponse) {
        // Example: a null response becomes a new ApiResponse whose data is an empty FlowList. A
        // response that exists but has null data only gets the empty FlowList.
        if (apiResponse == null) {
            apiResponse = new ApiResponse<>();
        }
        if (apiResponse.data == null) {
            apiResponse.data = new ResponseList.FlowList<>();
        }
        return apiResponse;
    }

}
