/*
 * Requests the full column list and hands the result to the view's showLoadLiveColumnList. start
 * does nothing, so a caller must invoke getAllLiveColumnList itself.
 */
package com.ixratia.app.ui.live.all;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.live.LiveColumnListInfo;

public class LiveColumnPresenter extends BasePresenter<LiveColumnView<LiveColumnListInfo>> {
    @Override
    public void start() {

    }

    public void getAllLiveColumnList() {
        // filterData turns the API response into the LiveColumnListInfo that the subscriber
        // receives.
        ApiFactory.getLiveApi().allLiveAColumnList(1L, 1L)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<LiveColumnListInfo>(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(LiveColumnListInfo data) {
                        LiveColumnPresenter.this.getMvpView().showLoadLiveColumnList(data);
                    }

                    // Errors get no handling here beyond whatever ApiSubscriber does with the view
                    // passed to it.
                    @Override
                    protected void onHandleError(Throwable error, boolean isNetwork) {

                    }
                });
    }
}
