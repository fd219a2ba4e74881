/*
 * Hosts a bottom-tab web page in an ObservableWebView inside a pull-to-refresh frame, with a
 * native header, a top progress bar, a load timeout and a JavaScript bridge. initView2 builds or
 * reattaches the WebView, starts the timeout timer, loads the presenter URL with a dark-mode
 * suffix and then applies the launch arguments. The page and chrome clients drive the progress
 * bar, the title and the content or error state, mostly through onPageLoadFinished. Bridge
 * handlers let the page change the header, status bar, refresher, login state, sharing, image
 * saving, vibration and a voice-input panel, and EventBus events push login, theme and foreground
 * changes back to the page. The WebView outlives the fragment view: onDestroyView only detaches
 * it, and onDestroy destroys it.
 */
package com.ixratia.app.module.tabCustom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.LoadFrameLayout;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.base.widget.KrHeader;
import com.ixratia.app.entity.HeaderButtonInfo;
import com.ixratia.app.entity.KrFontSizeType;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.ShareToWechat;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.achieve.AchievePopupHelper;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.ShareResultListener;
import com.ixratia.app.module.common.share.bean.MiniProgramEntity;
import com.ixratia.app.module.common.share.bean.PosterEntity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.channel.ShareQQ;
import com.ixratia.app.module.common.share.channel.ShareWB;
import com.ixratia.app.module.common.share.channel.ShareWX;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.module.message2.MessageCenterPresenter;
import com.ixratia.app.module.message2.MessageCenterView;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.ui.ImageShowActivity;
import com.ixratia.app.ui.PictureActivity;
import com.ixratia.app.ui.dialog.BaseWebDialogFragment;
import com.ixratia.app.ui.dialog.FunAudioRecordDialog;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ImageUtils;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.ReflectUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.UriRouter;
import com.ixratia.app.utils.UrlRouter;
import com.ixratia.app.utils.glide.ResourceCallback;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.jsbridge.BridgeMessageParser;
import com.ixratia.app.jsbridge.WebBridgeMessenger;
import com.ixratia.lib.permissionhelper.PermissionHelper;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.webview.BridgeWebView;
import com.github.lzyzsd.jsbridge.webview.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.webview.ObservableWebView;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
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
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Also serves as the share result listener for image sharing, the view for
 * MessageCenterPresenter's red-point requests, and the PtrHandler that decides when
 * pull-to-refresh may start.
 */
public class TabCustomSpecialWebFragment extends BaseFragment<TabCustomPresenter> implements ShareResultListener, MessageCenterView,PtrHandler {
    /**
     * Argument key for the page URL; providePresenter reads it, and initArguments does not.
     */
    private static final String KEY_URL = "url";
    // 下拉刷新开关
    public static final String IS_VERTICAL_MOVE = "isVerticalMove";
    /**
     * Argument key for a header background color; 0, the default, counts as no color, so
     * initArguments then skips setHeaderBackground.
     */
    public static final String EXTRA_NAV_COLOR = "extra_navcolor";
    public static final String EXTRA_HAS_PROGRESS = "extra_has_progress";
    public static final String EXTRA_HIDE_HEADER = "extra_hide_header";
    // 状态栏字体样式
    public static final String EXTRA_DARK_STATUSBAR = "extra_dark_statusbar";
    /**
     * Names of bridge handlers registered in registerJsHandlers; the page calls them by these
     * exact strings.
     */
    public static final String UPDATE_STATUS_BAR_STYLE = "updateStatusBarStyle";
    public static final String TO_UGC_POST_PAGE = "toUGCPostPage";
    private static final String SET_HEADER_COLOR = "setHeaderColor";
    private static final String SET_HEADER_SCROLL_TO_SHOW = "setHeaderScrollToShow";
    private static final String SAVE_IMAGE_TO_ALBUM = "saveImageToAlbum";
    private static final String SHARE_IMAGE = "shareImage";
    private static final String IMPACT_FEEDBACK = "impactFeedback";
    //拦截返回按钮逻辑
    private static final String DISABLE_CLOSE_BTN = "disableCloseBtn";
    // 设置刷新控件颜色
    private static final String UPDATE_REFRESHER_COLOR = "updateRefresherColor";
    private static final String SET_NAVIGATION_BAR_TITLE = "setNavigationBarTitle";
    // schema 登录处理
    private static final String LOGIN = "login";
    // 点击图片
    private static final String IMAGE_CLICK = "imageClick";
    // 分享到微信
    private static final String SHARE_TO_WECHAT = "shareToWechat";
    // 夜间模式
    private static final String IS_DARK_MODE = "isDarkMode";
    // 监测键盘变化
    private static final String CHANGE_KEYBOARD_HEIGHT = "changeKeyboardHeight";
    //展示有模态效果的弹窗
    private static final String SHOW_MODAL_POPUP = "showModalPopup";

    /**
     * Channel names accepted by shareImage; any other value only hides the loading dialog.
     */
    private static final String CHANNEL_WECHAT_SESSION = "wechatSession";
    private static final String CHANNEL_WECHAT_TIMELINE = "wechatTimeline";
    private static final String CHANNEL_WEIBO = "weibo";
    private static final String CHANNEL_QQ = "qq";
    /**
     * Vibration lengths in milliseconds for impactFeedback, picked by the style strings below; an
     * unknown style falls back to VIBRATE_MEDIUM.
     */
    private static final int VIBRATE_LIGHT = 10;
    private static final int VIBRATE_MEDIUM = 50;
    private static final int VIBRATE_HEAVY = 100;
    private static final String STYLE_LIGHT = "Light";
    private static final String STYLE_MEDIUM = "Medium";
    private static final String STYLE_HEAVY = "Heavy";
    //加载时间超时
    private static final int LOADING_TIMEOUT_SECONDS = 60;
    // 选择文件的请求码
    private static final int REQUEST_FILE_CHOOSER = 1100;
    /**
     * Set by the setHeaderScrollToShow bridge call; while true, scrolling reveals the header and
     * fades it in.
     */
    private boolean mScrollToShow;
    private MessageCenterPresenter mMessagePresenter;
    //是否禁用返回按钮
    private boolean mCloseBtnDisabled;
    // 控制标题显示
    private String mTitle = "";
    // 是否隐藏顶部Header
    private boolean mHideHeader;
    //是否显示网页进度条
    private boolean mHasProgress = true;
    /**
     * -1 means no status-bar font style was given; 1 selects dark fonts and any other value white
     * ones, and the style is reapplied each time the tab is shown again.
     */
    private int mDarkStatusBar = -1;
    /**
     * Progress percentage from 0 to 100 at which content is revealed early, parsed from the
     * LoadingProprotion query parameter; -1 turns the early reveal off.
     */
    private int mLoadingProportion = -1;
    /**
     * Fragment tag used both to show the recording dialog and to check it is still registered
     * before dismissing.
     */
    private String mAudioDialogTag = "FunAudioRecordDialog";

    /**
     * Header container whose visibility, background and alpha the bridge calls and the scroll
     * handler change; v_header_space reserves its height under it.
     */
    @BindView(R.id.rl_header_top)
    View rl_header_top;
    @BindView(R.id.v_header_space)
    View v_header_space;
    @BindView(R.id.v_status_bar_space)
    View v_status_bar_space;
    @BindView(R.id.c_back)
    ImageView mBackBtn;
    @BindView(R.id.web_exit)
    ImageView mExitBtn;
    @BindView(R.id.fl_header) FrameLayout fl_header;
    @BindView(R.id.ll_header_buttons) LinearLayout ll_header_buttons;
    @BindView(R.id.web_more)
    ImageView mMoreImg;
    @BindView(R.id.web_title)
    TextView mTitleTv;
    @BindView(R.id.fl_parent)
    LoadFrameLayout fl_parent;
    /**
     * Created once in initView2 and kept across view recreation; only onDestroy destroys it and
     * sets it back to null.
     */
    ObservableWebView mWebView;
    //创建ProgressBar并设置成水平显示
    private ProgressBar mProgressBar;

    // 加载超时检测
    private Subscription mLoadingSubscription;
    private Vibrator mVibrator;
    // 处理未登录状态
    private boolean mNeedLoginCallback;
    /**
     * Stored only by the react handler's login action; the LOGIN handlers open the login screen
     * without keeping a callback.
     */
    private CallBackFunction mLoginCallback;
    // 当前加载的地址
    private String mUrl;
    private KRProgressDialog mLoadingDialog;

    @BindView(R.id.ptr)
    PtrClassicFrameLayout mPtr;
    KrHeader mKrHeader;

    // 文章弹框是否显示，显示时不随滑动显示顶部栏
    private boolean mArticleDialogVisible;
    // 语音控制区域
    private View mVoiceControlView;
    /**
     * True after APP_ON_BACKGROUND and false after APP_ON_FOREGROUND; onHiddenChanged sends it to
     * the page together with the tab's visibility.
     */
    private boolean mAudioPlayStyleOpen;
    /**
     * Last recording dialog shown; it is never reset to null, so later MOVE and UP events keep
     * addressing it after it has been dismissed.
     */
    private FunAudioRecordDialog mAudioRecordDialog;
    /**
     * Whether the finger was last inside the dialog's cancel area; passed to
     * dismissAudioInputDialog on release.
     */
    private boolean mAudioCancel;

    /**
     * Pending WebView file-chooser callback; onActivityResult delivers the result once and then
     * clears it.
     */
    ValueCallback<Uri[]> mFilePathCallback;

    // 键盘高度监听所在的根View及监听器
    private View mKeyboardRootView;
    /**
     * Kept so onDestroyView removes this exact listener from the same root view's tree observer.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mKeyboardLayoutListener;

    /**
     * Packs the launch options into arguments so they survive recreation; initArguments reads back
     * hideHeader, darkStatusBar, hasProgressBar and navColor, and providePresenter reads the URL.
     */
    public static TabCustomSpecialWebFragment instance(String url,
                                                       boolean hideHeader,
                                                       int darkStatusBar, boolean hasProgressBar, int navColor) {
        TabCustomSpecialWebFragment fragment = new TabCustomSpecialWebFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        args.putBoolean(EXTRA_HIDE_HEADER, hideHeader);
        args.putInt(EXTRA_DARK_STATUSBAR, darkStatusBar);
        args.putBoolean(EXTRA_HAS_PROGRESS, hasProgressBar);
        args.putInt(EXTRA_NAV_COLOR, navColor);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fallback that ends pull-to-refresh when the page never sends refreshFinish; it is posted two
     * seconds after a refresh begins and does nothing when the activity is gone or finishing.
     */
    Runnable mRefreshCompleteRunnable = new Runnable() {
        @Override
        public void run() {
            if (getActivity() != null && !getActivity().isFinishing()) {
                mPtr.refreshComplete();
            }
        }
    };

    /**
     * View scroll-change listeners exist only from API 23, so on older devices the header never
     * fades in with scrolling.
     */
    private void bindScrollListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mWebView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> onWebScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));
        }
    }

    /**
     * 网页滑动的时候，需要设置头部透明度和展示
     *
     * @param v         web页面
     * @param scrollX   X方向滑动距离
     * @param scrollY   Y方向滑动距离
     * @param oldScrollX    以前X方向滑动距离
     * @param oldScrollY    以前Y方向滑动距离
     */
    private void onWebScrollChanged(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Alpha is the scroll distance divided by mScrollShowHeight; e.g. with 95dp as 285px at
        // density 3, scrollY 142 gives about 0.5 and 285 or more gives 1 after clamping. A zero
        // height turns any nonzero scroll into infinity, which setHeaderAlpha clamps to 1.
        if (mScrollToShow) {
            if (!mArticleDialogVisible) {
                if (rl_header_top != null && rl_header_top.getVisibility() == View.GONE) {
                    rl_header_top.setVisibility(View.VISIBLE);
                }
                setHeaderAlpha(Math.abs(scrollY) / (float) mScrollShowHeight);
            }
        }
    }

    // 滑动多少可以显示头部
    private int mScrollShowHeight = ResourceUtils.dp(95);

    /**
     * Clamps the value to 0..1 and changes fl_header only while it is visible; the visibility of
     * rl_header_top is left to the caller.
     */
    protected void setHeaderAlpha(float percent) {
        if (percent < 0) {
            percent = 0;
        }

        if (percent > 1) {
            percent = 1;
        }
        // 头部可见时按滑动比例设置透明度
        if (fl_header.getVisibility() == View.VISIBLE) {
            fl_header.setAlpha(percent);
        }
    }

    /**
     * 设置头部是否隐藏
     *
     * @param hide 是否隐藏
     */
    private void setHeaderVisible(boolean hide) {
        // The argument means hide: true hides the header and its spacer and makes the status bar
        // transparent so the page runs under it, while false shows both and leaves the status-bar
        // color as it is.
        if (hide) {
            rl_header_top.setVisibility(View.GONE);
            v_header_space.setVisibility(View.GONE);
            int color = ResourceUtils.getColor(getContext(), R.color.transparent);
            StatusBarUtils.setStatusBarColor(getActivity(), color);
        } else {
            rl_header_top.setVisibility(View.VISIBLE);
            v_header_space.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 读取启动参数，如是否隐藏Header
     */
    private void initArguments() {
        // Runs at the end of initView2, after the spacer heights are set; without arguments every
        // field keeps its default and the header is left as it is.
        Bundle args = getArguments();
        if (args != null) {
            mHideHeader = args.getBoolean(TabCustomSpecialWebFragment.EXTRA_HIDE_HEADER, false);
            mHasProgress = args.getBoolean(TabCustomSpecialWebFragment.EXTRA_HAS_PROGRESS, true);
            mDarkStatusBar = args.getInt(TabCustomSpecialWebFragment.EXTRA_DARK_STATUSBAR, -1);
            int navColor = args.getInt(TabCustomSpecialWebFragment.EXTRA_NAV_COLOR, 0);
            if (mDarkStatusBar != -1) {
                //状态栏文字和图标颜色，0 => 浅色/白色；1 => 深色/黑色
                StatusBarUtils.setStatusBarFontWhite(getContext(), mDarkStatusBar != 1);
            }
            setHeaderVisible(mHideHeader);
            // A value of 0 means no color, so a fully transparent black cannot be requested
            // through this argument.
            if (navColor != 0) {
                setHeaderBackground(navColor);
            }
        }
    }

    /**
     * 设置顶部导航栏颜色
     *
     * @param color 颜色
     */
    private void setHeaderBackground(int color) {
        // The status bar takes the color only while the header spacer is visible; title and icons
        // switch to their white variants whatever the color is.
        if (fl_header != null) {
            if (v_header_space.getVisibility() == View.VISIBLE) {
                StatusBarUtils.setStatusBarColor(getActivity(), color);
            }
            if (mDarkStatusBar != -1) {
                //状态栏文字和图标颜色，0 => 浅色/白色；1 => 深色/黑色
                StatusBarUtils.setStatusBarFontWhite(getContext(), mDarkStatusBar != 1);
            } else {
                // With no explicit style, white status-bar fonts follow the app's dark mode.
                boolean isDarkModel = DarkModeUtils.isAppDarkMode();
                StatusBarUtils.setStatusBarFontWhite(getContext(), isDarkModel);
            }
            mTitleTv.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_white));
            mBackBtn.setImageResource(R.drawable.c_ic_nav_back_white_live);
            mMoreImg.setImageResource(R.drawable.ic_share_white_live);
            rl_header_top.setBackgroundColor(color);
            mExitBtn.setImageResource(R.drawable.c_ic_nav_close_white_live);
        }
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_custom_special_tab;
    }

    @Override
    public TabCustomPresenter providePresenter() {
        // Also creates the message presenter and attaches this fragment as its view, so the
        // red-point requests in initView2 and onHiddenChanged have a view; with no argument Bundle
        // the presenter gets an empty URL.
        mMessagePresenter = new MessageCenterPresenter();
        mMessagePresenter.attachView(this);
        String url = "";
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString(KEY_URL);
        }
        return new TabCustomPresenter(url);
    }

    @Override
    protected void initView2() {
        // 获取Activity的根View,标题栏和状态栏会能找到
        View rootView = ( (FrameLayout) getActivity().findViewById( android.R.id.content )).getChildAt( 0 );
        // 监听根View布局变化，计算键盘高度
        mKeyboardRootView = rootView;
        // The lambda is stored so onDestroyView can remove the same listener; every global layout
        // pass of the root view recomputes the keyboard height.
        mKeyboardLayoutListener = () -> updateKeyboardHeight( rootView);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(mKeyboardLayoutListener);
        // Registers only if not already registered, since initView2 can run again for a recreated
        // view; onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mExitBtn.setVisibility(View.GONE);
        mVibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // The pull header sits below the status bar plus 20dp, closes within 1000ms and stays at
        // least 1000ms while refreshing; setEnabledNextPtrAtOnce lets a new pull start right after
        // one completes.
        mKrHeader = new KrHeader(getActivity());
        mKrHeader.setMarginTop(ResourceUtils.getStatusHeight() + ResourceUtils.dp(20));
        mPtr.setHeaderView(mKrHeader);
        mPtr.addPtrUIHandler(mKrHeader);
        mPtr.setPtrHandler(this);
        mPtr.setDurationToCloseHeader(1000);
        mPtr.setDurationToClose(200);
        mPtr.setLoadingMinTime(1000);
        mPtr.setEnabledNextPtrAtOnce(true);
        // A WebView kept from an earlier view already has its clients, bridge handlers and page,
        // so only a new one is configured, given handlers and loaded.
        boolean reuseWebView = mWebView != null;
        if (mWebView == null) {
            mWebView = new ObservableWebView(getActivity());
            configureWebView(mWebView);
            registerJsHandlers(mWebView);
            mWebView.setWebViewClient(new BridgeWebViewClient(mWebView) {
                @Override
                public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                    super.onPageStarted(webView, url, bitmap);
                    // Every new page re-reads its own LoadingProprotion value, replacing the
                    // previous page's threshold.
                    parseLoadingProgress(url);
                    // html开发的web页面需要调APP显示进度条
                    mProgressBar.setVisibility(!mHideHeader&&mHasProgress? View.VISIBLE : View.GONE);
                    // With the header shown, each page start makes it visible again and drops the
                    // custom buttons a previous page added through setHeader.
                    if (!mHideHeader) {
                        if (fl_header != null && mMoreImg != null && ll_header_buttons != null) {
                            setHeaderVisible(false);
                            ll_header_buttons.removeAllViews();
                        }
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (mProgressBar != null) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                    onPageLoadFinished();
                    changeFontSize();
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // Only a lost network switches fl_parent to its error state here; other errors
                    // go on to the default handling.
                    if (!NetworkUtils.isAvailable()) {
                        fl_parent.bind(1);
                    }
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }
            });
            mWebView.setWebChromeClient(new CustomWebChromeClient());
        }
        // A kept WebView may still sit in the old view's parent; it is removed first because
        // Android refuses to add a view that already has a parent.
        ViewGroup webParent = (ViewGroup) mWebView.getParent();
        if (webParent != null) {
            webParent.removeView(mWebView);
        }
        fl_parent.setContentView(mWebView);
        fl_parent.bindWebView(0);
        // Started before loading, so a page that never reaches onPageLoadFinished still leaves the
        // loading state after the timeout.
        startLoadingTimer();
        // 顶部水平进度条
        mProgressBar = new ProgressBar(getContext());
        // 通过反射关闭仅不确定模式，使进度可以显示
        ReflectUtils.setFieldValue(mProgressBar, "mOnlyIndeterminate", Boolean.FALSE);
        mProgressBar.setIndeterminate(false);
        //设置进度条颜色样式
        mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_horizontal));
        mProgressBar.setIndeterminateDrawable(getResources().getDrawable(android.R.drawable.progress_indeterminate_horizontal));
        // A 2dp bar pinned to the top of fl_parent, drawn over the WebView content.
        mProgressBar.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.dp(2), Gravity.TOP));
        fl_parent.addView(mProgressBar);

        //获取一次红点信息
        if (mMessagePresenter != null) {
            mMessagePresenter.getRedPointInfo();
        }
        AchievePopupHelper.getPopupAchieves();
        // The DarkModeUtils suffix is computed from the raw presenter URL; the combined mUrl is
        // what is loaded, shared and matched by isEntryOrigin.
        mUrl = presenter.url() + DarkModeUtils.getDarkModeParam(presenter.url());
        if (StringUtils.notEmpty(mUrl)) {
            // 只有特定页面允许下拉刷新
            if (!UrlRouter.isSpecialWebEnableRefresh(mUrl)) {
                if (mPtr != null) {
                    mPtr.setEnabled(false);
                }
            }
        }
        if (!reuseWebView) {
            // For a new WebView both calls run in this order: the analytics hook first, then the
            // actual load.
            JSHookAop.loadUrl(mWebView, mUrl);
            mWebView.loadUrl(mUrl);
        } else {
            // A kept WebView still holds its page, so the content state is restored without
            // reloading.
            onPageLoadFinished();
        }
        // The status-bar spacer matches the status bar height and the header spacer adds the 45dp
        // header to it, so content starts below both when the header is shown.
        ViewGroup.LayoutParams params = v_status_bar_space.getLayoutParams();
        params.height = ResourceUtils.getStatusHeight();
        v_status_bar_space.setLayoutParams(params);
        ViewGroup.LayoutParams params2 = v_header_space.getLayoutParams();
        params2.height = ResourceUtils.dp(45) + ResourceUtils.getStatusHeight();
        v_header_space.setLayoutParams(params2);
        initArguments();
        bindScrollListener();
        // 重新加载
        fl_parent.setOnErrorClickListener(v->{
            onErrorRetry(v);
        } );
    }

    /**
     * Pixel gap below which no keyboard is assumed, so small differences from bars or rounding
     * report 0.
     */
    private final static int KEYBOARD_MIN_HEIGHT = 100;

    /**
     * 根据可见区域计算键盘高度并通知H5
     */
    private void updateKeyboardHeight(View rootView) {
        // Keyboard height is the root view height minus the visible frame plus status bar, minus
        // the main bottom bar and the current navigation bar; e.g. 2400 - (1400 + 80) - 150 - 0 =
        // 770px, above 100, so the page gets px2dp(770), while a gap of 100 or less sends "0".
        if (mWebView != null) {
            // 获取当前根视图在屏幕上显示的大小
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int screenHeight = rootView.getRootView().getHeight();
            int currentHeight = r.bottom - r.top + ResourceUtils.getStatusHeight();// 加上状态栏高度
            int navigationBarCurrentHeight = com.lzf.easyfloat.utils.DisplayUtils.INSTANCE.getNavigationBarCurrentHeight(getContext());
            float keyboard = screenHeight - currentHeight - ResourceUtils.getDimension(R.dimen.main_bottom_bar_height) - navigationBarCurrentHeight;
            if (keyboard > KEYBOARD_MIN_HEIGHT) {
                // 键盘高度
                mWebView.callHandler(CHANGE_KEYBOARD_HEIGHT, String.valueOf(ResourceUtils.px2dp(getContext(), keyboard)), null);
            } else {
                // 键盘隐藏
                mWebView.callHandler(CHANGE_KEYBOARD_HEIGHT, "0", null);
            }
        }
    }

    /**
     * Reloads the page and then reports the click to the analytics auto-tracker.
     */
    private void onErrorRetry(View view) {
        if (mWebView != null) {
            mWebView.reload();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Resumes the WebView, then answers a login request still open when the user comes back
     * without a login-success event, reporting isLogin false.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
        if (mNeedLoginCallback) {
            mNeedLoginCallback = false;
            try {
                if (mLoginCallback != null) {
                    JSONObject resultJson = new JSONObject();
                    resultJson.put("isLogin", false);
                    if (mLoginCallback != null) {
                        mLoginCallback.onCallBack(resultJson.toString());
                    }
                }
            } catch (Exception e) {
                com.ixratia.app.widget.Logger.e(e);
            }
        }
    }

    @Override
    public void onPause() {
        // Pauses the WebView with the fragment; onHiddenChanged resumes it when the tab is shown
        // again but does not pause it when the tab is hidden.
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    /**
     * Tells the page about visibility and background state first; when shown again it resumes the
     * WebView, refreshes red points and achievements and reapplies the status-bar font, and when
     * hidden it only makes the status bar transparent.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        WebBridgeMessenger.customTabStateChanged(mWebView, !hidden, mAudioPlayStyleOpen);
        if (!hidden) {
            if (mWebView != null) {
                mWebView.onResume();
            }
            if (mMessagePresenter != null) {
                mMessagePresenter.getRedPointInfo();
            }
        }
        if (!hidden) {
            // 通知弹层刷新
            AchievePopupHelper.getPopupAchieves();
        }
        if (!hidden) {
            // 重新显示时恢复状态栏字体颜色
            if (mDarkStatusBar != -1) {
                StatusBarUtils.setStatusBarFontWhite(getContext(), mDarkStatusBar != 1);
            }
        }
        // 隐藏时状态栏恢复透明
        if (hidden) {
            int color = ResourceUtils.getColor(getContext(), R.color.transparent);
            StatusBarUtils.setStatusBarColor(getActivity(), color);
        }
    }

    @Override
    public void onDestroyView() {
        // Drops EventBus, the keyboard listener and the message presenter's view, and detaches the
        // WebView without destroying it so initView2 can reuse it for a recreated view.
        EventBus.getDefault().unregister(this);
        if (mKeyboardRootView != null && mKeyboardLayoutListener != null) {
            mKeyboardRootView.getViewTreeObserver().removeOnGlobalLayoutListener(mKeyboardLayoutListener);
            mKeyboardRootView = null;
            mKeyboardLayoutListener = null;
        }
        if (mWebView != null) {
            ViewGroup webParent = (ViewGroup) mWebView.getParent();
            if (webParent != null) {
                webParent.removeView(mWebView);
            }
        }
        if (mMessagePresenter != null) {
            mMessagePresenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Final teardown: the WebView is detached, destroyed and set to null, so a later initView2
        // would build a new one.
        if (mWebView != null) {
            ViewGroup webParent = (ViewGroup) mWebView.getParent();
            if (webParent != null) {
                webParent.removeView(mWebView);
            }
            mWebView.destroy();
            mWebView.removeAllViews();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Events arriving while the activity is gone or finishing are dropped.
        if (getActivity() == null || getActivity().isFinishing()) return;
        switch (event.MessageEventCode) {
            // Answers a pending login request with isLogin true and clears the flag so onResume
            // does not also answer false, then asks the page to refresh its data in every case.
            case MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL:
                // 回调H5登录结果并刷新
                if (mNeedLoginCallback) {
                    mNeedLoginCallback = false;
                    try {
                        if (mLoginCallback != null) {
                            JSONObject resultJson = new JSONObject();
                            resultJson.put("isLogin", true);
                            if (mLoginCallback != null) {
                                mLoginCallback.onCallBack(resultJson.toString());
                            }
                        }
                    } catch (Exception e) {
                        com.ixratia.app.widget.Logger.e(e);
                    }
                }
                WebBridgeMessenger.refreshData(mWebView);
                break;
            case MessageEventCode.UserLoginTran.USER_LOGOUT_SUCCESSFUL:
                WebBridgeMessenger.refreshData(mWebView);
                break;
            case MessageEventCode.DAY_NIGHT_CHANGED:
                WebBridgeMessenger.setDarkMode(mWebView);
                break;
            // Records the background state and tells the page whether the customized tab,
            // "page_customized", is the selected bottom tab.
            case MessageEventCode.App.APP_ON_FOREGROUND:
                mAudioPlayStyleOpen = false;
                WebBridgeMessenger.customTabStateChanged(mWebView, "page_customized".equals(KrApplication.currentSCButtomNav), false);
                break;
            case MessageEventCode.App.APP_ON_BACKGROUND:
                mAudioPlayStyleOpen = true;
                WebBridgeMessenger.customTabStateChanged(mWebView, "page_customized".equals(KrApplication.currentSCButtomNav), true);
                break;
            default:
                break;
        }

    }

    /**
     * Adds every bridge handler to one WebBridgeMessenger chain and binds them to the WebView with
     * build; initView2 calls it only for a newly created WebView, and a null view is ignored.
     */
    private void registerJsHandlers(BridgeWebView webView) {
        if (webView == null) {
            return;
        }
        WebBridgeMessenger.instance().init()
                // H5控制APP下拉刷新功能："true"->禁用下拉刷新 其他->启用下拉刷新
                .addHandler(IS_VERTICAL_MOVE, (d, f) -> setMediaPtrEnabled(d, f))
                // 客户端webview控制是否隐藏关闭按钮
                .addHandler(DISABLE_CLOSE_BTN, (d, f) -> disableCloseButton(d, f))
                // 更新下拉刷新背景的颜色和透明度
                .addHandler(UPDATE_REFRESHER_COLOR, (d, f) -> updateRefresherColor(d, f))
                // H5控制状态栏字体颜色
                .addHandler(UPDATE_STATUS_BAR_STYLE, (d, f) -> updateStatusBarStyle(d, f))
                .addHandler(LOGIN, new BridgeHandler() {
                    @Override
                    public void handler(String s, CallBackFunction callBackFunction) {
                        // Opens the login screen and marks the login as pending; onResume or the
                        // login-success event later clears the flag.
                        UserManager.getInstance().goLogin(getContext());
                        // 标志为需要手动处理
                        mNeedLoginCallback = true;
                    }
                })
                // 滑动到一定高度后显示顶部栏
                .addHandler(SET_HEADER_SCROLL_TO_SHOW, (d, f) -> setHeaderScrollToShow(d, f))
                // 保存图片到相册中
                .addHandler(SAVE_IMAGE_TO_ALBUM, (d, f) -> saveImageToAlbum(d, f))
                // 分享图片
                .addHandler(SHARE_IMAGE, (d, f) -> shareImageHandler(d, f))
                // 设置顶部导航背景颜色
                .addHandler(SET_HEADER_COLOR, (d, f) -> setHeaderColor(d, f))
                // 震动反馈
                .addHandler(IMPACT_FEEDBACK, (d, f) -> impactFeedback(d, f))
                // 查看大图
                .addHandler(IMAGE_CLICK, new BridgeHandler() {
                    @Override
                    public void handler(String d, CallBackFunction f) {
                        // Expects JSON with an images array and a start index, 0 when absent;
                        // malformed data is logged and nothing opens.
                        try {
                            JSONObject jsonObject = new JSONObject(d);
                            int index = jsonObject.optInt("index");
                            ArrayList<String> list = JsonUtils.parseArray(jsonObject.optString("images"));
                            startActivity(ImageShowActivity.newInstance(getActivity(), list, index));
                        } catch (Exception e) {
                            com.ixratia.app.widget.Logger.e(e.toString());
                        }
                    }
                })
                // 分享到微信
                .addHandler(SHARE_TO_WECHAT, new BridgeHandler() {
                    @Override
                    public void handler(String s, CallBackFunction callBackFunction) {
                        // Empty data does nothing; the share type is passed as 1 or 2 when given
                        // so, and any other value becomes -1 before directShare.
                        if (!TextUtils.isEmpty(s)) {
                            ShareToWechat shareToWechat = JsonUtils.parseJson(s, ShareToWechat.class);
                            if (shareToWechat != null) {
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
                                ShareEntity shareEntity = new ShareEntity.ShareBuilder()
                                        .title(title)
                                        .description(shareToWechat.description)
                                        .url(shareToWechat.url)
                                        .imgUrl(shareToWechat.image)
                                        .from(22)
                                        .id(title)
                                        .build();
                                ShareHandlerActivity.directShare(getActivity(), shareEntity, type);
                                //判断当前h5跳转链接
                                if (shareToWechat.url != null && shareToWechat.url.contains("36kr.com")) {
                                    SensorTracker.trackMediaShareClick("36krH5", "contentdetails_top", shareToWechat.url);
                                } else {
                                    SensorTracker.trackMediaShareClick("otherH5", "contentdetails_top", shareToWechat.url);
                                }
                            }
                        }
                    }
                })
                .addHandler("react", new BridgeHandler() {
                    @Override
                    public void handler(String d, CallBackFunction function) {
                        // Routes first: if UriRouter handles the message's route nothing else
                        // runs; otherwise the action name picks one of the cases below, and an
                        // empty action is ignored.
                        String route = BridgeMessageParser.route(d);
                        if (UriRouter.router(getActivity(), route)) {
                            return;
                        }

                        String action = BridgeMessageParser.action(d);
                        if (StringUtils.isEmpty(action)) {
                            return;
                        }
                        switch (action) {
                            // Cancels the two-second fallback so it cannot fire later, then
                            // completes the refresh at once.
                            case "refreshFinish"://手动结束下拉刷新
                                cancelRefreshTimeout();
                                mPtr.refreshComplete();
                                break;
                            case "loadingFinish"://手动结束loading
                                onPageLoadFinished();
                                break;
                            case "share":
                                JSONObject shareJson = BridgeMessageParser.paramJSON(d);
                                if (shareJson != null) {
                                    handleShareInfo(shareJson);
                                }
                                break;
                            // Keeps this call's callback so the login-success event answers it
                            // with true, or the next onResume with false.
                            case "login":
                                mNeedLoginCallback = true;
                                mLoginCallback = function;
                                UserManager.getInstance().goLogin(getContext());
                                break;
                            case "checkLoginState":
                                // Replies with login state and a numeric uid, 0 when there is no
                                // user id; a non-numeric id makes parseInt throw, which is logged
                                // and no reply is sent. krtoken is added only when the current
                                // page has the same scheme and host as mUrl.
                                try {
                                    JSONObject resultJson = new JSONObject();
                                    resultJson.put("isLogin", UserManager.getInstance().isLogin());
                                    String token = UserManager.getInstance().getUserId();
                                    resultJson.put("uid", !TextUtils.isEmpty(token) ? Integer.parseInt(token) : 0);
                                    if (isEntryOrigin(mWebView != null ? mWebView.getUrl() : null)) {
                                        resultJson.put("krtoken", UserManager.getInstance().getKrToken());
                                    }
                                    if (function != null) {
                                        function.onCallBack(resultJson.toString());
                                    }
                                } catch (Exception e) {
                                    com.ixratia.app.widget.Logger.e(e.toString());
                                }
                                break;
                            case "setNavigationBarTitle":
                                try {
                                    JSONObject jsonObject = BridgeMessageParser.paramJSON(d);
                                    mTitle = jsonObject.optString("title");
                                    mTitleTv.setText(mTitle);
                                } catch (Exception e) {
                                    com.ixratia.app.widget.Logger.e(e.toString());
                                }
                                break;
                            case "showArticleDialog":
                                //弹框出现时不再随滑动显示顶部栏
                                JSONObject jsonObject = BridgeMessageParser.paramJSON(d);
                                mArticleDialogVisible = jsonObject.optBoolean("visibility");
                                break;
                            case "getStatusBarHeight":
                                try {
                                    JSONObject resultJson = new JSONObject();
                                    int height = ScreenUtils.getStatusHeight(getContext());
                                    // The status bar height is converted from pixels to dp before
                                    // it is returned.
                                    resultJson.put("statusBarHeight", ResourceUtils.px2dp(getContext(), height));
                                    if (function != null) {
                                        function.onCallBack(resultJson.toString());
                                    }
                                } catch (Exception e) {
                                    com.ixratia.app.widget.Logger.e(e.toString());
                                }
                                break;
                            case "mediaAction":
                                jsonObject = BridgeMessageParser.paramJSON(d);
                                // Pauses native audio only when playState is true and audio is
                                // playing; false leaves playback as it is.
                                if (jsonObject.optBoolean("playState")) {
                                    //需要停止音频播放
                                    if (KrAudioPlayer.isPlaying()) {
                                        KrAudioPlayer.pause();
                                    }
                                }
                                break;
                            case "setHeader":
                                JSONObject result = BridgeMessageParser.paramJSON(d);
                                //设置返回图标是否显示
                                boolean isShowBackBtn = result.optBoolean("isShowBackBtn", true);
                                if (mBackBtn != null) {
                                    mBackBtn.setVisibility(isShowBackBtn ?
                                            View.VISIBLE : View.GONE);
                                }

                                boolean visibility = result.optBoolean("visibility");
                                setHeaderVisible(!visibility);
                                if (visibility) {
                                    mMoreImg.setVisibility(View.GONE);
                                }

                                mTitle = result.optString("title");
                                if (StringUtils.notEmpty(mTitle)) {
                                    mTitleTv.setText(mTitle);
                                }

                                try {
                                    // getJSONArray throws when buttons is missing, which is caught
                                    // below and leaves the existing buttons; a list
                                    // StringUtils.isEmpty reports empty returns early and also
                                    // keeps them.
                                    JSONArray jsonObjectArray = result.getJSONArray("buttons");
                                    List<HeaderButtonInfo> headerButtonInfos = JsonUtils.parseJson(jsonObjectArray.toString(), new TypeToken<ArrayList<HeaderButtonInfo>>() {
                                    }.getType());
                                    if (StringUtils.isEmpty(headerButtonInfos)) {
                                        return;
                                    }
                                    ll_header_buttons.removeAllViews();
                                    for (HeaderButtonInfo headerButtonInfo : headerButtonInfos) {
                                        switch (headerButtonInfo.type) {
                                            case "icon":
                                                ImageView headerButton = new ImageView(getContext());
                                                headerButton.setLayoutParams(new ViewGroup.LayoutParams(ResourceUtils.dp(36), ResourceUtils.dp(24)));
                                                headerButton.setPadding(ResourceUtils.dp(12), 0, 0, 0);
                                                headerButton.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // A click calls back into the page through the JS
                                                        // handler named by clickEventSel, with no data.
                                                        mWebView.callHandler(headerButtonInfo.clickEventSel, null, null);
                                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                    }
                                                });
                                                // iconLocal wins over iconUrl, and an unknown local
                                                // name leaves the button without an image; iconUrl
                                                // needs at least two entries, index 1 in dark mode
                                                // and 0 otherwise.
                                                if (StringUtils.notEmpty(headerButtonInfo.iconLocal)) {
                                                    String localIcon = headerButtonInfo.iconLocal;
                                                    switch (localIcon) {
                                                        case "moreIcon":
                                                            headerButton.setImageResource(R.drawable.ic_nav_more);
                                                            break;
                                                        case "shareIcon":
                                                            headerButton.setImageResource(R.drawable.ic_share_light);
                                                            break;
                                                    }
                                                } else if (headerButtonInfo.iconUrl != null && headerButtonInfo.iconUrl.length >= 2) {
                                                    try {
                                                        // 按深色模式选择图标
                                                        int imageUrlIndex = DarkModeUtils.isAppDarkMode() ? 1 : 0;
                                                        String imageUrl = headerButtonInfo.iconUrl[imageUrlIndex];
                                                        ImageLoader.instance().disImage(getContext(), imageUrl, headerButton);
                                                    } catch (Exception ignored) {
                                                    }
                                                }
                                                ll_header_buttons.addView(headerButton);
                                                break;
                                            case "text":
                                                TextView headerTextButton = new TextView(getContext());
                                                headerTextButton.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_262626_FFFFFF));
                                                headerTextButton.setPadding(ResourceUtils.dp(12), 0, 0, 0);
                                                headerTextButton.setTextSize(15);
                                                headerTextButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                                headerTextButton.setGravity(Gravity.CENTER);
                                                headerTextButton.setText(headerButtonInfo.text);
                                                headerTextButton.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        mWebView.callHandler(headerButtonInfo.clickEventSel, null, null);
                                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                    }
                                                });
                                                ll_header_buttons.addView(headerTextButton);
                                                break;
                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;

                            case "showVoiceControl":
                                // Shows the voice panel; its keyboard button later removes it
                                // through showKeyboardControl.
                                showVoiceControl();
                                break;
                        }
                    }
                })
                .addHandler(SET_NAVIGATION_BAR_TITLE, new BridgeHandler() {
                    @Override
                    public void handler(String s, CallBackFunction callBackFunction) {
                        // Takes the raw string as the title, not JSON; a non-empty value then
                        // blocks document titles from onReceivedTitle.
                        if (s != null) {
                            mTitle = s;
                            mTitleTv.setText(mTitle);
                        }
                    }
                }).addHandler(LOGIN, new BridgeHandler() {
                    @Override
                    public void handler(String s, CallBackFunction callBackFunction) {
                        UserManager.getInstance().goLogin(getContext());
                    }
                }).addHandler(IS_DARK_MODE, new BridgeHandler() {
                    @Override
                    public void handler(String s, CallBackFunction callBackFunction) {
                        try {
                            JSONObject resultJson = new JSONObject();
                            // Replies 1 or 0 rather than a boolean.
                            resultJson.put("isDarkMode", DarkModeUtils.isAppDarkMode() ? 1 : 0);
                            if (callBackFunction != null) {
                                callBackFunction.onCallBack(resultJson.toString());
                            }
                        } catch (Exception e) {
                            com.ixratia.app.widget.Logger.e(e.toString());
                        }
                    }
                }).addHandler(SHOW_MODAL_POPUP, new BridgeHandler() {
                    @Override
                    public void handler(String s, CallBackFunction callBackFunction) {
                        // Opens the given URL in a web dialog tagged with that URL; an empty URL
                        // opens nothing, and parse errors are logged.
                        try {
                            String title = BridgeMessageParser.paramJSON(s).optString("title");
                            String webviewUrl = BridgeMessageParser.paramJSON(s).optString("webviewUrl");
                            if (!TextUtils.isEmpty(webviewUrl)) {
                                BaseWebDialogFragment.newInstance(title, webviewUrl)
                                        .show(getChildFragmentManager(), webviewUrl);
                            }
                        } catch (Exception e) {
                            com.ixratia.app.widget.Logger.e(e.toString());
                        }
                    }
                }).build(webView);
    }

    /**
     * True only when both URLs are non-empty and scheme and host match ignoring case; ports and
     * paths are not compared, so "https" and "HTTPS" with equal hosts match while http against
     * https does not.
     */
    private boolean isEntryOrigin(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(mUrl)) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri entry = Uri.parse(mUrl);
        return page.getHost() != null && page.getHost().equalsIgnoreCase(entry.getHost())
                && page.getScheme() != null && page.getScheme().equalsIgnoreCase(entry.getScheme());
    }

    /**
     * Only the exact string "true" disables pull-to-refresh; anything else, null included, enables
     * it.
     */
    private void setMediaPtrEnabled(String d, CallBackFunction f) {
        if (mPtr != null) {
            mPtr.setEnabled(!"true".equals(d));
        }
    }

    /**
     * Hides the exit button and latches mCloseBtnDisabled so later titles do not show it again;
     * the data is ignored.
     */
    private void disableCloseButton(String d, CallBackFunction f) {
        try {
            mCloseBtnDisabled = true;
            if (mExitBtn != null) {
                mExitBtn.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            com.ixratia.app.widget.Logger.e(e.toString());
        }
    }

    /**
     * Expects color as #RRGGBB and alpha in 0..1; the # is stripped and the alpha byte put in
     * front, e.g. #ff0000 with 0.5 becomes #80ff0000. A missing alpha is NaN, which rounds to 0
     * and gives 00, fully transparent; a bad color is silently ignored.
     */
    private void updateRefresherColor(String d, CallBackFunction f) {
        if (mPtr != null) {
            try {
                JSONObject jsonObject = new JSONObject(d);
                String color = jsonObject.optString("color");
                double alpha = jsonObject.optDouble("alpha");
                mPtr.setBackgroundColor(Color.parseColor("#" + toHexAlpha(alpha) + color.substring(1)));
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * A style of "light" in any case selects white fonts, anything else dark ones; bad JSON is
     * ignored.
     */
    private void updateStatusBarStyle(String d, CallBackFunction f) {
        try {
            JSONObject resultJson = new JSONObject(d);
            String style = resultJson.optString("style");
            StatusBarUtils.setStatusBarFontWhite(context, style.equalsIgnoreCase("light"));
        } catch (Exception ignored) {
        }
    }

    /**
     * scrollHeight is in dp and truncated to int, and a missing value is NaN, which casts to 0.
     * With scrollToShow true, a height above 0 hides the header until scrolling reveals it while 0
     * shows it at once; false leaves visibility as it is and stops scroll handling.
     */
    private void setHeaderScrollToShow(String d, CallBackFunction f) {
        try {
            JSONObject jsonObject = new JSONObject(d);
            mScrollToShow = jsonObject.optBoolean("scrollToShow");
            int height = (int) jsonObject.optDouble("scrollHeight");
            mScrollShowHeight = ResourceUtils.dp(height);
            if (mScrollToShow) {
                rl_header_top.setVisibility(View.VISIBLE);
                // 设置了滑动高度时，默认隐藏顶部栏，滑动后再显示
                if (height > 0) {
                    rl_header_top.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            com.ixratia.app.widget.Logger.e(e.toString());
        }
    }

    /**
     * Reads imageUrl and saves it after the storage permission check; bad JSON is logged.
     */
    private void saveImageToAlbum(String d, CallBackFunction f) {
        try {
            JSONObject jsonObject = new JSONObject(d);
            saveImageWithPermission(jsonObject.optString("imageUrl"));
        } catch (Exception e) {
            com.ixratia.app.widget.Logger.e(e.toString());
        }
    }

    /**
     * Passes imageUrl and channel to shareImage, which shows a loading dialog until the share
     * reports back or fails.
     */
    private void shareImageHandler(String d, CallBackFunction f) {
        try {
            JSONObject jsonObject = new JSONObject(d);
            shareImage(jsonObject.optString("imageUrl"), jsonObject.optString("channel"));
        } catch (Exception e) {
            com.ixratia.app.widget.Logger.e(e.toString());
        }
    }

    /**
     * The color comes without #, which is prepended, e.g. ff6600; the alpha is applied to
     * rl_header_top even when the color is empty.
     */
    private void setHeaderColor(String d, CallBackFunction f) {
        try {
            JSONObject jsonObject = new JSONObject(d);
            String color = jsonObject.optString("color");
            if (StringUtils.notEmpty(color)) {
                rl_header_top.setBackgroundColor(Color.parseColor("#" + color));
            }
            double alpha = jsonObject.optDouble("alpha");
            rl_header_top.setAlpha((float) alpha);
        } catch (Exception e) {
            com.ixratia.app.widget.Logger.e(e.toString());
        }
    }

    /**
     * The data string is the style itself, not JSON: Light, Medium and Heavy give 10, 50 and
     * 100ms, other values 50ms. A null style throws in the switch and is logged, and a device
     * without a vibrator does nothing.
     */
    private void impactFeedback(String style, CallBackFunction callBackFunction) {
        try {
            //获得震动引用
            if (mVibrator == null) {
                mVibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            }
            //如果手机支持震动则执行，否则不执行
            if (mVibrator.hasVibrator()) {
                switch (style) {
                    case STYLE_LIGHT:
                        mVibrator.vibrate(VIBRATE_LIGHT);
                        break;
                    case STYLE_HEAVY:
                        mVibrator.vibrate(VIBRATE_HEAVY);
                        break;
                    case STYLE_MEDIUM:
                        mVibrator.vibrate(VIBRATE_MEDIUM);
                        break;
                    default:
                        mVibrator.vibrate(VIBRATE_MEDIUM);
                        break;
                }
            }
        } catch (Exception e) {
            com.ixratia.app.widget.Logger.e(e.toString());
        }
    }

    /**
     * 展示语音录制控制区域
     */
    private void showVoiceControl() {
        // Removes any earlier panel first so repeated calls keep a single one; inflating against
        // fl_parent only supplies layout params, and the panel is then added at the bottom with
        // wrap height.
        if (fl_parent != null) {
            if (mVoiceControlView != null) {
                // 先移掉
                fl_parent.removeView(mVoiceControlView);
            }
            mVoiceControlView = LayoutInflater.from(getContext()).inflate(R.layout.layout_web_voice_control_layout, fl_parent, false);
            mVoiceControlView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            fl_parent.addView(mVoiceControlView);
            ImageView controlView = mVoiceControlView.findViewById(R.id.voice_control_keyboard_iv);
            controlView.setOnClickListener( v -> onKeyboardControlClick( v) );
            TextView recordView = mVoiceControlView.findViewById(R.id.voice_control_press_record_tv);
            recordView.setOnTouchListener( (v, e) -> onVoiceRecordTouch( v, e) );
        }
    }

    /**
     * 切换到键盘控制台
     *
     * @param view
     */
    private void onKeyboardControlClick(View view) {
        // Switches back to keyboard input with empty data, which also removes the voice panel.
        showKeyboardControl("");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 点击语音输入键时，监听事件
     * @param v view
     * @param event 事件
     * @return true
     */
    private boolean onVoiceRecordTouch(View v, MotionEvent event) {
        // Returning true for every event keeps the gesture's later MOVE and UP events coming to
        // this view. DOWN opens the recording dialog if audio permission is held, otherwise only
        // requests it, so recording starts on a later press. MOVE marks cancel while the raw
        // finger point lies in the dialog's op rect, and UP or CANCEL dismisses with that flag.
        if (event.getAction() == MotionEvent.ACTION_DOWN) { //按下事件
            if (PermissionHelper.hasPermission(getContext(), "android.permission.RECORD_AUDIO")) {
                showAudioInputDialog();
            } else {
                PermissionHelper.with(this).permission("android.permission.RECORD_AUDIO").deniedTipsText(ResourceUtils.userPermissionHit("android.permission.RECORD_AUDIO")).neverAskDeniedTipsText(ResourceUtils.userPermissionDeniedHit("android.permission.RECORD_AUDIO")).permissionCallback((granted, permissions, grantedPermissions) -> onPermissionResult( granted, permissions, grantedPermissions)).start();
            }
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) { //移动事件
            if (mAudioRecordDialog != null) {
                int moveX = (int) event.getRawX();
                int moveY = (int) event.getRawY();
                mAudioCancel = mAudioRecordDialog.getOpViewRect().contains(moveX, moveY);
                if (mAudioCancel) {
                    mAudioRecordDialog.showCancelView();
                } else {
                    mAudioRecordDialog.showRecordingView();
                }
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) { //弹起事件
            if (mAudioRecordDialog != null) {
                dismissAudioInputDialog(mAudioCancel);
            }
        }
        return true;
    }

    private static void onPermissionResult(boolean granted, List<String> permissions, List<String> grantedPermissions) {
    }

    /**
     * Fast repeat taps are ignored. The dialog gets the distance from the panel top to the screen
     * bottom plus the status height, e.g. 2000 - 1800 + 60 = 260px, and the window keeps the
     * screen on until dismissAudioInputDialog clears the flag.
     */
    public void showAudioInputDialog() {
        if ( ClickUtils.isFastDoubleClick( "showAudioInputDialog")) {
            return;
        }
        if ( mVoiceControlView != null) {
            int[] opControlLocation = new int[2];
            mVoiceControlView.getLocationOnScreen( opControlLocation);
            int top = opControlLocation[1];
            mAudioRecordDialog = FunAudioRecordDialog.newInstance( ScreenUtils.getScreenHeight() - top + ResourceUtils.getStatusHeight());
            if (mAudioRecordDialog != null && !isDetached()) {
                mAudioRecordDialog.show( getChildFragmentManager(), mAudioDialogTag);
                mAudioRecordDialog.showRecordingView();
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).getWindow().setFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        }
    }

    /**
     * 关闭语音录制弹窗
     *
     * @param cancelled 是否处于取消区域
     */
    public void dismissAudioInputDialog(boolean cancelled) {
        // Dismisses only while the dialog is still registered under its tag, and clears
        // keep-screen-on by setting 0 under that mask.
        if (mAudioRecordDialog != null) {
            if (getChildFragmentManager().findFragmentByTag(mAudioDialogTag) != null) {
                mAudioRecordDialog.dismiss();
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).getWindow().setFlags( 0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        }
    }

    /**
     * Puts the app's UA in front of the WebView default and turns off the HTTP cache, AppCache and
     * database storage while keeping DOM storage and JavaScript on.
     */
    private void configureWebView(WebView webView) {
        // 开启硬件加速，低版本使用软件绘制
        if (Build.VERSION.SDK_INT >= 19) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.setScrollbarFadingEnabled(false);
        WebSettings webSettings = webView.getSettings();
        // 添加UA
        String tempUserAgent = webSettings.getUserAgentString();
        // The app UA goes first, followed by a space and the default string, so the default part
        // is kept as it was.
        webSettings.setUserAgentString(ClickUtils.getUA(webView.getContext()) + " " + tempUserAgent);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        //是否阻止加载网络图片 默认false 不阻止
        webSettings.setBlockNetworkImage(false);
        webSettings.setBuiltInZoomControls(false);
        //设置webview是否支持多屏窗口
        webSettings.setSupportMultipleWindows(false);
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置WebView的渲染的优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 开启DOM存储
        webSettings.setDomStorageEnabled(true);
        //禁用AppCache缓存
        webSettings.setAppCacheEnabled(false);
        //禁用DatabaseStorage API
        webSettings.setDatabaseEnabled(false);
        // 启用js支持
        webSettings.setJavaScriptEnabled(true);
        //支持viewport
        webSettings.setUseWideViewPort(true);
        //缩小内容以适应屏幕宽度
        webSettings.setLoadWithOverviewMode(true);
        //不支持缩放功能
        webSettings.setSupportZoom(false);
        //保存表单数据
        webSettings.setSaveFormData(true);
        //定位 默认允许
        webSettings.setGeolocationEnabled(true);
        // 保存密码
        webSettings.setSavePassword(false);
        // 禁用缩放控件
        webSettings.setBuiltInZoomControls(false);
        // 混合内容模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP subresources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Images load automatically from API 19 on; below that automatic loading is off.
        if (Build.VERSION.SDK_INT >= 19) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);

    }


    /**
     * Pull-to-refresh may start only when the page is scrolled to the top, and the keyboard is
     * hidden each time this check passes.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // 判断 WebView 是否 到达顶部
        boolean top = mWebView.isScrollTop();
        if (top) {
            //隐藏软键盘
            ResourceUtils.hideKeyboard(rootView);
        }
        return top;
    }

    /**
     * The refresh is left to the page; the two-second fallback ends the spinner if refreshFinish
     * does not arrive.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        WebBridgeMessenger.refreshData(mWebView);
        postRefreshTimeout();
    }

    /**
     * Only file-chooser results are handled; parseResult yields null for a cancel, which is still
     * delivered because the WebView waits for an answer, and the callback is cleared so it is
     * answered once.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == TabCustomSpecialWebFragment.REQUEST_FILE_CHOOSER) {
            if (mFilePathCallback != null) {
                Uri[] results = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
                mFilePathCallback.onReceiveValue(results);
                mFilePathCallback = null;
            }
        }
    }

    /**
     * Drives the exit button and title from page titles, the progress bar and early reveal from
     * progress, and file inputs through mFilePathCallback.
     */
    protected class CustomWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The exit button shows only when the WebView can go back, unless the page disabled
            // it.
            if (mExitBtn != null && !mCloseBtnDisabled) {
                mExitBtn.setVisibility(view.canGoBack() ? View.VISIBLE : View.INVISIBLE);
            }
            if (mTitleTv != null) {
                // Document titles apply only while no bridge title is set; an empty title with no
                // bridge title clears the text.
                if (TextUtils.isEmpty(title) && StringUtils.isEmpty(mTitle)) {
                    mTitleTv.setText("");
                    return;
                }
                if (title != null && StringUtils.isEmpty(mTitle)) {
                    mTitleTv.setText(title);
                }
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The threshold is reparsed from the current URL on every update; e.g.
            // LoadingProprotion=60 reveals content once progress reaches 60.
            parseLoadingProgress(view.getUrl());
            if (mLoadingProportion != -1 && newProgress >= mLoadingProportion) {
                // 加载进度已经达到页面展示阈值
                onPageLoadFinished();
            }
            // Runs only with the bar enabled and the header shown; at 100 it hides the bar and
            // reveals content.
            if (mHasProgress&&!mHideHeader) {
                if (newProgress >= 100) {
                    //加载完毕，进度条消失
                    mProgressBar.setVisibility(View.GONE);
                    onPageLoadFinished();
                } else {
                    //更新进度
                    mProgressBar.setProgress(newProgress);
                }
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return false;
            }
            mFilePathCallback = filePathCallback;
            if (tryPickImageFile(fileChooserParams.getAcceptTypes())) {
                return true;
            }

            if (fileChooserParams.createIntent().resolveActivity(getActivity().getPackageManager()) != null) {
                startActivityForResult(fileChooserParams.createIntent(), REQUEST_FILE_CHOOSER);
            } else {
                Intent intent = createFileIntent(null);
                startActivityForResult(intent, REQUEST_FILE_CHOOSER);
            }
            return true;
        }

        private boolean tryPickImageFile(String... types) {
            if (types != null && types.length == 1 && "image/*".equals(types[0])) {
                Intent cameraIntent = new Intent(getActivity(), PictureActivity.class);
                cameraIntent.putExtra("IS_CROP", false);
                startActivityForResult(cameraIntent, REQUEST_FILE_CHOOSER);
                return true;
            }
            return false;
        }

        private Intent createFileIntent(String acceptType) {
            String type = StringUtils.isEmpty(acceptType) ? "*/*" : acceptType;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType(type);
            return i;
        }
    }

    /**
     * 解析 URL LoadingProprotion 节点，当加载多少的时候，会显示页面内容，隐藏动画
     *
     * @param url 路径
     */
    private void parseLoadingProgress(String url) {
        // Resets the threshold first, then takes LoadingProprotion only if it parses to 0..100;
        // e.g. 150 or a non-number leaves -1, and any parse failure also leaves -1.
        try {
            // 当前加载进度进度
            mLoadingProportion = -1;
            Uri uri = Uri.parse(url);
            String loadingProprotion = uri.getQueryParameter("LoadingProprotion");
            if (!TextUtils.isEmpty(loadingProprotion)) {
                int proprotion = Integer.parseInt(loadingProprotion);
                if (proprotion >= 0 && proprotion <= 100) {
                    mLoadingProportion = proprotion;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mLoadingProportion = -1;
        }
    }

    /**
     * Posts the refresh fallback two seconds ahead; cancelRefreshTimeout removes it when the page
     * reports refreshFinish.
     */
    void postRefreshTimeout() {
        ResourceUtils.postDelayed(mRefreshCompleteRunnable, 2 * 1000);
    }

    void cancelRefreshTimeout() {
        ResourceUtils.removeCallbacks(mRefreshCompleteRunnable);
    }

    /**
     * Filter for the interval timer, so the load state is checked on ticks 0, 3, 6 and so on.
     */
    private static Boolean isMultipleOfThree(Long data) {
        return data % 3 == 0;
    }

    /**
     * Ticks every second from 0 and ends with fragment destroy. Each passing tick checks
     * fl_parent: as soon as it is no longer loading the subscription ends, and if it is still
     * loading at tick 60 onLoadTimeout shows the error view.
     */
    protected void startLoadingTimer() {
        // 60秒做个容错,避免页面加载没反应
        mLoadingSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .filter(TabCustomSpecialWebFragment::isMultipleOfThree)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .take(LOADING_TIMEOUT_SECONDS + 1)
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        // 页面已不在加载中
                        if (fl_parent != null && !fl_parent.isLoading()) {
                            unsubscribe();
                            return;
                        }
                        if (aLong >= LOADING_TIMEOUT_SECONDS && fl_parent != null && fl_parent.isLoading()) {
                            onLoadTimeout();
                            if (TextUtils.isEmpty(mWebView.getUrl())) {
                            }
                        }
                    }
                });
    }

    /**
     * Stops early only when the activity exists and is finishing; a null activity still goes on to
     * cancel the timer and show the error.
     */
    protected void onLoadTimeout() {
        if (getActivity() != null && getActivity().isFinishing()) {
            return;
        }
        cancelLoadingTimer();
        showLoadError();
    }

    private void cancelLoadingTimer() {
        if (mLoadingSubscription != null) {
            mLoadingSubscription.unsubscribe();
            mLoadingSubscription = null;
        }
    }

    /**
     * Both branches switch fl_parent through bindWebView(1) and set an error view; the message and
     * image depend on whether the network is available.
     */
    private void showLoadError() {
        if (!NetworkUtils.isAvailable()) {
            if (fl_parent != null) {
                fl_parent.bindWebView(1);
                fl_parent.setErrorView("\u7f51\u7edc\u5f02\u5e38\uff0c\u70b9\u51fb\u5c4f\u5e55\u91cd\u65b0\u52a0\u8f7d", R.drawable.img_nonetwork_default);
            }
        } else {
            if (fl_parent != null) {
                fl_parent.bindWebView(1);
                fl_parent.setErrorView("\u670d\u52a1\u5668\u597d\u50cf\u5931\u8054\u4e86", R.drawable.img_no_network);
            }
        }
    }

    /**
     * Called from several paths: page finished, progress threshold, 100 percent, the loadingFinish
     * action and a kept WebView. It clears the threshold, shows the offline state without a
     * network, and otherwise calls bindWebView(3) only if fl_parent does not already show content,
     * so repeat calls change nothing.
     */
    protected void onPageLoadFinished() {
        mLoadingProportion = -1;
        if (!NetworkUtils.isAvailable()) {
            fl_parent.bind(1);
            return;
        }
        if (fl_parent.isContent()) {
            return;
        }
        fl_parent.bindWebView(3);
    }

    //处理分享
    private void handleShareInfo(JSONObject shareJson) {
        // Without shareInfo nothing happens, tracking included. landPage falls back to mUrl,
        // poster and miniProgram entities are built only when present, and a missing channels
        // array passes null to ShareHandlerActivity.
        JSONArray channels = shareJson.optJSONArray("channels");
        JSONObject shareInfo = shareJson.optJSONObject("shareInfo");
        if (shareInfo != null) {
            String title = shareInfo.optString("title");
            String subTitle = shareInfo.optString("subTitle");
            String imageUrl = shareInfo.optString("imageUrl");
            String landPage = shareInfo.optString("landPage");
            JSONObject posterJson = shareInfo.optJSONObject("poster");
            JSONObject jsonObject = shareInfo.optJSONObject("miniProgram");
            String wxMsgType = shareInfo.optString("WXMessageType");
            String wxTlType = shareInfo.optString("WXTimeLineType");
            // Tracking is keyed on whether mUrl contains a fixed domain substring, not on the
            // shared URL.
            if (mUrl.contains("36kr.com")) {
                SensorTracker.trackMediaShareClick("36krH5", "contentdetails_top", mUrl);
            } else {
                SensorTracker.trackMediaShareClick("otherH5", "contentdetails_top", mUrl);
            }
            PosterEntity posterEntity = null;
            if (posterJson != null) {
                posterEntity = new PosterEntity.PosterBuilder().posterTitle(posterJson.optString("posterTitle")).posterTime(posterJson.optLong("posterTime")).posterImage(posterJson.optString("posterImage")).posterMiniProgramImage(posterJson.optString("posterMiniProgramImage")).imageType(posterJson.optInt("imageType")).build();
            }
            MiniProgramEntity miniProgramEntity = null;
            if (jsonObject != null) {
                miniProgramEntity = new MiniProgramEntity.MiniProgramBuilder().miniprogramName(jsonObject.optString("miniprogramName")).shareTicket(jsonObject.optBoolean("miniprogramShareTicket")).miniprogramTitle(jsonObject.optString("miniprogramTitle")).miniprogramPath(jsonObject.optString("miniprogramPath")).miniProgramImage(jsonObject.optString("miniprogramImage")).miniprogramType(jsonObject.optString("miniprogramType")).build();
            }
            ShareEntity shareEntity = new ShareEntity.ShareBuilder().from(29).imgUrl(imageUrl).title(title).rawTitle(title).id(mUrl).description(subTitle).url(TextUtils.isEmpty(landPage) ? mUrl : landPage).shareWXMessageType(wxMsgType).setWXTimeLineType(wxTlType).miniProgram(miniProgramEntity).poster(posterEntity).build();
            ArrayList<String> _channels = null;
            if (channels != null) {
                _channels = JsonUtils.parseJson(channels.toString(), new TypeToken<ArrayList<String>>() {
                }.getType());
            }
            ShareHandlerActivity.start(getActivity(), shareEntity, _channels);
        }
    }

    /**
     * The share channels report back here; any action or code only hides the loading dialog shown
     * by shareImage.
     */
    @Override
    public void onShare(int action, int code) {
        showLoadingDialog(false);
    }

    /**
     * Downloads only after the storage permission is granted; a denial does nothing further.
     */
    private void saveImageWithPermission(String imageUrl) {
        PermissionHelper.with(this).permission("android.permission.WRITE_EXTERNAL_STORAGE").deniedTipsText(ResourceUtils.userPermissionHit("android.permission.WRITE_EXTERNAL_STORAGE")).neverAskDeniedTipsText(ResourceUtils.userPermissionDeniedHit("android.permission.WRITE_EXTERNAL_STORAGE")).permissionCallback(new PermissionHelper.PermissionCallback() {
            @Override
            public void callback(boolean granted, List<String> permissions, List<String> grantedPermissions) {
                if (granted) {
                    downloadAndSaveImage(imageUrl);
                }
            }
        }).start();
    }

    private void downloadAndSaveImage(String imageUrl) {
        // Loads the image into a file and copies it into the gallery once the file is ready.
        ImageLoader.instance().loadImageFile(getContext(), imageUrl, new ResourceCallback<File>() {
            @Override
            public void onResourceReady(File resource) {
                ImageUtils.saveImageToGallery(getContext(), resource);
            }
        });
    }


    /**
     * shareType 1 comes from the session channel and 2 from the timeline channel in shareImage.
     */
    private void shareToWeChat(int shareType, Bitmap bitmap) {
        new ShareWX(getContext(), shareType).setListener(this).shareWXImageWithFilePath(bitmap);
    }

    private void shareToQQ(Bitmap bitmap) {
        new ShareQQ(getContext(), 4).setListener(this).shareQQImageWithBitmap(bitmap);
    }

    private void shareToWeibo(Bitmap bitmap) {
        new ShareWB(getContext()).setListener(this).shareWBImage(bitmap);
    }

    /**
     * Shows the loading dialog first; once the bitmap loads the channel picks the share target,
     * and the dialog is hidden by onShare after sharing, by the default branch for an unknown
     * channel, or on load failure.
     */
    private void shareImage(String imageUrl, String channel) {
        showLoadingDialog(true);
        ImageLoader.instance().loadImageBitmap(getContext(), imageUrl, new ResourceCallback<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource) {
                switch (channel) {
                    case CHANNEL_WECHAT_SESSION:
                        shareToWeChat(1, resource);
                        break;
                    case CHANNEL_WECHAT_TIMELINE:
                        shareToWeChat(2, resource);
                        break;
                    case CHANNEL_WEIBO:
                        shareToWeibo(resource);
                        break;
                    case CHANNEL_QQ:
                        shareToQQ(resource);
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
     * Creates the dialog lazily on first use and reuses it afterwards.
     */
    public void showLoadingDialog(boolean show) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new KRProgressDialog(getContext());
        }
        if (show) {
            mLoadingDialog.show();
        } else {
            mLoadingDialog.dismiss();
        }
    }

    private void hideLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    // 将0~1的透明度转为两位十六进制字符串
    private String toHexAlpha(double d) {
        // Scales to 0..255 and writes hex digits from the low nibble up, e.g. 0.5 gives 128 and
        // "80", and 0.05 gives 13, "d" padded to "0d"; 0 returns "00" directly.
        int n = (int) Math.round(d * 255);
        char[] hexTab = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        String hex = "";
        if (n == 0) {
            return "00";
        }
        while (n != 0) {
            hex = hexTab[n & 0xF] + hex;
            n = n >>> 4;
        }
        if (hex.length() <= 1) {
            hex = "0" + hex;
        }
        return hex;
    }

    /**
     * Called after each page finishes, so the page gets the app's current font size setting.
     */
    public void changeFontSize() {
        if (mWebView != null) {
            KrFontSizeType size = FontSizeUtils.getFontSize();
            String webSize = CommonUtils.getHomeWebSize(size);
            WebBridgeMessenger.resizeFontCustom(mWebView, webSize);
        }
    }

    /**
     * 延迟通知H5房间号
     * @param data
     */
    public void showRoomId(String data) {
        // Shows the loading dialog at once, then three seconds later hides it, resumes the WebView
        // and passes the room data to the page.
        com.ixratia.app.widget.Logger.d("showRoomId", "showRoomId->" + data);
        ResourceUtils.post(() -> showLoadingDialogNow());
        ResourceUtils.postDelayed(() -> showRoomIdDelayed( data), 3000);
    }

    private void showLoadingDialogNow() {
        showLoadingDialog(true);
    }

    private void showRoomIdDelayed(String data) {
        showLoadingDialog(false);
        if (mWebView != null) {
            mWebView.onResume();
            WebBridgeMessenger.showRoomId(mWebView, data);
        }
    }

    /**
     * 切换到键盘控制
     * @param data
     */
    public void showKeyboardControl(String data) {
        // The work is posted through ResourceUtils rather than run inline; it removes the voice
        // panel and tells the page to switch to keyboard input with the data.
        com.ixratia.app.widget.Logger.d("showKeyboardControl", "showKeyboardControl->" + data);
        ResourceUtils.post(() -> showKeyboardControlInternal( data));
    }

    private void showKeyboardControlInternal(String data) {
        if (fl_parent != null) {
            if (mVoiceControlView != null && fl_parent != null) {
                fl_parent.removeView(mVoiceControlView);
            }
        }
        if (mWebView != null) {
            WebBridgeMessenger.showKeyboardControl(mWebView, data);
        }
    }
}
