/*
 * Loads the sub-navigation tab list from the home API as soon as the presenter starts and shows it
 * in the SubNavView. The response is reduced to its data and switched to the shared schedulers.
 * The view gets the list only when the result is non-null and subnavList is not empty. A failure
 * calls showNavError with the isCache flag.
 */
package com.ixratia.app.module.tabHome.presenter;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.SubNavList;
import com.ixratia.app.module.tabHome.SubNavView;
import com.ixratia.app.utils.StringUtils;

public class NavListPresenter extends BasePresenter<SubNavView> {

    @Override
    public void start() {
        loadNavList();
    }

    public void loadNavList() {
        ApiFactory.homeApi().flashTabList(1, 1)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object data) {
                        handleNavList((SubNavList) data);
                    }

                    protected void handleNavList(SubNavList subNavList) {
                        super.onHandleSuccess(subNavList);
                        // The instanceof check also rejects a null view, so a detached presenter
                        // skips the update instead of throwing.
                        if (subNavList != null &&  StringUtils.notEmpty(subNavList.subnavList) && getMvpView() instanceof SubNavView)
                            getMvpView().showNavList(subNavList.subnavList);
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean isCache) {
                        super.onHandleError(throwable, isCache);
                        if (getMvpView() instanceof SubNavView)
                            getMvpView().showNavError(isCache);
                    }
                });

    }
}
