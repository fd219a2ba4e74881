/*
 * Fetches sync data for a state value and grant type and passes it to a StateSyncView. The request
 * starts inside the constructor, and the view is read only when the response arrives, so it must
 * be attached by then. A response without data is reported as null, while errors go to
 * ApiSubscriber's default handling and the view gets no callback.
 */
package com.ixratia.app.module.common;

import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.StateSyncInfo;
import com.ixratia.app.entity.base.ApiResponse;

/**
 * 同步先根据state拉取同步数据
 *
 */
public class StateSyncPresenter extends BasePresenter<StateSyncView> {


    public StateSyncPresenter(String state, int grant_type) {
        syncState(state, grant_type);
    }

    @Override
    public void start() {
    }

    private void syncState(String state, int grant_type) {
        ApiFactory.userAPI()
                .stateSync(1L, 1L, state, grant_type)
                .compose(RxSchedulers.switchSchedulers(this))
                .map(ResponseFilters.filterCode())
                .subscribe(new ApiSubscriber() {

                    @Override
                    protected void onHandleSuccess(Object data) {
                        handleSyncResult((ApiResponse) data);
                    }

                    protected void handleSyncResult(ApiResponse<StateSyncInfo> data) {
                        // A missing response and a missing payload both yield
                        // onSyncCallback(null), so the view sees the same callback for either
                        // case.
                        if (data != null && data.data != null) {
                            StateSyncPresenter.this.getMvpView().onSyncCallback(data.data);
                        } else {
                            StateSyncPresenter.this.getMvpView().onSyncCallback(null);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable error, boolean isNetWorkError) {
                        super.onHandleError(error, isNetWorkError);
                    }
                });
    }
}
