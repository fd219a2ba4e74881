/*
 * Requests the system configuration from the user API and hands it to the bound AppConfigView. The
 * chain checks the response code, switches to schedulers tied to this presenter, and calls
 * onConfigSuccess with the data only when the code is 0. start does nothing, so a caller must
 * invoke getConfig itself.
 */
package com.ixratia.app.module.tabHome.presenter;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.AppConfig;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.module.tabHome.AppConfigView;

public class AppConfigPresenter extends BasePresenter<AppConfigView> {


    @Override
    public void start() {

    }

    public void getConfig() {
        ApiFactory.userAPI().getSysConfig(1L, 1L)

                .map(ResponseFilters.filterCode())
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber() {

                    @Override
                    protected void onHandleSuccess(Object data) {
                        // The subscriber receives an untyped Object, which is cast to
                        // ApiResponse<AppConfig> here before the code check.
                        handleConfigResponse((ApiResponse<AppConfig>) data);
                    }

                    protected void handleConfigResponse(ApiResponse<AppConfig> list) {
                        super.onHandleSuccess(list);
                        if (list.code == 0) {
                            getMvpView().onConfigSuccess(list.data);
                        }
                    }
                });
    }

}
