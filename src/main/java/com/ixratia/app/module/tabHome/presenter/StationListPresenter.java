/*
 * Requests the station list from the home API on start and shows it in the LocationView. All the
 * work happens inside start: the data is extracted, switched to schedulers bound to this
 * presenter, and displayed only when stationList is not empty. Errors leave the view unchanged,
 * and unlike the other presenters the success path does not call the base onHandleSuccess.
 */
package com.ixratia.app.module.tabHome.presenter;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.base.ResponseList;
import com.ixratia.app.module.tabHome.location.LocationView;
import com.ixratia.app.utils.StringUtils;

public class StationListPresenter extends BasePresenter<LocationView> {
    @Override
    public void start() {
        ApiFactory.homeApi().stationList(1, 1)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object data) {
                        handleStationList((ResponseList.StationList)  data);
                    }

                    protected void handleStationList(ResponseList.StationList list) {
                        if (StringUtils.notEmpty(list.stationList)) {
                            getMvpView().showLocationView(list.stationList);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean isCache) {

                    }
                });
    }
}
