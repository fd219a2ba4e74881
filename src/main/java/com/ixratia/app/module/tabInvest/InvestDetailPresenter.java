/*
 * Loads one investment feed by id when start is called and passes it to the attached view. The
 * response goes through ResponseFilters.filterData and RxSchedulers.switchSchedulers before it
 * reaches the subscriber. On success the InvestFeedInfo is passed to showContent; on any error
 * showContent gets null, so the view must treat null as a failed load.
 */
package com.ixratia.app.module.tabInvest;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.InvestFeedInfo;

public class InvestDetailPresenter extends BasePresenter<InvestDetailView> {

    String investId;

    InvestDetailPresenter(String investId) {
        this.investId = investId;
    }

    @Override
    public void start() {

        ApiFactory.getContentApi().getInvestDetail(1L,1L,investId)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        // The cast assumes the filtered response is an InvestFeedInfo; any other
                        // type throws ClassCastException here.
                        showInvestContent((InvestFeedInfo) o);
                    }

                    protected void showInvestContent(InvestFeedInfo data){
                        InvestDetailPresenter.this.getMvpView().showContent(data);
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean result) {
                        InvestDetailPresenter.this.getMvpView().showContent(null);
                    }
                });

    }


}
