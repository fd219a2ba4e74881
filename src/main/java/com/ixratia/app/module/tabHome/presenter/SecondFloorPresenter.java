/*
 * Fetches the home second-floor info from the home API when the presenter starts and passes it to
 * the SecondFloorView. The data filter extracts the payload, which is delivered on the shared
 * schedulers. Unlike getConfig and columnPush, switchSchedulers is called here without this
 * presenter. Errors go only to the base handler.
 */
package com.ixratia.app.module.tabHome.presenter;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.HmSecondFloorBean;
import com.ixratia.app.module.tabHome.SecondFloorView;

public class SecondFloorPresenter extends BasePresenter<SecondFloorView> {

    @Override
    public void start() {
        loadSecondFloor();
    }

    public void loadSecondFloor() {
        ApiFactory.homeApi().getSecondFloorInfo(1, 1)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber() {

                    @Override
                    protected void onHandleSuccess(Object data) {
                        handleSecondFloor((HmSecondFloorBean) data);
                    }

                    protected void handleSecondFloor(HmSecondFloorBean list) {
                        super.onHandleSuccess(list);
                        SecondFloorView view = getMvpView();
                        // getMvpView can be null once the view is gone, so the result is dropped
                        // rather than dereferenced. The bean itself is passed on without a null
                        // check.
                        if (view != null) {
                            view.showSecondFloor(list);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean isCache) {
                        super.onHandleError(throwable, isCache);
                    }
                });

    }

}
