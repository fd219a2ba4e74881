/*
 * Loads a paged ranking feed for the home tab from one of two ranking endpoints, chosen by the
 * flag passed at construction. onRefresh and onLoadingMore both run loadData. It requests the page
 * that getPage(isRefresh) returns, together with the stored pageCallback token, unwraps the
 * response, switches schedulers and hides the loading indicator. A successful response saves the
 * returned token and hasNextPage for the next load, then either hands the items to the view or
 * shows an empty page.
 */
package com.ixratia.app.module.tabHome.presenter;

import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.base.ResponseList;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.api.ApiClient;
import com.ixratia.core.rx.BaseSubscriber;
import com.ixratia.core.rx.DataFilter;
import com.ixratia.core.rx.RxTransformers;

import java.util.List;

/**
 * 首页-榜单-最热/最多收藏
 */
public class HotListPresenter extends IRefreshPresenter<List<FeedFlowInfo>> {

    /**
     * Fixed for the presenter's lifetime: true requests the collect ranking and false requests the
     * hot ranking.
     */
    boolean collectMode;

    public HotListPresenter(boolean collectMode) {
        this.collectMode = collectMode;
    }

    @Override
    public void start() {
        // Only turns the indicator on; no request is made until onRefresh or onLoadingMore runs.
        getMvpView().showLoadingIndicator(true);
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    @Override
    public void onLoadingMore() {
        loadData(false);
    }

    private void loadData(final boolean isRefresh) {
        (collectMode
                ? ApiClient.homeApi().collectRankList(1, 1, 20, getPage(isRefresh), pageCallback)
                : ApiClient.homeApi().hotRankList(1, 1, 20, getPage(isRefresh), pageCallback))
                .map(DataFilter.filterData()).compose(RxTransformers.switchSchedulers(this))
                .compose(RxTransformers.dismissLoadingIndicator(getMvpView()))
                .subscribe(new BaseSubscriber<ResponseList.HotCollectList>() {
                    @Override
                    protected void onHandleSuccess(ResponseList.HotCollectList data) {
                        handleResponse(data);
                    }

                    protected void handleResponse(ResponseList.HotCollectList data) {
                        // The token from this response is sent with the next request, so each load
                        // continues from where the previous one ended.
                        pageCallback = data.pageCallback;
                        nextState = data.hasNextPage;
                        // An empty result shows the empty page only on refresh; an empty load-more
                        // page still goes to showContent with isRefresh false.
                        if (isRefresh && EmptyUtils.isEmpty(data.itemList)) {
                            getMvpView().showEmptyPage("暂无数据");
                        } else {
                            getMvpView().showContent(data.itemList, isRefresh);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean isNetWorkError) {
                        getMvpView().showLoadingIndicator(false);
                        getMvpView().showErrorPage(throwable.getMessage(), isRefresh);
                    }
                });
    }
}
