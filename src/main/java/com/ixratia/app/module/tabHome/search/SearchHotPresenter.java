/*
 * Fetches the search-box hot words and hands the result to the attached SearchHotView. start runs
 * the request; the data filter unwraps the response, and callbacks arrive on the schedulers chosen
 * for this presenter. Success passes the data on, and any error passes null so the view clears its
 * words.
 */
package com.ixratia.app.module.tabHome.search;

import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.search.SearchHotWordInfo;
import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;

public class SearchHotPresenter extends BasePresenter<SearchHotView> {

    @Override
    public void start() {
        loadSearchHot();
    }

    private void loadSearchHot() {
        ApiFactory.getSearchApi()
                .searchHotWord(1L, 1L)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber<SearchHotWordInfo>() {
                    @Override
                    protected void onHandleSuccess(SearchHotWordInfo response) {
                        getMvpView().onShowSearchHot(response);
                    }

                    @Override
                    protected boolean isShowToast(Throwable e) {
                        // Errors here are silent; no toast is shown.
                        return false;
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isServerError) {
                        getMvpView().onShowSearchHot(null);
                    }
                });
    }
}
