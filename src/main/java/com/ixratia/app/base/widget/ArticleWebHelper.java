/*
 * Creates, configures and hands out the WebView that renders article detail pages, and routes the
 * page's bridge calls to one native listener. A single instance, reached through getInstance,
 * keeps a static pool that holds at most one view. That view is built ahead of time when the main
 * looper goes idle and is loaded with the article template URL. getArticleWebView hands it out
 * only if dark mode, text size and font family still match the values recorded when the helper was
 * created or last built a fresh view; otherwise it builds a new one. Every view gets the same
 * settings, a client that serves image-host requests from the image loader's disk files and opens
 * other links in WebActivity, and bridge handlers that forward to whatever listener is set at call
 * time.
 */
package com.ixratia.app.base.widget;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixratia.app.app.ActivityManager;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.module.detail.article.ArticleDetailActivity;
import com.ixratia.app.module.detail.article.TimeTracker;
import com.ixratia.app.service.WebAppJobService;
import com.ixratia.app.ui.WebActivity;
import com.ixratia.app.ui.widget.article.ArticleWebView;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.FontFamilyUtils;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.H5DebugUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.core.api.H5;
import com.ixratia.app.jsbridge.WebBridgeMessenger;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.cache.SharedPrefs;
import com.bumptech.glide.request.FutureTarget;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.webview.BridgeWebView;
import com.github.lzyzsd.jsbridge.webview.BridgeWebViewClient;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Stack;
import java.util.concurrent.ExecutionException;

public class ArticleWebHelper {

    /**
     * The one listener shared by every view this helper builds, since the helper is a singleton.
     * It is read on each bridge call, never captured, so a view built during preload still reaches
     * a listener set later.
     */
    private ArticleBridgeListener bridgeListener;
    /**
     * Private so that InstanceHolder's field is the only instance.
     */
    private ArticleWebHelper() {}

    /**
     * Returns the instance held by InstanceHolder; the JVM creates it, and runs the field
     * initializers below, on the first call.
     */
    public static ArticleWebHelper getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Replaces any earlier listener; from then on, bridge calls from any pooled or handed-out view
     * go to this one.
     */
    public void setArticleBridgeActionListener(ArticleBridgeListener listener) {
        bridgeListener = listener;
    }

    /**
     * After this, every bridge call finds no listener and is dropped, and the page's callback is
     * never invoked.
     */
    public void releaseListener() {
        bridgeListener = null;
    }

    /**
     * These strings are the handler names the page calls through the bridge; bindBridgeHandlers
     * registers every constant here, plus the literals "react", "authorInfoMaxY" and
     * "mentionedProject".
     */
    private static final String showHudAction = "showHUD";
    /**
     * 隐藏 HUD
     */
    private static final String dismissHudAction = "dismissHUD";
    /**
     * 检查登入状态
     */
    private static final String checkLoginStateAction = "checkLoginState";
    /**
     * 设置 Native bar 标题
     */
    private static final String setNavigationBarTitleAction = "setNavigationBarTitle";
    /**
     * 加载结束
     */
    private static final String loadingFinishAction = "loadingFinish";
    /**
     * 加载失败
     */
    private static final String loadingFailAction = "loadingFail";
    /**
     * 图片点击
     */
    private static final String imageClickAction = "imageClick";
    /**
     * 登入状态过期
     */
    private static final String loginStateExpiredAction = "loginStateIsExpired";
    /**
     * 登入
     */
    private static final String loginAction = "login";
    /**
     * 分享
     */
    private static final String shareInfoAction = "shareInfo";
    /**
     * 查询播放信息
     */
    private static final String fetchAudioInfoAction = "fetchAudioInfo";
    /**
     * 点击开始播放
     */
    private static final String didClickPlayButtonAction = "didClickPlayButton";
    /**
     * 点击下载
     */
    private static final String didClickDownloadButtonAction = "didClickDownloadButton";
    /**
     * 阅读推荐文章
     */
    private static final String putRelatedPostReadAction = "putRelatedPostRead";
    /**
     * 是否已阅读推荐文章
     */
    private static final String isRelatedPostReadAction = "isRelatedPostRead";
    /**
     * 开始播放视频
     */
    private static final String didPlayVideoAction = "didPlayVideo";
    /**
     * 点击追踪
     */
    private static final String appTrackAction = "appTrack";
    /**
     * 关注专题
     */
    private static final String focusStateAction = "focusState";
    /**
     * 内容高度
     */
    private static final String articleVisualHeightAction = "articleVisualHeight";
    /**
     * 阅读百分比
     */
    private static final String readPercentageAction = "readPercentage";
    /**
     * 刷新高度
     */
    private static final String changeHeightAction = "changeHeight";
    /**
     * 测试
     */
    private static final String debugAction = "debug";
    /**
     * 跳转 web
     */
    private static final String webviewType = "webview";
    /**
     * 用户User
     */
    private static final String userType = "user";
    /**
     * 文章
     */
    private static final String articleType = "article";
    /**
     * 付费文章
     */
    private static final String payArticleType = "payArticle";
    /**
     * 快讯
     */
    private static final String newsflashType = "newsflash";
    /**
     * 语音
     */
    private static final String audioType = "audio";
    /**
     * 视频 video
     */
    private static final String videoType = "video";
    /**
     * 图片
     */
    private static final String photoType = "photo";
    /**
     * 竖版视频
     */
    private static final String verticalVideoType = "v_video";
    /**
     * 专题，主题
     */
    private static final String topicType = "topic";
    /**
     * 专栏
     */
    private static final String columnType = "column";
    /**
     * 付费专栏
     */
    private static final String payColumnType = "payColumn";
    /**
     * 跳转到付费专栏页面
     */
    private static final String goToPayColumnAction = "goToPayColumn";
    /**
     * 专著
     */
    private static final String monographicType = "monographic";
    /**
     * 作者信息返回给原生
     */
    private static final String authorInfoAction = "authorInfo";
    /**
     * 投票，选择
     */
    private static final String voteType = "vote";

    /**
     * 话题标签
     */
    private static final String topicTagType = "topicTag";

    private static final int noneValue = 0;

    /**
     * Static, so it is shared across the process. The only push is in preloadArticleWebView,
     * guarded by isEmpty, so it never holds more than one view.
     */
    private static final Stack<ArticleWebView> webViewPool = new Stack<>();

    /**
     * Snapshot of the display settings the pooled page was assumed to be loaded with. It is taken
     * when the singleton is created and retaken whenever getArticleWebView builds a fresh view; a
     * mismatch with the current settings makes the pooled view unusable.
     */
    private boolean darkModeEnabled = DarkModeUtils.isAppDarkMode();
    private String newsDetailSize = CommonUtils.getNewsDetailSize(FontSizeUtils.getFontSize());
    /**
     * Font family defaults to 1 when the preference key has never been written; loadArticleUrl and
     * getArticleWebView use the same key and default.
     */
    private int fontFamily = SharedPrefs.get().get("key_article_detail_font_family", 1);
    /**
     * 获取文章详情页，图片请求缓存
     */
    public static final String picImageHost = "https://pic.imagecdn.example";
    /**
     * The three host constants are matched as URL prefixes in shouldInterceptRequest; only
     * requests starting with one of them are served from the image loader.
     */
    public static final String imgHost = "https://img.imagecdn.example";
    public static final String mtsHost = "https://mts-hz.imagecdn.example";
    /**
     * MIME type and charset given to every intercepted image response, whatever the actual image
     * format is.
     */
    public static final String imagesMimeType = "image/*";
    public static final String utf8Charset = "UTF-8";

    /**
     * 预创建显示详情数据
     */
    public void preloadArticleWebView() {
        // Nothing is preloaded until the user has agreed to the privacy terms; until then
        // getArticleWebView builds its view on demand.
        if (!AppSettings.isAgreePrivacy()) return;
        // The idle handler runs only when the calling thread's queue has no pending messages, so
        // the costly WebView construction waits behind queued work. The calling thread must have a
        // Looper.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                // Repeated preload calls before the view is taken add nothing, which keeps the
                // pool at one view.
                if (webViewPool.isEmpty()) {
                    // Built with the application context because the view may sit in the pool
                    // longer than any activity; getArticleWebView later swaps in the caller's
                    // context.
                    webViewPool.push(createArticleWebView(KrApplication.getBaseApplication()));
                }
                // Returning false removes the handler, so it runs once per preload call.
                return false;
            }
        });
    }

    /**
     * Binding, configuring and loading happen in this order so the bridge handlers and the
     * WebViewClient are in place before loadArticleUrl starts the first page load.
     */
    private ArticleWebView createArticleWebView(Context context) {
        // The MutableContextWrapper lets the base context be replaced later, so one view can move
        // between contexts.
        ArticleWebView articleWebView = new ArticleWebView(new MutableContextWrapper(context));
        bindBridgeHandlers(articleWebView);
        configWebView(articleWebView);
        loadArticleUrl(articleWebView);
        return articleWebView;
    }

    /**
     * Builds a fresh view when the pool is empty or when any of the three recorded settings
     * differs from the current one. For example, if the user turns on dark mode after preload, the
     * recorded false differs from the current true, so a new view loads the dark-mode URL, the
     * stale pooled view is dropped, and the snapshot becomes true. Otherwise the pooled view,
     * whose page is already loading or loaded, is handed out with the caller's context.
     */
    public ArticleWebView getArticleWebView(Context context) {
        if (webViewPool == null || webViewPool.isEmpty() || darkModeEnabled != DarkModeUtils.isAppDarkMode() ||
            !TextUtils.equals(newsDetailSize, CommonUtils.getNewsDetailSize(FontSizeUtils.getFontSize()))
            || fontFamily != SharedPrefs.get().get("key_article_detail_font_family", 1)) {
            // The fresh view already receives the caller's context through the wrapper, so it is
            // not tied to the application context the way a preloaded one is.
            ArticleWebView articleWebView = new ArticleWebView(new MutableContextWrapper(context));
            ((MutableContextWrapper) articleWebView.getContext()).setBaseContext(context);
            bindBridgeHandlers(articleWebView);
            configWebView(articleWebView);
            loadArticleUrl(articleWebView);
            // The pooled view was loaded with the old settings, so it is popped and discarded
            // rather than kept for a later call.
            if (webViewPool != null && !webViewPool.empty()) {
                //读取后从缓存中清除
                webViewPool.pop();
            }
            //记录当前暗模式、字体大小和字体设置
            darkModeEnabled = DarkModeUtils.isAppDarkMode();
            newsDetailSize = CommonUtils.getNewsDetailSize(FontSizeUtils.getFontSize());
            fontFamily = SharedPrefs.get().get("key_article_detail_font_family", 1);
            return articleWebView;
        }
        // Popping hands the pooled view out once; the pool stays empty until preloadArticleWebView
        // runs again.
        ArticleWebView articleWebView = webViewPool.pop();
        ViewGroup parent = (ViewGroup) articleWebView.getParent();
        if (parent != null) {
            parent.removeView(parent);
        }
        ((MutableContextWrapper) articleWebView.getContext()).setBaseContext(context);
        return articleWebView;
    }

    /**
     * Holder idiom: the instance is created during class initialization, which the JVM performs
     * once and lazily, on first access to this class.
     */
    private static class InstanceHolder {
        private static final ArticleWebHelper instance = new ArticleWebHelper();
    }

    /**
     * Static, so it uses no helper state. setWebViewClient keeps one client, so the client
     * installed at the end replaces any earlier one on this view.
     */
    public static void configWebView(ArticleWebView webView) {
        WebSettings webSettings = webView.getSettings();
        String userAgentString = webSettings.getUserAgentString();
        // The app's own agent string is put in front of the WebView default with a space between,
        // e.g. "<app UA> Mozilla/5.0 ...", so the page can detect the app while keeping the
        // browser tokens.
        String newUserAgentString = ClickUtils.getUA(webView.getContext()) + " " + userAgentString;
        webSettings.setUserAgentString(newUserAgentString);
        // 访问Html类型文件
        webSettings.setAllowFileAccess(true);
        // 不保存密码
        webSettings.setSavePassword(false);
        // 不允许使用JS 打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        // 设置是否加载网络图片，默认true
        webSettings.setBlockNetworkImage(false);
        //显示或者隐藏缩放控制
        webSettings.setBuiltInZoomControls(false);
        // 设置是否支持多窗口，默认false
        webSettings.setSupportMultipleWindows(false);
        // 设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 提高渲染的优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 是否启用DOM Storage API, 默认false
        webSettings.setDomStorageEnabled(true);
        // 是否启用应用缓存
        webSettings.setAppCacheEnabled(true);
        // 设置应用缓存路径
        webSettings.setAppCachePath(webView.getContext().getCacheDir().getAbsolutePath());
        //web 数据库
        webSettings.setDatabaseEnabled(false);// 是否启用数据库API
        // setMixedContentMode exists only from API 21; compatibility mode lets some plain-http
        // subresources load inside https pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // JavaScript is enabled here after the other settings; the bridge handlers bound in
        // bindBridgeHandlers are called from page script.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setSaveFormData(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setBuiltInZoomControls(false);
        // 4.4 以后自动加载图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Below API 19 images are not loaded automatically; from 19 they load with the page.
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        // Subclasses the bridge library's client so that each override can first defer to the
        // bridge's own handling through super.
        webView.setWebViewClient(new BridgeWebViewClient(webView) {

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                // The super call keeps the bridge client's behaviour; the tracker only records the
                // event name.
                super.onPageStarted(webView, s, bitmap);
                TimeTracker.getInstance().track("onPageStarted");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The bridge library consumes its own message URLs and returns true; those must
                // not reach the checks below.
                if (super.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }
                // Links with the "imghttp" prefix are swallowed: no navigation and no new screen.
                if (url.startsWith("imghttp")) {
                    return true;
                }
                // Debug URLs load inside this view instead of opening another screen.
                if (H5DebugUtils.isH5DebugDev(url)) {
                    return false;
                }
                // Any other link opens in WebActivity, and returning true keeps the article view
                // on its own page.
                WebActivity.start(view.getContext(), url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String s) {
                super.onPageFinished(view, s);
                // Uses the outer configWebView parameter, not the callback's view, and sends the
                // text size current at the moment the page finishes.
                WebBridgeMessenger.resizeFont(webView, CommonUtils.getNewsDetailSize(FontSizeUtils.getFontSize()));
                TimeTracker.getInstance().track("onPageFinished");
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Older String-based overload. A null from loadImageResponse is returned as is,
                // which lets the WebView fetch the image itself.
                if (!TextUtils.isEmpty(url) && (url.startsWith(picImageHost) || url.startsWith(imgHost) || url.startsWith(mtsHost))) {
                    return loadImageResponse(view.getContext(), url);
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Request-based overload. A null image response falls through to super, so a
                // failed disk load still lets the network request go ahead.
                Uri requestUri = request.getUrl();
                if (requestUri != null) {
                    String url = requestUri.toString();
                    if (!TextUtils.isEmpty(url) && (url.startsWith(picImageHost) || url.startsWith(imgHost) || url.startsWith(mtsHost))) {
                        WebResourceResponse imageResponse = loadImageResponse(view.getContext(), url);
                        if (imageResponse != null) {
                            return imageResponse;
                        }
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }

            // Blocks the calling WebView thread on futureTarget.get() until the image loader has
            // the file on disk. If the file exists it returns a stream on it with the fixed MIME
            // type and charset; a missing file or any listed exception yields null.
            private WebResourceResponse loadImageResponse(Context context, String url) {
                FutureTarget<File> futureTarget = null;
                try {
                    futureTarget = ImageLoader.instance().disImageDownloadOnly(context, url);
                    File imageFile = futureTarget.get();
                    if (imageFile != null && imageFile.exists()) {
                        return new WebResourceResponse(imagesMimeType, utf8Charset, new FileInputStream(imageFile));
                    }
                } catch (ExecutionException | InterruptedException | IOException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every path, including success after the file stream has been opened,
                    // and only when the loader call returned a target.
                    if (futureTarget != null) {
                        futureTarget.cancel(true);
                    }
                }
                return null;
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String url) {
                super.onReceivedError(webView, i, s, url);
                if (!TextUtils.isEmpty(url) && url.contains("com.ixratia.app/cache/assetsH5/")) {
                    try {
                        String message = "120#url=" + url + "#file exist=" + new File(url).exists();
                    } catch (Exception ignored) {
                    }
                }
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                String url = webResourceRequest.getUrl().toString();

            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // Compares with the outer configWebView parameter, so only a crash of this view's
                // renderer triggers a reload, and only while an article detail screen is on top.
                if (view == webView && ActivityManager.get().getTopActivity() instanceof ArticleDetailActivity) {
                    EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.RELOAD_WEB_VIEW));
                    // Returning true tells the platform the crash was handled; it otherwise ends
                    // the app process. The posted event asks listeners to reload the view.
                    return true;
                }
                // For other views, or when a different screen is on top, the default handling
                // applies.
                return super.onRenderProcessGone(view, detail);
            }
        });
    }

    /**
     * 加载文章 URL
     */
    protected void loadArticleUrl(ArticleWebView articleWebView) {
        // The article URI comes from WebAppJobService and may be empty the first time.
        String articleUri = WebAppJobService.getNewsArticleUri();
        if (TextUtils.isEmpty(articleUri)) {
            // An empty URI starts the service; this load still goes ahead with
            // H5.DEFAULT_ARTICLE_URL, chosen in buildArticleUrl.
            WebAppJobService.start();
        }
        // The font family is read here again instead of taken from the snapshot field, so the URL
        // reflects the preference at load time.
        String url = buildArticleUrl(articleUri);
        int fontFamily = SharedPrefs.get().get("key_article_detail_font_family", 1);
        // Each helper is given the URL built so far and returns a suffix that is appended.
        url += DarkModeUtils.getDarkModeParam(url);
        url += FontFamilyUtils.setFontFamilyParams(url, fontFamily);
        // The analytics hook receives the view and URL before the real loadUrl call.
        JSHookAop.loadUrl(articleWebView, url);
        articleWebView.loadUrl(url);
    }

    /**
     * Appends a fixed query to the chosen base. For example, an empty URI gives
     * H5.DEFAULT_ARTICLE_URL + "?type=post&optimization=0", and "X" gives
     * "X?type=post&optimization=0".
     */
    protected String buildArticleUrl(String newsArticleUri) {
        String url = TextUtils.isEmpty(newsArticleUri) ? H5.DEFAULT_ARTICLE_URL : newsArticleUri;
        url += "?type=" + "post";
        url += "&optimization=0";
        return url;
    }

    /**
     * Registers every handler on the shared WebBridgeMessenger, calling init before the additions
     * and then build on this view; a null view registers nothing. The handlers are method
     * references on this helper, not on the listener, which is why they reach a listener set after
     * binding.
     */
    private void bindBridgeHandlers(BridgeWebView bridgeWebView) {
        if (bridgeWebView == null) {
            return;
        }
        WebBridgeMessenger.instance()
                .init()
                .addHandler(debugAction, this::handleDebug)
                .addHandler(changeHeightAction, this::handleChangeHeight)
                .addHandler(setNavigationBarTitleAction, this::handleSetNavigationBarTitle)
                .addHandler(loginStateExpiredAction, this::handleLoginStateExpired)
                .addHandler(articleVisualHeightAction, this::handleArticleVisualHeight)
                .addHandler(showHudAction, this::handleShowHud)
                .addHandler(dismissHudAction, this::handleDismissHud)
                .addHandler(loadingFinishAction, this::handleLoadingFinish)
                .addHandler(loadingFailAction, this::handleLoadingFail)
                .addHandler(focusStateAction, this::handleFocusState)
                .addHandler(webviewType, this::handleWebview)
                .addHandler(imageClickAction, this::handleImageClick)
                .addHandler(shareInfoAction, this::handleShareInfo)
                .addHandler(authorInfoAction, this::handleAuthorInfo)
                .addHandler(checkLoginStateAction, this::handleCheckLoginState)
                .addHandler(loginAction, this::handleLogin)
                .addHandler(isRelatedPostReadAction, this::handleIsRelatedPostRead)
                .addHandler(putRelatedPostReadAction, this::handlePutRelatedPostRead)
                .addHandler(userType, this::handleUser)
                .addHandler(articleType, this::handleArticle)
                .addHandler(newsflashType, this::handleNewsflash)
                .addHandler(videoType, this::handleVideo)
                .addHandler(verticalVideoType, this::handleVerticalVideo)
                .addHandler(photoType, this::handlePhoto)
                .addHandler(topicType, this::handleTopic)
                .addHandler(columnType, this::handleColumn)
                .addHandler(payColumnType, this::handlePayColumn)
                .addHandler(goToPayColumnAction, this::handleGoToPayColumn)
                .addHandler(monographicType, this::handleMonographic)
                .addHandler(payArticleType, this::handlePayArticle)
                .addHandler(voteType, this::handleVote)
                .addHandler(audioType, this::handleAudio)
                .addHandler(fetchAudioInfoAction, this::handleFetchAudioInfo)
                .addHandler(didClickPlayButtonAction, this::handleDidClickPlayButton)
                .addHandler(didClickDownloadButtonAction, this::handleDidClickDownloadButton)
                .addHandler(didPlayVideoAction, this::handleDidPlayVideo)
                .addHandler(readPercentageAction, this::handleReadPercentage)
                .addHandler(appTrackAction, this::handleAppTrack)
                .addHandler("react", this::handleReact)
                .addHandler(topicTagType, this::handleTopicTag)
                .addHandler("authorInfoMaxY", this::handleAuthorInfoMaxY)
                .addHandler("mentionedProject", new BridgeHandler() {

                    // Only data is forwarded; the callback is not passed on, so the page gets no
                    // reply to this call.
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        if (bridgeListener != null) {
                            bridgeListener.mentionedProject(data);
                        }
                    }
                })
                .build(bridgeWebView);
    }

    /**
     * Like every handleX method below, this forwards data and callback to the listener only when
     * one is set; with none, the call is dropped and the callback never fires.
     */
    private void handleDebug(String data, CallBackFunction function) {
        if (bridgeListener != null) bridgeListener.debug(data, function);
    }

    private void handleChangeHeight(String data, CallBackFunction function) {
        if (bridgeListener != null) bridgeListener.changeHeight(data, function);
    }

    private void handleSetNavigationBarTitle(String data, CallBackFunction function) {
        if (bridgeListener != null) bridgeListener.setNavigationBarTitle(data, function);
    }

    /**
     * The action name loginStateIsExpired reaches the listener method of the same name, while the
     * constant is named loginStateExpiredAction.
     */
    private void handleLoginStateExpired(String data, CallBackFunction function) {
        if (bridgeListener != null) bridgeListener.loginStateIsExpired(data, function);
    }

    private void handleArticleVisualHeight(String data, CallBackFunction function) {
        if (bridgeListener != null) bridgeListener.articleVisualHeight(data, function);
    }

    private void handleShowHud(String data, CallBackFunction function) {
        if (bridgeListener != null) bridgeListener.showHUD(data, function);
    }

    private void handleDismissHud(String data, CallBackFunction function) {
        if (bridgeListener != null) bridgeListener.dismissHUD(data, function);
    }

    private void handleLoadingFinish(String data, CallBackFunction function) {
        if (bridgeListener != null) bridgeListener.loadingFinish(data, function);
    }

    private void handleLoadingFail(String data, CallBackFunction function) {
        if (bridgeListener != null) bridgeListener.loadingFail(data, function);
    }

    private void handleFocusState(String data, CallBackFunction function) {
        if (bridgeListener != null) bridgeListener.focusState(data, function);
    }

    private void handleWebview(String data, CallBackFunction function) {
        if (bridgeListener != null) bridgeListener.webview(data, function);
    }

    private void handleImageClick(String data, CallBackFunction function) {
        if (bridgeListener != null) bridgeListener.imageClick(data, function);
    }

    private void handleShareInfo(String data, CallBackFunction function) {
        if (bridgeListener != null) bridgeListener.shareInfo(data, function);
    }

    /**
     * The authorInfo action goes to the listener's syncAuthorinfo method, whose name differs from
     * the action.
     */
    private void handleAuthorInfo(String data, CallBackFunction function) {
        if (bridgeListener != null) bridgeListener.syncAuthorinfo(data, function);
    }

    private void handleCheckLoginState(String data, CallBackFunction function) {
        if (bridgeListener != null) bridgeListener.checkLoginState(data, function);
    }

    private void handleLogin(String data, CallBackFunction function) {
        if (bridgeListener != null) bridgeListener.login(data, function);
    }

    private void handleIsRelatedPostRead(String data, CallBackFunction function) {
        if (bridgeListener != null) bridgeListener.isRelatedPostRead(data, function);
    }

    private void handlePutRelatedPostRead(String data, CallBackFunction function) {
        if (bridgeListener != null) bridgeListener.putRelatedPostRead(data, function);
    }

    private void handleUser(String data, CallBackFunction function) {
        if (bridgeListener != null) bridgeListener.user(data, function);
    }

    /**
     * The article action, like the other content-type actions below it, hands the page's raw data
     * string to the listener unparsed.
     */
    private void handleArticle(String data, CallBackFunction function) {
        if (bridgeListener != null) bridgeListener.article(data, function);
    }

    private void handleNewsflash(String data, CallBackFunction function) {
        if (bridgeListener != null) bridgeListener.newsflash(data, function);
    }

    private void handleVideo(String data, CallBackFunction function) {
        if (bridgeListener != null) bridgeListener.video(data, function);
    }

    private void handleVerticalVideo(String data, CallBackFunction function) {
        if (bridgeListener != null) bridgeListener.verticalVideo(data, function);
    }

    private void handlePhoto(String data, CallBackFunction function) {
        if (bridgeListener != null) bridgeListener.photo(data, function);
    }

    private void handleTopic(String data, CallBackFunction function) {
        if (bridgeListener != null) bridgeListener.topic(data, function);
    }

    private void handleColumn(String data, CallBackFunction function) {
        if (bridgeListener != null) bridgeListener.column(data, function);
    }

    private void handlePayColumn(String data, CallBackFunction function) {
        if (bridgeListener != null) bridgeListener.payColumn(data, function);
    }

    private void handleGoToPayColumn(String data, CallBackFunction function) {
        if (bridgeListener != null) bridgeListener.goToPayColumn(data, function);
    }

    private void handleMonographic(String data, CallBackFunction function) {
        if (bridgeListener != null) bridgeListener.monographic(data, function);
    }

    private void handlePayArticle(String data, CallBackFunction function) {
        if (bridgeListener != null) bridgeListener.payArticle(data, function);
    }

    private void handleVote(String data, CallBackFunction function) {
        if (bridgeListener != null) bridgeListener.vote(data, function);
    }

    private void handleAudio(String data, CallBackFunction function) {
        if (bridgeListener != null) bridgeListener.audio(data, function);
    }

    private void handleFetchAudioInfo(String data, CallBackFunction function) {
        if (bridgeListener != null) bridgeListener.fetchAudioInfo(data, function);
    }

    private void handleDidClickPlayButton(String data, CallBackFunction function) {
        if (bridgeListener != null) bridgeListener.didClickPlayButton(data, function);
    }

    private void handleDidClickDownloadButton(String data, CallBackFunction function) {
        if (bridgeListener != null) bridgeListener.didClickDownloadButton(data, function);
    }

    private void handleDidPlayVideo(String data, CallBackFunction function) {
        if (bridgeListener != null) bridgeListener.didPlayVideo(data, function);
    }

    private void handleReadPercentage(String data, CallBackFunction function) {
        if (bridgeListener != null) bridgeListener.readPercentage(data, function);
    }

    private void handleAppTrack(String data, CallBackFunction function) {
        if (bridgeListener != null) bridgeListener.appTrack(data, function);
    }

    private void handleReact(String data, CallBackFunction function) {
        if (bridgeListener != null) bridgeListener.react(data, function);
    }

    private void handleTopicTag(String data, CallBackFunction function) {
        if (bridgeListener != null) bridgeListener.topicTag(data, function);
    }

    /**
     * Unlike the other handlers, this one parses the data itself, reading the integer under the
     * "value" key, logs it and forwards only that number; the callback is never used.
     */
    private void handleAuthorInfoMaxY(String data, CallBackFunction function) {
        final int i = JsonUtils.parseIntValue(data, "value");
        com.ixratia.app.widget.Logger.e("article", "authorInfoMaxY: " + i);
        if (bridgeListener != null) {
            bridgeListener.authorInfoMaxY(i);
        }
    }

    /**
     * 文章桥接事件监听
     */
    public interface ArticleBridgeListener {

        /**
         * 作者信息最大 Y 值
         */
        void authorInfoMaxY(int maxY);

        /**
         * mentionedProject
         *
         * @param data 数据
         */
        void mentionedProject(String data);

        /**
         * 测试
         */
        void debug(String data, CallBackFunction function);

        /**
         * 刷新高度
         */
        void changeHeight(String data, CallBackFunction function);

        /**
         * 设置 Native bar 标题
         */
        void setNavigationBarTitle(String data, CallBackFunction function);

        /**
         * 登入过期
         */
        void loginStateIsExpired(String data, CallBackFunction function);

        /**
         * 内容高度
         */
        void articleVisualHeight(String data, CallBackFunction function);

        /**
         * 显示 HUD
         */
        void showHUD(String data, CallBackFunction function);

        /**
         * 隐藏 HUD
         */
        void dismissHUD(String data, CallBackFunction function);

        /**
         * 加载结束
         */
        void loadingFinish(String data, CallBackFunction function);

        /**
         * 加载失败
         */
        void loadingFail(String data, CallBackFunction function);

        /**
         * 关注专题 事件
         */
        void focusState(String data, CallBackFunction function);

        /**
         * 跳转 web
         */
        void webview(String data, CallBackFunction function);

        /**
         * 图片点击
         */
        void imageClick(String data, CallBackFunction function);

        /**
         * 分享
         */
        void shareInfo(String data, CallBackFunction function);

        /**
         * 同步作者信息
         *
         * @param data data
         */
        void syncAuthorinfo(String data, CallBackFunction function);

        /**
         * 检查登入状态
         */
        void checkLoginState(String data, CallBackFunction function);

        /**
         * 登入
         */
        void login(String data, CallBackFunction function);

        /**
         * 是否已阅读推荐文章
         */
        void isRelatedPostRead(String data, CallBackFunction function);

        /**
         * 阅读推荐文章
         */
        void putRelatedPostRead(String data, CallBackFunction function);

        /**
         * 用户User
         */
        void user(String data, CallBackFunction function);

        /**
         * 文章
         */
        void article(String data, CallBackFunction function);

        /**
         * 快讯
         */
        void newsflash(String data, CallBackFunction function);

        /**
         * 视频
         */
        void video(String data, CallBackFunction function);

        /**
         * 竖版视频
         */
        void verticalVideo(String data, CallBackFunction function);

        /**
         * 图片
         */
        void photo(String data, CallBackFunction function);

        /**
         * 专题
         */
        void topic(String data, CallBackFunction function);

        /**
         * 专栏
         */
        void column(String data, CallBackFunction function);

        /**
         * 付费专栏
         */
        void payColumn(String data, CallBackFunction function);

        /**
         * 跳转到付费专栏页面
         */
        void goToPayColumn(String data, CallBackFunction function);

        /**
         * 专著
         */
        void monographic(String data, CallBackFunction function);

        /**
         * 付费文章
         */
        void payArticle(String data, CallBackFunction function);

        /**
         * 投票，选择
         */
        void vote(String data, CallBackFunction function);

        /**
         * 语音
         */
        void audio(String data, CallBackFunction function);

        /**
         * 查询播放信息
         */
        void fetchAudioInfo(String data, CallBackFunction function);

        /**
         * 点击开始播放
         */
        void didClickPlayButton(String data, CallBackFunction function);

        /**
         * 点击下载
         */
        void didClickDownloadButton(String data, CallBackFunction function);

        /**
         * 开始播放视频
         */
        void didPlayVideo(String data, CallBackFunction function);

        /**
         * 阅读百分比
         */
        void readPercentage(String data, CallBackFunction function);

        /**
         * AppTrack
         */
        void appTrack(String data, CallBackFunction function);

        /**
         * Receives the page's "react" action, which bindBridgeHandlers registers by literal rather
         * than through a constant.
         */
        void react(String data, CallBackFunction function);

        /**
         * Receives the topicTag action registered under topicTagType.
         */
        void topicTag(String data, CallBackFunction function);
    }
}
