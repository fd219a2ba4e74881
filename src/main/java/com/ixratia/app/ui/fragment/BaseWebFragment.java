/*
 * Hosts a bridge-enabled WebView that loads one URL taken from the fragment arguments and reflects
 * page progress in an optional LoadFrameLayout. initView creates and configures the WebView once,
 * puts it in the loading layout and installs a client that decides which navigations stay in the
 * page, go to native login or are handed to another app. initData then appends a dark-mode
 * parameter for portal hosts and starts the load, so it relies on initView having created the
 * WebView first. Page finish, errors without network and a "loadingFinish" script message each
 * move the loading layout to another state. onDestroyView destroys the WebView and clears the
 * field so the next view build creates a fresh one.
 */
package com.ixratia.app.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.jsbridge.BridgeMessageParser;
import com.ixratia.app.jsbridge.WebBridgeMessenger;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.LoadFrameLayout;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.ui.callback.LoadingView;
import com.ixratia.app.ui.callback.WebRouteBridge;
import com.ixratia.app.ui.presenter.SimplePresenter;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.UriRouter;
import com.ixratia.app.utils.AppInfoUtils;
import com.ixratia.app.utils.H5DebugUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.login.LoginLauncher;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.webview.BridgeWebView;
import com.github.lzyzsd.jsbridge.webview.BridgeWebViewClient;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.net.URL;

public class BaseWebFragment extends BaseFragment<SimplePresenter> implements LoadingView {

    /**
     * Protected so subclasses can reach the instance; it is null between onDestroyView and the
     * next initView.
     */
    protected BridgeWebView webView;
    private static final String URL_ARG = "url_36kr";
    private String url;
    @BindView(R.id.base_web_loading_layout) LoadFrameLayout mLoadFrameLayout;

    /**
     * The URL lives only in the arguments bundle, so it survives fragment re-creation; initData
     * reads it back from there.
     */
    public static BaseWebFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(URL_ARG, url);

        BaseWebFragment fragment = new BaseWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public SimplePresenter providePresenter() {
        return new SimplePresenter();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_base_web;
    }

    @Override
    protected void initView2() {
        Bundle args = getArguments();
        // The presenter is started only when a non-empty URL was supplied; with none the fragment
        // stays idle.
        if (args != null && !TextUtils.isEmpty(args.getString(URL_ARG))) {
            presenter.start();
        }
    }

    @Override
    public void onDestroyView() {
        // The WebView is detached from its parent and emptied before destroy(), and the field is
        // nulled so initView builds a new instance instead of reusing a destroyed one.
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void initView() {
        // A WebView is created and configured only when none is held, so an instance that is still
        // held keeps its page and settings.
        if (webView == null) {
            webView = createWebView();
            configureWebView(webView);
        }
        if (mLoadFrameLayout != null) {
            mLoadFrameLayout.setContentView(webView);
        }
        // The client and bridge handler are installed on every call, even when the WebView was
        // reused.
        setupWebViewClient();
        // Third-party cookies are enabled only on Lollipop and later; any exception from
        // CookieManager is ignored and the page loads without that setting.
        if (AppInfoUtils.isLollipop()) {
            try {
                final CookieManager instance = CookieManager.getInstance();
                if (instance != null) {
                    instance.setAcceptThirdPartyCookies(webView, true);
                }
            } catch (Exception igone) {
            }
        }
    }

    /**
     * Subclasses can return their own BridgeWebView here; configureWebView is applied to whatever
     * this returns.
     */
    protected BridgeWebView createWebView() {
        return new BridgeWebView(getContext());
    }

    private void configureWebView(BridgeWebView webView) {
        SensorTracker.injectWebView(webView);
        // Layer type 0 is LAYER_TYPE_NONE, so no offscreen layer is used.
        webView.setLayerType(0, null);
        webView.setLayoutParams(
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        // 缩放至屏幕的大小
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // Pages are always fetched from the network, while DOM storage, databases and the app
        // cache still keep data between loads.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        // 支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setBlockNetworkImage(false);
        // The app's own user-agent string is put in front, e.g. "AppUA/1 " followed by the stock
        // string, so servers see both tokens.
        webSettings.setUserAgentString(ClickUtils.getUA(getContext()) + " " + webSettings.getUserAgentString());
        webSettings.setAllowFileAccess(true);
        webSettings.setSaveFormData(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath("/data/data/com.ixratia.app/databases/");
        if (AppInfoUtils.isLollipop()) {
            allowMixedContent(webSettings);
        }
        // Images load automatically only when AppInfoUtils reports KitKat or newer.
        webSettings.setLoadsImagesAutomatically(AppInfoUtils.isKitkat());

        // Removes these three interface names from the page's JavaScript scope.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.requestFocus();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebChromeClient(new WebChromeClient());
        // Exposes a WebRouteBridge built on the host activity to page script, so getActivity() is
        // expected to be non-null here.
        webView.addJavascriptInterface(new WebRouteBridge(getActivity()), "kr36");
    }

    private void enableWebDebugging() {
        BridgeWebView.setWebContentsDebuggingEnabled(true);
    }

    /**
     * In compatibility mode the WebView itself decides which insecure subresources of a secure
     * page are loaded.
     */
    private void allowMixedContent(WebSettings webSettings) {
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    protected void setupWebViewClient() {
        webView.setWebViewClient(new BridgeWebViewClient(webView) {

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                // Form data is always resent, so reloading a POST page proceeds without asking the
                // user.
                resend.sendToTarget();
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // Resource loads matching this share-service URL are dropped before reaching the
                // bridge client.
                if (url.contains("sinaweibo://browser?url=http%3A%2F%2Fservice.weibo.com")) {
                    return;
                }

                super.onLoadResource(view, url);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Once the host activity is gone or finishing, every navigation is cancelled so
                // nothing below starts activities.
                if (getActivity() == null
                        || getActivity().isFinishing()) {
                    return true;
                }
                // The bridge client consumes its own message URLs first; only the rest reach the
                // checks below.
                if (super.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }
                if (TextUtils.isEmpty(url) || "about:blank".equals(url)) {
                    return true;
                }

                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                if (scheme != null
                        && (scheme.startsWith("http") || scheme.startsWith("https"))) {
                    if (!TextUtils.isEmpty(url) && (url.contains("/user/login?") || url.contains("passport.portal.example"))) {
                        if (UserManager.getInstance().isLogin()) {
                            return false;
                        }
                        LoginLauncher.start(getContext());
                        return true;
                    }
                    return false;
                }

                // 跳转到 app 中
                try {
                    // Any other scheme, e.g. "tel:123", is offered to an external app as a
                    // browsable VIEW intent with component and selector cleared; if no app handles
                    // it the exception is swallowed.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception igone) {
                    // 防止 crash (如果手机上没有安装处理某个 scheme Uri 的相应 App 的话)
                }

                // URLs recognised by H5DebugUtils are also loaded by the WebView after the intent
                // attempt; all others are consumed.
                if (H5DebugUtils.isH5DebugDev(url)) {
                    return false;
                }
                return true;
            }

            /**
             * @Description 当页面开始加载时
             * @param view
             * @param url
             * @param favicon
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            /**
             * @param view
             * @param url
             * @Description 页面加载完成后
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each finished page sets state 3, the same state the "loadingFinish" bridge
                // message sets.
                if (mLoadFrameLayout != null) {
                    mLoadFrameLayout.bind(3);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // State 1 is set only when the device has no network; errors with a connection
                // leave the layout unchanged.
                if (!NetworkUtils.isAvailable()) {
                    if (mLoadFrameLayout != null) {
                        mLoadFrameLayout.bind(1);
                    }
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        // Registers the "react" handler on the same WebView that just received the client.
        new WebBridgeMessenger()
                .init()
                .addHandler("react", this::handleReactMessage)
                .build(webView);
    }

    /**
     * A route in the message wins: if UriRouter handles it, nothing else runs. Otherwise the
     * action decides; only "loadingFinish" is acted on, switching the layout through
     * bindWebView(3) unless it already shows content, and unknown actions or a null layout are
     * ignored.
     */
    private void handleReactMessage(String params, CallBackFunction function) {

        String url = BridgeMessageParser.route(params);
        boolean handled = UriRouter.router(getContext(), url);
        if (handled) {
            return;
        }

        String action = BridgeMessageParser.action(params);
        if (StringUtils.isEmpty(action)) {
            // js调用 native时 action不能为空
            return;
        }
        switch (action) {
            case "loadingFinish":
                if (mLoadFrameLayout != null) {
                    if (mLoadFrameLayout.isContent()) {
                        return;
                    }
                    mLoadFrameLayout.bindWebView(3);
                }
                break;
        }
    }

    @Override
    public void initData() {
        Bundle args = getArguments();
        // The URL is read from the arguments set by newInstance.
        url = args.getString(URL_ARG);
        if (!TextUtils.isEmpty(url)) {
            try {
                URL parsedUrl = new URL(url);
                // Portal hosts not starting with "adx" get the dark-mode parameter, e.g.
                // "m.portal.example" does and "adx.portal.example" does not; an unparsable URL
                // gets it anyway in the catch branch.
                String host = parsedUrl.getHost().toLowerCase();
                if (host.contains("portal.example") && !host.startsWith("adx")) {
                    url += DarkModeUtils.getDarkModeParam(url);
                }
            } catch (Exception e) {
                e.printStackTrace();
                url += DarkModeUtils.getDarkModeParam(url);
            }
            // State 0 is set before loading; onPageFinished or the bridge later moves it to state
            // 3.
            if (mLoadFrameLayout != null) {
                mLoadFrameLayout.bind(0);
            }
            // The URL is passed to JSHookAop before the WebView's own loadUrl is called.
            JSHookAop.loadUrl(webView, url);
            webView.loadUrl(url);
        }

    }

    /**
     * Presenter loading callbacks are ignored; the WebView client drives the loading layout
     * instead.
     */
    @Override
    public void loading(boolean isLoading) {

    }
}
