/*
 * Shows one home feed channel as a web page inside a pull-to-refresh container, and links the two
 * through a JavaScript bridge. initView2 sets up the refresh header, the web settings and the
 * bridge handlers, then loads the presenter's URL with a dark mode parameter appended. A pull asks
 * the page to reload its data and starts a 2000 ms timeout. The page ends the refresh with a
 * "refreshFinish" bridge action, or the timeout ends it. EventBus events about login, app
 * foreground state, tab and channel changes and day/night mode are passed on to the page, and file
 * inputs in the page are served through activity results.
 */
package com.ixratia.app.module.tabHome.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.base.widget.KrHeader;
import com.ixratia.app.entity.FeedInfo;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.jsbridge.BridgeMessageParser;
import com.ixratia.app.jsbridge.WebBridgeMessenger;
import com.ixratia.app.module.tabHome.presenter.FeedUrlPresenter;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.ui.HomeCustomWebView;
import com.ixratia.app.ui.PictureActivity;
import com.ixratia.app.ui.widget.ViewPagerFixed;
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
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class HomeCustomFragment extends BaseFragment<FeedUrlPresenter> implements PtrHandler {

    /**
     * Name under which the page calls the bridge handler that turns horizontal scrolling of the
     * web view on or off.
     */
    public static final String HORIZONAL_MOVE_KEY = "isHorizonalMove";

    @BindView(R.id.ptr)
    PtrClassicFrameLayout mPtr;
    @BindView(R.id.webview)
    HomeCustomWebView mWebView;
    KrHeader header;
    /**
     * Enclosing pager, found lazily the first time the page sends a horizontal-move message and
     * kept for later calls.
     */
    ViewPagerFixed viewPager;
    /**
     * Request code shared by the picture chooser and the generic file chooser, so onActivityResult
     * handles both the same way.
     */
    private final static int REQUEST_FILE_CHOOSER = 1100;

    /**
     * Pending WebView file callback. It is set in onShowFileChooser, used once in
     * onActivityResult, then cleared.
     */
    ValueCallback<Uri[]> filePathCallback;

    /**
     * Reads the feed entry stored under "_INFO" in the arguments. The presenter gets null when no
     * arguments were given.
     */
    @Override
    public FeedUrlPresenter providePresenter() {
        Bundle arguments = getArguments();
        FeedInfo info = arguments == null ? null : (FeedInfo) arguments.getSerializable("_INFO");
        return new FeedUrlPresenter(info);
    }

    /**
     * Registration is guarded because EventBus throws if the same subscriber is registered twice.
     * The header closes over 1000 ms, stays in loading state for at least 1000 ms, and another
     * pull is allowed right after one ends.
     */
    @Override
    protected void initView2() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // 初始化
        header = new KrHeader(getActivity());
        mPtr.setHeaderView(header);
        mPtr.addPtrUIHandler(header);
        mPtr.setPtrHandler(this);
        mPtr.setDurationToCloseHeader(1000);
        mPtr.setDurationToClose(200);
        mPtr.setLoadingMinTime(1000);
        mPtr.setEnabledNextPtrAtOnce(true);
        initWebSettings(mWebView);

        initBridge(mWebView);
        // Font size is pushed again after every finished page load, so a reload or navigation
        // keeps the user's chosen size.
        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                changeFontSize();
            }
        });
        mWebView.setWebChromeClient(new FileChooserClient());
        mWebView.setBackgroundColor(ResourceUtils.getColor(R.color.C_DEE2EB));
        // The URL is the presenter URL with the dark mode parameter for that URL appended. The
        // analytics hook gets the same URL just before the real load.
        String url = presenter.url() + DarkModeUtils.getDarkModeParam(presenter.url());
        JSHookAop.loadUrl(mWebView, url);
        mWebView.loadUrl(url);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null checks are needed because onDestroy destroys and clears the web view.
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Tells the page whether this channel is visible each time the pager changes visibility.
        WebBridgeMessenger.currentChannel(mWebView, isVisibleToUser);
    }

    /**
     * Unregistering here matches the registration in initView2. Clearing the refresh handler stops
     * the container from calling back into a fragment that no longer has a view. The web view
     * itself lives until onDestroy.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if (mPtr != null) {
            mPtr.setPtrHandler(null);
            mPtr = null;
        }
        if (rootView != null) {
            rootView = null;
        }
        if (header != null) {
            header = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The web view is destroyed before its children are removed and the reference is dropped,
        // so later lifecycle calls see null.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView.removeAllViews();
            mWebView = null;
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread and is ignored once the activity is gone. Channel and tab events
     * carry a Boolean in values; any other payload is skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        switch (event.MessageEventCode) {
            case MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL:
            case MessageEventCode.UserLoginTran.USER_LOGOUT_SUCCESSFUL:
                WebBridgeMessenger.refreshData(mWebView);
                break;
            case MessageEventCode.Home.CHANNEL_CHANGE_CUSTOM:
                if (event.values instanceof Boolean) {
                    WebBridgeMessenger.currentChannel(mWebView, (Boolean) event.values);
                }
                break;
            case MessageEventCode.App.APP_ON_FOREGROUND:
                WebBridgeMessenger.backgroundState(mWebView, false);
                break;
            case MessageEventCode.App.APP_ON_BACKGROUND:
                WebBridgeMessenger.backgroundState(mWebView, true);
                break;
            case MessageEventCode.App.TAB_CHANGE_CUSTOM:
                if (event.values instanceof Boolean) {
                    WebBridgeMessenger.currentTab(mWebView, (Boolean) event.values);
                }
                break;
            case MessageEventCode.DAY_NIGHT_CHANGED:
                WebBridgeMessenger.setDarkMode(mWebView);
                break;
            default:
                break;
        }
    }

    /**
     * Registers two handlers on the shared messenger and then attaches it to the given web view.
     * Nothing happens for a null view.
     */
    private void initBridge(BridgeWebView webView) {
        if (webView == null) return;
        WebBridgeMessenger.instance()
                .init() // 初始化
                .addHandler(HORIZONAL_MOVE_KEY, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        // Walks up the parent chain until a ViewPagerFixed is found or a parent is
                        // not a View. When no pager encloses the web view, messages are ignored.
                        if (viewPager == null) {
                            View view = mWebView;
                            while (view != null && view.getParent() != null) {
                                ViewParent parent = view.getParent();
                                if (parent instanceof ViewPagerFixed) {
                                    viewPager = (ViewPagerFixed) view.getParent();
                                    break;
                                }
                                view = parent instanceof View ? (View) parent : null;
                            }
                        }
                        if (viewPager == null) return;
                        // Only the exact string "true" enables the move. Any other data, including
                        // null, disables it. An enabled move also posts H5_SCROLL.
                        boolean move = "true".equals(data);
                        if (move) {
                            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.H5_SCROLL));
                        }
                        mWebView.setWebViewScroll(move);
                    }
                })
                .addHandler("react", new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        // A route the router can handle takes priority. Only when routing fails is
                        // the action field looked at.
                        String route = BridgeMessageParser.route(data);
                        MediaEventBuilder builder = MediaEventBuilder.ofBean().setMedia_source("reactH5");
                        if (UriRouter.router(getActivity(), route, builder)) {
                            return;
                        }
                        // 操作动作
                        String action = BridgeMessageParser.action(data);
                        if (StringUtils.isEmpty(action)) return;
                        switch (action) {
                            // The page has finished refreshing, so the pending timeout is
                            // cancelled before the header is closed.
                            case "refreshFinish":
                                cancelRefreshTimeout();
                                if (mPtr != null) {
                                    mPtr.refreshComplete();
                                }
                                break;
                            // Pauses native audio only when the page reports playState true and
                            // the player is playing. Unknown actions fall through and do nothing.
                            case "mediaAction":
                                JSONObject params = BridgeMessageParser.paramJSON(data);
                                if (params.optBoolean("playState") && KrAudioPlayer.isPlaying()) {
                                    KrAudioPlayer.pause();
                                }
                                break;
                        }
                    }
                })
                .build(webView);
    }

    private void initWebSettings(WebView webView) {
        // Hardware layer from KitKat on, software layer before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.setScrollbarFadingEnabled(false);
        WebSettings webSettings = webView.getSettings();
        String defaultUA = webSettings.getUserAgentString();
        // The app's own agent string is put in front of the WebView default, joined by a space.
        webSettings.setUserAgentString(ClickUtils.getUA(webView.getContext()) + " " + defaultUA);
        webSettings.setAllowFileAccess(true);
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false); // 禁止脚本自动打开新窗口
        webSettings.setBlockNetworkImage(false);
        webSettings.setBuiltInZoomControls(false);             // 设置不具有显示 缩放控件
        webSettings.setSupportMultipleWindows(false);
        // Pages are always fetched from the network, never from the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setDomStorageEnabled(true);                 // 开启Dom storage API 功能
        webSettings.setAppCacheEnabled(false);                 // 不启用缓存
        webSettings.setDatabaseEnabled(false);                   // 不适用数据库存储
        webSettings.setJavaScriptEnabled(true);                 // 设置js可用  安全问题
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);              // 全屏展现
        webSettings.setSupportZoom(false);                       // 不支持缩放
        webSettings.setSaveFormData(true);                      // 存储表单数据
        webSettings.setGeolocationEnabled(true);                // 启用地理定位
        webSettings.setSavePassword(false);                      // 不保存密码
        webSettings.setBuiltInZoomControls(false);             // 不具有显示 缩放控件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, some mixed HTTP content is allowed on HTTPS pages in compatibility
            // mode.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // API 19 is KitKat, so images load automatically on the same devices that get the hardware
        // layer.
        if (Build.VERSION.SDK_INT >= 19) {
            webSettings.setLoadsImagesAutomatically(true);      // 加载图片
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
    }

    //===================================Ptr=====================================

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull only starts a refresh when the web view is scrolled to its top. The keyboard is
        // hidden at that moment.
        if (mWebView.isScrollTop()) {
            ResourceUtils.hideKeyboard(rootView);
            return true;
        }
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The refresh ends either when the page sends "refreshFinish" or after the 2000 ms timeout
        // posted here, whichever comes first.
        WebBridgeMessenger.refreshData(mWebView);
        postRefreshTimeout();
    }

    //===================================File Chose=====================================

    protected class FileChooserClient extends WebChromeClient {

        /**
         * Returning false when the activity is gone tells WebView the callback will not be used.
         * The image-only chooser is tried first. Otherwise the WebView's own intent is used if
         * some app can handle it, with a generic any-type picker as the fallback.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (getActivity() == null || getActivity().isFinishing()) return false;
            HomeCustomFragment.this.filePathCallback = filePathCallback;
            if (tryPictureChooser(fileChooserParams.getAcceptTypes())) {
                return true;
            }
            if (fileChooserParams.createIntent().resolveActivity(getActivity().getPackageManager()) != null) {
                startActivityForResult(fileChooserParams.createIntent(), REQUEST_FILE_CHOOSER);
            } else {
                startActivityForResult(createFileIntent(null), REQUEST_FILE_CHOOSER);
            }
            return true;
        }

        private boolean tryPictureChooser(String... types) {
            if (types != null && types.length == 1 && "image/*".equals(types[0])) {
                Intent intent = new Intent(getActivity(), PictureActivity.class);
                intent.putExtra("IS_CROP", false);
                startActivityForResult(intent, REQUEST_FILE_CHOOSER);
                return true;
            }
            return false;
        }

        private Intent createFileIntent(String type) {
            if (StringUtils.isEmpty(type)) {
                type = "*/*";
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(type);
            return intent;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseResult turns the result code and intent into the Uri array, which is null when the
        // pick was cancelled. The callback is cleared so it is answered only once.
        if (requestCode == REQUEST_FILE_CHOOSER && filePathCallback != null) {
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            filePathCallback = null;
        }
    }

    /**
     * Closes the refresh header if the page never answered. It is skipped once the activity is
     * finishing.
     */
    Runnable refreshTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (getActivity() == null || getActivity().isFinishing()) return;
            if (mPtr != null) {
                mPtr.refreshComplete();
            }
        }
    };

    /**
     * Starts the 2000 ms fallback. cancelRefreshTimeout removes it when the page finishes first.
     */
    void postRefreshTimeout() {
        ResourceUtils.postDelayed(refreshTimeoutTask, 2000L);
    }

    void cancelRefreshTimeout() {
        ResourceUtils.removeCallbacks(refreshTimeoutTask);
    }

    /**
     * Maps the stored font size setting to the home web size and sends it to the page. It does
     * nothing after the web view has been released.
     */
    public void changeFontSize() {
        if (mWebView != null) {
            WebBridgeMessenger.resizeFontCustom(mWebView, CommonUtils.getHomeWebSize(FontSizeUtils.getFontSize()));
        }
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_custom;
    }
}
