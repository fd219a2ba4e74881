/*
 * Hosts a live-broadcast web page in a bridge-enabled WebView and connects it to native login,
 * payment, sharing, following, analytics and full-screen video. The static start method stores the
 * page source and packs the URL and analytics data into the intent. onCreate may hand the URL to
 * UrlRouter and finish before any layout exists; otherwise initView builds and configures the
 * WebView, installs the WebViewClient and the JS handlers, and initData loads the URL. Page script
 * reaches native code through named bridge handlers, most through the "react" handler, which
 * dispatches on an action string, while native code calls back into the page with callHandler.
 * Fields such as followId, followStatus, lastTrackedTime, paySuccessRoute and the share fields are
 * written by bridge messages, events and lifecycle callbacks, and are read later by the back
 * dialog, the share button and payment completion.
 */
package com.ixratia.app.ui.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.ixratia.app.R;
import com.ixratia.app.jsbridge.BridgeMessageParser;
import com.ixratia.app.jsbridge.WebBridgeMessenger;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.LoadFrameLayout;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.FollowEventEntity;
import com.ixratia.app.entity.HeaderButtonInfo;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.ResultEntity;
import com.ixratia.app.entity.Security;
import com.ixratia.app.entity.ShareToWechat;
import com.ixratia.app.entity.subscribe.GoodsDetail;
import com.ixratia.app.login.LoginLauncher;
import com.ixratia.app.login.thirdparty.WeChatLoginCallback;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.common.FollowPresenter;
import com.ixratia.app.module.common.FollowView;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.bean.MiniProgramEntity;
import com.ixratia.app.module.common.share.bean.PosterEntity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.channel.ShareWX;
import com.ixratia.app.module.detail.article.TimeTracker;
import com.ixratia.app.module.detail.kkcolumn.KKColumnConverter;
import com.ixratia.app.module.detail.kkcolumn.KKColumnModel;
import com.ixratia.app.module.detail.scoretask.ScoreTaskPresenter;
import com.ixratia.app.module.detail.scoretask.ScoreTaskView;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.pay.PayCallback;
import com.ixratia.app.pay.SubscribePayDialog;
import com.ixratia.app.ui.PictureActivity;
import com.ixratia.app.ui.WebActivity;
import com.ixratia.app.ui.callback.IntentCallback;
import com.ixratia.app.ui.callback.TopThemeView;
import com.ixratia.app.ui.callback.WebRouteBridge;
import com.ixratia.app.ui.callback.WebViewDownLoadListener;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.ui.dialog.SavePosterDialog;
import com.ixratia.app.ui.presenter.LiveThemePresenter;
import com.ixratia.app.utils.AppInfoUtils;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.DeviceUtils;
import com.ixratia.app.utils.EncryptUtils;
import com.ixratia.app.utils.H5DebugUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ImageUtils;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.ReflectUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.UriRouter;
import com.ixratia.app.utils.UrlRouter;
import com.ixratia.app.widget.Logger;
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

public class LiveWebActivity extends SwipeBackActivity<LiveThemePresenter> implements WeChatLoginCallback, FollowView, ScoreTaskView, PayCallback, IntentCallback, TopThemeView {

    /**
     * Intent extra holding the page URL; read in onCreate, initData and onNewIntent.
     */
    public static final String URL_KEY = "url_36kr";
    public static final String FROM_PUSH_KEY = "extra_from_push";
    // 背景不需要
    public static final String BG_NEED_KEY = "key_bg_need";
    /**
     * With the value JumpType.REPLACE, visited history is wiped on every update and a new intent
     * reloads the URL in the same WebView.
     */
    public static final String JUMP_TYPE_KEY = "type_jump_type";

    /**
     * Action names registered on WebBridgeMessenger in registerJsHandlers; the page must send
     * exactly these strings.
     */
    private static final String GET_SIGN_ACTION = "getSign";
    private static final String COPY_ACTION = "copy";
    private static final String SHOULD_PAGE_SHARE_ACTION = "shouldPageShare";
    private static final String SHARE_TO_WECHAT_ACTION = "sonachareToWechat";
    private static final String SWIPE_BACK_ENABLED_ACTION = "swipeBackEnabled";
    private static final String KR_HYBRID_INIT_ACTION = "krHybridInit";
    private static final String WEBVIEW_ACTION = "webview";

    private static final String LOGIN_ACTION = "login";

    /**
     * Request code shared by the image picker and both file chooser paths; onActivityResult uses
     * it to hand the result to filePathCallback.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 10010;
    /**
     * Used as the 10 000 ms delay before the watch-live score task starts after each resume.
     */
    private static final int SHARE_INFO_DELAY_MS = 10000;
    /**
     * 1000 * 60 * 5 = 300 000 ms; the follow dialog on back appears only once lastTrackedTime is
     * at least this old.
     */
    private static final int POP_INTERVAL_MS = 1000 * 60 * 5;

    public static final int FLAG_DEFAULT = 1;

    /**
     * Static, so the most recent start call sets it for every instance; read by createPresenter,
     * the watch task and the poster dialog.
     */
    private static String pageSource;

    @BindView(R.id.web_rl)
    LoadFrameLayout loadFrameLayout;
    @BindView(R.id.full_screen_back)
    ImageView full_screen_back;
    @BindView(R.id.web_title)
    TextView mTitleTv;
    @BindView(R.id.web_more)
    ImageView mMoreImg;
    @BindView(R.id.web_exit)
    ImageView mExitBtn;
    @BindView(R.id.c_back)
    ImageView mBackBtn;
    @BindView(R.id.toolbar_shadow)
    View mToolbarShadow;

    @BindView(R.id.fl_header)
    FrameLayout fl_header;

    @BindView(R.id.ll_header_buttons)
    LinearLayout ll_header_buttons;

    private ProgressBar progressBar;
    protected BridgeWebView webView;

    /**
     * The launching intent, returned with result code 101 after the note-service login callback
     * URL is seen.
     */
    private Intent originalIntent;
    private String url;
    /**
     * Last URL that shouldOverrideUrlLoading let through; it stays empty until the first in-page
     * navigation, which the ad-close rule and the share button rely on.
     */
    protected String currentUrl;
    private String shareTitle;
    /**
     * Set by the distributionShare handler and sent by the two image share handlers; nothing is
     * shared while it is empty.
     */
    private String distributionShareImage;
    private String shareDesc;
    private String shareImgUrl;
    /**
     * Non-null only while the page shows full-screen video; a second onShowCustomView is refused
     * while it is set.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Route taken from a presentPaymentView message and opened by payFinish only when the payment
     * succeeds.
     */
    private String paySuccessRoute;

    /**
     * Pending file chooser callback; set in onShowFileChooser and cleared after one result, so it
     * is answered only once.
     */
    ValueCallback<Uri[]> filePathCallback;

    private ScoreTaskPresenter scoreTaskPresenter;
    /**
     * Posted with a delay in onResume and removed in onPause.
     */
    private Runnable watchLiveTask;


    private Handler messageHandler;
    private KRProgressDialog loadingDialog;
    private KRProgressDialog progressDialog;
    private FollowPresenter followPresenter;
    /**
     * followId and followStatus are filled by sendClientData; followId is the target of
     * follow-and-back, and a true followStatus suppresses the dialog.
     */
    private String followId;
    private boolean followStatus;
    /**
     * Foreground time used by shouldShowFollowDialog; it is set on the first resume and refreshed
     * only on resumes within five minutes of it.
     */
    private long lastTrackedTime;
    /**
     * Set when a share-dialog-dismissed event arrives; nothing in this class clears it, so from
     * then on onResume leaves lastTrackedTime unchanged.
     */
    private boolean timeTrackingPaused;

    /**
     * Non-empty once a theme color has been applied; later sendClientData colors are then ignored,
     * and setHeader picks white icons.
     */
    private String topThemeColor;

    MediaEventBuilder sensorInfo;// 神策所需要的数据

    @Override
    protected LiveThemePresenter providePresenter() {
        return createPresenter();
    }

    @Deprecated
    public static void startLocalWebActivity(Context context, String filePath) {
        // Only file: URLs are accepted; anything else returns without starting anything.
        if (TextUtils.isEmpty(filePath) || !filePath.startsWith("file:")) {
            return;
        }
        Intent intent = new Intent(context, LiveWebActivity.class);
        intent.putExtra(URL_KEY, filePath);
        context.startActivity(intent);
    }

    /**
     * With an empty url a toast is shown and nothing starts, but pageSource is still overwritten
     * first.
     */
    public static void start(Context context, String url, String pageSource, MediaEventBuilder sensorInfo, boolean noAnimate) {
        LiveWebActivity.pageSource = pageSource;
        Intent intent = new Intent(context, LiveWebActivity.class);
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra(URL_KEY, url);
            intent.putExtra(FROM_PUSH_KEY, false);
            intent.putExtra("start_main", false);
            intent.putExtra(JUMP_TYPE_KEY, (String) null);
            intent.putExtra("SENSOR_INFO", sensorInfo);
            if (noAnimate) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            }
            context.startActivity(intent);

            // The transition override needs an Activity, so other contexts rely only on the
            // no-animation flag.
            if (noAnimate && context instanceof Activity) {
                ((Activity) context).overridePendingTransition(0, 0);
            }
        } else {
            ToastUtils.showMessage(R.string.news_web_url_empty);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Acts only for REPLACE pages whose WebView already exists; the URL and jump type are read
        // from getIntent().
        if (webView != null && JumpType.REPLACE.equals(getIntent().getStringExtra(JUMP_TYPE_KEY))) {
            String url = getIntent().getStringExtra(URL_KEY);
            JSHookAop.loadUrl(webView, url);
            webView.loadUrl(url);
        }
    }

    @Override
    public void prePay(int payType) {
        // Type 3 shows the paying text and every other type shows the loading text; both use the
        // lazily built progressDialog that showLoadingDialog also uses.
        if (payType != 3) {
            if (progressDialog == null) {
                progressDialog = new KRProgressDialog(this);
            }
            progressDialog.show(getString(R.string.subscribe_pay_loading));
        } else {
            if (progressDialog == null) {
                progressDialog = new KRProgressDialog(this);
            }
            progressDialog.show(getString(R.string.subscribe_paying));
        }
    }

    @Override
    public void preFinish(int payType) {
        dismissProgressDialog();
    }

    @Override
    public void payFinish(boolean paySuccess, String msg, ResultEntity resultEntity) {
        // On success, a route supplied by the page opens before the toast; on failure, only msg is
        // shown.
        if (paySuccess && StringUtils.notEmpty(paySuccessRoute)) {
            UriRouter.router(this, paySuccessRoute);
        }
        ToastUtils.showMessage(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so no view, WebView or presenter exists yet.
        Intent intent = getIntent();
        String url = intent.getStringExtra(URL_KEY);
        boolean show = intent.getBooleanExtra(FROM_PUSH_KEY, false);
        boolean startMain = intent.getBooleanExtra("start_main", false);
        sensorInfo = (MediaEventBuilder) intent.getSerializableExtra("SENSOR_INFO");
        // Channel reads with the recommended event value take the first tracking branch below and
        // skip the source-specific ones.
        boolean sensorRecommend = (sensorInfo != null && "channel".equals(sensorInfo.mediaSource) && "推荐".equals(sensorInfo.mediaEventValue));
        // If the router consumes the URL the activity finishes; super.onCreate at the end still
        // runs on every path.
        if (UrlRouter.urlHandler(this, url, startMain, sensorInfo)) {
            intent.removeExtra("start_main");
            finish();
        } else if (sensorRecommend) {
            sensorInfo.setMedia_content_type("otherH5");
            sensorInfo.setMedia_content_id(url);
            sensorInfo.setMedia_columnname_type(KrApplication.currentSCButtomNav);

            // 直接神策上传
            SensorTracker.addReadValueFromPush(sensorInfo);
            SensorTracker.trackDetailMediaRead(sensorInfo);
        } else if (sensorInfo != null && StringUtils.notEmpty(sensorInfo.mediaSource) && TextUtils.equals("momens_self", sensorInfo.mediaSource)) {
            sensorInfo.setMedia_content_type("live");
            SensorTracker.trackDetailMediaRead(sensorInfo);
        } else if (sensorInfo != null && StringUtils.notEmpty(sensorInfo.mediaSource)) {
            sensorInfo.setMedia_source(sensorInfo.mediaSource);
            sensorInfo.setMedia_event_value(sensorInfo.mediaEventValue);
            sensorInfo.setMedia_content_type("otherH5");
            sensorInfo.setMedia_columnname_type(KrApplication.currentSCButtomNav);
            if (StringUtils.isEmpty(sensorInfo.mediaContentId)) {// 神策的contentID
                sensorInfo.setMedia_content_id(url);
            }
            // 直接神策上传
            SensorTracker.addReadValueFromPush(sensorInfo);
            SensorTracker.trackDetailMediaRead(sensorInfo);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int provideLayoutId() {
        // 如果传入一个背景不需要的 Flag, 那么，直接不需要边滑边关闭
        if (getIntent().getBooleanExtra(BG_NEED_KEY, false)) {
            setSwipeBackEnabled(false);
        }
        return R.layout.activity_live_web;
    }

    protected LiveThemePresenter createPresenter() {
        return new LiveThemePresenter(pageSource);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent before its children are removed and it is
        // destroyed.
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }

        // Drops pending share-info injections and payment return messages so none of them run
        // after destroy.
        messageHandler.removeCallbacksAndMessages(null);
        if (null != followPresenter) {
            followPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    protected void onRelease() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Overridable factory; initView calls it only when no WebView exists yet.
     */
    protected BridgeWebView createWebView() {
        return new BridgeWebView(this);
    }

    @Override
    public void initView() {
        // Creating and configuring only once keeps the settings, the chrome client and the JS
        // interface from being applied twice.
        if (webView == null) {
            webView = createWebView();
            configureWebView(webView);
        }
        // Bound to this WebView; scheduleShareInfoInject and the payment return URL both go
        // through it.
        messageHandler = new JsMessageHandler(webView);
        if (loadFrameLayout != null) {
            loadFrameLayout.setContentView(webView);
        }
        setupWebViewClient();
        // Third-party cookies are enabled on Lollipop and above; any CookieManager failure is
        // ignored so the page still loads.
        if (AppInfoUtils.isLollipop()) {
            try {
                CookieManager cookieManager = CookieManager.getInstance();
                if (cookieManager != null) {
                    cookieManager.setAcceptThirdPartyCookies(webView, true);
                }
            } catch (Exception ignored) {
            }
        }

        // 初始化加载 dialog
        loadingDialog = new KRProgressDialog(this);
        if (mBackBtn != null) {
            mBackBtn.setOnClickListener(v -> {
                popDialogBack();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        // 初始化观看直播的积分任务
        scoreTaskPresenter = new ScoreTaskPresenter();
        // Stored once so that onPause removes the same Runnable instance that onResume posted.
        watchLiveTask = this::startWatchTask;

        //初始化关注、取关presenter
        followPresenter = new FollowPresenter();
        followPresenter.attachView(this);
    }

    private void startWatchTask() {
        scoreTaskPresenter.taskStart(ScoreTaskPresenter.TaskType.watchLive, pageSource);
    }

    protected void setupWebViewClient() {
        webView.setWebViewClient(new BridgeWebViewClient(webView) {

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                // Form resubmission is always accepted without asking the user.
                resend.sendToTarget();
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // This one resource URL is not passed to the base client.
                if (url.contains("sinaweibo://browser?url=http%3A%2F%2Fservice.weibo.com")) {
                    return;
                }
                super.onLoadResource(view, url);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // For REPLACE pages the history is wiped after every update, so back leaves the
                // activity instead of walking through earlier pages.
                if (JumpType.REPLACE.equals(getIntent().getStringExtra(JUMP_TYPE_KEY))) {
                    view.clearHistory();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                // Once the activity is finishing, every load is swallowed.
                if (isFinishing()) {
                    return true;
                }
                // The bridge client gets its own bridge URLs first.
                if (super.shouldOverrideUrlLoading(view, url)) {
                    return true;
                } else if (TextUtils.isEmpty(url) || "about:blank".equals(url)) {
                    return true;
                } else if (url.contains("https://mclient.alipay.com")) {
                    // 首先尝试使用 支付宝 拦截，如果这个不存在，那么就走一般流程, 如果这个存在，那么 return true
                    boolean intercepted = new PayTask(LiveWebActivity.this).payInterceptorWithUrl(url, true, data -> {
                        // 返回值进行处理
                        if (!TextUtils.isEmpty(data.getReturnUrl())) {
                            // The return URL is handed to messageHandler as message 1 instead of
                            // being loaded here.
                            Message message = new Message();
                            message.what = 1;
                            message.obj = data.getReturnUrl();
                            messageHandler.sendMessage(message);
                        }
                    });
                    // If PayTask does not take the URL the WebView loads it itself; either way the
                    // client reports the load as handled.
                    if (!intercepted) {
                        JSHookAop.loadUrl(view, url);
                        view.loadUrl(url);
                    }
                    return true;
                } else if (url.contains("https://note.youdao.com/login/acc/callback") && url.contains("code")) {
                    // The code is everything after the last '='; for a URL ending in
                    // "state=x&code=abc" it is "abc".
                    String code = url.substring(url.lastIndexOf("=") + 1);
                    SharedPrefs.get().put("you_dao_code", code).commit();
                    // Result 101 carries the launching intent back to the caller before the page
                    // closes.
                    setResult(101, originalIntent);
                    finishActivity();
                    return true;
                }
                // 一些通用的跳转地址，直接在这里处理
                boolean _show = UrlRouter.isAD(LiveWebActivity.this.url);
                // When the router takes the URL and the starting URL was an ad with no in-page
                // navigation yet, the activity closes as well.
                if (UrlRouter.urlHandler(LiveWebActivity.this, url, _show, sensorInfo)) {
                    // 是显示的广告并且是需要 关闭自己的
                    if (_show && StringUtils.isEmpty(currentUrl)) {
                        finishActivity();
                    }
                    return true;
                }
                // Recorded only for URLs that get past the router.
                currentUrl = url;

                // The scheme is compared case-sensitively, and the "http" prefix already matches
                // "https".
                String scheme = Uri.parse(url).getScheme();
                if (scheme != null && (scheme.startsWith("http") || scheme.startsWith("https"))) {
                    // Login pages load normally for a logged-in user; otherwise native login opens
                    // and the load is cancelled.
                    if (!TextUtils.isEmpty(url) && (url.contains("/user/login?") || url.contains("passport.36kr.com"))) {
                        if (UserManager.getInstance().isLogin()) {
                            return false;
                        }
                        LoginLauncher.start(LiveWebActivity.this);
                        return true;
                    }
                } else {
                    // Other schemes go to an external app; if none is installed the exception is
                    // ignored and the load is still cancelled, except for H5 debug URLs, which the
                    // WebView loads.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        LiveWebActivity.this.startActivity(intent);
                    } catch (Exception e) {
                        // 防止没有安装的情况
                    }
                    if (H5DebugUtils.isH5DebugDev(url)) {
                        return false;
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // progressBar is created in initData, so this depends on initData having run
                // before the first page starts.
                progressBar.setVisibility(View.VISIBLE);
                if (fl_header == null || mMoreImg == null || ll_header_buttons == null) {
                    return;
                }
                // Every new page resets the header to visible and clears any buttons a previous
                // setHeader added.
                fl_header.setVisibility(View.VISIBLE);
                mMoreImg.setVisibility(View.VISIBLE);
                ll_header_buttons.removeAllViews();

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 向live注入分享信息
                scheduleShareInfoInject();
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // 代表无网路的情况
                if (!NetworkUtils.isAvailable()) {
                    // Only with no network is the WebView hidden and an error view added; other
                    // errors go only to the base client.
                    webView.setVisibility(View.INVISIBLE);
                    View errorView = createErrorView();
                    if (loadFrameLayout != null) {
                        loadFrameLayout.addView(errorView);
                    }
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        // Both handler sets are registered on the same webView after the client is installed.
        registerJsHandlers();
        if (mMoreImg != null) {
            mMoreImg.setVisibility(View.VISIBLE);
        }

        registerHandlers();
    }

    private void saveDistributionImage(String data, CallBackFunction function) {
        // Only stores the image; the page's callback is never answered.
        distributionShareImage = data;
    }

    private void registerHandlers() {
        webView.registerHandler("distributionShare", this::saveDistributionImage);
        webView.registerHandler("distributionShareFriend", this::shareFriendImage);
        webView.registerHandler("distributionShareFriends", this::shareFriendsImage);
    }

    private void shareFriendImage(String data, CallBackFunction function) {
        // An empty image ends the call before the loading dialog opens; otherwise the dialog stays
        // up until the share listener fires.
        if (TextUtils.isEmpty(distributionShareImage)) return;
        showLoadingDialog(true);
        // The value 1 here and 2 in shareFriendsImage are passed to ShareWX unchanged; the two
        // methods differ only in that value and in their listener.
        new ShareWX(this, 1)
                .setListener(this::onShareFriendDone)
                .shareWXImage(distributionShareImage);
    }

    private void onShareFriendDone(int platform, int status) {
        showLoadingDialog(false);
    }

    private void shareFriendsImage(String data, CallBackFunction function) {
        if (TextUtils.isEmpty(distributionShareImage)) return;
        showLoadingDialog(true);
        new ShareWX(this, 2)
                .setListener(this::onShareFriendsDone)
                .shareWXImage(distributionShareImage);
    }

    private void onShareFriendsDone(int platform, int status) {
        showLoadingDialog(false);
    }

    private void registerJsHandlers() {
        // Each addHandler maps an action string to a method; build attaches them all to webView.
        new WebBridgeMessenger().init()
                .addHandler(COPY_ACTION, this::copyContent)
                .addHandler(KR_HYBRID_INIT_ACTION, this::initHybrid)
                .addHandler(GET_SIGN_ACTION, this::requestSign)
                .addHandler(SHARE_TO_WECHAT_ACTION, this::shareToWechatMessage)
                .addHandler(SWIPE_BACK_ENABLED_ACTION, this::setSwipeBackFromJs)
                .addHandler(LOGIN_ACTION, this::loginFromJs)
                .addHandler(SHOULD_PAGE_SHARE_ACTION, this::setShareButtonVisible)
                .addHandler(WEBVIEW_ACTION, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        // Live URLs are routed as a "webview?url=" route; all others open the
                        // generic WebActivity.
                        if (ApiUrls.isLiveUrl(data)) {
                            data = "webview?url=" + data;
                            UriRouter.router(LiveWebActivity.this, data);
                        } else {
                            WebActivity.start(LiveWebActivity.this, data);
                        }
                    }
                })
                .addHandler("react", this::handleReactMessage)
                .build(webView);
    }

    /**
     * The page's replies to these native calls are ignored.
     */
    private static void onCopyResult(String data) {
    }

    private void copyContent(String data, CallBackFunction function) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // The page sends JSON with a content field; copying is skipped when that field is missing,
        // but the toast and the copyHandler call still happen.
        String clipContent = JsonUtils.parseStrValue(data, "content");
        if (!TextUtils.isEmpty(clipContent)) {
            ClickUtils.copyToClipBoard(KrApplication.getBaseApplication(), clipContent);
        }
        ToastUtils.showMessage(R.string.uo_share_copy_link);
        webView.callHandler("copyHandler", null, LiveWebActivity::onCopyResult);
    }

    private static void onHybridInitResult(String data) {
    }

    private void initHybrid(String data, CallBackFunction function) {
        // Answers the page's init by calling krHybridInitHandler with no data.
        webView.callHandler("krHybridInitHandler", null, LiveWebActivity::onHybridInitResult);
    }

    private static void onSignResult(String data) {
    }

    private void requestSign(String data, CallBackFunction function) {
        // Signatures go only to pages whose current URL passes WebActivity.isKrHost; other pages
        // get no call.
        if (!WebActivity.isKrHost(webView.getUrl())) {
            return;
        }
        // 对时间戳进行签名
        Security security = new Security();
        // The timestamp is in whole seconds, so 1234567890 ms becomes "1234567".
        security.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        security.sign = EncryptUtils.getSign(security.timestamp);
        webView.callHandler("getSignHandler", JsonUtils.toJson(security), LiveWebActivity::onSignResult);
    }

    private static void onShareToWechatResult(String data) {
    }

    private void shareToWechatMessage(String string, CallBackFunction function) {
        if (TextUtils.isEmpty(string)) {
            return;
        }
        ShareToWechat shareToWechat = JsonUtils.parseJson(string, ShareToWechat.class);
        if (shareToWechat != null) {
            // A null title becomes empty so the suffix check below cannot fail.
            if (shareToWechat.title == null) shareToWechat.title = "";
            // Types 1 and 2 pass through unchanged; any other value is sent as -1.
            int type = -1;
            switch (shareToWechat.type) {
                case 1:
                    type = 1;
                    break;
                case 2:
                    type = 2;
                    break;
            }
            String title = shareToWechat.title;
            // A title that already has the brand suffix, with or without a space after the bar, is
            // kept; otherwise the suffix is appended with a trailing space.
            if (title.contains("| 36氪") || title.contains("|36氪")) {
                title = shareToWechat.title;
            } else {
                title = shareToWechat.title + " | 36氪 ";
            }
            // The final title also serves as the share id.
            ShareEntity shareEntity = new ShareEntity.ShareBuilder().title(title).description(shareToWechat.description).url(shareToWechat.url).imgUrl(shareToWechat.image).from(22).id(title).build();
            ShareHandlerActivity.directShare(this, shareEntity, type);

            // The analytics label depends on whether the shared URL contains the site domain; a
            // null url counts as other.
            if (shareToWechat.url != null && shareToWechat.url.contains("36kr.com")) {
                SensorTracker.trackMediaShareClick("36krH5", "contentdetails_top", shareToWechat.url);
            } else {
                SensorTracker.trackMediaShareClick("otherH5", "contentdetails_top", shareToWechat.url);
            }
        }
    }

    private void setSwipeBackFromJs(String data, CallBackFunction function) {
        // Only the exact strings "true" and "false" change swipe-back; any other value leaves it
        // as it is.
        if ("true".equals(data)) {// 是否允许 swipeBack
            setSwipeBackEnabled(true);
        } else if ("false".equals(data)) {
            setSwipeBackEnabled(false);
        }
    }

    private void loginFromJs(String data, CallBackFunction function) {
        UserManager.getInstance().goLogin(this);
    }

    private void setShareButtonVisible(String data, CallBackFunction function) {
        if (mMoreImg != null) {
            // Only "true" shows the share button; any other value, including null, hides it.
            mMoreImg.setVisibility("true".equals(data) ? View.VISIBLE : View.GONE);
        }
    }

    private void handleReactMessage(String data, CallBackFunction function) {
        // A message whose route the router handles stops here; only unrouted messages are
        // dispatched by action.
        boolean handledByRouter = UriRouter.router(this, BridgeMessageParser.route(data), MediaEventBuilder.onlySource("live_detail"));
        if (handledByRouter) return;
        String action = BridgeMessageParser.action(data);
        if (StringUtils.isEmpty(action)) return;
        switch (action) {
            case "appTrack":
                SensorTracker.appTrack(data);
                break;
            case "checkLoginState": {
                // Login state and token go only to pages on accepted hosts; other pages get no
                // reply.
                if (!WebActivity.isKrHost(webView.getUrl())) {
                    break;
                }
                try {
                    JSONObject object = new JSONObject();
                    object.put("isLogin", UserManager.getInstance().isLogin());
                    String id = UserManager.getInstance().getUserId();
                    // A missing user id is sent as 0; a non-numeric id throws, the error is
                    // logged, and no reply is sent.
                    object.put("uid", !TextUtils.isEmpty(id)?Integer.parseInt(id):0);
                    object.put("krtoken", UserManager.getInstance().getKrToken());
                    if (function != null) {
                        function.onCallBack(object.toString());
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            }
            break;
            case "getDeviceInfo": {
                try {
                    JSONObject object = new JSONObject();
                    object.put("deviceId", DeviceUtils.getDeviceId());
                    // Any exception here is logged and no reply is sent.
                    function.onCallBack(object.toString());
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            }
            break;
            case "presentPaymentView":
                // Goods come from the data object inside the parameters; without it goodsDetail
                // stays null and showSubscribePay does nothing, though the click is still tracked.
                JSONObject myLiveRoomsObj = BridgeMessageParser.paramJSON(data).optJSONObject("data");
                GoodsDetail goodsDetail = null;
                if (myLiveRoomsObj != null) {
                    goodsDetail = JsonUtils.parseJson(myLiveRoomsObj.toString(), new TypeToken<GoodsDetail>() {
                    }.getType());
                }
                // Stored for payFinish; an absent key gives an empty string, which leaves no route
                // to open.
                paySuccessRoute = BridgeMessageParser.paramJSON(data).optString("paySuccessRoute");
                SensorTracker.trackClick("click_join_now");
                showSubscribePay(goodsDetail);
                break;
            case "sendClientData": {
                try {
                    JSONObject infoObject = BridgeMessageParser.paramJSON(data);
                    followId = infoObject.optString("followId");
                    followStatus = infoObject.optBoolean("followStatus");
                    // 只有当没有获取到顶部的信息的时候才去这里获取动态的色值
                    if (StringUtils.isEmpty(topThemeColor)) {
                        // The theme arrives as a JSON string inside the parameters; parse and
                        // color errors are caught and logged below.
                        JSONObject themeObj = BridgeMessageParser.parseJson(infoObject.optString("feishuThemeColor"));
                        String topThemeColor = themeObj.optString("topColor");
                        showTopThemeColor(topThemeColor);
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            }
            break;
            case "share":
                shareFromJson(BridgeMessageParser.paramJSON(data));
                break;
            case "login":
                LoginLauncher.start(this, 7007);
                break;
            case "back":
                finish();
                break;
            case "loadingFinish":
                onPageLoadingFinished();
                break;
            case "setHeader":
                JSONObject jsonObject = BridgeMessageParser.paramJSON(data);
                // A missing visibility flag counts as false and hides the header.
                boolean show = jsonObject.optBoolean("visibility");
                if (fl_header != null)
                    fl_header.setVisibility(show ? View.VISIBLE : View.GONE);
                // Hiding returns at once; showing hides the share button, which the page's own
                // buttons replace.
                if (!show) return;
                if (mMoreImg != null)
                    mMoreImg.setVisibility(View.GONE);
                String title = jsonObject.optString("title");
                if (StringUtils.notEmpty(title) && mTitleTv != null) {
                    mTitleTv.setText(title);
                }
                try {
                    // A missing buttons array throws JSONException, which is printed, while the
                    // title and visibility changes already made stay in place.
                    List<HeaderButtonInfo> buttons = JsonUtils.parseJson(jsonObject.getJSONArray("buttons").toString(), new TypeToken<ArrayList<HeaderButtonInfo>>() {
                    }.getType());
                    // An empty or missing list keeps the buttons that are already shown.
                    if (StringUtils.isEmpty(buttons)) return;
                    if (ll_header_buttons != null)
                        ll_header_buttons.removeAllViews();
                    for (HeaderButtonInfo headerButtonInfo : buttons) {
                        // Only the "icon" and "text" types create views; any other type is
                        // skipped.
                        switch (headerButtonInfo.type) {
                            case "icon":
                                ImageView imageView = new ImageView(this);
                                imageView.setLayoutParams(new ViewGroup.LayoutParams(ResourceUtils.dp(36), ResourceUtils.dp(24)));
                                imageView.setPadding(ResourceUtils.dp(12), 0, 0, 0);
                                imageView.setOnClickListener(v -> onIconButtonClick(headerButtonInfo, v));
                                if (StringUtils.notEmpty(headerButtonInfo.iconLocal)) {
                                    switch (headerButtonInfo.iconLocal) {
                                        case "moreIcon":
                                            // With a theme color the white icons are used so they
                                            // show on the colored header.
                                            imageView.setImageResource(StringUtils.notEmpty(topThemeColor) ? R.drawable.ic_nav_more_white_live : R.drawable.ic_nav_more);
                                            break;
                                        case "shareIcon":
                                            imageView.setImageResource(StringUtils.notEmpty(topThemeColor) ? R.drawable.ic_share_white_live : R.drawable.ic_share_light);
                                            break;
                                    }
                                } else if (headerButtonInfo.iconUrl != null && headerButtonInfo.iconUrl.length >= 2) {
                                    try {
                                        String url = headerButtonInfo.iconUrl[DarkModeUtils.isAppDarkMode() ? 1 : 0];
                                        ImageLoader.instance().disImage(this, url, imageView);
                                    } catch (Exception e) {
                                    }
                                }
                                ll_header_buttons.addView(imageView);
                                break;
                            case "text":
                                TextView textView = new TextView(this);
                                textView.setTextColor(ResourceUtils.getColor(this, R.color.C_262626_FFFFFF));
                                textView.setPadding(ResourceUtils.dp(12), 0, 0, 0);
                                textView.setTextSize(15f);
                                textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                textView.setGravity(Gravity.CENTER);
                                textView.setText(headerButtonInfo.text);
                                textView.setOnClickListener(v -> onTextButtonClick(headerButtonInfo, v));
                                ll_header_buttons.addView(textView);
                                break;
                        }
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }

                break;
        }
    }

    private void onIconButtonClick(HeaderButtonInfo headerButtonInfo, View v) {
        // Each click calls the page handler named by clickEvent with no data and ignores any
        // reply.
        webView.callHandler(headerButtonInfo.clickEvent, null, null);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onTextButtonClick(HeaderButtonInfo headerButtonInfo, View v) {
        webView.callHandler(headerButtonInfo.clickEvent, null, null);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void shareFromJson(JSONObject shareObject) {
        String shareLandPage = null;
        String shareImgUrl = null;
        String shareTitle = null;
        String shareSubTitle = null;
        String shareWXMessageType = null;
        String shareWXTimeLineType = null;
        JSONObject shareMiniProgram;
        ArrayList<String> shareChannels = null;
        PosterEntity posterShareEntity = null;
        JSONObject shareInfo;
        JSONArray array = shareObject.optJSONArray("channels");

        shareInfo = shareObject.optJSONObject("shareInfo");
        JSONObject shareObject_Poster = null;
        MiniProgramEntity miniProgramEntity = null;
        // Nothing is shared or tracked unless the message has a shareInfo object.
        if (null != shareInfo) {
            shareTitle = shareInfo.optString("title");
            shareSubTitle = shareInfo.optString("subTitle");
            shareImgUrl = shareInfo.optString("imageUrl");
            shareLandPage = shareInfo.optString("landPage");

            shareObject_Poster = shareInfo.optJSONObject("poster");

            shareMiniProgram = shareInfo.optJSONObject("miniProgram");

            shareWXMessageType = shareInfo.optString("WXMessageType");
            shareWXTimeLineType = shareInfo.optString("WXTimeLineType");

            // url here is the page's starting URL, not the landing page.
            if (url.contains("36kr.com")) {
                SensorTracker.trackMediaShareClick("36krH5", "contentdetails_top", url);
            } else {
                SensorTracker.trackMediaShareClick("otherH5", "contentdetails_top", url);
            }

            // The poster and mini program entities are built only when their objects exist;
            // otherwise they stay null in the ShareEntity.
            if (shareObject_Poster != null) {
                posterShareEntity = new PosterEntity.PosterBuilder()
                        .posterTitle(shareObject_Poster.optString("posterTitle"))
                        .posterTime(shareObject_Poster.optLong("posterTime"))
                        .posterImage(shareObject_Poster.optString("posterImage"))
                        .posterMiniProgramImage(shareObject_Poster.optString("posterMiniProgramImage"))
                        .imageType(shareObject_Poster.optInt("imageType"))
                        .build();
            }


            if (shareMiniProgram != null) {
                miniProgramEntity = new MiniProgramEntity.MiniProgramBuilder()
                        .miniprogramName(shareMiniProgram.optString("miniprogramName"))
                        .shareTicket(shareMiniProgram.optBoolean("miniprogramShareTicket"))
                        .miniprogramTitle(shareMiniProgram.optString("miniprogramTitle"))
                        .miniprogramPath(shareMiniProgram.optString("miniprogramPath"))
                        .miniProgramImage(shareMiniProgram.optString("miniprogramImage"))
                        .miniprogramType(shareMiniProgram.optString("miniprogramType"))
                        .build();
            }

            if (array != null) {
                shareChannels = JsonUtils.parseJson(array.toString(), new TypeToken<ArrayList<String>>() {
                }.getType());
            }
            // An empty landPage falls back to the starting URL, which is also always used as the
            // id.
            shareLandPage = TextUtils.isEmpty(shareLandPage) ? url : shareLandPage;
            ShareEntity shareEntity = new ShareEntity.ShareBuilder()
                    .from(29)
                    .imgUrl(shareImgUrl)
                    .title(shareTitle)
                    .id(url)
                    .description(shareSubTitle)
                    .url(shareLandPage)
                    .shareWXMessageType(shareWXMessageType)
                    .setWXTimeLineType(shareWXTimeLineType)
                    .miniProgram(miniProgramEntity)
                    .poster(posterShareEntity)
                    .build();
            // shareChannels is null when the message has no channels array.
            ShareHandlerActivity.start(this, shareEntity, shareChannels);
        }

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        if (messageEvent == null) return;
        switch (messageEvent.MessageEventCode) {
            case MessageEventCode.SHARE_REFRESH:
                reloadWebView();
                break;
            case MessageEventCode.GET_JS_INFO:
                // The payload is the page's share JSON; "undefined" or an empty value leaves the
                // share fields unchanged.
                String map = (String) messageEvent.values;
                if ("undefined".equals(map) || StringUtils.isEmpty(map)) {
                    return;
                }
                // title and desc take precedence over shareTitle and shareDesc; imgUrl has no
                // fallback key.
                shareTitle = JsonUtils.parseStrValue(map, "title");
                if (TextUtils.isEmpty(shareTitle)) {
                    shareTitle = JsonUtils.parseStrValue(map, "shareTitle");
                }
                shareDesc = JsonUtils.parseStrValue(map, "desc");
                if (TextUtils.isEmpty(shareDesc)) {
                    shareDesc = JsonUtils.parseStrValue(map, "shareDesc");
                }
                shareImgUrl = JsonUtils.parseStrValue(map, "imgUrl");
                break;
            case MessageEventCode.FOLLOW_CHANGED:
                if (messageEvent.values instanceof FollowEventEntity) {
                    FollowEventEntity event = (FollowEventEntity) messageEvent.values;
                    // Only follow changes of type 1 are forwarded to the page.
                    if (event.type == 1) {
                        WebBridgeMessenger.sendFollowStatus(webView, event.id, event.isFollow);
                    }
                }
                break;
            case MessageEventCode.SHARE_DIALOG_DISMISSED:
                // Freezes lastTrackedTime for the rest of this activity's life.
                timeTrackingPaused = true;
                break;
            default:
                break;
        }
    }

    private void enableWebDebugging() {
        // 必须首先传入:true, 否则无法在webview进入debug模式
        BridgeWebView.setWebContentsDebuggingEnabled(true);
    }

    //混合内容按兼容模式加载
    private void allowMixedContent(WebSettings webSettings) {
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

    }

    /**
     * Called once per WebView from initView.
     */
    private void configureWebView(BridgeWebView webView) {
        //注入全局通用神策参数数据
        SensorTracker.injectWebView(webView);
        webView.setLayerType(View.LAYER_TYPE_NONE, null);

        // -1, -1 is MATCH_PARENT for both width and height.
        webView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));

        webView.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        WebSettings webSettings = webView.getSettings();
        //加大缩放的时候 Icon 不显示
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setJavaScriptEnabled(true);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        /**
         * 不使用缓存
         */
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setAppCacheEnabled(true);

        //设置使用够使用 DomStorage
        webSettings.setDomStorageEnabled(true);

        /**
         * 支持数据库
         */
        webSettings.setDatabaseEnabled(true);

        webSettings.setSupportZoom(true);
        webSettings.setBlockNetworkImage(false);

        // The app's UA string comes first, then the WebView default, joined by a space.
        String userAgent = ClickUtils.getUA(this) + " " + webSettings.getUserAgentString();
        webSettings.setUserAgentString(userAgent);//  变更user agent

        webSettings.setAllowFileAccess(true);
        if (AppInfoUtils.isLollipop()) {
            allowMixedContent(webSettings);
        }
        // Images load automatically only on KitKat and above.
        webSettings.setLoadsImagesAutomatically(AppInfoUtils.isKitkat());
        webSettings.setSaveFormData(true);
        /**
         * 解决私有数据安全性漏洞
         */
        // 移除部分系统JavaScript接口
        webSettings.setSavePassword(false);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        webView.requestFocus();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        /**
         * 使能下载
         */
        webView.setDownloadListener(new WebViewDownLoadListener(this, this));

        webSettings.setGeolocationEnabled(true);
        // A fixed path under the app's own data directory.
        webSettings.setGeolocationDatabasePath("/data/data/com.ixratia.app/databases/");

        webView.setWebChromeClient(new LiveWebChromeClient());

        // Exposes WebRouteBridge to page script as window.kr36, which injectWeixinShareInfo calls.
        webView.addJavascriptInterface(new WebRouteBridge(this), "kr36");

    }

    @Override
    public void initData() {
        // Kept so that the note-service login callback can return it as the result.
        originalIntent = getIntent();
        url = originalIntent.getStringExtra(URL_KEY);

        // With no URL the activity closes before the progress bar is built or anything loads.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        progressBar = new ProgressBar(this);
        // Clears ProgressBar's private indeterminate-only flag by reflection so that this bar,
        // built in code, can show determinate progress.
        ReflectUtils.setFieldValue(progressBar, "mOnlyIndeterminate", Boolean.FALSE);
        progressBar.setIndeterminate(false);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_horizontal));
        progressBar.setIndeterminateDrawable(getResources().getDrawable(android.R.drawable.progress_indeterminate_horizontal));
        // A strip 2 dp high across the top of the content.
        progressBar.setLayoutParams(new FrameLayout.LayoutParams(-1, ResourceUtils.dp(2), Gravity.TOP));
        if (loadFrameLayout != null) {
            loadFrameLayout.addView(progressBar);
        }

        if (mToolbarShadow != null) {
            mToolbarShadow.setVisibility(View.VISIBLE);
        }
        JSHookAop.loadUrl(webView, url);
        webView.loadUrl(url);

        // With no network a toast appears after 500 ms; showNetworkToast checks again, so a
        // connection that has come back gets the server message instead.
        if (!NetworkUtils.isAvailable()) {
            // 等待一会儿之后再显示
            loadFrameLayout.postDelayed(LiveWebActivity::showNetworkToast, 500);
        }
    }

    private static void showNetworkToast() {
        String mText = NetworkUtils.isAvailable() ? "服务器好像失联了" : "网络异常，点击屏幕重新加载";
        ToastUtils.showMessage(mText);
    }

    // 页面加载完成后注入分享信息
    private void scheduleShareInfoInject() {
        if (webView == null) return;
        // Posted through messageHandler rather than run inline, so onDestroy's
        // removeCallbacksAndMessages can cancel it.
        messageHandler.post(this::injectWeixinShareInfo);
    }

    private void injectWeixinShareInfo() {
        if (webView == null) return;
        // The script serializes window.WEIXINSHARE and passes it to loadWeixinShareInfo on the
        // kr36 interface.
        String loadShareInfo = "javascript:(function(){" +
                "window.kr36.loadWeixinShareInfo(JSON.stringify(window.WEIXINSHARE))" +
                "})()";
        JSHookAop.loadUrl(webView, loadShareInfo);
        webView.loadUrl(loadShareInfo);
    }

    @Override
    public void loading(boolean isShow) {
        // Hiding goes through onRelease, which dismisses loadingDialog.
        if (isShow) {
            loadingDialog.show();
        } else {
            onRelease();
        }

    }

    @Override
    public void showTopThemeColor(String themeColor) {
        // A missing header or an empty color leaves the default look.
        if (fl_header == null || StringUtils.isEmpty(themeColor)) return;
        topThemeColor = themeColor;
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on
        // anything else.
        StatusBarUtils.setStatusBarColor(this, Color.parseColor(themeColor));
        StatusBarUtils.setStatusBarFontWhite(this, true);
        mTitleTv.setTextColor(ResourceUtils.getColor(this, R.color.C_white));
        mBackBtn.setImageResource(R.drawable.c_ic_nav_back_white_live);
        mMoreImg.setImageResource(R.drawable.ic_share_white_live);
        fl_header.setBackgroundColor(Color.parseColor(themeColor));
        mExitBtn.setImageResource(R.drawable.c_ic_nav_close_white_live);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 6 carries a poster file path; it is checked for every request code, before
        // the switch.
        if (resultCode == 6 && data != null) {
            String poster = data.getStringExtra("poster");
            int type = data.getIntExtra("poster_type", 0);
            // An empty path or a bitmap that cannot be read shows the failure toast.
            if (StringUtils.notEmpty(poster)) {
                Bitmap bitmap = ImageUtils.getBitmap(poster);
                if (bitmap == null) {
                    ToastUtils.showMessage(ResourceUtils.getString(R.string.live_poster_fail));
                } else {
                    SavePosterDialog savePosterDialog = SavePosterDialog.instance(bitmap, type, poster);
                    // The poster dialog receives the shared static pageSource.
                    savePosterDialog.setItemId(pageSource, 36);
                    savePosterDialog.show(this);
                }
            } else {
                ToastUtils.showMessage(ResourceUtils.getString(R.string.live_poster_fail));
            }
        }
        switch (requestCode) {
            case FILE_CHOOSER_REQUEST_CODE:
                if (filePathCallback != null) {
                    // parseResult gives null for a cancelled or empty result; clearing the
                    // callback afterwards makes sure it is answered only once.
                    filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                    filePathCallback = null;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Back-key path: history first, otherwise close; unlike popDialogBack it never shows the
     * follow dialog.
     */
    @Override
    public void intentCallBack() {
        if (null != webView) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    /**
     * Used by the top back button: history first, then the follow dialog when eligible, otherwise
     * finish.
     */
    public void popDialogBack() {
        if (null != webView && webView.canGoBack()) {
            webView.goBack();
        } else if (shouldShowFollowDialog()) {
            showFollowBackDialog();
        } else {
            finish();
        }
    }

    private void showFollowBackDialog() {
        // The negative button follows and then leaves; the positive button just leaves.
        KrDialog.Builder builder = new KrDialog.Builder();
        builder.title(getString(R.string.back_out_live_page))
                .content(getString(R.string.follow_anchor_live))
                .negativeText(getString(R.string.follow_and_back))
                .negativeTextBold(true)
                .titleMarginTop(ResourceUtils.dp(30))
                .titleAndContentSpace(ResourceUtils.dp(9))
                .contentMarginBottom(ResourceUtils.dp(29))
                .lineHeight(ResourceUtils.dp(1))
                .bottomActionSpaceHeight(ResourceUtils.dp(52))
                .negativeTextColor(ResourceUtils.getColor(this, R.color.C_262626_FFFFFF))
                .positiveText(getString(R.string.ok_commit)).build()
                .setListener((dialog, which) -> {
                    switch (which) {
                        case DialogInterface.BUTTON_NEGATIVE:
                            // Without a follow id there is nothing to follow, so the page simply
                            // closes.
                            if (StringUtils.isEmpty(followId)) {
                                finish();
                                //神策自动埋点
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                return;
                            }
                            if (null != followPresenter) {
                                // Closing is left to onFollowsChange, which finishes the activity.
                                followPresenter.follow(followId, 1);
                            }
                            break;
                        case DialogInterface.BUTTON_POSITIVE:
                            finish();
                            break;
                    }
                    //神策自动埋点
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }).showDialog(getSupportFragmentManager());
    }

    /**
     * Example: first resume at minute 0, back at minute 6 with followStatus false shows the
     * dialog; a resume at minute 3 moves lastTrackedTime to 3, so back at minute 7 shows none.
     */
    private boolean shouldShowFollowDialog() {
        if (!UserManager.getInstance().isLogin()) return false;
        // A lastTrackedTime of 0, meaning no resume has been recorded, always passes this check.
        if (System.currentTimeMillis() - lastTrackedTime < POP_INTERVAL_MS) return false;
        return !followStatus;
    }

    @Optional
    @OnClick({R.id.c_back, R.id.web_exit, R.id.full_screen_back, R.id.web_more})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.full_screen_back:
                exitFullScreen();
                break;
            case R.id.c_back:
                popDialogBack();
                break;
            case R.id.web_exit:
                finish();
                break;
            case R.id.web_more:
                // Shares the last navigated URL, or the starting URL before any navigation.
                String url = TextUtils.isEmpty(currentUrl) ? this.url : currentUrl;
                // The share fields come from GET_JS_INFO events; a missing title gets this default
                // text.
                shareTitle = StringUtils.isEmpty(shareTitle) ? "36氪精彩直播，推荐你观看" : shareTitle;
                ShareEntity shareEntity = new ShareEntity.ShareBuilder()
                        .title(shareTitle)
                        .description(shareDesc)
                        .imgUrl(shareImgUrl)
                        .id(url)
                        .from(22)
                        .url(url)
                        .isTop(true)
                        .rawTitle(shareTitle)
                        .content(url)
                        .build();
                ShareHandlerActivity.start(this, shareEntity);
                if (url.contains("36kr.com")) {
                    SensorTracker.trackMediaShareClick("36krH5", "contentdetails_top", url);
                } else {
                    SensorTracker.trackMediaShareClick("otherH5", "contentdetails_top", url);
                }
                break;
        }
    }

    protected void reloadWebView() {
        if (null != webView) {
            webView.reload();
        }
    }

    @Override
    public void onWeChatCancel() {
        // A cancelled WeChat login calls the page's shareToWechatHandler with no data.
        webView.callHandler("shareToWechatHandler", null, LiveWebActivity::onShareToWechatResult);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key is always consumed here, so the default activity back handling never
            // runs.
            case KeyEvent.KEYCODE_BACK:
                intentCallBack();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishActivity() {
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        if (watchLiveTask != null) {
            ResourceUtils.removeCallbacks(watchLiveTask);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        if (watchLiveTask != null) {
            // onPause removes this post, so the score task starts only after 10 s in the
            // foreground without a pause.
            ResourceUtils.postDelayed(watchLiveTask, SHARE_INFO_DELAY_MS);
        }
        // Closes any share loading dialog still open from the image share.
        showLoadingDialog(false);

        // The first resume sets the time; a resume within five minutes moves it to now; after five
        // minutes it stays put, which keeps the dialog eligible.
        if (!timeTrackingPaused) {
            if (lastTrackedTime > 0) {
                if (System.currentTimeMillis() - lastTrackedTime < POP_INTERVAL_MS) {
                    lastTrackedTime = System.currentTimeMillis();
                }
            } else {
                lastTrackedTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait forces the non-full-screen window; landscape, which full-screen video requests,
        // hides the status bar.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                // 竖屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                // 横屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    private View createErrorView() {
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.layout_error, null);
        TextView textView = view.findViewById(R.id.error_text);
        String mText = "网络异常，点击屏幕重新加载";
        textView.setText(mText);
        // The no-network image is drawn above the text; setCompoundDrawables needs its bounds set
        // first.
        Drawable supportDrawable = ResourceUtils.getDrawable(this, R.drawable.img_nonetwork_default);
        supportDrawable.setBounds(0, 0, supportDrawable.getMinimumWidth(), supportDrawable.getMinimumHeight());
        textView.setCompoundDrawables(null, supportDrawable, null, null);
        view.setLayoutParams(params);
        return view;
    }

    private void showSubscribePay(GoodsDetail goodsDetail) {
        if (goodsDetail == null) {
            return;
        }
        // Converts the goods into the column model the pay dialog expects; the dialog fetches the
        // balance before it shows.
        KKColumnModel kkColumnModel = KKColumnConverter.initData(goodsDetail);
        SubscribePayDialog.instance().getBalanceAndShow(this, kkColumnModel);
    }

    @Override
    public void onFollowsChange(String id, int type, int position, boolean isFollow) {
        // Any follow change reported here closes the page, which ends the follow-and-back flow.
        finish();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    protected void onPageLoadingFinished() {
        // When the frame already shows content, repeated loadingFinish messages do nothing.
        if (loadFrameLayout != null && loadFrameLayout.isContent()) return;
        if (loadFrameLayout != null)
            loadFrameLayout.bindWebView(3);
        TimeTracker.getInstance().track("onLoadingFinished");
    }

    public void showLoadingDialog(boolean isShow) {
        if (progressDialog == null) {
            progressDialog = new KRProgressDialog(this);
        }
        // Shares progressDialog with prePay and dismissProgressDialog, so payment progress and
        // share loading use one instance.
        if (isShow) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }

    }

    /**
     * SOURCE retention: only the string constant matters at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface JumpType {
        String REPLACE = "replace";
    }


    protected class LiveWebChromeClient extends WebChromeClient {

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // A second full-screen request while one is showing is refused by calling its callback
            // at once.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            customView = view;
            if (loadFrameLayout != null) {
                loadFrameLayout.addView(customView);
            }
            customViewCallback = callback;
            webView.setVisibility(View.GONE);
            if (fl_header != null) {
                fl_header.setVisibility(View.GONE);
            }
            full_screen_back.setVisibility(View.VISIBLE);
            // Forcing landscape leads to onConfigurationChanged, which hides the status bar.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {
            exitFullScreen();
            super.onHideCustomView();
        }

        @Override
        public void onProgressChanged(WebView webview, int i) {
            super.onProgressChanged(webview, i);
            // At 100 the bar hides; below that it shows the value against the bar's default
            // maximum of 100.
            if (i >= 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setProgress(i);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String s) {
            super.onReceivedTitle(view, s);
            if (null != mExitBtn) {
                // The close button shows only once there is history, so the first page offers back
                // only.
                mExitBtn.setVisibility(view.canGoBack() ? View.VISIBLE : View.INVISIBLE);
            }

            if (mTitleTv != null) {
                if (TextUtils.isEmpty(s)) {
                    mTitleTv.setText("");
                    return;
                } else {
                    // A title that appears inside the URL, such as "p/1" on a URL ending in
                    // "/p/1", leaves the old title in place.
                    if (!view.getUrl().contains(s))
                        mTitleTv.setText(s);
                }
            }
            // An empty title returns above, so the activity title keeps its previous value.
            LiveWebActivity.this.setTitle(s);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Each request asks the user; the answer is passed with retain set to false, so later
            // requests ask again.
            new AlertDialog.Builder(LiveWebActivity.this)
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton("允许", (dialog, which) -> callback.invoke(origin, true, false))
                    .setNegativeButton("拒绝", (dialog, which) -> callback.invoke(origin, false, false))
                    .setCancelable(false)
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Stored before any branch so that onActivityResult can deliver the picker's result.
            LiveWebActivity.this.filePathCallback = filePathCallback;
            if (checkAcceptTypes(fileChooserParams.getAcceptTypes())) {
                return true;
            }
            if (fileChooserParams.createIntent().resolveActivity(getPackageManager()) != null) {
                startActivityForResult(fileChooserParams.createIntent(), FILE_CHOOSER_REQUEST_CODE);
            } else {
                Intent intent = createFileIntent(null);
                startActivityForResult(intent, FILE_CHOOSER_REQUEST_CODE);
            }
            return true;
        }

        private boolean checkAcceptTypes(String... acceptTypes) {
            if (acceptTypes != null && acceptTypes.length == 1
                    && "image/*".equals(acceptTypes[0])) {
                PictureActivity.startPictureNoCrop(LiveWebActivity.this, FILE_CHOOSER_REQUEST_CODE);
                return true;
            }
            return false;
        }

        private Intent createFileIntent(String type) {
            if (StringUtils.isEmpty(type)) {
                type = "*/*";
            }
            Intent result = new Intent(Intent.ACTION_GET_CONTENT);
            result.addCategory(Intent.CATEGORY_OPENABLE);
            result.setType(type);
            return result;
        }
    }

    /**
     * The WebView and header are restored first, so the full-screen back button works even with no
     * custom view; the callback and the orientation reset run only when one was shown.
     */
    private void exitFullScreen() {
        webView.setVisibility(View.VISIBLE);
        if (fl_header != null) {
            fl_header.setVisibility(View.VISIBLE);
        }
        full_screen_back.setVisibility(View.GONE);
        if (customView == null) return;
        customView.setVisibility(View.GONE);
        if (loadFrameLayout != null) {
            loadFrameLayout.removeView(customView);
        }
        // The WebView is told the custom view is gone before the field is cleared, so
        // onShowCustomView accepts the next request.
        customViewCallback.onCustomViewHidden();
        customView = null;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
