/*
 * Records that the user agreed to the privacy terms. reportAgreePrivacy sets the local privacy
 * state to true, then reports the agreement through userProtcol for the current user id. It sets
 * the state back to false if the request fails. The ReportView hears the result through
 * onReportSuccess or onReportFilure, and start needs no setup.
 */
package com.ixratia.app.login.presenter;

import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.login.view.ReportView;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;

public class PrivacyPresenter extends BasePresenter<ReportView> {

    @Override
    public void start() {

    }

    public void reportAgreePrivacy(){
        // The flag is set before the request, so the local state already reads as agreed while the
        // call is in flight.
        AppSettings.setUserPrivacyState(true);
        ApiFactory.getPersonalJavaApi().userProtcol(1L, 1L, UserManager.getInstance().getUserId())
                .map(ResponseFilters.filterCode())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<ApiResponse>() {
                    @Override protected void onHandleSuccess(ApiResponse data) {
                        handleReportResponse(data);
                    }

                    @Override protected void onHandleError(Throwable t, boolean isNetwork) {
                        // The flag is reset before the view is told about the failure.
                        AppSettings.setUserPrivacyState(false);
                        getMvpView().onReportFilure();
                    }

                    private void handleReportResponse(ApiResponse data){
                        getMvpView().onReportSuccess();
                    }
                });
    }
}
