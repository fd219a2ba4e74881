/*
 * Hosts one bridged WebView page. The static start helpers pack the URL and flags into an Intent.
 * onCreate may hand that URL to the app router and finish before anything loads. initView then
 * builds the WebView, its clients and both sets of JavaScript bridge handlers, and initData loads
 * the URL, so initData relies on initView having created webView first. Navigation passes through
 * shouldOverrideUrlLoading, which sends payment, route, login and non-web URLs away from the page.
 * Share text, header color, the payment route and full-screen video state sit in fields read by
 * the bridge handlers, the event subscriber and the click handler.
 */
package com.ixratia.app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.LoadFrameLayout;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.entity.HeaderButtonInfo;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.ResultEntity;
import com.ixratia.app.entity.Security;
import com.ixratia.app.entity.ShareToWechat;
import com.ixratia.app.entity.subscribe.GoodsDetail;
import com.ixratia.app.jsbridge.BridgeMessageParser;
import com.ixratia.app.jsbridge.WebBridgeMessenger;
import com.ixratia.app.login.LoginLauncher;
import com.ixratia.app.login.thirdparty.WeChatLoginCallback;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.account_manage.ui.BindPhoneFragment;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.ShareResultListener;
import com.ixratia.app.module.common.share.bean.MiniProgramEntity;
import com.ixratia.app.module.common.share.bean.PosterEntity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.channel.ShareWX;
import com.ixratia.app.module.detail.article.TimeTracker;
import com.ixratia.app.module.detail.kkcolumn.KKColumnConverter;
import com.ixratia.app.module.detail.kkcolumn.KKColumnModel;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.pay.PayCallback;
import com.ixratia.app.pay.SubscribePayDialog;
import com.ixratia.app.player.VideoDetailActivity;
import com.ixratia.app.ui.web.JsBridgeHandler;
import com.ixratia.app.ui.callback.IntentCallback;
import com.ixratia.app.ui.callback.LoadingView;
import com.ixratia.app.ui.callback.WebRouteBridge;
import com.ixratia.app.ui.callback.WebViewDownLoadListener;
import com.ixratia.app.ui.dialog.BaseWebDialogFragment;
import com.ixratia.app.ui.dialog.SavePosterDialog;
import com.ixratia.app.ui.presenter.SimplePresenter;
import com.ixratia.app.utils.AppInfoUtils;
import com.ixratia.app.utils.JSBridgeActionHandler;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.EncryptUtils;
import com.ixratia.app.utils.H5DebugUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ImageUtils;
import com.ixratia.app.utils.DeviceUtils;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.ReflectUtils;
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
import com.ixratia.app.widget.Logger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends SwipeBackActivity implements WeChatLoginCallback, PayCallback, IntentCallback, LoadingView {

    /**
     * Extra key for the page address. onCreate offers it to the router first, and initData
     * finishes the activity when it is empty.
     */
    public static final String URL_KEY = "url_36kr";

    public static final String FROM_PUSH_KEY = "extra_from_push";

    /**
     * When this boolean extra is true, provideLayoutId turns swipe-back off again before the
     * layout is returned.
     */
    public static final String BG_NEED_KEY = "key_bg_need";

    /**
     * Holds a JumpType value. With REPLACE, the WebView wipes its history on every visited-history
     * update, and onNewIntent reloads the URL in the existing WebView.
     */
    public static final String JUMP_TYPE_KEY = "type_jump_type";
    /**
     * 返回到App的事件
     */
    private static final String BACK_ACTION = "back";
    /**
     * 打开视频详情的事件
     */
    private static final String VIDEO_ACTION = "video";
    /**
     * 初始化的事件
     */
    private static final String KR_HYBRID_INIT_ACTION = "krHybridInit";
    /**
     * 生成签名
     */
    private static final String GET_SIGN_ACTION = "getSign";
    /**
     * 分享到微信
     */
    private static final String SHARE_TO_WECHAT_ACTION = "sonachareToWechat";
    /**
     * 设置是否可滑动返回
     */
    private static final String SWIPE_BACK_ENABLED_ACTION = "swipeBackEnabled";
    /**
     * 启动登录的事件
     */
    private static final String LOGIN_ACTION = "login";
    /**
     * 设置是不是需要页面自定义分享
     */
    private static final String SHOULD_PAGE_SHARE_ACTION = "shouldPageShare";
    /**
     * 设置是不是需要隐藏分享
     */
    private static final String HIDE_SHARE_ICON_ACTION = "hideShareIcon";
    /**
     * 是否是暗黑模式
     */
    private static final String IS_DARK_MODE_ACTION = "isDarkMode";
    /**
     * 弹出网页弹窗
     */
    private static final String SHOW_MODAL_POPUP_ACTION = "showModalPopup";
    /**
     * Request code shared by the system file chooser and the in-app image picker. onActivityResult
     * passes a result to filePathCallback only when this code comes back.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 10010;

    /**
     * Bridge action that copies the JSON field content to the clipboard, shows a toast and then
     * calls the page's copyHandler with no data.
     */
    private static final String COPY_ACTION = "copy";

    protected static final String TAG = "TAG_WEB_ACT";
    /**
     * Message.what used when an intercepted payment reports a return URL. The message goes to
     * jsBridgeHandler with the URL as its obj.
     */
    public static final int MSG_RETURN_URL = 1;

    @Deprecated
    public static void startLocalWebActivity(Context context, String url) {
        // Only non-empty file: URLs start the page. Any other URL returns silently, with no toast.
        if (!TextUtils.isEmpty(url) && url.startsWith("file:")) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra(URL_KEY, url);
            context.startActivity(intent);
        }
    }

    public static void start(Context context, String url) {
        // Shorthand with no analytics data. It passes through the overloads to the six-argument
        // start with fromPush and startMain false and no jump type.
        WebActivity.start(context, url, null);
    }

    /**
     * 启动一个不带分享按钮的web activity
     *
     * @param context
     * @param url
     */
    public static void startWithoutShareIcon(Context context, String url) {
        // The hideShareIcon action name doubles as the extra key here, and updatePopActivation
        // reads it to keep the more button hidden. Unlike start, an empty URL starts nothing and
        // shows no toast.
        Intent intent = new Intent(context, WebActivity.class);
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra(URL_KEY, url);
            intent.putExtra(HIDE_SHARE_ICON_ACTION, true);
            context.startActivity(intent);
        }
    }

    /**
     * 启动一个web activity
     *
     * @param context
     * @param url
     */
    public static void start(Context context, String url, MediaEventBuilder mediaEventBuilder) {
        // Same as the four-argument start with no jump type, so the page opens as a normal new
        // activity.
        WebActivity.start(context, url, null, mediaEventBuilder);
    }

    /**
     * 启动一个web activity
     *
     * @param context
     * @param url
     * @param jumpType
     */
    public static void start(Context context, String url, @JumpType String jumpType, MediaEventBuilder mediaEventBuilder) {
        // Delegates with fromPush and startMain both false, so the router in onCreate sees
        // startMain as false.
        WebActivity.start(context, url, false, false, jumpType, mediaEventBuilder);
    }

    /**
     * 启动一个web activity
     *
     * @param context
     * @param url
     * @param fromPush 是否是消息推送
     */
    public static void start(Context context, String url, boolean fromPush, boolean startMain, MediaEventBuilder mediaEventBuilder) {
        // Push launches reach the full start with no jump type, so REPLACE handling never applies
        // to them.
        WebActivity.start(context, url, fromPush, startMain, null, mediaEventBuilder);
    }

    /**
     * 启动一个web activity
     *
     * @param context context
     * @param url     地址
     */
    public static void start(Context context, String url, boolean fromPush, boolean startMain, @JumpType String jumpType, MediaEventBuilder mediaEventBuilder) {
        // Every public start overload ends here. The media builder travels as a serializable extra
        // under SENSOR_INFO, and onCreate reads it back to decide which read event to track.
        Intent intent = new Intent(context, WebActivity.class);
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra(URL_KEY, url);
            intent.putExtra(FROM_PUSH_KEY, fromPush);
            intent.putExtra("start_main", startMain);
            intent.putExtra(JUMP_TYPE_KEY, jumpType);
            intent.putExtra("SENSOR_INFO", mediaEventBuilder);
            // CLEAR_TOP is added only when REPLACE is requested from inside a WebActivity. This
            // makes the system clear the activities above an existing WebActivity in the task
            // instead of stacking another page on top.
            if (JumpType.REPLACE.equals(jumpType)
                    && context instanceof WebActivity) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            context.startActivity(intent);
        } else {
            // An empty URL starts nothing; the user gets a toast instead.
            ToastUtils.showMessage(R.string.news_web_url_empty);
        }
    }

    /**
     * Created once in initView through getFloatLocation, which subclasses may override. Several
     * callbacks below null-check it because they can run before initView or around destruction.
     */
    protected BridgeWebView webView;
    /**
     * Created lazily and shared by the pay callbacks, showLoadingDialog and dismissProgressDialog.
     * Whichever of them runs last decides whether it is visible.
     */
    private KRProgressDialog progressDialog;
    /**
     * Created in initView. loading(true) shows it, and onRelease dismisses it.
     */
    private KRProgressDialog loadingDialog;
    /**
     * Last URL that shouldOverrideUrlLoading did not send to the router. It is set before the
     * scheme check, so non-web schemes are recorded too. The more button prefers it over the
     * launch URL, and an ad page with it still empty is closed once the router takes a link.
     */
    protected String currentUrl;
    /**
     * Non-null while a full-screen custom view from the chrome client is attached to
     * loadFrameLayout. exitFullScreen detaches it and sets both this field and its callback back
     * to null.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    @BindView(R.id.fl_header)
    FrameLayout fl_header;
    @BindView(R.id.ll_header_buttons)
    LinearLayout ll_header_buttons;
    /**
     * Set by applyHeaderColor. When non-empty, header icons built later by setHeader use their
     * white variants, and a shown header gets the color back.
     */
    private String headerColor;
    /**
     * Read from the launch Intent in updatePopActivation. While true, onPageStarted leaves the
     * more button as it is instead of showing it.
     */
    private boolean shareIconHidden;

    @BindView(R.id.full_screen_back)
    ImageView fullScreenBack;
    @BindView(R.id.web_rl)
    LoadFrameLayout loadFrameLayout;

    /**
     * These three share fields are filled from GET_JS_INFO events and read by the more button. A
     * later event overwrites them, and the title may also be filled from the WebView title when
     * the button is tapped.
     */
    private String shareTitle;
    private String shareDesc;
    private String shareImgUrl;
    /**
     * Launch URL after initData has possibly appended the dark-mode parameter. Share fallbacks and
     * the ad check read it, not the URL currently shown.
     */
    private String url;
    @BindView(R.id.c_back)
    ImageView mBackBtn; // 左上角返回按钮
    @BindView(R.id.web_title)
    TextView mTitleTv;
    @BindView(R.id.rl_header_top)
    View rl_header_top;
    @BindView(R.id.web_exit)
    ImageView mExitBtn;

    @BindView(R.id.web_more)
    ImageView mMoreImg;
    /**
     * Kept so that the note-service callback can return the same Intent with setResult before
     * closing.
     */
    private Intent originalIntent;
    /**
     * Created and added in initData. onPageStarted and onProgressChanged use it without a null
     * check, so a page must not start loading before initData runs.
     */
    private ProgressBar progressBar; // 顶部加载的进度条
    /**
     * Receives the payment return-URL message and runs the share-info injection. onDestroy removes
     * its queued messages so none of that work runs against the destroyed WebView.
     */
    private JsBridgeHandler jsBridgeHandler;
    /**
     * Analytics context from the launching screen; null when the caller passed none. It is also
     * handed to the router on every navigation.
     */
    MediaEventBuilder sensorInfo;

    @Override
    protected BasePresenter providePresenter() {
        // Goes through createPresenter so that subclasses can supply a different SimplePresenter.
        return createPresenter();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads in place only when the jump type is REPLACE. The URL and type are read from
        // getIntent(), not from the intent argument.
        if (webView != null
                && JumpType.REPLACE.equals(getIntent().getStringExtra(JUMP_TYPE_KEY))) {
            String url = getIntent().getStringExtra(URL_KEY);
            // The analytics hook receives the URL first, then the WebView loads it. The same pair
            // appears at every load in this class.
            JSHookAop.loadUrl(webView, url);
            webView.loadUrl(url);
        }
    }

    @Override
    public void prePay(int type) {
        // Type 3 shows the paying message; any other type shows the loading message. Both reuse
        // the single lazily created progressDialog.
        if (type == 3) {
            if (progressDialog == null) {
                progressDialog = new KRProgressDialog(this);
            }
            progressDialog.show(getString(R.string.subscribe_paying));
        } else {
            if (progressDialog == null) {
                progressDialog = new KRProgressDialog(this);
            }
            progressDialog.show(getString(R.string.subscribe_pay_loading));
        }
    }

    @Override
    public void preFinish(int type) {
        // Closes the dialog that prePay opened, whatever the payment type.
        dismissProgressDialog();
    }

    @Override
    public void payFinish(boolean isSuccess, String tips, ResultEntity result) {
        // The route saved by the presentPaymentView action opens only after a successful payment.
        // The tips toast shows either way.
        if (isSuccess && StringUtils.notEmpty(paySuccessRoute)) {
            UriRouter.router(this, paySuccessRoute);
        }
        ToastUtils.showMessage(tips);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Swipe-back starts off here. A page can turn it on later through the swipeBackEnabled
        // action.
        setSwipeBackEnabled(false);
        Intent intent = getIntent();
        String url = intent.getStringExtra(URL_KEY);
        boolean fromPush = intent.getBooleanExtra(FROM_PUSH_KEY, false);
        boolean isStartMain = intent.getBooleanExtra("start_main", false);
        sensorInfo = (MediaEventBuilder) intent.getSerializableExtra("SENSOR_INFO");
        // Recommended-channel launches are singled out by both source and source-name values.
        // Launches from the moments source are matched by source alone.
        boolean sensorFromChannel = sensorInfo != null && "channel".equals(sensorInfo.mediaSource) && "推荐".equals(sensorInfo.mediaSourceName);
        boolean sensorFromMomentsSelf = sensorInfo != null && "momens_self".equals(sensorInfo.mediaSource);
        // A URL the router handles never reaches analytics tracking, because the else-if chain
        // stops here. finish() is called before super.onCreate, which still runs afterwards.
        if (UrlRouter.urlHandler(this, url, isStartMain, sensorInfo)) {
            intent.removeExtra("start_main");
            finish();
        } else if (sensorFromChannel) {
            sensorInfo.setMedia_content_type("otherH5");
            sensorInfo.setMedia_content_id(url);
            SensorTracker.addReadValueFromPush(sensorInfo);
            SensorTracker.trackMediaRead(sensorInfo);
        } else if (sensorFromMomentsSelf) {
            sensorInfo.setMedia_content_type("otherH5");
            SensorTracker.trackMediaRead(sensorInfo);
        } else if (sensorInfo != null && StringUtils.notEmpty(sensorInfo.mediaSource)) {
            sensorInfo.setMedia_content_type("otherH5");
            sensorInfo.setMedia_content_id(url);
            SensorTracker.addReadValueFromPush(sensorInfo);
            SensorTracker.trackMediaRead(sensorInfo);
        }
        // super.onCreate runs after routing and tracking have been decided.
        super.onCreate(savedInstanceState);
    }

    @Override
    public int provideLayoutId() {
        // The extra is checked each time the layout id is requested. onCreate has already set
        // swipe-back to false, so this repeats that setting.
        if (getIntent().getBooleanExtra(BG_NEED_KEY, false)) {
            setSwipeBackEnabled(false);
        }
        return R.layout.activity_web;
    }

    /**
     * Subclasses may override this. The result must be a SimplePresenter, because initData2 casts
     * to it.
     */
    protected SimplePresenter createPresenter() {
        return new SimplePresenter();
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        ((SimplePresenter) presenter).start();
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent and emptied before destroy(). Pending handler
        // messages are then dropped so that queued payment or share work does not touch it.
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
        if (jsBridgeHandler != null) {
            jsBridgeHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onRelease() {
        // Dismisses the loading dialog. loading(false) calls this method.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Factory for the WebView used by initView. Subclasses can return their own BridgeWebView.
     */
    protected BridgeWebView getFloatLocation() {
        return new BridgeWebView(this);
    }

    @Override
    public void initView() {
        // The WebView is built and configured only once. A repeated initView keeps the instance
        // but creates a new handler and installs the clients and bridge handlers again.
        if (webView == null) {
            webView = getFloatLocation();
            configureWebView(webView);
        }
        jsBridgeHandler = new JsBridgeHandler(webView);
        if (loadFrameLayout != null) {
            // LoadFrameLayout holds the WebView as its content. The progress bar and any
            // full-screen video view are later added to this same layout.
            loadFrameLayout.setContentView(webView);
        }
        // Must run after webView exists, because it installs the WebViewClient and registers every
        // bridge handler on it.
        updatePopActivation();
        // Third-party cookies are turned on from Lollipop onward. Any exception from the cookie
        // manager is swallowed so cookie setup cannot stop the view from being built.
        if (AppInfoUtils.isLollipop()) {
            try {
                CookieManager instance = CookieManager.getInstance();
                if (instance != null) {
                    instance.setAcceptThirdPartyCookies(webView, true);
                }
            } catch (Exception ignored) {
            }
        }
        loadingDialog = new KRProgressDialog(this);
        if (mBackBtn != null) {
            // Back goes one step back in the page history when possible and finishes the activity
            // otherwise.
            mBackBtn.setOnClickListener(view -> {
                intentCallBack();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

    protected void updatePopActivation() {
        // Anonymous subclass of the bridge client, so the bridge keeps handling its own URLs
        // through the super calls.
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                // Reposted forms are always sent again without asking the user.
                resend.sendToTarget();
            }

            @Override
            public void onLoadResource(WebView view, final String url) {
                // Resources matching this prefix are not passed to the bridge client; every other
                // resource is.
                if (url.contains("sinaweibo://browser?url=http%3A%2F%2Fservice.weibo.com")) {
                } else {
                    super.onLoadResource(view, url);
                }
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // With REPLACE, history is wiped on every update, so canGoBack stays false and
                // back finishes the activity.
                if (JumpType.REPLACE.equals(getIntent().getStringExtra(JUMP_TYPE_KEY))) {
                    view.clearHistory();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A finishing activity loads nothing more.
                if (isFinishing()) {
                    return true;
                }
                // The bridge client looks first, which lets it consume its own message URLs before
                // any rule below runs.
                if (super.shouldOverrideUrlLoading(view, url)) {
                    return true;
                } else if (TextUtils.isEmpty(url) || "about:blank".equals(url)) {
                    return true;
                } else if (url.contains("https://mclient.alipay.com")) {
                    boolean isIntercepted = new PayTask(WebActivity.this).payInterceptorWithUrl(url, true, result -> {
                        handlePayReturn(result);
                    });
                    if (!isIntercepted) {
                        JSHookAop.loadUrl(view, url);
                        view.loadUrl(url);
                    }
                    return true;
                } else if (url.contains("https://note.youdao.com/login/acc/callback") && url.contains("code")) {
                    // 有道云笔记授权回调，拿到code以后存本地
                    String code = Uri.parse(url).getQueryParameter("code");
                    SharedPrefs.get().put("you_dao_code", code).commit();
                    setResult(101, originalIntent);
                    closeActivity();
                    return true;
                }
                // isAD is worked out from the launch URL, not the URL now being loaded. When the
                // router takes a link on an ad page before anything has loaded, the empty page is
                // closed.
                boolean isAD = UrlRouter.isAD(WebActivity.this.url);
                if (UrlRouter.urlHandler(WebActivity.this, url, isAD, sensorInfo)) {
                    if (isAD
                            && StringUtils.isEmpty(currentUrl)) {
                        closeActivity();
                    }
                    return true;
                } else {
                    // Recorded before the scheme check, so the more button may later share a
                    // non-web URL.
                    currentUrl = url;
                    Uri uri = Uri.parse(url);
                    String scheme = uri.getScheme();
                    // The http prefix test already matches https as well.
                    if (scheme != null && (scheme.startsWith("http") || scheme.startsWith("https"))) {
                        // 登录页面：未登录时走原生登录
                        if (!TextUtils.isEmpty(url) && (url.contains("/user/login?") || url.contains("passport.36kr.com"))) {
                            if (UserManager.getInstance().isLogin()) {
                                return false;
                            } else {
                                LoginLauncher.start(WebActivity.this);
                                return true;
                            }
                        }
                        return false;
                    } else {
                        // Other schemes go to the system as ACTION_VIEW in a new task. When no app
                        // handles them, the exception is ignored.
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } catch (Exception ignored) {
                        }
                        // The WebView still tries to load the URL only when H5DebugUtils marks it
                        // as a debug address. Otherwise the URL is consumed.
                        return !H5DebugUtils.isH5DebugDev(url);
                    }
                }
            }

            // Empty return URLs are dropped. Any other URL is sent to jsBridgeHandler as a
            // MSG_RETURN_URL message, and nothing is sent once the handler is null.
            private void handlePayReturn(com.alipay.sdk.util.H5PayResultModel result) {
                if (TextUtils.isEmpty(result.getReturnUrl())) {
                    return;
                }
                Message message = new Message();
                message.what = MSG_RETURN_URL;
                message.obj = result.getReturnUrl();
                if (jsBridgeHandler != null) {
                    jsBridgeHandler.sendMessage(message);
                }
            }

            @Override
            public void onPageStarted(WebView view, final String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new page resets the header. It is shown again, the more button comes back
                // unless the Intent hid it, and any buttons from a previous setHeader are removed.
                progressBar.setVisibility(View.VISIBLE);
                if (fl_header != null && mMoreImg != null && ll_header_buttons != null) {
                    fl_header.setVisibility(View.VISIBLE);
                    if (!shareIconHidden) {
                        mMoreImg.setVisibility(View.VISIBLE);
                    }
                    ll_header_buttons.removeAllViews();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Share info is requested on every finished page, including redirects and inner
                // frames that report finish.
                super.onPageFinished(view, url);
                //加载分享的参数
                scheduleShareInfoInject();
                //进度条隐藏
                if (progressBar != null) {
                    // Also hidden here in case onProgressChanged never reported 100.
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The layout switches to its offline state only when the network is actually down.
                // The error is still passed on to the bridge client.
                if (!NetworkUtils.isAvailable() && loadFrameLayout != null) {
                    loadFrameLayout.bind(1);
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        // The action messenger and the direct handlers below are both registered on the same
        // WebView, one after the other.
        registerJsHandlers();
        try {
            // Reads the hide flag here. The try also swallows the failure if the more button was
            // not bound.
            shareIconHidden = getIntent().getBooleanExtra(HIDE_SHARE_ICON_ACTION, false);
            if (!shareIconHidden) {
                mMoreImg.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
        registerHandlers();
    }

    /**
     * distributionShare only stores the image data. The two friend handlers then share that stored
     * image to WeChat with targets 1 and 2, and do nothing while no image has been stored.
     */
    private void registerHandlers() {
        webView.registerHandler("distributionShare", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                distributionShareImage = data;
            }
        });
        webView.registerHandler("distributionShareFriend", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (TextUtils.isEmpty(distributionShareImage)) {
                    return;
                }
                // The dialog is closed by the share listener, and onResume closes it too in case
                // the share left the app.
                showLoadingDialog(true);
                new ShareWX(WebActivity.this, 1).setListener(new ShareResultListener() {
                    @Override
                    public void onShare(int type, int platform) {
                        showLoadingDialog(false);
                    }
                }).shareWXImage(distributionShareImage);
            }
        });
        webView.registerHandler("distributionShareFriends", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (TextUtils.isEmpty(distributionShareImage)) {
                    return;
                }
                showLoadingDialog(true);
                new ShareWX(WebActivity.this, 2).setListener(new ShareResultListener() {
                    @Override
                    public void onShare(int type, int platform) {
                        showLoadingDialog(false);
                    }
                }).shareWXImage(distributionShareImage);
            }
        });
        // Turns the data into a webview route and opens it as a new page through the URI router.
        // The data is appended to the route as given, without encoding.
        webView.registerHandler("webview", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (StringUtils.notEmpty(data)){
                    String openPageUrl = "webview?url=" + data;
                    UriRouter.router(WebActivity.this, openPageUrl);
                }
            }
        });
    }

    /**
     * 注册H5调用的桥接事件
     */
    private void registerJsHandlers() {
        // A single WebBridgeMessenger collects every action handler, and build(webView) binds them
        // to the page.
        new WebBridgeMessenger()
                .init()
                .addHandler(COPY_ACTION, new BridgeHandler() {
                    @Override
                    public void handler(String json, CallBackFunction callBackFunction) {
                        // The toast and the copyHandler call happen for any non-empty json, even
                        // when the content field is missing and nothing was copied.
                        if (!TextUtils.isEmpty(json)) {
                            String shareUrl = JsonUtils.parseStrValue(json, "content");
                            if (!TextUtils.isEmpty(shareUrl)) {
                                ClickUtils.copyToClipBoard(KrApplication.getBaseApplication(), shareUrl);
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
                .addHandler(KR_HYBRID_INIT_ACTION, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        // Answers initialization by calling the page's krHybridInitHandler with no
                        // data and an empty callback.
                        webView.callHandler("krHybridInitHandler", null, new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                            }
                        });
                    }
                })
                .addHandler(VIDEO_ACTION, new BridgeHandler() {

                    @Override
                    public void handler(String data, CallBackFunction function) {
                        VideoDetailActivity.start(WebActivity.this, data, null);
                    }
                })
                .addHandler(BACK_ACTION, new BridgeHandler() {

                    @Override
                    public void handler(String data, CallBackFunction function) {
                        // Finishes right away, skipping any remaining page history.
                        finish();
                    }
                })
                .addHandler(GET_SIGN_ACTION, new BridgeHandler() {

                    @Override
                    public void handler(String data, CallBackFunction function) {
                        // Signing is refused unless the current page host is the app's web host or
                        // a subdomain of it. The check uses the page URL now shown, not the launch
                        // URL.
                        if (!isKrHost(webView.getUrl())) {
                            return;
                        }
                        Security security = new Security();
                        // The timestamp is in whole seconds. For example, 12345678 ms gives the
                        // string "12345", which is also the input to getSign.
                        security.timestamp = String.valueOf((System.currentTimeMillis() / 1000));
                        security.sign = EncryptUtils.getSign(security.timestamp);
                        // The signature goes back by calling the page's getSignHandler with the
                        // Security object as JSON, not through the supplied callback.
                        webView.callHandler("getSignHandler", JsonUtils.toJson(security), new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                            }
                        });
                    }
                })
                .addHandler(SHARE_TO_WECHAT_ACTION, new BridgeHandler() {

                    @Override
                    public void handler(String data, CallBackFunction function) {
                        if (!TextUtils.isEmpty(data)) {
                            ShareToWechat shareToWechat = JsonUtils.parseJson(data, ShareToWechat.class);
                            if (shareToWechat != null) {
                                // A missing title becomes empty so that the suffix check below
                                // cannot throw.
                                if (shareToWechat.title == null) shareToWechat.title = "";
                                int shareId = -1;
                                // Types 1 and 2 pass through as share ids 1 and 2; any other type
                                // leaves -1.
                                switch (shareToWechat.type) {
                                    case 1:
                                        shareId = 1;
                                        break;
                                    case 2:
                                        shareId = 2;
                                        break;
                                    default:
                                        break;
                                }
                                String dealTitle;
                                // A title that already carries the site suffix, with or without a
                                // space after the bar, is kept as is. Otherwise the suffix plus a
                                // trailing space is appended, and the result also serves as the
                                // share id.
                                if (shareToWechat.title.contains("| 36氪") || shareToWechat.title.contains("|36氪")) {
                                    dealTitle = shareToWechat.title;
                                } else {
                                    dealTitle = shareToWechat.title + " | 36氪 ";
                                }
                                ShareEntity shareEntity = new ShareEntity.ShareBuilder()
                                        .title(dealTitle)
                                        .description(shareToWechat.description)
                                        .url(shareToWechat.url)
                                        .imgUrl(shareToWechat.image)
                                        .from(22)
                                        .id(dealTitle)
                                        .build();
                                ShareHandlerActivity.directShare(WebActivity.this, shareEntity, shareId);
                                // The tracking type depends on whether the shared URL contains the
                                // site domain. A null URL is tracked as the other type.
                                if (shareToWechat.url != null && shareToWechat.url.contains("36kr.com")) {
                                    SensorTracker.trackMediaShareClick("36krH5", "contentdetails_top", shareToWechat.url);
                                } else {
                                    SensorTracker.trackMediaShareClick("otherH5", "contentdetails_top", shareToWechat.url);
                                }
                            }
                        }
                    }
                })
                .addHandler(SWIPE_BACK_ENABLED_ACTION, new BridgeHandler() {

                    @Override
                    public void handler(String data, CallBackFunction function) {
                        // Only the exact strings "true" and "false" change swipe-back; any other
                        // data is ignored.
                        if ("true".equals(data)) {
                            setSwipeBackEnabled(true);
                        } else if ("false".equals(data)) {
                            setSwipeBackEnabled(false);
                        }
                    }
                })
                .addHandler(LOGIN_ACTION, new BridgeHandler() {

                    @Override
                    public void handler(String data, CallBackFunction function) {
                        // Uses the user manager's login flow. The react action named login instead
                        // starts LoginLauncher with request code 7007.
                        UserManager.getInstance().goLogin(WebActivity.this);
                    }
                })
                .addHandler(SHOULD_PAGE_SHARE_ACTION, new BridgeHandler() {

                    @Override
                    public void handler(String data, CallBackFunction function) {
                        if (mMoreImg != null) {
                            // Any value other than "true", including null, hides the more button.
                            mMoreImg.setVisibility("true".equals(data) ? View.VISIBLE : View.GONE);
                        }
                    }
                })
                .addHandler(IS_DARK_MODE_ACTION, new BridgeHandler() {

                    @Override
                    public void handler(String data, CallBackFunction function) {
                        // Replies through the callback with {"isDarkMode":1} or {"isDarkMode":0}.
                        // Nothing is sent when no callback was given.
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("isDarkMode", DarkModeUtils.isAppDarkMode() ? 1 : 0);
                            if (function != null) {
                                function.onCallBack(jsonObject.toString());
                            }
                        } catch (Exception e) {
                            Logger.e(e.toString());
                        }
                    }
                })
                .addHandler(SHOW_MODAL_POPUP_ACTION, new BridgeHandler() {

                    @Override
                    public void handler(String data, CallBackFunction function) {
                        try {
                            // The params are parsed twice, once per field. The popup opens only
                            // with a non-empty URL, which also serves as the fragment tag. Parse
                            // failures are logged and ignored.
                            String title = BridgeMessageParser.paramJSON(data).optString("title");
                            String webUrl = BridgeMessageParser.paramJSON(data).optString("webviewUrl");
                            if (!TextUtils.isEmpty(webUrl)) {
                                BaseWebDialogFragment fragment = BaseWebDialogFragment.newInstance(title, webUrl);
                                fragment.show(getSupportFragmentManager(), webUrl);
                            }
                        } catch (Exception e) {
                            Logger.e(e.toString());
                        }
                    }
                })
                .addHandler("react", new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        // A route in the message is tried first. When the URI router handles it,
                        // the action is ignored; otherwise the action name selects one of the
                        // cases below.
                        String route = BridgeMessageParser.route(data);
                        if (UriRouter.router(WebActivity.this, route)) {
                            return;
                        }
                        String action = BridgeMessageParser.action(data);
                        if (StringUtils.isEmpty(action)) {
                            return;
                        }
                        switch (action) {
                            case "share":
                                JSONObject shareInfo = BridgeMessageParser.paramJSON(data);
                                if (shareInfo != null) {
                                    shareFromJson(shareInfo);
                                }
                                break;
                            case "appTrack":
                                SensorTracker.appTrack(data);
                                break;
                            case "loadingFinish":
                                // The page reports that it finished loading, which switches the
                                // layout to showing the web content.
                                isEntitySaved();
                                break;
                            case "setHeader":
                                JSONObject setHeader = BridgeMessageParser.paramJSON(data);
                                // A missing visibility counts as false and hides the header. When
                                // shown, a stored header color is applied again and the more
                                // button is hidden, since custom buttons take its place.
                                boolean visibility = setHeader.optBoolean("visibility");
                                fl_header.setVisibility(visibility ? View.VISIBLE : View.GONE);
                                if (visibility && StringUtils.notEmpty(headerColor)) {
                                    applyHeaderColor(headerColor);
                                }
                                if (!visibility) {
                                    return;
                                }
                                mMoreImg.setVisibility(View.GONE);
                                String title = setHeader.optString("title");
                                if (StringUtils.notEmpty(title)) {
                                    mTitleTv.setText(title);
                                }
                                try {
                                    // getJSONArray throws JSONException when buttons is missing.
                                    // The exception is caught below, after the title has already
                                    // been applied.
                                    String buttonStr = setHeader.getJSONArray("buttons").toString();
                                    List<HeaderButtonInfo> buttonInfo = (List<HeaderButtonInfo>) JsonUtils.parseJson(buttonStr, new TypeToken<ArrayList<HeaderButtonInfo>>() {
                                    }.getType());
                                    // An empty or missing list returns before the old buttons are
                                    // removed. They stay until the next page start clears them.
                                    if (StringUtils.isEmpty(buttonInfo)) {
                                        return;
                                    }
                                    ll_header_buttons.removeAllViews();
                                    for (HeaderButtonInfo info : buttonInfo) {
                                        // Only icon and text entries produce views; other types
                                        // are skipped.
                                        switch (info.type) {
                                            case "icon":
                                                ImageView view = new ImageView(WebActivity.this);
                                                view.setLayoutParams(new ViewGroup.LayoutParams(ResourceUtils.dp(44), ResourceUtils.dp(44)));
                                                view.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // A tap calls the page handler named by clickEvent,
                                                        // with no data and no callback.
                                                        webView.callHandler(info.clickEvent, null, null);
                                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                    }
                                                });
                                                // Local icon names pick the white drawables whenever
                                                // a header color has been set.
                                                if (StringUtils.notEmpty(info.iconLocal)) {
                                                    switch (info.iconLocal) {
                                                        case "shareIcon":
                                                            view.setBackgroundResource(StringUtils.notEmpty(headerColor)
                                                                    ? R.drawable.ic_share_white_live
                                                                    : R.drawable.ic_nav_share);
                                                            break;
                                                        case "moreIcon":
                                                            view.setBackgroundResource(StringUtils.notEmpty(headerColor)
                                                                    ? R.drawable.ic_nav_more_white_live
                                                                    : R.drawable.ic_nav_more);
                                                            break;
                                                    }
                                                } else if (info.iconUrl != null && info.iconUrl.length >= 2) {
                                                    try {
                                                        int index = DarkModeUtils.isAppDarkMode() ? 1 : 0;
                                                        String iconUrl = info.iconUrl[index];
                                                        ImageLoader.instance().disImage(WebActivity.this, iconUrl, view);
                                                    } catch (Exception e) {
                                                    }
                                                }
                                                ll_header_buttons.addView(view);
                                                break;
                                            case "text":
                                                TextView textView = new TextView(WebActivity.this);
                                                // Text buttons use the theme's dual color resource,
                                                // 15sp text and 12dp of left padding, and are
                                                // centered.
                                                textView.setTextColor(ResourceUtils.getColor(WebActivity.this, R.color.C_262626_FFFFFF));
                                                textView.setPadding(ResourceUtils.dp(12), 0, 0, 0);
                                                textView.setTextSize(15);
                                                textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                                textView.setGravity(Gravity.CENTER);
                                                textView.setText(info.text);
                                                textView.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        webView.callHandler(info.clickEvent, null, null);
                                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                    }
                                                });
                                                ll_header_buttons.addView(textView);
                                                break;
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "presentPaymentView":
                                // Goods data is parsed from the nested data object. The success
                                // route is stored for payFinish before the pay dialog opens.
                                GoodsDetail goodsDetail = (GoodsDetail) JsonUtils.parseJson(BridgeMessageParser.paramJSON(data)
                                        .optJSONObject("data").toString(), new TypeToken<GoodsDetail>() {
                                }.getType());
                                paySuccessRoute = BridgeMessageParser.paramJSON(data).optString("paySuccessRoute");
                                SensorTracker.trackClick("click_join_now");
                                showSubscribePay(goodsDetail);
                                break;
                            case "back":
                                finish();
                                break;
                            case "getAPPHost":
                                try {
                                    // Replies with the host from JSBridgeActionHandler. Any
                                    // exception, such as a missing callback, is printed.
                                    function.onCallBack(JSBridgeActionHandler.INSTANCE.getAPPHost());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;
                            case "checkLoginState":
                                // Login state is given only to pages on the app's web host. For
                                // example, uid "123" becomes 123 and an empty id becomes 0. A
                                // non-numeric id throws, so no reply is sent.
                                if (!isKrHost(webView.getUrl())) {
                                    break;
                                }
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("isLogin", UserManager.getInstance().isLogin());
                                    String userId = UserManager.getInstance().getUserId();
                                    jsonObject.put("uid", !TextUtils.isEmpty(userId) ? Integer.parseInt(userId) : 0);
                                    jsonObject.put("krtoken", UserManager.getInstance().getKrToken());
                                    if (function != null) {
                                        function.onCallBack(jsonObject.toString());
                                    }
                                } catch (Exception e) {
                                    Logger.e(e.toString());
                                }
                                break;
                            case "getDeviceInfo":
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    // Replies with {"deviceId": ...}. Failures are logged and no
                                    // reply is sent.
                                    jsonObject.put("deviceId", DeviceUtils.getDeviceId());
                                    function.onCallBack(jsonObject.toString());
                                } catch (Exception e) {
                                    Logger.e(e.toString());
                                }
                                break;
                            case "sendClientData":
                                try {
                                    JSONObject jsonObject = BridgeMessageParser.paramJSON(data);
                                    // The theme field holds a JSON string that is parsed again.
                                    // Its topColor is applied as the header color, and a bad value
                                    // is logged.
                                    JSONObject params = BridgeMessageParser.parseJson(jsonObject.optString("feishuThemeColor"));
                                    String topColor = params.optString("topColor");
                                    applyHeaderColor(topColor);
                                } catch (Exception e) {
                                    Logger.e(e.toString());
                                }
                                break;
                            case "login":
                                LoginLauncher.start(WebActivity.this, 7007);
                                break;
                            case "goToBindMobile":
                                // Opens the bind-phone screen with its title and input hint
                                // strings.
                                BindPhoneFragment.bindPhone(WebActivity.this,
                                        ResourceUtils.getString(R.string.bind_phone),
                                        ResourceUtils.getString(R.string.please_input_phone_number));
                            default:
                                break;
                        }
                    }
                })
                .build(webView);
    }

    /**
     * 处理h5的分享数据及页面刷新事件
     *
     * @param event 事件
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Login success and share refresh both reload the current page.
        if (event == null) {
            return;
        }
        switch (event.MessageEventCode) {
            case MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL:
            case MessageEventCode.SHARE_REFRESH: {
                configureSwipeBackLayout();
                break;
            }
            case MessageEventCode.GET_JS_INFO: {
                String shareInfo = (String) event.values;
                // The literal string "undefined" is treated as having no share data, and the
                // fields keep their previous values.
                if ("undefined".equals(shareInfo) || StringUtils.isEmpty(shareInfo)) {
                    return;
                }
                // Each value falls back to its share-prefixed key when the plain key is empty. The
                // image URL has no fallback.
                shareTitle = JsonUtils.parseStrValue(shareInfo, "title");
                if (TextUtils.isEmpty(shareTitle)) {
                    shareTitle = JsonUtils.parseStrValue(shareInfo, "shareTitle");
                }
                shareDesc = JsonUtils.parseStrValue(shareInfo, "desc");
                if (TextUtils.isEmpty(shareDesc)) {
                    shareDesc = JsonUtils.parseStrValue(shareInfo, "shareDesc");
                }
                shareImgUrl = JsonUtils.parseStrValue(shareInfo, "imgUrl");
                break;
            }
            default:
                break;
        }
    }

    private void enableWebDebugging() {
        BridgeWebView.setWebContentsDebuggingEnabled(true);
    }

    private void allowMixedContent(WebSettings settings) {
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    @Override
    public void initData() {
        // Relies on initView having created webView. An empty URL finishes the activity before any
        // view setup.
        originalIntent = getIntent();
        url = originalIntent.getStringExtra(URL_KEY);
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        } else {
            try {
                // The dark-mode parameter is added for hosts containing the site domain, except
                // those starting with adx. When java.net.URL cannot parse the address, the
                // parameter is appended anyway.
                String host = new URL(url).getHost().toLowerCase();
                boolean isKrHost = host.contains("36kr.com");
                //广告站点不追加参数
                if (isKrHost && !host.startsWith("adx")) {
                    url += DarkModeUtils.getDarkModeParam(url);
                }
            } catch (Exception e) {
                e.printStackTrace();
                url += DarkModeUtils.getDarkModeParam(url);
            }
        }

        progressBar = new ProgressBar(this);
        // Sets the private mOnlyIndeterminate flag to false by reflection so the bar can draw real
        // progress.
        ReflectUtils.setFieldValue(progressBar, "mOnlyIndeterminate", false);
        progressBar.setIndeterminate(false);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_horizontal));
        progressBar.setIndeterminateDrawable(getResources().getDrawable(android.R.drawable.progress_indeterminate_horizontal));
        // The bar is 2dp tall, spans the full width and is pinned to the top of the load layout.
        FrameLayout.LayoutParams progressBarParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ResourceUtils.dp(2), Gravity.TOP);
        progressBar.setLayoutParams(progressBarParams);
        if (loadFrameLayout != null) {
            loadFrameLayout.addView(progressBar);
        }
        JSHookAop.loadUrl(webView, url);
        webView.loadUrl(url);
        // When offline, a toast appears after 500 ms. The load has already been started, so the
        // error callback can also switch the layout.
        if (!NetworkUtils.isAvailable()) {
            // 没网络时延迟提示
            loadFrameLayout.postDelayed(() -> showNetworkErrorToast(), 500L);
        }
        loadFrameLayout.setOnErrorClickListener(view -> {
            onCompanyBackClick(view);
        });
    }

    private static void showNetworkErrorToast() {
        // The network state is checked again when the toast fires. If the network is back by then,
        // the server message shows instead.
        final String toastMessage = !NetworkUtils.isAvailable() ? "网络异常，点击屏幕重新加载" : "服务器好像失联了";
        ToastUtils.showMessage(toastMessage);
    }

    private void onCompanyBackClick(View view) {
        // When online, the page reloads and after 500 ms the WebView is shown and the layout is
        // bound to 3. When still offline, the layout stays in its offline state.
        if (NetworkUtils.isAvailable()) {
            configureSwipeBackLayout();
            ResourceUtils.postDelayed(this::showWebViewContent, 500L);
        } else {
            loadFrameLayout.bind(1);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showWebViewContent() {
        webView.setVisibility(View.VISIBLE);
        loadFrameLayout.bind(3);
    }

    /**
     * 加载分享信息
     */
    private void scheduleShareInfoInject() {
        // webView为null，代表页面已销毁，不再执行
        if (webView == null) return;
        // Posting to the handler runs the injection after the current callback returns. onDestroy
        // drops it if it has not run yet.
        if (jsBridgeHandler != null) {
            jsBridgeHandler.post(this::injectWeixinShareInfo);
        }
    }

    private void injectWeixinShareInfo() {
        // webView为null，代表页面已销毁，不再执行
        if (webView == null) return;
        // Calls loadWeixinShareInfo on the kr36 interface added in configureWebView, passing the
        // page's window.WEIXINSHARE as a JSON string.
        String url = "javascript:(function(){window.kr36.loadWeixinShareInfo(JSON.stringify(window.WEIXINSHARE))})()";
        JSHookAop.loadUrl(webView, url);
        webView.loadUrl(url);
    }

    @Override
    public void loading(boolean visible) {
        // true shows the loading dialog; false dismisses it through onRelease.
        if (visible) {
            loadingDialog.show();
        } else {
            onRelease();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 海报生成后，弹出保存海报弹窗
        if (resultCode == 6 && data != null) {
            String imagePath = data.getStringExtra("poster");
            int type = data.getIntExtra("poster_type", 0);
            if (StringUtils.notEmpty(imagePath)) {
                Bitmap media = ImageUtils.getBitmap(imagePath);
                if (media == null) {
                    ToastUtils.showMessage(ResourceUtils.getString(R.string.live_poster_fail));
                } else {
                    SavePosterDialog dialog = SavePosterDialog.instance(media, type, imagePath);
                    dialog.setItemId(null, 22);
                    dialog.show(this);
                }
            } else {
                ToastUtils.showMessage(ResourceUtils.getString(R.string.live_poster_fail));
            }
        }
        // Anything other than a file-chooser result stops here.
        if (requestCode != FILE_CHOOSER_REQUEST_CODE) {
            return;
        }
        if (filePathCallback != null) {
            // parseResult exists only from Lollipop on. The callback is cleared afterwards so each
            // chooser session is answered once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                final Uri[] result = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
                filePathCallback.onReceiveValue(result);
            }
            filePathCallback = null;
        }
    }

    //WebView里的FileChooser
    ValueCallback<Uri[]> filePathCallback;

    @Override
    public void intentCallBack() {
        // Goes one step back in page history when possible and finishes the activity otherwise.
        // Nothing happens while webView is null.
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    @OnClick({R.id.c_back, R.id.web_exit, R.id.web_more, R.id.full_screen_back})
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
                // The share button prefers the current URL unless it is an internal route. The
                // title falls back to the WebView title and then to a fixed default string.
                String shareUrl = url;
                if (StringUtils.notEmpty(currentUrl) && !currentUrl.contains("kr36:///route/")) {
                    shareUrl = currentUrl;
                }
                if (StringUtils.isEmpty(shareTitle) && webView != null) {
                    shareTitle = webView.getTitle();
                }
                if (StringUtils.isEmpty(shareTitle)) {
                    shareTitle = "36氪网页链接";
                }

                ShareHandlerActivity.start(this, new ShareEntity.ShareBuilder()
                        .title(shareTitle)
                        .description(shareDesc)
                        .imgUrl(shareImgUrl)
                        .id(shareUrl)
                        .from(22)
                        .url(shareUrl)
                        .isTop(true)
                        .rawTitle(shareTitle)
                        .content(shareUrl)
                        .build());
                // The tracking type follows whether the shared URL contains the site domain.
                if (shareUrl.contains("36kr.com")) {
                    SensorTracker.trackMediaShareClick("36krH5", "contentdetails_top", shareUrl);
                } else {
                    SensorTracker.trackMediaShareClick("otherH5", "contentdetails_top", shareUrl);
                }
                break;
            case R.id.full_screen_back:
                exitFullScreen();
                break;
        }
    }

    @Override
    public void onWeChatCancel() {
        // Tells the page that the WeChat share was cancelled by calling shareToWechatHandler with
        // no data.
        webView.callHandler("shareToWechatHandler", null, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    /**
     * 重新加载当前页面
     */
    protected void configureSwipeBackLayout() {
        // Reloads the page. Login-success and share-refresh events and the error-view click call
        // this method.
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back keys act like the back button: history first, then finish. The key is always
            // consumed.
            case KeyEvent.KEYCODE_BACK:
                intentCallBack();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closeActivity() {
        finish();
    }

    /**
     * Example: with a web base host of example.com, "m.example.com" and "Example.com" match, while
     * "badexample.com" fails because a dot must come before the base host.
     */
    public static boolean isKrHost(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl)) {
            return false;
        }
        String host = Uri.parse(pageUrl).getHost();
        String appHost = Uri.parse(ApiUrls.webBaseUrl).getHost();
        return host != null && appHost != null
                && (host.equalsIgnoreCase(appHost) || host.toLowerCase().endsWith("." + appHost.toLowerCase()));
    }

    @Override
    public void onPause() {
        super.onPause();
        // webView is assumed to exist by now. Pausing it stops page timers and media while the
        // activity is in the background.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        // Also closes the share dialog left open when a share left the app.
        showLoadingDialog(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape forces the window into fullscreen and portrait forces it out. Other
        // orientations leave the flags unchanged.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }

    /**
     * create an errorView and return it
     */
    private View createErrorView() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View item_error = LayoutInflater.from(this).inflate(R.layout.layout_error, null);
        TextView text = (TextView) item_error.findViewById(R.id.error_no_network_text);
        text.setText("网络异常，点击屏幕重新加载");
        Drawable top = ResourceUtils.getDrawable(this, R.drawable.img_nonetwork_default);
        top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
        text.setCompoundDrawables(null, top, null, null);
        item_error.setLayoutParams(lp);
        return item_error;
    }

    private String paySuccessRoute;

    private void showSubscribePay(GoodsDetail goodsDetail) {
        // Converts the goods from the page into a column model and lets the pay dialog fetch the
        // balance before it shows.
        KKColumnModel data = KKColumnConverter.initData(goodsDetail);
        SubscribePayDialog.instance().getBalanceAndShow(this, data);
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private String distributionShareImage;

    /**
     * h5通知加载完成后，切换到内容状态
     */
    protected void isEntitySaved() {
        // Does nothing when content is already shown, so tracking happens once per switch to
        // content.
        if (loadFrameLayout.isContent()) return;
        loadFrameLayout.bindWebView(3);
        TimeTracker.getInstance().track("onLoadingFinished");
    }

    private void configureWebView(BridgeWebView webView) {
        // The analytics SDK is attached before any settings are applied.
        SensorTracker.injectWebView(webView);
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        webView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true); // 显示放大缩小
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新开窗口
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        // No HTTP caching is used, so every load goes to the network, while DOM storage and the
        // database stay enabled.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        //支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setBlockNetworkImage(false);
        // The app's user-agent prefix goes in front of the WebView default, separated by a space.
        webSettings.setUserAgentString(ClickUtils.getUA(this) + " " + webSettings.getUserAgentString());
        webSettings.setAllowFileAccess(true);
        webSettings.setSaveFormData(true);
        // 启用定位
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath("/data/data/com.ixratia.app/databases/");
        if (AppInfoUtils.isLollipop()) {
            allowMixedContent(webSettings);
        }
        //Kitkat及以上自动加载图片
        webSettings.setLoadsImagesAutomatically(AppInfoUtils.isKitkat());
        webSettings.setSavePassword(false);
        // These three named interfaces are removed, and kr36 is the one interface added here. The
        // injected share script calls into kr36.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.requestFocus();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setDownloadListener(new WebViewDownLoadListener(this, this));
        // The chrome client handles file choosers, full-screen video, progress, titles and
        // geolocation prompts.
        webView.setWebChromeClient(new KrWebChromeClient());
        webView.addJavascriptInterface(new WebRouteBridge(this), "kr36");
    }

    /**
     * Shares progressDialog with the payment callbacks, so a call from either side hides the
     * other's dialog.
     */
    public void showLoadingDialog(boolean isShow) {
        if (progressDialog == null) {
            progressDialog = new KRProgressDialog(this);
        }
        if (isShow) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    private void shareFromJson(JSONObject object) {
        JSONArray channelsObject = object.optJSONArray("channels");
        JSONObject shareInfoObject = object.optJSONObject("shareInfo");
        // Nothing happens without a shareInfo object. subTitle becomes the description, and
        // landPage becomes the URL, falling back to the launch URL when empty.
        if (shareInfoObject != null) {
            String shareTitle = shareInfoObject.optString("title");
            String shareDescription = shareInfoObject.optString("subTitle");
            String shareImage = shareInfoObject.optString("imageUrl");
            String shareUrl = shareInfoObject.optString("landPage");
            JSONObject poster = shareInfoObject.optJSONObject("poster");
            JSONObject miniProgram = shareInfoObject.optJSONObject("miniProgram");
            String wxMessageType = shareInfoObject.optString("WXMessageType");
            String wxTimeLineType = shareInfoObject.optString("WXTimeLineType");
            // Tracking uses the launch URL, not the landing page being shared.
            if (url.contains("36kr.com")) {
                SensorTracker.trackMediaShareClick("36krH5", "contentdetails_top", url);
            } else {
                SensorTracker.trackMediaShareClick("otherH5", "contentdetails_top", url);
            }
            PosterEntity posterEntity = null;
            // The poster and mini program entries are built only when the page sends those
            // objects; otherwise they stay null.
            if (poster != null) {
                posterEntity = new PosterEntity.PosterBuilder()
                        .posterTitle(poster.optString("posterTitle"))
                        .posterTime(poster.optLong("posterTime"))
                        .posterImage(poster.optString("posterImage"))
                        .posterMiniProgramImage(poster.optString("posterMiniProgramImage"))
                        .imageType(poster.optInt("imageType"))
                        .build();
            }
            MiniProgramEntity programEntity = null;
            if (miniProgram != null) {
                programEntity = new MiniProgramEntity.MiniProgramBuilder()
                        .miniprogramName(miniProgram.optString("miniprogramName"))
                        .shareTicket(miniProgram.optBoolean("miniprogramShareTicket"))
                        .miniprogramTitle(miniProgram.optString("miniprogramTitle"))
                        .miniprogramPath(miniProgram.optString("miniprogramPath"))
                        .miniProgramImage(miniProgram.optString("miniprogramImage"))
                        .miniprogramType(miniProgram.optString("miniprogramType"))
                        .build();
            }
            ShareEntity shareEntity = new ShareEntity.ShareBuilder()
                    .from(29)
                    .imgUrl(shareImage)
                    .title(shareTitle)
                    .id(url)
                    .description(shareDescription)
                    .url(TextUtils.isEmpty(shareUrl) ? url : shareUrl)
                    .shareWXMessageType(wxMessageType)
                    .setWXTimeLineType(wxTimeLineType)
                    .miniProgram(programEntity)
                    .poster(posterEntity)
                    .build();
            ArrayList<String> channels = null;
            if (channelsObject != null) {
                // The optional channels array is turned into a string list for the share screen.
                // When the array is absent, null is passed.
                channels = (ArrayList<String>) JsonUtils.parseJson(channelsObject.toString(), new TypeToken<ArrayList<String>>() {
                }.getType());
            }
            ShareHandlerActivity.start(this, shareEntity, channels);
        }
    }

    protected class KrWebChromeClient extends WebChromeClient {

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // The callback is stored before branching, so whichever picker runs, the answer comes
            // back in onActivityResult.
            WebActivity.this.filePathCallback = filePathCallback;
            if (handleImageAccept(fileChooserParams.getAcceptTypes())) {
                return true;
            }
            if (fileChooserParams.createIntent().resolveActivity(getPackageManager()) != null) {
                startActivityForResult(fileChooserParams.createIntent(), FILE_CHOOSER_REQUEST_CODE);
            } else {
                startActivityForResult(createFileChooserIntent((String) null), FILE_CHOOSER_REQUEST_CODE);
            }
            return true;
        }

        private boolean handleImageAccept(String... acceptTypes) {
            boolean ret = false;
            if (acceptTypes != null && acceptTypes.length == 1 && "image/*".equals(acceptTypes[0])) {
                PictureActivity.startPictureNoCrop(WebActivity.this, FILE_CHOOSER_REQUEST_CODE);
                ret = true;
            }
            return ret;
        }

        private Intent createFileChooserIntent(String acceptType) {
            String msg = StringUtils.isEmpty(acceptType) ? "*/*" : acceptType;
            Intent chooser = new Intent(Intent.ACTION_GET_CONTENT);
            chooser.addCategory(Intent.CATEGORY_OPENABLE);
            chooser.setType(msg);
            return chooser;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // if a view already exists then immediately terminate the new one
            super.onShowCustomView(view, callback);
            // While a custom view is already shown, a new one is dismissed at once through its own
            // callback.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            customView = view;
            loadFrameLayout.addView(customView);
            customViewCallback = callback;
            webView.setVisibility(View.GONE);
            if (fullScreenBack != null) {
                fullScreenBack.setVisibility(View.VISIBLE);
            }
            if (fl_header != null) {
                fl_header.setVisibility(View.GONE);
            }
            // Full-screen video hides the WebView and header, shows the full-screen back button
            // and forces landscape.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {
            // The layout is restored first, then the base class is notified.
            exitFullScreen();
            super.onHideCustomView();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress of 100 or more hides the bar; lower values update it.
            if (newProgress >= 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (mExitBtn != null) {
                // The exit button shows only when the page history can go back.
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
            WebActivity.this.setTitle(title);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Asks the user each time. The answer is not retained, because the third argument is
            // false.
            new AlertDialog.Builder(WebActivity.this)
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton("允许", (dialog, which) -> callback.invoke(origin, true, false))
                    .setNegativeButton("拒绝", (dialog, which) -> callback.invoke(origin, false, false))
                    .setCancelable(false)
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    private void exitFullScreen() {
        // The WebView and header are restored even when no custom view is attached. Only an
        // attached view is removed, notified and reset, followed by a return to portrait.
        webView.setVisibility(View.VISIBLE);
        if (fl_header != null) {
            fl_header.setVisibility(View.VISIBLE);
        }
        if (fullScreenBack != null) {
            fullScreenBack.setVisibility(View.GONE);
        }
        if (customView == null) {
            return;
        }
        customView.setVisibility(View.GONE);
        if (loadFrameLayout != null) {
            loadFrameLayout.removeView(customView);
        }
        customViewCallback.onCustomViewHidden();
        customView = null;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void applyHeaderColor(String color) {
        // The color must be a string Color.parseColor accepts, such as #1A1A1A; anything else
        // throws. Header, status bar and icons all switch to the white scheme.
        if (fl_header != null && StringUtils.notEmpty(color)) {
            headerColor = color;
            StatusBarUtils.setStatusBarColor(this, Color.parseColor(color));
            StatusBarUtils.setStatusBarFontWhite(this, true);
            mTitleTv.setTextColor(ResourceUtils.getColor(this, R.color.C_white));
            mBackBtn.setImageResource(R.drawable.c_ic_nav_back_white_live);
            mMoreImg.setImageResource(R.drawable.ic_share_white_live);
            rl_header_top.setBackgroundColor(Color.parseColor(color));
            mExitBtn.setImageResource(R.drawable.c_ic_nav_close_white_live);
        }
    }

    /**
     * Source-only marker for jump-type strings. REPLACE is the one value the code checks for.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface JumpType {
        public static final String REPLACE = "replace";
    }
}
