/*
 * Asks the account API whether the current user may be annulled and passes the result to its
 * AnnulView. check() shows the progress indicator on subscribe, and the success and error
 * callbacks both hide it again. start() does nothing.
 */
package com.ixratia.app.login.ui.annul.presenter;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.CheckInfo;
import com.ixratia.app.login.ui.annul.AnnulView;

public class AnnulPresenter extends BasePresenter<AnnulView> {

    public void check() {
        // The user id is read each time check() is called, so a repeated call uses the current
        // user.
        ApiFactory.getAccountAPI()
                .check(UserManager.getInstance().getUserId())
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .doOnSubscribe(() -> showLoading())
                .subscribe(new ApiSubscriber<CheckInfo>() {

                    @Override
                    protected void onHandleSuccess(CheckInfo data) {
                        onCheckInfo(data);
                    }

                    protected void onCheckInfo(CheckInfo data) {
                        getMvpView().showProgress(false);
                        getMvpView().checkInfo(data);
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean b) {
                        getMvpView().showProgress(false);
                    }
                });
    }

    @Override
    public void start() {

    }

    private void showLoading() {
        getMvpView().showProgress(true);
    }
}
