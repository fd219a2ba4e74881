/*
 * Hosts a bridged WebView page inside a swipe-back activity and lets the page drive native
 * features through named bridge handlers. The launch extras and the page's own calls configure the
 * header, status bar, swipe-back and progress bar. shouldOverrideUrlLoading sends each navigation
 * to payment interception, in-app routing, login or an external app, and only plain web links stay
 * in the WebView. Loading state is tracked across the WebViewClient, the chrome client, a periodic
 * Rx check and the page's own "loadingFinish" message, which all end in onLoadingFinished. Login,
 * payment, share, file-chooser and audio results come back through callbacks, EventBus events and
 * onActivityResult, and then return to the page through callHandler.
 */
package com.ixratia.app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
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
import com.alipay.sdk.util.H5PayResultModel;
import com.ixratia.app.R;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.LoadFrameLayout;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.entity.HeaderButtonInfo;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.ResultEntity;
import com.ixratia.app.entity.Security;
import com.ixratia.app.entity.ShareToWechat;
import com.ixratia.app.entity.subscribe.GoodsDetail;
import com.ixratia.app.jsbridge.BridgeMessageParser;
import com.ixratia.app.jsbridge.WebBridgeMessenger;
import com.ixratia.app.login.LoginActionWrapper;
import com.ixratia.app.login.LoginLauncher;
import com.ixratia.app.login.thirdparty.WeChatLoginCallback;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.ShareResultListener;
import com.ixratia.app.module.common.share.bean.MiniProgramEntity;
import com.ixratia.app.module.common.share.bean.PosterEntity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.channel.ShareQQ;
import com.ixratia.app.module.common.share.channel.ShareWB;
import com.ixratia.app.module.common.share.channel.ShareWX;
import com.ixratia.app.module.detail.article.TimeTracker;
import com.ixratia.app.module.detail.kkcolumn.KKColumnConverter;
import com.ixratia.app.module.detail.kkcolumn.KKColumnModel;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.module.shortContent.ShortContentEditActivity;
import com.ixratia.app.pay.PayCallback;
import com.ixratia.app.pay.SubscribePayDialog;
import com.ixratia.app.player.AudioDetailActivity;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.player.VideoDetailActivity;
import com.ixratia.app.ui.callback.DownloadBarView;
import com.ixratia.app.ui.callback.IntentCallback;
import com.ixratia.app.ui.callback.WebRouteBridge;
import com.ixratia.app.ui.callback.WebViewDownLoadListener;
import com.ixratia.app.ui.web.JsBridgeHandler;
import com.ixratia.app.ui.dialog.AnnualReportShareDialog;
import com.ixratia.app.ui.dialog.BaseWebDialogFragment;
import com.ixratia.app.ui.dialog.SavePosterDialog;
import com.ixratia.app.ui.presenter.AudioPresenter3;
import com.ixratia.app.utils.JSBridgeActionHandler;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.UrlRouter;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.glide.ResourceCallback;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.ImageUtils;
import com.ixratia.app.utils.UriRouter;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.AppInfoUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.DeviceUtils;
import com.ixratia.app.utils.H5DebugUtils;
import com.ixratia.app.utils.ReflectUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.EncryptUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.lib.permissionhelper.PermissionHelper;
import com.ixratia.app.widget.Logger;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.webview.BridgeWebView;
import com.github.lzyzsd.jsbridge.webview.BridgeWebViewClient;
import com.google.gson.reflect.TypeToken;
import com.lzf.easyfloat.utils.DisplayUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Takes payment, share, chat-login, intent and download-progress callbacks from helper objects, so
 * each helper can pass this activity as its listener.
 */
public class SpecialWebActivity extends SwipeBackActivity implements WeChatLoginCallback, ShareResultListener, PayCallback, IntentCallback,
        DownloadBarView {

    /**
     * Intent extra keys written by the static start helpers and read back in onCreate,
     * initHeaderConfig and initData; callers outside this class must use these same constants.
     */
    public static final String EXTRA_URL = "url_36kr";
    public static final String EXTRA_NAV_COLOR = "extra_navcolor";
    public static final String EXTRA_SLIDE_BACK = "extra_slide_back";
    public static final String EXTRA_HAS_PROGRESS = "extra_has_progress";
    public static final String EXTRA_HIDE_HEADER = "extra_hide_header";
    public static final String EXTRA_DARK_STATUSBAR = "extra_dark_statusbar";

    /**
     * Vibration lengths in milliseconds (10, 50 and 100) that handleImpactFeedback picks for the
     * page's Light, Medium and Heavy feedback strings.
     */
    private static final int VIBRATE_LIGHT_MS = 0x0a;
    private static final int VIBRATE_MEDIUM_MS = 0x32;
    private static final int VIBRATE_HEAVY_MS = 0x64;

    /**
     * The watchdog in startLoadingCheck gives up after this many seconds of loading and shows the
     * error view.
     */
    private static final int LOADING_TIMEOUT_SECONDS = 60;
    /**
     * The Message.what code for the payment return URL that handlePayResult posts to webHandler.
     */
    public static final int MSG_PAY_RETURN_URL = 1;
    /**
     * The bridge handler names below must match, letter for letter, the names the page script
     * calls; a renamed constant silently cuts that page feature off.
     */
    private static final String HANDLER_COPY = "copy";
    private static final String HANDLER_BACK = "back";
    private static final String HANDLER_VIDEO = "video";

    private static final String HANDLER_HYBRID_INIT = "krHybridInit";

    private static final String HANDLER_GET_SIGN = "getSign";
    private static final String HANDLER_SWIPE_BACK_ENABLED = "swipeBackEnabled";
    private static final String HANDLER_LOGIN = "login";

    private static final String HANDLER_SHOULD_PAGE_SHARE = "shouldPageShare";
    private static final String EXTRA_HIDE_SHARE_ICON = "hideShareIcon";
    private static final String HANDLER_ANNUAL_REPORT_SHARE = "annualReportShare";
    /**
     * One request code is shared by the image picker in acceptsOnlyImage and the system chooser in
     * onShowFileChooser, so onActivityResult can answer filePathCallback for both in the same
     * branch.
     */
    private static final int REQUEST_FILE_CHOOSER = 10010;

    private static final String HANDLER_SET_NAVIGATION_BAR_TITLE = "setNavigationBarTitle";
    private static final String HANDLER_IMAGE_CLICK = "imageClick";
    private static final String HANDLER_FETCH_AUDIO_INFO = "fetchAudioInfo";
    private static final String HANDLER_DID_CLICK_PLAY_BUTTON = "didClickPlayButton";

    private static final String HANDLER_SET_HEADER_COLOR = "setHeaderColor";
    private static final String HANDLER_SET_HEADER_SCROLL_TO_SHOW = "setHeaderScrollToShow";
    private static final String HANDLER_SAVE_IMAGE_TO_ALBUM = "saveImageToAlbum";
    private static final String HANDLER_SHARE_IMAGE = "shareImage";
    private static final String HANDLER_IMPACT_FEEDBACK = "impactFeedback";
    private static final String HANDLER_SET_DEVICE_ORIENTATION = "setDeviceOrientation";
    private static final String HANDLER_SET_ENABLE_SLIDE_BACK = "setEnableSlideBack";

    private static final String HANDLER_DISABLE_CLOSE_BTN = "disableCloseBtn";

    private static final String HANDLER_SHARE_TO_WECHAT = "shareToWechat";
    private static final String HANDLER_BACK_INTERCEPT = "backIntercept";

    private static final String HANDLER_IS_DARK_MODE = "isDarkMode";
    private static final String HANDLER_CHANGE_KEYBOARD_HEIGHT = "changeKeyboardHeight";

    private static final String HANDLER_SHOW_MODAL_POPUP = "showModalPopup";
    /**
     * Values of the "channel" field that shareImage switches on; any other value only closes the
     * loading dialog.
     */
    private static final String CHANNEL_WECHAT_SESSION = "wechatSession";
    private static final String CHANNEL_WECHAT_TIMELINE = "wechatTimeline";
    private static final String CHANNEL_WEIBO = "weibo";


    private static final String CHANNEL_QQ = "qq";

    /**
     * Matched case-sensitively against the raw bridge data in handleImpactFeedback; an unmatched
     * string falls back to the medium vibration.
     */
    private static final String FEEDBACK_LIGHT = "Light";
    private static final String FEEDBACK_MEDIUM = "Medium";
    private static final String FEEDBACK_HEAVY = "Heavy";

    /**
     * Values of the "rotation" field read by handleSetDeviceOrientation; any other value leaves
     * the orientation unchanged.
     */
    private static final String ORIENTATION_VERTICAL = "vertical";
    private static final String ORIENTATION_HORIZON = "horizon";
    /**
     * The page uses these two handlers to ask whether the native loading view is still up and to
     * report its own load failure.
     */
    private static final String HANDLER_LOADING_FINISH_CHECK = "loadingFinishCheck";
    private static final String HANDLER_LOADING_FAIL = "loadingFail";

    /**
     * Wraps the current webView and is rebuilt on each initView call; it carries payment
     * return-URL messages, runs the share-info script, and its queue is cleared in onDestroy.
     */
    private JsBridgeHandler webHandler;
    /**
     * Read from the intent in initWebViewClient; when true, onPageStarted does not show the share
     * icon again on each new page.
     */
    private boolean hideShareIcon;

    /**
     * Created lazily in initView through createWebView, so a subclass can swap in its own
     * BridgeWebView before settings and clients are attached.
     */
    protected BridgeWebView webView;
    @BindView(R.id.web_rl)
    LoadFrameLayout loadFrameLayout;
    @BindView(R.id.c_back)
    ImageView mBackBtn;
    @BindView(R.id.web_title)
    TextView mTitleTv;
    @BindView(R.id.web_exit)
    ImageView mExitBtn;
    @BindView(R.id.web_more)
    ImageView mMoreImg;
    @BindView(R.id.full_screen_back)
    ImageView fullScreenBack;
    @BindView(R.id.fl_header)
    FrameLayout fl_header;
    @BindView(R.id.rl_header_top)
    View rl_header_top;
    @BindView(R.id.v_status_bar_space)
    View v_status_bar_space;
    @BindView(R.id.v_header_space)
    View v_header_space;
    @BindView(R.id.ll_more)
    LinearLayout ll_more;
    @BindView(R.id.ll_header_buttons)
    LinearLayout ll_header_buttons;
    /**
     * The last navigation URL that passed routing in shouldOverrideUrlLoading; it stays empty
     * until the first in-page navigation, which the ad check and the share URL choice in click
     * both use.
     */
    protected String currentUrl;

    /**
     * 是否隐藏header
     */
    private boolean hideHeader;

    /**
     * 是否显示进度条
     */
    private boolean hasProgress = true;

    /**
     * 是否支持滑动返回
     */
    private boolean slideBack;

    /**
     * 状态栏字体颜色模式
     */
    private int darkStatusBar = -1;
    /**
     * A thin horizontal progress bar built in initData and laid over the top of loadFrameLayout;
     * it hides when the header is hidden, when progress is turned off, or once loading finishes.
     */
    private ProgressBar progressBar;
    /**
     * 加载菊花
     */
    private KRProgressDialog loadingDialog;

    /**
     * Share fields are filled from the GET_JS_INFO event and used by the share icon in click; a
     * blank title falls back to a fixed default there.
     */
    private String shareTitle;

    /**
     * The launch URL with the dark-mode parameter added; it is used as the share id and as the
     * fallback share URL, and the "react" share action tracks it.
     */
    private String pageUrl;
    private String shareImgUrl;
    private String shareDesc;
    private KRProgressDialog progressDialog;
    /**
     * Route opened by payFinish after a successful payment; the "presentPaymentView" action sets
     * it from its params.
     */
    private String paySuccessRoute;
    /**
     * Raw image data saved by the "distributionShare" handler; the two share handlers below do
     * nothing until it is set.
     */
    private String distributionShareData;
    /**
     * Returned with setResult when the third-party login callback URL is intercepted, so the
     * caller gets its own intent back.
     */
    private Intent launchIntent;
    /**
     * Set by applyHeaderColor; when non-empty, the "setHeader" action uses white icon variants and
     * re-applies the color to the header.
     */
    private String headerColor;
    /**
     * Marks that a login was started for the page; whichever comes first, the login-success event
     * or the next onResume, clears it, so the page gets a single answer.
     */
    private boolean loginRequested;
    /**
     * Bridge callback kept from the "react" login action; only that path sets it, so the "login"
     * handler's flow reports nothing back.
     */
    private CallBackFunction loginCallback;

    /**
     * While the page reports its article dialog as visible, the scroll listener stops fading the
     * header.
     */
    private boolean articleDialogVisible;

    /**
     * Header color from the launch extras; 0 means none, so initHeaderConfig skips applyNavColor.
     */
    private int navColor;
    private Vibrator vibrator;

    /**
     * Analytics payload passed in the intent; onCreate stamps it with the URL and a content type
     * before tracking the read.
     */
    MediaEventBuilder sensorInfo;
    /**
     * Name of a page-side handler that intentCallBack calls in place of going back; null means
     * back works normally.
     */
    private String backInterceptCallback;
    /**
     * Once the page calls disableCloseBtn this stays true, and onReceivedTitle then no longer
     * shows the exit button.
     */
    private boolean closeBtnDisabled;
    /**
     * Scroll distance in pixels over which the header fades from clear to opaque, 95dp by default;
     * handleSetHeaderScrollToShow replaces it.
     */
    private int headerScrollHeight = ResourceUtils.dp(95);
    /**
     * Turns on the scroll fade in initScrollListener; only handleSetHeaderScrollToShow changes it.
     */
    private boolean headerScrollToShow;
    /**
     * Subscription of the loading watchdog; stopLoadingCheck ends it and sets it to null, so
     * stopping twice does no harm.
     */
    private Subscription loadingSubscription;
    /**
     * A page-set title takes precedence over the document title in onReceivedTitle; an empty value
     * lets the document title show again.
     */
    private String customTitle = "";
    /**
     * The audio id last reported to the page as playing, kept so updatePlayState can tell the page
     * to stop the old item when a new id arrives.
     */
    private String playingAudioId;

    /**
     * The base activity builds its presenter through here; the call goes to the overridable
     * createPresenter.
     */
    @Override
    protected BasePresenter providePresenter() {
        return createPresenter();
    }

    /**
     * 只打开本地 file: 链接
     */
    @Deprecated
    public static void startLocalWebActivity(Context context, String url) {
        // Only URLs starting with "file:" open; anything else, empty included, is ignored without
        // feedback.
        if (!TextUtils.isEmpty(url) && url.startsWith("file:")) {
            Intent intent = new Intent(context, SpecialWebActivity.class);
            intent.putExtra(SpecialWebActivity.EXTRA_URL, url);
            context.startActivity(intent);
        }
    }

    /**
     * 不显示分享按钮
     */
    public static void startWithoutShareIcon(Context context, String url) {
        // An empty URL opens nothing, since startActivity runs only inside the check.
        Intent intent = new Intent(context, SpecialWebActivity.class);
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra(SpecialWebActivity.EXTRA_URL, url);
            intent.putExtra(SpecialWebActivity.EXTRA_HIDE_SHARE_ICON, true);
            context.startActivity(intent);
        }
    }

    /**
     * @param hideHeader 是否隐藏导航栏
     */
    public static void start(Context context, String url, boolean hideHeader, int darkStatusBar, boolean hasProgress, boolean slideBack, int color,
                             MediaEventBuilder sensorInfo) {
        // Packs every header and status-bar option into extras for initHeaderConfig to read; an
        // empty URL shows a toast and opens nothing.
        Intent intent = new Intent(context, SpecialWebActivity.class);
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra(SpecialWebActivity.EXTRA_URL, url);
            intent.putExtra(SpecialWebActivity.EXTRA_HIDE_HEADER, hideHeader);
            intent.putExtra(SpecialWebActivity.EXTRA_DARK_STATUSBAR, darkStatusBar);
            intent.putExtra(SpecialWebActivity.EXTRA_HAS_PROGRESS, hasProgress);
            intent.putExtra(SpecialWebActivity.EXTRA_SLIDE_BACK, slideBack);
            intent.putExtra(SpecialWebActivity.EXTRA_NAV_COLOR, color);
            // A fresh default payload replaces a null one, so onCreate always finds an analytics
            // object when launched this way.
            intent.putExtra("SENSOR_INFO", sensorInfo == null ? MediaEventBuilder.ofBean() : sensorInfo);
            context.startActivity(intent);
        } else {
            ToastUtils.showMessage(R.string.news_web_url_empty);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void prePay(int payType) {
        // The dialog is created on first use and reused; payType 3 shows the "paying" text and
        // every other type shows the loading text.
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
        dismissPayDialog();
    }

    @Override
    public void payFinish(boolean success, String msg, ResultEntity payBean) {
        // The success route is followed only when the payment succeeded and the page supplied one;
        // the result message is shown either way.
        if (success && StringUtils.notEmpty(paySuccessRoute)) {
            UriRouter.router(this, paySuccessRoute);
        }
        ToastUtils.showMessage(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Swipe-back starts off; initHeaderConfig later turns it on or off from the launch extra.
        setSwipeBackEnabled(false);
        Intent intent = getIntent();
        final String url = intent.getStringExtra(SpecialWebActivity.EXTRA_URL);
        boolean flag = intent.getBooleanExtra("start_main", false);
        sensorInfo = (MediaEventBuilder) intent.getSerializableExtra("SENSOR_INFO");
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // If the router can handle the URL natively, the activity finishes at once and the
        // "start_main" extra is removed so it is not acted on again.
        if (UrlRouter.urlHandler(this, url, flag, sensorInfo)) {
            intent.removeExtra("start_main");
            finish();
        }
        // super.onCreate still runs after finish(), because Android requires it on every path
        // through onCreate.
        super.onCreate(savedInstanceState);
        StatusBarUtils.statusBarBgTransparent(this);

        if (darkStatusBar != -1) {
            StatusBarUtils.setStatusBarFontWhite(this, darkStatusBar != 1);
        } else {
            // Without an explicit status-bar mode, the font color follows the app's dark-mode
            // setting.
            StatusBarUtils.setStatusBarFontWhite(this, DarkModeUtils.isAppDarkMode());
        }
        // The payload can be null when the activity is launched without start(); it is then left
        // unstamped but still passed to the tracker.
        if (sensorInfo != null) {
            sensorInfo.setMedia_content_id(url).setMedia_content_type("36krH5");
        }
        SensorTracker.trackMediaRead(sensorInfo);
    }


    /**
     * Subclasses may return another AudioPresenter3; initData2 and playOrPauseAudio cast the
     * presenter to that type.
     */
    protected AudioPresenter3 createPresenter() {
        return new AudioPresenter3();
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The spacer is sized to the status bar because the status bar is made transparent in
        // onCreate and content would otherwise sit under it.
        ViewGroup.LayoutParams layoutParams = v_status_bar_space.getLayoutParams();
        layoutParams.height = ResourceUtils.getStatusHeight();
        v_status_bar_space.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams1 = v_header_space.getLayoutParams();
        // The header spacer covers the 45dp header bar plus the status bar, so page content starts
        // below both; setHeaderHidden hides it together with the header.
        layoutParams1.height = ResourceUtils.dp(45) + ResourceUtils.getStatusHeight();
        v_header_space.setLayoutParams(layoutParams1);

        initHeaderConfig();
        ((AudioPresenter3) presenter).start();

        // The listener fires on every layout pass of the content root, which is how keyboard
        // opening and closing gets reported to the page.
        View view = ((FrameLayout) findViewById(android.R.id.content)).getChildAt(0);
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> checkKeyboardHeight(view));
    }

    /**
     * Keyboard height = root height minus (visible frame height plus status bar) minus the current
     * navigation bar height. For example, a 2400px root, a 1400px visible frame, an 80px status
     * bar and a 120px nav bar give 2400 - 1480 - 120 = 800px, which is sent in dp.
     */
    private void checkKeyboardHeight(View activityRootView) {
        if (webView != null) {
            int sidebarHeight = activityRootView.getRootView().getHeight();
            Rect r = new Rect();
            //获取屏幕的可见区域
            activityRootView.getWindowVisibleDisplayFrame(r);
            //计算屏幕变化高度
            float keyboardHeight = sidebarHeight - (r.bottom - r.top + ResourceUtils.getStatusHeight()) -
                    DisplayUtils.INSTANCE.getNavigationBarCurrentHeight(this);
            // Anything at or below 100px is treated as no keyboard and sent as 0, which absorbs
            // small differences in inset accounting.
            if (keyboardHeight > 100) {
                webView.callHandler(HANDLER_CHANGE_KEYBOARD_HEIGHT, String.valueOf(ResourceUtils.px2dp(this, keyboardHeight)), null);
            } else {
                webView.callHandler(HANDLER_CHANGE_KEYBOARD_HEIGHT, String.valueOf(0), null);
            }
        }
    }

    /**
     * The spacer is hidden with the header so the page moves up into the space; the title margin
     * is then re-measured because header buttons may have changed.
     */
    private void setHeaderHidden(boolean hideHeader) {
        if (hideHeader) {
            rl_header_top.setVisibility(View.GONE);
            v_header_space.setVisibility(View.GONE);
        } else {
            rl_header_top.setVisibility(View.VISIBLE);
            v_header_space.setVisibility(View.VISIBLE);
        }
        updateTitleMargin();
    }

    /**
     * Reads the header options from the extras in a fixed order: status-bar mode first, so the
     * font color is set before applyNavColor runs and consults the same mode.
     */
    private void initHeaderConfig() {
        hideHeader = getIntent().getBooleanExtra(SpecialWebActivity.EXTRA_HIDE_HEADER, false);
        hasProgress = getIntent().getBooleanExtra(SpecialWebActivity.EXTRA_HAS_PROGRESS, true);
        slideBack = getIntent().getBooleanExtra(SpecialWebActivity.EXTRA_SLIDE_BACK, false);
        darkStatusBar = getIntent().getIntExtra(SpecialWebActivity.EXTRA_DARK_STATUSBAR, -1);
        navColor = getIntent().getIntExtra(SpecialWebActivity.EXTRA_NAV_COLOR, 0);

        if (darkStatusBar != -1) {
            StatusBarUtils.setStatusBarFontWhite(this, darkStatusBar != 1);
        }
        setHeaderHidden(hideHeader);
        setSwipeBackEnabled(slideBack);
        if (navColor != 0) {
            applyNavColor(navColor);
        }
    }

    /**
     * The WebView is detached from its parent before destroy(), and webHandler's pending messages
     * are dropped, so no queued script or pay message runs against a destroyed view.
     */
    @Override
    protected void onDestroy() {
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
        if (webHandler != null) {
            webHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onRelease() {
        // Called from loading(false) to close the loading dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Override point used only by initView when no webView exists yet.
     */
    protected BridgeWebView createWebView() {
        return new BridgeWebView(this);
    }

    /**
     * Creates and configures the WebView once, binds it into loadFrameLayout and starts the
     * loading watchdog before any page loads; initData later starts the actual load.
     */
    @Override
    public void initView() {
        if (webView == null) {
            webView = createWebView();
            initWebSettings(webView);
        }
        // The handler wraps the current webView, so it must be built after the view exists.
        webHandler = new JsBridgeHandler(webView);
        loadFrameLayout.setContentView(webView);
        if (loadFrameLayout != null) {
            loadFrameLayout.bindWebView(0);
        }
        startLoadingCheck();
        initWebViewClient();
        // 允许第三方 cookie
        if (AppInfoUtils.isLollipop()) {
            try {
                CookieManager cookieManager = CookieManager.getInstance();
                if (cookieManager != null) {
                    cookieManager.setAcceptThirdPartyCookies(webView, true);
                }
            } catch (Exception e) {
                //ignore
            }
        }
        //加载弹窗
        loadingDialog = new KRProgressDialog(this);
        // Tapping back goes through intentCallBack, so the page's back intercept and WebView
        // history apply before the activity closes.
        if (mBackBtn != null) {
            mBackBtn.setOnClickListener(view -> {
                intentCallBack();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
        initScrollListener();
    }

    /**
     * View.setOnScrollChangeListener exists only from API 23, so earlier devices never get the
     * header fade.
     */
    private void initScrollListener() {
        if (Build.VERSION.SDK_INT >= 23) {
            webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int rawY, int oldScrollX, int oldScrollY) {
                    if (headerScrollToShow && !articleDialogVisible) {
                        if (rl_header_top != null && rl_header_top.getVisibility() == View.GONE) {
                            rl_header_top.setVisibility(View.VISIBLE);
                            updateTitleMargin();
                        }
                        // The fade is linear: with headerScrollHeight 300px, a scroll of 150px
                        // gives alpha 0.5, and setHeaderAlpha clamps anything past 300px to 1.
                        float fraction = (float) Math.abs(rawY) / headerScrollHeight;
                        setHeaderAlpha(fraction);
                    }
                }
            });
        }
    }

    /**
     * Installs the navigation client, the bridge handlers and the share-icon state;
     * registerBridgeHandlers needs the BridgeWebViewClient in place first.
     */
    protected void initWebViewClient() {
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                // Form re-posts are always resent without asking the user.
                resend.sendToTarget();
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // Resource loads to this browser-scheme URL are skipped so that the super call
                // never sees them.
                if (url.contains("sinaweibo://browser?url=http%3A%2F%2Fservice.weibo.com")) {
                    return;
                }
                super.onLoadResource(view, url);
            }

            @Override
            public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
                super.doUpdateVisitedHistory(webView, url, isReload);
            }

            // Checks run in order: finishing activity, the bridge's own messages, blank URLs,
            // payment pages, the third-party login callback, app routes, and finally web versus
            // non-web schemes. Returning true keeps the WebView from loading the URL itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isFinishing()) return true;
                if (super.shouldOverrideUrlLoading(view, url)) return true;
                if (TextUtils.isEmpty(url) || "about:blank".equals(url)) return true;
                // The Alipay SDK's PayTask may take over the payment URL and report back through
                // handlePayResult; if it declines, the URL is loaded in this WebView.
                if (url.contains("https://mclient.alipay.com")) {
                    boolean isIntercepted = new PayTask(SpecialWebActivity.this).payInterceptorWithUrl(url, true,
                            result -> handlePayResult(result));
                    if (!isIntercepted) {
                        JSHookAop.loadUrl(view, url);
                        view.loadUrl(url);
                    }
                    return true;
                }
                // On this login callback URL, the text after the last '=' is stored as the code.
                // For "...?state=x&code=abc" that is "abc", but it is only correct while code is
                // the last parameter.
                if (url.contains("https://note.youdao.com/login/acc/callback") && url.contains("code")) {
                    String code = url.substring(url.lastIndexOf("=") + 1);
                    SharedPrefs.get().put("you_dao_code", code).commit();
                    setResult(101, launchIntent);
                    finishPage();
                    return true;
                }
                // For ad pages, a URL the router handles on the very first navigation (currentUrl
                // still empty) also closes this activity, so no blank page is left behind.
                boolean isAD = UrlRouter.isAD(pageUrl);
                if (UrlRouter.urlHandler(SpecialWebActivity.this, url, isAD, sensorInfo)) {
                    if (isAD && StringUtils.isEmpty(currentUrl)) {
                        finishPage();
                    }
                    return true;
                }

                // Recorded before the scheme check, so non-web URLs handed to other apps also
                // become currentUrl.
                currentUrl = url;
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                // startsWith("http") already matches "https", so both web schemes take this
                // branch.
                if (scheme != null && (scheme.startsWith("http") || scheme.startsWith("https"))) {
                    // A login page is loaded only for a logged-in user; otherwise native login
                    // opens and the navigation is cancelled.
                    if (!TextUtils.isEmpty(url) && (url.contains("/user/login?") || url.contains("passport.media.example"))) {
                        if (UserManager.getInstance().isLogin()) {
                            return false;
                        } else {
                            LoginLauncher.start(SpecialWebActivity.this);
                            return true;
                        }
                    }
                    return false;
                } else {
                    // Any other scheme is handed to an external app; a missing handler is ignored.
                    // The URL is still marked handled unless it is an H5 debug URL.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        //ignore
                    }
                    if (H5DebugUtils.isH5DebugDev(url)) {
                        return false;
                    }
                    return true;
                }
            }

            // Only a non-empty return URL is posted, and only while webHandler exists; the handler
            // processes the message under MSG_PAY_RETURN_URL.
            private void handlePayResult(final H5PayResultModel result) {
                if (!TextUtils.isEmpty(result.getReturnUrl())) {
                    Message message = new Message();
                    message.what = MSG_PAY_RETURN_URL;
                    message.obj = result.getReturnUrl();
                    if (webHandler != null) {
                        webHandler.sendMessage(message);
                    }
                }
            }

            // Each new page resets the header: the loading ratio from its URL, progress bar
            // visibility, header shown, share icon back unless hidden, and custom buttons from the
            // previous page removed.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                parseLoadingProportion(url);
                progressBar.setVisibility(hideHeader || !hasProgress ? View.GONE : View.VISIBLE);
                if (hideHeader || fl_header == null || mMoreImg == null || ll_header_buttons == null) {
                    return;
                }
                setHeaderHidden(false);
                if (!hideShareIcon) {
                    mMoreImg.setVisibility(View.VISIBLE);
                }
                ll_header_buttons.removeAllViews();
                updateTitleMargin();
            }

            // Asks the page for share info and marks loading finished; onLoadingFinished does
            // nothing if the content view is already up.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadShareInfo();
                if (progressBar != null) progressBar.setVisibility(View.GONE);
                onLoadingFinished();
            }

            // Only a lost network switches the frame layout here; other errors are left to the
            // page's loadingFail call or the watchdog timeout.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (!NetworkUtils.isAvailable()) {
                    loadFrameLayout.bind(1);
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        // Bridge handlers are registered after setWebViewClient, because the bridge routes page
        // messages through that client.
        registerBridgeHandlers();

        try {
            // The extra defaults to true, so the share icon shows only when a caller passes false
            // explicitly.
            hideShareIcon = getIntent().getBooleanExtra(EXTRA_HIDE_SHARE_ICON, true);
            if (!hideShareIcon) {
                mMoreImg.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            //ignore
        }
        // The distribution handlers go straight onto the webView rather than through
        // WebBridgeMessenger.
        registerDistributionHandlers();
    }

    /**
     * Both branches switch the layout the same way; only the message and image depend on network
     * state, so the user sees an offline message or a server message.
     */
    private void showErrorView() {
        if (!NetworkUtils.isAvailable()) {
            if (loadFrameLayout != null) {
                loadFrameLayout.bindWebView(1);
                loadFrameLayout.setErrorView("网络异常，点击屏幕重新加载", R.drawable.img_nonetwork_default);
            }
        } else {
            if (loadFrameLayout != null) {
                loadFrameLayout.bindWebView(1);
                loadFrameLayout.setErrorView("服务器好像失联了", R.drawable.img_no_network);
            }
        }
    }

    /**
     * The page first stores image data with "distributionShare" and then picks a share target; the
     * target handlers read the stored data.
     */
    private void registerDistributionHandlers() {
        //保存分享图片数据
        webView.registerHandler("distributionShare", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Each call overwrites the stored data; no callback is sent to the page.
                distributionShareData = data;
            }
        });

        //直接分享图片-发送朋友
        webView.registerHandler("distributionShareFriend", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Without stored data the request is dropped silently and no loading dialog
                // appears.
                if (TextUtils.isEmpty(distributionShareData)) {
                    return;
                }
                showLoadingDialog(true);
                // Type 1 is the type shareImage uses for the session channel, and type 2 below the
                // one it uses for the timeline channel; the loading dialog closes when the share
                // listener fires.
                new ShareWX(SpecialWebActivity.this, 1).setListener(new ShareResultListener() {
                    @Override
                    public void onShare(int channel, int result) {
                        showLoadingDialog(false);
                    }
                }).shareWXImage(distributionShareData);
            }
        });
        //直接分享图片-朋友圈
        webView.registerHandler("distributionShareFriends", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (TextUtils.isEmpty(distributionShareData)) {
                    return;
                }
                showLoadingDialog(true);
                new ShareWX(SpecialWebActivity.this, 2).setListener(new ShareResultListener() {
                    @Override
                    public void onShare(int channel, int result) {
                        showLoadingDialog(false);
                    }
                }).shareWXImage(distributionShareData);
            }
        });
        webView.registerHandler("webview", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (StringUtils.notEmpty(data)) {
                    // The page data is appended unencoded as the url query value of an in-app
                    // "webview" route.
                    String url = "webview" + "?" + "url=" + data;
                    UriRouter.router(SpecialWebActivity.this, url);
                }
            }
        });
    }

    /**
     * Builds all page-callable handlers into one WebBridgeMessenger and attaches it in
     * build(webView); the "react" handler at the end multiplexes many actions through a single
     * name.
     */
    private void registerBridgeHandlers() {
        new WebBridgeMessenger()
                .init()
                //复制
                .addHandler(SpecialWebActivity.HANDLER_COPY,
                        new BridgeHandler() {
                            @Override
                            public void handler(String data, CallBackFunction function) {
                                // The copy toast shows whenever data is non-empty, even if
                                // "content" is missing, and the page is then told through
                                // copyHandler.
                                if (!TextUtils.isEmpty(data)) {
                                    String content = JsonUtils.parseStrValue(data, "content");
                                    if (!TextUtils.isEmpty(content))
                                        ClickUtils.copyToClipBoard(KrApplication.getBaseApplication(), content);
                                    ToastUtils.showMessage(R.string.uo_share_copy_link);
                                    webView.callHandler("copyHandler", null, new CallBackFunction() {
                                        @Override
                                        public void onCallBack(String data) {
                                        }
                                    });
                                }

                            }
                        })
                //修改状态栏字体颜色
                .addHandler("updateStatusBarStyle", (data, function) -> handleUpdateStatusBarStyle(data, function))
                //编写动态
                .addHandler("toUGCPostPage", (data, function) -> handleToUGCPostPage(data, function))
                //修改标题
                .addHandler(SpecialWebActivity.HANDLER_SET_NAVIGATION_BAR_TITLE,
                        new BridgeHandler() {
                            @Override
                            public void handler(String data, CallBackFunction function) {
                                // A non-null title is stored and shown at once; onReceivedTitle
                                // then stops overwriting it.
                                if (data != null) {
                                    customTitle = data;
                                    mTitleTv.setText(customTitle);
                                }
                            }
                        })
                //初始化
                .addHandler(SpecialWebActivity.HANDLER_HYBRID_INIT,
                        new BridgeHandler() {
                            @Override
                            public void handler(String data, CallBackFunction function) {
                                // Answers the page's init call by calling back its
                                // krHybridInitHandler; no data is passed.
                                webView.callHandler("krHybridInitHandler", null, new CallBackFunction() {
                                    @Override
                                    public void onCallBack(String data) {
                                    }
                                });
                            }
                        })

                //视频播放
                .addHandler(SpecialWebActivity.HANDLER_VIDEO,
                        new BridgeHandler() {
                            @Override
                            public void handler(String data, CallBackFunction function) {
                                // The raw bridge data is passed straight to the video screen as
                                // its argument.
                                VideoDetailActivity.start(SpecialWebActivity.this, data, null);
                            }
                        })

                //加载状态查询
                .addHandler(SpecialWebActivity.HANDLER_LOADING_FINISH_CHECK,
                        new BridgeHandler() {
                            @Override
                            public void handler(String data, CallBackFunction function) {
                                if (loadFrameLayout != null) {
                                    // Reports "true" or "false" as a string; no reply is sent if
                                    // the frame layout is missing.
                                    function.onCallBack(String.valueOf(loadFrameLayout.isLoading()));
                                }
                            }
                        })

                //加载失败
                .addHandler(SpecialWebActivity.HANDLER_LOADING_FAIL,
                        new BridgeHandler() {
                            @Override
                            public void handler(String data, CallBackFunction function) {
                                // The page-reported failure shows the error view at once and stops
                                // the watchdog, so the timeout cannot show it again.
                                showErrorView();
                                stopLoadingCheck();
                            }
                        })
                //返回
                .addHandler(SpecialWebActivity.HANDLER_BACK,
                        new BridgeHandler() {
                            @Override
                            public void handler(String data, CallBackFunction function) {
                                finish();
                            }
                        })
                //签名
                .addHandler(SpecialWebActivity.HANDLER_GET_SIGN,
                        new BridgeHandler() {
                            @Override
                            public void handler(String data, CallBackFunction function) {
                                // Signatures go only to pages whose current URL passes
                                // WebActivity.isKrHost; other pages get no reply.
                                if (!WebActivity.isKrHost(webView.getUrl())) {
                                    return;
                                }
                                Security security = new Security();
                                // The timestamp is in whole seconds: 12345678 ms becomes "12345",
                                // and that string is what EncryptUtils signs.
                                security.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                                security.sign = EncryptUtils.getSign(security.timestamp);
                                webView.callHandler("getSignHandler", JsonUtils.toJson(security), new CallBackFunction() {
                                    @Override
                                    public void onCallBack(String data) {
                                    }
                                });
                            }
                        }).addHandler(SpecialWebActivity.HANDLER_SHARE_TO_WECHAT,
                new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        if (!TextUtils.isEmpty(data)) {
                            ShareToWechat shareBean = JsonUtils.parseJson(data, ShareToWechat.class);
                            if (shareBean != null) {
                                int type = -1;
                                // Only types 1 and 2 pass through; any other value becomes -1 and
                                // is handed to directShare as is.
                                switch (shareBean.type) {
                                    case 1:
                                        type = 1;
                                        break;
                                    case 2:
                                        type = 2;
                                        break;
                                    default:
                                        break;
                                }

                                String title = shareBean.title;
                                ShareEntity shareEntity = new ShareEntity.ShareBuilder()
                                        .title(title)
                                        .description(shareBean.description)
                                        .url(shareBean.url)
                                        .imgUrl(shareBean.image)
                                        .from(22)
                                        .id(title)
                                        .build();
                                ShareHandlerActivity.directShare(SpecialWebActivity.this, shareEntity, type);

                                //添加分享埋点
                                if (shareBean.url.contains("media.example")) {
                                    // Share clicks are tracked under one of two labels, depending
                                    // on whether the shared URL contains the site host.
                                    SensorTracker.trackMediaShareClick("36krH5",
                                            "contentdetails_top",
                                            shareBean.url);
                                } else {
                                    SensorTracker.trackMediaShareClick("otherH5",
                                            "contentdetails_top",
                                            shareBean.url);
                                }
                            }
                        }
                    }
                }

        )
                //年度报告分享
                .addHandler(SpecialWebActivity.HANDLER_ANNUAL_REPORT_SHARE, (data, function) -> handleAnnualReportShare(data, function))
                //手势返回
                .addHandler(SpecialWebActivity.HANDLER_SWIPE_BACK_ENABLED,
                        new BridgeHandler() {
                            @Override
                            public void handler(String data, CallBackFunction function) {
                                // Only the exact strings "true" and "false" change swipe-back;
                                // anything else leaves it as it is.
                                if ("true".equals(data)) {
                                    setSwipeBackEnabled(true);
                                } else if ("false".equals(data)) {
                                    setSwipeBackEnabled(false);
                                }
                            }
                        })
                .addHandler(SpecialWebActivity.HANDLER_LOGIN,
                        new BridgeHandler() {
                            @Override
                            public void handler(String data, CallBackFunction function) {
                                // This path sets the flag but stores no callback, so onEvent and
                                // onResume only clear the flag afterwards.
                                UserManager.getInstance().goLogin(SpecialWebActivity.this);
                                loginRequested = true;
                            }
                        })
                //是否显示分享
                .addHandler(SpecialWebActivity.HANDLER_SHOULD_PAGE_SHARE,
                        new BridgeHandler() {
                            @Override
                            public void handler(String data, CallBackFunction function) {
                                // Any value other than "true" hides the share icon.
                                if (mMoreImg != null) {
                                    mMoreImg.setVisibility("true".equals(data) ? View.VISIBLE : View.GONE);
                                }
                            }
                        }).addHandler(SpecialWebActivity.HANDLER_IMAGE_CLICK,
                new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        try {
                            // A missing "index" becomes 0 through optInt; parse errors are logged
                            // and no viewer opens.
                            JSONObject object = new JSONObject(data);
                            int index = object.optInt("index");
                            ArrayList<String> images = JsonUtils.parseArray(object.optString("images"));
                            startActivity(ImageShowActivity.newInstance(SpecialWebActivity.this, images, index));
                        } catch (Exception e) {
                            Logger.e(e.toString());
                        }
                    }
                }

        )
                .addHandler(SpecialWebActivity.HANDLER_SET_HEADER_COLOR, (data, function) -> handleSetHeaderColor(data, function))
                .addHandler(SpecialWebActivity.HANDLER_SET_HEADER_SCROLL_TO_SHOW, (data, function) -> handleSetHeaderScrollToShow(data, function))
                .addHandler(SpecialWebActivity.HANDLER_SAVE_IMAGE_TO_ALBUM, (data, function) -> handleSaveImageToAlbum(data, function))
                .addHandler(SpecialWebActivity.HANDLER_SHARE_IMAGE, (data, function) -> handleShareImage(data, function))
                .addHandler(SpecialWebActivity.HANDLER_IMPACT_FEEDBACK, (data, function) -> handleImpactFeedback(data, function))
                .addHandler(SpecialWebActivity.HANDLER_SET_DEVICE_ORIENTATION, (data, function) -> handleSetDeviceOrientation(data, function))
                .addHandler(SpecialWebActivity.HANDLER_SET_ENABLE_SLIDE_BACK, (data, function) -> handleSetEnableSlideBack(data, function))
                .addHandler(SpecialWebActivity.HANDLER_BACK_INTERCEPT, (data, function) -> handleBackIntercept(data, function))
                .addHandler(SpecialWebActivity.HANDLER_IS_DARK_MODE, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        try {
                            JSONObject json = new JSONObject();
                            // Dark mode is sent as 1 or 0, not as a boolean.
                            json.put("isDarkMode", DarkModeUtils.isAppDarkMode() ? 1 : 0);
                            if (function != null) {
                                function.onCallBack(json.toString());
                            }
                        } catch (Exception e) {
                            Logger.e(e.toString());
                        }
                    }
                })
                .addHandler(SpecialWebActivity.HANDLER_DISABLE_CLOSE_BTN, (data, function) -> handleDisableCloseBtn(data, function))
                .addHandler(SpecialWebActivity.HANDLER_SHOW_MODAL_POPUP, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        try {
                            // The popup opens only with a non-empty webviewUrl, and that URL
                            // doubles as the fragment tag.
                            String title = BridgeMessageParser.paramJSON(data).optString("title");
                            String webviewUrl = BridgeMessageParser.paramJSON(data).optString("webviewUrl");
                            if (!TextUtils.isEmpty(webviewUrl)) {
                                BaseWebDialogFragment.newInstance(title, webviewUrl).
                                        show(SpecialWebActivity.this.getSupportFragmentManager(), webviewUrl);
                            }
                        } catch (Exception e) {
                            Logger.e(e.toString());
                        }
                    }
                })
                .addHandler("react",
                        new BridgeHandler() {
                            @Override
                            public void handler(String data, CallBackFunction function) {
                                // A routable URL in the message wins; otherwise the "action" field
                                // selects a case, and an empty action is ignored.
                                String url = BridgeMessageParser.route(data);
                                // 路由能处理时直接返回
                                if (UriRouter.router(SpecialWebActivity.this, url)) return;
                                String action = BridgeMessageParser.action(data);
                                if (StringUtils.isEmpty(action)) return;
                                switch (action) {
                                    case "setHeader":
                                        JSONObject paramJSON = BridgeMessageParser.paramJSON(data);
                                        // The back button stays visible unless isShowBackBtn is
                                        // false, but "visibility" defaults to false, so a
                                        // setHeader call without it hides the header.
                                        boolean isShowBackBtn = paramJSON.optBoolean("isShowBackBtn", true);
                                        if (mBackBtn != null)
                                            mBackBtn.setVisibility(isShowBackBtn ? View.VISIBLE : View.GONE);
                                        boolean headerVisible = paramJSON.optBoolean("visibility");
                                        setHeaderHidden(!headerVisible);
                                        if (headerVisible && StringUtils.notEmpty(headerColor))
                                            applyHeaderColor(headerColor);
                                        if (headerVisible) {
                                            // A visible page-defined header always hides the share
                                            // icon; custom buttons take its place.
                                            mMoreImg.setVisibility(View.GONE);
                                        }
                                        customTitle = paramJSON.optString("title");
                                        if (StringUtils.notEmpty(customTitle)) mTitleTv.setText(customTitle);
                                        try {
                                            // getJSONArray throws when "buttons" is missing; the
                                            // catch below then skips the button rebuild and
                                            // updateTitleMargin, while the header and title
                                            // changes above stay.
                                            List<HeaderButtonInfo> headerButtonInfos = (List<HeaderButtonInfo>) JsonUtils.parseJson(paramJSON.getJSONArray("buttons").toString(),
                                                    new TypeToken<ArrayList<HeaderButtonInfo>>() {
                                                    }.getType());
                                            // An empty or null list returns before removeAllViews,
                                            // so buttons from an earlier setHeader remain.
                                            if (StringUtils.isEmpty(headerButtonInfos)) return;
                                            ll_header_buttons.removeAllViews();
                                            for (HeaderButtonInfo headerButtonInfo : headerButtonInfos) {
                                                // Only "icon" and "text" buttons are built; other
                                                // types are skipped without a placeholder.
                                                switch (headerButtonInfo.type) {
                                                    case "icon":
                                                        ImageView icon = new ImageView(SpecialWebActivity.this);
                                                        icon.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                                        icon.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                // A click calls the page handler named by
                                                                // clickEventSel, with no data and no callback.
                                                                webView.callHandler(headerButtonInfo.clickEventSel, null, null);
                                                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                            }
                                                        });
                                                        // A local icon name takes precedence over iconUrl;
                                                        // an unknown local name leaves the ImageView empty
                                                        // but still adds it.
                                                        if (StringUtils.notEmpty(headerButtonInfo.iconLocal)) {
                                                            switch (headerButtonInfo.iconLocal) {
                                                                case "shareIcon":
                                                                    icon.setImageResource(StringUtils.notEmpty(headerColor) ? R.drawable.ic_nav_share_white : R.drawable.ic_nav_share);
                                                                    break;
                                                                case "moreIcon":
                                                                    icon.setImageResource(StringUtils.notEmpty(headerColor) ? R.drawable.ic_nav_more_white_live : R.drawable.ic_nav_more);
                                                                    break;
                                                                default:
                                                                    break;
                                                            }
                                                        } else if (headerButtonInfo.iconUrl != null && headerButtonInfo.iconUrl.length >= 2) {
                                                            try {
                                                                // iconUrl[0] is the light-mode image and iconUrl[1]
                                                                // the dark-mode one; arrays shorter than two are
                                                                // ignored.
                                                                String iconUrl = DarkModeUtils.isAppDarkMode() ? headerButtonInfo.iconUrl[1] : headerButtonInfo.iconUrl[0];
                                                                ImageLoader.instance().disImage(SpecialWebActivity.this, iconUrl, icon);
                                                            } catch (Exception e) {
                                                            }
                                                        }
                                                        ll_header_buttons.addView(icon);
                                                        break;
                                                    case "text":
                                                        TextView textView = new TextView(SpecialWebActivity.this);
                                                        // Text buttons use the themed text color with 12dp
                                                        // start padding and 15sp text.
                                                        textView.setTextColor(ResourceUtils.getColor(SpecialWebActivity.this, R.color.C_262626_FFFFFF));
                                                        textView.setPadding(ResourceUtils.dp(12), 0, 0, 0);
                                                        textView.setTextSize(15);
                                                        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                                        textView.setGravity(Gravity.CENTER);
                                                        textView.setText(headerButtonInfo.text);
                                                        textView.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                webView.callHandler(headerButtonInfo.clickEventSel, null, null);
                                                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                            }
                                                        });
                                                        ll_header_buttons.addView(textView);
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // The title margin is re-measured after the buttons
                                            // change the width of the right-hand button area.
                                            updateTitleMargin();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        break;
                                    case "share":
                                        JSONObject paramJSON1 = BridgeMessageParser.paramJSON(data);
                                        if (paramJSON1 != null) {
                                            // A missing params object skips the share without any
                                            // reply.
                                            share(paramJSON1);
                                        }
                                        break;
                                    case HANDLER_BACK:
                                        finish();
                                        break;
                                    case HANDLER_LOGIN:
                                        // Unlike the plain "login" handler, this path stores the
                                        // callback, so the page later learns the outcome through
                                        // onEvent or onResume.
                                        loginRequested = true;
                                        loginCallback = function;
                                        UserManager.getInstance().goLogin(SpecialWebActivity.this);
                                        break;
                                    case "loadingFinish":
                                        onLoadingFinished();
                                        break;
                                    case "presentPaymentView": {
                                        // The "data" object is turned into GoodsDetail, and
                                        // paySuccessRoute is read from the same params for
                                        // payFinish to use.
                                        GoodsDetail goodsDetail = (GoodsDetail) JsonUtils.parseJson(BridgeMessageParser.paramJSON(data).
                                                optJSONObject("data").toString(), new TypeToken<GoodsDetail>() {
                                        }.getType());
                                        paySuccessRoute = BridgeMessageParser.paramJSON(data).optString("paySuccessRoute");
                                        SensorTracker.trackClick("click_join_now");
                                        showPayDialog(goodsDetail);
                                        break;
                                    }
                                    case "appTrack": {
                                        SensorTracker.appTrack(data);
                                        break;
                                    }
                                    case "checkLoginState":
                                        // Login state and token go only to pages that pass
                                        // isKrHost; other pages get no callback.
                                        if (!WebActivity.isKrHost(webView.getUrl())) {
                                            break;
                                        }
                                        try {
                                            JSONObject json = new JSONObject();
                                            json.put("isLogin", UserManager.getInstance().isLogin());
                                            String uid = UserManager.getInstance().getUserId();
                                            // An empty uid becomes 0; a non-numeric uid throws
                                            // into the catch, so the page then gets no reply.
                                            json.put("uid", !TextUtils.isEmpty(uid) ? Integer.parseInt(uid) : 0);
                                            json.put("krtoken", UserManager.getInstance().getKrToken());
                                            if (function != null) {
                                                function.onCallBack(json.toString());
                                            }
                                        } catch (Exception e) {
                                            Logger.e(e.toString());
                                        }
                                        break;
                                    case "getStatusBarHeight":
                                        try {
                                            JSONObject json = new JSONObject();
                                            // The height is sent in dp, to match the page's CSS
                                            // units.
                                            json.put("statusBarHeight",
                                                    ResourceUtils.px2dp(SpecialWebActivity.this, ScreenUtils.getStatusHeight(SpecialWebActivity.this)));
                                            if (function != null) {
                                                function.onCallBack(json.toString());
                                            }
                                        } catch (Exception e) {
                                            Logger.e(e.toString());
                                        }
                                        break;
                                    case "getDeviceInfo":
                                        try {
                                            JSONObject json = new JSONObject();
                                            json.put("deviceId", DeviceUtils.getDeviceId());
                                            // A failure is logged and the page gets no callback.
                                            function.onCallBack(json.toString());
                                        } catch (Exception e) {
                                            Logger.e(e.toString());
                                        }
                                        break;

                                    case "sendClientData":
                                        try {
                                            // feishuThemeColor holds JSON inside a string, so it
                                            // is parsed a second time before topColor is read and
                                            // applied to the header.
                                            String feishuThemeColor = BridgeMessageParser.paramJSON(data).optString("feishuThemeColor");
                                            JSONObject jsonObject = BridgeMessageParser.parseJson(feishuThemeColor);
                                            String topColor = jsonObject.optString("topColor");
                                            applyHeaderColor(topColor);
                                        } catch (Exception e) {
                                            Logger.e(e.toString());
                                        }
                                        break;
                                    case "setNavigationBarTitle":
                                        try {
                                            JSONObject paramJSON2 = BridgeMessageParser.paramJSON(data);
                                            // Same effect as the standalone setNavigationBarTitle
                                            // handler, but the title comes from the params "title"
                                            // field; a missing field clears the title.
                                            customTitle = paramJSON2.optString("title");
                                            mTitleTv.setText(customTitle);
                                        } catch (Exception e) {
                                            Logger.e(e.toString());
                                        }
                                        break;
                                    case "photo":
                                        try {
                                            ArrayList<String> images =
                                                    JsonUtils.parseArray(BridgeMessageParser.paramJSON(data).optString("urls"));
                                            startActivity(ImageShowActivity.newInstance(SpecialWebActivity.this, images, 0));
                                        } catch (Exception e) {
                                            Logger.e(e.toString());
                                        }
                                        break;
                                    case "getAPPHost":
                                        try {
                                            // Returns the host string from JSBridgeActionHandler
                                            // to the page; errors are printed and no answer is
                                            // sent.
                                            function.onCallBack(JSBridgeActionHandler.INSTANCE.getAPPHost());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case "showArticleDialog":
                                        JSONObject paramJSONShowArticleDialog = BridgeMessageParser.paramJSON(data);
                                        // Defaults to false, so an action without "visibility"
                                        // turns the header fade back on.
                                        articleDialogVisible = paramJSONShowArticleDialog.optBoolean("visibility", false);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).build(webView);
    }

    /**
     * Only "light", in any letter case, gives a white status-bar font; a missing style gives dark.
     * Parse errors are swallowed.
     */
    private void handleUpdateStatusBarStyle(String data, CallBackFunction function) {
        try {
            JSONObject object = new JSONObject(data);
            boolean isFontWhite = object.optString("style").equalsIgnoreCase("light");
            StatusBarUtils.setStatusBarFontWhite(this, isFontWhite);
        } catch (Exception e) {
        }
    }

    /**
     * Only the first entry of "labels" is used. A logged-in user goes to the post-editor check;
     * otherwise the action is wrapped so it can continue after login.
     */
    private void handleToUGCPostPage(String data, CallBackFunction function) {
        try {
            JSONObject json = new JSONObject(data);
            JSONArray jsonArray = (JSONArray) json.opt("labels");
            if (jsonArray != null && !jsonArray.isNull(0)) {
                if (UserManager.getInstance().isLogin()) {
                    ShortContentEditActivity.checkCanEnter(SpecialWebActivity.this, (String) jsonArray.get(0));
                } else {
                    LoginActionWrapper.wrapAction(this,
                            R.id.jump_to_short_publish_page,
                            (String) jsonArray.get(0), new int[0]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The raw bridge data is handed to the dialog unparsed.
     */
    private void handleAnnualReportShare(String data, CallBackFunction function) {
        AnnualReportShareDialog.instance(data).show(this);
    }

    /**
     * The color is sent without '#', so "FF6600" becomes "#FF6600". optDouble gives NaN for a
     * missing alpha, which leaves the current alpha in place.
     */
    private void handleSetHeaderColor(String data, CallBackFunction function) {
        try {
            JSONObject json = new JSONObject(data);
            String color = json.optString("color");
            if (StringUtils.notEmpty(color)) rl_header_top.setBackgroundColor(Color.parseColor("#" + color));
            double alpha = json.optDouble("alpha");
            if (!Double.isNaN(alpha)) rl_header_top.setAlpha((float) alpha);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * scrollHeight is in dp. With scrollToShow true and a positive height, the header starts
     * hidden and the scroll listener brings it back and fades it in; with height 0 it stays
     * visible.
     */
    private void handleSetHeaderScrollToShow(String data, CallBackFunction function) {
        int scrollHeight;
        try {
            JSONObject json = new JSONObject(data);
            headerScrollToShow = json.optBoolean("scrollToShow");
            scrollHeight = (int) json.optDouble("scrollHeight");
            headerScrollHeight = ResourceUtils.dp(scrollHeight);
            if (headerScrollToShow) {
                rl_header_top.setVisibility(View.VISIBLE);
                if (scrollHeight > 0) {
                    rl_header_top.setVisibility(View.GONE);
                }
                updateTitleMargin();
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Saving waits for the storage permission inside saveImageToAlbum; errors while parsing are
     * only logged.
     */
    private void handleSaveImageToAlbum(String data, CallBackFunction function) {
        try {
            JSONObject json = new JSONObject(data);
            String imageUrl = json.optString("imageUrl");
            saveImageToAlbum(imageUrl);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * The URL and channel go to shareImage, which opens a loading dialog until the image is loaded
     * and shared.
     */
    private void handleShareImage(String data, CallBackFunction function) {
        try {
            JSONObject json = new JSONObject(data);
            String imageUrl = json.optString("imageUrl");
            String channel = json.optString("channel");
            shareImage(imageUrl, channel);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * The vibrator is fetched again if onCreate did not get it. Unknown strings vibrate 50ms, and
     * null data throws into the catch without vibrating.
     */
    private void handleImpactFeedback(String data, CallBackFunction function) {
        try {
            if (vibrator == null) vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            if (vibrator.hasVibrator()) {
                switch (data) {
                    case FEEDBACK_LIGHT:
                        vibrator.vibrate(SpecialWebActivity.VIBRATE_LIGHT_MS);
                        break;
                    case FEEDBACK_MEDIUM:
                        vibrator.vibrate(SpecialWebActivity.VIBRATE_MEDIUM_MS);
                        break;
                    case FEEDBACK_HEAVY:
                        vibrator.vibrate(SpecialWebActivity.VIBRATE_HEAVY_MS);
                        break;
                    default:
                        vibrator.vibrate(SpecialWebActivity.VIBRATE_MEDIUM_MS);
                        break;
                }
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Only the two known rotation values change orientation; the same lock is later released only
     * by exitFullScreen, which forces portrait.
     */
    private void handleSetDeviceOrientation(String data, CallBackFunction function) {
        try {
            JSONObject json = new JSONObject(data);
            String direction = json.optString("rotation");
            switch (direction) {
                case ORIENTATION_VERTICAL:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                case ORIENTATION_HORIZON:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Same rule as swipeBackEnabled: only exact "true" or "false" take effect.
     */
    private void handleSetEnableSlideBack(String data, CallBackFunction function) {
        try {
            if (TextUtils.equals(data, "true")) {
                setSwipeBackEnabled(true);
            } else if (TextUtils.equals(data, "false")) {
                setSwipeBackEnabled(false);
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * The callback name is kept only when isIntercept is true and a name is given; any other
     * message clears it and restores normal back handling.
     */
    private void handleBackIntercept(String data, CallBackFunction function) {
        try {
            JSONObject json = BridgeMessageParser.paramJSON(data);
            boolean isIntercept = json.optBoolean("isIntercept");
            if (isIntercept && !TextUtils.isEmpty(json.optString("callback"))) {
                backInterceptCallback = json.optString("callback");
            } else {
                backInterceptCallback = null;
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * The button is made INVISIBLE rather than GONE, so the title margin measured from its
     * position does not change.
     */
    private void handleDisableCloseBtn(String data, CallBackFunction function) {
        try {
            closeBtnDisabled = true;
            if (mExitBtn != null) {
                mExitBtn.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Measurement is deferred with post because widths are only known after the next layout pass.
     */
    private void updateTitleMargin() {
        if (mTitleTv != null && mExitBtn != null && ll_more != null) {
            ll_more.post(() -> postHeaderLayout());
        }
    }

    /**
     * Reads the button area width after its layout, then posts again so the exit button's position
     * is read after its own layout.
     */
    private void postHeaderLayout() {
        final int width = ll_more.getWidth();
        mExitBtn.post(() -> applyTitleMargin(width));
    }

    /**
     * The title gets the same margin on both sides so it stays centered: the widest of the button
     * area, the exit button's right edge and 90dp. For example, 120px, 150px and 270px give 270px.
     */
    private void applyTitleMargin(int width) {
        int margin = Math.max(Math.max(width, mExitBtn.getRight()), ResourceUtils.dp(90));
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTitleTv.getLayoutParams();
        lp.setMarginStart(margin);
        lp.setMarginEnd(margin);
        mTitleTv.setLayoutParams(lp);
    }

    /**
     * EventBus delivers these on the main thread, so the header and WebView can be touched
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(MessageEvent event) {
        if (event == null) {
            return;
        }
        switch (event.MessageEventCode) {
            // A share refresh reloads the current page.
            case MessageEventCode.SHARE_REFRESH:
                reloadWebView();
                break;
            case MessageEventCode.GET_JS_INFO:
                // This event carries the page's share info as JSON text; "undefined" or empty
                // keeps the previous values, and "title" and "desc" fall back to "shareTitle" and
                // "shareDesc".
                String values = (String) event.values;
                if ("undefined".equals(values) || StringUtils.isEmpty(values)) {
                    return;
                }
                shareTitle = JsonUtils.parseStrValue(values, "title");
                if (TextUtils.isEmpty(shareTitle)) {
                    shareTitle = JsonUtils.parseStrValue(values, "shareTitle");
                }
                shareDesc = JsonUtils.parseStrValue(values, "desc");
                if (TextUtils.isEmpty(shareDesc)) {
                    shareDesc = JsonUtils.parseStrValue(values, "shareDesc");
                }
                shareImgUrl = JsonUtils.parseStrValue(values, "imgUrl");
                break;
            // Reports isLogin true only if this page started the login; the flag is cleared first
            // so that onResume does not also report false.
            case MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL:
                if (loginRequested) {
                    loginRequested = false;
                    try {
                        if (loginCallback != null) {
                            JSONObject json = new JSONObject();
                            json.put("isLogin", true);
                            if (loginCallback != null) {
                                loginCallback.onCallBack(json.toString());
                            }
                        }
                    } catch (Exception e) {
                        Logger.e(e);
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * This static WebView switch affects every WebView in the process, not just this one.
     */
    private void enableWebContentsDebugging() {
        BridgeWebView.setWebContentsDebuggingEnabled(true);
    }

    /**
     * Compatibility mode lets some insecure subresources load on secure pages.
     */
    private void allowMixedContent(android.webkit.WebSettings mWebSetting) {
        mWebSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    /**
     * Runs after initView has created the WebView. An empty URL finishes the activity before the
     * progress bar is built or anything loads.
     */
    @Override
    public void initData() {
        launchIntent = getIntent();
        pageUrl = launchIntent.getStringExtra(EXTRA_URL);
        if (TextUtils.isEmpty(pageUrl)) {
            finish();
            return;
        }
        // The dark-mode parameter is added once, to the stored URL, so sharing and tracking see
        // the same URL the page was loaded with.
        pageUrl += DarkModeUtils.getDarkModeParam(pageUrl);
        progressBar = new ProgressBar(this);
        // The private flag is cleared through reflection so the default ProgressBar can switch to
        // determinate mode and show the horizontal progress drawable.
        ReflectUtils.setFieldValue(progressBar, "mOnlyIndeterminate", Boolean.FALSE);
        progressBar.setIndeterminate(false);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_horizontal));
        progressBar.setIndeterminateDrawable(getResources().getDrawable(android.R.drawable.progress_indeterminate_horizontal));
        // A 2dp bar pinned to the top of the frame, over the WebView.
        progressBar.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.dp(2), Gravity.TOP));
        loadFrameLayout.addView(progressBar);
        // Each script or URL load in this class is paired with JSHookAop.loadUrl before the real
        // loadUrl.
        JSHookAop.loadUrl(webView, pageUrl);
        webView.loadUrl(pageUrl);
        if (!NetworkUtils.isAvailable()) {
            // The offline toast waits 500ms, so it appears after the first layout.
            loadFrameLayout.postDelayed(() -> showNetworkToast(), 500L);
        }
        loadFrameLayout.setOnErrorClickListener(view -> onErrorClick(view));
    }

    /**
     * Checks the network again when it runs, so a network that returned within the delay shows the
     * server message instead.
     */
    private static void showNetworkToast() {
        ToastUtils.showMessage(!NetworkUtils.isAvailable() ? "网络异常，点击屏幕重新加载" : "服务器好像失联了");
    }

    /**
     * Online, it reloads and shows the WebView again after 500ms; offline, it stays on the
     * no-network state.
     */
    private void onErrorClick(View view) {
        if (NetworkUtils.isAvailable()) {
            reloadWebView();
            ResourceUtils.postDelayed(() -> showWebView(), 500L);
        } else {
            loadFrameLayout.bind(1);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Makes the WebView visible and switches the frame layout with bind(3), the same argument
     * onLoadingFinished passes to bindWebView.
     */
    private void showWebView() {
        webView.setVisibility(View.VISIBLE);
        loadFrameLayout.bind(3);
    }

    /**
     * 通知 h5 回传微信分享信息
     */
    private void loadShareInfo() {
        // Both the outer and the posted check skip work when webView is gone; the script calls the
        // page-side object named in initWebSettings, which sends window.WEIXINSHARE back to native
        // code.
        if (webView == null) {
            return;
        }

        if (webHandler != null) {
            webHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (webView == null) {
                        return;
                    }
                    JSHookAop.loadUrl(webView,
                            "javascript:(function(){window.kr36.loadWeixinShareInfo(JSON.stringify(window.WEIXINSHARE))})()");
                    webView.loadUrl("javascript:(function(){window.kr36.loadWeixinShareInfo(JSON.stringify(window.WEIXINSHARE))})()");
                }
            });
        }
    }

    /**
     * Turning loading off goes through onRelease, which dismisses loadingDialog.
     */
    @Override
    public void loading(boolean on) {
        if (on) {
            loadingDialog.show();
        } else {
            onRelease();
        }
    }

    /**
     * Result code 6, with a "poster" path, opens the poster save dialog; a missing path or
     * undecodable bitmap shows a failure toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 6) {
            if (data != null) {
                String url = data.getStringExtra("poster");
                int posterType = data.getIntExtra("poster_type", 0);
                if (StringUtils.notEmpty(url)) {
                    Bitmap bitmap = ImageUtils.getBitmap(url);
                    if (bitmap == null) {
                        ToastUtils.showMessage(ResourceUtils.getString(R.string.live_poster_fail));
                    } else {
                        SavePosterDialog dialog = SavePosterDialog.instance(bitmap, posterType, url);
                        dialog.setItemId(null, 22);
                        dialog.show(this);
                    }
                } else {
                    ToastUtils.showMessage(ResourceUtils.getString(R.string.live_poster_fail));
                }
            }
        }
        // On API 21+ the chooser result is converted with FileChooserParams.parseResult, which
        // gives null on cancel. The callback is cleared afterwards so a later result cannot answer
        // it again.
        if (requestCode == REQUEST_FILE_CHOOSER) {
            if (filePathCallback != null) {
                if (Build.VERSION.SDK_INT >= 21) {
                    filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                }
                filePathCallback = null;
            }
        }
    }

    /**
     * Back priority: the page's intercept handler first, then WebView history, and only then
     * closing the activity.
     */
    @Override
    public void intentCallBack() {
        if (webView == null) {
            return;
        }
        if (backInterceptCallback != null) {
            webView.callHandler(backInterceptCallback, null, null);
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @OnClick({R.id.c_back, R.id.full_screen_back, R.id.web_exit, R.id.web_more})
    @Optional
    public void click(View view) {
        switch (view.getId()) {
            case R.id.c_back:
                intentCallBack();
                break;
            case R.id.full_screen_back:
                exitFullScreen();
                break;
            case R.id.web_exit:
                finish();
                break;
            case R.id.web_more:
                String url = pageUrl;
                // The current URL is shared unless it is empty or an in-app route string, in which
                // case the launch URL is shared.
                if (StringUtils.notEmpty(currentUrl) && !currentUrl.contains("kr36:///route/")) {
                    url = currentUrl;
                }
                // A missing share title is replaced with a fixed default, and that value is kept
                // for later shares.
                shareTitle = StringUtils.isEmpty(shareTitle) ? "示例资讯网页链接" : shareTitle;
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
                if (url.contains("media.example")) {
                    SensorTracker.trackMediaShareClick("36krH5", "contentdetails_top", url);
                } else {
                    SensorTracker.trackMediaShareClick("otherH5", "contentdetails_top", url);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The page is told about a cancelled chat login through shareToWechatHandler, with no data.
     */
    @Override
    public void onWeChatCancel() {
        webView.callHandler("shareToWechatHandler", null, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });
    }

    /**
     * Reload is skipped if no WebView exists yet.
     */
    protected void reloadWebView() {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * The hardware back key follows the same path as the header back button and is always
     * consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                intentCallBack();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Wrapper used by the navigation client when it closes the page after a login callback or ad
     * route.
     */
    private void finishPage() {
        finish();
    }

    /**
     * Pausing the WebView stops its timers and media while the activity is in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    //刷新登录状态
    @Override
    public void onResume() {
        // Resuming also closes any share loading dialog left open by an app switch. A login still
        // pending here is reported as isLogin false, because a successful login would have cleared
        // the flag in onEvent.
        super.onResume();
        webView.onResume();
        showLoadingDialog(false);
        if (loginRequested) {
            loginRequested = false;
            try {
                if (loginCallback != null) {
                    JSONObject json = new JSONObject();
                    json.put("isLogin", false);
                    if (loginCallback != null) {
                        loginCallback.onCallBack(json.toString());
                    }
                }
            } catch (Exception e) {
                Logger.e(e);
            }
        }
    }

    /**
     * Landscape goes full screen and portrait restores the bars, matching the orientation changes
     * made for full-screen video.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE://当前方向是横屏下
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT://当前方向是竖屏下
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    /**
     * Page-defined progress percentage (0 to 100) at which loading counts as finished; -1 means
     * none, so only full progress or the page's own signal finishes it.
     */
    private int loadingProportion = -1;

    /**
     * Reads the "LoadingProprotion" query parameter. "60" sets 60, while "150", "abc" or a missing
     * value leave -1; a null URL throws into the catch and also gives -1.
     */
    private void parseLoadingProportion(String url) {
        try {
            loadingProportion = -1;
            String strScale = Uri.parse(url).getQueryParameter("LoadingProprotion");
            if (!TextUtils.isEmpty(strScale)) {

                int scaleInt = Integer.parseInt(strScale);
                if (scaleInt >= 0 && scaleInt <= 100) {
                    loadingProportion = scaleInt;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            loadingProportion = -1;
        }

    }

    /**
     * Inflates the no-network layout with its text and image and sizes it to fill its parent.
     */
    private View createErrorView() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_error, null);
        TextView tv = (TextView) view.findViewById(R.id.error_no_network_text);
        tv.setText("网络异常，点击屏幕重新加载");
        Drawable drawable = ResourceUtils.getDrawable(this, R.drawable.img_nonetwork_default);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, drawable, null, null);
        view.setLayoutParams(lp);
        return view;
    }

    // 显示支付弹窗
    private void showPayDialog(GoodsDetail goodsDetail) {
        // Converts the page's goods data to the column model that the subscribe dialog uses to
        // fetch the balance and show itself.
        KKColumnModel kkColumnModel = KKColumnConverter.initData(goodsDetail);
        SubscribePayDialog.instance().getBalanceAndShow(this, kkColumnModel);
    }

    /**
     * Shares progressDialog with prePay and showLoadingDialog, so closing it here also closes any
     * share loading dialog.
     */
    private void dismissPayDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Several paths call this: the page-defined ratio, full progress, page finished and the page's
     * own signal. The isContent check makes later calls do nothing once content is shown.
     */
    protected void onLoadingFinished() {
        //重置加载比例
        loadingProportion = -1;
        // Offline, it stays on the no-network state even when a cached or partial page finished.
        if (!NetworkUtils.isAvailable()) {
            loadFrameLayout.bind(1);
            return;
        }
        if (loadFrameLayout.isContent()) {
            return;
        }
        loadFrameLayout.bindWebView(3);
        TimeTracker.getInstance().track("onLoadingFinished");
    }

    /**
     * Configures the WebView once, on creation: zoom without on-screen controls, JavaScript and
     * storage on, the app's UA prefix, geolocation, the download listener, the chrome client and
     * the native JS object.
     */
    private void initWebSettings(BridgeWebView webView) {
        SensorTracker.injectWebView(webView);
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        webView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        android.webkit.WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Pages are always fetched from the network, never the HTTP cache.
        webSettings.setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBlockNetworkImage(false);
        // The app's UA string is put in front of the system default, so server-side checks can
        // tell in-app visits apart.
        webSettings.setUserAgentString(ClickUtils.getUA(this) + " " + webSettings.getUserAgentString());
        webSettings.setAllowFileAccess(true);
        webSettings.setSaveFormData(true);
        webSettings.setGeolocationEnabled(true);
        // Fixed geolocation database path inside the app's data directory.
        webSettings.setGeolocationDatabasePath("/data/data/com.ixratia.app/databases/");
        if (AppInfoUtils.isLollipop()) {
            allowMixedContent(webSettings);
        }

        // Images load automatically only when AppInfoUtils.isKitkat() is true.
        webSettings.setLoadsImagesAutomatically(AppInfoUtils.isKitkat());
        webSettings.setSavePassword(false);
        // These three names are removed so the page cannot reach objects the system may have added
        // under them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.requestFocus();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The listener gets this activity as its DownloadBarView, so download progress comes back
        // through updateDownLoadBar.
        webView.setDownloadListener(new WebViewDownLoadListener(this, this));
        webView.setWebChromeClient(new CustomWebChromeClient());
        // The name given here is the object the share-info script in loadShareInfo calls.
        webView.addJavascriptInterface(new WebRouteBridge(this), "kr36");
    }

    /**
     * Creates the shared progress dialog on first use; share flows open it and onShare, onResume
     * or load failures close it.
     */
    public void showLoadingDialog(boolean show) {
        if (progressDialog == null) {
            progressDialog = new KRProgressDialog(this);
        }
        if (show) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * Without a "shareInfo" object nothing happens, not even tracking. Poster and mini-program
     * data are optional, and "landPage" replaces pageUrl as the link when present.
     */
    private void share(JSONObject json) {
        JSONArray channels = json.optJSONArray("channels");
        JSONObject shareInfo = json.optJSONObject("shareInfo");
        if (shareInfo != null) {
            String title = shareInfo.optString("title");
            String desc = shareInfo.optString("subTitle");
            String imgUrl = shareInfo.optString("imageUrl");
            String landPage = shareInfo.optString("landPage");
            JSONObject json_poster = shareInfo.optJSONObject("poster");
            JSONObject json_miniProgram = shareInfo.optJSONObject("miniProgram");
            String shareWXMessageType = shareInfo.optString("WXMessageType");
            String WXTimeLineType = shareInfo.optString("WXTimeLineType");
            // Tracking uses the launch URL, not the shared link.
            if (pageUrl.contains("media.example")) {
                SensorTracker.trackMediaShareClick("36krH5", "contentdetails_top", pageUrl);
            } else {
                SensorTracker.trackMediaShareClick("otherH5", "contentdetails_top", pageUrl);
            }

            PosterEntity posterEntity = null;
            if (json_poster != null) {
                posterEntity = new PosterEntity.PosterBuilder()
                        .posterTitle(json_poster.optString("posterTitle"))
                        .posterTime(json_poster.optLong("posterTime"))
                        .posterImage(json_poster.optString("posterImage"))
                        .posterMiniProgramImage(json_poster.optString("posterMiniProgramImage"))
                        .imageType(json_poster.optInt("imageType"))
                        .build();
            }


            MiniProgramEntity miniProgramEntity = null;
            if (json_miniProgram != null) {
                miniProgramEntity = new MiniProgramEntity.MiniProgramBuilder()
                        .miniprogramName(json_miniProgram.optString("miniprogramName"))
                        .shareTicket(json_miniProgram.optBoolean("miniprogramShareTicket"))
                        .miniprogramTitle(json_miniProgram.optString("miniprogramTitle"))
                        .miniprogramPath(json_miniProgram.optString("miniprogramPath"))
                        .miniProgramImage(json_miniProgram.optString("miniprogramImage"))
                        .miniprogramType(json_miniProgram.optString("miniprogramType"))
                        .build();
            }

            // id stays pageUrl even when landPage changes the URL, so repeated shares from one
            // page keep one id.
            ShareEntity shareEntity = new ShareEntity.ShareBuilder()
                    .from(29)
                    .imgUrl(imgUrl)
                    .title(title)
                    .rawTitle(title)
                    .id(pageUrl)
                    .isTop(true)
                    .description(desc)
                    .url(TextUtils.isEmpty(landPage) ? pageUrl : landPage)
                    .shareWXMessageType(shareWXMessageType)
                    .setWXTimeLineType(WXTimeLineType)
                    .miniProgram(miniProgramEntity)
                    .poster(posterEntity)
                    .build();

            // The page's channel list is passed as strings; with no "channels" array, null is
            // passed and the share screen applies its own default.
            ShareHandlerActivity.start(this, shareEntity, channels != null
                    ? (ArrayList<String>) JsonUtils.parseJson(channels.toString(), new TypeToken<ArrayList<String>>() {
            }.getType()) : null);
        }
    }

    /**
     * The header and back button are restored before the early return, so they reset even when no
     * full-screen view is shown; with one, the view is removed, the player is told, and portrait
     * is forced.
     */
    private void exitFullScreen() {
        webView.setVisibility(View.VISIBLE);
        if (fl_header != null && !hideHeader) {
            setHeaderHidden(false);
        }
        if (fullScreenBack != null) {
            fullScreenBack.setVisibility(View.GONE);
        }
        if (fullscreenView == null) return;
        fullscreenView.setVisibility(View.GONE);
        if (loadFrameLayout != null) loadFrameLayout.removeView(fullscreenView);
        mCustomViewCallback.onCustomViewHidden();
        fullscreenView = null;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 设置status bar的颜色
     *
     * @param colorHexString
     */
    private void applyHeaderColor(String colorHexString) {
        // Empty colors are ignored. The color is kept in headerColor, applied to both status bar
        // and header, and the header icons switch to white variants for contrast.
        if (fl_header != null && StringUtils.notEmpty(colorHexString)) {
            headerColor = colorHexString;
            StatusBarUtils.setStatusBarColor(this, Color.parseColor(colorHexString));
            if (darkStatusBar != -1) {
                StatusBarUtils.setStatusBarFontWhite(this, darkStatusBar != 1);
            } else {
                StatusBarUtils.setStatusBarFontWhite(this, DarkModeUtils.isAppDarkMode());
            }

            mTitleTv.setTextColor(ResourceUtils.getColor(this, R.color.C_white));
            mBackBtn.setImageResource(R.drawable.c_ic_nav_back_white_live);
            mMoreImg.setImageResource(R.drawable.ic_nav_share_white);
            rl_header_top.setBackgroundColor(Color.parseColor(colorHexString));
            mExitBtn.setImageResource(R.drawable.c_ic_nav_close_white_live);
        }
    }

    /**
     * Same styling as applyHeaderColor but with a color int from the launch extras; headerColor is
     * not set, so setHeader buttons keep their normal icons.
     */
    private void applyNavColor(int color) {
        if (fl_header != null) {
            StatusBarUtils.setStatusBarColor(this, color);
            if (darkStatusBar != -1) {
                StatusBarUtils.setStatusBarFontWhite(this, darkStatusBar != 1);
            } else {
                StatusBarUtils.setStatusBarFontWhite(this, DarkModeUtils.isAppDarkMode());
            }
            mTitleTv.setTextColor(ResourceUtils.getColor(this, R.color.C_white));
            mBackBtn.setImageResource(R.drawable.c_ic_nav_back_white_live);
            mMoreImg.setImageResource(R.drawable.ic_nav_share_white);
            rl_header_top.setBackgroundColor(color);
            mExitBtn.setImageResource(R.drawable.c_ic_nav_close_white_live);
        }
    }

    /**
     * 更新播放状态
     */
    protected void refreshPlayState() {
        // Reports the player's current audio id through updatePlayState.
        updatePlayState(String.valueOf(KrAudioPlayer.getAudioId()));
    }

    // 在不同播放状态下更新播放状态
    public void updatePlayState(String id) {
        // With playingAudioId "5" and a new id "7" while playing, the page is told 5 stopped and 7
        // plays. If nothing is playing afterwards, the id is forgotten, so the next id counts as
        // new.
        boolean isPlaying = KrAudioPlayer.isPlaying();// 当前是否在播放
        if (!TextUtils.isEmpty(id) && !"-1".equals(id)) {// id 存在且不为 -1
            if (id.equals(playingAudioId)) {// 同样id
                WebBridgeMessenger.updatePlayState(webView, id, isPlaying);
            } else {// 新id
                WebBridgeMessenger.updatePlayState(webView, playingAudioId, false);
                playingAudioId = id;
                WebBridgeMessenger.updatePlayState(webView, playingAudioId, isPlaying);
            }
            if (!isPlaying) {// 当前未在播放
                playingAudioId = null;
            }
        } else {
            if (!isPlaying) {
                WebBridgeMessenger.updatePlayState(webView, playingAudioId, false);
            }
        }
    }


    @Override
    public void updateDownLoadBar(String progress, boolean complete) {
        // Passes download progress straight to the page.
        WebBridgeMessenger.updateDownLoadBar(webView, progress, complete);
    }

    /**
     * 播放或停止音频
     */
    @SuppressWarnings("unchecked")
    protected void playOrPauseAudio(long itemId, boolean isPlay) {
        ((AudioPresenter3) presenter).playOrPauseAudio(itemId, isPlay);
        // Starting playback also opens the audio detail screen; pausing only updates the
        // presenter.
        if (isPlay) {
            AudioDetailActivity.start(SpecialWebActivity.this, 3, itemId, null);
        }
    }

    /**
     * The file is saved only once the image loader has it; a failed load saves nothing.
     */
    private void saveImageToGallery(String url) {
        ImageLoader.instance().loadImageFile(this, url, new ResourceCallback<File>() {
            @Override
            public void onResourceReady(File file) {
                ImageUtils.saveImageToGallery(SpecialWebActivity.this, file);
            }
        });
    }

    /**
     * Saving waits for storage permission; if any permission is denied nothing is saved, and the
     * helper shows the denial tips.
     */
    private void saveImageToAlbum(String url) {
        PermissionHelper.with(this).permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .deniedTipsText(ResourceUtils.userPermissionHit("android.permission.WRITE_EXTERNAL_STORAGE"))
                .neverAskDeniedTipsText(ResourceUtils.userPermissionDeniedHit("android.permission.WRITE_EXTERNAL_STORAGE"))
                .permissionCallback(new PermissionHelper.PermissionCallback() {
                    @Override
                    public void callback(boolean isAllGranted, List<String> grantedList, List<String> deniedList) {
                        if (isAllGranted) {
                            saveImageToGallery(url);
                        }
                    }
                }).start();
    }

    /**
     * The dialog opened here closes either on load failure, on an unknown channel, or when a share
     * channel calls onShare.
     */
    private void shareImage(String url, String channel) {
        showLoadingDialog(true);
        ImageLoader.instance().loadImageBitmap(this, url, new ResourceCallback<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap) {
                switch (channel) {
                    // 微信好友分享
                    case CHANNEL_WECHAT_SESSION:
                        shareWXImage(1, bitmap);
                        break;
                    // 朋友圈分享
                    case CHANNEL_WECHAT_TIMELINE:
                        shareWXImage(2, bitmap);
                        break;
                    // 微博分享
                    case CHANNEL_WEIBO:
                        shareWBImage(bitmap);
                        break;
                    // qq分享
                    case CHANNEL_QQ:
                        shareQQImage(bitmap);
                        break;
                    default:
                        showLoadingDialog(false);
                        break;
                }
            }

            @Override
            public void onLoadFailed() {
                showLoadingDialog(false);
            }
        });
    }

    /**
     * The share classes report back to onShare on this activity, which closes the loading dialog.
     */
    private void shareWXImage(int type, Bitmap bitmap) {
        new ShareWX(SpecialWebActivity.this, type).setListener(SpecialWebActivity.this).shareWXImageWithFilePath(bitmap);
    }

    private void shareQQImage(Bitmap bitmap) {
        new ShareQQ(this, 4).setListener(this).shareQQImageWithBitmap(bitmap);
    }

    private void shareWBImage(Bitmap bitmap) {
        new ShareWB(this).setListener(this).shareWBImage(bitmap);
    }

    /**
     * Every share result, whatever the channel or outcome, only closes the loading dialog.
     */
    @Override
    public void onShare(int channelSite, int shareType) {
        showLoadingDialog(false);
    }

    /**
     * Clamps to 0 through 1 and changes alpha only while the header container is visible, so a
     * hidden header does not keep a stale alpha.
     */
    protected void setHeaderAlpha(float scale) {
        if (scale < 0) {
            scale = 0;
        }
        if (scale > 1) {
            scale = 1;
        }
        if (fl_header.getVisibility() == View.VISIBLE) {
            fl_header.setAlpha(scale);
        }
    }

    /**
     * Safe to call repeatedly, since the field is nulled after unsubscribing.
     */
    private void stopLoadingCheck() {
        if (loadingSubscription != null) {
            loadingSubscription.unsubscribe();
            loadingSubscription = null;
        }
    }

    /**
     * Ticks every second, keeps only every third tick (0, 3, 6 …), and stops when the activity is
     * destroyed. take(61) of these filtered ticks covers far longer than the 60-second check.
     */
    protected void startLoadingCheck() {
        loadingSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .filter(tick -> tick % 3 == 0)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .take(LOADING_TIMEOUT_SECONDS + 1).subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Once the frame layout stops loading, the watchdog ends itself.
                        if (loadFrameLayout != null && !loadFrameLayout.isLoading()) {
                            unsubscribe();
                            return;
                        }
                        // The tick value is the elapsed seconds, so tick 60 is reached after about
                        // 60 seconds of loading, which triggers the timeout.
                        if (aLong >= 60) {
                            if (loadFrameLayout != null && loadFrameLayout.isLoading()) {
                                onLoadingTimeout();
                                if (TextUtils.isEmpty(webView.getUrl())) {

                                }
                            }
                        }
                    }
                });
    }

    /**
     * Skipped while finishing. The watchdog is stopped first so the error view is shown only once.
     */
    protected void onLoadingTimeout() {
        if (isFinishing()) return;
        stopLoadingCheck();
        showErrorView();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_special_web;
    }
    /// 视频全屏播放支持
    ///-------------------------------------------------------------------------
    private View fullscreenView;
    /**
     * fullscreenView is non-null only while a page video is in full screen; the callback saved
     * with it must be told when the view is hidden.
     */
    private WebChromeClient.CustomViewCallback mCustomViewCallback;

    /**
     * Handles full-screen video, progress, titles, geolocation prompts and file choosing for the
     * page.
     */
    protected class CustomWebChromeClient extends WebChromeClient {

        //播放网络视频时全屏会被调用的方法
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // A second full-screen request while one is showing is refused at once through its own
            // callback.
            if (fullscreenView != null) {
                callback.onCustomViewHidden();
                return;
            }

            // The video view is laid over the frame layout while the WebView and header are hidden
            // and landscape is forced.
            fullscreenView = view;
            loadFrameLayout.addView(fullscreenView);
            mCustomViewCallback = callback;
            webView.setVisibility(View.GONE);
            if(fullScreenBack!=null) fullScreenBack.setVisibility(View.VISIBLE);
            if (fl_header != null) {
                setHeaderHidden(true);
            }
            //全屏时横屏显示
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        //视频播放退出全屏会被调用的
        @Override
        public void onHideCustomView() {
            // exitFullScreen runs before super, so the view is removed and the callback is told
            // before the system hook.
            exitFullScreen();
            super.onHideCustomView();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The ratio is read again from the view's current URL on each progress step, so it
            // follows redirects.
            parseLoadingProportion(view.getUrl());
            if (loadingProportion != -1 && newProgress >= loadingProportion) {
                onLoadingFinished();
            }
            // The progress bar and the 100% finish only apply when the bar is shown; otherwise the
            // ratio above, onPageFinished or the page's own signal finish loading.
            if (!hasProgress || hideHeader) {
                return;
            }
            if (newProgress >= 100) {
                progressBar.setVisibility(View.GONE);
                onLoadingFinished();
            } else {
                progressBar.setProgress(newProgress);
            }
        }

        /**
         * The exit button shows only when there is history to close past and the page has not
         * disabled it.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (mExitBtn != null && !closeBtnDisabled) {
                mExitBtn.setVisibility(view.canGoBack() ? View.VISIBLE : View.INVISIBLE);
            }

            // The document title shows only when the page set no title; with both empty the title
            // is cleared and setTitle is skipped.
            if (mTitleTv != null) {
                if (TextUtils.isEmpty(title) && StringUtils.isEmpty(customTitle)) {
                    mTitleTv.setText("");
                    return;
                } else if (title != null && StringUtils.isEmpty(customTitle)) {
                    mTitleTv.setText(title);
                }
            }
            setTitle(title);
        }

        /**
         * Each request is asked in a dialog that cannot be dismissed, and retain is false, so the
         * choice is not remembered for the origin.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            new AlertDialog.Builder(SpecialWebActivity.this)
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton("允许", (dialog, which) -> callback.invoke(origin, true, false))
                    .setNegativeButton("拒绝", (dialog, which) -> callback.invoke(origin, false, false))
                    .setCancelable(false)
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        // for 5.0+
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // The callback is stored before any chooser starts, because onActivityResult answers
            // it. An image-only request uses the picture picker; anything else tries the page's
            // chooser intent and falls back to a generic content picker.
            SpecialWebActivity.this.filePathCallback = filePathCallback;
            if (acceptsOnlyImage(fileChooserParams.getAcceptTypes())) {
                return true;
            }
            if (fileChooserParams.createIntent().resolveActivity(getPackageManager()) != null) {
                startActivityForResult(fileChooserParams.createIntent(), REQUEST_FILE_CHOOSER);
            } else {
                startActivityForResult(createContentIntent((String) null), REQUEST_FILE_CHOOSER);
            }
            return true;
        }
    }


    private boolean acceptsOnlyImage(String[] acceptedTypes) {
        if (acceptedTypes != null && acceptedTypes.length == 1 && "image/*".equals(acceptedTypes[0])) {
            PictureActivity.startPictureNoCrop(this, REQUEST_FILE_CHOOSER);
            return true;
        }
        return false;
    }

    private Intent createContentIntent(String acceptedType) {
        if (StringUtils.isEmpty(acceptedType)) acceptedType = "*/*";
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType(acceptedType);
        return i;
    }

    /**
     * Pending file-chooser answer; it is null whenever no chooser is open.
     */
    ValueCallback<Uri[]> filePathCallback;
}
