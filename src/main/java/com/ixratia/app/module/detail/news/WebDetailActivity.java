/*
 * Hosts an H5 detail page in an ObservableWebView and bridges it to native features; the page may
 * be a topic, article, class, report or another type chosen by the detail-page extra. initData2
 * first builds and configures the WebView. It then installs a client that serves cached images and
 * routes links, registers the JS bridge handlers and creates the presenters, after which
 * configureSwipeBackLayout loads the URL and starts a polling timer that switches to a fallback
 * page if loading never finishes. The page talks back through named bridge handlers that set
 * titles, report loading state, share data, author and audio info, and open other screens. Native
 * code answers through WebBridgeMessenger calls for font size, dark mode, play and download state.
 * The scroll offset drives the toolbar fade and is saved per article on pause, then restored once
 * the page reports its visual height.
 */
package com.ixratia.app.module.detail.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.LoadFrameLayout;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.entity.EntityBean;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.login.LoginLauncher;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.collect.CollectSuccessPopHelper;
import com.ixratia.app.module.collect.mycollect.CollectSuccessPopView;
import com.ixratia.app.module.comment.detail.CommentDetailFragment;
import com.ixratia.app.module.common.CollectPresenter;
import com.ixratia.app.module.common.CollectView;
import com.ixratia.app.module.common.share.ShareClickListener;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.factory.ShareUtils;
import com.ixratia.app.module.detail.article.ArticleDetailActivity;
import com.ixratia.app.module.detail.article.TimeTracker;
import com.ixratia.app.module.detail.column.AudioHomeActivity;
import com.ixratia.app.module.detail.dis_vote.DiscussDetailActivity;
import com.ixratia.app.module.detail.kaikeDetail.KaiKeDetailActivity;
import com.ixratia.app.module.detail.kkcolumn.KaiKeColumnActivity;
import com.ixratia.app.module.detail.scoretask.ScoreTaskPresenter;
import com.ixratia.app.module.detail.scoretask.ScoreTaskView;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.module.tabHome.listAudio.detail.RawAudio;
import com.ixratia.app.module.tabHome.newsLatest.detail.NewsFlashDetailActivity;
import com.ixratia.app.module.userBusiness.user.UserHomeActivity;
import com.ixratia.app.player.AudioDetailActivity;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.player.VideoDetailActivity;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.service.WebAppJobService;
import com.ixratia.app.ui.ImageShowActivity;
import com.ixratia.app.ui.WebActivity;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.ui.dialog.MsgDialog;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.AppInfoUtils;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.H5DebugUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.UriRouter;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.jsbridge.BridgeMessageParser;
import com.ixratia.app.jsbridge.WebBridgeMessenger;
import com.ixratia.app.stats.DotTracker;
import com.ixratia.app.cache.SharedPrefs;
import com.bumptech.glide.request.FutureTarget;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.OnScrollChangedCallback;
import com.github.lzyzsd.jsbridge.SafeWebInterface;
import com.github.lzyzsd.jsbridge.webview.BridgeWebView;
import com.github.lzyzsd.jsbridge.webview.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.webview.ObservableWebView;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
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
 * 详情页：通过 WebView 加载专题、文章等 H5 页面，并处理 js 交互
 */
public class WebDetailActivity extends SwipeBackActivity implements View.OnClickListener, CollectView,
        ShareClickListener, NewsDetailView, ScoreTaskView {
    /**
     * Poll limit: the poll lets through MAX_POLL_COUNT + 1 emissions and treats a raw interval
     * tick of at least this value as a timeout.
     */
    private static final int MAX_POLL_COUNT = 10;
    /**
     * Bridge handler names; registerJsHandlers keys each handler by its string, so a string must
     * match the name the H5 page calls exactly.
     */
    private static final String JS_SET_NAV_BAR_TITLE = "setNavigationBarTitle";
    private static final String JS_SET_TITLE = "setTitle";
    private static final String JS_LOADING_FINISH = "loadingFinish";
    private static final String JS_LOADING_FINISH_CHECK = "loadingFinishCheck";
    private static final String JS_LOADING_FAIL = "loadingFail";

    private static final String JS_WEBVIEW = "webview";
    private static final String JS_IMAGE_CLICK = "imageClick";
    private static final String JS_SHOW_HUD = "showHUD";
    private static final String JS_DISMISS_HUD = "dismissHUD";
    private static final String JS_IS_RELATED_POST_READ = "isRelatedPostRead";
    /**
     * Doubles as the detail-page value for topic pages and as a handler name that opens another
     * topic page; all topic-only behaviour in this class is keyed on this constant.
     */
    private static final String JS_MONOGRAPHIC = "monographic";
    private static final String JS_PAY_ARTICLE = "payArticle";
    private static final String JS_VOTE = "vote";
    private static final String JS_DID_PLAY_VIDEO = "didPlayVideo";
    private static final String JS_OPEN_SECOND_COMMENT_DETAIL = "openSecondCommentDetail";
    private static final String JS_LIKE_STATE = "likeState";

    /**
     * readPercentage starts the read score task, and only for pages WebAppJobService.onlyArticle
     * accepts.
     */
    private static final String JS_READ_PERCENTAGE = "readPercentage";

    /*控制右滑退出功能开关*/
    private static final String JS_SWIPE_BACK_ENABLED = "swipeBackEnabled";
    private static final String JS_APP_TRACK = "appTrack";
    // 阅读记录模块
    private static final String JS_PUT_RELATED_POST_READ = "putRelatedPostRead";

    /*关注后回调*/
    private static final String JS_FOCUS_STATE = "focusState";
    /* 文章可视高度，用于恢复阅读位置 */
    private static final String JS_ARTICLE_VISUAL_HEIGHT = "articleVisualHeight";
    /* 登录态过期 */
    private static final String JS_LOGIN_STATE_EXPIRED = "loginStateIsExpired";
    /**
     * favoriteState carries the collected state as text parsed with Boolean.parseBoolean, so any
     * text other than "true" (ignoring case) counts as not collected.
     */
    private static final String JS_FAVORITE_STATE = "favoriteState";
    private static final String JS_SHARE_INFO = "shareInfo";
    private static final String JS_COLUMN_ID = "columnId";

    private static final String JS_CHECK_LOGIN_STATE = "checkLoginState";
    private static final String JS_LOGIN = "login";
    private static final String JS_SHARE_TO_WECHAT = "shareToWechat";
    private static final String JS_SHARE_TO_WECHAT_TIMELINE = "shareToWechatTimeline";
    private static final String JS_AUTHOR_INFO = "authorInfo";
    private static final String JS_DID_CLICK_PLAY_BUTTON = "didClickPlayButton";
    private static final String JS_DID_CLICK_DOWNLOAD_BUTTON = "didClickDownloadButton";
    private static final String JS_FETCH_AUDIO_INFO = "fetchAudioInfo";
    /**
     * These values are bridge handler names; TYPE_ARTICLE is also compared with detailPage, and
     * TYPE_AUDIO with columnType.
     */
    private static final String TYPE_AUDIO = "audio";
    private static final String TYPE_USER = "user";
    private static final String TYPE_ARTICLE = "article";
    private static final String TYPE_NEWSFLASH = "newsflash";
    private static final String TYPE_PHOTO = "photo";
    private static final String TYPE_VIDEO = "video";
    private static final String TYPE_V_VIDEO = "v_video";
    private static final String TYPE_COLUMN = "column";
    /* 付费专栏*/
    private static final String TYPE_PAY_COLUMN = "payColumn";
    private static final String JS_GO_TO_PAY_COLUMN = "goToPayColumn";

    private static final String TYPE_TOPIC = "topic";

    // 图片host，该域名下的图片请求走本地缓存
    public static final String IMAGE_HOST = "https://pic.36krcnd.com";
    /**
     * MIME type and encoding handed to WebResourceResponse when a cached image file is returned to
     * the WebView.
     */
    public static final String MIME_IMAGES = "image/*";
    public static final String ENCODING_UTF8 = "UTF-8";
    /**
     * Prefix of the SharedPrefs key that holds each article's saved scroll offset, e.g. "read_" +
     * "123" for content id 123.
     */
    public static final String READ_KEY_PREFIX = "read_";
    /**
     * Intent extra holding the detail-page type, which selects URL building, menus, analytics
     * source and topic-only behaviour.
     */
    protected static final String KEY_DETAIL_PAGE = "key_detail_page";
    /**
     * Scroll distance in pixels, 65dp converted when the class loads; the toolbar title and avatar
     * start fading in after one threshold of scrolling and are fully opaque at two.
     */
    public static final int SCROLL_THRESHOLD = ResourceUtils.dp(65);
    @BindView(R.id.container)
    protected LoadFrameLayout loadFrameLayout;
    @BindView(R.id.imageView)
    protected ImageView mAuthorImageView;

    /**
     * Created in initData2 only while still null; every load, bridge call and teardown goes
     * through this instance.
     */
    protected ObservableWebView webView;
    /**
     * Raw share JSON last sent by the page, through the shareInfo handler or a react share action;
     * buildShareEntity parses it only when a share is requested.
     */
    protected String shareJson;
    protected NewsDetailPresenter newsDetailPresenter;
    protected ScoreTaskPresenter scoreTaskPresenter;
    protected CollectPresenter collectPresenter;
    /**
     * Set once loadingFinish data mentions isArticleTopic.
     */
    private boolean articleTopicLoaded;

    private String columnId;
    private String columnType;
    private String columnName;
    private MsgDialog msgDialog;
    private View shadowView;
    private String navTitle;
    private String authorName;
    /**
     * Page height in pixels reported through articleVisualHeight; it stays zero until reported,
     * which makes updatePopActivation save the raw scroll offset.
     */
    private int articleVisualHeight;
    /**
     * Latest vertical scroll offset from the WebView scroll callback, saved per article on pause.
     */
    private int scrollY;

    /**
     * Offset recorded by scrollChangedCallback, which is attached only after a topic-flagged
     * loadingFinish.
     */
    private int scrollYTemp;
    /**
     * Live loading-poll subscription, or null; cancelLoadingPoll disposes and clears it, and
     * startPollingLoading cancels before subscribing, so one poll runs at a time.
     */
    private Subscription pollSubscription;
    private boolean isTopicArticle = false;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    protected TextView toolbarTitle;
    protected String detailPage;
    protected String contentId;
    protected String authorId;
    /**
     * State shown by the collect icon; a click flips it before the request completes, and
     * presenter and page callbacks overwrite it later.
     */
    protected boolean isCollected = false;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    @BindView(R.id.cl_collect_success_pop_view)
    CollectSuccessPopView cl_collect_success_pop_view;
    /**
     * Created on the first showLoadingDialog call and reused for every later show and dismiss.
     */
    private KRProgressDialog progressDialog;
    /**
     * Shows the popup after a successful collect on a topic page.
     */
    private final CollectSuccessPopHelper collectSuccessHelper = new CollectSuccessPopHelper();

    @BindView(R.id.c_back)
    ImageView cBack;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;

    /**
     * Opens the detail screen with the start_main flag set to false.
     */
    public static void start(Context context, String type, String id, MediaEventBuilder sensorInfo) {
        start(context, type, id, false, sensorInfo);
    }

    /**
     * key_id carries the content id that initData2 reads; SENSOR_INFO carries the analytics
     * context read whenever a page is tracked or a child screen is opened.
     */
    public static void start(Context context, String type, String id, boolean startMain, MediaEventBuilder sensorInfo) {
        Intent intent = new Intent(context, WebDetailActivity.class);
        intent.putExtra(KEY_DETAIL_PAGE, type);
        intent.putExtra("key_id", id);
        intent.putExtra("start_main", startMain);
        intent.putExtra("SENSOR_INFO", sensorInfo);

        context.startActivity(intent);
    }

    /**
     * Places the WebView inside the load frame; nothing happens when the frame view was not bound.
     */
    protected void attachWebView() {
        if (loadFrameLayout != null) {
            loadFrameLayout.setContentView(webView);
        }
    }

    /**
     * Order matters here. The presenter must exist before configureSwipeBackLayout, because
     * buildUrl writes the source type into it. Clients and bridge handlers are installed before
     * the first load, so no early request or bridge call arrives unhandled.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        detailPage = getIntent().getStringExtra(KEY_DETAIL_PAGE);

        TimeTracker.getInstance().track("Open", true);
        /* webView 为 null 时才创建并配置 */
        if (webView == null) {
            // An existing webView is kept with its current settings; only a newly created one is
            // configured here.
            webView = new ObservableWebView(this);
            configureWebSettings(webView);
        }
        attachWebView();
        if (loadFrameLayout != null) {
            // Puts the frame into state 0 before loading; the error view's click handler resets to
            // the same state and runs the whole load again.
            loadFrameLayout.bindWebView(0);
            loadFrameLayout.setOnErrorClickListener(v -> {
                loadFrameLayout.bindWebView(0);
                configureSwipeBackLayout();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        // Handlers are registered before any URL is loaded, so calls the page makes early find
        // them.
        registerJsHandlers(webView);
        // Full-screen custom views such as HTML5 video are placed by FullscreenChromeClient in the
        // load frame.
        webView.setWebChromeClient(new FullscreenChromeClient());
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                TimeTracker.getInstance().track("onPageStarted");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The bridge client gets the URL first, so any URL the bridge library consumes
                // stops here.
                if (super.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }

                // Links starting with "imghttp" are swallowed without any navigation.
                if (url.startsWith("imghttp")) {
                    return true;
                }

                // handleCustomUrl returns false in this class, so this step only matters when a
                // subclass overrides it.
                if (handleCustomUrl(view, url)) {
                    return true;
                }

                // Debug H5 URLs stay in this WebView; every other link opens a separate
                // WebActivity while this page stays put.
                if (H5DebugUtils.isH5DebugDev(url)) {
                    return false;
                }
                WebActivity.start(view.getContext(), url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The font size is pushed after every page finish, so a reload or fallback page
                // also gets the current reading size.
                super.onPageFinished(view, url);
                WebBridgeMessenger.resizeFont(WebDetailActivity.this.webView,
                        CommonUtils.getNewsDetailSize(FontSizeUtils.getFontSize()));
                TimeTracker.getInstance().track("onPageFinished");
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Images on IMAGE_HOST go through the app's image cache; every other URL follows
                // the default path.
                if (!TextUtils.isEmpty(url) && url.startsWith(IMAGE_HOST)) {
                    return loadImageResponse(view.getContext(), url);
                } else {
                    return super.shouldInterceptRequest(view, url);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // The request URL is only read on Lollipop and later; older devices leave uri null
                // and fall through to the superclass.
                Uri uri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    uri = request.getUrl();
                }

                if (uri != null) {
                    String url = uri.toString();
                    if (!TextUtils.isEmpty(url) && url.startsWith(IMAGE_HOST)) {
                        return loadImageResponse(view.getContext(), url);
                    }

                    // Returning null makes the WebView fetch a non-image request itself.
                    return null;
                }
                return super.shouldInterceptRequest(view, request);
            }

            // Blocks the calling thread until the image loader has the file on disk. A failure or
            // a missing file returns null, which makes the WebView fetch the image from the
            // network itself. The future is cancelled in finally in every case.
            private WebResourceResponse loadImageResponse(Context context, String url) {
                FutureTarget<File> target = null;
                try {
                    target = ImageLoader.instance().disImageDownloadOnly(context, url);
                    File imageFile = target.get();
                    if (imageFile != null && imageFile.exists()) {
                        return new WebResourceResponse(MIME_IMAGES, ENCODING_UTF8, new FileInputStream(imageFile));
                    }
                } catch (ExecutionException | InterruptedException | IOException ex) {
                    ex.printStackTrace();
                } finally {
                    if (target != null) {
                        target.cancel(true);
                    }
                }

                return null;
            }

            // An empty failing URL is ignored. Otherwise, a lost network shows the retry error
            // view, a failure inside the cached H5 asset directory switches to the fallback page,
            // and a failure on the web-app host puts the frame into state 1. Other failures, such
            // as a resource on another host, leave the page as it is.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (TextUtils.isEmpty(failingUrl)) {
                    return;
                }
                if (!NetworkUtils.isAvailable()) {
                    if (loadFrameLayout != null) {
                        loadFrameLayout.bindWebView(1);
                        loadFrameLayout.setErrorView("网络异常，点击屏幕重新加载", R.drawable.img_nonetwork_default);
                    }
                } else {
                    if (failingUrl.contains("com.ixratia.app/cache/assetsH5/")) {
                        reloadFallback();
                    } else if (failingUrl.contains(ApiUrls.WEB_APP_HOST) || failingUrl.contains(".36kr.com/kr-front-webapp")) {
                        if (loadFrameLayout != null) {
                            loadFrameLayout.bindWebView(1);
                        }
                    }
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // The superclass method exists only from Lollipop on, so it is called behind the
                // version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    super.onReceivedHttpError(view, request, errorResponse);
                }
                request.getUrl().toString();
            }

        });
        // The same id feeds the read record, the presenter, URL building, the saved scroll key and
        // analytics.
        contentId = getIntent().getStringExtra("key_id");
        // 阅读记录模块
        ReadRecordUtils.readRecordStore.saveOrUpdate(contentId);
        // 加载数据
        newsDetailPresenter = new NewsDetailPresenter();
        newsDetailPresenter.attachView(this);
        newsDetailPresenter.setId(contentId);
        // 获取积分内容
        scoreTaskPresenter = new ScoreTaskPresenter();
        scoreTaskPresenter.attachView(this);
        // Loads the page and starts the loading poll; this must follow presenter creation.
        configureSwipeBackLayout();
        // Hook with an empty body in this class.
        getFloatLocation();
        /* 注册音频错误与下载状态的广播 */
        IntentFilter filterErr = new IntentFilter();
        filterErr.addAction("com.ixratia.app.error");
        // errorReceiver is registered with the Context for app-wide broadcasts, while
        // downloadReceiver uses LocalBroadcastManager. onDestroy unregisters each one with the
        // same manager.
        registerReceiver(errorReceiver, filterErr);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixratia.app:action_download_broad_cast");
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, filter);

        // Title and avatar start fully transparent and the shadow stays hidden until the user
        // scrolls.
        updateToolbarAlpha(0);
        webView.addOnScrollChangedCallback(new OnScrollChangedCallback() {
            @Override
            public void onScroll(int l, int scrollY, int ol2, int oldScrollY) {
                // Example with a 130px threshold: scrollY 195 gives (195 - 130) / 130 = 0.5.
                // Anything below 130 is negative and clamps to 0 in updateToolbarAlpha.
                float alpha = (float) (scrollY - SCROLL_THRESHOLD) / SCROLL_THRESHOLD;
                updateToolbarAlpha(alpha);
                WebDetailActivity.this.scrollY = scrollY;
            }
        });
        // A JS error reported by the WebView also switches to the fallback page.
        webView.setOnJsErrorListener(this::reloadFallback);

        if (JS_MONOGRAPHIC.equals(detailPage)) {
            // Only topic pages get a collect presenter; the collect paths check for null before
            // using it.
            collectPresenter = new CollectPresenter(contentId, 5000);
            collectPresenter.attachView(this);
        }

    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        super.setupActionBar(actionBar);
        // A double tap on the toolbar scrolls the page back to the top. A confirmed single tap
        // opens the author's home page, but only on article pages and while the avatar is at least
        // partly visible, that is, after scrolling past one threshold.
        final GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                webView.krSmoothScrollTo(0);
                return true;
            }

            // 单击
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mAuthorImageView != null && mAuthorImageView.getAlpha() != 0 &&
                        WebAppJobService.isArticle(detailPage)) {
                    UserHomeActivity.start(WebDetailActivity.this, authorId);
                }
                return true;
            }

        });

        // The listener returns true, so the toolbar consumes every touch; exceptions from the
        // detector are swallowed.
        mToolbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    if (gestureDetector != null) {
                        gestureDetector.onTouchEvent(event);
                    }
                } catch (Exception ignore) {
                }
                return true;
            }
        });
    }

    /**
     * Shadow visibility uses the unclamped value, so the shadow shows from alpha 1 upward, which
     * is once scrollY reaches twice the threshold. The value is then clamped to 0..1 before it is
     * applied to the avatar and title.
     */
    protected void updateToolbarAlpha(float alpha) {
        if (shadowView != null) {
            shadowView.setVisibility(alpha < 1 ? View.GONE : View.VISIBLE);
        }
        if (alpha < 0) {
            alpha = 0;
        }
        if (alpha > 1) {
            alpha = 1;
        }
        if (mAuthorImageView != null) {
            mAuthorImageView.setAlpha(alpha);
        }
        if (toolbarTitle != null) {
            toolbarTitle.setAlpha(alpha);
        }
    }

    @Override
    protected void onPause() {
        // The scroll offset is saved before the activity pauses.
        updatePopActivation();
        super.onPause();
    }


    /**
     * Saves only for article pages. When the visual height is known and the offset lies beyond it,
     * 0 is saved so the next visit starts at the top. For example, with height 3000, scrollY 3500
     * stores 0 and scrollY 1200 stores 1200.
     */
    private void updatePopActivation() {
        if (WebAppJobService.isArticle(detailPage)) {
            int position = articleVisualHeight == 0 ? scrollY :
                    (scrollY > articleVisualHeight ? 0 : scrollY);
            SharedPrefs.get().put(READ_KEY_PREFIX + contentId, position).commit();
        }
    }

    /**
     * 来自精彩直播时追加 prepage 参数
     */
    private String appendPrepageParam(String url) {
        // Returns only the suffix, not the full URL. The result is "" when the URL is empty or the
        // visit did not come from the live source. Otherwise it is "?prepage=livedry", or
        // "&prepage=livedry" when the URL already has a query.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        MediaEventBuilder sensor = (MediaEventBuilder) getIntent().getSerializableExtra("SENSOR_INFO");
        if (sensor != null && "page_live_exc".equals(sensor.mediaSourcePre)) {
            return url.contains("?") ? "&prepage=livedry" : "?prepage=livedry";
        }
        return "";
    }

    /**
     * Builds the URL for the current page type, loads it, records a media-read event and starts
     * the loading poll. It is also the reload path after a retry click or a login; an empty
     * detailPage loads nothing and starts no poll.
     */
    protected void configureSwipeBackLayout() {
        if (TextUtils.isEmpty(detailPage)) {
            return;
        }
        TimeTracker.getInstance().track("start");
        if (JS_MONOGRAPHIC.equals(detailPage)) {
            // Topic URL, for example host + "topics/" + "88". The dark mode and live-source
            // suffixes follow, each computed from the URL built so far.
            String url = ApiUrls.getTopicDetailHost() + "topics/" + contentId;
            url += DarkModeUtils.getDarkModeParam(url);
            url += appendPrepageParam(url);

            // The analytics hook receives the same URL just before the WebView loads it; each load
            // in this class uses the same pairing.
            JSHookAop.loadUrl(webView, url);
            webView.loadUrl(url);
        } else {
            // With no latest URI known, the web-app job is started, and buildUrl uses its built-in
            // default URL where the page type has one.
            String latestUri = WebAppJobService.getLatestUri(detailPage);
            if (TextUtils.isEmpty(latestUri)) {
                WebAppJobService.start();
            }
            String url = buildUrl(detailPage, latestUri);

            // buildUrl always leaves a query, because it appends the id, so "&" is the right
            // separator here.
            url += "&optimization=0";

            String loadUrl = url + DarkModeUtils.getDarkModeParam(url);
            JSHookAop.loadUrl(webView, loadUrl);
            webView.loadUrl(loadUrl);
        }

        if (JS_MONOGRAPHIC.equals(detailPage)) {
            // Topic reads are tracked with content type "topic", using an empty builder when the
            // launcher passed no sensor info.
            MediaEventBuilder betaMedia = (MediaEventBuilder) getIntent().getSerializableExtra("SENSOR_INFO");
            if (betaMedia == null) {
                betaMedia = MediaEventBuilder.ofBean();
            }
            betaMedia.setMedia_content_id(contentId).setMedia_content_type("topic");
            SensorTracker.addReadValueFromPush(betaMedia);
            SensorTracker.trackMediaRead(betaMedia);
        } else {
            MediaEventBuilder mediaInfo = (MediaEventBuilder) getIntent().getSerializableExtra("SENSOR_INFO");
            SensorTracker.trackMediaRead(contentId, mediaInfo);
        }

        startPollingLoading();
    }

    /**
     * 构建展示连接
     */
    protected String buildUrl(String detailPage, String latestUrl) {
        // Picks the base URL and the presenter's source type by page type. An empty type or
        // "article", "kaike" or "report" use "post"; only the named types add "?type=post".
        // Example: "article" with an empty latestUrl gives ARTICLE_H5_URL + "?type=post&id=42".
        // "class" uses CLASS_H5_URL with an empty source type, and other types use latestUrl
        // unchanged and leave the source type as it was.
        String typeflag = null;
        String url = latestUrl;
        if (TextUtils.isEmpty(detailPage)) {
            typeflag = "post";
            setSourceType(typeflag);
            url = TextUtils.isEmpty(latestUrl) ? ApiUrls.ARTICLE_H5_URL : latestUrl;
        } else {
            switch (detailPage) {
                case "class":
                    typeflag = "";
                    setSourceType(typeflag);
                    url = TextUtils.isEmpty(latestUrl) ? ApiUrls.CLASS_H5_URL : latestUrl;
                    break;
                case "article":
                case "kaike":
                case "report":
                    typeflag = "post";
                    setSourceType(typeflag);
                    url = TextUtils.isEmpty(latestUrl) ? ApiUrls.ARTICLE_H5_URL : latestUrl;
                    url += "?type=" + typeflag;
                    break;
                default:
                    break;
            }
        }
        // Example: "...article.html" becomes "...article.html?id=42", while "...?type=post"
        // becomes "...?type=post&id=42".
        url = url.contains("?") ? (url + "&id=" + contentId) : (url + "?id=" + contentId);
        return url;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // A day/night switch refreshes the status bar and pushes the new mode into the loaded page
        // without reloading it.
        if (event.MessageEventCode == MessageEventCode.DAY_NIGHT_CHANGED) {
            StatusBarUtils.setStatusBar(this, false);
            if (webView != null) {
                WebBridgeMessenger.setDarkMode(webView);
            }
        }
    }

    /**
     * Shows the message carried by the audio service's error broadcast.
     */
    BroadcastReceiver errorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if ("com.ixratia.app.error".equals(intent.getAction())) {
                ToastUtils.showMessage(intent.getStringExtra("audio_service_error_extra"));
            }
        }
    };

    /**
     * Turns download broadcasts into toasts. The status codes are matched as the download payload
     * reports them, and a completed download also marks the audio as cached in the page through
     * updateDownLoadBar. A payload that does not parse is ignored.
     */
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if ("com.ixratia.app:action_download_broad_cast".equals(intent.getAction())) {
                String downloadInfo = intent.getStringExtra("extra_download_info");
                com.aspsine.multithreaddownload.f info = JsonUtils.parseJson(downloadInfo,
                        com.aspsine.multithreaddownload.f.class);
                if (info == null) {
                    return;
                }
                switch (info.getStatus()) {
                    case 105: {
                        ToastUtils.showMessage(R.string.download_toast_complete);
                        updateDownLoadBar(String.valueOf(info.getId()), true);
                    }
                    break;
                    case 106: {
                        ToastUtils.showMessage(R.string.download_toast_pause);
                    }
                    break;
                    case 107: {
                        ToastUtils.showMessage(getString(R.string.download_toast_cancel));
                    }
                    break;
                    case 108: {
                        ToastUtils.showMessage(getString(R.string.download_toast_fail));
                    }
                    break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * True on ticks 0, 3, 6, 9 and so on, which thins the one-second interval to one check every
     * three seconds.
     */
    private static Boolean isEveryThirdTick(Long tick) {
        return tick % 3 == 0;
    }

    /**
     * 每3秒检查一次加载状态，超时仍在加载时回退到兜底页面
     */
    protected void startPollingLoading() {
        // Any earlier poll is cancelled first, so a reload never leaves two timers running.
        cancelLoadingPoll();
        // The interval emits raw ticks 0, 1, 2 and so on; after the filter, take(MAX_POLL_COUNT +
        // 1) lets through ticks 0, 3, ..., 30. The chain ends when the activity is destroyed and
        // delivers on the main thread.
        pollSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .filter(tick -> isEveryThirdTick(tick))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .take(MAX_POLL_COUNT + 1)
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable error) {

                    }

                    @Override
                    public void onNext(Long tick) {
                        // Stops as soon as the frame is no longer loading, for example after
                        // loadingFinish or an error state.
                        if (loadFrameLayout != null && !loadFrameLayout.isLoading()) {
                            unsubscribe();
                            return;
                        }
                        // The comparison is on the raw tick, not on the number of checks. Ticks 0,
                        // 3, 6 and 9 only check, and tick 12, about twelve seconds after the
                        // start, is the first that triggers the fallback if the frame is still
                        // loading. reloadFallback then cancels this subscription unless the
                        // activity is finishing, and a null frame never triggers it.
                        if (tick >= MAX_POLL_COUNT) {
                            if (loadFrameLayout == null || !loadFrameLayout.isLoading()) {
                                return;
                            }
                            reloadFallback();
                            if (TextUtils.isEmpty(webView.getUrl())) {

                            }
                        }
                    }

                });
    }

    /**
     * Can be called repeatedly; when the subscription is already null, nothing happens.
     */
    private void cancelLoadingPoll() {
        if (pollSubscription != null) {
            pollSubscription.unsubscribe();
            pollSubscription = null;
        }
    }

    /**
     * Runs after a poll timeout, a JS error or a failure in the cached H5 directory, and does
     * nothing while finishing. Topic pages only stop the poll, since they have no local fallback.
     * Pages that WebAppJobService.isArticle accepts load the packaged asset page; others rebuild
     * the URL with no latest URI, so buildUrl's defaults apply. No new poll is started.
     */
    protected void reloadFallback() {
        if (isFinishing()) {
            return;
        }
        cancelLoadingPoll();
        if (JS_MONOGRAPHIC.equals(detailPage)) {
            /* 专题页没有本地兜底页面 */
        } else if (WebAppJobService.isArticle(detailPage)) {
            String url = getArticleUrl() + DarkModeUtils.getDarkModeParam(getArticleUrl());
            JSHookAop.loadUrl(webView, url);
            webView.loadUrl(url);

        } else {
            String url = buildUrl(detailPage, "");
            String loadUrl = url + DarkModeUtils.getDarkModeParam(url);
            JSHookAop.loadUrl(webView, loadUrl);
            webView.loadUrl(loadUrl);
        }
    }

    /**
     * Packaged article page under the app assets, addressed by id, e.g. article.html?id=42.
     */
    protected String getArticleUrl() {
        return "file:///android_asset/h5/article.html?id=" + contentId;
    }

    /**
     * Requires newsDetailPresenter to be set; initData2 sets it before the first buildUrl call.
     */
    protected void setSourceType(String typeflag) {
        newsDetailPresenter.type = typeflag;
    }

    /**
     * Hook that receives the bridge messenger after all handlers are added and before the
     * messenger is bound to the WebView; it is empty here.
     */
    protected void onConfigureBridge(WebBridgeMessenger build) {
    }

    @Override
    protected void onDestroy() {
        // Teardown unregisters each receiver with the manager it was registered with and detaches
        // the WebView from its parent before destroying it. It closes the reading-time event with
        // "topic" for topic pages and with the raw page type otherwise.
        DarkModeUtils.endActivityDarkMode(this);
        newsDetailPresenter.detachView();
        scoreTaskPresenter.detachView();
        if (errorReceiver != null) {
            unregisterReceiver(errorReceiver);
            errorReceiver = null;
        }

        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);

        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
        dismissDeleteDialog();
        String page = JS_MONOGRAPHIC.equals(detailPage) ? "topic" : detailPage;
        SensorTracker.trackTimeEndMediaRead(contentId, page);
        if (collectPresenter != null) {
            collectPresenter.detachView();
        }

        super.onDestroy();
    }

    /**
     * Dismisses the download confirmation dialog if one was created.
     */
    private void dismissDeleteDialog() {
        if (msgDialog != null) {
            msgDialog.dismiss();
        }
    }

    //分享相关
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only article pages get the toolbar share item; without a page type the menu is left to
        // the superclass.
        if (TextUtils.isEmpty(detailPage)) {
            return super.onCreateOptionsMenu(menu);
        }
        if (TYPE_ARTICLE.equals(detailPage)) {
            MenuItem shareMenuItem = menu.add(Menu.NONE, R.id.menu_share, Menu.NONE, "分享");
            shareMenuItem.setIcon(R.drawable.ic_nav_share);
            shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The column item does nothing without a column id and opens only audio columns; the share
        // item opens the chooser with the top flag set. Every branch reports the selection to
        // analytics before returning.
        switch (item.getItemId()) {
            case R.id.menu_column:
                if (TextUtils.isEmpty(columnId)) {
                    SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                    return true;
                }
                if (TYPE_AUDIO.equals(columnType)) {
                    AudioHomeActivity.start(this, columnId, null);
                }
                SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                return true;
            case R.id.menu_share:
                share(-1, true);
                SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                return true;
        }
        boolean result = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return result;
    }

    public void doFavoriteSensor(boolean isFavorite) {
        // Only topic pages record favourite events.
        if (JS_MONOGRAPHIC.equals(detailPage)) {
            SensorTracker.trackFavourite(detailPage, contentId, isFavorite);
        }
    }

    protected void share(int channel, boolean isTop) {
        // Channel -1 opens the share chooser; any other channel shares straight to that channel.
        // Nothing happens when no entity can be built.
        ShareEntity entity = buildShareEntity(channel, isTop);
        if (entity != null) {
            if (channel == -1) {
                ShareHandlerActivity.start(this, entity);
            } else {
                ShareHandlerActivity.directShare(this, entity, channel);
            }
        }
    }

    private ShareEntity buildShareEntity(int channel, boolean isTop) {
        // Builds from the last shareJson, which must hold both a "default" and a "youdao" object.
        // If either is missing, optJSONObject returns null, and the NullPointerException that
        // follows is caught, so null is returned. The share dot is recorded before these checks,
        // even when nothing ends up shared.
        trackDotDetail("share");
        if (TextUtils.isEmpty(shareJson)) {
            return null;
        }
        try {
            JSONObject share = new JSONObject(shareJson);
            JSONObject defaultShare = share.optJSONObject("default");
            JSONObject youDao = share.optJSONObject("youdao");
            String imgUrl = defaultShare.optString("cover");
            String title = defaultShare.optString("title");
            String description = defaultShare.optString("description");
            String url = defaultShare.optString("url");
            String rawTitle = youDao.optString("title");
            String content = youDao.optString("url");

            // The source value is 40 for the chooser and 41 for a direct channel; topic pages
            // replace it with 17.
            int from = channel == -1 ? 40 : 41;
            if (!TextUtils.isEmpty(detailPage)) {
                switch (detailPage) {
                    case JS_MONOGRAPHIC:
                        from = 17;
                        break;
                }
            }

            return new ShareEntity.ShareBuilder().from(from)
                    .id(contentId)
                    .content(content)
                    .imgUrl(imgUrl)
                    .title(title)
                    .isTop(isTop)
                    .rawTitle(rawTitle)
                    .description(description)
                    .url(url).build();

        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Two independent checks run on the share result for request code 10001. Status 1 on channel 1
     * or 2, on pages WebAppJobService.onlyArticle accepts, starts the share score task. Channel 11
     * with status 3 flips day/night mode after 300 ms.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 10001
                && WebAppJobService.onlyArticle(detailPage)
                && data != null
                && data.getIntExtra("extra_status", -1) == 1
                && (data.getIntExtra("extra_channel", -1) == 1
                || data.getIntExtra("extra_channel", -1) == 2)) {
            scoreTaskPresenter.taskStart(ScoreTaskPresenter.TaskType.share, contentId);
        }
        if (resultCode == RESULT_OK && requestCode == 10001 && data != null) {
            int channel = data.getIntExtra("extra_channel", -1);
            int status = data.getIntExtra("extra_status", -1);
            if (channel == 11 && status == 3) {
                // 延迟切换日间／夜间模式
                new Handler().postDelayed(() -> toggleDarkMode(), 300);
            }
        }
    }


    /**
     * Flips app dark mode relative to its current setting.
     */
    private static void toggleDarkMode() {
        DarkModeUtils.setDarkMode(!DarkModeUtils.isAppDarkMode());
    }

    //收藏相关
    @Override
    public void showLikeOrNot(boolean isLiked, boolean support, boolean oppose) {
        // Stores the liked state from the presenter; the icons are redrawn only on topic pages.
        this.isCollected = isLiked;
        if (JS_MONOGRAPHIC.equals(detailPage)) {
            updateCollectIcons();
        }
    }

    private void updateCollectIcons() {
        // The share icon is reset each time and the collect icon follows isCollected; icons
        // missing from the layout are skipped.
        if (iv_share != null) {
            iv_share.setImageResource(R.drawable
                    .ic_nav_share_new);
        }
        if (iv_collect != null) {
            iv_collect.setImageResource(isCollected ? R.drawable
                    .ic_nav_collection_yellow : R.drawable
                    .ic_nav_collection);
        }
    }

    @Override
    public void onCollectError(String entityId, int actionType, int entityType) {
        // Acts only when a collect presenter exists, which means on topic pages; the flag is
        // recomputed from entityType through ResourceUtils.hasBoolean.
        if (collectPresenter != null) {
            isCollected = !ResourceUtils.hasBoolean(entityType);
            if (JS_MONOGRAPHIC.equals(detailPage)) {
                updateCollectIcons();
            }
        }
    }

    @Override
    public void onCollectSuccess(String entityId, int actionType, int entityType) {
        // Shows the success popup only on topic pages when entityType is 1 and the popup view
        // exists in the layout; the entity is passed along with type 5000.
        if (JS_MONOGRAPHIC.equals(detailPage) && entityType == 1) {
            if (cl_collect_success_pop_view != null) {
                List<EntityBean> list = new ArrayList<>();
                list.add(new EntityBean(entityId, 5000));
                collectSuccessHelper.showCollectSuccessPopView(this, list);
            }
        }
    }

    /**
     * Sets the same share and collect icons as updateCollectIcons.
     */
    private void refreshCollectIcons() {
        if (iv_share != null) {
            iv_share.setImageResource(R.drawable
                    .ic_nav_share_new);
        }
        if (iv_collect != null) {
            iv_collect.setImageResource(isCollected ? R.drawable
                    .ic_nav_collection_yellow : R.drawable
                    .ic_nav_collection);
        }
    }

    @Override
    public void onClick(int channel) {
        // Reports share clicks for channels 1 and 2; other channels are not tracked.
        if (channel == 1) {
            SensorTracker.trackClick("click_article_moremenufriend", detailPage, contentId);
        } else if (channel == 2) {
            SensorTracker.trackClick("click_article_moremenumoments", detailPage, contentId);
        }
    }

    /**
     * Exposed to page scripts as injectedObject; on older devices the selection-copy script calls
     * toast with the selected text.
     */
    @SafeWebInterface
    protected class JsInterface {
        @JavascriptInterface
        public void toast(String text) {
            // WebView runs JavaScript interface methods on a background thread, so the copy and
            // its toast are posted to the UI thread.
            runOnUiThread(() -> copyText(text));
        }

        private void copyText(String text) {
            copyToClipboard(text);
        }
    }

    /**
     * js交互回调
     */
    private void registerJsHandlers(BridgeWebView webView) {
        // Adds the plain JavaScript interface and every named bridge handler, lets
        // onConfigureBridge add more, then binds the messenger to the WebView. A null WebView
        // registers nothing.
        if (webView == null) {
            return;
        }
        webView.addJavascriptInterface(new JsInterface(), "injectedObject");
        WebBridgeMessenger build = WebBridgeMessenger.instance()
                .init()
                .addHandler(JS_SET_NAV_BAR_TITLE, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        // The title is remembered for every page but shown in the action bar only
                        // on non-topic pages, where the toolbar title view is filled by
                        // loadingFinish instead.
                        navTitle = data;
                        if (JS_MONOGRAPHIC.equals(detailPage)) {
                            return;
                        }
                        setTitle(data);
                    }
                })
                .addHandler(JS_LOGIN_STATE_EXPIRED, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        // Logs the user out and asks them to sign in again.
                        showLoginStateExpiredDialog();
                    }
                })
                .addHandler(JS_ARTICLE_VISUAL_HEIGHT, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        try {
                            // Restores the saved offset once the page reports its height in dp,
                            // converted to pixels. Example: data "1500" becomes the height in
                            // pixels; a saved offset of 900 that fits within it scrolls there,
                            // while 0 or an offset past the height leaves the page where it is. A
                            // bad number is logged and ignored.
                            articleVisualHeight = ResourceUtils.dp(Integer.parseInt(data));
                            int position = SharedPrefs.get().get(READ_KEY_PREFIX + contentId, 0);
                            if (position > 0 && articleVisualHeight >= position) {
                                WebDetailActivity.this.webView.krScrollTo(0, position);
                            }
                        } catch (Exception e) {
                            com.ixratia.app.widget.Logger.e(e.toString());
                        }
                    }
                })
                .addHandler(JS_SET_TITLE, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        navTitle = data;
                    }
                })
                .addHandler(JS_SHOW_HUD, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        // showHUD and dismissHUD share one progress dialog, created on first use.
                        showLoadingDialog(true);
                    }
                }).addHandler(JS_DISMISS_HUD, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        showLoadingDialog(false);
                    }
                }).addHandler(JS_LOADING_FINISH, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        // Only data containing the key isArticleTopic turns on the topic header:
                        // from then on the scroll offset is recorded, the topic title is set, and
                        // the collect and share icons appear with this activity handling their
                        // clicks. Every call, topic or not, ends loading and stops the poll.
                        if (StringUtils.notEmpty(data) && data.contains("isArticleTopic")) {
                            articleTopicLoaded = true;
                            WebDetailActivity.this.webView.addOnScrollChangedCallback(scrollChangedCallback);
                            isTopicArticle = JsonUtils.parseBoolValue(data, "isArticleTopic");

                            if (toolbarTitle != null) {
                                toolbarTitle.setText(JsonUtils.parseStrValue(data, "topicTitle"));
                            }
                            if (iv_collect != null) {
                                iv_collect.setVisibility(View.VISIBLE);
                                iv_collect.setOnClickListener(WebDetailActivity.this);
                            }
                            if (iv_share != null) {
                                iv_share.setVisibility(View.VISIBLE);
                                iv_share.setOnClickListener(WebDetailActivity.this);
                            }
                        }
                        onLoadingFinished();
                        cancelLoadingPoll();
                    }
                }).addHandler(JS_LOADING_FINISH_CHECK, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        if (loadFrameLayout != null) {
                            // Answers the page with "true" or "false"; no answer is sent when the
                            // frame is missing.
                            function.onCallBack(String.valueOf(loadFrameLayout.isLoading()));
                        }
                    }
                }).addHandler(JS_LOADING_FAIL, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        // Topic pages show the page-provided message as the error text; every page
                        // type then switches the frame to state 1 and stops polling.
                        if (JS_MONOGRAPHIC.equals(detailPage)) {
                            if (loadFrameLayout != null) {
                                loadFrameLayout.setErrorView(data, R.drawable.img_list_default);
                            }
                        }
                        if (loadFrameLayout != null) {
                            loadFrameLayout.bindWebView(1);
                        }
                        cancelLoadingPoll();
                    }
                }).addHandler(JS_FOCUS_STATE, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        try {
                            // Malformed JSON throws before the follow dot, so no dot is recorded
                            // for it.
                            JSONObject json = new JSONObject(data);
                            boolean bool = json.optBoolean("bool");
                            String id = json.optString("id");
                            String contentType = json.optString("content_type");
                            trackDotDetail("follow");
                        } catch (Exception e) {
                            com.ixratia.app.widget.Logger.e(e.toString());
                        }
                    }
                }).addHandler(JS_WEBVIEW, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        // Live URLs go through the router as a webview route; every other URL
                        // opens a plain WebActivity.
                        if (ApiUrls.isLiveUrl(data)) {
                            String url = "webview?url=" + data;
                            UriRouter.router(WebDetailActivity.this, url);
                        } else {
                            WebActivity.start(WebDetailActivity.this, data);
                        }
                    }
                }).addHandler(JS_IMAGE_CLICK, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        try {
                            // Opens the image viewer at the tapped index over the page's image
                            // list; malformed data is logged and nothing opens.
                            JSONObject jsonObject = new JSONObject(data);
                            int index = jsonObject.optInt("index");
                            ArrayList<String> urls = JsonUtils.parseArray(jsonObject.optString
                                    ("images"));
                            startActivity(ImageShowActivity.newInstance(WebDetailActivity.this, urls, index));
                            SensorTracker.trackClick("click_article_image");
                        } catch (Exception e) {
                            com.ixratia.app.widget.Logger.e(e.toString());
                        }
                    }
                }).addHandler(JS_FAVORITE_STATE, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        try {
                            // Topic pages redraw the collect icon; other pages only store the
                            // flag.
                            isCollected = Boolean.parseBoolean(data);
                            if (JS_MONOGRAPHIC.equals(detailPage)) {
                                updateCollectIcons();
                            }
                        } catch (Exception e) {
                            com.ixratia.app.widget.Logger.e(e.toString());
                        }
                    }
                })
                // 阅读记录模块
                .addHandler(JS_PUT_RELATED_POST_READ, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        // Stores the id passed by the page in the read store, the same store that
                        // isRelatedPostRead queries.
                        ReadRecordUtils.readRecordStore.saveOrUpdate(data);
                    }
                }).addHandler(JS_SHARE_INFO, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        // Kept for later share actions and passed to the onShareInfoChanged hook.
                        shareJson = data;
                        onShareInfoChanged(data);
                    }
                }).addHandler(JS_AUTHOR_INFO, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        try {
                            // Stores the author id used by the toolbar single tap and shows the
                            // avatar only when one is given. The author name becomes the toolbar
                            // title, which appears as the user scrolls.
                            JSONObject jb = new JSONObject(data);
                            String name = jb.optString("name");
                            String avatar = jb.optString("avatar");
                            authorId = jb.optString("id");
                            authorName = name;
                            if (mAuthorImageView != null) {
                                if (!TextUtils.isEmpty(avatar)) {
                                    mAuthorImageView.setVisibility(View.VISIBLE);
                                    ImageLoader.instance().disImageCircle(WebDetailActivity.this, avatar, mAuthorImageView);
                                } else {
                                    mAuthorImageView.setVisibility(View.GONE);
                                }
                            }
                            if (toolbarTitle != null) {
                                toolbarTitle.setText(name);
                            }
                        } catch (Exception e) {
                            com.ixratia.app.widget.Logger.e(e.toString());
                        }
                    }
                }).addHandler(JS_COLUMN_ID, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        // columnId feeds the column menu item; an empty id makes that item do
                        // nothing.
                        columnId = data;
                    }
                }).addHandler("columnName", new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        try {
                            // Records the column type and name and redraws the collect icons;
                            // malformed JSON leaves both unchanged.
                            JSONObject jb = new JSONObject(data);
                            columnType = jb.optString("type");
                            columnName = jb.optString("name");
                            updateCollectIcons();
                        } catch (Exception e) {
                            com.ixratia.app.widget.Logger.e(e.toString());
                        }
                    }
                }).addHandler(JS_CHECK_LOGIN_STATE, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        try {
                            // Replies with {"isLogin": ..., "uid": ...}. An empty user id becomes
                            // 0, while a non-numeric id throws; the error is logged and no reply
                            // is sent.
                            JSONObject jb = new JSONObject();
                            boolean isLogin = UserManager.getInstance().isLogin();
                            jb.put("isLogin", isLogin);
                            String uid = UserManager.getInstance().getUserId();
                            jb.put("uid", TextUtils.isEmpty(uid) ? 0 : Integer.parseInt(uid));

                            if (function != null) {
                                function.onCallBack(jb.toString());
                            }
                        } catch (Exception e) {
                            com.ixratia.app.widget.Logger.e(e.toString());
                        }
                    }
                }).addHandler(JS_LOGIN, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        UserManager.getInstance().goLogin(WebDetailActivity.this);
                    }
                }).addHandler(JS_SHARE_TO_WECHAT, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        // Shares directly to channel 1, and the next handler to channel 2, without
                        // the top flag; the source value becomes 41, or 17 on topic pages.
                        share(1, false);
                    }
                }).addHandler(JS_SHARE_TO_WECHAT_TIMELINE, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        share(2, false);
                    }
                }).addHandler(JS_IS_RELATED_POST_READ, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        // Replies "true" or "false" from the read store.
                        if (function != null) {
                            function.onCallBack(String.valueOf(ReadRecordUtils.readRecordStore.isRead(data)));
                        }
                    }
                }).addHandler(TYPE_USER, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        // This and the following navigation handlers open another screen for the
                        // id the page passes. Most tag it with a source from getSensorSourceType.
                        UserHomeActivity.start(WebDetailActivity.this, data);
                        SensorTracker.trackClick("click_article_writer");
                    }
                }).addHandler(TYPE_ARTICLE, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        ArticleDetailActivity.start(WebDetailActivity.this, data, MediaEventBuilder.onlySource
                                (getSensorSourceType()));
                        SensorTracker.clickArticleRelatedArticle(data);
                    }
                }).addHandler(TYPE_NEWSFLASH, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        MediaEventBuilder media = MediaEventBuilder.create("video",
                                getSensorSourceType(), null);
                        NewsFlashDetailActivity.start(WebDetailActivity.this, data, media);
                    }
                }).addHandler(TYPE_VIDEO, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        VideoDetailActivity.start(WebDetailActivity.this, data,
                                MediaEventBuilder.onlySource(getSensorSourceType()).setMedia_event_value("专题"));
                    }
                }).addHandler(TYPE_V_VIDEO, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        MediaEventBuilder media = MediaEventBuilder.create("video_portrait",
                                getSensorSourceType(), null);
                        VideoDetailActivity.start(WebDetailActivity.this, data, media, true);
                    }
                }).addHandler(TYPE_PHOTO, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            ArrayList<String> urls = JsonUtils.parseArray(jsonObject.optString
                                    ("urls"));
                            startActivity(ImageShowActivity.newInstance(WebDetailActivity.this, urls, 0));
                        } catch (Exception e) {
                            com.ixratia.app.widget.Logger.e(e.toString());
                        }
                    }
                }).addHandler(TYPE_TOPIC, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        MediaEventBuilder builder = MediaEventBuilder.create("discussion",
                                getSensorSourceType(), null);
                        // Carries the event value over from the launch sensor info when that came
                        // from a topic or an album.
                        MediaEventBuilder build = attachSensorInfo(builder);
                        DiscussDetailActivity.start(WebDetailActivity.this, data, 30, build);
                    }
                }).addHandler(TYPE_COLUMN, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // The column type and id replace those set by the columnId and
                            // columnName handlers. Only audio columns open a screen, but the click
                            // is tracked for every column.
                            String type = jsonObject.optString("type");
                            String id = jsonObject.optString("id");
                            columnType = type;
                            columnId = id;

                            if (TYPE_AUDIO.equals(columnType)) {
                                // 音频专栏
                                AudioHomeActivity.start(WebDetailActivity.this, columnId, MediaEventBuilder
                                        .onlySource(getSensorSourceType()));
                            }
                            SensorTracker.trackClick("click_article_column");
                        } catch (Exception e) {
                            com.ixratia.app.widget.Logger.e(e.toString());
                        }
                    }

                }).addHandler(TYPE_PAY_COLUMN, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        try {
                            // payColumn and goToPayColumn open the same column screen with the
                            // same arguments.
                            KaiKeColumnActivity.start(WebDetailActivity.this, data, "webView");
                        } catch (Exception e) {
                            com.ixratia.app.widget.Logger.e(e.toString());
                        }
                    }
                }).addHandler(JS_GO_TO_PAY_COLUMN, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        try {
                            KaiKeColumnActivity.start(WebDetailActivity.this, data, "webView");
                        } catch (Exception e) {
                            com.ixratia.app.widget.Logger.e(e.toString());
                        }
                    }
                }).addHandler(JS_MONOGRAPHIC, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        // Opens a new instance of this activity for the topic id the page passes.
                        WebDetailActivity.start(WebDetailActivity.this, JS_MONOGRAPHIC, data, MediaEventBuilder.onlySource
                                (TYPE_ARTICLE));
                        SensorTracker.clickArticleTopic(data);
                    }
                }).addHandler(JS_PAY_ARTICLE, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        KaiKeDetailActivity.start(WebDetailActivity.this, data, MediaEventBuilder.create(null,
                                "article", null));
                    }
                }).addHandler(JS_VOTE, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        MediaEventBuilder builder = MediaEventBuilder.create("vote",
                                "related_article", null);
                        MediaEventBuilder build = attachSensorInfo(builder);
                        DiscussDetailActivity.start(WebDetailActivity.this, data, 40, build);
                    }
                }).addHandler(TYPE_AUDIO, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        try {
                            // A non-numeric id is logged and ignored; a valid id toggles playback
                            // and opens the audio detail screen.
                            long id = Long.parseLong(data);
                            playAudio(id, true);
                            SensorTracker.clickArticleAudio("click_audio_title", String.valueOf(id));
                        } catch (Exception e) {
                            com.ixratia.app.widget.Logger.e(e.toString());
                        }
                    }
                }).addHandler(JS_FETCH_AUDIO_INFO, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String id = jsonObject.optString("id");
                            com.ixratia.app.widget.Logger.d("音频id: " + id);
                            // 先刷新播放状态，再请求音频信息
                            refreshAudioState();
                            newsDetailPresenter.getAudioDetail(id, function);
                        } catch (Exception e) {
                            com.ixratia.app.widget.Logger.e(e.toString());
                        }
                    }
                }).addHandler(JS_DID_CLICK_PLAY_BUTTON, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // A missing id gives 0. Playback is toggled without opening the audio
                            // screen, then the page is told the new play state.
                            int id = jsonObject.optInt("id");
                            playAudio(id, false);
                            updatePlayState(String.valueOf(id));
                            SensorTracker.clickArticleAudio("click_audio_play", String.valueOf(id));
                        } catch (Exception e) {
                            com.ixratia.app.widget.Logger.e(e.toString());
                        }
                    }
                }).addHandler(JS_DID_CLICK_DOWNLOAD_BUTTON, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String id = jsonObject.optString("id");
                            // downloadAudio only proceeds when the audio is already in the
                            // presenter's audio map.
                            downloadAudio(id);
                            SensorTracker.clickArticleAudio("click_audio_download", id);
                        } catch (Exception e) {
                            com.ixratia.app.widget.Logger.e(e.toString());
                        }
                    }
                }).addHandler(JS_OPEN_SECOND_COMMENT_DETAIL, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String commentId = jsonObject.optString("parentCommentId");
                            CommentDetailFragment.start(WebDetailActivity.this, commentId);
                        } catch (Exception e) {
                            com.ixratia.app.widget.Logger.e(e.toString());
                        }
                    }
                }).addHandler(JS_DID_PLAY_VIDEO, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        // Pauses native audio when the page starts a video.
                        KrAudioPlayer.pause();
                    }
                }).addHandler(JS_LIKE_STATE, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // bool 1 means liked and records a like event; any other value only
                            // records a dislike dot.
                            int bool = jsonObject.optInt("bool");
                            boolean like = bool == 1;
                            if (like) {
                                SensorTracker.trackMediaLike(MediaEventBuilder.ofBean().setMedia_content_id
                                        (contentId).setMedia_content_type("article"));
                            }
                            trackDotDetail(like ? "like" : "dislike");

                        } catch (Exception e) {
                            com.ixratia.app.widget.Logger.e(e.toString());
                        }
                    }
                }).addHandler(JS_READ_PERCENTAGE, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        // Starts the read score task only on pages WebAppJobService.onlyArticle
                        // accepts.
                        if (WebAppJobService.onlyArticle(detailPage)) {
                            scoreTaskPresenter.taskStart(ScoreTaskPresenter.TaskType.read, contentId);
                        }
                    }
                }).addHandler(JS_SWIPE_BACK_ENABLED, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        // Only the exact strings "true" and "false" change swipe-back; any other
                        // value is ignored.
                        if ("true".equals(data)) {
                            setSwipeBackEnabled(true);
                        } else if ("false".equals(data)) {
                            setSwipeBackEnabled(false);
                        }
                    }
                }).addHandler(JS_APP_TRACK, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        SensorTracker.appTrack(data);
                    }
                }).addHandler("react", new BridgeHandler() {
                    @Override
                    public void handler(String msg, CallBackFunction function) {
                        // A generic message. Its route is offered to the router first, tagged with
                        // the topic source on topic pages, and handling stops if the router takes
                        // it. Otherwise its action decides: setHeader toggles the toolbar, share
                        // opens the chooser, back closes the screen. Unknown or empty actions are
                        // ignored.
                        String route = BridgeMessageParser.route(msg);
                        MediaEventBuilder builder = null;
                        if (JS_MONOGRAPHIC.equals(detailPage)) {
                            builder = MediaEventBuilder.onlySource(TYPE_TOPIC);
                        }
                        if (UriRouter.router(WebDetailActivity.this, route, builder)) {
                            // 拦截了url
                            return;
                        }
                        String action = BridgeMessageParser.action(msg);
                        if (StringUtils.isEmpty(action)) {
                            return;
                        }
                        switch (action) {
                            // 显示/隐藏导航条
                            case "setHeader":
                                boolean visibility = BridgeMessageParser.paramJSON(msg).optBoolean
                                        ("visibility");
                                if (toolbar != null) {
                                    toolbar.setVisibility(visibility ? View.VISIBLE : View.GONE);
                                }
                                break;
                            // 分享
                            case "share":
                                JSONObject paramJson = BridgeMessageParser.paramJSON(msg);
                                JSONArray channels = paramJson.optJSONArray("channels");
                                JSONObject shareInfo = paramJson.optJSONObject("shareInfo");
                                // Without shareInfo the stored share JSON is used. With it, the
                                // stored JSON is replaced first, so later shares from the menu
                                // also use the new data.
                                if (shareInfo == null) {
                                    share(-1, true);
                                } else {
                                    shareJson = shareInfo.toString();
                                    ShareEntity entity = buildShareEntity(-1, true);
                                    ArrayList<String> list = null;
                                    if (channels != null) {
                                        list = JsonUtils.parseJson(channels
                                                .toString(), new TypeToken<ArrayList<String>>() {
                                        }.getType());
                                    }
                                    if (entity != null) {
                                        // The report id is copied from the entity id and the
                                        // report type is set before the chooser opens with the
                                        // page's channel list.
                                        entity.setReportId(entity.getId());
                                        entity.setReportType(5000);
                                        ShareHandlerActivity.start(WebDetailActivity.this, entity, list);
                                    }
                                }
                                break;
                            case "back":
                                finish();
                                break;
                        }

                    }
                });

        // The hook can add handlers before build binds them to the WebView.
        onConfigureBridge(build);
        build.build(webView);
    }


    private MediaEventBuilder attachSensorInfo(MediaEventBuilder builder) {
        // Copies only the event value, and only when the launch sensor info is for a topic or an
        // album; the same builder is returned in every case.
        MediaEventBuilder sensorInfo = (MediaEventBuilder) getIntent().getSerializableExtra("SENSOR_INFO");
        if (sensorInfo != null && (TYPE_TOPIC.equals(sensorInfo.mediaContentType)
                || "album".equals(sensorInfo.mediaContentType))) {
            // 专题评论来源处理
            builder.mediaEventValue = sensorInfo.mediaEventValue;
        }
        return builder;
    }

    /**
     * 分享信息变化时回调，供子类复写
     */
    protected void onShareInfoChanged(String data) {

    }

    /**
     * 浮动位置
     */
    protected void getFloatLocation() {
    }

    protected void playAudio(long articleId, boolean isTrack) {
        // The presenter toggles playback in both cases; isTrack set to true also opens the audio
        // detail screen.
        newsDetailPresenter.playOrPauseAudio(articleId, isTrack);
        // 需要时打开音频详情页
        if (isTrack) {
            AudioDetailActivity.start(WebDetailActivity.this, 3, articleId, null);
        }
    }

    /**
     * 加载完成
     */
    protected void onLoadingFinished() {
        // Returns early when the frame already reports content. Otherwise it switches the frame to
        // state 3 and adds the 4dp toolbar shadow once, hidden until updateToolbarAlpha reaches 1.
        if (loadFrameLayout != null && loadFrameLayout.isContent()) {
            return;
        }
        if (loadFrameLayout != null) {
            loadFrameLayout.bindWebView(3);
        }
        if (shadowView == null) {
            shadowView = ResourceUtils.inflate(this, R.layout.c_layout_toolbar_shadow);
            if (loadFrameLayout != null) {
                loadFrameLayout.addView(shadowView, -1, ResourceUtils.dp(4));
            }
            shadowView.setVisibility(View.GONE);
        }
        TimeTracker.getInstance().track("onLoadingFinished");
    }

    @Override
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

    @Override
    public void showComment(Object commentBean) {

    }

    /**
     * Hook that returns false in this class.
     */
    protected boolean shouldHandleActionMode(ActionMode mode) {
        return false;
    }

    /**
     * Text-selection action mode being shown, kept so that copyToClipboard can close it.
     */
    protected ActionMode actionMode = null;

    @Override
    public void onActionModeStarted(ActionMode mode) {
        // Replaces the system selection menu with the article menu. Android N and later inflate
        // with the activity inflater; older versions try the mode's inflater and fall back to the
        // activity one if that throws.
        actionMode = mode;
        Menu menu = mode.getMenu();
        menu.clear();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getMenuInflater().inflate(R.menu.menu_article, menu);
        } else {
            try {
                mode.getMenuInflater().inflate(R.menu.menu_article, menu);
            } catch (Exception e) {
                com.ixratia.app.widget.Logger.e(e.toString());
                menu.clear();
                getMenuInflater().inflate(R.menu.menu_article, menu);
            }
        }

        super.onActionModeStarted(mode);
    }

    public void onArticleMenuItemClicked(MenuItem item) {
        // KitKat and later read the selection with evaluateJavascript and copy the returned value.
        // Older versions load a javascript: URL that hands the selection to injectedObject.toast,
        // which copies it on the UI thread.
        if (AppInfoUtils.isKitkat()) {
            webView.evaluateJavascript("(function() {var txt;if (window.getSelection) {txt = window.getSelection().toString();} else if (window.document.getSelection) {txt = window.document.getSelection().toString();} else if (window.document.selection) {txt = window.document.selection.createRange().text;}return txt;})()",
                    new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    copyToClipboard(value);
                }
            });
        } else {
            JSHookAop.loadUrl(webView,
                    "javascript:(function getCrossedContent(){var e;window.getSelection ? e = window.getSelection() : document.selection && (e = document.selection.createRange());window.injectedObject.toast(e.toString());})()");
            webView.loadUrl("javascript:(function getCrossedContent(){var e;window.getSelection ? e = window.getSelection() : document.selection && (e = document.selection.createRange());window.injectedObject.toast(e.toString());})()");
        }
    }

    @Override
    public void onClick(View v) {
        // A fast repeat click is reported to analytics but otherwise ignored.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.iv_share:
                // Share builds an entity for the content id with source 17 and sets report and
                // entity types to 5000.
                ShareEntity shareEntity = ShareUtils.getShareEntity(contentId, 17);
                shareEntity.setReportId(contentId);
                shareEntity.setReportType(5000);
                shareEntity.setEntityType(5000);
                ShareHandlerActivity.start(this, shareEntity);
                break;
            case R.id.iv_collect:
                // The icon flips before the request completes, and the presenter callbacks may
                // correct it; analytics record the new state.
                isCollected = !isCollected;
                updateCollectIcons();
                if (collectPresenter != null) {
                    if (isCollected) {
                        collectPresenter.collect();
                    } else {
                        collectPresenter.uncollect();
                    }
                }
                doFavoriteSensor(isCollected);
                trackDotDetail(isCollected ? "like" : "dislike");
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Copies the text, confirms with a toast and closes any open selection mode.
     */
    protected void copyToClipboard(String value) {
        ClickUtils.copyToClipBoard(this, value);
        ToastUtils.showMessage("已复制");
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
    }

    /**
     * 处理特定URL，特定业务处理复写
     */
    protected boolean handleCustomUrl(WebView view, String url) {
        // This class handles no custom URL, so every link falls through to the routing in
        // shouldOverrideUrlLoading.
        return false;
    }

    /**
     * Id of the audio the page was last told is playing, or null when nothing plays.
     */
    private String playingAudioId;

    @Override
    public void updatePlayState(String currAudioId) {
        // Example: with playingAudioId "7" and the player on "9" and playing, "7" is sent as
        // stopped and "9" as playing, and "9" is stored. For the same id, its current state is
        // sent again. An empty or "-1" id only sends a stop for the stored id, and only while the
        // player is idle. If the player is idle at the end, the stored id is cleared.
        boolean isPlaying = KrAudioPlayer.isPlaying();
        if (TextUtils.isEmpty(currAudioId) || "-1".equals(currAudioId)) {
            if (!isPlaying) {
                WebBridgeMessenger.updatePlayState(webView, playingAudioId, false);
            }
            return;
        }
        if (currAudioId.equals(playingAudioId)) {
            // 刷新当前
            WebBridgeMessenger.updatePlayState(webView, currAudioId, isPlaying);
        } else {
            // 重置上一个
            WebBridgeMessenger.updatePlayState(webView, playingAudioId, false);
            // 刷新新的
            playingAudioId = currAudioId;
            WebBridgeMessenger.updatePlayState(webView, playingAudioId, isPlaying);
        }
        if (!isPlaying) {
            playingAudioId = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Play state is refreshed on every resume, so the page shows playback that changed while
        // this screen was hidden.
        refreshAudioState();
    }

    protected void refreshAudioState() {
        updatePlayState(String.valueOf(KrAudioPlayer.getAudioId()));
    }

    @Override
    public void updateDownLoadBar(String audioId, boolean isCache) {
        // Tells the page whether the given audio is cached.
        WebBridgeMessenger.updateDownLoadBar(webView, audioId, isCache);
    }

    void downloadAudio(String audioId) {
        // Fast repeat taps are ignored. A missing presenter map, a missing entry or an empty URL
        // returns without downloading; ids must be numeric for parseLong.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        final RawAudio rawAudio;
        if (newsDetailPresenter.audioMap == null) {
            rawAudio = null;
        } else {
            rawAudio = newsDetailPresenter.audioMap.get(audioId);
        }
        if (rawAudio == null) {
            return;
        }
        Audio audio = new Audio();
        audio.setId(Long.parseLong(audioId));
        audio.setTitle(rawAudio.getTitle());
        audio.setCover(rawAudio.getCover());
        audio.setArticleId(Long.parseLong(contentId));
        audio.setArticleTitle(rawAudio.getArticleTitle());
        audio.setDuration((int) rawAudio.getDuration());
        String rawAudioUrl = rawAudio.getUrl();
        if (TextUtils.isEmpty(rawAudioUrl)) {
            return;
        }
        audio.setRawUrl(rawAudioUrl);
        // When this first call returns true, a confirmation dialog appears whose action repeats
        // the download with false and then closes the dialog. The dialog is created once and
        // reused.
        if (KrAudioPlayer.downloadAudio(this, true, audio)) {
            if (msgDialog == null) {
                msgDialog = new MsgDialog(this);
            }
            msgDialog.showDeleteDialog(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               KrAudioPlayer.downloadAudio(WebDetailActivity.this, false, audio);
                                               dismissDeleteDialog();
                                               SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                           }
                                       }, getString(R.string.download_dialog_net_state),
                    getString(R.string.download_dialog_action_download), MsgDialog.DEFAULT_STYLE);
        }
    }

    /**
     * 用户相关事件：重新加载页面或显示评论
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(final MessageEvent messageEvent) {
        // A successful login resets the frame to state 0 and reloads the page; a comment refresh
        // goes to showComment, which has an empty body here.
        switch (messageEvent.MessageEventCode) {
            case MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL:
                // 重新加载页面
                if (webView != null) {
                    if (loadFrameLayout != null) {
                        loadFrameLayout.bind(0);
                    }
                    configureSwipeBackLayout();
                }
                break;
            case MessageEventCode.COMMENT_NEED_REFRESH:
                showComment(messageEvent.values);
                break;
            default:
                break;
        }
    }

    public void showLoginStateExpiredDialog() {
        // The user is logged out before the dialog appears, so dismissing it leaves the app logged
        // out.
        UserManager.getInstance().exit();
        KrDialog dialog = new KrDialog.Builder()
                .content("登录态已失效，请重新登录").build();
        dialog.setListener(this::onLoginDialogResult);
        dialog.showDialog(getSupportFragmentManager());
    }

    private void onLoginDialogResult(DialogInterface dialogInterface, int which) {
        // Only the positive button opens login; every result is tracked.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            LoginLauncher.start(this);
        }
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
    }

    protected void trackDotDetail(String action) {
        // Records a detail dot with the page type and content id.
        DotTracker.getInstance().dotDetail(action, getPageType(), contentId);
    }

    private String getPageType() {
        // Returns "1" for every page type, including an empty one.
        if (StringUtils.isEmpty(detailPage)) {
            return "1";
        }
        switch (detailPage) {
            case TYPE_ARTICLE:
            default:
                break;
        }
        return "1";
    }

    private String getSensorSourceType() {
        // Maps the page type to an analytics source: topic pages give "topic", "class" gives
        // "kaikecolumn", and every other type, including an empty one, gives "article".
        if (TYPE_ARTICLE.equals(detailPage)) {
            return "article";
        }
        if (JS_MONOGRAPHIC.equals(detailPage)) {
            return "topic";
        }
        if ("class".equals(detailPage)) {
            return "kaikecolumn";
        }
        return "article";
    }

    /**
     * Shows a full-screen custom view, such as HTML5 video, in the load frame while hiding the
     * WebView, and restores the WebView when the view is hidden.
     */
    protected class FullscreenChromeClient extends WebChromeClient {

        /**
         * Non-null while a custom view is showing.
         */
        private View customView;
        private CustomViewCallback customViewCallback;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);

            // A second request while one view is showing is rejected at once by reporting the new
            // view as hidden.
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
        }

        @Override
        public void onHideCustomView() {
            // The WebView is made visible even when no custom view was recorded.
            webView.setVisibility(View.VISIBLE);
            if (customView == null) {
                return;
            }

            customView.setVisibility(View.GONE);
            if (loadFrameLayout != null) {
                loadFrameLayout.removeView(customView);
            }
            // Tells the WebView the custom view is gone, then clears the reference so another view
            // can be shown.
            customViewCallback.onCustomViewHidden();
            customView = null;
            super.onHideCustomView();
        }
    }

    /**
     * 设置WebView属性，能够执行Javascript脚本
     */
    private void configureWebSettings(ObservableWebView webView) {
        // Hardware layers from KitKat on, software layers before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        WebSettings webSetting = webView.getSettings();
        String defaultUAString = webSetting.getUserAgentString();
        // The app-specific part is prepended to the stock user agent, keeping the default string
        // at the end.
        webSetting.setUserAgentString(ClickUtils.getUA(webView.getContext()) + " " + defaultUAString);
        webSetting.setAllowFileAccess(true);
        webSetting.setSavePassword(false);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(false);
        webSetting.setBlockNetworkImage(false);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setSupportMultipleWindows(false);
        // HTTP cache is off; images on IMAGE_HOST still come from the image loader through
        // shouldInterceptRequest.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // DOM storage is on, while app cache and web database are off.
        webSetting.setDomStorageEnabled(true);
        webSetting.setAppCacheEnabled(false);
        webSetting.setDatabaseEnabled(false);
        webSetting.setJavaScriptEnabled(true);
        //设置webView的尺寸自适应屏幕
        webSetting.setUseWideViewPort(true);
        //设置webView缩放适应屏幕
        webSetting.setLoadWithOverviewMode(true);
        //设置webView是否支持缩放
        webSetting.setSupportZoom(false);
        webSetting.setSaveFormData(true);
        //启用定位
        webSetting.setGeolocationEnabled(true);
        webSetting.setSavePassword(false);
        // 不使用内建的缩放控件
        webSetting.setBuiltInZoomControls(false);
        //滚动条不自动隐藏
        webView.setScrollbarFadingEnabled(false);
        //垂直方向显示滚动条
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mixed-content mode is set from Lollipop on, where the setting exists.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Images load automatically only from KitKat on; older versions start with image
            // loading off.
            webSetting.setLoadsImagesAutomatically(true);
        } else {
            webSetting.setLoadsImagesAutomatically(false);
        }
    }

    /**
     * Attached only after a topic-flagged loadingFinish; it stores the vertical offset in
     * scrollYTemp.
     */
    private OnScrollChangedCallback scrollChangedCallback = new OnScrollChangedCallback() {
        @Override
        public void onScroll(int l, int t, int oldl, int oldt) {
            scrollYTemp = t;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dark mode setup runs before super.onCreate; onDestroy ends it with endActivityDarkMode.
        DarkModeUtils.startActivityDarkMode(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int provideLayoutId() {
        // Layout holding the load frame, toolbar, avatar, collect views and popup bound by the
        // fields above.
        return R.layout.activity_detail_web;
    }

}
