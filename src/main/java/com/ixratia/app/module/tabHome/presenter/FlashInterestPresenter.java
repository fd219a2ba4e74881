/*
 * Loads the flash-news interest list as a single page, preselects items before they reach the
 * view, and sends subscription requests whose results go to a FlashInterestView. requestData
 * ignores isRefresh and fetches the whole list each time. toInterestList clears the paging state,
 * and onDataLoaded sets isSelect differently for refreshes and other loads. flashSubscribeInterest
 * and pushInterest call the same endpoint and differ only in the view callback that reports
 * success.
 */
package com.ixratia.app.module.tabHome.presenter;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.entity.FlashInterest;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.module.tabHome.fragment.FlashInterestView;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

import rx.Observable;

public class FlashInterestPresenter extends IPageRefreshPresenter2<FlashInterest, FlashInterest.Interest> {

    /**
     * Number of leading items that a refresh marks as selected.
     */
    private static final int DEFAULT_SELECT_COUNT = 2;

    @Override
    protected List<FlashInterest.Interest> provideConverter(FlashInterest response) {
        return toInterestList(response);
    }

    @Override
    public FlashInterestView getMvpView() {
        return (FlashInterestView) super.getMvpView();
    }

    @Override
    protected Observable<ApiResponse<FlashInterest>> requestData(boolean isRefresh) {
        return ApiFactory.homeApi().getFlashSubscribeInterestList(1, 1);
    }

    /**
     * Sets cursor to null and nextState to 0 on every response, the same field other presenters
     * fill from hasNextPage, so the list is handled as a single page.
     */
    protected List<FlashInterest.Interest> toInterestList(FlashInterest response) {
        cursor = null;
        nextState = 0;
        return response.interestList;
    }

    @Override
    protected void onDataLoaded(List data, boolean isRefresh) {
        if (isRefresh) {
            if (data != null) {
                int size = data.size();
                for (int i = 0; i < size; i++) {
                    if (i < DEFAULT_SELECT_COUNT) {
                        ((FlashInterest.Interest) data.get(i)).isSelect = true;
                    } else {
                        break;
                    }
                }
            }
        } else {
            if (!StringUtils.isEmpty(data)) {
                for (FlashInterest.Interest interest : (List<FlashInterest.Interest>) data) {
                    if (interest.isSubscribe()) {
                        interest.isSelect = true;
                    }
                }
            }
        }
    }

    /**
     * Sends interestId with status; once filterCode lets the response through, the view is told
     * through subscribeSuccess.
     */
    public void flashSubscribeInterest(String interestId, int status) {
        ApiFactory.homeApi().flashSubscribeInterest(1, 1, interestId, status)
                .map(ResponseFilters.filterCode())
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    protected void onHandleSuccess(Object data) {
                        super.onHandleSuccess(data);
                        getMvpView().subscribeSuccess();
                    }
                });
    }

    /**
     * Sends the same request as flashSubscribeInterest; only the success callback differs,
     * pushInterestSuccess.
     */
    public void pushInterest(String interestId, int status) {
        ApiFactory.homeApi().flashSubscribeInterest(1, 1, interestId, status)
                .map(ResponseFilters.filterCode())
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    protected void onHandleSuccess(Object data) {
                        super.onHandleSuccess(data);
                        getMvpView().pushInterestSuccess();
                    }
                });
    }

    /**
     * Fetches the current subscription status as one Interest and, after base success handling,
     * forwards it to getFlashSubscribeStatus.
     */
    public void flashSubscribeStatus() {
        ApiFactory.homeApi().flashSubscribeStatus(1, 1)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object data) {
                        FlashInterest.Interest info = (FlashInterest.Interest) data;

                        handleStatus(info);
                    }

                    protected void handleStatus(FlashInterest.Interest data) {
                        super.onHandleSuccess(data);
                        getMvpView().getFlashSubscribeStatus(data);
                    }
                });
    }
}
