/*
 * Fetches the more-services configuration when the presenter starts and hands the result to the
 * view through one callback: the response data on success, null on failure, with no error toast.
 */
package com.ixratia.app.ui.presenter;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.MoreServiceBean;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.ui.callback.MoreServiceView;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;

public class MoreServicePresenter extends BasePresenter<MoreServiceView> {
    /**
     * Each start call sends a new request. Success can still pass null when the response carries
     * no data, so the view handles null on both paths.
     */
    @Override
    public void start() {
        ApiFactory.configApi()
                .getMoreService(1, 1)
                .map(ResponseFilters.filterCode())
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object response) {
                        handleResponse((ApiResponse<MoreServiceBean>) response);

                    }

                    protected void handleResponse(ApiResponse<MoreServiceBean> response) {
                        getMvpView().onGetMoreService(response.data);
                    }

                    @Override
                    protected boolean isShowToast(Throwable e) {
                        return false;
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean isNetWork) {
                        getMvpView().onGetMoreService(null);
                    }

                });
    }
}
