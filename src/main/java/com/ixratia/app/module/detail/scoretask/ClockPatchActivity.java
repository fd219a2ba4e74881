/*
 * Hosts a web page for the wallet and task screens, loading the path from the key_string intent
 * extra and turning a relative path into a full URL on the mobile base address. The page calls
 * native code through four bridge handlers: withdrawal, login, point details and point conversion.
 * A withdrawal fetches the account and stores its balance. If transfer_times is "0", it unbinds
 * WeChat, logs in to WeChat again, binds the returned code and then resumes; otherwise it confirms
 * and performs the transfer. After a login, a sign-in or a successful conversion, the page is
 * refreshed, but only while the user is logged in.
 */
package com.ixratia.app.module.detail.scoretask;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.app.ActivityManager;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.WebViewToolbarActivity;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.UserAccount;
import com.ixratia.app.entity.UserBindInfo;
import com.ixratia.app.entity.WXTransfer;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.login.LoginLauncher;
import com.ixratia.app.login.thirdparty.WeChatLoginCallback;
import com.ixratia.app.login.thirdparty.WeChatLoginManager;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.detail.news.WebDetailActivity;
import com.ixratia.app.module.userCredits.pointRecord.PointRecordDetailActivity;
import com.ixratia.app.ui.MainActivity;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.ui.dialog.WXTransferDialog;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.jsbridge.WebBridgeMessenger;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.webview.ObservableWebView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.trello.rxlifecycle.android.ActivityEvent;

public class ClockPatchActivity extends WebDetailActivity implements WeChatLoginCallback {
    /**
     * Request code for the conversion page opened by the convertIntegral handler; onActivityResult
     * refreshes the page only when this code returns with RESULT_OK, and ignores a cancelled
     * conversion.
     */
    private static final int REQUEST_CONVERT_INTEGRAL = 124;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.title_toolbar)
    TextView title_toolbar;

    /**
     * Puts "clock" under key_detail_page and the page path under key_string. getFloatLocation,
     * configureSwipeBackLayout, onCreateOptionsMenu and updatePopActivation read key_string back
     * from the intent; key_bg_need is not set here and stays false.
     */
    public static void toHere(Context context, String path) {
        context.startActivity(new Intent(context, ClockPatchActivity.class).putExtra("key_detail_page", "clock").putExtra("key_string", path));
    }

    @Override
    public int provideLayoutId() {
        // When key_bg_need is true, swipe-back is disabled, and both the Up and Back paths below
        // also start MainActivity before this screen closes.
        if (getIntent().getBooleanExtra("key_bg_need", false)) {
            setSwipeBackEnabled(false);
        }
        return R.layout.activity_detail_clock;
    }

    /**
     * Installs a chrome client that ties the progress bar and toolbar title to the page, then
     * records a page view for the two wallet paths.
     */
    @Override
    protected void getFloatLocation() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress >= 100) {//到达100时，进度条消失
                    mProgressBar.setVisibility(View.GONE);
                } else {//没有到达100，进度条会逐渐递增到相应的位置
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                title_toolbar.setText(title);
            }
        });
        String path = getIntent().getStringExtra("key_string");
        // Only the two wallet paths are tracked here; any other path, including TASK_HOME_PATH,
        // records no page view.
        if (ApiUrls.CLOCK_BALANCE_QA_PATH.equals(path)) {
            SensorTracker.trackPage("click_walletpage_QA");
        } else if (ApiUrls.CLOCK_BALANCE_PATH.equals(path)) {
            SensorTracker.trackPage("page_wallet");
        }
        SensorTracker.injectWebView(webView);

    }

    @Override
    protected void configureSwipeBackLayout() {
        String path = getIntent().getStringExtra("key_string");
        // 相对路径补全为完整地址
        if (path != null && (!path.contains("http://") && !path.contains("https://"))) {
            path = ApiUrls.getServiceBaseUrlM() + path;
        }
        ObservableWebView currentWebView = webView;
        String url = path + DarkModeUtils.getDarkModeParam(path);
        // The analytics hook receives the URL first, then the web view performs the real load with
        // the same string.
        JSHookAop.loadUrl(currentWebView, url);
        currentWebView.loadUrl(url);
        com.ixratia.app.widget.Logger.d(webView.getUrl());
    }

    @Override
    protected void reloadFallback() {
        // State 1 is the one ScoreTaskActivity pairs with its error-retry listener;
        // onLoadingFinished below switches to state 3 instead.
        loadFrameLayout.bindWebView(1);
    }

    /**
     * Returns true for every URL without inspecting it.
     */
    @Override
    protected boolean handleCustomUrl(WebView view, String url) {
        //交由内部处理
        return true;
    }

    /**
     * Always adds exactly one action item, whose custom view replaces the plain title. The view
     * gets text and a click target only for CLOCK_BALANCE_PATH, which opens the Q&A path in a new
     * instance of this screen, and for TASK_HOME_PATH, which opens the rules URL with the
     * dark-mode parameter; for any other path it stays empty and does nothing.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        String path = getIntent().getStringExtra("key_string");
        MenuItem menuItem1 = menu.add(0, 0, 0, "打卡记录");
        TextView itemView = new TextView(this);
        itemView.setTextColor(ResourceUtils.getColor(this, R.color.C_FFFFFF_262626));
        itemView.setPadding(0, 0, ResourceUtils.dp(15), 0);
        itemView.setGravity(Gravity.CENTER);
        itemView.getPaint().setFakeBoldText(true);
        itemView.setTextSize(15);
        if (ApiUrls.CLOCK_BALANCE_PATH.equals(path)) {
            itemView.setText(ResourceUtils.getString(R.string.common_ques));
            // Both labelled cases replace the default text colour set above with the same colour.
            itemView.setTextColor(ResourceUtils.getColor(this, R.color.C_262626_FFFFFF));
            itemView.setOnClickListener(view -> {
                toHere(this, ApiUrls.CLOCK_BALANCE_QA_PATH);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        } else if (ApiUrls.TASK_HOME_PATH.equals(path)) {
            if (ApiUrls.TASK_HOME_PATH.equals(path)) {
                itemView.setText("积分规则");
                itemView.setTextColor(ResourceUtils.getColor(this, R.color.C_262626_FFFFFF));
                itemView.setOnClickListener(view -> {
                    WebViewToolbarActivity.toHere(this, -1, ApiUrls.INTEGRAL_RULES_URL + DarkModeUtils.getDarkModeParam(ApiUrls.INTEGRAL_RULES_URL));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            }
        }
        menuItem1.setActionView(itemView);
        menuItem1.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up first steps back through the page history. Only when there is no history left does it
        // finish, and it starts MainActivity first if none is running or key_bg_need is set, so a
        // main screen exists behind this one.
        if (item.getItemId() == android.R.id.home) {
            if (webView.canGoBack()) {
                //网页可以后退
                webView.goBack();
            } else {
                if (!ActivityManager.get().hasMainActivity || getIntent().getBooleanExtra("key_bg_need", false)) {
                    MainActivity.start(this);
                }
                finish();
            }
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        boolean returnValue = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return returnValue;
    }

    @Override
    public void onBackPressed() {
        // 主页面不存在或需要时，先启动主页面
        if (!ActivityManager.get().hasMainActivity || getIntent().getBooleanExtra("key_bg_need", false)) {
            MainActivity.start(this);
        }
        super.onBackPressed();
    }

    /**
     * None of the handlers answers through CallBackFunction or reads data. Results reach the page
     * only through a later reload or refreshData in updatePopActivation.
     */
    @Override
    protected void onConfigureBridge(WebBridgeMessenger messenger) {
        // 注册网页可调用的方法
        messenger.addHandler("withdrawal", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Starts the transfer chain by fetching the account first.
                cancelLoadingPoll();
                SensorTracker.trackClick("click_walletpage_withdrawcash");
            }
        }).addHandler("login", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // onActivityResult does not handle code 7011; the refresh after login comes from
                // the USER_LOGIN_SUCCESSFUL event in onUserEvent.
                LoginLauncher.start(ClockPatchActivity.this, 7011);
            }
        }).addHandler("toIntegralDetail", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                PointRecordDetailActivity.toHere(ClockPatchActivity.this);
            }
        }).addHandler("convertIntegral", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                WebViewToolbarActivity.toHereForResult(ClockPatchActivity.this, 4, ApiUrls.DUIBA_LOGIN_URL, REQUEST_CONVERT_INTEGRAL);
            }
        });
    }

    @Override
    protected void onShareInfoChanged(String shareEntity) {
        // Share info from the page is only logged.
        com.ixratia.app.widget.Logger.d(shareEntity);
    }

    @Override
    protected void onLoadingFinished() {
        // Creates the progress dialog if it does not exist yet, dismisses it, and switches the
        // frame to state 3.
        toggleLoadingDialog(false);
        loadFrameLayout.bindWebView(3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CONVERT_INTEGRAL) {
            updatePopActivation();
        }
    }

    @Override
    public void onUserEvent(MessageEvent event) {
        // A successful login or sign-in event refreshes the page; any other event code is ignored
        // here.
        if (event.MessageEventCode == MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL
                || event.MessageEventCode == MessageEventCode.SIGN_USER_OK) {
            updatePopActivation();
        }
    }

    // 已登录时刷新网页内容
    private void updatePopActivation() {
        // Does nothing while logged out. The task home page is asked to refresh its data through
        // the bridge, and every other path gets a full reload.
        if (!UserManager.getInstance().isLogin()) return;
        String path = getIntent().getStringExtra("key_string");
        if (ApiUrls.TASK_HOME_PATH.equals(path)) {
            WebBridgeMessenger.refreshData(webView);
        } else {
            if (webView != null)
                webView.reload();
        }
    }

    /**
     * Created on the first toggle and reused on later ones.
     */
    private KRProgressDialog progressDialog2;

    private void toggleLoadingDialog(boolean loading) {
        if (progressDialog2 == null) {
            progressDialog2 = new KRProgressDialog(this);
        }
        if (loading) {
            progressDialog2.show(ClockPatchActivity.this.getString(R.string.subscribe_pay_loading));
        } else {
            progressDialog2.dismiss();
        }
    }

    /**
     * Fetches the account while showing a loading dialog, and the call is bound until the
     * activity's DESTROY event. The balance is saved for bindWeChat2. If transfer_times is exactly
     * "0", a prompt appears whose positive button starts the WeChat rebind in updateCollectIcons.
     * Any other value, including null, goes straight to the transfer confirmation.
     */
    private void cancelLoadingPoll() {
        ApiFactory.newsApi().userAccount()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .compose(RxSchedulers.showAndDismissLoadingDialog(this))
                .subscribe(new ApiSubscriber<UserAccount>(this) {
                    @Override
                    protected void onHandleSuccess(UserAccount account) {
                        balance = account.balance;
                        if ("0".equals(account.transfer_times)) {
                            new KrDialog.Builder()
                                    .content(getString(R.string.clock_wx_bing_tips))
                                    .positiveText(getString(R.string.clock_transfer_continue))
                                    .build().setListener((dialog, which) -> {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    updateCollectIcons();
                                }
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }).showDialog(getSupportFragmentManager());
                        } else {
                            appendPrepageParam(account.balance);
                        }
                    }
                });
    }

    /**
     * The balance is formatted into the confirmation text. Only the positive button calls
     * dismissDeleteDialog, which performs the transfer.
     */
    private void appendPrepageParam(String balance) {
        SensorTracker.pagePopuoBox("page_withdrawcashdialog", "confirm");
        new KrDialog.Builder()
                .content(getString(R.string.clock_wx_transfer, balance))
                .build().setListener((dialog, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                dismissDeleteDialog();
            }
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        }).showDialog(getSupportFragmentManager());
    }

    /**
     * The subscriber receives the whole ApiResponse, so both data.status and msg are available.
     * Success needs non-null data whose status equals "success"; any other reply shows the failure
     * dialog with the server's msg. A failed call skips the default toast and shows a fixed
     * failure message instead.
     */
    private void dismissDeleteDialog() {
        ApiFactory.newsApi().transferAccount()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .map(ResponseFilters.filterCode())
                .compose(RxSchedulers.switchSchedulers())
                .compose(RxSchedulers.showAndDismissLoadingDialog(this))
                .subscribe(new ApiSubscriber<ApiResponse<WXTransfer>>(this) {
                    @Override
                    protected void onHandleSuccess(ApiResponse<WXTransfer> response) {
                        if (response.data != null && "success".equals(response.data.status)) {
                            WXTransferDialog dialog = WXTransferDialog.instance(true, null);
                            // A click on the success dialog refreshes the page through
                            // updatePopActivation.
                            dialog.setOnClickListener(view -> {
                                updatePopActivation();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            });
                            dialog.showDialog(getSupportFragmentManager());
                        } else {
                            WXTransferDialog.instance(false, response.msg).showDialog(getSupportFragmentManager());
                        }
                    }

                    @Override
                    protected boolean isShowToast(Throwable throwable) {
                        return false;
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean toastShow) {
                        ToastUtils.showMessage(ResourceUtils.getString(R.string.clock_transfer_fail));
                    }
                });
    }

    /**
     * Unbinds the user's WeChat account, then starts WeChat login whether the unbind succeeded or
     * failed. The default error toast is suppressed, and the outcome arrives through the
     * WeChatLoginCallback methods below.
     */
    private void updateCollectIcons() {
        ApiFactory.getAccountAPI().unBindWeChat(UserManager.getInstance().getUserId())
                .map(ResponseFilters.filterCode())
                .compose(RxSchedulers.switchSchedulers())
                .compose(RxSchedulers.showAndDismissLoadingDialog(this))
                .subscribe(new ApiSubscriber<ApiResponse>() {
                    @Override
                    protected boolean isShowToast(Throwable throwable) {
                        return false;
                    }

                    @Override
                    protected void onHandleSuccess(ApiResponse response) {
                        WeChatLoginManager.getInstance().wXlogin(ClockPatchActivity.this);
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean toastShow) {
                        WeChatLoginManager.getInstance().wXlogin(ClockPatchActivity.this);
                    }
                });
    }


    @Override
    public void onWeChatSuccess(String code) {
        bindWeChat2(code);
    }

    @Override
    public void onWeChatFailure(String msg) {
        ToastUtils.showMessage(getString(R.string.clock_wx_bing_fail));
    }

    /**
     * Cancelling the WeChat login does nothing, so the transfer stays pending until withdrawal is
     * triggered again.
     */
    @Override
    public void onWeChatCancel() {

    }

    /**
     * Written by cancelLoadingPoll and null until that call succeeds; bindWeChat2 uses it to skip
     * a second account fetch.
     */
    private String balance;

    /**
     * On a successful bind, resumes at the transfer confirmation with the stored balance, or
     * fetches the account again if no balance was stored. On any error it shows a fixed
     * bind-failure message instead of the default toast.
     */
    private void bindWeChat2(String code) {
        ApiFactory.getAccountAPI().bindWeChat(UserManager.getInstance().getUserId(), "YOUR_WECHAT_APP_ID", code)
                .map(ResponseFilters.filterCode())
                .compose(RxSchedulers.switchSchedulers())
                .compose(RxSchedulers.showAndDismissLoadingDialog(this))
                .subscribe(new ApiSubscriber<ApiResponse<UserBindInfo>>(this) {

                    @Override
                    protected boolean isShowToast(Throwable throwable) {
                        return false;
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean toastShow) {
                        ToastUtils.showMessage(ClockPatchActivity.this.getString(R.string.clock_wx_bing_fail));
                    }

                    @Override
                    protected void onHandleSuccess(ApiResponse<UserBindInfo> response) {
                        if (balance != null)
                            appendPrepageParam(balance);
                        else {
                            cancelLoadingPoll();
                        }
                    }
                });
    }
}
