/*
 * Loads daily-word pages with a cursor. start and refresh drop the cursor and ask for a first
 * page, while load-more sends the cursor from the last non-empty page. Each response is
 * code-filtered, reduced to its list, moved across schedulers and handed to the view. The view
 * gets content, an empty page or an error, each flagged with whether it was a refresh.
 */
package com.ixratia.app.module.tabHome.dailyWord;

import com.ixratia.api.ApiClient;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.entity.DailyWordArticleInfo;
import com.ixratia.app.entity.base.ApiResponse;

import java.util.List;

public class DailyWordPresenter extends IRefreshPresenter<List<DailyWordArticleInfo.DailywordList>> {

    /**
     * Written in extractList while the stream runs and read when the next request is built.
     * volatile makes that write visible to whichever thread builds the request.
     */
    private volatile String pageCursor;

    @Override
    public void start() {
        loadData(true);
    }

    @Override
    public void onRefresh() {
        this.loadData(true);
    }

    @Override
    public void onLoadingMore() {
        this.loadData(false);
    }

    // refresh：是否下拉刷新
    private void loadData(boolean refresh) {
        if (refresh) {
            // A refresh drops any cursor left over from paging, so the first page is not asked for
            // with a stale one.
            pageCursor = "";
        }
        // Only the fourth argument and the cursor differ between refresh and load-more; the other
        // values are fixed.
        ApiClient.getContentApi()
                .dailyWord(1, 1, 20, refresh ? 0 : 1, pageCursor)
                .map(ResponseFilters.filterCode())
                .map(dailyWordArticleInfoApiResponse -> extractList(dailyWordArticleInfoApiResponse))
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<List<DailyWordArticleInfo.DailywordList>>(getMvpView()) {

                    @Override
                    protected void onHandleSuccess(List<DailyWordArticleInfo.DailywordList> data) {
                        showList(data);
                    }

                    protected void showList(List<DailyWordArticleInfo.DailywordList> data) {
                        // An empty first page shows the empty state. An empty later page still
                        // goes to showContent, with refresh false.
                        if (refresh && data.isEmpty()) {
                            DailyWordPresenter.this.getMvpView().showEmptyPage("暂无数据");
                        } else {
                            DailyWordPresenter.this.getMvpView().showContent(data, refresh);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean hasData) {
                        // refresh tells the view whether the failed load was a first page or a
                        // later one.
                        DailyWordPresenter.this.getMvpView().showErrorPage(e.getMessage(), refresh);
                    }
                });
    }

    private List<DailyWordArticleInfo.DailywordList> extractList(ApiResponse data) {
        if (data != null && data.data != null) {
            List<DailyWordArticleInfo.DailywordList> dailywordList = ((DailyWordArticleInfo) data.data).dailywordList;
            // An empty list leaves pageCursor unchanged, so the next load-more resends the
            // previous cursor.
            if (dailywordList.isEmpty()) return dailywordList;
            pageCursor = ((DailyWordArticleInfo) data.data).pageCallback;
            return dailywordList;
        }
        return null;
    }
}
