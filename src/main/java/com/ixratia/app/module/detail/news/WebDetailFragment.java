/*
 * Shows a detail page (article, topic, vote, monographic, project or class) whose body is an H5
 * page in an ObservableWebView, with a native toolbar, favorite, comment and share controls around
 * it. initView gets or builds the WebView and installs a client that routes links, serves matching
 * images from the image cache and maps load errors to layout states. After a 250 ms delay it
 * registers the JS bridge handlers and calls loadContent. loadContent either feeds a preloaded
 * page over the bridge or loads a built URL, and starts a timer that reloads a fallback if the
 * page never reports loadingFinish. The page drives the native side through named bridge handlers,
 * while WebDetailPresenter and MissionHelper do the network work and answer through this
 * fragment's view callbacks. Fields such as replyCommentId, commentDraft, shareInfoJson and
 * playingAudioId are shared between bridge handlers, click handlers and presenter callbacks.
 */
package com.ixratia.app.module.detail.news;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.LoadFrameLayout;
import com.ixratia.app.base.fragment.SwipeBackFragment;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.base.widget.favorite.FavoriteView;
import com.ixratia.app.entity.Comment;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.SendComment;
import com.ixratia.app.entity.SensorInfo;
import com.ixratia.app.login.ui.LoginActivity;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.comment.CommentDialogFragment;
import com.ixratia.app.module.comment.CommentFragment;
import com.ixratia.app.module.comment.CommentInputDialogFragment;
import com.ixratia.app.module.comment.detail.CommentDetailFragment;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.module.common.log.LogRecorder;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.detail.article.ArticleDetailActivity;
import com.ixratia.app.module.detail.article.ArticlePreloader;
import com.ixratia.app.module.detail.article.ArticleTracker;
import com.ixratia.app.module.detail.article.WebViewPool;
import com.ixratia.app.module.detail.column.AudioHomeActivity;
import com.ixratia.app.module.detail.column.ColumnHomeActivity;
import com.ixratia.app.module.detail.dis_vote.DisVoteDetailActivity;
import com.ixratia.app.module.detail.kaikeDetail.KaikeDetailActivity;
import com.ixratia.app.module.detail.kkcolumn.KaikeColumnActivity;
import com.ixratia.app.module.detail.referenceDetail.ReferenceDetailActivity;
import com.ixratia.app.entity.AudioInfo;
import com.ixratia.app.module.tabHome.newsLatest.detail.NewsFlashDetailFragment;
import com.ixratia.app.module.userBusiness.typeface.TypefaceManager;
import com.ixratia.app.module.userBusiness.user.UserHomeActivity;
import com.ixratia.app.player.AudioDetailActivity;
import com.ixratia.app.player.AudioHelper;
import com.ixratia.app.player.VerticalVideoDetailActivity;
import com.ixratia.app.player.VideoDetailActivity;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.service.WebAppService;
import com.ixratia.app.ui.ImageShowActivity;
import com.ixratia.app.ui.WebActivity;
import com.ixratia.app.ui.dialog.DialogShowHelper;
import com.ixratia.app.ui.dialog.FollowGuideDialog;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.ui.dialog.MsgDialog;
import com.ixratia.app.ui.presenter.MissionHelper;
import com.ixratia.app.utils.ArrayUtils;
import com.ixratia.app.utils.ArticleReadUtils;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.CountConverter;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.UrlUtils;
import com.ixratia.lib.config.ApiConfig;
import com.ixratia.lib.mvp.view.LoadingView;
import com.ixratia.lib.stat.dot.DotHelper;
import com.ixratia.core.storage.prefs.PrefsManager;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.lib.web.JsBridgeHelper;
import com.aspsine.multithreaddownload.f;
import com.bumptech.glide.request.FutureTarget;
import com.github.ikidou.fragmentBackHandler.FragmentBackHandler;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.ObservableWebView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Acts as the view for WebDetailPresenter (WebDetailView, LoadingView), as MissionHelper's point
 * listener, and as a FragmentBackHandler, so back and finish requests go through detachFragment.
 */
public class WebDetailFragment extends SwipeBackFragment implements View.OnClickListener, WebDetailView, LoadingView,
        MissionHelper.OnMissionListener, FragmentBackHandler {

    /**
     * Handler names the H5 page calls over the JS bridge; registerJsHandlers maps each one to
     * native code. Several TYPE_ values serve both as handler names and as page types, so renaming
     * one changes both uses.
     */
    private static final String        KEY_FOCUS_STATE               = "focusState";
    private static final String        KEY_ARTICLE_VISUAL_HEIGHT     = "articleVisualHeight";
    private static final String        KEY_LOGIN_STATE_EXPIRED       = "loginStateIsExpired";
    private static final String        KEY_REPLY_COMMENT             = "replyComment";
    private static final String        KEY_FAST_REPLY_COMMENT        = "fastReplyComment";
    private static final String        KEY_CLICK_DEFAULT_SOFA        = "clickDefaultSofa";
    private static final String        KEY_COMMENT_COUNT             = "commentCount";
    private static final String        KEY_FAVORITE_STATE            = "favoriteState";
    private static final String        KEY_SHARE_INFO                = "shareInfo";
    private static final String        KEY_COLUMN_ID                 = "columnId";
    private static final String        KEY_CHECK_LOGIN_STATE         = "checkLoginState";
    private static final String        KEY_LOGIN                     = "login";
    private static final String        KEY_SHARE_TO_WECHAT           = "shareToWechat";
    private static final String        KEY_SHARE_TO_WECHAT_TIMELINE  = "shareToWechatTimeline";
    private static final String        KEY_AUTHOR_INFO               = "authorInfo";
    private static final String        KEY_DID_CLICK_PLAY_BUTTON     = "didClickPlayButton";
    private static final String        KEY_DID_CLICK_DOWNLOAD_BUTTON = "didClickDownloadButton";
    private static final String        KEY_FETCH_AUDIO_INFO          = "fetchAudioInfo";
    private static final String        TYPE_AUDIO                    = "audio";
    private static final String        TYPE_USER                     = "user";
    private static final String        TYPE_ARTICLE                  = "article";
    private static final String        TYPE_NEWSFLASH                = "newsflash";
    private static final String        TYPE_PHOTO                    = "photo";
    private static final String        TYPE_VIDEO                    = "video";
    private static final String        TYPE_VERTICAL_VIDEO           = "v_video";
    private static final String        KEY_OPEN_VC_PROJECT           = "openVCProject";
    private static final String        TYPE_TAG                      = "tag";
    private static final String        TYPE_COLUMN                   = "column";
    private static final String        TYPE_PAY_COLUMN               = "payColumn";
    private static final String        KEY_GO_TO_PAY_COLUMN          = "goToPayColumn";
    private static final String        TYPE_TOPIC                    = "topic";
    private static final String        TYPE_MONOGRAPHIC              = "monographic";
    private static final String        KEY_PAY_ARTICLE               = "payArticle";
    private static final String        TYPE_VOTE                     = "vote";
    private static final String        KEY_REPORT_COMMENT            = "reportComment";
    private static final String        KEY_CLICK_MY_COMMENT          = "clickMyComment";
    private static final String        KEY_DID_PLAY_VIDEO            = "didPlayVideo";
    private static final String        KEY_OPEN_SECOND_COMMENT_DETAIL = "openSecondCommentDetail";
    private static final String        KEY_LIKE_STATE                = "likeState";
    private static final String        KEY_READ_PERCENTAGE           = "readPercentage";
    private static final String        KEY_APP_TRACK                 = "appTrack";
    /**
     * Image requests whose URL starts with this prefix are answered from the local image cache by
     * both shouldInterceptRequest overloads.
     */
    private static final String        PIC_HOST_URL                  = "https://pic.cdn.example";
    private static final String        IMAGE_MIME_TYPE               = "image/*";
    private static final String        CHARSET_UTF8                  = "UTF-8";
    /**
     * Compared against elapsed seconds in startTimeoutCheck, and the same value plus one caps how
     * many filtered ticks are taken.
     */
    private static final int           LOAD_TIMEOUT_CHECKS           = 10;
    private static final String        KEY_SET_NAVIGATION_BAR_TITLE  = "setNavigationBarTitle";
    private static final String        KEY_SET_TITLE                 = "setTitle";
    private static final String        KEY_LOADING_FINISH            = "loadingFinish";
    private static final String        KEY_LOADING_FINISH_CHECK      = "loadingFinishCheck";
    private static final String        KEY_LOADING_FAIL              = "loadingFail";
    private static final String        KEY_WEBVIEW                   = "webview";
    private static final String        KEY_IMAGE_CLICK               = "imageClick";
    private static final String        KEY_SHOW_HUD                  = "showHUD";
    private static final String        KEY_DISMISS_HUD               = "dismissHUD";
    private static final String        KEY_IS_RELATED_POST_READ      = "isRelatedPostRead";
    private static final String        KEY_PUT_RELATED_POST_READ     = "putRelatedPostRead";
    /**
     * Built-in page URLs that buildUrl uses when WebAppService has no latest URI for the page
     * type.
     */
    private static       String        ARTICLE_URL                   = "https://assets.example/front-webapp-prod/article.html";
    private static       String        TOPIC_URL                     = "https://assets.example/front-webapp-prod/topic.html";
    private static       String        VOTE_URL                      = "https://assets.example/front-webapp-prod/vote.html";
    private static       String        PROJECT_URL                   = "https://assets.example/front-webapp-prod/project.html";
    private static       String        MONOGRAPHIC_URL               = "https://assets.example/front-webapp-prod/monographic.html";
    private static       String        CLASS_URL                     = "https://assets.example/front-webapp-prod/class.html";
    /**
     * Taken from WebViewPool or created in initView; destroyed and detached from its parent in
     * onDestroyView.
     */
    protected            ObservableWebView               webView;
    @BindView(R.id.container)
    protected            LoadFrameLayout                 loadFrameLayout;
    @Nullable
    @BindView(R.id.collect)
                         FavoriteView                    iv_collect;
    @BindView(R.id.toolbar_title)
    TextView                             toolbar_title;
    @BindView(R.id.comment_count)
    @Nullable TextView                             comment_count;
    @Nullable
    @BindView(R.id.rl_bottom_tools)
    protected            View                            input_container;
    @BindView(R.id.comment_icon)
    @Nullable ImageView                            comment_icon;
    private              View                            shadowView;
    @Nullable
    @BindView(R.id.imageView)
    protected            ImageView                       mAuthorImageView;
    /**
     * Content id from the key_id argument; used in URLs, bridge calls, the read-position key,
     * share data and tracking.
     */
    protected            String                          articleId;
    protected            String                          authorId;
    /**
     * Read from key_detail_page with article as default; selects the URL, the comment type, the
     * share source code and whether article-only features such as missions apply.
     */
    @WebAppService.PageType
    protected            String                          pageType;
    private              KRProgressDialog                progressDialog;
    /**
     * Bound to the looper of the thread that creates the fragment; used only for the delayed
     * bridge setup, whose pending run onDestroyView removes.
     */
    private              Handler                         handler             = new Handler();
    protected            WebDetailPresenter              presenter;
    private              MsgDialog                       deleteDialog;
    /**
     * Id of the audio the page was last told is playing; updatePlayState clears it once playback
     * stops.
     */
    private              String                          playingAudioId;
    /**
     * Raw share JSON pushed by the shareInfo handler; share() falls back to the preloader's stored
     * share data while this is empty.
     */
    protected            String                          shareInfoJson;
    private              BroadcastReceiver               errorReceiver;
    private              BroadcastReceiver               downloadReceiver;
    /**
     * Current load-timeout subscription, or null while no check runs.
     */
    private              Subscription                    timerSubscription;
    /**
     * Last vertical offset seen by the article scroll listener; stays 0 on non-article pages,
     * where no listener is added.
     */
    private              int                             scrollY;
    /**
     * Mirrors the favorite icon; written by showLikeOrNot.
     */
    protected            boolean favorited = false;
    /**
     * Content height in pixels, reported by the page in dp; zero until reported, which makes
     * saveReadPosition store the raw scroll offset.
     */
    private int     articleVisualHeight;
    protected               MissionHelper missionPresenter;
    private                 String        currentColumnType;
    private                 String        currentColumnId;
    /**
     * Comment the next send replies to; empty or null means a top-level comment. Set by the reply
     * handlers and reset by the input button and by showComment.
     */
    private                 String        replyCommentId;
    /**
     * Unsent comment text, handed to each new input dialog so reopening restores it; cleared by
     * showComment.
     */
    private                 String        commentDraft;
    private                 String        authorName;
    /**
     * Last title pushed by setNavigationBarTitle or setTitle; sent with the tracking of comments
     * posted on topic and monographic pages.
     */
    private                 String        navigationTitle;

    /**
     * Builds the same arguments as instance() for callers that create the fragment themselves; the
     * keys must match those read by initView, the comment handlers and resolveSensorInfo.
     */
    public static Bundle instanceBundle(@WebAppService.PageType String pageType, String articleId, boolean startMain, SensorInfo sensorInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("key_detail_page", pageType);
        bundle.putString("key_id", articleId);
        bundle.putBoolean("start_main", startMain);
        bundle.putSerializable("SENSOR_INFO", sensorInfo);
        return bundle;
    }

    /**
     * Same arguments as instanceBundle, already attached to a new fragment.
     */
    public static WebDetailFragment instance(@WebAppService.PageType String pageType, String articleId, boolean startMain, SensorInfo sensorInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("key_detail_page", pageType);
        bundle.putString("key_id", articleId);
        bundle.putBoolean("start_main", startMain);
        bundle.putSerializable("SENSOR_INFO", sensorInfo);
        WebDetailFragment fragment = new WebDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Gives the base class no presenter; initView creates and attaches WebDetailPresenter and
     * MissionHelper itself.
     */
    @Override
    public BasePresenter providePresenter() {
        return null;
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_detail_web;
    }

    @Override
    protected void initView() {
        if (comment_icon != null) {
            comment_icon.setSelected(false);
        }
        pageType = getArguments().getString("key_detail_page", TYPE_ARTICLE);
        ArticleTracker.getInstance().track("Open", true);
        // For article-only types with preloading on, a WebView comes from WebViewPool; if the pool
        // returns null, initWebView builds one.
        if (ArticlePreloader.isEnable() && WebAppService.onlyArticle(pageType)) {
            webView = WebViewPool.createWebView();
            if (webView == null) {
                webView = WebViewPool.initWebView(mContext);
            }
        }
        // Every other case, or a pool path that still produced nothing, gets a fresh WebView
        // configured by the pool's shared setup.
        if (webView == null) {
            webView = new ObservableWebView(mContext);
            WebViewPool.configWebView(webView);
        }
        loadFrameLayout.setContentView(webView);
        loadFrameLayout.bindWebView(0);
        // Retrying from the error view resets the layout the same way as the first load, then
        // loads again.
        loadFrameLayout.setOnErrorClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadFrameLayout.bindWebView(0);
                loadContent();
            }

        });
        webView.setWebViewClient(new BridgeWebViewClient(webView) {

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                ArticleTracker.getInstance().track("onPageStarted");
            }

            // Always returns true, so the WebView never navigates away from the detail page
            // itself: any URL the bridge client does not consume opens in WebActivity instead.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                boolean active = super.shouldOverrideUrlLoading(webView, url);
                // imghttp 开头的图片链接不跳转
                if (!active && !url.startsWith("imghttp")) {
                    WebActivity.start(webView.getContext(), url);
                }
                return true;
            }

            // Reapplies the user's detail font size to every finished page.
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                JsBridgeHelper.resizeFont(WebDetailFragment.this.webView, CountConverter.getNewsDetailSize());
                ArticleTracker.getInstance().track("onPageFinished");
            }

            // Older overload: matching image URLs come from the cache and everything else goes to
            // the bridge client.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                if (!TextUtils.isEmpty(url) && url.startsWith(PIC_HOST_URL)) {
                    return loadCachedImage(webView.getContext(), url);
                } else {
                    return super.shouldInterceptRequest(webView, url);
                }
            }

            // Newer overload: a matching image URL is served from the cache, a non-matching URL
            // returns null, and super is consulted only when the request has no URL.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
                WebResourceResponse response = null;
                Uri uri = request.getUrl();
                if (null != uri) {
                    String url = uri.toString();
                    if (!TextUtils.isEmpty(url) && url.startsWith(PIC_HOST_URL)) {
                        response = loadCachedImage(webView.getContext(), url);
                    }
                } else {
                    response = super.shouldInterceptRequest(webView, request);
                }
                return response;
            }

            // Blocks on future.get() until ImageLoader has the image file on disk, then wraps it
            // as an image response. A download error, an interrupt or a missing file yields null;
            // the future is cancelled in finally whether or not get() succeeded.
            private WebResourceResponse loadCachedImage(Context context, String url) {
                FutureTarget<File> future = null;
                WebResourceResponse webResourceResponse = null;
                try {
                    future = ImageLoader.instance().disImageDownloadOnly(context, url);
                    File cacheFile = future.get();
                    if (null != cacheFile && cacheFile.exists()) {
                        webResourceResponse = new WebResourceResponse(IMAGE_MIME_TYPE, CHARSET_UTF8, new FileInputStream(cacheFile));
                    }
                } catch (ExecutionException | InterruptedException | IOException e) {
                    ThrowableExtension.printStackTrace(e);
                } finally {
                    if (null != future) {
                        future.cancel(false);
                    }
                }
                return webResourceResponse;
            }

            // A failure of the locally cached H5 copy triggers showLoadError, which reloads a
            // fallback; failures of the remote web app or of article URLs matched by UrlUtils
            // switch the layout with bindWebView(1). Failures of any other URL, including empty
            // ones, are ignored.
            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                if (!TextUtils.isEmpty(failingUrl)) {
                    if (failingUrl.contains("com.ixratia.app/cache/assetsH5/")) {
                        showLoadError();
                    } else if (failingUrl.contains("https://assets.example/front-webapp")) {
                        loadFrameLayout.bindWebView(1);
                    } else if (UrlUtils.isArticleMatches(failingUrl)) {
                        loadFrameLayout.bindWebView(1);
                    }
                }
            }

            // Only HTTP errors on article URLs change the layout; errors of images or scripts from
            // other hosts leave the page as it is.
            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(webView, request, errorResponse);
                if (UrlUtils.isArticleMatches(request.getUrl().toString())) {
                    loadFrameLayout.bindWebView(1);
                }
            }
        });
        articleId = getArguments().getString("key_id");
        if (TYPE_TOPIC.equals(pageType)) {
            SensorTracker.pageTopicDetail(articleId);
        }
        // Both helpers are attached here, before the delayed load, so bridge handlers and
        // presenter callbacks find them in place.
        presenter = new WebDetailPresenter();
        presenter.attachView(this);
        presenter.setId(articleId);
        missionPresenter = new MissionHelper();
        missionPresenter.attachView(this);
        // Handlers are registered before loadContent in the same run, so the page cannot call a
        // handler that does not exist yet; the delay defers both until after initView returns.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                registerJsHandlers(webView);
                loadContent();
            }

        }, 250);
        // A JS error reported by the WebView takes the same fallback path as a timeout.
        webView.setOnJsErrorListener(this::showLoadError);
        // Preloader errors show the error layout; onDestroyView clears this listener.
        ArticlePreloader.getInstance().setErrorListener(new Action1() {

            @Override
            public void call(Object o) {
                loadFrameLayout.bindWebView(1);
            }

        });
        // The error receiver goes to the context and the download receiver to
        // LocalBroadcastManager; onDestroyView must unregister each from the same place.
        IntentFilter filter_error = new IntentFilter();
        filter_error.addAction("com.ixratia.app.error");
        mContext.registerReceiver(getErrorReceiver(), filter_error);
        IntentFilter filterDownload = new IntentFilter();
        filterDownload.addAction("com.ixratia.app:action_download_broad_cast");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(getDownloadReceiver(), filterDownload);
    }

    /**
     * Called from onLoadingFinish. Hides the toolbar content first, then for article pages fades
     * it in with scroll: if titleOffset were 100, a scroll of 150 gives 0.5 and a scroll of 200
     * gives 1, which also shows the shadow.
     */
    private void setupScrollListener() {
        setToolbarAlpha(0);
        if (WebAppService.isArticle(pageType)) {
            webView.addOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {

                @Override
                public void onScroll(int dx, int dy, int oldX, int oldY) {
                    float scale = (float) (dy - WebDetailActivity.titleOffset) / WebDetailActivity.titleOffset;
                    setToolbarAlpha(scale);
                    scrollY = dy;
                }

            });
        }
    }

    /**
     * Shadow visibility is decided on the raw value, so anything below 1 hides it; the views then
     * get the value clamped to 0..1, for example -0.4 becomes 0 and 1.7 becomes 1.
     */
    protected void setToolbarAlpha(float alpha) {
        if (null != shadowView) {
            shadowView.setVisibility(alpha < 1 ? View.GONE : View.VISIBLE);
        }
        alpha = alpha < 0 ? 0 : alpha;
        alpha = alpha > 1 ? 1 : alpha;
        if (mAuthorImageView != null) {
            mAuthorImageView.setAlpha(alpha);
        }
        toolbar_title.setAlpha(alpha);
    }

    /**
     * Does nothing when pageType is empty, so no timer or tracking starts then. On the preloaded
     * path the page is not reloaded: it gets the article id over the bridge, the comment type is
     * set and the font size applied. Otherwise a full URL is built and loaded.
     */
    protected void loadContent() {
        if (!TextUtils.isEmpty(pageType)) {
            ArticleTracker.getInstance().track("start");
            if (WebAppService.onlyArticle(pageType)) {
                JsBridgeHelper.sendArticleData(webView, articleId);
            }
            if (ArticlePreloader.isEnable() && WebAppService.onlyArticle(pageType)) {
                applyPageType(pageType);
                JsBridgeHelper.resizeFont(webView, CountConverter.getNewsDetailSize());
            } else {
                // With no latest URI, WebAppService.start() is called and buildUrl falls back to
                // the built-in URL for the type.
                String latestUri = WebAppService.getLatestUri(pageType);
                if (TextUtils.isEmpty(latestUri)) {
                    WebAppService.start();
                }
                String url = buildUrl(pageType, latestUri);
                // buildUrl always returns a URL that contains a query, so appending with & is
                // valid; for example a topic with id 42 and no latest URI loads
                // TOPIC_URL?type=theme&id=42&optimization=0.
                url += "&optimization=0";
                webView.loadUrl(url);
                com.ixratia.app.widget.Logger.d("latestUrl: " + url);
            }
            //Begin track
            SensorTracker.trackMediaRead(articleId, (SensorInfo) getArguments().getSerializable("SENSOR_INFO"));
            // Starts the read timer that trackTimeEndMediaRead closes in onDestroyView.
            SensorTracker.trackTimeBeginMediaRead();
            WebViewPool.warmWebView();
            // Each call cancels any running timer and starts a fresh one in timerSubscription.
            startTimeoutCheck();
        }
    }

    /**
     * 加载超时检查
     */
    protected void startTimeoutCheck() {
        stopTimeoutCheck();
        // Ticks come every second from 0; the filter keeps multiples of 3 and take keeps 11 of
        // them, so checks run at 0, 3, ..., 30 seconds. The first tick at or above 10 is 12, so a
        // page still loading after about 12 seconds gets showLoadError, which stops this timer.
        // bindUntilEvent also ends it when the fragment detaches.
        timerSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .filter(aLong -> aLong % 3 == 0)
                .compose(bindUntilEvent(FragmentEvent.DETACH))
                .observeOn(AndroidSchedulers.mainThread())
                .take(LOAD_TIMEOUT_CHECKS + 1)
                .subscribe(new Subscriber<Long>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    // A tick that finds the layout no longer loading ends the check early; before
                    // second 12 a still-loading layout is left alone.
                    @Override
                    public void onNext(Long aLong) {
                        if (!loadFrameLayout.isLoading()) {
                            unsubscribe();
                        } else {
                            if (aLong >= LOAD_TIMEOUT_CHECKS && loadFrameLayout.isLoading()) {
                                showLoadError();
                                // The log records the URL and the result of
                                // WebAppService.isValidFile for the URL's path.
                                if (!TextUtils.isEmpty(webView.getUrl())) {
                                    File file = new File(Uri.parse(webView.getUrl()).getPath());
                                    LogRecorder.log("文章详情页超时: " + webView.getUrl() + ", " + WebAppService.isValidFile(file));
                                }
                            }
                        }
                    }

                });
    }

    /**
     * Can be called repeatedly: a null subscription is skipped and the field is cleared after
     * unsubscribing.
     */
    private void stopTimeoutCheck() {
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
            timerSubscription = null;
        }
    }

    /**
     * Ignored once the fragment is no longer alive. The preloaded path shows the error layout.
     * Other paths reload a fallback: article types the page bundled in the app assets, other types
     * the built-in remote URL, because buildUrl gets an empty latest URI.
     */
    protected void showLoadError() {
        if (isAlive()) {
            stopTimeoutCheck();
            if (ArticlePreloader.isEnable() && WebAppService.onlyArticle(pageType)) {
                loadFrameLayout.bindWebView(1);
            } else {
                if (WebAppService.isArticle(pageType)) {
                    webView.loadUrl(getLocalArticleUrl());
                } else {
                    webView.loadUrl(buildUrl(pageType, ""));
                }
            }
        }
    }

    /**
     * Bundled H5 article page, with the article id as the query parameter.
     */
    protected String getLocalArticleUrl() {
        return "file:///android_asset/h5/article.html?id=" + articleId;
    }

    /**
     * presenter.commentType is read later by the comment screens opened from here and by
     * ContentHelper.getItemType, so it must be set before those run.
     */
    protected void setCommentType(String type) {
        presenter.commentType = type;
    }

    /**
     * Used on the preloaded path instead of buildUrl; for the types listed it sets the same
     * comment type as buildUrl so both load paths agree. Unlisted types keep whatever comment type
     * was set before.
     */
    private void applyPageType(@WebAppService.PageType String pageType) {
        if (TextUtils.isEmpty(pageType)) {
            setCommentType("post");
        } else {
            switch (pageType) {
                case TYPE_ARTICLE:
                case "kaike":
                case "reference":
                case "report":
                    setCommentType("post");
                    break;
                case TYPE_TOPIC:
                    setCommentType("theme");
                    break;
                case TYPE_VOTE:
                    setCommentType("vote");
                    break;
                case TYPE_MONOGRAPHIC:
                    setCommentType("monographic");
                    break;
                case "class":
                    setCommentType("");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sets the comment type as a side effect, then appends the id. Example: project with an empty
     * latestUri gives PROJECT_URL?id=42, while topic gives TOPIC_URL?type=theme&id=42. An empty
     * pageType uses the article URL without a type parameter, and an unknown type uses latestUri
     * as given.
     */
    protected String buildUrl(@WebAppService.PageType String pageType, String latestUri) {
        String url;
        if (TextUtils.isEmpty(pageType)) {
            setCommentType("post");
            url = TextUtils.isEmpty(latestUri) ? ARTICLE_URL : latestUri;
        } else {
            switch (pageType) {
                case TYPE_ARTICLE:
                case "kaike":
                case "reference":
                case "report":
                    setCommentType("post");
                    url = (TextUtils.isEmpty(latestUri) ? ARTICLE_URL : latestUri) + "?type=" + "post";
                    break;
                case TYPE_TOPIC:
                    setCommentType("theme");
                    url = (TextUtils.isEmpty(latestUri) ? TOPIC_URL : latestUri) + "?type=" + "theme";
                    break;
                case TYPE_VOTE:
                    setCommentType("vote");
                    url = (TextUtils.isEmpty(latestUri) ? VOTE_URL : latestUri) + "?type=" + "vote";
                    break;
                case TYPE_MONOGRAPHIC:
                    setCommentType("monographic");
                    url = (TextUtils.isEmpty(latestUri) ? MONOGRAPHIC_URL : latestUri) + "?type=" + "monographic";
                    // Monographic pages hide the native bottom bar.
                    if (null != input_container) {
                        input_container.setVisibility(View.GONE);
                    }
                    break;
                case "project":
                    setCommentType("");
                    url = TextUtils.isEmpty(latestUri) ? PROJECT_URL : latestUri;
                    break;
                case "class":
                    setCommentType("");
                    url = TextUtils.isEmpty(latestUri) ? CLASS_URL : latestUri;
                    break;
                default:
                    url = latestUri;
            }
        }
        // Picks the separator by whether a query already exists, e.g. ...?type=vote becomes
        // ...?type=vote&id=42.
        return url.contains("?") ? (url + "&id=" + articleId) : (url + "?id=" + articleId);
    }

    /**
     * Registers all bridge handlers in one chain and attaches them with build(webView); a name the
     * page calls must be added here to have any effect. Handlers that parse JSON catch every
     * exception and only log it, so bad data from the page ends there.
     */
    private void registerJsHandlers(BridgeWebView webView) {
        if (null != webView) {
            JsBridgeHelper.instance().init(mContext).addHandler(KEY_SET_NAVIGATION_BAR_TITLE, new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    // 顶部标题栏文字
                    navigationTitle = data;
                    // Monographic pages keep their toolbar title; the value is still stored for
                    // comment tracking.
                    if (!TYPE_MONOGRAPHIC.equals(pageType)) {
                        toolbar_title.setText(data);
                    }
                }

            }).addHandler(KEY_LOGIN_STATE_EXPIRED, new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    showLoginStateExpiredDialog();
                }

            }).addHandler(KEY_ARTICLE_VISUAL_HEIGHT, new BridgeHandler() {
                // 恢复上次阅读位置
                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    // The page sends its content height in dp. A saved offset from
                    // saveReadPosition is restored only when positive and within that height: with
                    // a height of 3000 px a saved 1200 scrolls there, a saved 0 does nothing. A
                    // non-numeric value is caught and logged.
                    try {
                        articleVisualHeight = ResourceUtils.dp(Integer.parseInt(data));
                        int position = PrefsManager.get().get("read_" + articleId, 0);
                        if (position > 0 && articleVisualHeight >= position) {
                            WebDetailFragment.this.webView.krScrollTo(0, position);
                        }
                    } catch (Exception e) {
                        com.ixratia.app.widget.Logger.e(e.toString());
                    }
                }

            }).addHandler(KEY_SET_TITLE, new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    // 顶部标题栏文字
                    navigationTitle = data;
                }

            }).addHandler(KEY_SHOW_HUD, new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    showLoadingDialog(true);
                }

            }).addHandler(KEY_DISMISS_HUD, new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    showLoadingDialog(false);
                }

            }).addHandler(KEY_LOADING_FINISH, new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    // The page's signal that it has rendered: onLoadingFinish switches to content,
                    // and the timer stops so it cannot raise an error afterwards.
                    onLoadingFinish();
                    stopTimeoutCheck();
                }

            }).addHandler(KEY_LOADING_FINISH_CHECK, new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    // Answers the page with "true" or "false" from whether the native layout is
                    // still in its loading state.
                    function.onCallBack(String.valueOf(loadFrameLayout.isLoading()));
                }

            }).addHandler(KEY_LOADING_FAIL, new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    // The page reports its own failure; the error layout is shown and the timer
                    // stops.
                    loadFrameLayout.bindWebView(1);
                    stopTimeoutCheck();
                }

            }).addHandler(KEY_IMAGE_CLICK, new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    try {
                        // Expects an index and a JSON array of image URLs; a missing index opens
                        // the viewer at 0.
                        JSONObject object = new JSONObject(data);
                        int index = object.optInt("index");
                        ArrayList<String> images = JsonUtils.parseArray(object.optString("images"));
                        startActivity(ImageShowActivity.newInstance(mContext, images, index));
                        SensorTracker.trackClick("click_article_image");
                    } catch (Exception e) {
                        com.ixratia.app.widget.Logger.e(e.toString());
                    }
                }

            }).addHandler(KEY_WEBVIEW, new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    // data is the URL to open in WebActivity.
                    WebActivity.start(mContext, data);
                }

            }).addHandler(KEY_FOCUS_STATE, new BridgeHandler() {
                //关注状态
                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    // Only a follow (bool true) shows the guide dialog, using the author name set
                    // by authorInfo, which is null if that handler has not run yet; following a
                    // column or album also starts the follow mission. Follows and unfollows are
                    // both tracked.
                    try {
                        JSONObject object = new JSONObject(data);
                        boolean focused = object.optBoolean("bool");
                        String id = object.optString("id");
                        String contentType = object.optString("content_type");
                        if (focused) {
                            FollowGuideDialog.showDialog(getActivity(), authorName, id);
                            if ("column".equals(contentType) || "album".equals(contentType)) {
                                new MissionHelper().missionStart(MissionHelper.MissionType.follow);
                            }
                        }
                        trackPageAction("follow");
                    } catch (Exception e) {
                        com.ixratia.app.widget.Logger.e(e.toString());
                    }
                }

            }).addHandler(KEY_FAVORITE_STATE, new BridgeHandler() {
                //正文收藏状态
                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    try {
                        // Boolean.parseBoolean never throws: only "true" in any letter case marks
                        // the item favorited, and any other value, null included, clears it.
                        Boolean favorited = Boolean.parseBoolean(data);
                        showLikeOrNot(favorited, false, false);
                    } catch (Exception e) {
                        com.ixratia.app.widget.Logger.e(e.toString());
                    }
                }

            }).addHandler(KEY_SHARE_INFO, new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    shareInfoJson = data;
                }

            }).addHandler(KEY_AUTHOR_INFO, new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    // Sets authorId and authorName for later handlers; an empty avatar hides the
                    // author image, and the toolbar title becomes the author name.
                    try {
                        JSONObject object = new JSONObject(data);
                        String authorName = object.optString("name");
                        String author = object.optString("avatar");
                        authorId = object.optString("id");
                        WebDetailFragment.this.authorName = authorName;
                        if (mAuthorImageView != null) {
                            if (!TextUtils.isEmpty(author)) {
                                mAuthorImageView.setVisibility(View.VISIBLE);
                                ImageLoader.instance().disCropCircle(mContext, author, mAuthorImageView);
                            } else {
                                mAuthorImageView.setVisibility(View.GONE);
                            }
                        }
                        toolbar_title.setText(authorName);
                    } catch (Exception e) {
                        com.ixratia.app.widget.Logger.e(e.toString());
                    }
                }

            }).addHandler(KEY_COLUMN_ID, new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    // Stored only; the column handler below overwrites it on a column tap.
                    currentColumnId = data;
                }

            }).addHandler("columnName", new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    try {
                        JSONObject object = new JSONObject(data);
                        currentColumnType = object.optString("type");
                    } catch (Exception e) {
                        com.ixratia.app.widget.Logger.e(e.toString());
                    }
                }

            }).addHandler(KEY_CHECK_LOGIN_STATE, new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    // Replies with isLogin and a numeric uid; an empty user id is sent as 0, and a
                    // non-numeric id throws, is logged, and no reply is sent.
                    try {
                        JSONObject object = new JSONObject();
                        object.put("isLogin", UserManager.getInstance().isLogin());
                        String id = UserManager.getInstance().getUserId();
                        object.put("uid", TextUtils.isEmpty(id) ? 0 : Integer.parseInt(id));
                        if (null != function) {
                            function.onCallBack(object.toString());
                        }
                    } catch (Exception e) {
                        com.ixratia.app.widget.Logger.e(e.toString());
                    }
                }

            }).addHandler(KEY_LOGIN, new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    UserManager.getInstance().goLogin(mContext);
                }

            }).addHandler(KEY_SHARE_TO_WECHAT, new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    // Shares directly to a fixed channel; share(-1) from the toolbar opens the
                    // chooser instead.
                    share(1);
                }

            }).addHandler(KEY_SHARE_TO_WECHAT_TIMELINE, new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    share(2);
                }

            }).addHandler(KEY_IS_RELATED_POST_READ, new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    if (null != function) {
                        // Replies "true" or "false" from the local read-article store, which
                        // putRelatedPostRead writes to.
                        function.onCallBack(String.valueOf(ArticleReadUtils.isReadArticle(data)));
                    }
                }

            }).addHandler(KEY_PUT_RELATED_POST_READ, new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    ArticleReadUtils.saveReadArticle(data);
                }

            }).addHandler(TYPE_USER, new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    UserHomeActivity.start(mContext, data);
                    SensorTracker.trackClick("click_article_writer");
                }

            }).addHandler(TYPE_ARTICLE, new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    SensorTracker.clickArticleRelatedArticle(data);
                    // Opens a related article in its own activity.
                    ArticleDetailActivity.start(getActivity(), data, SensorInfo.onlySource("article"));
                }

            }).addHandler(TYPE_NEWSFLASH, new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    SensorInfo sensorInfo = SensorInfo.create("flashnews", "article");
                    NewsFlashDetailFragment.start(mContext, data, sensorInfo);
                }

            }).addHandler(TYPE_VIDEO, new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    SensorInfo sensorInfo = SensorInfo.create("video", null, null);
                    VideoDetailActivity.start(mContext, data, sensorInfo);
                }

            }).addHandler(TYPE_VERTICAL_VIDEO, new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    SensorInfo sensorInfo = SensorInfo.create("video_portrait", null, null);
                    VerticalVideoDetailActivity.start(getActivity(), data, sensorInfo);
                }

            }).addHandler(TYPE_PHOTO, new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    try {
                        JSONObject object = new JSONObject(data);
                        ArrayList<String> urls = JsonUtils.parseArray(object.optString("urls"));
                        WebDetailFragment.this.startActivity(ImageShowActivity.newInstance(mContext, urls, 0));
                    } catch (Exception e) {
                        com.ixratia.app.widget.Logger.e(e.toString());
                    }
                }

            }).addHandler(KEY_OPEN_VC_PROJECT, new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    try {
                        JSONObject object = new JSONObject(data);
                        String id = object.optString("id");
                        boolean hasVCRights = object.optBoolean("hasVCRights", false);
                        if (hasVCRights) {
                            ReferenceDetailActivity.start(mContext, id);
                        } else {
                            WebActivity.start(mContext, ApiConfig.VC_RIGHTS_URL);
                        }
                    } catch (Exception e) {
                        com.ixratia.app.widget.Logger.e(e.toString());
                    }
                }

            }).addHandler(TYPE_TOPIC, new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    // resolveSensorInfo keeps this page's source info when the page itself was
                    // opened from a topic or album.
                    SensorInfo sensorInfo = SensorInfo.create("discussion", "related_article", null);
                    sensorInfo = resolveSensorInfo(sensorInfo);
                    DisVoteDetailActivity.start(getActivity(), data, 30, sensorInfo);
                }

            }).addHandler(TYPE_COLUMN, new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    try {
                        // Audio columns open AudioHomeActivity and all other types
                        // ColumnHomeActivity; both fields stay set for later handlers.
                        JSONObject object = new JSONObject(data);
                        currentColumnType = object.optString("type");
                        currentColumnId = object.optString("id");
                        if (TYPE_AUDIO.equals(currentColumnType)) {
                            AudioHomeActivity.start(mContext, currentColumnId, null);
                        } else {
                            ColumnHomeActivity.start(mContext, currentColumnId);
                        }
                        SensorTracker.trackClick("click_article_column");
                    } catch (Exception e) {
                        com.ixratia.app.widget.Logger.e(e.toString());
                    }
                }

            }).addHandler(TYPE_PAY_COLUMN, new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    try {
                        // payColumn and goToPayColumn open the same screen with the same source
                        // label.
                        KaikeColumnActivity.start(mContext, data, "webView");
                    } catch (Exception e) {
                        com.ixratia.app.widget.Logger.e(e.toString());
                    }
                }

            }).addHandler(KEY_GO_TO_PAY_COLUMN, new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    try {
                        KaikeColumnActivity.start(mContext, data, "webView");
                    } catch (Exception e) {
                        com.ixratia.app.widget.Logger.e(e.toString());
                    }
                }

            }).addHandler(TYPE_MONOGRAPHIC, new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    SensorInfo sensorInfo = SensorInfo.create("topic", "related_article", null);
                    sensorInfo = resolveSensorInfo(sensorInfo);
                    WebDetailActivity.start(mContext, TYPE_MONOGRAPHIC, data, sensorInfo);
                    SensorTracker.clickArticleTopic(data);
                }

            }).addHandler(KEY_PAY_ARTICLE, new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    KaikeDetailActivity.start(mContext, data, SensorInfo.create(null, "article", null));
                }

            }).addHandler(TYPE_VOTE, new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    SensorInfo sensorInfo = SensorInfo.create("vote", "related_article", null);
                    sensorInfo = resolveSensorInfo(sensorInfo);
                    DisVoteDetailActivity.start(getActivity(), data, 40, sensorInfo);
                }

            }).addHandler(TYPE_AUDIO, new BridgeHandler() {
                //点击音频 跳转到音频详情页
                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    try {
                        // data is a numeric audio id; a non-number is caught. Playing with
                        // enterPlayer true also opens the player screen.
                        long id = Long.parseLong(data);
                        playAudio(id, true);
                        SensorTracker.clickArticleAudio("click_audio_title", String.valueOf(id));
                    } catch (Exception e) {
                        com.ixratia.app.widget.Logger.e(e.toString());
                    }
                }

            }).addHandler(KEY_FETCH_AUDIO_INFO, new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    try {
                        JSONObject object = new JSONObject(data);
                        String id = object.optString("id");
                        com.ixratia.app.widget.Logger.d("音频id: " + id);
                        // Syncs the play buttons first, then the presenter fetches the audio info
                        // with the callback so it can answer the page.
                        refreshPlayState();
                        presenter.fetchAudioInfo(id, function);
                    } catch (Exception e) {
                        com.ixratia.app.widget.Logger.e(e.toString());
                    }
                }

            }).addHandler(KEY_DID_CLICK_PLAY_BUTTON, new BridgeHandler() {
                //点击播放按钮 开始播放
                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    try {
                        JSONObject object = new JSONObject(data);
                        // optInt gives 0 for a missing id. Plays without opening the player, then
                        // pushes the new state to the page.
                        int id = object.optInt("id");
                        playAudio(id, false);
                        updatePlayState(String.valueOf(id));
                        SensorTracker.clickArticleAudio("click_audio_play", String.valueOf(id));
                    } catch (Exception e) {
                        com.ixratia.app.widget.Logger.e(e.toString());
                    }
                }

            }).addHandler(KEY_DID_CLICK_DOWNLOAD_BUTTON, new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    try {
                        JSONObject object = new JSONObject(data);
                        String id = object.optString("id");
                        // downloadAudio ignores fast double taps and ids without fetched audio
                        // info.
                        downloadAudio(id);
                        SensorTracker.clickArticleAudio("click_audio_download", id);
                    } catch (Exception e) {
                        com.ixratia.app.widget.Logger.e(e.toString());
                    }
                }

            }).addHandler(KEY_CLICK_DEFAULT_SOFA, new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    SensorInfo sensorInfo = (SensorInfo) getArguments().getSerializable("SENSOR_INFO");
                    String sensorMediaSource = sensorInfo != null ? sensorInfo.media_content_type : "";
                    // Opens the comment input with an empty hint and the current draft.
                    CommentInputDialogFragment .instance(WebDetailFragment.this, "", commentDraft).show((Activity)
                            mContext,
                            getFragmentManager());
                }

            }).addHandler(KEY_REPLY_COMMENT, new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    try {
                        JSONObject object = new JSONObject(data);
                        // The target is stored before the action dialog shows; choosing reply
                        // opens the input with the replied-to name as hint, and the later send
                        // click uses this id.
                        replyCommentId = object.optString("id");
                        String name = object.optString("name");
                        String commentContent = object.optString("content");
                        CommentDialogFragment.instance(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.reply:
                                        SensorInfo sensorInfo = (SensorInfo) getArguments().getSerializable
                                                ("SENSOR_INFO");
                                        String sensorMediaSource = sensorInfo != null ? sensorInfo
                                                .media_content_type : "";
                                        CommentInputDialogFragment .instance(WebDetailFragment.this, ResourceUtils
                                                        .getString(R.string.comment_reply_hint, name),
                                                commentDraft).show((Activity) mContext, getFragmentManager());
                                        SensorTracker.clickCommentArea(true);
                                        break;
                                    default:
                                        break;
                                }
                            }

                        }, commentContent, replyCommentId, false).show(getFragmentManager());
                    } catch (Exception e) {
                        com.ixratia.app.widget.Logger.e(e.toString());
                    }
                }

            }).addHandler(KEY_FAST_REPLY_COMMENT, new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    try {
                        JSONObject object = new JSONObject(data);
                        replyCommentId = object.optString("id");
                        String name = object.optString("name");
                        SensorInfo sensorInfo = (SensorInfo) getArguments().getSerializable("SENSOR_INFO");
                        String sensorMediaSource = sensorInfo != null ? sensorInfo.media_content_type : "";
                        // Skips the action dialog and opens the reply input directly with the same
                        // hint as a reply from the dialog.
                        CommentInputDialogFragment .instance(WebDetailFragment.this, ResourceUtils.getString(R.string.comment_reply_hint, name), commentDraft).show((Activity)
                                mContext, getFragmentManager());
                        SensorTracker.clickComment("click_comment_reply", replyCommentId);
                    } catch (Exception e) {
                        com.ixratia.app.widget.Logger.e(e.toString());
                    }
                }

            }).addHandler(KEY_COMMENT_COUNT, new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    // 评论数字变化
                    if (comment_count != null && comment_icon != null) {
                        comment_count.setTypeface(TypefaceManager.INSTANCE.getEnTypeface());
                        // Empty data or "0" clears the number and deactivates the icon; any other
                        // text is shown as given.
                        if (!TextUtils.isEmpty(data) && !"0".equals(data)) {
                            comment_icon.setActivated(true);
                            comment_count.setText(data);
                        } else {
                            comment_icon.setActivated(false);
                            comment_count.setText(null);
                        }
                    }
                }

            }).addHandler(KEY_REPORT_COMMENT, new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction callback) {
                    try {
                        JSONObject object = new JSONObject(data);
                        String commentContent = object.optString("content");
                        String commentId = object.optString("id");
                        boolean isMyComment = object.optBoolean("isSelf");
                        // Shows the action dialog; delete asks for confirmation and hands the
                        // bridge callback to the presenter so the page can be answered after
                        // deletion.
                        CommentDialogFragment.instance(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.delete:
                                        new KrDialog.Builder().content(getString(R.string.dialog_delete))
                                                .positiveText(getString(R.string.dialog_action_delete)).build()
                                                .setListener((dialog, which) -> {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    presenter.deleteComment(commentId, callback);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }).showDialog(getFragmentManager());
                                        break;
                                    default:
                                        break;
                                }
                            }

                        }, commentContent, replyCommentId, isMyComment).show(getFragmentManager());
                    } catch (Exception e) {
                        com.ixratia.app.widget.Logger.e(e.toString());
                    }
                }

            }).addHandler(KEY_CLICK_MY_COMMENT, new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    try {
                        JSONObject object = new JSONObject(data);
                        String commentContent = object.optString("content");
                        replyCommentId = object.optString("id");
                        SensorInfo sensorInfo = (SensorInfo) getArguments().getSerializable("SENSOR_INFO");
                        String sensorMediaSource = sensorInfo != null ? sensorInfo.media_content_type : "";
                        // Replying to one's own comment uses the current user's name as hint.
                        CommentInputDialogFragment .instance(WebDetailFragment.this, ResourceUtils.getString(R.string.comment_reply_hint, UserManager.getInstance().getName()), commentDraft).show((Activity)
                                mContext, getFragmentManager());
                    } catch (Exception e) {
                        com.ixratia.app.widget.Logger.e(e.toString());
                    }
                }

            }).addHandler(KEY_OPEN_SECOND_COMMENT_DETAIL, new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    try {
                        JSONObject object = new JSONObject(data);
                        String parentCommentId = object.optString("parentCommentId");
                        // Opens the second-level comment screen with the current comment type.
                        CommentDetailFragment.start(mContext, articleId, parentCommentId, presenter.commentType, false, false, null, null);
                    } catch (Exception e) {
                        com.ixratia.app.widget.Logger.e(e.toString());
                    }
                }

            }).addHandler(KEY_DID_PLAY_VIDEO, new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    // Pauses native audio when the page starts a video.
                    AudioHelper.pause();
                }

            }).addHandler(KEY_LIKE_STATE, new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    try {
                        JSONObject object = new JSONObject(data);
                        // Only likes (bool equal to 1) are tracked; unlikes send nothing.
                        boolean liked = object.optInt("bool") == 1;
                        if (liked) {
                            SensorTracker.trackMediaLike("article", articleId);
                        }
                    } catch (Exception e) {
                        com.ixratia.app.widget.Logger.e(e.toString());
                    }
                }

            }).addHandler(KEY_READ_PERCENTAGE, new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    // Ignores the data: any call on an article-only page starts the read mission,
                    // whose result arrives in onMissionPointSuccess.
                    if (isAlive()) {
                        if (WebAppService.onlyArticle(pageType)) {
                            missionPresenter.missionStart(MissionHelper.MissionType.read, articleId);
                        }
                    }
                }

            }).addHandler(KEY_APP_TRACK, new BridgeHandler() {

                @Override
                public void handler(@Nullable String data, CallBackFunction function) {
                    try {
                        // Forwards a type and properties object to analytics; malformed data is
                        // dropped without a log.
                        JSONObject object = new JSONObject(data);
                        String type = object.optString("type");
                        JSONObject properties = object.optJSONObject("properties");
                        SensorTracker.appTrack(type, properties);
                    } catch (Exception ignored) {

                    }
                }

            }).build(webView);
        }
    }

    /**
     * Keeps the arguments' SensorInfo when its media_content_type is topic or album, and otherwise
     * returns the given default. Example: on a page opened from a topic, a related vote is tracked
     * with the topic's info.
     */
    private SensorInfo resolveSensorInfo(SensorInfo sensorInfo) {
        SensorInfo oldSensorInfo = (SensorInfo) getArguments().getSerializable("SENSOR_INFO");
        if (null != oldSensorInfo &&
                ("topic".equals(oldSensorInfo.media_content_type) || "album".equals(oldSensorInfo.media_content_type))) {
            sensorInfo = oldSensorInfo;
        }
        return sensorInfo;
    }

    /**
     * Runs only while the layout is not yet showing content, so a second loadingFinish adds no
     * second scroll listener. The 4 dp shadow is created once and stays hidden until the toolbar
     * alpha reaches 1.
     */
    protected void onLoadingFinish() {
        if (!loadFrameLayout.isContent()) {
            setupScrollListener();
            loadFrameLayout.bindWebView(3);
            if (shadowView == null) {
                shadowView = ResourceUtils.inflate(mContext, R.layout.c_layout_toolbar_shadow);
                loadFrameLayout.addView(shadowView, ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.dp(4));
                shadowView.setVisibility(View.GONE);
            }
            ArticleTracker.getInstance().track("onLoadingFinished");
        }
    }

    @Override
    public void showLoadingDialog(boolean visible) {
        // The dialog is created on first use and reused for every later show and dismiss.
        if (progressDialog == null) {
            progressDialog = new KRProgressDialog(mContext);
        }
        if (visible) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        // Saves the read position every time the fragment pauses, before the base class runs.
        saveReadPosition();
        super.onPause();
    }

    private void saveReadPosition() {
        if (WebAppService.isArticle(pageType)) {
            // A scroll past the reported height is stored as 0, so the next visit starts at the
            // top: with height 2000, scroll 2500 stores 0 and scroll 800 stores 800. Before a
            // height is known the raw offset is stored.
            int position = articleVisualHeight == 0 ? scrollY : (scrollY > articleVisualHeight ? 0 : scrollY);
            PrefsManager.get().put("read_" + articleId, position).commit();
        }
    }

    @Override
    public void showLikeOrNot(boolean liked, boolean tipSuccess, boolean showDialog) {
        if (iv_collect != null) {
            iv_collect.setActivated(liked);
        }
        DialogShowHelper.judgeShowDialog(getActivity());
        favorited = liked;
        trackPageAction(liked ? "like" : "dislike");
    }

    @Override
    public void showComment(Object object) {
        if (object == null) {
            JsBridgeHelper.commentOK(webView);
        } else if (object instanceof SendComment) {
            ToastUtils.showMessage(R.string.comment_send_success);
            if (TextUtils.isEmpty(replyCommentId)) {
                JsBridgeHelper.commentOK(webView, object);
            } else {
                JsBridgeHelper.commentOK(webView);
            }
        } else if (object instanceof Comment) {
            boolean empty = !((Comment) object).isSubComment();
            ToastUtils.showMessage(R.string.comment_send_success);
            if (empty) {
                JsBridgeHelper.commentOK(webView, object);
            } else {
                JsBridgeHelper.commentOK(webView);
            }
        }
        if (TYPE_TOPIC.equals(pageType)) {
            SensorTracker.clickDiscussSent("discussion", navigationTitle, articleId);
        } else if (TYPE_MONOGRAPHIC.equals(pageType)) {
            SensorTracker.clickDiscussSent("topic", navigationTitle, articleId);
        }
        commentDraft = "";
        replyCommentId = "";
    }

    @Override
    public void updatePlayState(String audioId) {
        if (!TextUtils.isEmpty(audioId) && !"-1".equals(audioId)) {
            boolean playing = AudioHelper.isPlaying();
            if (audioId.equals(playingAudioId)) {
                //更新相同音频的播放暂停状态
                JsBridgeHelper.updatePlayState(webView, audioId, playing);
            } else {
                JsBridgeHelper.updatePlayState(webView, playingAudioId, false);
                playingAudioId = audioId;
                JsBridgeHelper.updatePlayState(webView, playingAudioId, playing);
            }
            if (!playing) {
                playingAudioId = null;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshPlayState();
    }

    protected void refreshPlayState() {
        // The player's id is turned into a string, so "-1" reaches updatePlayState and is ignored
        // there.
        updatePlayState(String.valueOf(AudioHelper.getAudioId()));
    }

    protected void playAudio(long audioId, boolean enterPlayer) {
        presenter.playAudio(audioId, enterPlayer);
        // With enterPlayer false playback starts without leaving the page.
        if (enterPlayer) {
            AudioDetailActivity.start(mContext, 3, audioId, SensorInfo.instance().mediaSource("article"));
        }
    }

    @Override
    public void updateDownLoadBar(String audioId, boolean finish) {
        JsBridgeHelper.updateDownLoadBar(webView, audioId, finish);
    }

    /**
     * Returns early on a fast double tap, on an id with no entry in presenter.audioInfoMap, or on
     * an empty audio URL. Both ids go through Integer.parseInt, so a non-numeric one throws;
     * called from the bridge handler, that is caught and logged.
     */
    void downloadAudio(String audioId) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        AudioInfo audioInfo = presenter.audioInfoMap == null ? null : presenter.audioInfoMap.get(audioId);
        if (audioInfo == null) {
            return;
        }
        final Audio audio = new Audio();
        audio.setId(Integer.parseInt(audioId));
        audio.setTitle(audioInfo.getTitle());
        audio.setCover(audioInfo.getCover());
        audio.setArticleId(Integer.parseInt(articleId));
        audio.setArticleTitle(audioInfo.getArticleTitle());
        audio.setDuration((int) audioInfo.getDuration());
        String url = audioInfo.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        audio.setRawUrl(url);
        boolean isNetProblem = AudioHelper.downloadAudio(mContext, true, audio);
        // A true result from the first download call shows a confirm dialog whose action retries
        // with the first flag false.
        if (isNetProblem) {
            if (deleteDialog == null) {
                deleteDialog = new MsgDialog(mContext);
            }
            deleteDialog.showDeleteDialog(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AudioHelper.downloadAudio(mContext, false, audio);
                    dismissDeleteDialog();
                }

            }, getString(R.string.download_dialog_net_state),
                    getString(R.string.download_dialog_action_download), MsgDialog.STYLE_NORMAL);
        }
    }

    private void dismissDeleteDialog() {
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
    }

    /**
     * Created once and cached, so the instance registered in initView is the one unregistered in
     * onDestroyView.
     */
    private BroadcastReceiver getErrorReceiver() {
        if (errorReceiver != null) {
            return errorReceiver;
        }
        errorReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.ixratia.app.error".equals(intent.getAction())) {
                    String extra = intent.getStringExtra("audio_service_error_extra");
                    ToastUtils.showMessage(extra);
                }
            }

        };
        return errorReceiver;
    }

    /**
     * Cached like the error receiver. Only status 105 also updates the page's download bar, using
     * the download's id.
     */
    private BroadcastReceiver getDownloadReceiver() {
        if (downloadReceiver != null) {
            return downloadReceiver;
        }
        downloadReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.ixratia.app:action_download_broad_cast".equals(intent.getAction())) {
                    String data = intent.getStringExtra("extra_download_info");
                    f downloadInfo = JsonUtils.parseJson(data, f.class);
                    if (downloadInfo != null) {
                        // 105 完成, 106 暂停, 107 取消, 108 失败
                        switch (downloadInfo.getStatus()) {
                            case 105:
                                ToastUtils.showMessage(R.string.download_toast_complete);
                                updateDownLoadBar(String.valueOf(downloadInfo.getId()), true);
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
                            default:
                                break;
                        }
                    }
                }
            }

        };
        return downloadReceiver;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(MessageEvent event) {
        // Login success resets the layout and reloads, so the page renders with the new login
        // state. COMMENT_NEED_REFRESH passes event.values to showComment; a value of another type
        // only resets the draft and reply target.
        switch (event.MessageEventCode) {
            case MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL:
                if (null != webView) {
                    loadFrameLayout.bind(0);
                    loadContent();
                }
                break;
            case MessageEventCode.COMMENT_NEED_REFRESH:
                showComment(event.values);
                break;
            default:
                break;
        }
    }

    /**
     * shareType -1 opens the share chooser, other values share directly. The JSON needs a default
     * object and a second object; if either is missing optJSONObject returns null, the
     * NullPointerException is caught and nothing is shared.
     */
    protected void share(int shareType) {
        trackPageAction("share");
        if (TextUtils.isEmpty(shareInfoJson)) {
            shareInfoJson = ArticlePreloader.getInstance().getShareDataById(articleId);
        }
        if (!TextUtils.isEmpty(shareInfoJson)) {
            try {
                JSONObject jsonObject = new JSONObject(shareInfoJson);
                JSONObject object1 = jsonObject.optJSONObject("default");
                JSONObject object2 = jsonObject.optJSONObject("youdao");
                String cover = object1.optString("cover");
                String title = object1.optString("title");
                String description = object1.optString("description");
                String url = object1.optString("url");
                String youdaoTitle = object2.optString("title");
                String content = object2.optString("url");
                // 40 for the chooser and 41 for direct shares, replaced by 18, 19 or 17 on topic,
                // vote and monographic pages.
                int from = shareType == -1 ? 40 : 41;
                if (!TextUtils.isEmpty(pageType)) {
                    switch (pageType) {
                        case TYPE_TOPIC:
                            from = 18;
                            break;
                        case TYPE_VOTE:
                            from = 19;
                            break;
                        case TYPE_MONOGRAPHIC:
                            from = 17;
                            break;
                        default:
                            break;
                    }
                }
                ShareEntity entity = new ShareEntity.Builder().from(from).id(articleId).content(content).imgUrl(cover).title
                        (title).rawTitle(youdaoTitle).description(description).url(url).build();
                if (shareType == -1) {
                    startActivityForResult(ShareHandlerActivity.instance(mContext, entity), 10001);
                } else {
                    startActivityForResult(ShareHandlerActivity.directShareInstance(mContext, entity, shareType), 10001);
                }
            } catch (JSONException | NullPointerException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results of the 10001 request from share() count; on article-only pages a successful
        // share through channel 1 or 2 starts the share mission.
        if (resultCode == Activity.RESULT_OK && requestCode == 10001) {
            if (WebAppService.onlyArticle(pageType)) {
                boolean isShareOk = data != null && data.getIntExtra("extra_status", -1) == 1;
                if (isShareOk && data != null && (data.getIntExtra("extra_channel", -1) == 1 || data.getIntExtra
                        ("extra_channel", -1) == 2)) {
                    missionPresenter.missionStart(MissionHelper.MissionType.share, articleId);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Fast double clicks are dropped. A send takes its text from the view's tag, stores it as
        // the draft and sends it to the current reply target.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.input:
                if (v instanceof EditText) {
                    commentDraft = ((EditText) v).getText().toString();
                }
                break;
            case R.id.report:
                ToastUtils.showMessage(R.string.comment_report_success);
                break;
            case R.id.send:
                Object o = v.getTag();
                if (o instanceof String) {
                    commentDraft = o.toString();
                    presenter.sendComment(replyCommentId, commentDraft);
                }
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.c_back, R.id.collect, R.id.rel_toolbar, R.id.comment_detail, R.id.share, R.id.input})
    @Optional
    public void click(android.view.View v) {
        switch (v.getId()) {
            case R.id.collect:
                if (v instanceof FavoriteView) {
                    // Flips the icon first, then asks the presenter to store the new state.
                    boolean hasFavored = v.isActivated();
                    ((FavoriteView) v).setActivated(!hasFavored, true);
                    presenter.favorite(!hasFavored, true);
                    clearCommentState(!hasFavored);
                }
                trackPageAction("collect");
                break;
            case R.id.c_back:
                onBackPressed();
                break;
            case R.id.comment_detail:
                SensorTracker.trackClick("click_article_comment");
                CommentFragment.start(mContext, articleId, ContentHelper.getItemType(presenter.commentType));
                break;
            case R.id.input:
                // Resets the reply target so the input creates a top-level comment.
                replyCommentId = "";
                SensorInfo sensorInfo = (SensorInfo) getArguments().getSerializable("SENSOR_INFO");
                String sensorMediaSource = sensorInfo != null ? sensorInfo.media_content_type : "";
                CommentInputDialogFragment .instance(WebDetailFragment.this, "", commentDraft).show((Activity)
                        mContext, getFragmentManager());
                break;
            case R.id.share:
                share(-1);
                break;
            default:
                break;
        }
    }

    private void clearCommentState(boolean liked) {
    }

    @Override
    public void onDestroyView() {
        // Presenters are detached, the pending bridge setup is removed, both receivers are
        // unregistered from where initView registered them, and the WebView leaves its parent
        // before destroy.
        super.onDestroyView();
        com.ixratia.app.widget.Logger.d("onDestroyView");
        presenter.detachView();
        missionPresenter.detachView();
        handler.removeCallbacksAndMessages(null);
        if (null != errorReceiver) {
            mContext.unregisterReceiver(errorReceiver);
        }
        if (null != downloadReceiver) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(downloadReceiver);
        }
        if (null != webView) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (null != parent) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
        // The preloader listener captures this fragment, so it is cleared here.
        ArticlePreloader.getInstance().setErrorListener(null);
        dismissDeleteDialog();
        SensorTracker.trackTimeEndMediaRead(articleId, pageType);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        com.ixratia.app.widget.Logger.d("onDetach");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        com.ixratia.app.widget.Logger.d("setUserVisibleHint: " + isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        com.ixratia.app.widget.Logger.d("onHiddenChanged: " + hidden);
    }

    /**
     * Both paths return true after detaching and false when no fragment carries the class-name
     * tag; finishing skips the slide animation.
     */
    @Override
    public boolean shouldInterceptFinish() {
        return detachFragment(false);
    }

    @Override
    public boolean onBackPressed() {
        return detachFragment(true);
    }

    private boolean detachFragment(boolean isShowAnim) {
        // Looks the fragment up by its class-name tag rather than using this instance, so it
        // detaches whichever WebDetailFragment was added under that tag. commitAllowingStateLoss
        // lets it run even after state is saved.
        String tag = WebDetailFragment.class.getName();
        Fragment fragment = getFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            return false;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (isShowAnim) {
            transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out, R.anim.slide_right_in, R.anim.slide_right_out);
        }
        transaction.detach(fragment).commitAllowingStateLoss();
        return true;
    }

    @Override
    public void onMissionPointSuccess(MissionHelper.MissionType key, int point, String tag) {
        // Ignored once the fragment is gone. A read result tagged big shows a guide dialog with
        // the points; other read results and share results show a toast.
        if (isAlive()) {
            if (key == MissionHelper.MissionType.read) {
                if ("big".equals(tag)) {
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .add(MissionReadGuideDialog.instance(String.valueOf(point)), MissionReadGuideDialog.class
                                    .getName()).commitAllowingStateLoss();
                } else {
                    ToastUtils.showPointToast(R.string.mission_read, point);
                }
            } else if (key == MissionHelper.MissionType.share) {
                ToastUtils.showPointToast(R.string.mission_share, point);
            }
        }
    }

    public void showLoginStateExpiredDialog() {
        // Logs the user out before asking; the positive button opens login directly.
        UserManager.getInstance().exit();
        KrDialog krDialog = new KrDialog.Builder().content("登录态已失效，请重新登录").build();
        krDialog.setListener((dialog, which) -> {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    LoginActivity.startDirectly(getActivity());
                    break;
                default:
                    break;
            }

        });
        krDialog.showDialog(getActivity().getSupportFragmentManager());
    }

    private void trackPageAction(@DotHelper.Detail.Action String action) {
        // Every detail action is reported with the page type code and the article id.
        DotHelper.getInstance().dotDetail(action, getPageTypeCode(), articleId);
    }

    private String getPageTypeCode() {
        // Empty pageType and every type except vote map to "1"; vote maps to "4".
        if (ArrayUtils.isEmpty(pageType)) {
            return "1";
        }
        switch (pageType) {
            case TYPE_ARTICLE:
                return "1";
            case TYPE_VOTE:
                return "4";
            default:
                return "1";
        }
    }
}
