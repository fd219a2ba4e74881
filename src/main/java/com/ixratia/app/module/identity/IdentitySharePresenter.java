/*
 * Fetches share-card data for one identity level and passes it to an IdentityShareView. The id
 * comes from the constructor, and start requests it only when the id is positive. The no-argument
 * constructor leaves it at 0, so start then does nothing.
 */
package com.ixratia.app.module.identity;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.IdentityShareInfo;
import com.ixratia.app.entity.base.ApiResponse;

public class IdentitySharePresenter extends BasePresenter<IdentityShareView> {

    private long identityId;

    public IdentitySharePresenter(long identityId) {
        this.identityId = identityId;
    }

    public IdentitySharePresenter() {
    }

    @Override
    public void start() {
        if (identityId > 0) {
            getIdentityShareInfo(identityId);
        }
    }

    public void getIdentityShareInfo(long identityId) {
        // The leading 1L arguments are passed as given. Schedulers are switched before filterCode
        // checks the response code.
        ApiFactory.userAPI()
                .identityShareInit(1L, 1L, identityId)
                .compose(RxSchedulers.switchSchedulers())
                .map(ResponseFilters.filterCode())
                .subscribe(new ApiSubscriber<ApiResponse<IdentityShareInfo>>() {
                    @Override
                    protected void onHandleSuccess(ApiResponse<IdentityShareInfo> response) {
                        handleShareInfo(response);
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean realError) {
                        // After the base error handling, the view receives null with false, which
                        // hides its loading view.
                        super.onHandleError(throwable, realError);
                        getMvpView().showIdentityShareInfo(null, false);
                    }

                    protected void handleShareInfo(ApiResponse<IdentityShareInfo> response) {
                        // A success with null data calls nothing, so the view stays in its loading
                        // state.
                        if (response.data != null) {
                            getMvpView().showIdentityShareInfo(response.data, true);
                        }
                    }
                });
    }
}
