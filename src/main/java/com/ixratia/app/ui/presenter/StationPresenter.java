/*
 * Fetches the station (city) list when start() runs and picks one of three view states. At least
 * one station shows the list, missing data or an empty list shows the empty page, and a failed
 * request shows the error page with the failure's message.
 */
package com.ixratia.app.ui.presenter;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.base.ResponseList;
import com.ixratia.app.ui.callback.StationView;
import com.ixratia.app.utils.StringUtils;

/**
 * 城市（站点）选择页：start 时请求站点列表，有数据显示列表，为空显示空页面，失败显示错误页。
 */
public class StationPresenter extends BasePresenter<StationView> {
    @Override
    public void start() {
        ApiFactory.homeApi().stationList(1, 1)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object data) {
                        // The raw ApiSubscriber delivers an Object, so the result is cast to
                        // StationList here.
                        ResponseList.StationList list = (ResponseList.StationList) data;
                        if (list != null && StringUtils.notEmpty(list.stationList)) {
                            getMvpView().showContent(list.stationList);
                        } else {
                            getMvpView().showEmptyPage(null);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean isCache) {
                        // A null throwable still shows the error page, with a null message.
                        getMvpView().showErrorPage(throwable == null ? null : throwable.getMessage());
                    }
                });
    }
}
