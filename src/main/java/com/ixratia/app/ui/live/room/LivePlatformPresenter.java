/*
 * Loads the live platform type for one live id when the presenter starts, and hands the result or
 * the failure to the view. The request goes through the response data filter and is switched onto
 * the presenter's schedulers before subscribing. The view receives either onLivePlatformInit or
 * onShowError.
 */
package com.ixratia.app.ui.live.room;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.live.LivePlatformType;
import com.ixratia.app.module.common.LivePlatformView;

public class LivePlatformPresenter extends BasePresenter<LivePlatformView> {
    /**
     * Null when the no-arg constructor is used; start passes it to the request unchanged.
     */
    private String liveId;

    public LivePlatformPresenter(String liveId) {
        this.liveId = liveId;
    }

    public LivePlatformPresenter() { }

    @Override
    public void start() {
        ApiFactory.getLiveApi().livePlatformType(1L, 1L, liveId).map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers(this)).subscribe(new ApiSubscriber() {
            @Override
            protected void onHandleSuccess(Object t) {
                showPlatformType((LivePlatformType)t);
            }

            protected void showPlatformType(LivePlatformType data) {
                // A null payload is dropped silently, so the view gets neither the init callback
                // nor an error callback.
                if (data != null) {
                    getMvpView().onLivePlatformInit(data);
                }
            }

            @Override
            protected void onHandleError(Throwable e, boolean isNetError) {
                super.onHandleError(e, isNetError);
                // Runs after the base error handling and tells the view whether the failure was a
                // network error.
                getMvpView().onShowError(isNetError);
            }

            @Override
            protected boolean isShowToast(Throwable e) {
                return super.isShowToast(e);
            }
        });
    }
}
