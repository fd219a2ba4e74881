/*
 * Loads pages of audio column items for a list view. start and onRefresh request the first page
 * and onLoadingMore the next one, all through loadData, which asks the live API for 20 items using
 * the shared cursor. On success the returned pageCallback and hasNextPage are kept so that the
 * next load continues from there, and the items go to the view with the refresh flag. On failure
 * the loading indicator is hidden and an error page is shown.
 */
package com.ixratia.app.module.detail.column;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.entity.FeedAudioInfo;
import com.ixratia.app.entity.HomeVideoFlowInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.ResponseList;

import java.util.List;

public class AllAudioColumnListPresenter extends IRefreshPresenter<List<HomeVideoFlowInfo<FeedAudioInfo>>> {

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

    private void loadData(final boolean refresh) {
        // ensureFlowData runs before filterData, so filterData always receives a response whose
        // data object is non-null.
        ApiFactory.getLiveApi()
                  .allAudioColumn(1L, 1L, 20, getPageIncrement(refresh), cursor)
                  .map(AllAudioColumnListPresenter::ensureFlowData)
                  .map(ResponseFilters.filterData())
                  .compose(RxSchedulers.switchSchedulers(this))
                  .subscribe(new ApiSubscriber() {
                      @Override
                      protected void onHandleSuccess(Object t) {
                          // The raw cast assumes that the data left after filterData is a FlowList
                          // of audio column items.
                          ResponseList.FlowList<HomeVideoFlowInfo<FeedAudioInfo>> result = (ResponseList.FlowList) t;
                          handleFlowList(result);
                      }

                      protected void handleFlowList(ResponseList.FlowList<HomeVideoFlowInfo<FeedAudioInfo>> result) {
                          super.onHandleSuccess(result);
                          // The cursor and nextState are only overwritten on success, so a failed
                          // load-more keeps the previous cursor and the same page can be retried.
                          cursor = result.pageCallback;
                          nextState = result.hasNextPage;
                          ((ListPageView) getMvpView()).showContent(result.itemList, refresh);
                          getMvpView().showLoadingIndicator(false);
                      }

                      @Override
                      protected void onHandleError(Throwable e, boolean loadPreviousPage) {
                          super.onHandleError(e, loadPreviousPage);
                          getMvpView().showLoadingIndicator(false);
                          // The second argument is false for both refresh and load-more failures.
                          getMvpView().showErrorPage(e.getMessage(), false);
                      }
                  });
    }

    /**
     * A null response becomes a new ApiResponse, and null data becomes an empty FlowList. An
     * existing response object is filled in and returned rather than copied.
     */
    private static ApiResponse<ResponseList.FlowList<HomeVideoFlowInfo<FeedAudioInfo>>> ensureFlowData(ApiResponse<ResponseList.FlowList<HomeVideoFlowInfo<FeedAudioInfo>>> at) {
        if (at == null) at = new ApiResponse<>();
        if (at.data == null) at.data = new ResponseList.FlowList<>();
        return at;
    }
}
