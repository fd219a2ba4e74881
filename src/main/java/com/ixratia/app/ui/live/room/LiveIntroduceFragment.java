/*
 * Shows a live room's introduction page in a bridge-enabled WebView above a horizontal list of
 * recommended live rooms. initView2 reads the item id, title and extra data from the arguments,
 * asks the presenter for recommendations, builds the WebView once, registers the changeHeight
 * bridge handler and loads the introduce URL. The page reports its content height through
 * changeHeight. handleHeightChange then either shows the page in full or clips it to
 * collapsedHeight with an expand button, depending on hasRecommendList as set by whichever
 * recommendList call came before it. Taps on recommendation cards route to another live room, and
 * the WebView is detached in onDestroyView and destroyed in onDestroy.
 */
package com.ixratia.app.ui.live.room;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.LoadFrameLayout;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.entity.live.LiveRecommendInfo;
import com.ixratia.app.jsbridge.WebBridgeMessenger;
import com.ixratia.app.ui.WebActivity;
import com.ixratia.app.ui.callback.LiveRecommendView;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.ui.widget.ItemRecyclerView;
import com.ixratia.app.utils.AppInfoUtils;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.UriRouter;
import com.bumptech.glide.request.FutureTarget;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.webview.BridgeWebView;
import com.github.lzyzsd.jsbridge.webview.BridgeWebViewClient;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class LiveIntroduceFragment extends BaseFragment<LiveRecommendPresenter>
    implements LiveRecommendView, View.OnClickListener {

    @BindView(R.id.rv_recommend_live)
    ItemRecyclerView rvRecommendLive;
    @BindView(R.id.webView_introduce)
    LoadFrameLayout webViewIntroduce;
    @BindView(R.id.view_layer)
    View viewLayer;
    @BindView(R.id.introduce_title)
    TextView introduceTitle;
    @BindView(R.id.tv_expand)
    TextView tvExpand;
    @BindView(R.id.tv_recommend_live)
    FakeBoldTextView tvRecommendLive;
    /**
     * Kept across view recreation while the fragment lives; only onDestroy destroys and nulls it,
     * so initView2 builds a new one only when this is null.
     */
    protected BridgeWebView webView;

    /**
     * Argument keys written by newInstance and read back in initView2.
     */
    public static final String extraLiveIntroduceData = "extra_live_introduce_data";
    public static final String itemIdArg = "item_id";
    public static final String titleArg = "title";
    LiveRecommendItemAdapter recommendAdapter;
    private String itemId;
    private String liveTitle;
    /**
     * True only while the latest recommendList call had at least two items; read each time
     * handleHeightChange runs.
     */
    private boolean hasRecommendList;

    /**
     * Stores the three values under the argument keys above; a null value is stored as null and
     * read back as null.
     */
    public static LiveIntroduceFragment newInstance(String extraData, String itemId, String title) {
        Bundle args = new Bundle();
        args.putString(extraLiveIntroduceData, extraData);
        args.putString(itemIdArg, itemId);
        args.putString(titleArg, title);
        LiveIntroduceFragment fragment = new LiveIntroduceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public LiveRecommendPresenter providePresenter() {
        return new LiveRecommendPresenter();
    }


    @Override
    public int provideLayoutId() {
        return R.layout.fragment_live_introduce;
    }


    /**
     * Order matters here: the bridge handler is registered and collapsedHeight is set before the
     * page is loaded, so a changeHeight message never meets an unregistered handler or a zero
     * threshold.
     */
    @Override
    protected void initView2() {
        // Stays empty only when there are no arguments at all; with arguments, a missing key
        // yields null.
        String extraData = "";
        Bundle arguments = getArguments();
        if (arguments != null) {
            extraData = arguments.getString(extraLiveIntroduceData);
            itemId = arguments.getString(itemIdArg);
            liveTitle = arguments.getString(titleArg);
        }
        recommendAdapter = new LiveRecommendItemAdapter(this);
        rvRecommendLive.setAdapter(recommendAdapter);
        rvRecommendLive.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // With no presenter, recommendations never arrive, hasRecommendList stays false and the
        // page is always shown at full height.
        if (presenter != null) {
            presenter.liveRecommend(itemId);
        }

        // A WebView kept from an earlier view of the same fragment is reused as is, without being
        // set up again.
        if (webView == null) {
            webView = createWebView();
            setupWebView(webView);
        }
        introduceTitle.setText(liveTitle);
        initJsBridge();
        // 140dp in pixels, compared in handleHeightChange against the page height converted to
        // pixels.
        collapsedHeight = ResourceUtils.dp(140);
        // The URL stored under "live_introduce" in shared prefs wins; ApiUrls.LIVE_INTRO_URL is
        // the fallback.
        String url = SharedPrefs.get().get("live_introduce", ApiUrls.LIVE_INTRO_URL);
        JSHookAop.loadUrl(webView,url);
        webView.loadUrl(url);
        // onDestroyView removed the WebView from its old parent, which is what lets it be added to
        // the new container here.
        webViewIntroduce.setContentView(webView);
        tvExpand.setOnClickListener(this);

        // The bridge client gets the first chance at every navigation; any URL it does not consume
        // opens in WebActivity, so this WebView never navigates away from the introduce page.
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (super.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }
                WebActivity.start(view.getContext(), url);
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Requests whose URL ends in png, jpg or jpeg are answered from the image loader's
                // downloaded file. Other requests with a URL return null, which lets the WebView
                // fetch them itself; super is reached only when the URL is null.
                Uri url = request.getUrl();
                if (url != null) {
                    String urlStr = url.toString();
                    if (!TextUtils.isEmpty(urlStr) && (urlStr.endsWith("png") || urlStr.endsWith("jpg") || urlStr.endsWith("jpeg"))) {
                        return loadImageResponse(view.getContext(), urlStr);
                    }
                    return null;
                }
                return super.shouldInterceptRequest(view, request);
            }

            /**
             * 直接返回资源图片文件
             */
            private WebResourceResponse loadImageResponse(Context context, String url) {
                // Blocks the WebView's request thread until the download completes. A failure or a
                // missing file leaves response null, so the WebView loads that image over the
                // network instead. The future is cancelled in finally on both paths.
                FutureTarget<File> futureTarget = null;
                WebResourceResponse response = null;
                try {
                    futureTarget = ImageLoader.instance().disImageDownloadOnly(context, url);
                    File cacheFile = futureTarget.get(); // get will block until the target is load
                    if (cacheFile != null && cacheFile.exists()) {
                        response = new WebResourceResponse("image/*", "UTF-8", new FileInputStream(cacheFile));
                    }
                } catch (ExecutionException | InterruptedException | IOException e) {
                    e.printStackTrace();
                } finally {
                    if (futureTarget != null) {
                        futureTarget.cancel(true); // 取消任务
                    }
                }
                return response;
            }
        });
        // Pushes the extra data from the arguments to the page through the bridge.
        WebBridgeMessenger.sendArticleDataInternal(webView, extraData);

    }

    /**
     * Name the page uses to report its content height.
     */
    private static final String changeHeightHandler = "changeHeight";

    /**
     * Registers handleHeightChange for changeHeight on the current WebView; does nothing if no
     * WebView exists.
     */
    private void initJsBridge() {
        if (webView == null) {
            return;
        }
        WebBridgeMessenger.instance().init().
            addHandler(changeHeightHandler, this::handleHeightChange).
            build(webView);
    }

    /**
     * The page sends its height under "value" in density-independent units, and density turns it
     * into pixels. Example at density 3, where collapsedHeight is 420px: a value of 100 gives
     * 300px, below 420, so the WebView wraps its content and the expand button and overlay are
     * hidden. A value of 200 gives 600px, so with recommendations present the WebView is clipped
     * to 420px and the expand button shows.
     */
    private void handleHeightChange(String data, CallBackFunction function){
        webContentHeight = JsonUtils.parseIntValue(data, "value");
        int height = (int) (webContentHeight * ResourceUtils.displayMetrics.density);
        // Without a recommendation list the page is shown in full whatever its height.
        if (height < collapsedHeight || !hasRecommendList) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            webView.setLayoutParams(params);
            tvExpand.setVisibility(View.GONE);
            viewLayer.setVisibility(View.GONE);
        } else {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, collapsedHeight);
            webView.setLayoutParams(params);
            tvExpand.setVisibility(View.VISIBLE);
            viewLayer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * initView2 calls this at most once per fragment instance, then setupWebView configures the
     * result.
     */
    protected BridgeWebView createWebView() {
        return new BridgeWebView(getContext());
    }

    /**
     * 收起高度
     */
    private int collapsedHeight;

    /**
     * 全文高度
     */
    private int webContentHeight;

    /**
     * Handles recommendation cards, whose holder stores the entity as tag R.id.rl_item, and the
     * expand button. Every click, matched or not, is reported to the auto-track helper after the
     * switch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_item:
                LiveRecommendInfo.RecomLiveList recomLiveList =
                    (LiveRecommendInfo.RecomLiveList) v.getTag(R.id.rl_item);
                // The three page flags are appended to the route. A route with no query, such as
                // "live/5", becomes
                // "live/5?p_page_has_anim=true&p_page_is_transparent=true&p_page_is_live_room_singletask=true";
                // a route already holding "?" gets "&" before the first flag instead.
                String route = recomLiveList.route;
                String routerUrl = "";
                if (route.contains("?")) {
                    String withAnim =  route +  "&p_page_has_anim=true";
                    String withTransparent = withAnim + "&p_page_is_transparent=true";
                    routerUrl = withTransparent + "&p_page_is_live_room_singletask=true";
                } else {
                    String withAnim = route + "?p_page_has_anim=true";
                    String withTransparent = withAnim + "&p_page_is_transparent=true";
                    routerUrl = withTransparent + "&p_page_is_live_room_singletask=true";
                }
                // Describes the tapped item for analytics; the router receives it along with the
                // URL.
                MediaEventBuilder builder = MediaEventBuilder.ofBean()
                    .setMedia_content_type("直播")
                    .setMedia_content_id(recomLiveList.itemId)
                    .setMedia_source("live_detail")
                    .setMedia_event_value(recomLiveList.widgetTitle)
                    .setMedia_value_name("推荐直播");
                UriRouter.router(getActivity(), routerUrl, builder);
                break;
            // Expands by letting the WebView fill its container. No collapse action exists here;
            // only a later changeHeight message sets the height again.
            case R.id.tv_expand:
                tvExpand.setVisibility(View.GONE);
                viewLayer.setVisibility(View.GONE);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                webView.setLayoutParams(params);
                SensorTracker.trackClick("click_live_unfold");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Needs at least two items to show the section; null, empty or a single item hide the title
     * and keep whatever the adapter already held. Bottom padding is 30dp with the section and 15dp
     * without it.
     */
    @Override
    public void recommendList(List<LiveRecommendInfo.RecomLiveList> list) {
        if (list != null && list.size() >= 2) {
            hasRecommendList = true;
            tvRecommendLive.setVisibility(View.VISIBLE);
            tvRecommendLive.setText(ResourceUtils.getString(R.string.top_mark_recommend_live));
            rvRecommendLive.setPadding(rvRecommendLive.getPaddingLeft(), rvRecommendLive.getPaddingTop(), rvRecommendLive.getPaddingRight(), ResourceUtils.dp(30));
            recommendAdapter.setData(list);
        } else {
            hasRecommendList = false;
            tvRecommendLive.setVisibility(View.GONE);
            rvRecommendLive.setPadding(rvRecommendLive.getPaddingLeft(), rvRecommendLive.getPaddingTop(), rvRecommendLive.getPaddingRight(), ResourceUtils.dp(15));
        }
    }

    /**
     * Detaches the retained WebView from the layout being torn down so the next initView2 can
     * attach it again; the WebView itself stays alive.
     */
    @Override
    public void onDestroyView() {
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
        }
        super.onDestroyView();
    }

    /**
     * Final teardown: the WebView is detached, destroyed and the field nulled, so later callbacks
     * see null rather than a destroyed view.
     */
    @Override
    public void onDestroy() {
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.destroy();
            webView.removeAllViews();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Runs once per created WebView. It sets a transparent background, enables JavaScript and DOM
     * storage, turns zoom off and disables multiple windows.
     */
    private void setupWebView(BridgeWebView webView) {
        SensorTracker.injectWebView(webView);
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        webView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        WebSettings settings = webView.getSettings();
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true); // localStorage启用
        settings.setBlockNetworkImage(false);
        // Result is the app's UA string, one space, then the WebView's default user agent.
        settings.setUserAgentString(ClickUtils.getUA(getContext()) + " " + settings.getUserAgentString());
        settings.setAllowFileAccess(true);
        settings.setGeolocationDatabasePath("/data/data/com.ixratia.app/databases/");
        // Mixed content mode only exists from Lollipop on, so the call is guarded.
        if (AppInfoUtils.isLollipop()) {
            // 设置混合模式
            allowMixedContent(settings);
        }
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setSupportMultipleWindows(false);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH); // 提高渲染的优先级
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(webView.getContext().getCacheDir().getAbsolutePath());
        settings.setDatabaseEnabled(false);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);

        settings.setSaveFormData(true);
        settings.setGeolocationEnabled(true);
        settings.setSavePassword(false);
        settings.setBuiltInZoomControls(false);

        // Images load automatically only where AppInfoUtils.isKitkat returns true.
        settings.setLoadsImagesAutomatically(AppInfoUtils.isKitkat());
        webView.requestFocus();

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 滚动条风格，为0指滚动条不占用空间，直接覆盖在网页上
    }

    private void enableWebDebugging() {
        BridgeWebView.setWebContentsDebuggingEnabled(true);
    }

    private void allowMixedContent(WebSettings settings) {
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

}
