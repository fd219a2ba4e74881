/*
 * Shows a channel as a web page inside a pull-to-refresh layout, and connects the page to the app
 * through a JavaScript bridge, app events and a file chooser. The WebView is created once and
 * outlives the fragment's view: initView reattaches it to the new layout and loads the URL only
 * the first time, onDestroyView detaches it, and onDestroy destroys it. A pull asks the page to
 * reload and starts a two-second fallback that ends the refresh animation unless the page reports
 * refreshFinish first. The bridge also lets the page stop an enclosing pager from taking
 * horizontal swipes.
 */
package com.ixratia.app.module.tabHome.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.core.web.WebParams;
import com.ixratia.core.web.WebViewHelper;
import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.base.widget.KrHeader;
import com.ixratia.app.entity.FeedInfo;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.module.tabHome.presenter.HomeChannelPresenter;
import com.ixratia.app.player.AudioPlayerManager;
import com.ixratia.app.ui.PictureActivity;
import com.ixratia.app.ui.widget.ViewPagerFixed;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.RouterUtils;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.webview.BridgeWebView;
import com.github.lzyzsd.jsbridge.webview.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.webview.ObservableWebView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class HomeCustomChannelFragment extends BaseFragment<HomeChannelPresenter> implements PtrHandler {

    public final static String HORIZONTAL_MOVE_KEY = "isHorizonalMove";
    /**
     * Request code shared by the image picker and the system file chooser; onActivityResult
     * handles both the same way.
     */
    private final static int REQUEST_FILE_CHOOSER = 1100;
    KrHeader header;
    ObservableWebView webView;
    @BindView(R.id.fl_parent)
    ViewGroup fl_parent;
    /**
     * Enclosing pager, found on demand by the horizontal-move bridge handler, which walks up the
     * view tree.
     */
    ViewPagerFixed viewPager;
    /**
     * Callback the WebView handed to onShowFileChooser; onActivityResult answers it once and then
     * clears it.
     */
    ValueCallback<Uri[]> filePathCallback;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout mPtr;

    /**
     * Fallback that ends the refresh animation. It checks the activity and mPtr because it may run
     * after onDestroyView has set mPtr to null.
     */
    Runnable refreshDoneTask = new Runnable() {
        @Override
        public void run() {
            if (getActivity() != null && !getActivity().isFinishing() && mPtr != null) {
                mPtr.refreshComplete();
            }
        }
    };

    @Override
    public HomeChannelPresenter providePresenter() {
        Bundle bundle = this.getArguments();
        // Missing arguments give the presenter a null FeedInfo.
        FeedInfo feedInfo = bundle != null ? (FeedInfo) bundle.getSerializable("_INFO") : null;
        return new HomeChannelPresenter(feedInfo);
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroyView, so events reach the page only while
        // the view exists.
        EventBus.getDefault().register(this);
        header = new KrHeader(getActivity());
        mPtr.setHeaderView(header);
        mPtr.addPtrUIHandler(header);
        mPtr.setPtrHandler(this);

        // Timings in milliseconds: the header closes over 1000, the content over 200, and the
        // loading state lasts at least 1000.
        mPtr.setDurationToCloseHeader(1000);
        mPtr.setDurationToClose(200);
        mPtr.setLoadingMinTime(1000);
        mPtr.setEnabledNextPtrAtOnce(true);
        // webView is kept across view recreation, so this is true only the first time initView
        // runs for this fragment instance.
        boolean firstLoad = webView == null;
        if (webView == null) {
            webView = new ObservableWebView(getActivity());
            initWebSettings(webView);
            initBridge(webView);
            webView.setWebViewClient(new BridgeWebViewClient(webView));
            webView.setWebChromeClient(new FileChooserClient());
        }
        // A reused WebView may still belong to the previous layout. It must be removed first
        // because a view can have only one parent.
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            parent.removeView(webView);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        webView.setBackgroundColor(ResourceUtils.getColor(R.color.C_DEE2EB));
        // Index 0 puts the page below any other children of fl_parent.
        fl_parent.addView(webView, 0);

        if (firstLoad) {
            // Reattaching does not reload, so the page keeps its state; the dark mode parameter is
            // built from the same URL.
            webView.loadUrl(channelPage.url() + DarkModeUtils.getDarkModeParam(channelPage.url()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
        if (viewPager != null) {
            // Resume and pause both give touch interception back to the pager, undoing any block
            // the page set.
            viewPager.setAllowInterceptEvent(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
        if (viewPager != null) {
            viewPager.setAllowInterceptEvent(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Tells the page whether this channel is the visible one.
        WebViewHelper.currentChannel(webView, isVisibleToUser);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_custom;
    }

    @Override
    public void onDestroyView() {
        // The WebView is only detached here, not destroyed, so the next initView can reuse it; the
        // view fields are cleared.
        EventBus.getDefault().unregister(this);
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
        }
        if (mPtr != null) {
            mPtr.setPtrHandler(null);
            mPtr = null;
        }
        if (inputView != null) {
            inputView = null;
        }
        if (header != null) {
            header = null;
        }
        if (fl_parent != null) {
            fl_parent = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Only here is the WebView destroyed and dropped, so a later view creation builds a new
        // one and loads the URL again.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final MessageEvent event) {
        // Events that arrive after the activity starts finishing are ignored.
        if (getActivity() == null || getActivity().isFinishing()) return;
        switch (event.MessageEventCode) {
            // Login and logout reload the page's data. The tab and channel events pass on their
            // Boolean value and are ignored when the value is anything else.
            case MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL:
            case MessageEventCode.UserLoginTran.USER_LOGOUT_SUCCESSFUL:
                WebViewHelper.refreshData(webView);
                break;
            case MessageEventCode.DAY_NIGHT_CHANGED:
                WebViewHelper.setDarkMode(webView);
                break;
            case MessageEventCode.App.APP_ON_FOREGROUND:
                WebViewHelper.backgroundState(webView, true);
                break;
            case MessageEventCode.App.APP_ON_BACKGROUND:
                WebViewHelper.backgroundState(webView, false);
                break;
            case MessageEventCode.App.TAB_CHANGE_CUSTOM:
                if (event.values instanceof Boolean) {
                    WebViewHelper.currentTab(webView, (Boolean) event.values);
                }
                break;
            case MessageEventCode.Home.CHANNEL_CHANGE_CUSTOM:
                if (event.values instanceof Boolean) {
                    WebViewHelper.currentChannel(webView, (Boolean) event.values);
                }
                break;
            default:
                break;
        }
    }

    private void initBridge(BridgeWebView webView) {
        if (webView == null) return;
        WebViewHelper.instance().init()
                .addHandler(HORIZONTAL_MOVE_KEY, new BridgeHandler() {
                    @Override
                    public void handler(@Nullable String data, CallBackFunction function) {
                        // find the enclosing ViewPagerFixed once
                        if (viewPager == null) {
                            // Walks up from the WebView through each parent until it finds a
                            // ViewPagerFixed or the chain ends; the result is cached in viewPager.
                            View parent = HomeCustomChannelFragment.this.webView;
                            while (parent != null && parent.getParent() != null) {
                                if (parent.getParent() instanceof ViewPagerFixed) {
                                    viewPager = ((ViewPagerFixed) parent.getParent());
                                    break;
                                }
                                parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
                            }
                        }
                        if (viewPager == null) return;
                        // The string true means the page handles the horizontal move itself, so
                        // the pager stops intercepting; any other value, including null, lets it
                        // intercept again.
                        boolean enable = "true".equals(data);
                        viewPager.setAllowInterceptEvent(!enable);
                    }
                })
                .addHandler("react", new BridgeHandler() {
                    @Override
                    public void handler(@Nullable String data, CallBackFunction function) {
                        // A route the router accepts is handled there and ends the call; otherwise
                        // the action name decides what happens.
                        String route = WebParams.route(data);
                        MediaEventBuilder eventBean = MediaEventBuilder.ofBean().setMedia_source("reactH5");
                        if (RouterUtils.router(getActivity(), route, eventBean)) return;
                        String action = WebParams.action(data);
                        if (EmptyUtils.isEmpty(action)) return;
                        switch (action) {
                            case "refreshFinish":
                                // The page finished first, so the pending two-second fallback is
                                // cancelled and the animation ends now.
                                cancelRefreshComplete();
                                if (mPtr != null) {
                                    mPtr.refreshComplete();
                                }
                                break;
                            case "mediaAction":
                                JSONObject jsonObject = WebParams.paramJSON(data);
                                // When the page reports playState true, any app audio that is
                                // playing is paused.
                                if (jsonObject.optBoolean("playState")) {
                                    if (AudioPlayerManager.isPlaying()) {
                                        AudioPlayerManager.pause();
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }).build(webView);
    }

    private void initWebSettings(WebView webView) {
        // Uses a hardware layer from API 19 and a software layer below it.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.setScrollbarFadingEnabled(false);
        WebSettings webSettings = webView.getSettings();
        String oldUserAgent = webSettings.getUserAgentString();
        // The app's agent string comes first, followed by the WebView's default one.
        webSettings.setUserAgentString(ClickUtils.getUA(webView.getContext()) + " " + oldUserAgent);
        webSettings.setAllowFileAccess(true);
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setBlockNetworkImage(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportMultipleWindows(false);
        // Pages are always fetched from the network, with no HTTP cache, app cache or database
        // storage; DOM storage stays on.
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

        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21, insecure content on secure pages follows the compatibility rules.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= 19) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View headerView) {
        // A pull starts only when the page is scrolled to its top, and in that case the keyboard
        // of inputView is hidden first.
        if (webView.isScrollTop()) {
            ResourceUtils.hideKeyboard(inputView);
            return true;
        }
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The page is asked to reload and the fallback is scheduled; whichever comes first,
        // refreshFinish or the fallback, ends the animation.
        WebViewHelper.refreshData(webView);
        scheduleRefreshComplete();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_FILE_CHOOSER && filePathCallback != null) {
            // parseResult turns the result code and intent into URIs, or null on cancel. The
            // callback receives the value even when it is null, which lets the WebView open a
            // chooser again later.
            Uri[] results = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        }
    }

    void scheduleRefreshComplete() {
        // Runs 2000 ms after the pull starts.
        ResourceUtils.postDelayed(refreshDoneTask, 1000 * 2);
    }

    void cancelRefreshComplete() {
        ResourceUtils.removeCallbacks(refreshDoneTask);
    }

    protected class FileChooserClient extends WebChromeClient {

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams chooserParams) {
            // When the activity is gone, it returns false without storing the callback, which
            // leaves the request unhandled.
            if (getActivity() == null || getActivity().isFinishing()) return false;
            filePathCallback = callback;
            if (launchImagePicker(chooserParams.getAcceptTypes())) {
                return true;
            }
            if (chooserParams.createIntent().resolveActivity(getActivity().getPackageManager()) != null) {
                startActivityForResult(chooserParams.createIntent(), REQUEST_FILE_CHOOSER);
            } else {
                startActivityForResult(createContentIntent((String) null), REQUEST_FILE_CHOOSER);
            }
            return true;
        }

        private boolean launchImagePicker(String... acceptTypes) {
            if (acceptTypes != null && acceptTypes.length == 1 && "image/*".equals(acceptTypes[0])) {
                Intent intent = new Intent(getActivity(), PictureActivity.class);
                intent.putExtra("IS_CROP", false);
                startActivityForResult(intent, REQUEST_FILE_CHOOSER);
                return true;
            } else {
                return false;
            }
        }

        private Intent createContentIntent(String acceptTypes) {
            // Null or empty types fall back to any type, so the null argument above gives a picker
            // for all files.
            String _acceptTypes = EmptyUtils.isEmpty(acceptTypes) ? "*/*" : acceptTypes;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(_acceptTypes);
            return intent;
        }
    }

}
