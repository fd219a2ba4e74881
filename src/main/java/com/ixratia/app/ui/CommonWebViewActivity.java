/*
 * Hosts a web page in a JavaScript-bridged WebView under a header bar, for subclasses that supply
 * the URL and decide whether the "more" button shows. initAll runs initView and then initData:
 * initView builds and configures the WebView, registers the bridge handlers, adds a thin progress
 * bar and the progress dialog, and initData then loads the URL or finishes when it is empty. Pages
 * steer native UI through the bridge (back, swipe-back, login, share button, header contents), and
 * subclasses extend this through configureBridge and handleAction. Back navigation walks WebView
 * history before closing, and the inner chrome client drives progress, title, full-screen video
 * and location prompts.
 */
package com.ixratia.app.ui;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.ixratia.core.bridge.JsBridgeBuilder;
import com.ixratia.core.bridge.JsParams;
import com.ixratia.core.webview.WebViewInjector;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.HeaderButtonInfo;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.ui.callback.LoadingView;
import com.ixratia.app.utils.AppUtils;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.ReflectUtils;
import com.ixratia.app.utils.ResUtils;
import com.ixratia.app.utils.RouterUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.VersionUtils;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.webview.BridgeWebView;
import com.github.lzyzsd.jsbridge.webview.BridgeWebViewClient;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CommonWebViewActivity<P extends BasePresenter> extends SwipeBackActivity<P> implements LoadingView {
    /**
     * Created in initWebView through the createWebView hook and shared with subclasses; every
     * later step, including bridge registration, expects it to be set already.
     */
    protected BridgeWebView webView;
    @BindView(R.id.web_rl)ViewGroup mWebContentRl;
    @BindView(R.id.web_title)TextView mTitleTv;
    @BindView(R.id.web_more)ImageView mMoreImg;
    @BindView(R.id.c_back)ImageView mBackBtn;
    @BindView(R.id.web_exit)ImageView mExitBtn;
    @BindView(R.id.fl_header)ViewGroup fl_header;
    @BindView(R.id.ll_header_buttons)LinearLayout ll_header_buttons;
    private KRProgressDialog progressDialog;
    private ProgressBar progressBar;
    /**
     * Kept from getUrl() in initData; pageTitle below follows the latest title the chrome client
     * reports.
     */
    private String url;
    private String pageTitle;

    @Override

    protected void initAll(Bundle savedInstanceState) {
        // Order matters: initData loads the URL into the WebView that initView creates and adds to
        // the layout.
        initView();
        initData();
    }

    @Override
    public void initView() {
        initWebView();
        // Handlers are registered before the view is attached and before any URL loads, so the
        // first page can already call them.
        registerJsHandlers();
        mWebContentRl.addView(webView);
        progressBar = new ProgressBar(this);
        // A plain ProgressBar starts out indeterminate-only, and while that private flag is set
        // setIndeterminate(false) is ignored, so it is cleared through reflection first.
        ReflectUtils.setFieldValue(progressBar, "mOnlyIndeterminate", false);
        progressBar.setIndeterminate(false);
        Drawable drawableProgress = getResources().getDrawable(R.drawable.progress_horizontal);
        progressBar.setProgressDrawable(drawableProgress);
        Drawable drawableIndeterminate = getResources().getDrawable(android.R.drawable.progress_indeterminate_horizontal);
        progressBar.setIndeterminateDrawable(drawableIndeterminate);
        // Full width, 2dp tall; 48 is the Gravity.TOP value, which pins the bar to the top edge of
        // the web content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                ResUtils.dp(2), 48);
        progressBar.setLayoutParams(layoutParams);
        mWebContentRl.addView(progressBar);
        // 允许第三方cookie
        if (VersionUtils.isLollipop()) {
            try {
                CookieManager instance = CookieManager.getInstance();
                if (instance != null) {
                    instance.setAcceptThirdPartyCookies(webView, true);
                }
            } catch (Exception ignored) {
            }
        }
        progressDialog = new KRProgressDialog(this);
        if (null != mBackBtn) {
            // Back steps through page history first and only closes the screen when there is none
            // (see intentCallBack).
            mBackBtn.setOnClickListener(view -> intentCallBack());
        }
        fl_header.setVisibility(isHeaderHidden() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initData() {
        url = getUrl();
        // A null or empty URL leaves nothing to show, so the screen closes before any loading
        // starts.
        if (EmptyUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView.loadUrl(url);
        // Loading is still attempted while offline; the toast is deferred 500 ms and network state
        // is checked again then, so the message reflects whether the connection came back in the
        // meantime.
        if (!NetworkUtils.isAvailable()) {
            mWebContentRl.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final String msg;
                    if (!NetworkUtils.isAvailable()) {
                        msg = "网络异常，点击屏幕重新加载";
                    } else {
                        msg = "服务器好像失联了";
                    }
                    ToastUtils.showMessage(msg);
                }
            }, (long) 500);
        }
        mMoreImg.setVisibility(showMoreButton() ? View.VISIBLE : View.GONE);
    }

    protected void initWebView() {
        webView = createWebView();
        // Runs before the settings below, so the client and settings set here are applied after
        // anything the injector configures.
        WebViewInjector.injectWebView(webView);
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        webView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBlockNetworkImage(false);
        // The app's own agent token is put in front of the stock string, so pages can detect the
        // app while the stock browser identifiers stay intact.
        webSettings.setUserAgentString(String.format("%s %s", AppUtils.getUA(this), webSettings.getUserAgentString()));
        webSettings.setAllowFileAccess(true);
        webSettings.setSaveFormData(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath("/data/data/com.ixratia.app/databases/");
        if (VersionUtils.isLollipop()) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Images load automatically only when VersionUtils.isKitkat() is true.
        webSettings.setLoadsImagesAutomatically(VersionUtils.isKitkat());
        webSettings.setSavePassword(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebChromeClient(new CustomWebChromeClient());
        // BridgeWebViewClient is bound to this WebView so bridge messages can be routed to the
        // handlers registered in registerJsHandlers.
        webView.setWebViewClient(new BridgeWebViewClient(webView));
    }

    /**
     * Override to supply a BridgeWebView subclass; the result receives every setting in
     * initWebView.
     */
    protected BridgeWebView createWebView(){
        return new BridgeWebView(this);
    }
    /**
     * Runs after the built-in handlers are added and before build(), letting subclasses register
     * more handlers on the same builder.
     */
    protected void configureBridge(JsBridgeBuilder builder) {
    }

    /**
     * Receives any "react" action that is not "share" or "setHeader", together with the raw bridge
     * payload.
     */
    protected void handleAction(String action, String data) {
    }

    private void registerJsHandlers() {
        JsBridgeBuilder builder = new JsBridgeBuilder()
                .addHandler("back", new BridgeHandler() {
                    @Override
                    public void handler(@Nullable String data, CallBackFunction function) {
                        finish();
                    }
                })
                .addHandler("swipeBackEnabled", new BridgeHandler() {
                    @Override
                    public void handler(@Nullable String data, CallBackFunction function) {
                        // Only the exact strings "true" or "false" change swipe-back; any other
                        // payload, including null, leaves it as it is.
                        if ("true".equals(data)) {
                            setSwipeBackEnabled(true);
                        } else if ("false".equals(data)) {
                            setSwipeBackEnabled(false);
                        }
                    }
                })
                .addHandler("login", new BridgeHandler() {
                    @Override
                    public void handler(@Nullable String data, CallBackFunction function) {
                        UserManager.getInstance().goLogin(CommonWebViewActivity.this);
                    }
                })
                .addHandler("shouldPageShare", new BridgeHandler() {
                    @Override
                    public void handler(@Nullable String data, CallBackFunction function) {
                        if (mMoreImg != null) {
                            // Only the exact string "true" shows the share/more button; anything
                            // else hides it.
                            mMoreImg.setVisibility("true".equals(data) ? View.VISIBLE : View.GONE);
                        }
                    }
                })
                .addHandler("react", new BridgeHandler() {
                    @Override
                    public void handler(@Nullable String data, CallBackFunction function) {
                        String route = JsParams.route(data);
                        // A route the router accepts takes precedence, and the action field is
                        // then never read.
                        if (RouterUtils.router(CommonWebViewActivity.this, route)) {
                            return;
                        }
                        String action = JsParams.action(data);
                        if (EmptyUtils.isEmpty(action)) {
                            return;
                        }
                        switch (action) {
                            case "share":
                                JSONObject jsonObject = JsParams.paramJSON(data);
                                JSONArray channels = jsonObject.optJSONArray("channels");
                                if (channels != null) {
                                    channels.length();
                                }
                                break;
                            case "setHeader":
                                JSONObject jsonObject1 = JsParams.paramJSON(data);
                                // A missing "visibility" key reads as false, so the header is
                                // hidden and the rest of the header payload is skipped.
                                boolean visibility = jsonObject1.optBoolean("visibility");
                                fl_header.setVisibility(visibility ? View.VISIBLE : View.GONE);
                                if (!visibility) {
                                    break;
                                }
                                String title = jsonObject1.optString("title");
                                String titleColor = jsonObject1.optString("titleColor");
                                String backgroundColor = jsonObject1.optString("backgroundColor");
                                mTitleTv.setText(title);
                                // Colors go through Color.parseColor, so they must be in a form it
                                // accepts, such as "#RRGGBB"; an empty string keeps the current
                                // color.
                                if (!TextUtils.isEmpty(titleColor)) {
                                    mTitleTv.setTextColor(Color.parseColor(titleColor));
                                }
                                if (!TextUtils.isEmpty(backgroundColor)) {
                                    mTitleTv.setBackgroundColor(Color.parseColor(backgroundColor));
                                }
                                // Buttons from an earlier setHeader are cleared first, so each
                                // call replaces the button row instead of adding to it.
                                ll_header_buttons.removeAllViews();
                                try {
                                    // getJSONArray throws JSONException when "buttons" is absent;
                                    // the catch below absorbs it and the header is left with no
                                    // buttons.
                                    String buttonString = jsonObject1.getJSONArray("buttons").toString();
                                    List<HeaderButtonInfo> buttonEntities = (List<HeaderButtonInfo>)JsonUtils.parseJson(buttonString, new TypeToken<ArrayList<HeaderButtonInfo>>() {
                                    }.getType());
                                    if (EmptyUtils.isEmpty(buttonEntities)) {
                                        break;
                                    }
                                    for (HeaderButtonInfo headerButtonEntity : buttonEntities) {
                                        // Only "icon" and "text" entries produce a view; entries
                                        // of any other type are skipped.
                                        switch (headerButtonEntity.type) {
                                            case "icon":
                                                ImageView headerButton = new ImageView(CommonWebViewActivity.this);
                                                headerButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                        ViewGroup.LayoutParams.MATCH_PARENT));
                                                headerButton.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // A tap calls the page-side handler named by
                                                        // clickEvent, with no data and no callback.
                                                        webView.callHandler(headerButtonEntity.clickEvent, null, null);
                                                    }
                                                });
                                                ll_header_buttons.addView(headerButton);
                                                break;
                                            case "text":
                                                TextView textView = new TextView(CommonWebViewActivity.this);
                                                textView.setTextColor(ResUtils.getColor(CommonWebViewActivity.this, R.color.C_262626_FFFFFF));
                                                textView.setPadding(0, 0, ResUtils.dp(12), 0);
                                                textView.setTextSize(15);
                                                textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                        ViewGroup.LayoutParams.MATCH_PARENT));
                                                textView.setGravity(Gravity.CENTER);
                                                textView.setText(headerButtonEntity.text);
                                                textView.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        webView.callHandler(headerButtonEntity.clickEvent, null, null);
                                                    }
                                                });
                                                ll_header_buttons.addView(textView);
                                                break;
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            default:
                                // Any action the base class does not handle goes to the subclass
                                // hook.
                                handleAction(action, data);
                        }
                    }
                });

        configureBridge(builder);

        // Attaches all collected handlers to the WebView; handlers added to the builder after this
        // point are not attached.
        builder.build(webView);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // After a successful login the page is reloaded so it is requested again under the new
        // session.
        switch (event.MessageEventCode) {
            case MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL:
                reloadWebView();
                break;
        }
    }

    @Override
    public void loading(boolean show) {
        if (show) {
            progressDialog.show();
        } else {
            dismissProgress();
        }
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_common_web_view;
    }

    @OnClick({R.id.web_more, R.id.c_back, R.id.web_exit})
    @Optional
    public void click(View view) {
        switch (view.getId()) {
            case R.id.web_more:
                onMoreClick();
                break;
            case R.id.c_back:
                intentCallBack();
                break;
            // Closes the screen at once, unlike c_back, which walks page history first.
            case R.id.web_exit:
                finish();
                break;
            default:
                break;
        }
    }

    public void hideTitle() {
        if (mTitleTv != null) {
            mTitleTv.setVisibility(View.GONE);
        }
    }


    protected void onMoreClick() {
    }


    /**
     * With history the WebView goes back one page; with none the activity finishes; with no
     * WebView at all nothing happens.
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

    protected void reloadWebView() {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Decides whether initData shows or hides the "more" button; the page can still change it
     * later through "shouldPageShare".
     */
    protected abstract boolean showMoreButton();

    /**
     * Subclasses return true to hide the header bar once initView runs; a "setHeader" call from
     * the page can still show it again.
     */
    protected boolean isHeaderHidden() {
        return false;
    }

    protected abstract String getUrl();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The hardware back key is always consumed here and follows the same history-first
            // rule as the back button.
            case KeyEvent.KEYCODE_BACK:
                intentCallBack();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape goes full screen and portrait restores the status bar, matching the
        // orientation the chrome client requests for full-screen video.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    @Override
    protected void dismissProgress() {
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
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
        // The WebView is detached from its parent and emptied before destroy(), and destroy() runs
        // before super.onDestroy().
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

    /**
     * Handles full-screen video by swapping the WebView for the page's custom view, and feeds the
     * progress bar, the title and location prompts.
     */
    protected class CustomWebChromeClient extends WebChromeClient {
        private WebChromeClient.CustomViewCallback customViewCallback;
        private View customView;

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // Only one custom view is shown at a time; a second request is declined at once
            // through its own callback.
            if (null != customView) {
                callback.onCustomViewHidden();

                return;

            }
            customView = view;
            mWebContentRl.addView(customView);
            customViewCallback = callback;
            webView.setVisibility(View.GONE);
            // The full-screen view replaces the hidden WebView inside mWebContentRl, and landscape
            // is requested for playback.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        }

        @Override
        public void onHideCustomView() {
            // The WebView is made visible again even when no custom view was recorded.
            webView.setVisibility(View.VISIBLE);

            if (null == customView) {

                return;

            }


            customView.setVisibility(View.GONE);
            mWebContentRl.removeView(customView);
            // The page is told the view is gone, and the field is cleared so a later
            // onShowCustomView is accepted again.
            customViewCallback.onCustomViewHidden();
            customView = null;

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.onHideCustomView();

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // At 100 the bar hides; below that it shows the value, e.g. 45 gives a bar 45% filled.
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
            pageTitle = title;
            if (mExitBtn != null) {
                // The exit button appears only when there is history to go back through, e.g.
                // after the user moves from the first page to a second one.
                mExitBtn.setVisibility(view.canGoBack() ? View.VISIBLE : View.GONE);
            }
            if (mTitleTv != null) {
                // An empty title clears the header text and returns early, so the window title
                // keeps its previous value.
                if (!TextUtils.isEmpty(title)) {
                    mTitleTv.setText(title);
                } else {
                    mTitleTv.setText("");
                    return;
                }
            }
            setTitle(title);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            new AlertDialog.Builder(CommonWebViewActivity.this)
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton("允许", (dialog, which) -> callback.invoke(origin, true, false))
                    .setNegativeButton("拒绝", (dialog, which) -> callback.invoke(origin, false, false))
                    .setCancelable(false)
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);

        }

    }

    /**
     * Holds the "replace" and "clear" mode strings; source retention keeps the annotation itself
     * out of the compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UrlLoadMode {
        String modeReplace = "replace";
        String modeClear = "clear";
    }

}
