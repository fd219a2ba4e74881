/*
 * Hosts one web page in a BridgeWebView inside a swipe-back activity, with a small header holding
 * back, exit, title and more buttons. start packs the address into the intent. initData2 then runs
 * initView, which builds and configures the web view through getFloatLocation and adds it and a
 * thin progress bar to the content container. After that, initData reads the address and loads it.
 * SimpleWebChromeClient feeds load progress, the page title and full-screen custom views back into
 * the header and container. Back presses step through web history before closing, and subclasses
 * reshape the screen through the protected hooks isEntitySaved, configureSwipeBackLayout,
 * animatePopToDefault and updatePopActivation.
 */
package com.ixratia.app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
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

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.jsbridge.BridgeMessageParser;
import com.ixratia.app.jsbridge.WebBridgeMessenger;
import com.ixratia.app.R;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.utils.AppInfoUtils;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.ReflectUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.UriRouter;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.webview.BridgeWebView;
import com.github.lzyzsd.jsbridge.webview.BridgeWebViewClient;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SimpleWebviewActivity extends SwipeBackActivity {

    /**
     * Page address read from the "_URL" extra in initData; when it is null or empty the activity
     * finishes without loading anything.
     */
    protected String url;

    @BindView(R.id.web_more)
    ImageView mMoreImg;

    @BindView(R.id.c_back)
    ImageView mBackBtn;

    @BindView(R.id.web_exit)
    ImageView mExitBtn;

    @BindView(R.id.web_title)
    TextView mTitleTv;

    @BindView(R.id.web_rl)
    ViewGroup mWebContentRl;

    @BindView(R.id.fl_header)
    ViewGroup fl_header;

    @BindView(R.id.ll_header_buttons)
    LinearLayout ll_header_buttons;

    /**
     * Created by getFloatLocation during initView and null before that, so the lifecycle methods
     * that use it rely on initView having run.
     */
    protected BridgeWebView webView;
    /**
     * Thin bar pinned to the top of the content container; SimpleWebChromeClient shows it while a
     * page loads and hides it at 100.
     */
    private ProgressBar progressBar;

    /**
     * Does nothing when the title view is not bound.
     */
    public void hideTitle() {
        if (mTitleTv != null) {
            mTitleTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        initView();
        initData();
    }

    /**
     * A null context is ignored. initData reads the "_URL" extra, and "SENSOR_INFO" carries the
     * analytics builder with it.
     */
    public static void start(Context context, String url, MediaEventBuilder sensorInfo) {
        if (context != null) {
            final Intent intent = new Intent(context, SimpleWebviewActivity.class);
            intent.putExtra("SENSOR_INFO", sensorInfo);
            intent.putExtra("_URL", url);
            context.startActivity(intent);
        }
    }

    protected void initView() {
        // Must run first because it creates webView, which the next line attaches to the
        // container.
        getFloatLocation();
        mWebContentRl.addView(webView);
        progressBar = new ProgressBar(this);
        // Lets the progress bar leave indeterminate mode so it shows the real page progress
        ReflectUtils.setFieldValue(progressBar, "mOnlyIndeterminate", Boolean.FALSE);
        progressBar.setIndeterminate(false);
        progressBar.setProgressDrawable(ResourceUtils.getDrawable(this, R.drawable.progress_horizontal));
        progressBar.setIndeterminateDrawable(ResourceUtils.getDrawable(this, android.R.drawable.progress_indeterminate_horizontal));
        progressBar.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ResourceUtils.dp(2), Gravity.TOP));
        // Added after the web view so it is drawn over it, as a 2dp strip along the top edge.
        mWebContentRl.addView(progressBar);
        // Third-party cookies are enabled only on Lollipop and later, and any exception from the
        // cookie manager is swallowed so setup carries on.
        if (AppInfoUtils.isLollipop()) {
            try {
                CookieManager cookieManager = CookieManager.getInstance();
                if (cookieManager != null) {
                    cookieManager.setAcceptThirdPartyCookies(webView, true);
                }
            } catch (Exception ignored) {
            }
        }
        if (mBackBtn != null) {
            mBackBtn.setOnClickListener(this::onCompanyBackClick);
        }
        // The header shows unless a subclass returns true from configureSwipeBackLayout; the base
        // class returns false.
        fl_header.setVisibility(configureSwipeBackLayout() ? View.GONE : View.VISIBLE);
    }

    /**
     * Gives the same back behaviour as the c_back case in click and also reports the tap to
     * Sensors autotracking.
     */
    private void onCompanyBackClick(View v) {
        intentCallBack();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void initData() {
        if (getIntent() != null) {
            url = getIntent().getStringExtra("_URL");
        }
        // With no address there is nothing to show, so the activity closes rather than display an
        // empty page.
        if (StringUtils.isEmpty(url)) {
            finish();
            return;
        }
        BridgeWebView web = this.webView;
        JSHookAop.loadUrl(web, url);
        web.loadUrl(url);
        // If the device is offline at load time, a toast is posted half a second later;
        // showNetworkTip checks the network again when it runs.
        if (!NetworkUtils.isAvailable()) {
            mWebContentRl.postDelayed(SimpleWebviewActivity::showNetworkTip, 500);
        }
        // The more button shows only when a subclass returns true from animatePopToDefault.
        mMoreImg.setVisibility(animatePopToDefault() ? View.VISIBLE : View.GONE);
    }

    /**
     * Picks one of two messages by checking connectivity again at run time, so a network that came
     * back during the delay gets the second message.
     */
    private static void showNetworkTip() {
        ToastUtils.showMessage(!NetworkUtils.isAvailable() ? "网络异常，点击屏幕重新加载" : "服务器好像失联了");
    }

    /**
     * Gets the web view from the isEntitySaved factory and registers it with the analytics
     * tracker. It then sets JavaScript, zoom, storage, geolocation and the user agent, and
     * attaches the bridge last.
     */
    protected void getFloatLocation() {
        webView = isEntitySaved();
        SensorTracker.injectWebView(webView);
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        webView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(2);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setSupportZoom(true);
        settings.setBlockNetworkImage(false);

        String userAgent = settings.getUserAgentString();
        // The result is the app's own string, a space, and then the platform's default agent.
        userAgent = ClickUtils.getUA(this) + " " + userAgent;
        settings.setUserAgentString(userAgent);

        settings.setAllowFileAccess(true);

        settings.setSaveFormData(true);

        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath("/data/data/com.ixratia.app/databases/");

        if (AppInfoUtils.isLollipop()) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Images load automatically only when AppInfoUtils.isKitkat() is true.
        settings.setLoadsImagesAutomatically(AppInfoUtils.isKitkat());
        settings.setSavePassword(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebChromeClient(new SimpleWebChromeClient());
        webView.setWebViewClient(new BridgeWebViewClient(webView));
        // Registers a "react" handler: BridgeMessageParser.route turns each message under that
        // name from page JavaScript into a link, and UriRouter.router opens that link with this
        // activity as context.
        new WebBridgeMessenger()
                .init()
                .addHandler("react", new BridgeHandler() {
                    @Override
                    public void handler(String info, CallBackFunction function) {
                        String link = BridgeMessageParser.route(info);
                        if (UriRouter.router(SimpleWebviewActivity.this, link)) {
                        }
                    }
                })
                .build(webView);
    }

    /**
     * Factory hook that subclasses can override to supply a different BridgeWebView; the base
     * class builds a plain one on this activity.
     */
    protected BridgeWebView isEntitySaved() {
        return new BridgeWebView(this);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        if (messageEvent.MessageEventCode == MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL) {
            reloadWebView();
        }
    }

    @SuppressWarnings("deprecation")
    protected class SimpleWebChromeClient extends WebChromeClient {

        /**
         * Non-null only while a full-screen custom view is shown; onShowCustomView and
         * onHideCustomView set and clear it together with its callback.
         */
        private View customView;
        private CustomViewCallback customViewCallback;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // Only one custom view can be shown at a time, so a second request is closed at once
            // through its own callback.
            if (null != this.customView) {
                callback.onCustomViewHidden();
                return;
            }
            this.customView = view;
            mWebContentRl.addView(this.customView);
            this.customViewCallback = callback;
            // The web view is hidden and the screen forced to landscape; onHideCustomView undoes
            // both and returns to portrait.
            webView.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {
            // The web view is made visible first, even when no custom view was recorded.
            webView.setVisibility(View.VISIBLE);
            if (customView == null) {
                return;
            }
            customView.setVisibility(View.GONE);
            mWebContentRl.removeView(customView);
            customViewCallback.onCustomViewHidden();
            this.customView = null;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.onHideCustomView();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // For example, 40 shows the bar filled to 40 and 100 hides it.
            if (newProgress >= 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The exit button shows only when the page has history to go back through.
            if (mExitBtn != null) {
                mExitBtn.setVisibility(view.canGoBack() ? View.VISIBLE : View.GONE);
            }
            if (mTitleTv != null) {
                // An empty title clears the header text and returns before setTitle, so the
                // activity title keeps its old value; without a title view, setTitle runs for any
                // title.
                if (TextUtils.isEmpty(title)) {
                    mTitleTv.setText("");
                    return;
                } else {
                    mTitleTv.setText(title);
                }
            }
            setTitle(title);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Asks the user in a dialog that can't be cancelled, then passes the choice to the
            // callback for this origin with false as the third argument, so it is not retained.
            new AlertDialog.Builder(SimpleWebviewActivity.this)
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton("允许", (dialog, which) -> callback.invoke(origin, true, false))
                    .setNegativeButton("拒绝", (dialog, which) -> callback.invoke(origin, false, false))
                    .setCancelable(false)
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

    }


    /**
     * Steps back through web history while it can and closes the activity otherwise; does nothing
     * if the web view was never created.
     */
    public void intentCallBack() {
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    @Optional
    @OnClick({R.id.c_back, R.id.web_exit, R.id.web_more})
    public void click(View v) {
        // Handles the three bound header buttons: back steps through history, more calls the
        // updatePopActivation hook, and exit closes whatever the history holds.
        switch (v.getId()) {
            case R.id.c_back: {
                intentCallBack();
                break;
            }
            case R.id.web_more: {
                updatePopActivation();
                break;
            }
            case R.id.web_exit: {
                finish();
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Hook for the more button; empty in the base class.
     */
    protected void updatePopActivation() {
    }

    protected boolean configureSwipeBackLayout() {
        return false;
    }

    protected boolean animatePopToDefault() {
        return false;
    }

    /**
     * Runs after a successful-login event and does nothing when no web view exists.
     */
    protected void reloadWebView() {
        if (webView == null) {
            return;
        }
        webView.reload();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so it moves through web history instead of closing
        // the activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            intentCallBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Goes full screen in landscape, which is what happens when a custom view forces
        // landscape, and brings the status bar back in portrait; other orientations change
        // nothing.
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

    @Override
    public int provideLayoutId() {
        return R.layout.activity_common_web_view;
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        // Before super.onDestroy runs, the web view is detached from its parent, its child views
        // are removed and it is destroyed.
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

}
