/*
 * Pays for goods from the account balance in two steps, like the Alipay flow but with no
 * third-party SDK. pay() keeps a weak callback and a ResultEntity with pay type 3, reports prePay
 * and creates an order. BalanceOrderSubscriber turns a positive trade id into a balance-payment
 * request. That request goes through ResponseFilters.filterCode, and any error from the request or
 * the filter lands in onBalancePayError. Both handlers report preFinish and then payFinish.
 */
package com.ixratia.app.pay;

import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.core.rx.exception.ApiErrorException;
import com.ixratia.core.rx.exception.LoginRequiredException;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.PayEntity;
import com.ixratia.app.entity.ResultEntity;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.subscribe.TradeResult;
import com.ixratia.app.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

import rx.Subscriber;

public class BalancePay {

    /**
     * Weak, so the flow does not keep a closed screen alive. Each helper skips its call once get()
     * returns null.
     */
    private WeakReference<PayCallback> callback;
    private static BalancePay instance;

    /**
     * Created anew by each pay() with the column id and pay type 3, then passed to payFinish.
     */
    private ResultEntity result = null;

    private BalancePay() {
    }

    public static BalancePay getInstance() {
        if (instance == null) {
            instance = new BalancePay();
        }
        return instance;
    }

    /**
     * Reports prePay before the order request starts. preFinish follows on an order error, or
     * after the balance call succeeds or fails.
     */
    public void pay(PayCallback callback, PayEntity payEntity) {
        setCallback(callback);
        String columnId = payEntity.getId();
        String bizValue = payEntity.getPriceId();
        result = new ResultEntity(columnId);
        result.setPayType(3);
        callPrePay();
        //创建订单
        ApiFactory.getPayAPI().createGoodsOrder(columnId, bizValue, PayPriceUtils.ORDER_TYPE_BALANCE)
                .map(ResponseFilters.<TradeResult>filterData())
                .compose(RxSchedulers.<TradeResult>switchSchedulers())
                .subscribe(new BalanceOrderSubscriber(payEntity));

    }

    private void callPrePay() {
        PayCallback payCallback = callback.get();
        if (payCallback == null) {
            return;
        }
        payCallback.prePay(PayPriceUtils.PAY_TYPE_BALANCE);
    }

    private void callPreFinish() {
        PayCallback payCallback = callback.get();
        if (payCallback == null) {
            return;
        }
        payCallback.preFinish(PayPriceUtils.PAY_TYPE_BALANCE);
    }

    private void setCallback(PayCallback payCallback) {
        this.callback = new WeakReference<>(payCallback);
    }

    /**
     * The response body is not read on success. Only the ids, title and price captured here feed
     * the analytics event.
     */
    private void requestBalancePay(final String columnId, final int tradeId, String couponId
            , final String columnTitle, final String price) {
        ApiFactory.getPayAPI()
                .requestBalancePayParams(tradeId, couponId)
                .map(ResponseFilters.<ApiResponse>filterCode())
                .compose(RxSchedulers.<ApiResponse>switchSchedulers())
                .subscribe(response -> onBalancePaySuccess(columnId, tradeId, columnTitle, price, response)
                        , error -> onBalancePayError(error));

    }

    /**
     * preFinish is delivered before payFinish on this path, and the analytics event is tracked
     * last.
     */
    private void onBalancePaySuccess(String columnId, int tradeId, String columnTitle, String price, ApiResponse response) {
        callPreFinish();
        notifyPayFinish(true, KrApplication.getBaseApplication().getString(R.string.subscribe_pay_success));
        SensorTracker.trackKaiKePaySuccess(columnId, String.valueOf(tradeId), columnTitle, price);
    }

    /**
     * Every error reaches the callback as preFinish and a failed payFinish. Only an
     * ApiErrorException shows its message as a toast.
     */
    private void onBalancePayError(Throwable error) {
        callPreFinish();
        if (error instanceof ApiErrorException) {
            ToastUtils.showMessage(error.getMessage());
        }
        notifyPayFinish(false, KrApplication.getBaseApplication().getString(R.string.subscribe_pay_failure));
    }

    /**
     * Passes the outcome along with the ResultEntity from pay(). Only a success also posts event
     * 1064, and nothing is posted once the callback has been collected.
     */
    private void notifyPayFinish(boolean b, String resultMsg) {
        PayCallback payCallback = callback.get();
        if (payCallback == null) {
            return;
        }
        payCallback.payFinish(b, resultMsg, result);
        if (b) {
            EventBus.getDefault().post(new MessageEvent<Void>(1064));
        }
    }

    /**
     * onCompleted does nothing here. preFinish on the success path therefore comes from the
     * balance request's own handlers.
     */
    private class BalanceOrderSubscriber extends Subscriber<TradeResult> {

        private PayEntity payEntity;

        public BalanceOrderSubscriber(PayEntity payEntity) {
            this.payEntity = payEntity;
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            callPreFinish();
            if (e instanceof LoginRequiredException) {
                UserManager.getInstance().exit();
                ToastUtils.showMessage("登录态已失效，请重新登录");
            }
        }

        @Override
        public void onNext(TradeResult tradeResult) {
            int tradeId = tradeResult.getId();
            // A trade id of zero or below is dropped. The callback receives nothing after prePay.
            if (tradeId > 0) {
                String couponId;
                int id = payEntity.getCoupon().getId();
                // getCoupon() must not return null. A negative id means no coupon and is sent as
                // an empty string.
                if (id < 0) {
                    couponId = "";
                } else {
                    couponId = String.valueOf(id);
                }
                EventBus.getDefault().post(new MessageEvent<TradeResult>(8760, tradeResult));
                // The balance request is started before the order analytics event is tracked.
                requestBalancePay(payEntity.getId(), tradeId, couponId
                        , payEntity.getColumnName(), payEntity.getPrice());
                SensorTracker.tracKaiKeOrder(payEntity.getId(), payEntity.getPrice(), String.valueOf(tradeResult.getId()));
            }
        }
    }
}
