/*
 * Shows a web page as a tab: the presenter carries the page address, and one WebView, built on the
 * first view setup, loads it with a dark-mode parameter appended. The WebView outlives the
 * fragment's view: onDestroyView only detaches it, initView2 reattaches it without reloading, and
 * onDestroy finally destroys it. A JS bridge lets the page route links, end pull-to-refresh, pause
 * audio, ask for login state and start login, while EventBus events and visibility changes are
 * sent back to the page. File inputs in the page are answered through onShowFileChooser and
 * onActivityResult, which share the pending filePathCallback.
 */
package com.ixratia.app.module.tabCustom;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.base.widget.KrHeader;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.jsbridge.BridgeMessageParser;
import com.ixratia.app.jsbridge.WebBridgeMessenger;
import com.ixratia.app.module.achieve.AchievePopupHelper;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.module.message2.MessageCenterPresenter;
import com.ixratia.app.module.message2.MessageCenterView;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.ui.PictureActivity;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.UriRouter;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.webview.BridgeWebView;
import com.github.lzyzsd.jsbridge.webview.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.webview.ObservableWebView;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.ixratia.app.widget.Logger;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 自定义标签页
 */
public class TabCustomWebFragment extends BaseFragment<TabCustomPresenter> implements MessageCenterView, PtrHandler {

    /**
     * Argument key under which instance stores the page address and providePresenter reads it
     * back.
     */
    private static final String URL_KEY = "url";
    /**
     * Request code tying both picker launches in FileChooserWebChromeClient to the result handled
     * in onActivityResult.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 1100;
    @BindView(R.id.c_back)
    View c_back;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    KrHeader header;
    /**
     * Kept across view recreation; null until the first initView2 and again after onDestroy.
     */
    ObservableWebView webView;
    /**
     * Pending page callback for a file input; set when a chooser opens and cleared once a result
     * is delivered.
     */
    ValueCallback<Uri[]> filePathCallback;
    @BindView(R.id.fl_parent)
    ViewGroup fl_parent;

    private MessageCenterPresenter messageCenterPresenter;

    @BindView(R.id.iv_custom_view)
    ImageView ivCustomView;

    @BindView(R.id.ptr)
    PtrClassicFrameLayout mPtr;

    /**
     * Fallback end of pull-to-refresh, posted by scheduleRefreshComplete; it skips the header when
     * the activity is gone or finishing.
     */
    Runnable refreshCompleteRunnable = new Runnable() {
        @Override
        public void run() {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            mPtr.refreshComplete();
        }
    };

    /**
     * Puts the page address in the fragment's arguments, where providePresenter later reads it.
     */
    public static TabCustomWebFragment instance(String url) {
        TabCustomWebFragment fragment = new TabCustomWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString(URL_KEY, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public TabCustomPresenter providePresenter() {
        // The message presenter is created and attached to this fragment here, so its red point
        // lookups can report back to it.
        messageCenterPresenter = new MessageCenterPresenter();
        messageCenterPresenter.attachView(this);
        Bundle bundle = getArguments();
        // Without arguments the address is an empty string; with arguments but no url entry,
        // getString gives null.
        String url = bundle != null ? bundle.getString(URL_KEY) : "";
        return new TabCustomPresenter(url);
    }

    @Override
    protected void initView2() {
        // Guarded so that running initView2 again cannot register this fragment twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        c_back.setVisibility(View.GONE);

        // 初始化Ptr header
        header = new KrHeader(getActivity());
        mPtr.setHeaderView(header);
        mPtr.addPtrUIHandler(header);
        mPtr.setPtrHandler(this);
        // The header closes over 1000 ms, the content returns over 200 ms, and a refresh shows its
        // loading state for at least 1000 ms.
        mPtr.setDurationToCloseHeader(1000);
        mPtr.setDurationToClose(200);
        mPtr.setLoadingMinTime(1000);
        mPtr.setEnabledNextPtrAtOnce(true);
        // Pull-to-refresh is switched off at setup.
        mPtr.setEnabled(false);

        // 懒加载
        boolean reuseWebView = webView != null;
        // reuseWebView was read before this check, so it is true only when a WebView kept from an
        // earlier view is being reattached.
        if (webView == null) {
            webView = new ObservableWebView(getActivity());
            configureWebSettings(webView);
            setupJsBridge(webView);
            // Font size is pushed after every finished page, so navigating inside the WebView
            // keeps the user's text size.
            webView.setWebViewClient(new BridgeWebViewClient(webView) {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    changeFontSize();
                }
            });
            webView.setWebChromeClient(new FileChooserWebChromeClient());
        }

        // A view can have only one parent, so the WebView is taken out of any earlier container
        // before being added here.
        ViewGroup webViewParent = (ViewGroup) webView.getParent();
        if (webViewParent != null) {
            webViewParent.removeView(webView);
        }
        webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        webView.setBackgroundColor(ResourceUtils.getColor(R.color.C_DEE2EB));
        // Index 0 places the WebView beneath fl_parent's other children.
        fl_parent.addView(webView, 0);

        if (messageCenterPresenter != null) {
            messageCenterPresenter.getRedPointInfo();
        }
        // 获取勋章
        AchievePopupHelper.getPopupAchieves();
        // The dark-mode parameter is added only to this load address; presenter.url() stays the
        // bare base address, which isTabOrigin compares against.
        String url = presenter.url() + DarkModeUtils.getDarkModeParam(presenter.url());
        // A reattached WebView keeps the page the user had reached.
        if (!reuseWebView) {
            JSHookAop.loadUrl(webView, url);
            webView.loadUrl(url);
        }

        // Width fills the parent and height equals the status bar, so ivCustomView acts as a
        // spacer of exactly that size.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                StatusBarUtils.getStatusBarHeight(getContext()));
        ivCustomView.setLayoutParams(layoutParams);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The WebView pauses and resumes with the fragment; the null check covers the time after
        // onDestroy.
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Tells the page whether the tab is shown; on showing, red point info and achievement
        // popups are fetched again, as in initView2.
        WebBridgeMessenger.customTabIsVisible(webView, !hidden);
        if (!hidden) {
            if (messageCenterPresenter != null) {
                messageCenterPresenter.getRedPointInfo();
            }
        }
        if (!hidden) {
            AchievePopupHelper.getPopupAchieves();// 获取勋章
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onDestroyView() {
        // Pairs with the registration in initView2.
        EventBus.getDefault().unregister(this);
        if (webView != null) {
            // The WebView is detached but not destroyed, so the next initView2 can reattach it
            // with its page intact.
            ViewGroup webViewParent = (ViewGroup) webView.getParent();
            if (webViewParent != null) {
                webViewParent.removeView(webView);
            }
        }
        if (messageCenterPresenter != null) {
            messageCenterPresenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Final release: the WebView is destroyed and the field nulled, so a later view setup
        // would build and load a fresh one.
        if (webView != null) {
            ViewGroup webViewParent = (ViewGroup) webView.getParent();
            if (webViewParent != null) {
                webViewParent.removeView(webView);
            }
            webView.destroy();
            webView.removeAllViews();
            webView = null;
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Events that arrive without a live activity are dropped.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        switch (event.MessageEventCode) {
            // Foreground and background become a background flag for the page; a login or logout
            // asks the page to reload its data.
            case MessageEventCode.App.APP_ON_FOREGROUND: {
                WebBridgeMessenger.customTabBackgroundState(webView, false);
                break;
            }
            case MessageEventCode.App.APP_ON_BACKGROUND: {
                WebBridgeMessenger.customTabBackgroundState(webView, true);
                break;
            }
            case MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL:
            case MessageEventCode.UserLoginTran.USER_LOGOUT_SUCCESSFUL: {
                WebBridgeMessenger.refreshData(webView);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Registers two handlers on the shared messenger, then binds them to this WebView with build;
     * a null WebView gets no bridge.
     */
    private void setupJsBridge(BridgeWebView webView) {
        if (null == webView) {
            return;
        }

        WebBridgeMessenger.instance().init().addHandler("react", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // A route the router accepts ends handling; otherwise the action name picks the
                // case below, and an empty action is ignored.
                String route = BridgeMessageParser.route(data);
                if (UriRouter.router(getActivity(), route)) {
                    return;
                }
                String action = BridgeMessageParser.action(data);
                if (StringUtils.isEmpty(action)) {
                    return;
                }
                switch (action) {
                    // The 2000 ms fallback is cancelled first so it cannot close the header during
                    // a later refresh, then the header closes at once.
                    case "refreshFinish":
                        cancelRefreshComplete();
                        mPtr.refreshComplete();
                        break;

                    case "mediaAction":
                        // When the page reports playState true while the app audio player is
                        // playing, the app player pauses.
                        JSONObject mediaActionData = BridgeMessageParser.paramJSON(data);
                        boolean playState = mediaActionData.optBoolean("playState");
                        if (playState && KrAudioPlayer.isPlaying()) {
                            KrAudioPlayer.pause();
                        }
                        break;
                    // Example reply: logged in with uid "42" gives isLogin true and uid 42; an
                    // empty uid gives 0. A uid that is not a number throws inside the try, so the
                    // error is logged and no reply is sent.
                    case "checkLoginState":
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("isLogin", UserManager.getInstance().isLogin());
                            String uid = UserManager.getInstance().getUserId();
                            jsonObject.put("uid", TextUtils.isEmpty(uid) ? 0 : Integer.parseInt(uid));
                            // krtoken is added only while the WebView's current page has the same
                            // scheme and host as the tab's base address.
                            if (isTabOrigin(TabCustomWebFragment.this.webView != null ? TabCustomWebFragment.this.webView.getUrl() : null)) {
                                jsonObject.put("krtoken", UserManager.getInstance().getKrToken());
                            }
                            if (function != null) {
                                function.onCallBack(jsonObject.toString());
                            }
                        } catch (Exception e) {
                            Logger.e(e.toString());
                        }
                        break;
                    default:
                        break;
                }
            }
        }).addHandler("login", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                //h5种的登录
                UserManager.getInstance().goLogin(getContext());
            }
        }).build(webView);
    }

    /**
     * Compares scheme and host without case and ignores path and port. Example: an https base with
     * a page on the same host over http returns false; any empty input returns false.
     */
    private boolean isTabOrigin(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl) || presenter == null || TextUtils.isEmpty(presenter.url())) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri base = Uri.parse(presenter.url());
        return page.getHost() != null
                && page.getHost().equalsIgnoreCase(base.getHost())
                && page.getScheme() != null
                && page.getScheme().equalsIgnoreCase(base.getScheme());
    }

    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    private void configureWebSettings(WebView webView) {
        // Hardware layer on API 19 and above, software layer below.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        }

        webView.setScrollbarFadingEnabled(false);

        // webSettings
        final WebSettings webSettings = webView.getSettings();

        // userAgent
        String defaultAgent = webSettings.getUserAgentString();
        // The user agent becomes the app's own agent, a space, then the WebView default.
        String kRAgent = ClickUtils.getUA(webView.getContext());
        webSettings.setUserAgentString(kRAgent + " " + defaultAgent);

        webSettings.setAllowFileAccess(true);
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);

        // images
        webSettings.setBlockNetworkImage(false);

        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportMultipleWindows(false);

        // No cache mode: loads are not served from the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setDatabaseEnabled(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setSaveFormData(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setSavePassword(false);

        webSettings.setBuiltInZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }

        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_custom_tab;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull may start only with the page scrolled to the top, and the keyboard is hidden as
        // it starts.
        if (webView.isScrollTop()) {
            ResourceUtils.hideKeyboard(rootView);
            return true;
        }
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The page is asked to refresh, and completion is scheduled 2000 ms out in case the page
        // never sends refreshFinish.
        WebBridgeMessenger.refreshData(webView);
        scheduleRefreshComplete();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            if (null != filePathCallback) {
                // parseResult turns the picker result into URIs, or null when cancelled; the
                // callback is cleared afterwards so each file input gets one answer.
                Uri[] results = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
                filePathCallback.onReceiveValue(results);
                filePathCallback = null;
            }
        }
    }

    /**
     * Schedule and cancel use the same runnable instance, so cancel removes exactly what schedule
     * posted.
     */
    void scheduleRefreshComplete() {
        ResourceUtils.postDelayed(refreshCompleteRunnable, 2000L);
    }

    void cancelRefreshComplete() {
        ResourceUtils.removeCallbacks(refreshCompleteRunnable);
    }

    /**
     * Maps the app's font size setting to a web size and sends it to the page; skipped when no
     * WebView exists.
     */
    public void changeFontSize() {
        if (webView != null) {
            WebBridgeMessenger.resizeFontCustom(webView, CommonUtils.getHomeWebSize(FontSizeUtils.getFontSize()));
        }
    }

    /**
     * Besides choosing files, this client copies each page title into the toolbar.
     */
    protected class FileChooserWebChromeClient extends WebChromeClient {
        @SuppressLint("SetTextI18n")
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            toolbar_title.setText(title);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // With no live activity the request is declined and no callback is stored.
            if (getActivity() == null || getActivity().isFinishing()) {
                return false;
            }
            TabCustomWebFragment.this.filePathCallback = filePathCallback;

            if (launchImagePicker(fileChooserParams.getAcceptTypes())) {
                return true;
            }
            if (fileChooserParams.createIntent().resolveActivity(getActivity().getPackageManager()) != null) {
                startActivityForResult(fileChooserParams.createIntent(), FILE_CHOOSER_REQUEST_CODE);
            } else {
                startActivityForResult(createChooserIntent((String) null), FILE_CHOOSER_REQUEST_CODE);
            }
            return true;
        }

        private boolean launchImagePicker(String... accept) {
            if (accept == null || accept.length != 1 || !"image/*".equals(accept[0])) {
                return false;
            }
            Intent intent = new Intent(getActivity(), PictureActivity.class);
            intent.putExtra("IS_CROP", false);
            startActivityForResult(intent, FILE_CHOOSER_REQUEST_CODE);
            return true;
        }

        private Intent createChooserIntent(String acceptType) {
            if (StringUtils.isEmpty(acceptType)) {
                acceptType = "*/*";
            }
            return new Intent(Intent.ACTION_GET_CONTENT)
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(acceptType);
        }
    }
}
