/*
 * Sends a push-subscription change for one column to the user API and reports success to the
 * PushView. columnPush passes the column id, push type and open status after two fixed arguments,
 * checks the response code, and delivers on schedulers bound to this presenter. start does
 * nothing, so all work goes through columnPush.
 */
package com.ixratia.app.module.tabHome.presenter;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.module.tabHome.PushView;

public class ColumnPushPresenter extends BasePresenter<PushView> {


    @Override
    public void start() {

    }

    public void columnPush(String columnId, int openStatus, int pushType) {
        // The API takes pushType before openStatus, the reverse of columnPush's own parameter
        // order.
        ApiFactory.userAPI().subscribePush(1L, 1L,
                columnId, pushType, openStatus)
                .map(ResponseFilters.filterCode())
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber() {

                    @Override
                    protected void onHandleSuccess(Object data) {
                        handlePushResponse((ApiResponse<Object>) data);
                    }

                    protected void handlePushResponse(ApiResponse<Object> list) {
                        super.onHandleSuccess(list);
                        if (list.code == 0) {
                            // Only an opening (openStatus 1) reaches the view. A code 0 response
                            // with any other status, such as 0, ends with no callback.
                            if (openStatus == 1) {
                                getMvpView().onOpenPushSuccess(columnId, openStatus, pushType);
                            }
                        }
                    }
                });
    }
}
