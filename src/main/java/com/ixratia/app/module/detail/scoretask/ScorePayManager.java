/*
 * Runs a two-step goods payment: pay asks the pay API to create an order, and when the order's
 * trade id arrives, payCashParams requests cash payment for that trade. Both steps end in
 * notifyPayFinish, which reports the outcome to the bound callback together with the result
 * created at the start of pay. The callback and the pending result live on one shared instance, so
 * a new pay call replaces both, and a response from an earlier call is then reported to the newer
 * callback with the newer result. A successful payment also posts a MessageEvent with code 1064 on
 * the default EventBus.
 */
package com.ixratia.app.module.detail.scoretask;

import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.PayEntity;
import com.ixratia.app.entity.ResultEntity;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.subscribe.TradeResult;
import com.ixratia.app.pay.PayCallback;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.core.rx.exception.ApiErrorException;
import com.ixratia.core.rx.exception.LoginRequiredException;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

import rx.Subscriber;

/**
 * 功能：商品下单支付
 */
public class ScorePayManager {
    /**
     * Created on the first getInstance call and then reused for every payment.
     */
    private static ScorePayManager instance;
    /**
     * A weak reference: once the caller's callback has been garbage collected, notifyPayFinish
     * returns without reporting anything.
     */
    private WeakReference<PayCallback> payCallbackRef;
    // 付款结果
    private ResultEntity pendingResult = null;

    private ScorePayManager() {
    }

    public static ScorePayManager getInstance() {
        if (instance == null) {
            instance = new ScorePayManager();
        }
        return instance;
    }

    public void pay(PayCallback payCallback, PayEntity payEntity) {
        // Bound before any request starts, so payCallbackRef is already set by the time a response
        // reaches notifyPayFinish.
        bindCallback(payCallback);

        String aid = payEntity.getId();
        String id = payEntity.getPriceId();
        // Created before the request so that every later notification, success or failure, passes
        // the same result object, built from the goods id.
        pendingResult = new ResultEntity(aid);
        // filterData unwraps the response body into a TradeResult; an error in any step goes to
        // CreateOrderSubscriber.onError, and the second request is never made.
        ApiFactory.getPayAPI()
                .createGoodsOrder(aid, id, 14)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new CreateOrderSubscriber(payEntity));
    }

    /**
     * Carries the PayEntity from pay so that onNext can pass its id on to the cash-payment step.
     */
    private class CreateOrderSubscriber extends Subscriber<TradeResult> {
        private PayEntity payEntity;

        public CreateOrderSubscriber(PayEntity payEntity) {
            this.payEntity = payEntity;
        }

        @Override
        public void onCompleted() {
        }

        /**
         * Handles failure of the order-creation step only; failures of the cash step go to
         * onCashPayError instead.
         */
        @Override
        public void onError(Throwable e) {
            // A login failure logs the user out. Any other error reports a failed payment.
            if (e instanceof LoginRequiredException) {
                UserManager.getInstance().exit();
                ToastUtils.showMessage("登录态已失效，请重新登录");
            } else {
                notifyPayFinish(false, KrApplication.getBaseApplication().getString(R.string.subscribe_pay_failure));
            }
        }

        @Override
        public void onNext(TradeResult tradeResult) {
            // The trade id of the newly created order is the only input the cash-payment request
            // needs.
            int tradeId = tradeResult.getId();
            payCashParams(payEntity == null ? "" : payEntity.getId(), tradeId);
        }
    }

    private void bindCallback(PayCallback payCallback) {
        payCallbackRef = new WeakReference<>(payCallback);
    }

    /**
     * 根据订单号请求支付
     */
    private void payCashParams(String aid, int tradeId) {
        // Second step: filterCode checks the response code, and the body itself is never read,
        // because onCashPaySuccess only reports success.
        ApiFactory.getPayAPI()
                .requestCashPayParams(tradeId)
                .map(ResponseFilters.filterCode())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(apiResponse -> onCashPaySuccess(apiResponse), e -> onCashPayError(e));
    }

    private void onCashPaySuccess(ApiResponse apiResponse) {
        notifyPayFinish(true, KrApplication.getBaseApplication().getString(R.string.subscribe_pay_success));
    }

    private void onCashPayError(Throwable e) {
        // Only ApiErrorException shows its message. Every error yields a failure callback.
        if (e instanceof ApiErrorException) {
            ToastUtils.showMessage(e.getMessage());
        }
        notifyPayFinish(false, KrApplication.getBaseApplication().getString(R.string.subscribe_pay_failure));
    }

    /**
     * Returns early when the callback is gone, so in that case neither the callback nor the
     * EventBus post happens.
     */
    private void notifyPayFinish(boolean success, String info) {
        PayCallback callback = payCallbackRef.get();
        if (callback == null) {
            return;
        }
        callback.payFinish(success, info, pendingResult);
        if (success) {
            EventBus.getDefault().post(new MessageEvent<>(1064));
        }
    }
}
