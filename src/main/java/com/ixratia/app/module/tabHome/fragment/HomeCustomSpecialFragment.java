/*
 * Shows one web page inside a pull-to-refresh container on the home tabs and lets that page drive
 * native features through a JavaScript bridge. Setup in initView2 configures the web view,
 * registers the bridge handlers, starts a load watchdog and builds a thin progress bar, and only
 * then loads the URL taken from the presenter. Bridge handlers, web view callbacks and EventBus
 * events all feed shared state: visibility, enabled state, a pending login and a cached parent
 * pager. Later calls read that state, and notices to the page go out through WebBridgeMessenger.
 * Image sharing, image saving and file picking run asynchronously and finish in listener callbacks
 * or in onActivityResult.
 */
package com.ixratia.app.module.tabHome.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.jsbridge.BridgeMessageParser;
import com.ixratia.app.jsbridge.WebBridgeMessenger;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.LoadFrameLayout;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.base.widget.KrHeader;
import com.ixratia.app.entity.FeedInfo;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.ShareToWechat;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.ShareResultListener;
import com.ixratia.app.module.common.share.bean.MiniProgramEntity;
import com.ixratia.app.module.common.share.bean.PosterEntity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.channel.ShareQQ;
import com.ixratia.app.module.common.share.channel.ShareWB;
import com.ixratia.app.module.common.share.channel.ShareWX;
import com.ixratia.app.module.tabHome.HomeViewPager;
import com.ixratia.app.module.tabHome.presenter.FeedUrlPresenter;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.ui.HomeNestedScrollWebView;
import com.ixratia.app.ui.ImageShowActivity;
import com.ixratia.app.ui.PictureActivity;
import com.ixratia.app.ui.WebActivity;
import com.ixratia.app.ui.widget.ViewPagerFixed;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.ImageUtils;
import com.ixratia.app.utils.UriRouter;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ReflectUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.glide.ResourceCallback;
import com.ixratia.lib.permissionhelper.PermissionHelper;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.webview.BridgeWebView;
import com.github.lzyzsd.jsbridge.webview.BridgeWebViewClient;
import com.google.gson.reflect.TypeToken;
import com.ixratia.app.widget.Logger;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.trello.rxlifecycle.android.FragmentEvent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Acts as the refresh handler for its own PtrClassicFrameLayout and as the result listener for the
 * share channels it launches, so both loops report back to this instance.
 */
public class HomeCustomSpecialFragment extends BaseFragment<FeedUrlPresenter> implements
        ShareResultListener, PtrHandler
{

    /**
     * Request code used by both file-picker paths in FileChooserChromeClient; onActivityResult
     * matches it to hand the picked files back to the page.
     */
    private static final int    REQUEST_FILE_CHOOSER = 1100;
    /**
     * Bridge handler names the page sends while dragging sideways or vertically, so the pager or
     * the refresh gesture can step aside for it.
     */
    public static final  String HORIZONTAL_MOVE_ACTION  = "isHorizonalMove";
    public static final  String VERTICAL_MOVE_ACTION    = "isVerticalMove";
    /**
     * Argument key read in initView2; when it is false the top progress bar stays hidden for the
     * whole load.
     */
    public static final  String EXTRA_HAS_PROGRESS      = "extra_has_progress";
    private static final String IMPACT_FEEDBACK_ACTION  = "impactFeedback";
    private static final String CHANNEL_WECHAT_SESSION  = "wechatSession";
    private static final String CHANNEL_WECHAT_TIMELINE = "wechatTimeline";
    private static final String CHANNEL_WEIBO           = "weibo";
    private static final String CHANNEL_QQ              = "qq";
    /**
     * Vibration lengths in milliseconds, chosen by handleImpactFeedback from the Light, Medium and
     * Heavy payloads.
     */
    private static final int    HEAVY_VIBRATE_MS        = 100;
    private static final int    MEDIUM_VIBRATE_MS       = 50;
    private static final int    LIGHT_VIBRATE_MS        = 10;
    private static final String HAPTIC_HEAVY            = "Heavy";
    private static final String HAPTIC_MEDIUM           = "Medium";
    private static final String HAPTIC_LIGHT            = "Light";
    private static final String LOGIN_ACTION            = "login";
    private static final String IMAGE_CLICK_ACTION      = "imageClick";
    private static final String SHARE_TO_WECHAT_ACTION  = "shareToWechat";
    private static final String SAVE_IMAGE_ACTION       = "saveImageToAlbum";
    private static final String SHARE_IMAGE_ACTION      = "shareImage";
    /**
     * Limit compared against the tick value in startLoadingWatch before the load is declared timed
     * out.
     */
    private static final int    LOAD_TIMEOUT_SECONDS    = 60;

    /**
     * Builds the presenter from the FeedInfo stored under the "_INFO" argument; with no arguments
     * the presenter gets null, and initView2 later reads the page URL from it.
     */
    @Override
    public FeedUrlPresenter providePresenter() {
        FeedInfo feedInfo = null;
        Bundle arguments = getArguments();
        if (null != arguments) {
            feedInfo = (FeedInfo) arguments.getSerializable("_INFO");
        }
        return new FeedUrlPresenter(feedInfo);
    }

    @BindView(R.id.ptr)
    PtrClassicFrameLayout     mPtr;

    @BindView(R.id.webview)
    HomeNestedScrollWebView   mWebView;

    @BindView(R.id.fl_parent)
    LoadFrameLayout           fl_parent;

    KrHeader                  headerView;
    ProgressBar               progressBar;
    /**
     * Filled in on the first horizontal-move message by walking up from the web view; it stays
     * null when no ViewPagerFixed ancestor exists, and every use checks for that.
     */
    ViewPagerFixed            viewPager; //找到父容器viewPager，让其不要拦截事件

    /**
     * These three flags are always sent to the page together whenever one of them changes;
     * isVisibleToUser and isWebEnabled also gate resuming the web view.
     */
    private boolean           isChannelOpen;
    private boolean           isVisibleToUser;
    private KRProgressDialog  progressDialog;
    /**
     * Callback of the file chooser now open; it is cleared after one delivery so a later result
     * cannot reach an old page request.
     */
    ValueCallback<Uri[]>      fileChooserCallback;
    private boolean           showProgressBar = true;
    /**
     * Set once in initView2, including the dark-mode suffix; sharing uses it as id and fallback
     * link, so it does not follow later in-page navigation.
     */
    private String            currentUrl;
    private Vibrator          vibrator;
    /**
     * Set only by the bridge "login" action; paired with waitingForLogin so the page gets at most
     * one login answer per request.
     */
    private CallBackFunction  loginCallback;
    private Subscription      loadingSubscription;
    private boolean           waitingForLogin;
    private boolean           isWebEnabled    = true;

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_custom_special;
    }

    @Override
    protected void initView2() {
        // The guard keeps a recreated view from registering twice; onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        headerView = new KrHeader(getActivity());
        mPtr.setHeaderView(headerView);
        mPtr.addPtrUIHandler(headerView);
        mPtr.setPtrHandler(this);
        // The header closes over 1000 ms, the content over 200 ms, and the loading state lasts at
        // least 1000 ms even when the page answers sooner.
        mPtr.setDurationToCloseHeader(1000);
        mPtr.setDurationToClose(200);
        mPtr.setLoadingMinTime(1000);
        mPtr.setEnabledNextPtrAtOnce(true);
        // Kept for haptic feedback; handleImpactFeedback fetches it again if it is still null.
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);

        configureWebView((WebView) mWebView);
        registerJsHandlers(mWebView);

        // The listener only restores pager interception and never consumes the touch.
        mWebView.setOnTouchListener((v, event) -> onWebViewTouch(v, event));

        // Bridge-aware client: page start shows the bar if enabled, and page finish hides it,
        // updates the loading overlay and pushes the font size to the page.
        mWebView.setWebViewClient(new BridgeWebViewClient(
                mWebView) {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // progressBar is built further down in this method, but the URL is loaded only at
                // its end, so the bar already exists when this first runs.
                progressBar.setVisibility(showProgressBar ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progressBar != null)
                { progressBar.setVisibility(View.GONE); }
                updateLoadingState();
                changeFontSize();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only offline errors switch the overlay to this binding; other errors are left to
                // the load watchdog.
                if (!NetworkUtils.isAvailable()) {
                    fl_parent.bind(1);
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        mWebView.setWebChromeClient(new FileChooserChromeClient());
        // The overlay is bound before the watchdog starts, because the watchdog stops at its first
        // tick once the overlay no longer reports loading.
        fl_parent.bindWebView(0);
        startLoadingWatch();

        progressBar = new ProgressBar(getContext());
        // Clears the framework's indeterminate-only field through reflection, so the
        // setIndeterminate(false) below takes effect and setProgress can draw a determinate bar.
        ReflectUtils.setFieldValue(progressBar, "mOnlyIndeterminate", Boolean.FALSE);
        progressBar.setIndeterminate(false);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_horizontal));
        progressBar.setIndeterminateDrawable(getResources().getDrawable(android.R.drawable.progress_indeterminate_horizontal));
        // A strip 2 dp high, as wide as the frame and pinned to its top.
        progressBar.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.dp(2), Gravity.TOP));
        fl_parent.addView(progressBar);

        Bundle arguments = getArguments();
        if (null != arguments) {
            // The default of true keeps the bar when the key is absent.
            showProgressBar = arguments.getBoolean(EXTRA_HAS_PROGRESS, true);
        }

        // Appends whatever suffix the dark-mode helper derives from the presenter URL, so the page
        // opens in the app's current theme.
        currentUrl = presenter.url() + DarkModeUtils.getDarkModeParam(presenter.url());
        JSHookAop.loadUrl(mWebView, currentUrl);
        mWebView.loadUrl(currentUrl);
    }

    /**
     * Runs before the web view handles each touch; on ACTION_UP or ACTION_CANCEL it hands
     * interception back to the cached pager, and it always returns false so every event still
     * reaches the page.
     */
    private boolean onWebViewTouch(View v, MotionEvent event) {
        //解决拖动之后ViewPager依然不能翻页问题
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
            if (viewPager != null) {
                viewPager.setAllowInterceptEvent(true);
            }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The web view is resumed only while it is both visible and enabled; pager interception is
        // reset in case a gesture was cut off.
        if (null != mWebView && isWebEnabled && isVisibleToUser) {
            mWebView.onResume();
        }

        if (viewPager != null) {
            viewPager.setAllowInterceptEvent(true);
        }
        // If the flag is still set here, no login-success event cleared it first, so the page's
        // pending login is answered with isLogin false; clearing the flag first keeps it to one
        // reply.
        if (waitingForLogin) {
            waitingForLogin = false;

            try {
                if (loginCallback != null) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("isLogin", false);

                    if (loginCallback != null) {
                        loginCallback.onCallBack(jsonObject.toString());
                    }
                }
            } catch (Exception e) {
                Logger.e(e);
            }
        }
    }

    @Override
    public void onPause() {
        // Pauses the web view without checking the flags, unlike onResume.
        super.onPause();
        if (null != mWebView) {
            mWebView.onPause();
        }

        if (viewPager != null) {
            viewPager.setAllowInterceptEvent(true);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && isWebEnabled) {
            if (null != mWebView)
            { mWebView.onResume(); }
        }

        WebBridgeMessenger.channelStateChanged(mWebView, this.isVisibleToUser, isChannelOpen, isWebEnabled);

    }

    @Override
    public void onDestroyView() {
        // Pairs with the guarded register in initView2; the web view itself is kept until
        // onDestroy.
        EventBus.getDefault().unregister(this);

        if (mPtr != null) {
            mPtr.setPtrHandler(null);
            mPtr = null;
        }

        if (rootView != null) {
            rootView = null;
        }
        if (headerView != null) {
            headerView = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The web view is destroyed and then set to null, so later callbacks that check mWebView
        // see it gone.
        if (null != mWebView) {
            mWebView.destroy();
            mWebView.removeAllViews();
            mWebView = null;
        }

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Events that arrive after the activity is gone or finishing are dropped.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        switch (event.MessageEventCode) {
            case MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL:

                // Answers the pending bridge login with isLogin true and clears the flag, so
                // onResume will not answer false afterwards.
                if (waitingForLogin) {
                    waitingForLogin = false;

                    try {
                        if (loginCallback != null) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("isLogin", true);

                            if (loginCallback != null) {
                                loginCallback.onCallBack(jsonObject.toString());
                            }
                        }
                    } catch (Exception e) {
                        Logger.e(e);
                    }
                }

            // Login success has no break above, so it falls through to here and also asks the page
            // to reload its data, as logout does.
            case MessageEventCode.UserLoginTran.USER_LOGOUT_SUCCESSFUL:
                WebBridgeMessenger.refreshData(mWebView);
                break;
            case MessageEventCode.DAY_NIGHT_CHANGED:
                //显示黑色主题广播
                WebBridgeMessenger.setDarkMode(mWebView);
                break;
            // Going to the background sets isChannelOpen to true and coming back sets it to false;
            // both resend the three flags.
            case MessageEventCode.App.APP_ON_BACKGROUND:
                isChannelOpen = true;
                WebBridgeMessenger.channelStateChanged(mWebView, isVisibleToUser, isChannelOpen, isWebEnabled);
                break;
            case MessageEventCode.App.APP_ON_FOREGROUND:
                isChannelOpen = false;
                WebBridgeMessenger.channelStateChanged(mWebView, isVisibleToUser, isChannelOpen, isWebEnabled);
                break;
            case MessageEventCode.Home.CHANNEL_CHANGE_CUSTOM:
                // Payloads that are not Boolean are ignored; a Boolean overrides the visibility
                // set by setUserVisibleHint.
                if (event.values instanceof Boolean) {
                    isVisibleToUser = (Boolean) event.values;
                    WebBridgeMessenger.channelStateChanged(mWebView, isVisibleToUser, isChannelOpen, isWebEnabled);
                }
                break;
            case MessageEventCode.App.TAB_CHANGE_CUSTOM:
                // Sets isWebEnabled only; it does not resume or pause the web view, it just
                // changes what later resume checks allow.
                if (event.values instanceof Boolean) {
                    boolean isEnabled = (Boolean) event.values;
                    isWebEnabled = isEnabled;
                    WebBridgeMessenger.channelStateChanged(mWebView, isVisibleToUser, isChannelOpen, isWebEnabled);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Builds the bridge handler table in one chain and attaches it to the web view; a null view
     * registers nothing. Each name matches a constant above, plus the multipurpose "react"
     * handler.
     */
    private void registerJsHandlers(BridgeWebView webView) {
        if (null == webView) {
            return;
        }

        WebBridgeMessenger.instance()
                .init()
                .addHandler(HORIZONTAL_MOVE_ACTION, (s, function) -> handleHorizontalMove(s, function))
                .addHandler(VERTICAL_MOVE_ACTION, (s, function) -> handleVerticalMove(s, function))
                .addHandler(LOGIN_ACTION, (s, function) -> handleLogin(s, function))
                .addHandler(IMAGE_CLICK_ACTION, (s, function) -> handleImageClick(s, function))
                .addHandler(SHARE_TO_WECHAT_ACTION, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        // Empty data, or data that does not parse into ShareToWechat, does
                        // nothing.
                        if (!TextUtils.isEmpty(data)) {
                            ShareToWechat shareToWechat = JsonUtils.parseJson(data, ShareToWechat.class);
                            if (null != shareToWechat) {
                                // Only types 1 and 2 pass through; any other value reaches
                                // directShare as -1.
                                int type = -1;
                                switch (shareToWechat.type) {
                                    case 1:
                                        type = 1;
                                        break;
                                    case 2:
                                        type = 2;
                                        break;
                                    default:
                                        break;
                                }
                                // The title also serves as the share id.
                                String idAndRawTitle = shareToWechat.title;
                                ShareEntity entity = new ShareEntity.ShareBuilder()
                                        .title(shareToWechat.title)
                                        .description(shareToWechat.description)
                                        .url(shareToWechat.url)
                                        .imgUrl(shareToWechat.image)
                                        .from(22)
                                        .id(idAndRawTitle)
                                        .build();
                                ShareHandlerActivity.directShare(getActivity(), entity, type);
                                // The tracking label depends on whether the shared URL contains
                                // the host string checked here; a null URL gets the other label.
                                if (shareToWechat.url != null && shareToWechat.url.contains("36kr.com")) {
                                    SensorTracker.trackMediaShareClick("36krH5", "contentdetails_top", shareToWechat.url);
                                } else {
                                    SensorTracker.trackMediaShareClick("otherH5", "contentdetails_top", shareToWechat.url);
                                }
                            }
                        }
                    }
                })
                .addHandler(SAVE_IMAGE_ACTION, (s, function) -> handleSaveImage(s, function))
                .addHandler(SHARE_IMAGE_ACTION, (s, function) -> handleShareImage(s, function))
                .addHandler(IMPACT_FEEDBACK_ACTION, (s, function) -> handleImpactFeedback(s, function))
                .addHandler("react", new BridgeHandler() {

                    @Override
                    public void handler(String data, CallBackFunction function) {
                        // The route is tried first, and if the router handles it the call ends.
                        // Otherwise the action name picks a case; an empty or unknown action does
                        // nothing.
                        String route = BridgeMessageParser.route(data);
                        MediaEventBuilder builder = MediaEventBuilder.ofBean().setMedia_source("reactH5");
                        if (UriRouter.router(getActivity(), route, builder)) {
                            return;
                        }
                        String action = BridgeMessageParser.action(data);
                        if (StringUtils.isEmpty(action)) {
                            return;
                        }
                        switch (action) {
                            case "refreshFinish":
                                // The page finished its own refresh, so the 2000 ms fallback is
                                // cancelled and the header closes now.
                                cancelRefreshTimeout();
                                if (mPtr != null) {
                                    mPtr.refreshComplete();
                                }
                                break;
                            case "loadingFinish":
                                updateLoadingState();
                                break;
                            case "login":
                                // Stores this call's callback so onEvent or onResume can answer it
                                // later with the login result.
                                waitingForLogin = true;
                                loginCallback = function;
                                UserManager.getInstance().goLogin(getContext());
                                break;
                            case "checkLoginState":
                                // Login details are returned only when the web view's current URL
                                // passes the host check; otherwise the callback gets no reply.
                                if (!WebActivity.isKrHost(mWebView.getUrl())) {
                                    break;
                                }
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("isLogin", UserManager.getInstance().isLogin());
                                    String uid = UserManager.getInstance().getUserId();
                                    // A missing uid is sent as 0; a non-numeric uid makes parseInt
                                    // throw, which is logged and leaves the call unanswered.
                                    jsonObject.put("uid", TextUtils.isEmpty(uid) ? 0 : Integer.parseInt(uid));
                                    jsonObject.put("krtoken", UserManager.getInstance().getKrToken());

                                    if (function != null) {
                                        function.onCallBack(jsonObject.toString());
                                    }

                                } catch (Exception e) {
                                    Logger.e(e.toString());
                                }
                                break;
                            case "mediaAction":
                                JSONObject jsonObject = BridgeMessageParser.paramJSON(data);
                                // A true playState pauses native audio if it is playing; false or
                                // a missing key leaves it alone.
                                if (jsonObject.optBoolean("playState")) {
                                    if (KrAudioPlayer.isPlaying()) {
                                        KrAudioPlayer.pause();
                                    }
                                }
                                break;
                            case "share": {
                                JSONObject articleJson = BridgeMessageParser.paramJSON(data);
                                if (null != articleJson) {
                                    shareFromJs(articleJson);
                                }
                            }
                            break;
                            case "getStatusBarHeight":
                                try {
                                    JSONObject jsonObject1 = new JSONObject();
                                    // Sends the status bar height after px2dp conversion; any
                                    // failure is logged and the page gets no reply.
                                    jsonObject1.put("statusBarHeight",
                                            ResourceUtils.px2dp(getContext(), ScreenUtils.getStatusHeight(getContext())));
                                    if (function != null) function.onCallBack(jsonObject1.toString());

                                } catch (Exception e) {
                                    Logger.e(e.toString());
                                }
                                break;
                        }
                    }
                })
                .build(webView);
    }

    /**
     * Finds and caches the nearest ViewPagerFixed ancestor on first use, stopping when a parent is
     * not a View. Without such a pager the message is ignored.
     */
    private void handleHorizontalMove(String data, CallBackFunction function) {
        if (viewPager == null) {
            View webView = mWebView;
            while (webView != null && webView.getParent() != null) {
                if (webView.getParent() instanceof ViewPagerFixed) {
                    viewPager = (ViewPagerFixed) webView.getParent();
                    break;
                } else {
                    webView = webView.getParent() instanceof View ? (View) webView.getParent() : null;
                }
            }
        }
        if (viewPager == null) {
            return;
        }
        // Exact string match, so only "true" counts; null or "1" are treated as false and restore
        // interception.
        boolean horizonalMove = "true".equals(data);
        if (horizonalMove) {
            // On a "true" payload the H5_SCROLL event is posted and interception is blocked on
            // this pager and, when the ancestor four levels above it is a HomeViewPager, on that
            // one too.
            EventBus.getDefault().post(new MessageEvent(MessageEventCode.H5_SCROLL));
        }
        viewPager.setAllowInterceptEvent(!horizonalMove);
        // A short parent chain throws a NullPointerException here; it is caught so the inner pager
        // change made above still stands.
        try {
            if (viewPager.getParent().getParent().getParent().getParent() instanceof HomeViewPager) {
                ((HomeViewPager) viewPager.getParent().getParent().getParent().getParent()).setAllowInterceptEvent(!horizonalMove);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disables pull-to-refresh while the page reports vertical scrolling with "true", and
     * re-enables it for any other payload.
     */
    private void handleVerticalMove(String data, CallBackFunction function) {
        boolean verticalMove = "true".equals(data);
        if (null != mPtr) {
            mPtr.setEnabled(!verticalMove);
        }
    }


    /**
     * Opens login and flags a pending request but stores no callback, so the answer goes to
     * whatever callback the "react" login action last stored, if any.
     */
    private void handleLogin(String data, CallBackFunction function) {
        UserManager.getInstance().goLogin(getContext());
        waitingForLogin = true;
    }

    /**
     * Opens the image viewer at the given index; a missing index defaults to 0, and malformed JSON
     * is logged without opening anything.
     */
    private void handleImageClick(String data, CallBackFunction function) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            int index = jsonObject.optInt("index");
            String imageList = jsonObject.optString("images");
            ArrayList<String> imageArray = JsonUtils.parseArray(imageList);
            startActivity(ImageShowActivity.newInstance(getActivity(), imageArray, index));
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * A missing imageUrl key yields an empty string, which still goes through the permission
     * request.
     */
    private void handleSaveImage(String data, CallBackFunction function) {

        try {
            JSONObject jsonObject = new JSONObject(data);
            String imageUrl = jsonObject.optString("imageUrl");

            requestSaveImage(imageUrl);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * The channel string picks the share target in shareImageToChannel; an unknown one only closes
     * the dialog there.
     */
    private void handleShareImage(String data, CallBackFunction function) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String imageUrl = jsonObject.optString("imageUrl");
            String channel = jsonObject.optString("channel");
            shareImageToChannel(imageUrl, channel);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Payload Light vibrates 10 ms, Medium 50 ms, Heavy 100 ms, and any other text 50 ms. Devices
     * without a vibrator skip it, and a null payload throws in the switch and is logged.
     */
    private void handleImpactFeedback(String data, CallBackFunction function) {
        try {

            if (vibrator == null) {
                vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            }
            if (vibrator.hasVibrator()) {
                switch (data) {
                    case HAPTIC_LIGHT:
                        vibrator.vibrate(LIGHT_VIBRATE_MS);
                        break;
                    case HAPTIC_MEDIUM:
                        vibrator.vibrate(MEDIUM_VIBRATE_MS);
                        break;
                    case HAPTIC_HEAVY:
                        vibrator.vibrate(HEAVY_VIBRATE_MS);
                        break;
                    default:
                        vibrator.vibrate(MEDIUM_VIBRATE_MS);
                        break;
                }
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }


    /**
     * 配置WebView设置
     *
     * @param webView webView
     */
    private void configureWebView(WebView webView) {
        // A hardware layer is used from KitKat on and a software layer before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        webView.setScrollbarFadingEnabled(false);

        WebSettings settings = webView.getSettings();
        String ua = settings.getUserAgentString();
        // The app's UA goes before the default one, separated by a space, so pages can detect the
        // app while keeping the standard UA text.
        settings.setUserAgentString(ClickUtils.getUA(webView.getContext()) + " " + ua);
        settings.setAllowFileAccess(true);
        settings.setSavePassword(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setBlockNetworkImage(false);
        settings.setBuiltInZoomControls(false);
        settings.setSupportMultipleWindows(false);
        // With no cache, each load goes to the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(false);
        settings.setDatabaseEnabled(false);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true); //将图片调整到适合WebView的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setSupportZoom(false);
        settings.setSaveFormData(true);
        settings.setGeolocationEnabled(true);
        settings.setSavePassword(false);
        settings.setBuiltInZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, compatibility mode lets a secure page load some insecure
            // subresources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //设置网页是否需要自动加载资源
            settings.setLoadsImagesAutomatically(true);
        } else {
            //设置网页是否需要自动加载资源
            settings.setLoadsImagesAutomatically(false);
        }

        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        if (mWebView.isScrollTop()) {
            ResourceUtils.hideKeyboard(rootView);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        //发送刷新广播
        WebBridgeMessenger.refreshData(mWebView);
        // The header stays open until the page sends refreshFinish or the 2000 ms fallback fires,
        // whichever comes first.
        startRefreshTimeout();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_FILE_CHOOSER) {
            if (fileChooserCallback != null) {
                // parseResult turns the picker result into the Uri array the web view expects,
                // with null for a cancelled or empty pick; the callback is then cleared so it is
                // used once.
                fileChooserCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                fileChooserCallback = null;
            }
        }
    }


    /**
     * Fallback that closes the header when the page never answers; it does nothing once the
     * activity is finishing or mPtr has been released.
     */
    Runnable refreshTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (getActivity() != null && !getActivity().isFinishing() && mPtr != null) {
                mPtr.refreshComplete();
            }
        }
    };


    void startRefreshTimeout() {
        // cancelRefreshTimeout removes this same Runnable instance, so the field must keep
        // pointing at one object.
        ResourceUtils.postDelayed(refreshTimeoutTask, 2000);
    }

    void cancelRefreshTimeout() {
        ResourceUtils.removeCallbacks(refreshTimeoutTask);
    }

    /**
     * Handles the page's file inputs and drives the top progress bar.
     */
    protected class FileChooserChromeClient extends WebChromeClient {

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            // With no live activity it returns false, so the web view treats the chooser as not
            // shown, and the callback is not kept.
            if (getActivity() == null || getActivity().isFinishing()) {
                return false;
            }

            fileChooserCallback = filePathCallback;

            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            boolean opened = openImagePicker(acceptTypes);
            if (opened) {
                return true;
            }

            Intent intent = fileChooserParams.createIntent();
            // If no app resolves the page's intent, a generic GET_CONTENT picker for any type is
            // used; both paths return true because the result arrives through onActivityResult.
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivityForResult(fileChooserParams.createIntent(), REQUEST_FILE_CHOOSER);
            } else {
                startActivityForResult(createFileChooserIntent(null), REQUEST_FILE_CHOOSER);
            }
            return true;
        }

        private boolean openImagePicker(String[] acceptTypes) {
            if (acceptTypes == null || acceptTypes.length != 1) {
                return false;
            }
            String type = acceptTypes[0];
            if (!"image/*".equals(type)) {
                return false;
            }

            Intent intent = new Intent(getActivity(), PictureActivity.class);
            intent.putExtra("IS_CROP", false);
            startActivityForResult(intent, REQUEST_FILE_CHOOSER);
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (showProgressBar) {
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                    updateLoadingState();
                } else {
                    progressBar.setProgress(newProgress);
                }

            }
        }

        private Intent createFileChooserIntent(String type) {
            if (StringUtils.isEmpty(type)) {
                type = "*/*";
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(type);
            return intent;
        }
    }

    /**
     * 更新页面加载状态
     */
    protected void updateLoadingState() {
        if (!NetworkUtils.isAvailable()) {
            fl_parent.bind(1);
        } else {
            fl_parent.setVisibility(View.GONE);
        }
    }

    /**
     * 开始加载计时，超过60秒调用onLoadTimeout
     */
    protected void startLoadingWatch() {
        long seconds = 1;
        // Ticks every second from 0; the filter keeps every third value (0, 3, 6, ...), and
        // take(61) stops after 61 kept ticks, at tick 180. bindUntilEvent ends it when the
        // fragment is destroyed.
        loadingSubscription = Observable.interval(0, seconds, TimeUnit.SECONDS)
                .filter(n -> n % 3 == 0)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .take(LOAD_TIMEOUT_SECONDS + 1)
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Long second) {
                        // The watch stops at the first kept tick after the overlay stops loading.
                        if (null != fl_parent && !fl_parent.isLoading()) {
                            this.unsubscribe();
                            return;
                        }

                        // For example, if the overlay is still loading, ticks 0 to 57 do nothing
                        // and tick 60 calls onLoadTimeout, which unsubscribes.
                        if (second >= LOAD_TIMEOUT_SECONDS) {
                            if (null != fl_parent && fl_parent.isLoading()) {
                                onLoadTimeout();
                                if (TextUtils.isEmpty(mWebView.getUrl())) {
                                }
                            }
                        }
                    }
                });
    }


    private void cancelLoadingWatch() {
        // Unsubscribing also stops the interval; the field is cleared so a repeat call does
        // nothing.
        if (null != loadingSubscription) {
            loadingSubscription.unsubscribe();
            loadingSubscription = null;
        }
    }

    protected void onLoadTimeout() {
        // It returns early only when the activity exists and is finishing; a null activity still
        // goes on to show the error.
        if (getActivity() != null && getActivity().isFinishing()) {
            return;
        }
        cancelLoadingWatch();
        showLoadError();
    }

    private void showLoadError() {
        // Both branches move the overlay into its error binding; only the message and image
        // differ, depending on whether the network is up when the timeout fires.
        String msg = "服务器好像失联了";
        if (!NetworkUtils.isAvailable()) {
            if (null != fl_parent) {
                fl_parent.bindWebView(1);
                fl_parent.setErrorView("网络异常，点击屏幕重新加载", R.drawable.img_nonetwork_default);
            }
        } else {
            if (null != fl_parent) {
                fl_parent.bindWebView(1);
                fl_parent.setErrorView(msg, R.drawable.img_no_network);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Becoming shown resumes the web view when it is visible and enabled; becoming hidden does
        // not pause it.
        super.onHiddenChanged(hidden);
        if (!hidden && isVisibleToUser && isWebEnabled) {
            if (null != mWebView) {
                mWebView.onResume();
            }
        }
    }

    /**
     * Nothing happens without shareInfo. optString returns an empty string for missing keys, so an
     * absent landPage falls back to currentUrl.
     */
    private void shareFromJs(JSONObject jsonObject) {
        JSONArray channels = jsonObject.optJSONArray("channels");
        JSONObject shareInfo = jsonObject.optJSONObject("shareInfo");
        if (null != shareInfo) {
            String title = shareInfo.optString("title");
            String description = shareInfo.optString("subTitle");
            String imageUrl = shareInfo.optString("imageUrl");
            String landPage = shareInfo.optString("landPage");
            JSONObject posterJson = shareInfo.optJSONObject("poster");
            JSONObject miniProgramJson = shareInfo.optJSONObject("miniProgram");
            String wxMessageType = shareInfo.optString("WXMessageType");
            String wxTimeLineType = shareInfo.optString("WXTimeLineType");
            // The tracking label comes from currentUrl, the URL first loaded, not the page the
            // user may have navigated to.
            if (currentUrl.contains("36kr.com")) {
                SensorTracker.trackMediaShareClick("36krH5", "contentdetails_top", currentUrl);
            } else {
                SensorTracker.trackMediaShareClick("otherH5", "contentdetails_top", currentUrl);
            }
            //海报item
            PosterEntity posterEntity = null;
            // Poster and mini program are optional; a missing object leaves its entity null in the
            // ShareEntity.
            if (null != posterJson) {
                posterEntity = new PosterEntity.PosterBuilder()
                        .posterTitle(posterJson.optString("posterTitle"))
                        .posterTime(posterJson.optLong("posterTime"))
                        .posterImage(posterJson.optString("posterImage"))
                        .posterMiniProgramImage(posterJson.optString("posterMiniProgramImage"))
                        .imageType(posterJson.optInt("imageType"))
                        .build();
            }
            //小程序
            MiniProgramEntity miniProgramEntity = null;
            if (null != miniProgramJson) {
                miniProgramEntity = new MiniProgramEntity.MiniProgramBuilder()
                        .miniprogramName(miniProgramJson.optString("miniprogramName"))
                        .shareTicket(miniProgramJson.optBoolean("miniprogramShareTicket"))
                        .miniprogramTitle(miniProgramJson.optString("miniprogramTitle"))
                        .miniprogramPath(miniProgramJson.optString("miniprogramPath"))
                        .miniProgramImage(miniProgramJson.optString("miniprogramImage"))
                        .miniprogramType(miniProgramJson.optString("miniprogramType"))
                        .build();
            }
            ShareEntity entity = new ShareEntity.ShareBuilder()
                    .from(29)
                    .imgUrl(imageUrl)
                    .title(title)
                    .rawTitle(title)
                    .id(currentUrl)
                    .description(description)
                    .url(TextUtils.isEmpty(landPage) ? currentUrl : landPage)
                    .shareWXMessageType(wxMessageType)
                    .setWXTimeLineType(wxTimeLineType)
                    .miniProgram(miniProgramEntity)
                    .poster(posterEntity)
                    .build();

            // Missing channels pass a null list to ShareHandlerActivity.start.
            ArrayList<String> channelsArray = null;
            if (null != channels) {
                channelsArray = JsonUtils.parseJson(channels.toString(), new TypeToken<ArrayList<String>>() {
                }.getType());
            }
            ShareHandlerActivity.start(getActivity(), entity, channelsArray);
        }
    }

    private void requestSaveImage(final String imageUrl) {
        // Only a granted write-storage permission leads to the save; denial just shows the tip
        // texts set here.
        PermissionHelper.with(this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .deniedTipsText(ResourceUtils.userPermissionHit(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .neverAskDeniedTipsText(ResourceUtils.userPermissionDeniedHit(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .permissionCallback(new PermissionHelper.PermissionCallback() {
                    @Override
                    public void callback(boolean granted, List<String> strings, List<String> denied) {
                        if (granted) {
                            saveImageToGallery(imageUrl);
                        }
                    }
                })
                .start();
    }

    private void saveImageToGallery(String imageUrl) {
        // Downloads the image to a file through the loader and copies it to the gallery in the
        // ready callback; no failure callback is overridden here, so a failed download does
        // nothing.
        ImageLoader.instance().loadImageFile(getContext(), imageUrl, new ResourceCallback<File>() {
            @Override
            public void onResourceReady(File resource) {
                ImageUtils.saveImageToGallery(getContext(), resource);
            }
        });
    }

    private void shareImageToChannel(String imageUrl, final String channel) {
        // The dialog stays up until the share channel reports through onShare, or until an unknown
        // channel or a failed load closes it below.
        showLoadingDialog(true);
        ImageLoader.instance().loadImageBitmap(getContext(), imageUrl, new ResourceCallback<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource) {
                // For example, "wechatSession" shares with type 1 and "wechatTimeline" with type
                // 2, matching the channel constants.
                switch (channel) {
                    case CHANNEL_WECHAT_SESSION:
                        shareToWeChat(1, resource);
                        break;
                    case CHANNEL_WECHAT_TIMELINE:
                        shareToWeChat(2, resource);
                        break;
                    case CHANNEL_QQ:
                        shareToQQ(resource);
                        break;
                    case CHANNEL_WEIBO:
                        shareToWeibo(resource);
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

    public void showLoadingDialog(boolean show) {
        // Created on first use and reused, so later show and dismiss calls act on the same dialog.
        if (progressDialog == null) {
            progressDialog = new KRProgressDialog(getContext());
        }
        if (show) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    private void dismissLoadingDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void shareToWeChat(int type, Bitmap bitmap) {
        // The type comes from the channel mapping in shareImageToChannel; this fragment listens
        // for the result.
        new ShareWX(getContext(), type)
                .setListener(this)
                .shareWXImageWithFilePath(bitmap);
    }

    private void shareToQQ(Bitmap bitmap) {
        new ShareQQ(getContext(), 4)
                .setListener(this)
                .shareQQImageWithBitmap(bitmap);
    }

    private void shareToWeibo(Bitmap bitmap) {
        new ShareWB(getContext())
                .setListener(this)
                .shareWBImage(bitmap);
    }

    @Override
    public void onShare(int channel, int result) {
        showLoadingDialog(false);
    }

    public void changeFontSize() {
        // Runs after each page finish; it maps the user's font setting through getHomeWebSize and
        // sends the size to the page.
        if (null != mWebView) {
            WebBridgeMessenger.resizeFontCustom(mWebView, CommonUtils.getHomeWebSize(FontSizeUtils.getFontSize()));
        }
    }

}
