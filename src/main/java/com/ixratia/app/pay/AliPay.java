/*
 * Runs an Alipay purchase in two network steps on one shared instance. pay() stores the caller as
 * a weak callback, reports prePay and asks the server to create an order. AliOrderSubscriber takes
 * the trade id, resolves the coupon id and calls requestAlipay. requestAlipay fetches the pay
 * parameters and, inside its map step, opens the Alipay SDK on the caller's Activity. The raw SDK
 * result is parsed into a PayResult and reported as payFinish, together with the ResultEntity
 * built in pay(). The result, callback and payTask fields hold state for the latest pay() call, so
 * a second call replaces them.
 */
package com.ixratia.app.pay;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alipay.sdk.app.PayTask;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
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
import com.ixratia.app.entity.subscribe.PayParam;
import com.ixratia.app.entity.subscribe.TradeResult;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.widget.Logger;
import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

import rx.Subscriber;

public class AliPay {

    /**
     * Weak, so the payment flow does not keep a closed Activity or Fragment alive. Each helper
     * that reads it checks get() for null and skips the call once the caller has been collected.
     */
    private WeakReference<PayCallback> callback;

    private static AliPay instance;
    /**
     * Set just before the SDK pay call and cleared once requestAlipay receives a result or an
     * error.
     */
    private PayTask payTask;

    /**
     * Created anew by each pay() call with the column id and pay type 2, then handed unchanged to
     * payFinish.
     */
    private ResultEntity result = null;

    private AliPay() {
    }

    public static AliPay getInstance() {
        if (instance == null) {
            instance = new AliPay();
        }
        return instance;
    }

    /**
     * prePay is reported before the order request is sent. preFinish follows when the order
     * request completes or fails, and the final outcome arrives later through notifyPayFinish from
     * requestAlipay.
     */
    public void pay(PayCallback callback, PayEntity payEntity) {
        setCallback(callback);
        String columnId = payEntity.getId();
        String bizValue = payEntity.getPriceId();
        result = new ResultEntity(columnId);
        result.setPayType(2);
        callPrePay();
        //创建订单
        ApiFactory.getPayAPI().createGoodsOrder(columnId, bizValue, PayPriceUtils.ORDER_TYPE_ALIPAY)
                .map(ResponseFilters.<TradeResult>filterData())
                .compose(RxSchedulers.<TradeResult>switchSchedulers())
                .subscribe(new AliOrderSubscriber(payEntity));

    }

    private void callPrePay() {
        PayCallback payCallback = callback.get();
        if (payCallback == null) {
            return;
        }
        payCallback.prePay(PayPriceUtils.PAY_TYPE_ALIPAY);
    }

    private void callPreFinish() {
        PayCallback payCallback = callback.get();
        if (payCallback == null) {
            return;
        }
        payCallback.preFinish(PayPriceUtils.PAY_TYPE_ALIPAY);
    }

    private void setCallback(PayCallback payCallback) {
        this.callback = new WeakReference<>(payCallback);
    }

    private PayCallback getCallback() {
        return callback.get();
    }

    /**
     * columnId, title and price are carried only for the success analytics event. couponId goes
     * out with the parameter request.
     */
    private void requestAlipay(final String columnId, final int tradeId, String couponId, final String columnTitle, final String price) {
        ApiFactory.getPayAPI()
                .requestPayParams(tradeId, couponId)
                .map(response -> startAlipayTask(response))
                .compose(RxSchedulers.<PayResult>switchSchedulers())
                .subscribe(new Subscriber<PayResult>() {
                    @Override
                    public void onError(Throwable e) {
                        // Clears the task and reports the failure through payFinish. preFinish is
                        // not reported here.
                        payTask = null;
                        // A lost login logs the user out and shows a toast before the generic
                        // failure is reported.
                        if (e instanceof LoginRequiredException) {
                            UserManager.getInstance().exit();
                            ToastUtils.showMessage("登录态已失效，请重新登录");
                        }
                        AliPay.this.notifyPayFinish(false, KrApplication.getBaseApplication().getString(R.string.subscribe_pay_failure));
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(PayResult payResult) {
                        //服务端返回的错误信息
                        if (payResult != null && payResult.getCode() != 0) {
                            // A nonzero code comes from startAlipayTask's server-error branch. Its
                            // memo is shown and the method returns before payFinish, so the
                            // callback hears nothing more about this payment.
                            ToastUtils.showMessage(payResult.getMemo());
                            return;
                        }
                        String resultInfo;
                        String resultStatus;
                        //判断resultStatus 为9000则代表支付成功
                        resultStatus = payResult == null ? "" : payResult.getStatus();
                        if (TextUtils.equals(resultStatus, PayResult.ResultStatus.RESULT_SUCCESS)) {
                            AliPay.this.notifyPayFinish(true, KrApplication.getBaseApplication().getString(R.string.subscribe_pay_success));
                            SensorTracker.trackKaiKePaySuccess(columnId, String.valueOf(tradeId), columnTitle, price);
                        } else {
                            AliPay.this.notifyPayFinish(false, KrApplication.getBaseApplication().getString(R.string.subscribe_pay_failure));
                        }
                        resultInfo = payResult == null ? "" : payResult.getResult();
                        Logger.e("result info: " + resultInfo);
                        Logger.e("result status: " + resultStatus);
                        //处理后，任务清空，下次重新创建
                        payTask = null;
                    }
                });
    }

    /**
     * Returns null when there is nothing to pay with, a code and memo result for a server error,
     * and otherwise the parsed SDK outcome. PayParam.toString() is the order string handed to the
     * SDK.
     */
    private PayResult startAlipayTask(ApiResponse response) {
        if (response == null) {
            return null;
        }
        if (response.code != 0) {
            return new PayResult(response.code, response.msg);
        }
        final PayParam payParam = (PayParam) response.data;
        if (payParam == null) {
            return null;
        }
        String payInfo = payParam.toString();
        Logger.e("payInfo: " + payInfo);
        //展现支付宝界面及支付过程
        PayCallback callback = getCallback();
        if (callback == null) {
            return null;
        }
        Activity activity = null;
        // The callback doubles as the UI host. Only an Activity, or a Fragment attached to one,
        // can launch the SDK; any other callback ends the flow with null.
        if (callback instanceof Activity) {
            activity = (Activity) callback;
        } else if (callback instanceof Fragment) {
            activity = ((Fragment) callback).getActivity();
        }
        if (activity == null) {
            return null;
        }
        payTask = new PayTask(activity);
        // The true flag asks the SDK to show its loading UI. The call blocks until the user leaves
        // the Alipay screen and then returns the raw result string.
        String result = payTask.pay(payInfo, true);
        return new PayResult(result);
    }

    /**
     * Only a success also posts event 1064 on the default EventBus. Nothing is posted when the
     * callback is gone.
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
     * Keeps the PayEntity so that its coupon, title and price are at hand once the trade id
     * arrives.
     */
    private class AliOrderSubscriber extends Subscriber<TradeResult> {

        private PayEntity payEntity;

        AliOrderSubscriber(PayEntity payEntity) {
            this.payEntity = payEntity;
        }

        @Override
        public void onCompleted() {
            callPreFinish();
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
        public void onNext(TradeResult result) {
            int tradeId = result.getId();
            // A trade id of zero or below ends the flow here. Only preFinish from onCompleted
            // reaches the callback.
            if (tradeId > 0) {
                String couponId;
                int id = payEntity.getCoupon().getId();
                // getCoupon() must not return null. Negative ids such as NO_COUPON_ID (-1) are
                // sent as an empty string; id 5 is sent as "5".
                if (id < 0) {
                    couponId = "";
                } else {
                    couponId = String.valueOf(id);
                }
                EventBus.getDefault().post(new MessageEvent<TradeResult>(8760, result));
                requestAlipay(payEntity.getId(), tradeId, couponId, payEntity.getColumnName(), payEntity.getPrice());
                SensorTracker.tracKaiKeOrder(payEntity.getId(), payEntity.getPrice(), String.valueOf(result.getId()));
            }
        }
    }

}
