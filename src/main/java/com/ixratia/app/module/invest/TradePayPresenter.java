/*
 * Pays for a membership and checks the order afterwards. genTradeBill shows a progress dialog and
 * requests a trade bill on the io scheduler. buildPayResult then either returns the server error
 * or starts the WeChat or Alipay SDK, chosen by the bill's payType. The outcome reaches onNext on
 * the main thread, where errors or the Alipay status are shown. getOrderStatus asks the server
 * whether a trade is paid and switches the PayView to its success or failure view.
 */
package com.ixratia.app.module.invest;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.pay.OrderStatus;
import com.ixratia.app.entity.pay.TradeBillInfo;
import com.ixratia.app.pay.PayResult;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.widget.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TradePayPresenter extends BasePresenter<PayView> {

    @Override
    public void start() {}

    public void getOrderStatus(String tradeId, final boolean showTips) {
        ApiFactory.getPayJavaApi().getOrderStatus(1, 1, tradeId).map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers()).subscribe(new ApiSubscriber<OrderStatus>(){
            @Override
            protected boolean isShowToast(Throwable throwable) {
                return true;
            }

            @Override
            protected void onHandleSuccess(OrderStatus status) {
                handleStatus(status);
            }

            protected void handleStatus(OrderStatus status) {
                // A null status, or a hasPayComplete that ResourceUtils.hasBoolean rejects, counts
                // as unpaid. The failure view appears only when showTips is true, so a silent
                // check leaves the screen unchanged.
                if (status == null || !ResourceUtils.hasBoolean(status.hasPayComplete)) {
                    if (showTips) {
                        getMvpView().showPayFailureView();
                    }
                } else {
                    getMvpView().showPaySuccessView();
                }
            }

            @Override
            protected void onHandleError(Throwable throwable, boolean isNetworkError) {
                super.onHandleError(throwable, isNetworkError);
            }
        });
    }

    public void genTradeBill(final String memberId, final String memberName, final long memberPrice, final int
            payWay, final Activity activity) {
        // The dialog is hidden again in onNext, onError and onCompleted, so it closes on success
        // and on failure.
        getMvpView().showPayProgressDialog();
        // buildPayResult runs inside map on the io scheduler, which keeps the blocking alipay.pay
        // call in it off the main thread.
        ApiFactory.getPayJavaApi().genTradeBill(1, 1, memberId, memberName, memberPrice, payWay).subscribeOn(Schedulers
                .io()).map(response -> buildPayResult(activity, response)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PayResult>() {
                    @Override
                    public void onCompleted() {
                        getMvpView().hidePayProgressDialog();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        getMvpView().hidePayProgressDialog();
                        ToastUtils.showMessage(ResourceUtils.getString(R.string.error_view_data));
                    }

                    @Override
                    public void onNext(PayResult payResult) {
                        getMvpView().hidePayProgressDialog();
                        // Branches on the payWay the caller requested, not on the bill's payType.
                        // Any other value shows nothing.
                        switch (payWay) {
                            case 1:
                                // For payWay 1 a successful order makes buildPayResult return
                                // null, so only a PayResult with a non-zero code, built from a
                                // server error, produces a toast.
                                if (payResult == null || payResult.getCode() == 0)
                                    break;
                                ToastUtils.showMessage(payResult.getMemo());
                                break;
                            case 2:
                                if (payResult == null || payResult.getCode() == 0) {
                                    // For payWay 2 with code 0, the Alipay status string decides:
                                    // "9000" calls onPaySdkSuccessView, and any other status shows
                                    // the memo.
                                    switch ((payResult == null ? "" : payResult.getStatus())) {
                                        case "9000":
                                            getMvpView().onPaySdkSuccessView();
                                            break;
                                        default:
                                            // 支付错误 | 支付取消
                                            ToastUtils.showMessage(payResult.getMemo());
                                            break;
                                    }
                                } else {
                                    // A non-zero code here comes from the server's order error,
                                    // and its message is shown.
                                    ToastUtils.showMessage(payResult.getMemo());
                                }
                                break;
                        }
                    }
                });
    }

    private PayResult buildPayResult(final Activity activity, ApiResponse response) {
        // A null response yields null, which onNext treats as nothing to report.
        if (response != null) {
            // 支付下单是否报错
            if (response.code != 0) {
                // Stops on an order error: no refresh event is posted and no SDK is started.
                return new PayResult(response.code, response.msg);
            } else
            // 通知列表刷新
            {
                // Only a successfully created bill posts MessageEvent 9370. It is handed to
                // ResourceUtils.post rather than posted directly from the io thread.
                ResourceUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new MessageEvent<String>(9370));
                    }
                });
            }

            // The SDK is picked by the payType the server returned, which need not match the
            // requested payWay.
            TradeBillInfo data = ((TradeBillInfo) response.data);
            if (data != null) {
                switch (data.payType) {
                    case 1:
                        try {
                            // Any exception while building or sending the WeChat request is only
                            // logged; the method then returns null.
                            IWXAPI api = WXAPIFactory.createWXAPI(KrApplication.getBaseApplication(),
                                    "YOUR_WECHAT_APP_ID", true);
                            api.registerApp("YOUR_WECHAT_APP_ID");
                            PayReq request = new PayReq();
                            request.appId = "YOUR_WECHAT_APP_ID";
                            request.partnerId = data.payInfo.partnerid;
                            request.prepayId = data.payInfo.prepayid;
                            request.packageValue = data.payInfo.packageStr;
                            request.nonceStr = data.payInfo.nonceStr;
                            request.timeStamp = data.payInfo.timeStamp;
                            request.sign = data.payInfo.sign;
                            // The WeChat result is not returned here, so this case also ends with
                            // null.
                            api.sendReq(request);
                        } catch (Exception e) {
                            Logger.e(e.getMessage());
                        }
                        break;
                    case 2:
                        // 支付宝SDK 结果是需要回传同步处理的
                        if (activity != null) {
                            String payInfo = data.payInfo.content;
                            PayTask alipay = new PayTask(activity);
                            String result = alipay.pay(payInfo, true);
                            // Wraps the raw Alipay result string; its status and memo drive the
                            // payWay 2 branch of onNext.
                            return new PayResult(result);
                        }
                        break;
                }
            }
        }
        return null;
    }
}
