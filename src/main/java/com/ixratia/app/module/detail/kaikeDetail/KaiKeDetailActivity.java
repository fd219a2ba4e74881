/*
 * Shows one paid-column article in a bridged WebView stacked above a native comment list, and
 * reacts to events the page sends by handler name. initData2 sets things up in order: comment
 * fragment, bridge handlers, presenters, content load, broadcast receivers and scroll listener.
 * Page handlers drive the loading frame, the author toolbar, the pay button, audio playback and
 * downloads, tracking and navigation. A three-second polling timer loads a fallback page if the
 * page is still loading after about twelve seconds. The pay dialog opens only after the column
 * model has been stored in the pay button's tag, and playingAudioId keeps the page's play buttons
 * in step with the shared audio player.
 */
package com.ixratia.app.module.detail.kaikeDetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.ixratia.app.R;
import com.ixratia.app.jsbridge.WebBridgeMessenger;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.stats.DotTracker;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.LoadFrameLayout;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.ResultEntity;
import com.ixratia.app.entity.StateSyncInfo;
import com.ixratia.app.login.LoginLauncher;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.comment.CommentView;
import com.ixratia.app.module.comment.CommentFragment;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.detail.article.ArticleDetailActivity;
import com.ixratia.app.module.detail.column.AudioHomeActivity;
import com.ixratia.app.module.detail.dis_vote.DiscussDetailActivity;
import com.ixratia.app.module.detail.kkcolumn.KaiKeColumnActivity;
import com.ixratia.app.module.detail.kkcolumn.KKColumnModel;
import com.ixratia.app.module.detail.news.WebDetailActivity;
import com.ixratia.app.module.tabHome.newsLatest.detail.NewsFlashDetailActivity;
import com.ixratia.app.module.userBusiness.user.UserHomeActivity;
import com.ixratia.app.pay.SubscribePayDialog;
import com.ixratia.app.player.KaiKeAudioDetailActivity;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.player.VideoDetailActivity;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.player.view.KRAudioBarView;
import com.ixratia.app.service.WebAppJobService;
import com.ixratia.app.ui.ImageShowActivity;
import com.ixratia.app.ui.WebActivity;
import com.ixratia.app.ui.dialog.MsgDialog;
import com.ixratia.app.ui.widget.article.NestedScrollWebView;
import com.ixratia.app.ui.widget.article.NestedWebViewRecyclerViewParent;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.PositionUtil;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.UriRouter;
import com.ixratia.app.module.detail.article.ArticleWebViewHelper;
import com.ixratia.app.module.detail.article.OnScrollToPositionListener;
import com.ixratia.app.module.detail.article.TimeTracker;
import com.ixratia.app.module.detail.kkcolumn.KKColumnPresenter;
import com.ixratia.app.module.detail.kkcolumn.KaiKeColumnView;
import com.ixratia.app.module.detail.news.NewsDetailPresenter;
import com.ixratia.app.module.detail.news.NewsDetailView;
import com.ixratia.app.module.detail.scoretask.ScoreTaskPresenter;
import com.ixratia.app.module.detail.scoretask.ScoreTaskView;
import com.ixratia.app.module.common.CollectView;
import com.ixratia.app.module.common.StateSyncView;
import com.ixratia.app.module.common.StateSyncPresenter;
import com.ixratia.app.module.common.share.ShareConstants;
import com.ixratia.app.module.common.share.ShareClickListener;
import com.ixratia.app.module.tabHome.listAudio.detail.RawAudio;
import com.ixratia.app.pay.PayCallback;
import com.ixratia.app.player.PlayStateListener;
import com.ixratia.app.widget.Logger;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.webview.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.webview.ObservableWebView;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Implements several presenter view interfaces and player and pay callbacks. Many of those
 * callbacks are empty here, because the page reports most state itself through the bridge.
 */
public class KaiKeDetailActivity extends SwipeBackActivity
        implements CommentView, CollectView, StateSyncView, ShareClickListener, OnScrollToPositionListener, KaiKeColumnView,
        NewsDetailView, ScoreTaskView, PayCallback, PlayStateListener {

    /**
     * Toolbar fade distance. The scroll listener maps y to (y - 65dp) / 65dp, so the toolbar stays
     * transparent up to 65dp of scroll and is fully opaque from 130dp on.
     */
    public static final int SCROLL_DISTANCE_PX = ResourceUtils.dp(65);
    /**
     * These names are matched against the handler names the web page calls through the bridge.
     * Changing a value breaks that call unless the page changes with it.
     */
    private static final String PRESENT_PAYMENT_VIEW = "presentPaymentView";
    private static final String LOGIN_STATE_EXPIRED = "loginStateIsExpired";
    /**
     * Timeout in polling ticks. startPolling loads the fallback page on the first filtered tick
     * with count >= 10, and take() allows this many filtered ticks plus one.
     */
    private static final int LOAD_TIMEOUT_SECONDS = 10;
    private static final String SET_NAVIGATION_BAR_TITLE = "setNavigationBarTitle";
    private static final String SET_TITLE = "setTitle";
    private static final String LOADING_FINISH = "loadingFinish";
    private static final String LOADING_FINISH_CHECK = "loadingFinishCheck";
    private static final String LOADING_FAIL = "loadingFail";
    private static final String WEBVIEW = "webview";
    private static final String IMAGE_CLICK = "imageClick";
    private static final String SHOW_HUD = "showHUD";
    private static final String DISMISS_HUD = "dismissHUD";
    private static final String IS_RELATED_POST_READ = "isRelatedPostRead";
    private static final String PUT_RELATED_POST_READ = "putRelatedPostRead";
    private static final String FOCUS_STATE = "focusState";
    private static final String ARTICLE_VISUAL_HEIGHT = "articleVisualHeight";
    private static final String SHARE_INFO = "shareInfo";
    private static final String COLUMN_ID = "columnId";
    private static final String APP_TRACK = "appTrack";
    private static final String CHANGE_HEIGHT = "changeHeight";
    private static final String CHECK_LOGIN_STATE = "checkLoginState";
    private static final String LOGIN = "login";
    private static final String SHARE_TO_WECHAT = "shareToWechat";
    private static final String SHARE_TO_WECHAT_TIMELINE = "shareToWechatTimeline";
    private static final String AUTHOR_INFO = "authorInfo";
    private static final String DID_CLICK_PLAY_BUTTON = "didClickPlayButton";
    private static final String DID_CLICK_DOWNLOAD_BUTTON = "didClickDownloadButton";
    private static final String FETCH_AUDIO_INFO = "fetchAudioInfo";
    private static final String AUDIO = "audio";
    private static final String USER = "user";
    private static final String ARTICLE = "article";
    private static final String NEWSFLASH = "newsflash";
    private static final String PHOTO = "photo";
    private static final String VIDEO = "video";
    private static final String V_VIDEO = "v_video";
    private static final String COLUMN = "column";
    private static final String PAY_COLUMN = "payColumn";
    private static final String GO_TO_PAY_COLUMN = "goToPayColumn";
    private static final String TOPIC = "topic";
    private static final String MONOGRAPHIC = "monographic";
    private static final String PAY_ARTICLE = "payArticle";
    private static final String VOTE = "vote";
    private static final String DID_PLAY_VIDEO = "didPlayVideo";
    private static final String LIKE_STATE = "likeState";
    private static final String READ_PERCENTAGE = "readPercentage";
    private static final String SWIPE_BACK_ENABLED = "swipeBackEnabled";
    /**
     * Set to "kaike" by start(). It is protected, so subclasses and other screens can read which
     * detail page kind the intent targets.
     */
    protected static final String KEY_DETAIL_PAGE = "key_detail_page";
    /**
     * Intent extra key for the MediaEventBuilder passed to start(). initData2 reads it back and
     * falls back to a fresh builder when it is absent.
     */
    private static final String SENSORS_DATA_KEY = "sensors_data";
    protected ScoreTaskPresenter scoreTaskPresenter;
    /**
     * Read from the "key_id" extra. It is used in the page URLs, tracking, read records and the
     * saved scroll position. downloadAudio parses it as a long.
     */
    protected String articleId;
    /**
     * Raw JSON most recently delivered by the shareInfo handler. shareArticle reads its "default"
     * object for cover and title, so it must arrive before a share is built.
     */
    protected String shareInfo;
    /**
     * Filled by the authorInfo handler. redBag opens this user's home page when the toolbar avatar
     * is tapped.
     */
    protected String authorId;
    protected NewsDetailPresenter newsDetailPresenter;
    @BindView(R.id.nested_WebRv_layout)
    NestedWebViewRecyclerViewParent scrollableLayout;
    /**
     * Makes the pay-rights page event fire once per activity, even when a reload calls
     * checkPayColumnRight again.
     */
    private boolean pageTracked;

    @Override
    public int provideLayoutId() {
        return R.layout.activity_detail_kaike;
    }

    /**
     * Convenience overload that passes false for isOpenMainHome.
     */
    public static void start(Context context, String articleId, MediaEventBuilder sensor) {
        start(context, articleId, sensor, false);
    }

    /**
     * Builds the launch intent. The id goes under "key_id", the sensor builder under
     * SENSORS_DATA_KEY, and the flag under "start_main", which this class does not read itself.
     */
    public static void start(Context context, String articleId, MediaEventBuilder sensor, boolean isOpenMainHome) {
        Intent intent = new Intent(context, KaiKeDetailActivity.class);
        intent.putExtra("key_id", articleId);
        intent.putExtra(SENSORS_DATA_KEY, sensor);
        intent.putExtra(KEY_DETAIL_PAGE, "kaike");
        intent.putExtra("start_main", isOpenMainHome);
        context.startActivity(intent);
    }
    /**
     * Status bar strip inside the toolbar container. It fades together with the avatar and title
     * in setToolbarAlpha.
     */
    private View statusBarView;
    private ArticleWebViewHelper webViewHelper;
    private String authorName;
    private StateSyncPresenter stateSyncPresenter;
    @BindView(R.id.alpha_container)
    ViewGroup alpha_container;
    @BindView(R.id.toolbar_container)
    ViewGroup toolbar_container;
    @BindView(R.id.loadFrameLayout)
    LoadFrameLayout loadFrameLayout;
    @BindView(R.id.nested_webView)
    NestedScrollWebView v_webview;
    @BindView(R.id.tv_pay_at_once)
    TextView tv_pay_at_once;
    @BindView(R.id.imageView)
    ImageView mAuthorImageView;
    private KRProgressDialog progressDialog;
    private boolean isTop;
    /**
     * Column of this article. It is set by checkPayColumnRight, the columnId handler and the
     * column handler. While it is empty, the pay button does nothing.
     */
    private String columnId;
    private String columnType;
    private int webContentHeight;
    /**
     * True only when checkPayColumnRight reports paid goods that have not been bought and a post
     * that is not free. A successful payFinish clears it. redBag uses it to choose between the pay
     * dialog and the column page.
     */
    private boolean needPayColumn = false;
    private MsgDialog deleteDialog;
    /**
     * The current polling subscription, or null. stopTimer unsubscribes it, so at most one timer
     * runs at a time.
     */
    private Subscription timerSubscription;
    private KKColumnPresenter kkColumnPresenter;
    /**
     * Audio id the page was last told is playing. updatePlayState resets it to null once the
     * player is not playing.
     */
    private String playingAudioId;
    private CommentFragment commentFragment;

    /**
     * Registered with the activity context in initData2, not with LocalBroadcastManager. onDestroy
     * unregisters it and sets it to null so it is unregistered only once.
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
     * Receives download progress over LocalBroadcastManager. Each state gets a toast, and only
     * completion also updates the page.
     */
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if ("com.ixratia.app:action_download_broad_cast".equals(intent.getAction())) {
                String infoJson = intent.getStringExtra("extra_download_info");
                // The extra carries JSON. Unparseable or missing JSON yields null, and the early
                // return then drops the broadcast.
                com.aspsine.multithreaddownload.f info = JsonUtils.parseJson(infoJson, com.aspsine.multithreaddownload.f.class);
                if (info == null) return;
                // Status 105 shows the completion toast and tells the page the task id is
                // downloaded. 106, 107 and 108 only show their own toasts. Any other status is
                // ignored.
                switch (info.getStatus()) {
                    case 105:
                        ToastUtils.showMessage(R.string.download_toast_complete);
                        updateDownLoadBar(String.valueOf(info.getId()), true);
                        break;
                    case 106:
                        ToastUtils.showMessage(R.string.download_toast_pause);
                        break;
                    case 107:
                        ToastUtils.showMessage(getString(R.string.download_toast_cancel));
                        break;
                    case 108:
                        ToastUtils.showMessage(getString(R.string.download_toast_fail));
                        break;
                }
            }
        }
    };

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The status bar view lives inside the toolbar container. It is looked up here so
        // setToolbarAlpha can fade it.
        statusBarView = toolbar_container.findViewById(R.id.statusBarView);
        articleId = getIntent().getStringExtra("key_id");
        Bundle bundle = new Bundle();
        bundle.putBoolean("extend_bundle_hide_headertitle", true);
        bundle.putBoolean("extend_bundle_hide_header", false);
        // The comment list goes into the article_comment container. It uses content type 100000,
        // the same number passed to StateSyncPresenter and to the share entity. This activity
        // receives its comment callbacks.
        commentFragment = CommentFragment.showFragment(getSupportFragmentManager(), R.id.article_comment, articleId,
                100000, bundle);
        commentFragment.setCommentCallback(this);
        TimeTracker.getInstance().track("Open", true);
        webViewHelper = new ArticleWebViewHelper(v_webview);
        // Puts the loading frame into state 0. The error click listener below reapplies the same
        // state before it reloads.
        loadFrameLayout.bindWebView(0);
        loadFrameLayout.setOnErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFrameLayout.bindWebView(0);
                loadContent();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Bridge handlers are registered before loadContent, so they exist when the page starts
        // calling them.
        configureWebView(v_webview);
        // Marks this article as read in the shared read-record store. The isRelatedPostRead
        // handler queries the same store.
        ReadRecordUtils.readRecordStore.saveOrUpdate(articleId);
        v_webview.setWebViewClient(new BridgeWebViewClient(v_webview));
        newsDetailPresenter = new NewsDetailPresenter();
        // This type is replaced with "post" as soon as loadContent calls buildArticleUrl.
        newsDetailPresenter.setType("kk");
        newsDetailPresenter.attachView(this);
        newsDetailPresenter.setId(articleId);
        scoreTaskPresenter = new ScoreTaskPresenter();
        scoreTaskPresenter.attachView(this);
        loadContent();
        // errorReceiver listens on the activity context and downloadReceiver on
        // LocalBroadcastManager. onDestroy undoes each registration in the matching way.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixratia.app.error");
        registerReceiver(errorReceiver, intentFilter);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixratia.app:action_download_broad_cast");
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, filter);

        // The toolbar starts fully transparent. The scroll listener raises its alpha as the reader
        // scrolls past SCROLL_DISTANCE_PX.
        setToolbarAlpha(0);
        scrollableLayout.setScrollListener(new NestedWebViewRecyclerViewParent.ScrollListener() {
            @Override
            public void scroll(int y, boolean isDragging) {
                // Example: with SCROLL_DISTANCE_PX at 65dp and y at 97.5dp, alpha is 0.5. Negative
                // values and values over 1 are clamped in setToolbarAlpha.
                float alpha = 1f * (y - SCROLL_DISTANCE_PX) / SCROLL_DISTANCE_PX;
                setToolbarAlpha(alpha);
            }
        });
        // A script error reported by the WebView switches straight to the fallback page and stops
        // polling.
        v_webview.setOnJsErrorListener(this::loadFallbackUrl);
        scrollableLayout.setScrollBar(findViewById(R.id.v_scrollbar));
        // Uses the builder from the intent, or an empty one. The media-read event is sent only
        // when a media source was supplied.
        MediaEventBuilder data = (MediaEventBuilder) getIntent().getSerializableExtra(SENSORS_DATA_KEY);
        if (data == null) {
            data = MediaEventBuilder.ofBean();
        }
        data.setMedia_content_type("kaikearticle").setMedia_content_id(articleId);
        if (StringUtils.notEmpty(data.mediaSource))
            SensorTracker.trackMediaRead(data);
        stateSyncPresenter = new StateSyncPresenter(articleId, 100000);
        stateSyncPresenter.attachView(this);
    }

    /**
     * The read position is saved before super.onPause and before the time-end event, while the
     * layout still holds the current scroll state.
     */
    @Override
    protected void onPause() {
        saveReadPosition();
        super.onPause();
        SensorTracker.trackTimeEndMediaRead(articleId, "kaikearticle");
    }

    private void saveReadPosition() {
        // The saved position is keyed by articleId. The loadingFinish handler calls
        // scrollToLastPosition with the same id after the next load.
        int position = scrollableLayout.getLastReadPosition();
        PositionUtil.savePosition(articleId, position);
    }

    /**
     * Builds the remote page URL and loads it, then sends a media-read event and restarts the
     * polling timer. If no remote template is known yet, WebAppJobService is started and
     * buildArticleUrl falls back to ApiUrls.ARTICLE_URL.
     */
    protected void loadContent() {
        TimeTracker.getInstance().track("start");
        String ossUrl = WebAppJobService.getArticleUri("kaike");
        if (TextUtils.isEmpty(ossUrl)) {
            WebAppJobService.start();
        }
        // Example: template T with id 42 gives "T?type=kaike&mode=sample&id=42&optimization=0".
        // The dark-mode parameter is computed from that base and appended.
        String baseUrl = buildArticleUrl(ossUrl) + "&optimization=0";
        String web = baseUrl + DarkModeUtils.getDarkModeParam(baseUrl);
        JSHookAop.loadUrl(v_webview, web);
        v_webview.loadUrl(baseUrl + DarkModeUtils.getDarkModeParam(baseUrl));
        Logger.d("latestUrl: " + baseUrl + DarkModeUtils.getDarkModeParam(baseUrl));
        // This event reads the "SENSOR_INFO" extra, which start() does not set, so the builder may
        // be null here.
        SensorTracker.trackMediaRead(articleId, (MediaEventBuilder) getIntent().getSerializableExtra("SENSOR_INFO"));
        // Every load restarts polling, so a reload after login or payment gets its own timeout.
        startPolling();
    }

    /**
     * Clamps alpha to 0..1, then applies it to the avatar, the title and the status bar strip.
     */
    protected void setToolbarAlpha(float alpha) {
        if (alpha < 0) alpha = 0;
        if (alpha > 1) alpha = 1;
        if (mAuthorImageView != null) {
            mAuthorImageView.setAlpha(alpha);
        }
        if (toolbar_title != null) {
            toolbar_title.setAlpha(alpha);
        }
        if (!DarkModeUtils.isAppDarkMode()) {
            // In light mode the background is white with alpha in the top byte. For example, 0.5
            // gives (int) 127.5 = 127, which is 0x7F, so the color is 0x7FFFFFFF. In dark mode the
            // background is left alone.
            alpha_container.setBackgroundColor(((int) (255 * alpha) << 24) | 0xFFFFFF);
        }
        if (statusBarView != null) {
            ViewCompat.setAlpha(statusBarView, alpha);
        }
    }

    /**
     * Side effect: sets the presenter type to "post". An empty template starts WebAppJobService
     * and uses ApiUrls.ARTICLE_URL as the base. The query string is fixed except for the article
     * id.
     */
    protected String buildArticleUrl(String ossUrl) {
        newsDetailPresenter.setType("post");
        if (TextUtils.isEmpty(ossUrl)) {
            WebAppJobService.start();
        }
        ossUrl = TextUtils.isEmpty(ossUrl) ? ApiUrls.ARTICLE_URL : ossUrl;
        ossUrl = ossUrl + "?type=kaike&mode=sample&id=" + articleId;
        return ossUrl;
    }

    /**
     * Bundled asset page that loadFallbackUrl uses when WebAppJobService reports an article page
     * for "kaike".
     */
    protected String buildLocalUrl() {
        return "file:///android_asset/h5/article.html?type=kaike&id=" + articleId;
    }

    public void doFavoriteSensor(boolean isFavorite) {
        SensorTracker.trackFavourite("kaikearticle", articleId, isFavorite);
    }

    @OnClick({R.id.tv_pay_at_once, R.id.author_container})
    @Optional
    public void redBag(View view) {
        switch (view.getId()) {
            case R.id.author_container:
                // While the avatar is missing or fully transparent (toolbar not yet faded in), a
                // tap on the author area is ignored.
                if (mAuthorImageView == null || mAuthorImageView.getAlpha() == 0) return;
                UserHomeActivity.start(this, authorId);
                break;
            case R.id.tv_pay_at_once:
                // Until the page has reported a column id, the pay button does nothing.
                if (TextUtils.isEmpty(columnId)) {
                    return;
                }
                // A locked article opens the pay dialog. Otherwise the button leads to the column
                // page, and the tap is recorded as a subscribe click from a free article.
                if (needPayColumn) {
                    showPayDialog();
                } else {
                    String spColumnId = String.valueOf(columnId);
                    KaiKeColumnActivity.start(this, spColumnId, "webView");
                    SensorTracker.clickSubscribeInFreeArticle(spColumnId);
                }
                break;
        }
    }

    /**
     * Adds the payment-related handlers to the same messenger. configureWebView calls this before
     * build(), so these handlers are attached as well.
     */
    protected void registerPayHandlers(final WebBridgeMessenger messenger) {
        messenger.addHandler("checkPayColumnRight", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    columnId = jsonObject.optString("columnId");
                    jsonObject.optString("columnName");
                    boolean goodsIsFree = jsonObject.optBoolean("goodsIsFree");
                    boolean postIsFree = jsonObject.optBoolean("postIsFree");
                    boolean hasBuyGoods = jsonObject.optBoolean("hasBuyGoods");
                    String goodsState = jsonObject.optString("goodsState");
                    // A column that is unshelved and not bought gets a grey button with no click
                    // listener and a fixed label. The early return also skips the audio bar setup
                    // and page tracking.
                    if (!hasBuyGoods && "unshelved".equals(goodsState)) {
                        tv_pay_at_once.setVisibility(View.VISIBLE);
                        tv_pay_at_once.setBackgroundColor(ResourceUtils.getColor(R.color.C_999CA0));
                        tv_pay_at_once.setOnClickListener(null);
                        tv_pay_at_once.setText("专栏已下架");
                        return;
                    }
                    // A free post inside a paid column the user has not bought: the button shows
                    // and the comment area is hidden. In every other case the button is first
                    // hidden.
                    if (!goodsIsFree && !hasBuyGoods && postIsFree) {
                        tv_pay_at_once.setVisibility(View.VISIBLE);
                        findViewById(R.id.article_comment).setVisibility(View.GONE);
                    } else {
                        tv_pay_at_once.setVisibility(View.GONE);
                    }
                    // Example: goodsIsFree, hasBuyGoods and postIsFree all false. The first branch
                    // hid the button, this one shows it again, sets needPayColumn and requests the
                    // column model. The model comes back through updateKKColumn.
                    if (!goodsIsFree && !hasBuyGoods && !postIsFree) {
                        needPayColumn = true;
                        tv_pay_at_once.setVisibility(View.VISIBLE);
                        kkColumnPresenter = new KKColumnPresenter();
                        kkColumnPresenter.attachView(KaiKeDetailActivity.this);
                        kkColumnPresenter.getKKColumn(columnId);
                    }
                    // Posted so the nested scrolling parent measures again after the visibility
                    // changes above have been applied.
                    scrollableLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollableLayout.requestLayout();
                        }
                    });
                    // Reuses a KRAudioBarView already in the bar container, or creates one.
                    // Repeated calls therefore never stack a second bar.
                    ViewGroup view = findViewById(R.id.audio_bar_container);
                    if (view instanceof FrameLayout) {
                        View audioBar = null;
                        int count = view.getChildCount();
                        for (int i = 0; i < count; i++) {
                            audioBar = view.getChildAt(i);
                            if (audioBar != null && audioBar instanceof KRAudioBarView) {
                                break;
                            }
                            // Reset so the variable is non-null after the loop only when a
                            // matching child ended it.
                            audioBar = null;
                        }
                        if (audioBar == null) {
                            audioBar = new KRAudioBarView(KaiKeDetailActivity.this);
                            audioBar.setId(R.id.audio_bar);
                            // Full width (-1), wrap-content height (-2), pinned to the bottom, and
                            // hidden unless the condition below shows it at once.
                            audioBar.setLayoutParams(new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
                            audioBar.setBackgroundColor(getResources().getColor(R.color.C_F7F7F7));
                            audioBar.setVisibility(View.GONE);
                            ((KRAudioBarView) audioBar).setPlaybackCallBack(KaiKeDetailActivity.this);
                            view.addView(audioBar);
                            // The bar is shown right away only when audio is already playing and
                            // PermissionUtils.checkPermission returns false for this activity.
                            if (KrAudioPlayer.isPlaying() && !PermissionUtils.checkPermission(KaiKeDetailActivity.this)) {
                                audioBar.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    String pageSpecialcolumnNo = String.valueOf(columnId);
                    // Bought goods and free reads are tracked as different page events, keyed by
                    // column id.
                    if (!pageTracked) {
                        pageTracked = true;
                        if (hasBuyGoods) {
                            SensorTracker.pageGoodsArticle(pageSpecialcolumnNo);
                        } else {
                            SensorTracker.pageFreeArticle(pageSpecialcolumnNo);
                        }
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            }
        }).addHandler(PRESENT_PAYMENT_VIEW, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                showPayDialog();
            }
        }).addHandler(LOGIN_STATE_EXPIRED, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

            }
        });
    }

    /**
     * Records the click first, then requires login (request code 7007). The dialog opens only once
     * updateKKColumn has put a KKColumnModel in the button's tag. Until then a tap only records the
     * click.
     */
    private void showPayDialog() {
        SensorTracker.clickSubscribeInSpecialColumn(articleId);
        // A successful login later reaches onEvent as USER_LOGIN_SUCCESSFUL, which reloads the
        // page. Request code 7007 itself is not handled in onActivityResult.
        if (!UserManager.getInstance().isLogin()) {
            LoginLauncher.start(this, 7007);
            return;
        }
        Object tag = tv_pay_at_once.getTag();
        if (tag instanceof KKColumnModel) {
            KKColumnModel kkColumnModel = (KKColumnModel) tag;
            SubscribePayDialog.instance().show(this, kkColumnModel);
        }
    }

    @Override
    public void updateKKColumn(final KKColumnModel kkColumnModel) {
        tv_pay_at_once.setTag(kkColumnModel);
    }

    protected void hideLoadingFrame() {
        // Already showing content: nothing to do, so repeated loadingFinish calls are harmless.
        if (loadFrameLayout.isContent()) return;
        loadFrameLayout.bindWebView(3);
        loadFrameLayout.setVisibility(View.GONE);
    }

    /**
     * The share URL comes from params and the cover and title from shareInfo's "default" object.
     * The description is the red-pack text from ShareConstants. Empty params do nothing.
     */
    private void shareArticle(String params, int shareChannelType) {
        if (TextUtils.isEmpty(params)) return;
        try {
            JSONObject jsonObject = new JSONObject(params);
            String shareUrl = jsonObject.optString("share_url");

            jsonObject = new JSONObject(shareInfo);
            jsonObject = jsonObject.optJSONObject("default");
            String cover = jsonObject.optString("cover");
            String title = jsonObject.optString("title");
            String redPackDes = ShareConstants.getRedPackDes(this);
            ShareEntity shareEntity = new ShareEntity.ShareBuilder()
                    .imgUrl(cover)
                    .title(title)
                    .krContentType(100000)
                    .id(articleId)
                    .isTop(isTop)
                    .from(23)
                    .description(redPackDes)
                    .url(shareUrl)
                    .build();
            // -1 opens the share chooser. Any other value shares straight to that channel.
            if (shareChannelType == -1) {
                ShareHandlerActivity.start(this, shareEntity);
            } else {
                ShareHandlerActivity.directShare(this, shareEntity, shareChannelType);
            }
            SensorTracker.trackMediaShareClick("kaikearticle", null, articleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(MessageEvent event) {
        // Login, a finished subscription payment and a balance update each reload the WebView and
        // then run loadContent. That loads the built URL again and restarts polling.
        switch (event.MessageEventCode) {
            case MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL:
            case MessageEventCode.SUBSCRIBE_PAY_FINISH_SUCCESS:
            case MessageEventCode.PAY_BALANCE_UPDATE:
                if (v_webview != null) {
                    v_webview.reload();
                }
                loadContent();
                break;
        }
    }

    @Override
    public void syncPlayState() {
        syncPlayingState();
    }

    @Override
    public void errorRetry() {

    }

    @Override
    public void onCollectError(String errMessage, int code, int collect) {

    }

    /**
     * Reuses one lazily created progress dialog, which showLoadingDialog also uses. id 3 selects
     * the "paying" message and every other id the "loading" message.
     */
    @Override
    public void prePay(int id) {
        if (id != 3) {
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
    public void preFinish(int id) {
        dismissProgressDialog();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void payFinish(boolean success, String msg, ResultEntity resultEntity) {
        ToastUtils.showMessage(msg);
        if (success) {
            if (resultEntity != null) {
                SensorTracker.pageSpecialcolumnPaySuccess(String.valueOf(resultEntity.getId()));
                needPayColumn = false;
                tv_pay_at_once.setVisibility(View.GONE);
                if (v_webview != null) {
                    v_webview.reload();
                }
            }
        } else {
            ToastUtils.showMessage(getString(R.string.subscribe_repay_failed));
        }
    }

    /**
     * 开启轮询
     */
    protected void startPolling() {
        // Any previous timer is stopped first, so a reload never leaves two timers running.
        stopTimer();
        // interval emits 0, 1, 2, … each second, and the filter keeps 0, 3, 6, 9, 12, …. take(11)
        // caps this at 11 ticks, the last being 30. The DESTROY binding ends it with the activity.
        timerSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .filter(aLong -> (aLong % 3 == 0))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .take(LOAD_TIMEOUT_SECONDS + 1)
                .subscribe(new Subscriber<Long>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable err) {
                    }

                    @Override
                    public void onNext(Long cnt) {
                        // Once the frame has left the loading state, polling ends on the next
                        // tick.
                        if (!loadFrameLayout.isLoading()) {
                            unsubscribe();
                            return;
                        }

                        // With ticks 0, 3, 6, 9, 12, the first tick that reaches
                        // LOAD_TIMEOUT_SECONDS is 12, about twelve seconds after the load.
                        // loadFallbackUrl then stops this timer.
                        if (cnt >= LOAD_TIMEOUT_SECONDS && loadFrameLayout.isLoading()) {
                            loadFallbackUrl();
                            if (TextUtils.isEmpty(v_webview.getUrl())) {

                            }
                        }

                    }
                });
    }

    private void stopTimer() {
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
            timerSubscription = null;
        }
    }

    /**
     * Called on polling timeout and on a WebView script error. It does nothing once the activity
     * is finishing, and it stops polling so the fallback is not triggered again.
     */
    protected void loadFallbackUrl() {
        if (isFinishing()) return;
        stopTimer();
        // Uses the bundled asset page when WebAppJobService reports an article page for "kaike".
        // Otherwise it uses the default remote URL. buildArticleUrl("") also starts
        // WebAppJobService.
        if (WebAppJobService.isArticle("kaike")) {
            String web = buildLocalUrl() + DarkModeUtils.getDarkModeParam(buildLocalUrl());
            JSHookAop.loadUrl(v_webview, web);
            v_webview.loadUrl(buildLocalUrl() + DarkModeUtils.getDarkModeParam(buildLocalUrl()));
        } else {
            String baseUrl = buildArticleUrl("");
            String wWeb = baseUrl + DarkModeUtils.getDarkModeParam(baseUrl);
            JSHookAop.loadUrl(v_webview, wWeb);
            v_webview.loadUrl(baseUrl + DarkModeUtils.getDarkModeParam(baseUrl));
        }
    }

    @Override
    protected void onDestroy() {
        // Presenters are detached first so late results do not reach a destroyed view.
        // kkColumnPresenter and stateSyncPresenter are checked for null because they are created
        // later or conditionally.
        newsDetailPresenter.detachView();
        scoreTaskPresenter.detachView();
        if (errorReceiver != null) {
            unregisterReceiver(errorReceiver);
            errorReceiver = null;
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
        if(webViewHelper != null){
            webViewHelper.onDestroy();
        }
        // The audio bar was given this activity as its playback callback. Clearing it drops that
        // reference when the activity goes away.
        View audioBar = findViewById(R.id.audio_bar);
        if(audioBar instanceof KRAudioBarView){
            ((KRAudioBarView) audioBar).setPlaybackCallBack(null);
        }
        dismissDeleteDialog();
        dismissProgressDialog();
        if (kkColumnPresenter != null) {
            kkColumnPresenter.detachView();
        }
        if (stateSyncPresenter != null) {
            stateSyncPresenter.detachView();
        }
        super.onDestroy();
    }
    private void dismissDeleteDialog() {
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
    }

    @OnClick({R.id.comment_detail})
    @Optional
    public void click(View view) {
        // Scrolls the nested layout to where the comment region begins, as reported by the comment
        // fragment.
        switch (view.getId()) {
            case R.id.comment_detail:
                SensorTracker.trackClick("click_article_comment");
                if (commentFragment == null) return;
                int ryPostion = commentFragment.getCommentRegionPosition();
                scrollableLayout.scrollToNextView(ryPostion);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, and of those only request code 10001.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 10001:
                // Starts the share score task only when WebAppJobService.onlyArticle("kaike")
                // holds, the result status is 1 and the channel is 1 or 2. Any other combination
                // is ignored.
                if (WebAppJobService.onlyArticle("kaike")) {
                    if (data == null) return;
                    int status = data.getIntExtra("extra_status", -1);
                    if (status != 1) return;
                    int channel = data.getIntExtra("extra_channel", -1);
                    if (channel == 1 || channel == 2) {
                        scoreTaskPresenter.taskStart(ScoreTaskPresenter.TaskType.share, articleId);
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(int position) {
        switch (position) {
            case 1:
                SensorTracker.trackClick("click_article_moremenufriend", "kaike", articleId);
                break;
            case 2:
                SensorTracker.trackClick("click_article_moremenumoments", "kaike", articleId);
                break;
        }
    }

    @Override
    public void showCollect(boolean isCollect, boolean collect) {

    }

    @Override
    public void onSyncCallback(StateSyncInfo data) {

    }

    @Override
    public void showPraiseState(boolean like, boolean praise) {

    }

    @Override
    public void showLikeOrNot(boolean like, boolean praise, boolean isOperate) {

    }

    @Override
    public void showComment(Object data) {

    }

    @Override
    public void updateCommentCount(String id, int count) {

    }

    @Override
    public void updateSubscribeDetail() {

    }

    @Override
    public void updateSubscribeState(boolean isSubscribe, String columnId) {

    }

    private void configureWebView(final ObservableWebView webview) {
        // Without a WebView no handlers are registered at all.
        if (webview == null) return;
        // Handlers are added by name on a freshly initialised messenger. build() at the end
        // attaches them all to this WebView.
        WebBridgeMessenger messenger = WebBridgeMessenger.instance().init();
        messenger.addHandler(SET_NAVIGATION_BAR_TITLE, new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // The page's raw string becomes the activity title.
                setTitle(data);
            }
        }).addHandler(ARTICLE_VISUAL_HEIGHT, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

            }
        }).addHandler(SET_TITLE, new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction function) {

            }
        }).addHandler(SHOW_HUD, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // showHUD and dismissHUD share one progress dialog with the payment callbacks.
                showLoadingDialog(true);
            }
        }).addHandler(DISMISS_HUD, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                showLoadingDialog(false);
            }
        }).addHandler(LOADING_FINISH, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Order matters. The frame is hidden, the saved scroll position is restored, and
                // polling stops so the fallback cannot fire after success. Then the comment header
                // is told the page loaded.
                hideLoadingFrame();
                scrollableLayout.scrollToLastPosition(articleId);
                stopTimer();
                commentFragment.notifySetHeaderData(true);
            }
        }).addHandler(LOADING_FINISH_CHECK, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Answers the page with "true" or "false", depending on whether the loading frame
                // is still loading.
                function.onCallBack(String.valueOf(loadFrameLayout.isLoading()));
            }
        }).addHandler(LOADING_FAIL, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Puts the frame into state 1 and stops polling. The comment header is told the
                // load failed. The error click listener from initData2 later resets the frame to 0
                // and reloads.
                loadFrameLayout.bindWebView(1);
                stopTimer();
                commentFragment.notifySetHeaderData(false);
            }
        }).addHandler(FOCUS_STATE, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // The parsed fields are not used. Only the "follow" dot is sent, and malformed
                    // JSON skips it.
                    jsonObject.optBoolean("bool");
                    jsonObject.optString("id");
                    jsonObject.optString("content_type");
                    sendDotDetail("follow");
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            }
        }).addHandler(WEBVIEW, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Live URLs go through the router as "webview?url=" followed by the data as it
                // came. All other URLs open WebActivity directly.
                if (ApiUrls.isLiveUrl(data)) {
                    String uriString = "webview" + "?url=" + data;
                    UriRouter.router(KaiKeDetailActivity.this, uriString);
                } else {
                    WebActivity.start(KaiKeDetailActivity.this, data);
                }
            }
        }).addHandler(IMAGE_CLICK, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // "images" holds a JSON array string of URLs, and "index" selects the first
                    // image shown, with 0 when it is absent.
                    int index = jsonObject.optInt("index");
                    String images = jsonObject.optString("images");
                    ArrayList<String> urls = JsonUtils.parseArray(images);
                    startActivity(ImageShowActivity.newInstance(KaiKeDetailActivity.this, urls, index));
                    SensorTracker.trackClick("click_article_image");
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            }
        }).addHandler(SHARE_INFO, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                shareInfo = data;
                // Stored before the hook is called, so a subclass overriding onShareInfoReady can
                // already use shareInfo.
                onShareInfoReady(data);
            }
        }).addHandler(AUTHOR_INFO, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String name = jsonObject.optString("name");
                    String avatar = jsonObject.optString("avatar");
                    authorId = jsonObject.optString("id");
                    authorName = name;
                    if (mAuthorImageView != null) {
                        // An empty avatar hides the image view. The toolbar title still gets the
                        // name, which may be empty when the field is missing.
                        if (!TextUtils.isEmpty(avatar)) {
                            mAuthorImageView.setVisibility(View.VISIBLE);
                            ImageLoader.instance().disImageCircle(KaiKeDetailActivity.this, avatar, mAuthorImageView);
                        } else {
                            mAuthorImageView.setVisibility(View.GONE);
                        }
                    }
                    if (toolbar_title != null) {
                        toolbar_title.setText(name);
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            }
        }).addHandler(COLUMN_ID, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The page sends the id as a plain string, not JSON.
                columnId = data;
            }
        }).addHandler("columnName", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String type = jsonObject.optString("type");
                    // Only the type is kept. The options menu is rebuilt so it can reflect the
                    // column type.
                    columnType = type;
                    supportInvalidateOptionsMenu();
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            }
        }).addHandler(CHECK_LOGIN_STATE, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("isLogin", UserManager.getInstance().isLogin());
                    String strUid = UserManager.getInstance().getUserId();
                    // Example: user id "123" answers {"isLogin":true,"uid":123}. A missing id
                    // gives uid 0. A non-numeric id throws, is logged, and no answer is sent.
                    int uid = TextUtils.isEmpty(strUid) ? 0 : Integer.parseInt(strUid);
                    jsonObject.put("uid", uid);
                    if (function != null) {
                        function.onCallBack(jsonObject.toString());
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            }
        }).addHandler(LOGIN, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                UserManager.getInstance().goLogin(KaiKeDetailActivity.this);
            }
        }).addHandler(IS_RELATED_POST_READ, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (function != null) {
                    // Answers "true" or "false" from the read-record store. No answer is sent when
                    // the page gives no callback.
                    boolean isRead = ReadRecordUtils.readRecordStore.isRead(data);
                    function.onCallBack(String.valueOf(isRead));
                }
            }
        }).addHandler(PUT_RELATED_POST_READ, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Marks the related post id as read, so later isRelatedPostRead calls for that id
                // answer "true".
                ReadRecordUtils.readRecordStore.saveOrUpdate(data);
            }
        }).addHandler(USER, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                UserHomeActivity.start(KaiKeDetailActivity.this, data);
                SensorTracker.trackClick("click_article_writer");
            }
        }).addHandler(ARTICLE, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // This and the following navigation handlers treat the data string as the target
                // id. They open another screen with a MediaEventBuilder that names this article as
                // the source.
                ArticleDetailActivity.start(KaiKeDetailActivity.this, data, MediaEventBuilder.onlySource("article"));
                SensorTracker.clickArticleRelatedArticle(data);
            }
        }).addHandler(NEWSFLASH, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                MediaEventBuilder sensor = MediaEventBuilder.create("video", "article", null);
                NewsFlashDetailActivity.start(KaiKeDetailActivity.this, data, sensor);
            }
        }).addHandler(VIDEO, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                VideoDetailActivity.start(KaiKeDetailActivity.this, data, MediaEventBuilder.onlySource("article"));
            }
        }).addHandler(V_VIDEO, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                MediaEventBuilder sensor = MediaEventBuilder.create("video_portrait", "article", null);
                VideoDetailActivity.start(KaiKeDetailActivity.this, data, sensor, true);
            }
        }).addHandler(PHOTO, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String urls = jsonObject.optString("urls");
                    ArrayList<String> arrayList = JsonUtils.parseArray(urls);
                    startActivity(ImageShowActivity.newInstance(KaiKeDetailActivity.this, arrayList, 0));
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            }
        }).addHandler(TOPIC, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                MediaEventBuilder sensor = MediaEventBuilder.create("discussion", "article", null);
                // The topic and vote handlers pass 30 and 40 to DiscussDetailActivity and also
                // copy the source id from the intent through withSourceSensor.
                sensor = withSourceSensor(sensor);
                DiscussDetailActivity.start(KaiKeDetailActivity.this, data, 30, sensor);
            }
        }).addHandler(COLUMN, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String type = jsonObject.optString("type");
                    columnType = type;
                    columnId = jsonObject.optString("id");
                    // Only audio columns navigate. Other types just update columnType and columnId
                    // and send the click event.
                    if ("audio".equals(columnType)) {
                        AudioHomeActivity.start(KaiKeDetailActivity.this, columnId, MediaEventBuilder.onlySource("article"));
                    }
                    SensorTracker.trackClick("click_article_column");
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            }
        }).addHandler(PAY_COLUMN, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // payColumn and goToPayColumn do the same thing: open the column page for the
                    // given id.
                    KaiKeColumnActivity.start(KaiKeDetailActivity.this, data, "webView");
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            }
        }).addHandler(GO_TO_PAY_COLUMN, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    KaiKeColumnActivity.start(KaiKeDetailActivity.this, data, "webView");
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            }
        }).addHandler(MONOGRAPHIC, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                WebDetailActivity.start(KaiKeDetailActivity.this, "monographic", data,
                        MediaEventBuilder.onlySource("article"));
                SensorTracker.clickArticleTopic(data);
            }
        }).addHandler(PAY_ARTICLE, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // A related paid article opens a new instance of this activity for that id.
                KaiKeDetailActivity.start(KaiKeDetailActivity.this, data, MediaEventBuilder.create(null, "article", null));
            }
        }).addHandler(VOTE, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                MediaEventBuilder sensor = MediaEventBuilder.create("vote", "related_article", null);
                sensor = withSourceSensor(sensor);
                DiscussDetailActivity.start(KaiKeDetailActivity.this, data, 40, sensor);
            }
        }).addHandler(AUDIO, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // The data is a bare numeric id. Parse errors are logged and no playback
                    // starts. A title click also opens the audio detail screen.
                    long audioId = Long.parseLong(data);
                    playAudio(audioId, true);
                    SensorTracker.clickArticleAudio("click_audio_title", String.valueOf(audioId));
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            }
        }).addHandler(FETCH_AUDIO_INFO, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String id = jsonObject.optString("id");
                    Logger.d("音频id: " + id);
                    // The page's play buttons are synced with the player first. Then the presenter
                    // fetches the audio details and answers through the page's callback.
                    syncPlayingState();
                    newsDetailPresenter.getAudioDetail(id, function);
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            }
        }).addHandler(DID_CLICK_PLAY_BUTTON, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // optInt gives 0 when "id" is missing. The page is updated right after
                    // playAudio, using whatever state the player reports at that moment.
                    int id = jsonObject.optInt("id");
                    playAudio(id, false);
                    updatePlayState(String.valueOf(id));
                    newsDetailPresenter.getAudioDetail(String.valueOf(id), function);
                    SensorTracker.clickArticleAudio("click_audio_play", String.valueOf(id));
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            }
        }).addHandler(DID_CLICK_DOWNLOAD_BUTTON, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String id = jsonObject.optString("id");
                    // downloadAudio parses the id as a long, so a non-numeric id throws here and
                    // is logged.
                    downloadAudio(id);
                    SensorTracker.clickArticleAudio("click_audio_download", id);
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            }
        }).addHandler(DID_PLAY_VIDEO, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Pauses audio when the page starts a video, so both do not play at once.
                KrAudioPlayer.pause();
            }
        }).addHandler(LIKE_STATE, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    boolean isLike = jsonObject.optBoolean("bool");
                    jsonObject.optInt("count");
                    // Only a like sends the media-like event. The dot event is sent for both
                    // states.
                    if (isLike) {
                        SensorTracker.trackMediaLike(MediaEventBuilder.ofBean().setMedia_content_id(articleId).setMedia_content_type("article"));
                    }
                    sendDotDetail(isLike ? "like" : "dislike");
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            }
        }).addHandler(READ_PERCENTAGE, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The data is ignored. The read score task starts only when
                // WebAppJobService.onlyArticle("kaike") holds.
                if (WebAppJobService.onlyArticle("kaike")) {
                    scoreTaskPresenter.taskStart(ScoreTaskPresenter.TaskType.read, articleId);
                }
            }
        }).addHandler(SWIPE_BACK_ENABLED, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Only the exact strings "true" and "false" change swipe-back. Anything else
                // leaves it as it is.
                if ("true".equals(data)) {
                    setSwipeBackEnabled(true);
                } else if ("false".equals(data)) {
                    setSwipeBackEnabled(false);
                }

            }
        }).addHandler(APP_TRACK, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                SensorTracker.appTrack(data);
            }
        }).addHandler(CHANGE_HEIGHT, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // The page reports its content height under "value". The nested parent needs
                    // it to split scrolling between the WebView and the comment list.
                    webContentHeight = JsonUtils.parseIntValue(data, "value");
                    scrollableLayout.setWebViewContentHeight(webContentHeight);
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            }
        });
        // Must come before build(), otherwise the pay handlers would not be attached.
        registerPayHandlers(messenger);
        messenger.build(webview);

    }

    private MediaEventBuilder withSourceSensor(MediaEventBuilder mediaEventBuilder) {
        // Copies sourceId from the "SENSOR_INFO" extra only when its source type is "topic" or
        // "album". Otherwise the given builder is returned unchanged.
        MediaEventBuilder intentBuilder = (MediaEventBuilder) getIntent().getSerializableExtra("SENSOR_INFO");
        if (intentBuilder != null && ("topic".equals(intentBuilder.sourceType) || "album".equals(intentBuilder.sourceType))) {
            mediaEventBuilder.sourceId = intentBuilder.sourceId;
        }
        return mediaEventBuilder;
    }

    protected void playAudio(long audioId, boolean isClickByTitle) {
        // The presenter toggles playback first. Only clicks on an audio title also open the audio
        // detail screen.
        newsDetailPresenter.playOrPauseAudio(audioId, isClickByTitle);
        if (isClickByTitle) {
            KaiKeAudioDetailActivity.start(this, 3, audioId, null);
        }
    }

    @Override
    public void showLoadingDialog(boolean show) {
        // The dialog is created on first use and reused for every later show or dismiss.
        if (progressDialog == null) {
            progressDialog = new KRProgressDialog(this);
        }
        if (show) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    public void updatePlayState(String audioId) {
        boolean isPlaying = KrAudioPlayer.isPlaying();
        // An empty id or "-1" counts as no current audio. The last id is marked stopped only when
        // nothing plays, and playingAudioId is left as it is.
        if (TextUtils.isEmpty(audioId) || "-1".equals(audioId)) {
            if (!isPlaying) {
                WebBridgeMessenger.updatePlayState(v_webview, playingAudioId, false);
            }
            return;
        }
        if (audioId.equals(playingAudioId)) {
            WebBridgeMessenger.updatePlayState(v_webview, audioId, isPlaying);
        } else {
            // 先关闭老音频
            WebBridgeMessenger.updatePlayState(v_webview, playingAudioId, false);
            playingAudioId = audioId;
            WebBridgeMessenger.updatePlayState(v_webview, playingAudioId, isPlaying);
        }
        if (!isPlaying) {
            playingAudioId = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Audio may have changed on another screen, so the page's play state is resynced each time
        // the activity resumes.
        syncPlayingState();
        SensorTracker.trackTimeBeginMediaRead();
    }

    protected void syncPlayingState() {
        // Feeds the player's current id through updatePlayState. The -1 case there covers a player
        // reporting no id.
        updatePlayState(String.valueOf(KrAudioPlayer.getAudioId()));
    }

    @Override
    public void updateDownLoadBar(String taskId, boolean isDownloaded) {
        // Tells the page which download task id finished, so it can update that item's download
        // bar.
        WebBridgeMessenger.updateDownLoadBar(v_webview, taskId, isDownloaded);
    }

    void downloadAudio(String audioId) {
        // Rapid repeat taps are dropped by the shared double-click guard.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        // Needs an entry for this id in the presenter's audio map. Without one, or without a URL,
        // nothing is downloaded.
        RawAudio rawAudio = newsDetailPresenter.audioMap == null ? null : newsDetailPresenter.audioMap.get(audioId);
        if (rawAudio == null) return;
        Audio audio = new Audio();
        // Both ids are parsed as longs. A non-numeric value throws to the caller.
        audio.setId(Long.parseLong(audioId));
        audio.setTitle(rawAudio.getTitle());
        audio.setCover(rawAudio.getCover());
        audio.setArticleId(Long.parseLong(articleId));
        audio.setArticleTitle(rawAudio.getArticleTitle());
        audio.setDuration((int) rawAudio.getDuration());
        String url = rawAudio.getUrl();
        if (TextUtils.isEmpty(url)) return;
        audio.setRawUrl(url);
        // A true result means a confirmation dialog is needed. Confirming calls the download again
        // with false and closes the dialog.
        boolean isShowDialog = KrAudioPlayer.downloadAudio(this, true, audio);
        if (isShowDialog) {
            if (deleteDialog == null) {
                deleteDialog = new MsgDialog(this);
            }
            deleteDialog.showDeleteDialog(v -> {
                KrAudioPlayer.downloadAudio(KaiKeDetailActivity.this, false, audio);
                dismissDeleteDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }, getString(R.string.download_dialog_net_state), getString(R.string.download_dialog_action_download),
                    MsgDialog.NETWORK_ACTION_TYPE);
        }
    }

    protected void sendDotDetail(String action) {
        // Sends the action as a detail dot for this article, with "1" as the second argument.
        DotTracker.getInstance().dotDetail(action, "1", articleId);
    }

    @Override
    public void onRyScrollToPosition(int position) {
        // Ignored before the comment fragment exists or for negative positions.
        if (commentFragment == null || position < 0) {
            return;
        }
        scrollableLayout.scrollToRyPosition(position);
    }

    /**
     * Called after shareInfo is stored. Empty here; subclasses can override it to react to share
     * data.
     */
    protected void onShareInfoReady(String data) {

    }
}
