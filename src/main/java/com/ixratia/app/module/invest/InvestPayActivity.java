/*
 * Checkout screen for an order passed in the intent: it shows the price and name, creates a trade
 * bill through the presenter when the user pays, then confirms the result by polling the order
 * status. A successful SDK result, through payFinish or onPaySdkSuccessView, calls startPolling,
 * which queues message 0 on PollHandler; each message runs one status query, and the third one is
 * sent as the final query. The presenter answers through the PayView methods, which switch among
 * the order-details, success and failure panels. Which panel is showing also decides whether
 * leaving needs a confirmation dialog. shouldCheckOrder adds one more status query on the first
 * resume after a payment starts.
 */
package com.ixratia.app.module.invest;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.ResultEntity;
import com.ixratia.app.entity.pay.OrderInfo;
import com.ixratia.app.entity.pay.TradeBillInfo;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.pay.PayCallback;
import com.ixratia.app.pay.WeChatPay;
import com.ixratia.app.ui.WebActivity;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

public class InvestPayActivity extends SwipeBackActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, PayView, PayCallback {

    /**
     * Intent key shared by start() and initData2; the order travels as a Serializable extra.
     */
    private static final String EXTRA_ORDER_INFO = "order_info";

    @BindView(R.id.checkbox_agreement) CheckBox checkbox_agreement;
    @BindView(R.id.tv_pay) TextView tv_pay;
    @BindView(R.id.tv_price) TextView tv_price;
    @BindView(R.id.wx_pay) RadioButton wx_pay;
    @BindView(R.id.ali_pay) RadioButton ali_pay;

    @BindView(R.id.rl_order_details) View rl_order_details;
    @BindView(R.id.ll_pay_success) View ll_pay_success;
    @BindView(R.id.ll_pay_fail) View ll_pay_fail;
    @BindView(R.id.tv_fail_back_to_detail_page) TextView tv_fail_back_to_detail_page;
    @BindView(R.id.tv_success_back_to_detail_page) TextView tv_success_back_to_detail_page;
    @BindView(R.id.tv_order_describe) TextView tv_order_describe;
    @BindView(R.id.tv_pay_agreement) View tv_pay_agreement;

    private KRProgressDialog progressDialog;
    /**
     * Only message what 0 is ever sent, so removeMessages(0) in stopPolling cancels every pending
     * poll.
     */
    private PollHandler pollHandler;
    /**
     * 已支付成功
     */
    private boolean paid;
    /**
     * Read once in initData2. When the intent lacks it, the price and description stay unset and
     * the pay button does nothing.
     */
    private OrderInfo orderInfo;
    /**
     * 发起支付后回到页面时需要查询订单状态
     */
    private boolean shouldCheckOrder;

    /**
     * With MAX_POLL_COUNT 3, the queries run about 0 s, 1 s and 2 s after polling starts.
     */
    private static final int POLL_INTERVAL_MS = 1000;
    private static final int MAX_POLL_COUNT = 3;
    /**
     * Counts handled poll messages; only showPaySuccessView resets it to 0.
     */
    private int pollCount;

    /**
     * providePresenter returns this, and the code below casts presenter to TradePayPresenter.
     */
    protected TradePayPresenter createPresenter() {
        return new TradePayPresenter();
    }

    @Override
    protected BasePresenter providePresenter() {
        return createPresenter();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 不支持左滑退出
        setSwipeBackEnabled(false);
    }

    /**
     * Puts the panels back to the order-details state, reads the order and wires listeners.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle(R.string.checkstand);
        // 页面恢复到初始状态
        rl_order_details.setVisibility(View.VISIBLE);
        ll_pay_fail.setVisibility(View.GONE);
        ll_pay_success.setVisibility(View.GONE);

        orderInfo = (OrderInfo) getIntent().getSerializableExtra(EXTRA_ORDER_INFO);

        progressDialog = new KRProgressDialog(this);
        pollHandler = new PollHandler(this);

        if (orderInfo != null) {
            // 价格是分转换成元
            tv_price.setText(ResourceUtils.changeF2Y(orderInfo.goodsPrice));
        }
        // The listener is attached before setChecked(true), so that call goes through
        // onCheckedChanged and enables tv_pay.
        checkbox_agreement.setOnCheckedChangeListener(this);
        checkbox_agreement.setChecked(true);
        tv_pay.setOnClickListener(this);
        tv_pay_agreement.setOnClickListener(this);
        tv_fail_back_to_detail_page.setOnClickListener(this);
        tv_success_back_to_detail_page.setOnClickListener(this);
        baseBack.setOnClickListener(this);

        // The description row is hidden when there is no order or its goods name is empty.
        if (orderInfo != null && StringUtils.notEmpty(orderInfo.goodsName)) {
            tv_order_describe.setVisibility(View.VISIBLE);
            tv_order_describe.setText(orderInfo.goodsName);
        } else {
            tv_order_describe.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before querying, so only the first resume after tapping pay sends
        // this non-final status query.
        if (shouldCheckOrder) {
            shouldCheckOrder = false;
            ((TradePayPresenter) presenter).getOrderStatus(orderInfo.orderNo + "", false);
        }
    }

    /**
     * Puts info as an extra that initData2 reads back with getSerializableExtra, so OrderInfo must
     * stay Serializable.
     */
    public static void start(Context context, OrderInfo info) {
        Intent intent = new Intent(context, InvestPayActivity.class);
        intent.putExtra(EXTRA_ORDER_INFO, info);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Taps that come too fast are dropped but still tracked. One key, the class name, covers
        // every button on this screen.
        if (ClickUtils.isFastDoubleClick(InvestPayActivity.class.getName())) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.c_back:
                // The title-bar back goes through the same confirmation as system back, but it
                // finishes the activity instead of calling super.onBackPressed.
                confirmExit(new Runnable() {
                    @Override
                    public void run() {
                        InvestPayActivity.this.finish();
                    }
                });
                break;
            case R.id.tv_fail_back_to_detail_page:
            case R.id.tv_success_back_to_detail_page:
                // 支付成功或失败后返回上一页
                finish();
                break;
            case R.id.tv_pay:
                if (presenter == null || orderInfo == null) break;
                // For WeChat, the app must be installed. If it is not, the handler returns before
                // any trade bill is made and leaves paid and shouldCheckOrder unchanged. If it is,
                // this activity is registered on the WeChatPay singleton so that payFinish reaches
                // it.
                if (wx_pay.isChecked()) {
                    // 如果支付选中的是微信，那么判断是否安装微信
                    IWXAPI api = WXAPIFactory.createWXAPI(KrApplication.getBaseApplication(), "YOUR_WECHAT_APP_ID", true);
                    api.registerApp("YOUR_WECHAT_APP_ID");
                    if (api.isWXAppInstalled()) {
                        WeChatPay.getInstance().setPayCallback(this);
                    } else {
                        ToastUtils.showMessage(R.string.sdk_app_not_install_wx);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                // Both flags are set before the request, so a resume after leaving for the payment
                // app triggers one status check. The pay type is 1 when wx_pay is checked and 2
                // otherwise. The ids become strings by concatenation with "".
                paid = false;
                shouldCheckOrder = true;
                // 创建交易单
                ((TradePayPresenter) presenter).genTradeBill(orderInfo.orderNo + "", orderInfo.goodsId + "", orderInfo.goodsNumber,
                        wx_pay.isChecked() ? 1 : 2, this);
                break;
            case R.id.tv_pay_agreement:
                // The agreement URL comes from preferences with an empty default. A dark-mode
                // parameter derived from that same URL is appended.
                String url = SharedPrefs.get().get("purchase_agreement", "");
                WebActivity.startWithoutShareIcon(this, url + DarkModeUtils.getDarkModeParam(url));
                break;
            default:
                break;
        }
        // Every click that passes the double-click check is tracked once, including the cases that
        // only break.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the agreement checkbox gates tv_pay, so unchecking it disables payment.
        if (buttonView.getId() == R.id.checkbox_agreement) {
            tv_pay.setEnabled(isChecked);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    @Override
    public void onPaySdkSuccessView() {
        startPolling();
    }

    /**
     * Any pending message is removed first so two polling rounds never share the handler queue.
     * The first query then runs at once.
     */
    private void startPolling() {
        stopPolling();
        if (pollHandler != null) {
            pollHandler.sendEmptyMessage(0);
        }
    }
    /**
     * Stops polling and resets the count for the next round. paid = true also stops a message that
     * is already running from rescheduling. A MessageEvent with 9370 is then posted on the default
     * EventBus.
     */
    @Override
    public void showPaySuccessView() {
        stopPolling();
        pollCount = 0;
        paid = true;
        rl_order_details.setVisibility(View.GONE);
        ll_pay_fail.setVisibility(View.GONE);
        ll_pay_success.setVisibility(View.VISIBLE);

        EventBus.getDefault().post(new MessageEvent<>(9370));
    }

    @Override
    public void showPayFailureView() {
        // Once this panel is visible, confirmExit lets the user leave without the dialog.
        rl_order_details.setVisibility(View.GONE);
        ll_pay_fail.setVisibility(View.VISIBLE);
        ll_pay_success.setVisibility(View.GONE);
    }

    @Override
    public void hidePayProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showPayProgressDialog() {
        if (progressDialog != null) {
            progressDialog.show(ResourceUtils.getString(R.string.subscribe_paying));
        }
    }

    @Override
    public void onTradeBillCreate(TradeBillInfo tradeBillInfo) {
        // 暂不处理
    }

    private void stopPolling() {
        if (pollHandler != null) {
            pollHandler.removeMessages(0);
        }
    }

    /**
     * Callback from WeChatPay. Success only starts polling, because the order status from the
     * server decides which panel shows. Failure shows the message and leaves the panels unchanged.
     */
    @Override
    public void payFinish(boolean success, String message, ResultEntity resultEntity) {
        if (success) {
            startPolling();
        } else {
            ToastUtils.showMessage(message);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs inside the Runnable, so the system back only takes effect when
        // confirmExit allows it.
        confirmExit(new Runnable() {
            @Override
            public void run() {
                InvestPayActivity.super.onBackPressed();
            }
        });
    }

    /**
     * The action runs at once on the success or failure panel. Otherwise a dialog appears: its
     * negative button (cancel payment) runs the action, and the positive button (continue paying)
     * only closes the dialog.
     */
    private void confirmExit(Runnable runnable) {
        if (ll_pay_success.getVisibility() == View.VISIBLE || ll_pay_fail.getVisibility() == View.VISIBLE) {
            // 支付成功或支付失败页面的时候就直接退出就行了
            runnable.run();
            return;
        }
        new KrDialog.Builder()
                .content(ResourceUtils.getString(R.string.cancel_pay_tip))
                .negativeText(ResourceUtils.getString(R.string.cancel_pay_opt))
                .negativeTextBold(true)
                .contentMarginBottom(ResourceUtils.dp(22))
                .titleMarginTop(ResourceUtils.dp(22))
                .lineHeight(ResourceUtils.dp(1))
                .windowHorizontalMargin(ResourceUtils.dp(53))
                .lineColor(ResourceUtils.getColor(this, R.color.C_F0F0F0_12FFFFFF))
                .bottomActionSpaceHeight(ResourceUtils.dp(42))
                .negativeTextColor(ResourceUtils.getColor(this, R.color.C_60262626_60FFFFFF))
                .positiveText(ResourceUtils.getString(R.string.continue_pay))
                .build()
                .setListener((dialog, which) -> onExitDialogClick(runnable, dialog, which))
                .showDialog(getSupportFragmentManager());
    }

    private static void onExitDialogClick(Runnable runnable, DialogInterface dialog, int which) {
        // Only the negative button runs the exit action, but every button press is tracked.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            runnable.run();
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    /**
     * Holds the activity weakly, so a queued delayed message does not keep a finished activity
     * reachable. If the reference is cleared, the message does nothing.
     */
    public static class PollHandler extends Handler {
        private WeakReference<InvestPayActivity> activityRef;
        PollHandler(InvestPayActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            InvestPayActivity activity = activityRef.get();
            if(activity != null) {
                // Trace: message 1 sets count 1, sends a non-final query and reschedules in 1 s.
                // Message 2 does the same. Message 3 reaches 3, stops polling, sends the final
                // query (true) and does not reschedule. If paid becomes true earlier, the next
                // reschedule is skipped.
                activity.pollCount++;
                if (activity.pollCount >= MAX_POLL_COUNT) {
                    activity.stopPolling();
                    ((TradePayPresenter) activity.presenter).getOrderStatus(activity.orderInfo.orderNo + "", true);
                } else {
                    ((TradePayPresenter) activity.presenter).getOrderStatus(activity.orderInfo.orderNo + "", false);
                }

                if (activity.pollCount < MAX_POLL_COUNT && !activity.paid) {
                    sendEmptyMessageDelayed(0, POLL_INTERVAL_MS);
                }
            }
        }
    }
}
