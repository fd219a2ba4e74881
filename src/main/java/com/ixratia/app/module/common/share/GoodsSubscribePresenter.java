/*
 * Shows and toggles whether push notifications are on for one goods item, reporting results to a
 * PushStatusView. start() requests the current state, keeps only the response data, and passes
 * is_subscribe to setPushStatusView. subscribePush and unSubscribePush each send one request and
 * pass whether the returned code is 0 to updatePushStatusView. Every error is logged and shown as
 * false, so the view falls back to "not subscribed" whenever a request fails.
 */
package com.ixratia.app.module.common.share;

import com.ixratia.app.entity.Code;
import com.ixratia.app.entity.Subscribe;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.widget.Logger;
public class GoodsSubscribePresenter extends BasePresenter<PushStatusView> {
    String goodsId;

    public GoodsSubscribePresenter(String goodsId) {
        this.goodsId = goodsId;

    }

    @Override
    public void start() {
        // Appending "" turns goodsId into a string even when it is null, so a null id is sent as
        // the text "null" rather than failing here.
        ApiFactory.newsApi().goodsSubscribeInfo(goodsId + "").compose(RxSchedulers.switchSchedulers())
                .map(ResponseFilters.filterData())
                .subscribe(subscribe -> showSubscribeStatus(subscribe), error -> showSubscribeError(error));
    }

    private void showSubscribeStatus(Subscribe subscribe) {
        getMvpView().setPushStatusView(subscribe.is_subscribe);
    }

    private void showSubscribeError(Throwable error) {
        Logger.e(error.toString());
        getMvpView().setPushStatusView(false);
    }

    public void subscribePush() {
        ApiFactory.newsApi().subscribeGoodsPush(goodsId + "").compose(RxSchedulers.switchSchedulers())
                .subscribe(code -> onSubscribePushResult(code), error -> onSubscribePushError(error));
    }

    private void onSubscribePushResult(Code code) {
        // Only a code of exactly 0 counts as success; any other code reports false even though the
        // request itself completed.
        getMvpView().updatePushStatusView(code.code == 0);
    }

    private void onSubscribePushError(Throwable error) {
        Logger.e(error.toString());
        getMvpView().updatePushStatusView(false);
    }

    public void unSubscribePush() {
        ApiFactory.newsApi().unSubscribeGoodsPush(goodsId + "").compose(RxSchedulers.switchSchedulers())
                .subscribe(code -> onUnsubscribePushResult(code), error -> onUnsubscribePushError(error));
    }

    private void onUnsubscribePushResult(Code code) {
        getMvpView().updatePushStatusView(code.code == 0);
    }

    private void onUnsubscribePushError(Throwable error) {
        Logger.e(error.toString());
        getMvpView().updatePushStatusView(false);
    }
}
