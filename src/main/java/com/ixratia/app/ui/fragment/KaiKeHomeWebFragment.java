/*
 * Hosts a home page web view inside a pull-to-refresh layout and a loading/error frame, and picks
 * the toolbar layout from the int from. initData reads from out of the arguments. initView then
 * registers with EventBus, sets up the toolbar and refresh header, creates and configures the web
 * view, wires the JSBridge handlers and the page client, and loads the home URL with a dark mode
 * parameter. A pull-down asks the page to refresh through WebBridgeManager, and the page reports
 * back through the react bridge handler, which ends the refresh and may restore the content view.
 * Lifecycle callbacks pause, resume, detach and finally destroy the web view.
 */
package com.ixratia.app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.ixratia.core.net.Urls;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.core.web.WebActionParser;
import com.ixratia.core.web.WebBridgeManager;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.LoadFrameLayout;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.base.widget.KrHeader;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.RouterUtils;
import com.ixratia.app.utils.StringUtils;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.webview.BridgeWebView;
import com.github.lzyzsd.jsbridge.webview.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.webview.ContentHorizonalScorllWebView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * KaiKe 首页
 */
public class KaiKeHomeWebFragment extends BaseFragment implements View.OnClickListener, PtrHandler {
    /**
     * Handler name the page uses to turn touch interception by the web view's parents on or off;
     * see the handler in registerBridgeHandlers.
     */
    public static final String HORIZONTAL_MOVE_KEY = "isHorizonalMove";
    /**
     * Chooses the toolbar layout in initView. The values 0, 1 and 2 each have a case, and any
     * other value leaves the toolbar as the layout defines it.
     */
    private int from;
    @BindView(R.id.fl_parent)
    LoadFrameLayout fl_parent;
    /**
     * Created in code rather than bound from the layout, and put into fl_parent by
     * setupContentView; it survives onDestroyView and is destroyed only in onDestroy.
     */
    ContentHorizonalScorllWebView webView;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.kaike_toolbar)
    Toolbar kaikeToolBar;
    @BindView(R.id.c_back)
    View mBack;
    KrHeader header;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout mPtr;

    @BindView(R.id.iv_kaike_status)
    ImageView ivKaikeStatus;
    /**
     * Set when the user taps the error view; retryLoad then requests one refresh and clears the
     * flag.
     */
    private boolean pendingReload;

    public KaiKeHomeWebFragment() {
    }

    public KaiKeHomeWebFragment(int from) {
        this.from = from;
    }

    public static void start(Context context, int from) {
        Bundle bundle = new Bundle();
        // initData reads this argument back; the fragment is shown inside ContainerToolbarActivity
        // under the subscribe tab title.
        bundle.putInt("_from", from);
        Intent intent = ContainerToolbarActivity.newInstance(context, CommonUtils.getString(R.string.main_tab_subscribe), KaiKeHomeWebFragment.class.getName(), bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // getInt returns 0 when the key is absent, so a bundle without "_from" selects case 0 even
        // if the constructor set another value.
        if (getArguments() != null) {
            this.from = getArguments().getInt("_from");
        }
        initView();
        SensorTracker.tracKaiKeHomeVisit();
        SensorTracker.KaikeProfileSetOnce();
        SensorTracker.trackPage("page_kaike");
    }

    private void initView() {
        // This registration is paired with the unregister in onDestroyView, since EventBus throws
        // when the same subscriber registers twice.
        EventBus.getDefault().register(this);
        switch (from) {
            case 2:
                kaikeToolBar.setVisibility(View.GONE);
                break;
            case 1:
                kaikeToolBar.setVisibility(View.VISIBLE);
                mBack.setVisibility(View.GONE);
                toolbar_title.setText(CommonUtils.getString(R.string.main_tab_subscribe));

                // In case 1 the status bar placeholder takes the full width and the status bar's
                // height.
                ViewGroup.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(getContext()));
                ivKaikeStatus.setLayoutParams(ll);

                break;
            case 0:
                // In case 0 the refresh layout gets 50 dp of bottom padding and no toolbar.
                mPtr.setPadding(0, 0, 0, CommonUtils.dp(50));
                kaikeToolBar.setVisibility(View.GONE);
                break;
        }

        header = new KrHeader(mContext);
        mPtr.setHeaderView(header);
        mPtr.addPtrUIHandler(header);
        mPtr.setPtrHandler(this);
        // The header closes over one second and the content returns in 200 ms, and a refresh stays
        // visible for at least one second even if the page answers sooner.
        mPtr.setDurationToCloseHeader(1 * 1000);
        mPtr.setDurationToClose(200);
        mPtr.setLoadingMinTime(1 * 1000);
        mPtr.setEnabledNextPtrAtOnce(true);
        // Shows the refresh header while the first load runs; onPageFinished or a finish action
        // from the page closes it.
        mPtr.autoRefresh();

        // The web view is created only when absent, so a view rebuilt after onDestroyView reuses
        // the same instance and its loaded page.
        if (webView == null) {
            this.webView = new ContentHorizonalScorllWebView(getContext());
            configureWebView(webView);
        }

        fl_parent.setOnErrorClickListener(this::onErrorViewClick);

        // register handlers
        registerBridgeHandlers(webView);

        // BridgeWebViewClient is subclassed, and the super calls keep its bridge handling running.
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // mPtr is null after onDestroyView, and page callbacks can still arrive then
                // because the web view lives until onDestroy.
                if (mPtr != null) {
                    mPtr.refreshComplete();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The no-network error view is set only when the network is unavailable; other
                // errors keep whatever error view fl_parent already has, and bindWebView(1) runs
                // in both cases.
                if (!NetworkUtils.isAvailable()) {
                    fl_parent.setErrorView("网络异常，点击屏幕重新加载", R.drawable.img_nonetwork_default);
                }
                fl_parent.bindWebView(1);
            }
        });
        // Must follow creation of the web view, because it places that instance into fl_parent.
        setupContentView();

        loadHomePage();
    }

    @SensorsDataInstrumented
    private void onErrorViewClick(View v) {
        fl_parent.bindWebView(0);
        pendingReload = true;
        loadHomePage();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    protected void setupContentView() {
        fl_parent.setContentView(webView);
    }


    private void loadHomePage() {
        String homeURL = Urls.KAIKE_HOME;
        // The parameter is appended as returned, so getDarkModeParam must supply any separator the
        // URL needs; the same combined URL goes to the analytics helper.
        String darkModeParam = DarkModeUtils.getDarkModeParam(homeURL);
        webView.loadUrl(homeURL + darkModeParam);
        SensorsDataAutoTrackHelper.loadUrl2(webView, homeURL + darkModeParam);
    }

    /**
     * Sets the layer type and turns on JavaScript and DOM storage, while turning off app cache,
     * databases, zoom and multiple windows; LOAD_NO_CACHE sends each load to the network.
     */
    private void configureWebView(WebView webView) {
        // use hardware acceleration where available
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.setScrollbarFadingEnabled(false);

        WebSettings settings = webView.getSettings();
        String oldUa = settings.getUserAgentString();
        String newUa = ClickUtils.getUA(webView.getContext());
        // The app's agent comes first: an app agent "A" and a default "B" give "A B".
        settings.setUserAgentString(newUa + " " + oldUa);
        settings.setAllowFileAccess(true);
        settings.setSavePassword(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setBlockNetworkImage(false);
        settings.setBuiltInZoomControls(false);
        settings.setSupportMultipleWindows(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(false);
        settings.setDatabaseEnabled(false);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setSupportZoom(false);

        settings.setSaveFormData(true);
        settings.setGeolocationEnabled(true);
        settings.setSavePassword(false);
        settings.setBuiltInZoomControls(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP content; the setting exists
            // only from Lollipop on.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }

        // set focusable
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
    }

    /**
     * 为 WebView 注册 JSBridge Handlers
     */
    private void registerBridgeHandlers(BridgeWebView webView) {
        // Returns without registering anything for a null view; initView always passes a created
        // instance.
        if (webView == null) {
            return;
        }
        WebBridgeManager.instance()
                .init()
                // 添加响应滑动事件
                .addHandler(HORIZONTAL_MOVE_KEY, new BridgeHandler() {
                    @Override
                    public void handler(@Nullable String data, CallBackFunction function) {
                        // Boolean.parseBoolean gives true only for "true" in any letter case; null
                        // or any other text gives false, which lets the parents intercept touches
                        // again.
                        KaiKeHomeWebFragment.this.webView.requestDisallowInterceptTouchEvent(Boolean.parseBoolean(data));
                    }
                })
                // 添加页面跳转统一响应事件
                .addHandler("react", new BridgeHandler() {
                    @Override
                    public void handler(@Nullable String data, CallBackFunction function) {
                        // Routing comes first: when RouterUtils.router returns true, the action in
                        // the same data is ignored.
                        String route = WebActionParser.route(data);
                        if (RouterUtils.router(getContext(), route, MediaEventBuilder.ofBean().setMedia_source("reactH5"))) {
                            return;
                        }
                        String command = WebActionParser.action(data);
                        if (!StringUtils.isEmpty(command)) {
                            switch (command) {
                                // Both finish actions are handled alike: retryLoad may switch
                                // fl_parent to its content and request a refresh, then the pull
                                // header closes; nothing happens once mPtr is null.
                                case "refreshFinish":
                                case "loadingFinish": {
                                    if (mPtr == null) {
                                        break;
                                    }
                                    retryLoad();
                                    mPtr.refreshComplete();
                                    break;
                                }
                                case "appTrack": {
                                    // The whole data string, not just the action, goes to the
                                    // tracker.
                                    SensorTracker.appTrack(data);
                                    break;
                                }
                                default: {
                                    break;
                                }
                            }
                        }

                    }
                }).build(webView);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Reports the click to the analytics SDK and does nothing else.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Events that arrive while the activity is gone or finishing are ignored.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        switch (event.MessageEventCode) {
            // webView 适应暗夜模式
            case MessageEventCode.DAY_NIGHT_CHANGED:
                // The page is told the new day/night mode through the bridge; no reload happens
                // here.
                WebBridgeManager.setDarkMode(webView);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
        // A pull starts a refresh only when the page is scrolled to its top, and the keyboard is
        // hidden as the pull begins.
        if (webView.isScrollTop()) {
            CommonUtils.hideKeyboard(mRootView);
            return true;
        }
        return false;
    }

    @Override
    public void onRefreshBegin(final PtrFrameLayout frame) {
        // The page itself does the refresh, and the header stays until onPageFinished or a finish
        // action calls refreshComplete.
        WebBridgeManager.refreshData(webView);
    }

    /**
     * 恢复加载页面（处理未加载成功的页面）
     */
    protected void retryLoad() {
        // 已经加载内容则直接返回
        if (fl_parent.isContent()) {
            return;
        }
        // Reached only when fl_parent is not showing content; a refresh is requested only if the
        // user tapped the error view, so each tap causes at most one extra refresh.
        fl_parent.bindWebView(3);
        if (pendingReload) {
            pendingReload = false;
            WebBridgeManager.refreshData(webView);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if (webView != null) {
            // The web view is detached but kept, so the next view can add it again; mPtr and
            // header are then cleared, so callbacks that check mPtr for null leave the old layout
            // alone.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
        }
        if (mPtr != null) {
            mPtr.setPtrHandler(null);
            mPtr = null;
        }


        if (mRootView != null) {
            mRootView = null;
        }
        if (header != null) {
            header = null;
        }
        super.onDestroyView();
    }


    @Override
    public void onDestroy() {
        // The web view is destroyed here rather than in onDestroyView because it survives view
        // recreation; the field is nulled so the null checks in later callbacks skip it.
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            webView.removeAllViews();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // Keeps the web view's pausable work, such as animations, in step with the fragment's
            // lifecycle.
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
    public int provideLayoutId() {
        return R.layout.fragment_subscribe_home;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment pauses the web view; showing it again resumes the view and records
        // the page visit, as initData does on first load.
        if (hidden) {
            webView.onPause();
        } else {
            webView.onResume();
            SensorTracker.tracKaiKeHomeVisit();
            SensorTracker.KaikeProfileSetOnce();
            SensorTracker.trackPage("page_kaike");
        }
    }

    @Override
    public BasePresenter providePresenter() {
        // No presenter is used; the fragment drives its own loading and events.
        return null;
    }

}
