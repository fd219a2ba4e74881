/*
 * Hosts H5 pages in a JS-bridge WebView and connects them to native login, sharing, payment and
 * analytics. start() packs the URL and options into an intent. onCreate first offers the URL to
 * UrlRouter and finishes if a native screen took it. Otherwise initView builds the WebView,
 * installs the navigation client and the bridge handlers, and initData loads the URL. Pages call
 * named bridge handlers to copy text, get a sign, share, configure the header or open payment.
 * Native results come back by reloading the page, calling page handlers or routing. Share and
 * payment data are kept in fields until the share button or payFinish uses them.
 */
package com.ixratia.app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.alipay.sdk.app.PayTask;
import com.ixratia.app.jsbridge.BridgeMessageParser;
import com.ixratia.app.jsbridge.WebBridgeMessenger;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.LoadFrameLayout;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.HeaderButtonInfo;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.ResultEntity;
import com.ixratia.app.entity.Security;
import com.ixratia.app.entity.ShareToWechat;
import com.ixratia.app.entity.subscribe.GoodsDetail;
import com.ixratia.app.entity.subscribe.TradeResult;
import com.ixratia.app.login.LoginLauncher;
import com.ixratia.app.login.thirdparty.WeChatLoginCallback;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.ShareResultListener;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.channel.ShareWX;
import com.ixratia.app.module.detail.article.TimeTracker;
import com.ixratia.app.module.detail.kkcolumn.KKColumnConverter;
import com.ixratia.app.module.detail.kkcolumn.KKColumnModel;
import com.ixratia.app.pay.PayCallback;
import com.ixratia.app.pay.SubscribePayDialog;
import com.ixratia.app.ui.callback.IntentCallback;
import com.ixratia.app.ui.callback.LoadingView;
import com.ixratia.app.ui.callback.WebRouteBridge;
import com.ixratia.app.ui.callback.WebViewDownLoadListener;
import com.ixratia.app.ui.presenter.SimplePresenter;
import com.ixratia.app.utils.AppInfoUtils;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.EncryptUtils;
import com.ixratia.app.utils.H5DebugUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.UrlRouter;
import com.ixratia.app.utils.UriRouter;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.webview.BridgeWebView;
import com.github.lzyzsd.jsbridge.webview.BridgeWebViewClient;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开课相关H5页面WebView
 */
public class KaikeRelatedWebActivity extends SwipeBackActivity implements WeChatLoginCallback, PayCallback, IntentCallback, LoadingView {

    // h5和原生的交互
    private static final String COPY_HANDLER = "copy";
    /**
     * These constants are the handler names pages call through the bridge, and animatePopToDefault
     * registers every one of them. Changing a value breaks any page that still calls the old name.
     */
    private static final String KR_HYBRID_INIT_HANDLER = "krHybridInit";
    private static final String SIGN_HANDLER = "getSign";
    private static final String SHARE_WECHAT_HANDLER = "sonachareToWechat";
    private static final String SWIPE_BACK_HANDLER = "swipeBackEnabled";
    private static final String LOGIN_HANDLER = "login";
    private static final String SHOULD_PAGE_SHARE_HANDLER = "shouldPageShare";

    /**
     * One request code serves both the system file chooser and the picture picker.
     * onActivityResult therefore sends either result to the same pending filePathCallback.
     */
    private static final int REQUEST_CODE_FILE_CHOOSER = 10010;

    /**
     * Extra holding the page URL. onCreate, initData and onNewIntent all read it from the
     * activity's intent.
     */
    public static final String URL_KEY = "url_36kr";
    /**
     * Boolean extra written by the six-argument start(). onCreate reads it from the launching
     * intent.
     */
    public static final String EXTRA_FROM_PUSH = "extra_from_push";
    /**
     * When this extra is true, provideLayoutId turns swipe-back off before the layout is returned.
     */
    public static final String KEY_BG_NEED = "key_bg_need";
    /**
     * 进入页面扩展字段,用于标识不同场景 如替换当前页面
     */
    public static final String KEY_JUMP_TYPE = "type_jump_type";

    /**
     * Stays null until initView creates it through updatePopActivation. This is why onDestroy,
     * intentCallBack and the injection code check it first.
     */
    protected BridgeWebView webView;
    @BindView(R.id.web_rl)
    LoadFrameLayout loadFrameLayout;
    @BindView(R.id.c_back)
    ImageView mBackBtn;
    @BindView(R.id.web_exit)
    ImageView mExitBtn;
    @BindView(R.id.web_title)
    TextView mTitleTv;
    @BindView(R.id.toolbar_shadow)
    View mToolbarShadow;
    @BindView(R.id.web_more)
    ImageView mMoreImg;
    @BindView(R.id.fl_header)
    FrameLayout fl_header;
    @BindView(R.id.ll_header_buttons)
    LinearLayout ll_header_buttons;

    /**
     * Deserialized in onCreate from the "SENSOR_INFO" extra. It is handed to UrlRouter for the
     * launch URL and again for every in-page navigation.
     */
    MediaEventBuilder sensorInfo;

    /**
     * Set in onShowFileChooser and held until onActivityResult delivers the picked files. It is
     * then cleared, so each request is answered only once.
     */
    ValueCallback<Uri[]> filePathCallback;

    private ProgressBar progressBar;
    /**
     * loadingDialog is created in initView and shown or hidden by loading(). payDialog is created
     * on first use and shared by prePay, showLoadingDialog and dismissPayDialog, so hiding one
     * flow's dialog also hides the other's.
     */
    private KRProgressDialog loadingDialog;
    private KRProgressDialog payDialog;
    /**
     * shareTitle is overwritten by every onReceivedTitle call and by GET_JS_INFO events. The more
     * button shares whichever value arrived last.
     */
    private String shareTitle;
    /**
     * The URL from the launching intent, set in initData. It is the share fallback, the default
     * share landing page and the input to UrlRouter.isAD.
     */
    private String originalUrl;
    private String shareDescription;
    private String shareImage;
    /**
     * Holds the raw data string from the page's distributionShare call. Both friend-share handlers
     * return without doing anything until it is non-empty.
     */
    private String shareImageUrl;
    /**
     * The last URL that shouldOverrideUrlLoading did not route away, including non-http URLs sent
     * to the system. It stays null until the first such navigation.
     */
    protected String currentUrl;
    /**
     * Copy of the launching intent taken in initData. The note-callback branch passes it back to
     * setResult.
     */
    private Intent intent;

    /**
     * The only what code urlLoadHandler acts on; msg.obj must hold the URL string to load.
     */
    private static final int MSG_LOAD_URL = 1;
    /**
     * paymentPath and paymentExtra come from the presentPaymentView action, and tradeId comes from
     * the KAIKE_TRADERESULT event. payFinish joins them in order, for example "pay/" + 42 +
     * "?ok=1" gives "pay/42?ok=1".
     */
    private String paymentPath;
    private String paymentExtra;
    private int tradeId;


    /**
     * Delegates to configureSwipeBackLayout. initData2 casts the result to SimplePresenter, so an
     * override must still return one.
     */
    @Override
    protected BasePresenter providePresenter() {
        return configureSwipeBackLayout();
    }


    /**
     * Only URLs starting with "file:" are launched. Empty and other URLs return silently, and
     * unlike start() this path has no double-click guard.
     */
    @Deprecated()
    public static void startLocalWebActivity(Context context, String localUrl) {
        if (TextUtils.isEmpty(localUrl) || !localUrl.startsWith("file:")) {
            return;
        }
        Intent intent = new Intent(context, KaikeRelatedWebActivity.class);
        intent.putExtra(URL_KEY, localUrl);
        context.startActivity(intent);
    }

    /**
     * Each shorter overload forwards with defaults (no push, no start_main, no jump type) until it
     * reaches the six-argument version.
     */
    public static void start(Context context, String url) {
        start(context, url, null);
    }

    public static void start(Context context, String url, MediaEventBuilder sensorInfo) {
        start(context, url, null, sensorInfo);
    }

    public static void start(Context context, String url, String jumpType, MediaEventBuilder sensorInfo) {
        start(context, url, false, false, jumpType, sensorInfo);
    }

    public static void start(Context context, String url, boolean isFromPush, boolean isStartMain, MediaEventBuilder sensorInfo) {
        start(context, url, isFromPush, isStartMain, null, sensorInfo);
    }

    public static void start(Context context, String url, boolean isFromPush, boolean isStartMain, String jumpType, MediaEventBuilder sensorInfo) {
        // Drops the launch if another start happened too recently under the shared "startPage"
        // key, so a double tap opens only one page.
        if (ClickUtils.isFastDoubleClick("startPage")) {
            return;
        }
        Intent intent = new Intent(context, KaikeRelatedWebActivity.class);
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra(URL_KEY, url);
            intent.putExtra(EXTRA_FROM_PUSH, isFromPush);
            intent.putExtra("start_main", isStartMain);
            intent.putExtra(KEY_JUMP_TYPE, jumpType);
            intent.putExtra("SENSOR_INFO", sensorInfo);
            // In replace mode, launched from an instance of this activity, CLEAR_TOP clears
            // activities above an existing instance in the task. If the intent is delivered to
            // that instance, onNewIntent reloads the page there.
            if (ReplaceJumpType.REPLACE.equals(jumpType)) {
                if (context instanceof KaikeRelatedWebActivity) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            }
            context.startActivity(intent);
        } else {
            // An empty URL starts nothing and only shows a toast.
            ToastUtils.showMessage(R.string.news_web_url_empty);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reads both the jump type and the URL from getIntent(), not from the intent parameter.
        // The reload happens only in replace mode and only once the WebView exists.
        if (webView != null && ReplaceJumpType.REPLACE.equals(getIntent().getStringExtra(KEY_JUMP_TYPE))) {
            String url = getIntent().getStringExtra(URL_KEY);
            JSHookAop.loadUrl(webView, url);
            webView.loadUrl(url);
        }
    }

    @Override
    public void prePay(int payWay) {
        // payWay 3 shows the "paying" text and every other value shows the loading text. Both
        // reuse the one payDialog.
        if (payWay != 3) {
            if (payDialog == null) {
                payDialog = new KRProgressDialog(this);
            }
            payDialog.show(getString(R.string.subscribe_pay_loading));
        } else {
            if (payDialog == null) {
                payDialog = new KRProgressDialog(this);
            }
            payDialog.show(getString(R.string.subscribe_paying));
        }
    }

    @Override
    public void preFinish(int payWay) {
        // Closes the dialog prePay opened, whatever the payment method.
        dismissPayDialog();
    }

    @Override
    public void payFinish(boolean success, String message, ResultEntity entity) {
        StringBuilder sb = new StringBuilder();
        sb.append(paymentPath);
        sb.append(tradeId);
        sb.append(paymentExtra);
        // The redirect is the concatenation of paymentPath, tradeId and paymentExtra. It is routed
        // only on success, while the message toast is shown in every case.
        String redirectPath = sb.toString();
        if (success && StringUtils.notEmpty(redirectPath)) {
            UriRouter.router(this, redirectPath);
        }
        ToastUtils.showMessage(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String url = intent.getStringExtra(URL_KEY);
        boolean isFromPush = intent.getBooleanExtra(EXTRA_FROM_PUSH, false);
        boolean isStartMain = intent.getBooleanExtra("start_main", false);
        sensorInfo = (MediaEventBuilder) intent.getSerializableExtra("SENSOR_INFO");
        // The launch URL is offered to native routing before the page is built. If a native screen
        // handles it, start_main is removed from the intent and this activity finishes without
        // loading anything.
        boolean isHandled = UrlRouter.urlHandler(this, url, isStartMain, sensorInfo);
        if (isHandled) {
            intent.removeExtra("start_main");
            finish();
        } else {
            // A read event is tracked only when sensorInfo carries a non-empty media source.
            // Content type is "otherH5" and the content id is the launch URL.
            if (sensorInfo != null && StringUtils.notEmpty(sensorInfo.mediaSource)) {
                MediaEventBuilder builder = MediaEventBuilder.onlySource(sensorInfo.mediaSource);
                builder.setMedia_event_value(sensorInfo.mediaEventValue);
                builder.setMedia_content_type("otherH5");
                builder.setMedia_content_id(url);
                SensorTracker.trackMediaRead(builder);
            }
        }
        // super.onCreate runs last on both paths because the framework requires it even for an
        // activity that is already finishing.
        super.onCreate(savedInstanceState);
    }

    @Override
    public int provideLayoutId() {
        // Also disables swipe-back as a side effect when KEY_BG_NEED is set on the intent.
        if (getIntent().getBooleanExtra(KEY_BG_NEED, false)) {
            setSwipeBackEnabled(false);
        }
        return R.layout.activity_kaike_related_web;
    }

    /**
     * Despite its name, this only builds the presenter returned by providePresenter.
     */
    protected SimplePresenter configureSwipeBackLayout() {
        return new SimplePresenter();
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        ((SimplePresenter) presenter).start();
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent before destroy() is called. Clearing
        // urlLoadHandler afterwards drops any pending return-URL loads and share-info injections
        // so they cannot reach a destroyed WebView.
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
        urlLoadHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Called both by the base class and by loading(false). It only dismisses loadingDialog.
     */
    @Override
    protected void onRelease() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Factory for the WebView. initView calls it only while webView is null, so a subclass can
     * supply its own BridgeWebView.
     */
    protected BridgeWebView updatePopActivation() {
        return new BridgeWebView(this);
    }

    @Override
    public void initView() {
        // The WebView is created and configured only once. The rest of initView, including the
        // client and handler setup in animatePopToDefault, runs on every call.
        if (webView == null) {
            webView = updatePopActivation();
            setupWebView(webView);
        }
        loadFrameLayout.setContentView(webView);
        // 各类适配一把
        animatePopToDefault();

        // Third-party cookie acceptance exists from API 21, hence the version check. Any failure
        // from CookieManager is ignored and the page loads without that setting.
        if (AppInfoUtils.isLollipop()) {
            try {
                CookieManager cookieManager = CookieManager.getInstance();
                if (cookieManager != null) {
                    cookieManager.setAcceptThirdPartyCookies(webView, true);
                }
            } catch (Exception ignored) {
            }
        }

        loadingDialog = new KRProgressDialog(this);
        if (mBackBtn != null) {
            // Routes the header back button to the same history-or-finish logic as the hardware
            // back key and records the click for analytics.
            mBackBtn.setOnClickListener(this::onCompanyBackClick);
        }
    }

    private void onCompanyBackClick(View view) {
        intentCallBack();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Installs the navigation client and every bridge handler on the current webView. It must run
     * after the WebView exists and before initData loads the first URL, so early page calls find
     * their handlers.
     */
    protected void animatePopToDefault() {
        webView.setWebViewClient(new BridgeWebViewClient(webView) {

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                // Always resends form data, so reloading a page reached by a POST does not stall.
                // The WebView default is not to resend.
                resend.sendToTarget();
            }

            @Override
            public void onLoadResource(WebView web, String url) {
                // Resource loads whose URL contains this fixed string skip the superclass
                // callback; all other resources go through it.
                if (url.contains("sinaweibo://browser?url=http%3A%2F%2Fservice.weibo.com")) {
                    return;
                }
                super.onLoadResource(web, url);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // In replace mode the history is cleared after every update. canGoBack then stays
                // false, and back finishes the activity instead of returning to an earlier page.
                if (ReplaceJumpType.REPLACE.equals(getIntent().getStringExtra(KEY_JUMP_TYPE))) {
                    view.clearHistory();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Navigation checks run in a fixed order: finishing activity, bridge URLs, blank
                // URLs, payment page, note login callback, native routing, login pages, then the
                // scheme split. Each earlier check returns before the later ones are tried.
                if (isFinishing()) {
                    return true;
                }

                // BridgeWebViewClient consumes the URLs it uses to carry bridge messages. They are
                // checked first so they never reach routing or the system.
                if (super.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }

                if (TextUtils.isEmpty(url) || "about:blank".equals(url)) {
                    return true;
                }
                if (url.contains("https://mclient.alipay.com")) {
                    // The payment SDK tries to take over its H5 checkout URL. If it does not, the
                    // WebView loads the URL itself, and true is returned either way. The SDK's
                    // callback hands any return URL to handlePayResult.
                    boolean result = new PayTask(KaikeRelatedWebActivity.this).payInterceptorWithUrl(url, true, resultEntity -> {
                        handlePayResult(resultEntity);
                    });

                    if (!result) {
                        JSHookAop.loadUrl(view, url);
                        view.loadUrl(url);
                    }
                    return true;
                } else if (url.contains("https://note.youdao.com/login/acc/callback") && url.contains("code")) {
                    // Takes everything after the last '=' in the whole URL. For example
                    // ".../callback?state=s&code=abc" gives "abc". The value is committed
                    // synchronously under a fixed preferences key before result 101 is set and the
                    // activity finishes.
                    String code = url.substring(url.lastIndexOf("=") + 1);
                    SharedPrefs.get().put("you_dao_code", code).commit();
                    setResult(101, intent);
                    finishActivity();
                    return true;
                }

                boolean fromAD = UrlRouter.isAD(originalUrl);
                // fromAD fills the argument slot where onCreate passes start_main. If a page
                // opened from an ad routes natively before any navigation was kept (currentUrl
                // empty), the activity finishes rather than staying on the first page.
                boolean ishandled = UrlRouter.urlHandler(KaikeRelatedWebActivity.this, url, fromAD, sensorInfo);
                // 当做详情直接用就结束
                if (ishandled) {
                    if (fromAD && StringUtils.isEmpty(currentUrl)) {
                        finishActivity();
                    }
                    return true;
                }

                // Recorded before the scheme split, so a URL later handed to the system still
                // becomes currentUrl and is what the more button shares.
                currentUrl = url;
                String scheme = Uri.parse(url).getScheme();
                if (scheme != null && (scheme.startsWith("http") || scheme.startsWith("https"))) {
                    // Login pages load in the WebView only when the user is already logged in.
                    // Otherwise the native login opens and the page navigation is cancelled.
                    if (!TextUtils.isEmpty(url) && (url.contains("/user/login?") || url.contains("passport.36kr.com"))) {
                        if (UserManager.getInstance().isLogin()) {
                            return false;
                        }
                        LoginLauncher.start(KaikeRelatedWebActivity.this);
                        return true;
                    }
                    // 其他的http://开头的请求，交给webview加载
                    return false;
                } else { // 非http开头的，交给系统处理
                    try {
                        // Non-http URLs go to whatever app handles ACTION_VIEW. If none exists,
                        // the exception is swallowed and the navigation is still cancelled unless
                        // H5DebugUtils accepts the URL.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception ignored) {
                    }
                    if (H5DebugUtils.isH5DebugDev(url)) {
                        return false;
                    }
                    return true;
                }
            }

            private void handlePayResult(com.alipay.sdk.util.H5PayResultModel resultEntity) {
                // Only a non-empty return URL is loaded. It goes through urlLoadHandler, which was
                // created on the main thread, so the WebView is touched there.
                if (!TextUtils.isEmpty(resultEntity.getReturnUrl())) {
                    Message message = new Message();
                    message.what = MSG_LOAD_URL;
                    message.obj = resultEntity.getReturnUrl();
                    urlLoadHandler.sendMessage(message);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Runs after every page load, so each new page's share data is read again.
                injectWeixinShareInfo();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The error view is shown only when the device is offline. Other load errors are
                // left to the WebView's own page.
                if (!NetworkUtils.isAvailable()) {
                    loadFrameLayout.setErrorView("网络异常，点击屏幕重新加载", R.drawable.img_nonetwork_default);
                    loadFrameLayout.bind(1);
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        // The more button starts hidden and only appears when a page calls shouldPageShare with
        // "true".
        mMoreImg.setVisibility(View.GONE);
        // 处理h5和原生的交互
        new WebBridgeMessenger()
                .init()
                .addHandler(COPY_HANDLER, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction cbf) {
                        // Empty data does nothing. Otherwise the toast and the copyHandler call to
                        // the page happen even when "content" is missing, and only a non-empty
                        // content string is copied.
                        if (!TextUtils.isEmpty(data)) {
                            String content = JsonUtils.parseStrValue(data, "content") ;
                            if (!TextUtils.isEmpty(content)) {
                                ClickUtils.copyToClipBoard(KrApplication.getBaseApplication(),content);
                            }
                            ToastUtils.showMessage(R.string.uo_share_copy_link);
                            webView.callHandler("copyHandler", null, new CallBackFunction() {
                                @Override
                                public void onCallBack(String s) {

                                }
                            });
                        }
                    }
                })
                .addHandler(KR_HYBRID_INIT_HANDLER, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction callBackFunction) {
                        // 通知h5初始化成功
                        webView.callHandler("krHybridInitHandler", null, new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {

                            }
                        });
                    }
                })
                .addHandler(SIGN_HANDLER, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction callBackFunction) {
                        // Pages whose current URL fails WebActivity.isKrHost get no reply at all.
                        if (!WebActivity.isKrHost(webView.getUrl())) {
                            return;
                        }
                        Security security = new Security();
                        // Timestamp in whole seconds; for example 12345678 ms becomes "12345". The
                        // same string is signed, and both are sent as JSON to the page's
                        // getSignHandler.
                        security.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                        security.sign = EncryptUtils.getSign(security.timestamp);
                        webView.callHandler("getSignHandler", JsonUtils.toJson(security), new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {

                            }
                        });
                    }
                })
                .addHandler(SHARE_WECHAT_HANDLER, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction callBackFunction) {
                        if (!TextUtils.isEmpty(data)) {
                            ShareToWechat shareToWechat = JsonUtils.parseJson(data, ShareToWechat.class);
                            if (shareToWechat != null) {
                                if (shareToWechat.title == null) shareToWechat.title = "";
                                // Types 1 and 2 pass through unchanged, and any other type becomes
                                // -1 before directShare.
                                int shareType = -1;
                                switch (shareToWechat.type) {
                                    case 1:
                                        shareType = 1;
                                        break;
                                    case 2:
                                        shareType = 2;
                                        break;
                                }
                                String title;
                                // A fixed brand suffix is appended unless the title already
                                // contains it with or without a space before it, so page titles
                                // are not double-tagged. A null title becomes "" first, so the
                                // suffix alone is used.
                                if (shareToWechat.title.contains("| 36氪") || shareToWechat.title.contains("|36氪")) {
                                    title = shareToWechat.title;
                                } else {
                                    title = shareToWechat.title + " | 36氪 ";
                                }
                                ShareEntity mShareEntity = new ShareEntity.ShareBuilder().title(title).description(shareToWechat.description).url(shareToWechat.url).imgUrl(shareToWechat.image).from(22).id(title).build();
                                ShareHandlerActivity.directShare(KaikeRelatedWebActivity.this, mShareEntity, shareType);
                                // Tracking labels the share by whether the URL contains a fixed
                                // domain. A null URL is tracked under the other label.
                                if (shareToWechat.url != null && shareToWechat.url.contains("36kr.com")) {
                                    SensorTracker.trackMediaShareClick("36krH5",
                                            "contentdetails_top", shareToWechat.url);
                                } else {
                                    SensorTracker.trackMediaShareClick("otherH5",
                                            "contentdetails_top", shareToWechat.url);
                                }
                            }
                        }
                    }
                })
                .addHandler(SWIPE_BACK_HANDLER, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction callBackFunction) {
                        // Only the exact strings "true" and "false" change swipe-back; anything
                        // else leaves it as it is.
                        if ("true".equals(data)) {
                            setSwipeBackEnabled(true);
                        } else if ("false".equals(data)) {
                            setSwipeBackEnabled(false);
                        }
                    }
                })
                .addHandler(LOGIN_HANDLER, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction callBackFunction) {
                        UserManager.getInstance().goLogin(KaikeRelatedWebActivity.this);
                    }
                })
                .addHandler(SHOULD_PAGE_SHARE_HANDLER, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction callBackFunction) {
                        if (mMoreImg != null) {
                            // Any data other than the exact string "true" hides the button.
                            mMoreImg.setVisibility(TextUtils.equals(data, "true") ? View.VISIBLE : View.GONE);
                        }
                    }
                })
                .addHandler("react", new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction callBackFunction) {
                        // react路由优先处理
                        String route = BridgeMessageParser.route(data);
                        // A route the page supplies wins. If UriRouter handles it, the action
                        // field in the same message is ignored.
                        if (UriRouter.router(KaikeRelatedWebActivity.this, route)) {
                            return;
                        }
                        String action = BridgeMessageParser.action(data);
                        if (StringUtils.isEmpty(action)) {
                            return;
                        }
                        switch (action) {
                            case "setHeader":
                                // 设置页面顶部导航栏属性
                                JSONObject jsonObject = BridgeMessageParser.paramJSON(data);
                                // A false or missing visibility hides the header and stops. The
                                // title is replaced only by a non-empty value, so an empty one
                                // keeps the previous title.
                                boolean isVisibility = jsonObject.optBoolean("visibility");
                                fl_header.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
                                if (!isVisibility) {
                                    return;
                                }

                                String title = jsonObject.optString("title");
                                if (StringUtils.notEmpty(title)) {
                                    mTitleTv.setText(title);
                                }

                                try {
                                    // getJSONArray throws if "buttons" is absent, and the catch
                                    // leaves the current buttons in place. An empty parsed list
                                    // also returns before removeAllViews, so buttons are rebuilt
                                    // only when at least one entry arrives.
                                    String buttons = jsonObject.getJSONArray("buttons").toString();
                                    List<HeaderButtonInfo> buttonInfo = JsonUtils.parseJson(buttons, new TypeToken<ArrayList<HeaderButtonInfo>>() {}.getType());
                                    if (StringUtils.isEmpty(buttonInfo)) {
                                        return;
                                    }
                                    ll_header_buttons.removeAllViews();
                                    for (HeaderButtonInfo button : buttonInfo) {
                                        // Only "text" and "icon" entries produce views; other
                                        // types are skipped. Each button's click calls the page
                                        // handler whose name is in clickEvent.
                                        switch (button.type) {
                                            case "text":
                                                TextView textView = new TextView(KaikeRelatedWebActivity.this);
                                                textView.setTextColor(ResourceUtils.getColor(KaikeRelatedWebActivity.this, R.color.C_262626_FFFFFF));
                                                textView.setPadding(ResourceUtils.dp(12), 0, 0, 0);
                                                textView.setTextSize(15);
                                                textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                                textView.setGravity(Gravity.CENTER);
                                                textView.setText(button.text);
                                                textView.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        webView.callHandler(button.clickEvent, null, null);
                                                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                                    }
                                                });
                                                ll_header_buttons.addView(textView);
                                                break;
                                            case "icon":
                                                ImageView imageView = new ImageView(KaikeRelatedWebActivity.this);
                                                imageView.setLayoutParams(new ViewGroup.LayoutParams(ResourceUtils.dp(36), ResourceUtils.dp(24)));
                                                imageView.setPadding(ResourceUtils.dp(12), 0, 0, 0);
                                                imageView.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        webView.callHandler(button.clickEvent, null, null);
                                                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                                    }
                                                });
                                                if (StringUtils.notEmpty(button.iconLocal)) {
                                                    // A known local icon name wins. An unknown iconLocal
                                                    // leaves the image empty, and remote URLs are used
                                                    // only when iconLocal is empty and at least two URLs
                                                    // are given.
                                                    switch (button.iconLocal) {
                                                        case "shareIcon":
                                                            imageView.setImageResource(R.drawable.ic_share_light);
                                                            break;
                                                        case "moreIcon":
                                                            imageView.setImageResource(R.drawable.ic_nav_more);
                                                            break;
                                                    }
                                                } else if (button.iconUrl != null && button.iconUrl.length >= 2) {
                                                    try {
                                                        /*
                                                        * 约定下标为0，为正常模式的图标
                                                        * 约定下标为1，为暗模式的图标
                                                        * */
                                                        String iconUrl = DarkModeUtils.isAppDarkMode() ? button.iconUrl[1] : button.iconUrl[0];
                                                        ImageLoader.instance().disImage(KaikeRelatedWebActivity.this, iconUrl, imageView);
                                                    } catch (Exception ignored) {
                                                    }
                                                }
                                                ll_header_buttons.addView(imageView);
                                                break;
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "back":
                                // Finishes directly without consulting WebView history, unlike the
                                // back button.
                                finish();
                                break;
                            case "share":
                                // 分享
                                JSONObject shareJsonObject = BridgeMessageParser.paramJSON(data);
                                JSONArray channels = shareJsonObject.optJSONArray("channels");
                                JSONObject shareInfo = shareJsonObject.optJSONObject("shareInfo");
                                // This local shareTitle shadows the field, so a page-driven share
                                // does not change what the more button shares later. An empty
                                // landPage falls back to the launch URL, and the share id is
                                // always the launch URL.
                                String shareTitle = shareInfo.optString("title");
                                String subTitle = shareInfo.optString("subTitle");
                                String imgUrl = shareInfo.optString("imageUrl");
                                String landPage = shareInfo.optString("landPage");

                                String url = TextUtils.isEmpty(landPage) ? originalUrl : landPage;
                                ShareEntity shareEntity = new ShareEntity.ShareBuilder().from(29).imgUrl(imgUrl).title(shareTitle)
                                        .id(originalUrl).description(subTitle).url(url).build();
                                ArrayList<String> list = null;
                                if (channels != null) {
                                    list = JsonUtils.parseJson(channels.toString(), new TypeToken<ArrayList<String>>() {}.getType());
                                }
                                ShareHandlerActivity.start(KaikeRelatedWebActivity.this, shareEntity, list);
                                break;
                            case "login":
                                // Starts native login with request code 7007.
                                LoginLauncher.start(KaikeRelatedWebActivity.this, 7007);
                                break;
                            case "loadingFinish":
                                // 页面加载完成之后打开埋点
                                isEntitySaved();
                                break;
                            case "presentPaymentView":
                                // paramJSON is parsed three times from the same data. path and
                                // extra are stored for payFinish before the dialog opens, and the
                                // click is tracked first.
                                JSONObject paymentData = BridgeMessageParser.paramJSON(data).optJSONObject("data");
                                GoodsDetail goodsDetail = JsonUtils.parseJson(paymentData.toString(), new TypeToken<GoodsDetail>() {}.getType());
                                paymentPath = BridgeMessageParser.paramJSON(data).optString("path");
                                paymentExtra = BridgeMessageParser.paramJSON(data).optString("extra");
                                SensorTracker.trackClick("click_join_now");
                                showSubscribePayDialog(goodsDetail);
                                break;
                            case "appTrack":
                                // The raw message is passed to the tracker unparsed.
                                SensorTracker.appTrack(data);
                                break;
                        }

                    }
                })
                .build(webView);


        webView.registerHandler("distributionShare", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The raw data string is kept as the image URL for the two friend-share handlers
                // below.
                shareImageUrl = data;
            }
        });

        webView.registerHandler("distributionShareFriend", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (TextUtils.isEmpty(shareImageUrl)) {
                    return;
                }
                showLoadingDialog(true);
                // Channel 1 and, below, channel 2 share the stored image. The loading dialog stays
                // up until the share listener reports back; onResume also hides it.
                new ShareWX(KaikeRelatedWebActivity.this, 1).setListener(new ShareResultListener() {
                    @Override
                    public void onShare(int from, int errorCode) {
                        showLoadingDialog(false);
                    }
                }).shareWXImage(shareImageUrl);
            }
        });
        webView.registerHandler("distributionShareFriends", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (TextUtils.isEmpty(shareImageUrl)) {
                    return;
                }
                showLoadingDialog(true);
                new ShareWX(KaikeRelatedWebActivity.this, 2).setListener(new ShareResultListener() {
                    @Override
                    public void onShare(int from, int errorCode) {
                        showLoadingDialog(false);
                    }
                }).shareWXImage(shareImageUrl);
            }
        });
    }

    //webview加载
    Handler urlLoadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_LOAD_URL) {
                // A missing or empty URL in msg.obj is dropped without loading.
                if (TextUtils.isEmpty((String) msg.obj)) return;
                //支付宝支付完成后，加载回调地址
                String url = (String) msg.obj;
                JSHookAop.loadUrl(webView, url);
                webView.loadUrl(url);
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(MessageEvent event) {
        if (event == null) return;
        // EventBus delivers on the main thread. Login success reloads only if the user is really
        // logged in, and share refresh always reloads.
        switch (event.MessageEventCode) {
            case MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL:
                if (UserManager.getInstance().isLogin()) {
                    getFloatLocation();
                }
                break;
            case MessageEventCode.SHARE_REFRESH:
                getFloatLocation();
                break;
            case MessageEventCode.GET_JS_INFO:
                String values = (String) event.values;
                // The string "undefined" and empty values are ignored. Title and description fall
                // back to the shareTitle and shareDesc keys when the first key is empty, while
                // imgUrl has no fallback.
                if ("undefined".equals(values) || StringUtils.isEmpty(values)) {
                    return;
                }
                shareTitle = JsonUtils.parseStrValue(values, "title");
                if (TextUtils.isEmpty(shareTitle)) {
                    shareTitle = JsonUtils.parseStrValue(values, "shareTitle");
                }
                shareDescription = JsonUtils.parseStrValue(values, "desc");
                if (TextUtils.isEmpty(shareDescription)) {
                    shareDescription = JsonUtils.parseStrValue(values, "shareDesc");
                }
                shareImage = JsonUtils.parseStrValue(values, "imgUrl");
                break;
            case MessageEventCode.KAIKE_TRADERESULT:
                // Must arrive before payFinish for the redirect to carry this id; otherwise
                // payFinish uses the previous value, or 0.
                tradeId = ((TradeResult) event.values).getId();
                break;
        }
    }

    private void setupWebView(BridgeWebView webView) {
        // Analytics are attached before any other setting. The user agent becomes the app string,
        // a space, then the WebView default, for example "App/1 Mozilla/5.0 ...".
        SensorTracker.injectWebView(webView);
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        webView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setDisplayZoomControls(false);

        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setJavaScriptEnabled(true);
        //是否使用广泛视图端口
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes every page load go to the network, even though app cache, DOM
        // storage and databases stay enabled.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        // 启用数据库
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBlockNetworkImage(false);
        mWebSettings.setUserAgentString(ClickUtils.getUA(this) + " " + mWebSettings.getUserAgentString());

        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setSaveFormData(true);
        mWebSettings.setGeolocationEnabled(true);
        // Geolocation data is stored under this fixed path inside the app's own data directory.
        mWebSettings.setGeolocationDatabasePath("/data/data/com.ixratia.app/databases/");
        if (AppInfoUtils.isLollipop()) {
            allowMixedContent(mWebSettings);
        }
        // Images load automatically only when isKitkat() is true.
        mWebSettings.setLoadsImagesAutomatically(AppInfoUtils.isKitkat());
        mWebSettings.setSavePassword(false);

        // These three names are JavaScript interfaces some older system WebViews expose by
        // default; they are removed before the app adds its own.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");

        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        webView.requestFocus();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setDownloadListener(new WebViewDownLoadListener(this, this));
        webView.setWebChromeClient(new WebChromeClientImpl());

        // The name "kr36" must match the object the injected script in injectWeixinShareInfo
        // calls.
        webView.addJavascriptInterface(new WebRouteBridge(this), "kr36");
    }

    private void enableWebDebugging() {
        BridgeWebView.setWebContentsDebuggingEnabled(true);
    }

    private void allowMixedContent(final WebSettings webSettings) {
        // Allows mixed http and https content in compatibility mode. The caller checks the API
        // level first.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    public void showLoadingDialog(boolean isShow) {
        // Uses the same payDialog as payments, with no message text.
        if (payDialog == null) {
            payDialog = new KRProgressDialog(this);
        }
        if (isShow) {
            payDialog.show();
        } else {
            payDialog.dismiss();
        }
    }


    @Override
    public void initData() {
        intent = getIntent();
        originalUrl = intent.getStringExtra(URL_KEY);
        // A missing URL finishes the activity before anything is loaded.
        if (TextUtils.isEmpty(originalUrl)) {
            finish();
            return;
        }
        loadFrameLayout.bindWebView(0);
        mToolbarShadow.setVisibility(View.GONE);
        JSHookAop.loadUrl(webView, originalUrl);
        webView.loadUrl(originalUrl);
        if (!NetworkUtils.isAvailable()) {
            // After 500 ms the network is checked again. If it came back in the meantime the toast
            // blames the server; otherwise it reports the network.
            loadFrameLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String errorMessage = NetworkUtils.isAvailable() ? "服务器好像失联了" : "网络异常，点击屏幕重新加载";
                    ToastUtils.showMessage(errorMessage);
                }
            }, 500);
        }
    }

    private void injectWeixinShareInfo() {
        if (webView == null) {
            return;
        }
        // Posted rather than run inline so it executes after the current client callback. webView
        // is checked again in case it was torn down meanwhile.
        urlLoadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (webView == null) {
                    return;
                }
                // Passes window.WEIXINSHARE as a JSON string into the kr36 interface's
                // loadWeixinShareInfo.
                String urlStr = "javascript:(function(){window.kr36.loadWeixinShareInfo(JSON.stringify(window.WEIXINSHARE))})()";
                JSHookAop.loadUrl(webView, urlStr);
                webView.loadUrl(urlStr);
            }
        });
    }

    @Override
    public void loading(boolean show) {
        if (show) {
            // Hiding goes through onRelease so both paths dismiss the same loadingDialog.
            loadingDialog.show();
        } else {
            onRelease();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_FILE_CHOOSER:
                if (null != filePathCallback) {
                    // parseResult turns a cancelled or empty result into null, which still answers
                    // the pending WebView request. The callback is then cleared so a later chooser
                    // starts clean.
                    filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                    filePathCallback = null;
                }
                break;
        }
    }

    @Override
    public void intentCallBack() {
        // Goes back in page history when possible, otherwise finishes. Nothing happens while
        // webView is null.
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    @OnClick({R.id.c_back, R.id.web_exit, R.id.web_more})
    @Optional
    public void click(View view) {
        switch (view.getId()) {
            case R.id.c_back:
                intentCallBack();
                break;
            case R.id.web_exit:
                finish();
                break;
            case R.id.web_more:
                String shareUrl;
                // Shares the last kept navigation URL, or the launch URL before any navigation,
                // together with the latest title, description and image fields.
                if (TextUtils.isEmpty(currentUrl)) {
                    shareUrl = originalUrl;
                } else {
                    shareUrl = currentUrl;
                }
                ShareEntity mShareEntity = new ShareEntity.ShareBuilder()
                        .title(shareTitle)
                        .description(shareDescription)
                        .imgUrl(shareImage)
                        .id(shareUrl)
                        .from(22)
                        .url(shareUrl)
                        .isTop(true).rawTitle(shareTitle)
                        .content(shareUrl)
                        .build();
                ShareHandlerActivity.start(KaikeRelatedWebActivity.this, mShareEntity);
                if (shareUrl.contains("36kr.com")) {
                    SensorTracker.trackMediaShareClick("36krH5",
                            "contentdetails_top", shareUrl);
                } else {
                    SensorTracker.trackMediaShareClick("otherH5",
                            "contentdetails_top", shareUrl);
                }
                break;
        }
    }

    @Override
    public void onWeChatCancel() {
        // Tells the page a WeChat action was cancelled by calling its shareToWechatHandler with no
        // data.
        webView.callHandler("shareToWechatHandler", null, new CallBackFunction() {
            @Override
            public void onCallBack(String s) {
            }
        });
    }

    protected void getFloatLocation() {
        if (webView != null) {
            // Reloads the current page so it reflects a new login or share state.
            webView.reload();
        }
    }

    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent event) {
        // The back key is always consumed here, so the system never finishes the activity on its
        // own.
        if (keyCoder == KeyEvent.KEYCODE_BACK) { // 获取手机返回键，点击时webview返回
            intentCallBack();
            // 返回键已处理，屏蔽父类的默认行为
            return true;
        }
        return super.onKeyDown(keyCoder, event);
    }


    private void finishActivity() {
        finish();
    }


    @Override
    public void onPause() {
        // WebView pause and resume follow the activity's. onResume also closes payDialog, covering
        // shares or payments that return without a callback.
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        showLoadingDialog(false);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape turns fullscreen on and portrait turns it off. This runs only when the
        // activity handles orientation changes itself rather than being recreated.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE://横屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT://竖屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    private void showSubscribePayDialog(GoodsDetail goodsDetail) {
        // The page's GoodsDetail is converted to a column model. The dialog fetches the balance
        // before showing, and this activity is passed to it.
        KKColumnModel kkColumnModel = KKColumnConverter.initData(goodsDetail);
        SubscribePayDialog.instance().getBalanceAndShow(this, kkColumnModel);
    }

    private void dismissPayDialog() {
        if (payDialog != null) {
            payDialog.dismiss();
        }
    }

    protected void isEntitySaved() {
        // Once the frame already shows content, later loadingFinish calls neither rebind nor
        // re-track.
        if (loadFrameLayout.isContent()) {
            return;
        }
        loadFrameLayout.bindWebView(3);
        TimeTracker.getInstance().track("onLoadingFinished");
    }


    /**
     * Handles fullscreen video by swapping a custom view in for the WebView, and also covers
     * titles, location prompts and file choosing. Only one custom view exists at a time; a second
     * request is refused at once through its callback.
     */
    protected class WebChromeClientImpl extends WebChromeClient {
        private WebChromeClient.CustomViewCallback customViewCallback;
        private View customView;

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            customView = view;
            loadFrameLayout.addView(view);
            customViewCallback = callback;
            webView.setVisibility(View.GONE);
            // The WebView is hidden while the custom view covers the frame, and the screen is
            // forced to landscape.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {
            // The WebView is made visible even when no custom view was shown. Hiding one restores
            // portrait after telling the callback the view is gone.
            webView.setVisibility(View.VISIBLE);
            if (customView == null) {
                return;
            }
            customView.setVisibility(View.GONE);
            loadFrameLayout.removeView(customView);
            customViewCallback.onCustomViewHidden();
            customView = null;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.onHideCustomView();
        }

        @Override
        public void onProgressChanged(WebView view, int arg1) {
            super.onProgressChanged(view, arg1);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Every title updates shareTitle. The exit button shows only when history can go back,
            // and an empty title clears the text view and returns before setTitle.
            shareTitle = title;
            if (mExitBtn != null) {
                mExitBtn.setVisibility(view.canGoBack() ? View.VISIBLE : View.INVISIBLE);
            }
            if (mTitleTv != null) {
                if (TextUtils.isEmpty(title)) {
                    mTitleTv.setText("");
                    return;
                } else if (title != null && !view.getUrl().contains(title)) {
                    mTitleTv.setText(title);
                }
            }
            setTitle(title);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, android.webkit.GeolocationPermissions.Callback callback) {
            // The dialog can't be cancelled, so the page always gets an answer. retain is false,
            // so the origin is asked again next time.
            new AlertDialog.Builder(KaikeRelatedWebActivity.this)
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton("允许", (dialog, which) -> callback.invoke(origin, true, false))
                    .setNegativeButton("拒绝", (dialog, which) -> callback.invoke(origin, false, false))
                    .setCancelable(false)
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // The callback is stored before any branch, so every path, including the picture
            // picker, answers it in onActivityResult.
            KaikeRelatedWebActivity.this.filePathCallback = filePathCallback;
            if (acceptsImageType(fileChooserParams.getAcceptTypes())) {
                return true;
            }
            // Uses the WebView's own chooser intent when an app can handle it. Otherwise it falls
            // back to a generic openable-content picker.
            if (fileChooserParams.createIntent().resolveActivity(getPackageManager()) != null) {
                startActivityForResult(fileChooserParams.createIntent(), REQUEST_CODE_FILE_CHOOSER);
            } else {
                startActivityForResult(createFileChooserIntent(null), REQUEST_CODE_FILE_CHOOSER);
            }
            return true;
        }

        private boolean acceptsImageType(String... acceptTypes) {
            if (acceptTypes != null && acceptTypes.length == 1 && "image/*".equals(acceptTypes[0])) {
                PictureActivity.startPictureNoCrop(KaikeRelatedWebActivity.this, REQUEST_CODE_FILE_CHOOSER);
                return true;
            }
            return false;
        }

        private Intent createFileChooserIntent(String acceptType) {
            final String type = StringUtils.isEmpty(acceptType)  ? "*/*" : acceptType;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(type);
            return intent;
        }


    }

    /**
     * SOURCE retention: only the string constant exists at runtime. Its value "replace" is what
     * start, onNewIntent and doUpdateVisitedHistory compare against.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReplaceJumpType {
        String REPLACE = "replace";
    }


}
