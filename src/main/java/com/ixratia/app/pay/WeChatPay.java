/*
 * Starts a WeChat purchase. pay() checks that WeChat is installed, reports prePay and creates an
 * order, and WeChatOrderSubscriber then requests signed parameters and sends them to the WeChat
 * SDK. Sending the request does not end the flow: payFinish is only delivered through the public
 * finish(), which nothing in this class calls, so the outcome must be passed in from outside. The
 * instance therefore keeps payEntity, result and orderId from the latest pay() until finish()
 * reads them.
 */
package com.ixratia.app.pay;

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
import com.ixratia.app.entity.subscribe.TradeResult;
import com.ixratia.app.entity.subscribe.WXPayParam;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.widget.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WeChatPay {

    private WeakReference<PayCallback> callback;
    /**
     * Kept from pay() because finish() needs the column name and price for the success event, and
     * finish() runs after the order subscriber is done.
     */
    private PayEntity payEntity;

    private static WeChatPay instance;
    private ResultEntity result = null;
    /**
     * Trade id of the latest order as a string, read by finish() for the success event.
     */
    private String orderId;

    private WeChatPay() {
    }

    public static WeChatPay getInstance() {
        if (instance == null) {
            instance = new WeChatPay();
        }
        return instance;
    }

    public void pay(PayCallback callback, PayEntity payEntity) {
        setPayCallback(callback);
        IWXAPI wxApi = WXAPIFactory.createWXAPI(KrApplication.getBaseApplication(), PayPriceUtils.WX_APP_ID, true);
        wxApi.registerApp(PayPriceUtils.WX_APP_ID);
        // Without WeChat the flow stops before prePay, so only the toast is shown. The callback
        // has already been replaced at this point.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showMessage(R.string.sdk_app_not_install_wx);
            return;
        }
        this.payEntity = payEntity;
        String columnId = payEntity.getId();
        String bizValue = payEntity.getPriceId();
        result = new ResultEntity(columnId);
        // Pay type 1 marks this ResultEntity as a WeChat payment for the callback.
        result.setPayType(1);
        callPrePay();
        //创建订单
        ApiFactory.getPayAPI().createGoodsOrder(columnId, bizValue, PayPriceUtils.ORDER_TYPE_WECHAT)
                .map(ResponseFilters.<TradeResult>filterData())
                .compose(RxSchedulers.<TradeResult>switchSchedulers())
                .subscribe(new WeChatOrderSubscriber(payEntity));
    }

    public void setPayCallback(PayCallback payCallback) {
        this.callback = new WeakReference<>(payCallback);
    }

    private void callPrePay() {
        PayCallback payCallback = callback.get();
        if (payCallback == null) {
            return;
        }
        payCallback.prePay(PayPriceUtils.PAY_TYPE_WECHAT);
    }

    /**
     * The map step runs on the io scheduler, so the SDK request is sent off the main thread.
     * preFinish follows either way, and onNext only shows a server error or a launch failure.
     */
    private void requestWeChatParams(int tradeId, String couponId) {
        ApiFactory.getPayAPI()
                .requestWXPayParams(tradeId, couponId)
                .subscribeOn(Schedulers.io())
                .map(response -> sendWeChatRequest(response))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PayResult>() {
                    @Override
                    public void onCompleted() {
                        callPreFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        callPreFinish();
                    }

                    @Override
                    public void onNext(PayResult payResult) {
                        // A null result means the request was sent or there was nothing to send,
                        // so nothing is shown.
                        if (payResult != null && payResult.getCode() != 0) {
                            ToastUtils.showMessage(payResult.getMemo());
                        }
                    }
                });
    }

    /**
     * Returns null after a successful send. A PayResult here only carries a server error or a
     * launch failure, never the payment outcome.
     */
    private static PayResult sendWeChatRequest(ApiResponse response) {
        if (response == null) {
            return null;
        }
        if (response.code != 0) {
            return new PayResult(response.code, response.msg);
        }
        final WXPayParam payParam = (WXPayParam) response.data;
        if (payParam == null) {
            return null;
        }
        // Any failure while building or sending the request is logged and returned as a failed
        // result. The subscriber still completes and reports preFinish.
        try {
            IWXAPI wxApi = WXAPIFactory.createWXAPI(KrApplication.getBaseApplication(), PayPriceUtils.WX_APP_ID, true);
            wxApi.registerApp(PayPriceUtils.WX_APP_ID);
            PayReq request = new PayReq();
            // Each field is copied from the server's parameters unchanged. A null parameters
            // object throws inside the try and becomes the launch-failure result.
            WXPayParam.ParametersBean parameters = payParam.getParameters();
            request.appId = parameters.getAppId();
            request.partnerId = parameters.getPartnerId();
            request.prepayId = parameters.getPrepayId();
            request.packageValue = parameters.getPackageValue();
            request.nonceStr = parameters.getNonceStr();
            request.timeStamp = parameters.getTimestamp();
            request.sign = parameters.getSign();
            wxApi.sendReq(request);
        } catch (Exception e) {
            Logger.e(e.getMessage());
            return new PayResult(-1, "微信支付调起失败");
        }
        return null;
    }


    private void callPreFinish() {
        PayCallback payCallback = callback.get();
        if (payCallback == null) {
            return;
        }
        payCallback.preFinish(PayPriceUtils.PAY_TYPE_WECHAT);
    }

    /**
     * Only path to payFinish for this flow. On success it also posts event 1064 and tracks the
     * purchase with orderId and payEntity, so an earlier pay() must have set them.
     */
    public void finish(boolean success, String message) {
        PayCallback payCallback = callback.get();
        if (payCallback == null) {
            return;
        }
        payCallback.payFinish(success, message, result);
        if (success) {
            EventBus.getDefault().post(new MessageEvent<Void>(1064));
            if (result != null) {
                SensorTracker.trackKaiKePaySuccess(String.valueOf(result.getId()), orderId, payEntity.getColumnName(), payEntity.getPrice());
            }
        }
    }

    private class WeChatOrderSubscriber extends Subscriber<TradeResult> {
        private PayEntity payEntity;

        WeChatOrderSubscriber(PayEntity payEntity) {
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
            // A trade id of zero or below ends the flow with preFinish and a toast, unlike the
            // Alipay and balance subscribers.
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
                requestWeChatParams(tradeId, couponId);
                SensorTracker.tracKaiKeOrder(payEntity.getId(), payEntity.getPrice(), String.valueOf(tradeResult.getId()));
                // Stored for finish(), which reports it with the success event.
                orderId = String.valueOf(tradeResult.getId());
            } else {
                callPreFinish();
                ToastUtils.showMessage("创建订单失败");
            }
        }
    }

}
