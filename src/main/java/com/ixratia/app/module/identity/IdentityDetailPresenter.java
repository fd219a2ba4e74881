/*
 * Loads the detail of one identity level for a screen. getIdentityDetail requests it by id,
 * unwraps the payload, moves the work onto the app's schedulers and passes the result to the
 * attached IdentityDetailView.
 */
package com.ixratia.app.module.identity;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.IdentityLevelDetailInfo;

public class IdentityDetailPresenter extends BasePresenter<IdentityDetailView> {

    @Override
    public void start() {
    }

    public void getIdentityDetail(String identityId) {
        ApiFactory.getIdentityApi()
                .getIdentityLevelDetail(1, 1, identityId)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<IdentityLevelDetailInfo>() {
                    @Override
                    protected void onHandleSuccess(IdentityLevelDetailInfo detail) {
                        handleDetail(detail);
                    }

                    protected void handleDetail(IdentityLevelDetailInfo detail) {
                        getMvpView().onDetail(detail);
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean realError) {
                        // Any failure reaches the view as null rather than as an error, so
                        // onDetail must treat null as the failed case.
                        getMvpView().onDetail(null);
                    }
                });
    }
}
