/*
 * Loads data for the subscribed-video detail screen and hands it to a SubscribeDetailView. start
 * fetches the video detail by the stored videoId. getDetail separately fetches a goods item
 * together with the user's wallet balance and merges them into a KKColumnModel that says whether
 * the balance covers the price. On failure each request reports to the view with null, so the view
 * must accept null.
 */
package com.ixratia.app.module.detail.video;

import android.text.TextUtils;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.entity.SubscribeVideoDetail;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.subscribe.Balance;
import com.ixratia.app.entity.subscribe.GoodsDetail;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.module.detail.kkcolumn.KKColumnConverter;
import com.ixratia.app.module.detail.kkcolumn.KKColumnModel;
import com.ixratia.app.module.tabSubscribe.SubscribeDetailView;
import com.ixratia.app.pay.PayPriceUtils;

import rx.Observable;

public class SubscribeVideoDetailPresenter extends BasePresenter<SubscribeDetailView> {
    /**
     * Set once by the constructor and read by the video detail request.
     */
    public String videoId;

    @Override
    public void start() {
        loadSubscribeVideoDetail();
    }

    public SubscribeVideoDetailPresenter(String videoId) {
        this.videoId = videoId;
    }

    private void loadSubscribeVideoDetail() {
        // Here filterCode maps the response after the scheduler switch, and the success handler
        // receives the whole ApiResponse and unwraps data itself.
        ApiFactory.subscribeApi()
                .getSubscribeVideoDetail(videoId)
                .compose(RxSchedulers.switchSchedulers())
                .map(ResponseFilters.filterCode())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        onSubscribeVideoDetail((ApiResponse) o);
                    }

                    protected void onSubscribeVideoDetail(ApiResponse<SubscribeVideoDetail> response) {
                        // A null response or null data skips the view callback, so the view hears
                        // nothing on that path, but the base success handling still runs.
                        if (response != null && response.data != null) {
                            SubscribeVideoDetail data = response.data;
                            SubscribeVideoDetailPresenter.this.getMvpView().onVideoDetail(data);
                        }
                        super.onHandleSuccess(response);

                    }


                    @Override
                    protected void onHandleError(Throwable exception, boolean shouldDisconnect) {
                        // Errors reach the view as onVideoDetail(null). Returning false from
                        // isShowToast below asks the base subscriber not to toast.
                        SubscribeVideoDetailPresenter.this.getMvpView().onVideoDetail(null);
                        super.onHandleError(exception, shouldDisconnect);
                    }

                    @Override
                    protected boolean isShowToast(Throwable throwable) {
                        return false;
                    }
                });
    }


    public void getDetail(long id) {
        // zip waits for one item from each stream and combines them, so if the goods request fails
        // the whole zip fails and onHandleError runs. The balance stream passes through
        // catchExceptionToNullAllowLogin, and combineGoodsDetail is written to accept a null
        // balance.
        Observable.zip(
                ApiFactory.newsApi().goodsDetail(String.valueOf(id)).map(ResponseFilters.filterData()),
                ApiFactory.getPayAPI().getBalance().map(ResponseFilters.filterData()).compose(RxSchedulers.catchExceptionToNullAllowLogin()),
                SubscribeVideoDetailPresenter::combineGoodsDetail)
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        onGoodsDetailLoaded((KKColumnModel) o);
                    }

                    protected void onGoodsDetailLoaded(KKColumnModel model) {
                        super.onHandleSuccess(model);
                        SubscribeVideoDetailPresenter.this.getMvpView().onGoodsDetail(model);
                    }

                    @Override
                    protected void onHandleError(Throwable exception, boolean shouldDisconnect) {
                        super.onHandleError(exception, shouldDisconnect);
                        // A failed load reaches the view as onGoodsDetail(null), after the base
                        // error handling.
                        SubscribeVideoDetailPresenter.this.getMvpView().onGoodsDetail(null);
                    }
                });
    }

    /**
     * Builds the model from the goods data first, then fills in the balance and the enough flag.
     */
    private static KKColumnModel combineGoodsDetail(GoodsDetail data, Balance balance) {
        KKColumnModel kKColumnModel = KKColumnConverter.initData(data);
        if (balance != null && !TextUtils.isEmpty(balance.getBalance())) {
            String balanceStr = balance.getBalance();
            String amount = kKColumnModel.getAmount();
            String realPrice = kKColumnModel.getRealPrice();
            // Price is realPrice when present, otherwise amount: realPrice "" and amount "9.9"
            // give "9.9".
            String priceStr = TextUtils.isEmpty(realPrice) ? amount : realPrice;
            // An empty result from PayPriceUtils.recharge counts as enough balance, and any
            // non-empty result counts as not enough.
            boolean isEnough = TextUtils.isEmpty(PayPriceUtils.recharge(priceStr, balanceStr));
            kKColumnModel.setEnough(isEnough);
            kKColumnModel.setBalance(balanceStr);
        } else {
            // With no balance object, or an empty balance string, the model reports not enough and
            // a balance of "0".
            kKColumnModel.setEnough(false);
            kKColumnModel.setBalance("0");
        }
        return kKColumnModel;
    }
}
