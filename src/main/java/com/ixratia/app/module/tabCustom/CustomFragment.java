/*
 * A tab fragment that hosts one web page in an X5 WebView and connects it to native features
 * through a JS bridge. The page URL comes from the fragment arguments by way of the presenter, and
 * initViews loads it. initViews builds the WebView once and reattaches it each time the view is
 * recreated. Login, logout, app foreground or background and tab visibility are pushed to the page
 * through JsBridgeWebView, and the page calls back through the "react" and "login" handlers.
 * Pull-to-refresh asks the page to reload and waits for a "refreshFinish" message or a 2 second
 * timeout, while file inputs are answered in onActivityResult.
 */
package com.ixratia.app.module.tabCustom;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.lib.jsbridge.JsBridgeMessage;
import com.ixratia.lib.jsbridge.JsBridgeWebView;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.base.widget.KrHeader;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.player.AudioPlayer;
import com.ixratia.app.ui.PictureActivity;
import com.ixratia.app.utils.CollectionUtils;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.Router;
import com.ixratia.app.widget.Logger;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.x5.BridgeWebViewClientX5;
import com.github.lzyzsd.jsbridge.x5.BridgeWebViewX5;
import com.github.lzyzsd.jsbridge.x5.ObservableWebViewX5;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class CustomFragment extends BaseFragment<CustomPresenter> implements PtrHandler {
    /**
     * Created in initViews, kept across view recreation, and destroyed and set to null in
     * onDestroy.
     */
    ObservableWebViewX5 webView;
    /**
     * The request code shared by every chooser the page can open; onActivityResult matches on it.
     */
    private static final int REQUEST_FILE_CHOOSER = 1100;

    @BindView(R.id.c_back)
    View c_back;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout mPtr;
    @BindView(R.id.fl_parent)
    ViewGroup fl_parent;

    /**
     * The pending answer for the page's file input; it is stored in onShowFileChooser and cleared
     * after the result is delivered.
     */
    ValueCallback<Uri[]> filePathCallback;

    KrHeader refreshHeader;

    private static final String KEY_URL = "url";

    /**
     * The URL is stored in the arguments Bundle, which Android keeps when it recreates the
     * fragment.
     */
    public static CustomFragment instance(String url) {
        CustomFragment fragment = new CustomFragment();
        Bundle arg = new Bundle();
        arg.putString(KEY_URL, url);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public CustomPresenter providePresenter() {
        // With no arguments the presenter gets an empty URL; if the arguments lack the key,
        // Bundle.getString yields null.
        Bundle arg = getArguments();
        String customUrl = "";
        if (arg != null) {
            customUrl = arg.getString(KEY_URL);
        }
        return new CustomPresenter(customUrl);
    }

    @Override
    protected void initViews() {
        // This registration is balanced by the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        c_back.setVisibility(View.GONE);
        setPtrFrameLayout();
        // The WebView outlives onDestroyView, so a recreated view reuses it with its bridge and
        // settings instead of building a new one.
        if (webView == null) {
            webView = new ObservableWebViewX5(getActivity(), true);
            setupWebSettings(webView);
            initBridge(webView);
            webView.setWebViewClient(new BridgeWebViewClientX5(webView));
            webView.setWebChromeClient(new CustomWebChromeClient());
        }

        // A View can have only one parent, and addView would throw if the reused WebView were
        // still attached to the old layout.
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            parent.removeView(webView);
        }
        RelativeLayout.LayoutParams parentLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(parentLP);
        webView.setBackgroundColor(ResourceUtils.getColor(R.color.C_DEE2EB));
        // Index 0 places the WebView behind fl_parent's other children.
        fl_parent.addView(webView, 0);
        // The page is loaded on every initViews call, including when the WebView is reused.
        webView.loadUrl(mPresenter.url());
    }

    @Override
    public void onResume() {
        super.onResume();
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
        // The page receives the opposite of hidden, so false here reports the tab as visible.
        JsBridgeWebView.customTabIsVisible(webView, !hidden);
    }

    @Override
    public void onDestroyView() {
        // The WebView is only detached here and stays alive until onDestroy, which is what lets
        // initViews reuse it.
        EventBus.getDefault().unregister(this);
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            // Order matters: detach, then destroy, then null the field. After this, onResume and
            // onPause skip it, and a later initViews would build a new one.
            webView.destroy();
            webView.removeAllViews();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_custom_tab;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Events that arrive once the activity is gone or finishing are dropped.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        switch (event.MessageEventCode) {
        // Login and logout both trigger a data reload in the page.
        case MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL:
        case MessageEventCode.UserLoginTran.USER_LOGOUT_SUCCESSFUL:
            JsBridgeWebView.refreshData(webView);
            break;
        case MessageEventCode.App.APP_ON_FOREGROUND:
            JsBridgeWebView.customTabBackgroundState(webView, true);
            break;
        case MessageEventCode.App.APP_ON_BACKGROUND:
            JsBridgeWebView.customTabBackgroundState(webView, false);
            break;
        default:
            break;
        }
    }

    /**
     * Registers two handlers on the bridge and binds them to this WebView with build; the page
     * reaches native code only through these handler names.
     */
    private void initBridge(BridgeWebViewX5 webView) {
        if (webView == null) {
            return;
        }
        JsBridgeWebView.instance()
                .init(getActivity())
                .addHandler("react", new BridgeHandler() {
                    @Override
                    public void handler(@Nullable String message, CallBackFunction callBackFunction) {
                        // A message whose route the Router handles stops here. Otherwise its
                        // action is dispatched, and empty or unlisted actions are ignored.
                        String route = JsBridgeMessage.route(message);
                        if (Router.router(getActivity(), route)) {
                            return;
                        }

                        String action = JsBridgeMessage.action(message);
                        if (CollectionUtils.isEmpty(action)) {
                            return;
                        }

                        switch (action) {
                        case "refreshFinish":
                            // The page has finished refreshing, so the 2 second fallback from
                            // postRefreshComplete is cancelled and the header is closed now.
                            cancelRefreshComplete();
                            mPtr.refreshComplete();
                            break;
                        case "mediaAction":
                            JSONObject object = JsBridgeMessage.paramJSON(message);
                            // Native audio is paused only when the page reports playState true and
                            // the player is currently playing.
                            if (object.optBoolean("playState") && AudioPlayer.isPlaying()) {
                                AudioPlayer.pause();
                            }
                            break;

                        case "checkLoginState":
                            //获取登录态，返回给H5。
                            try {
                                JSONObject info = new JSONObject();
                                info.put("isLogin", UserManager.getInstance().isLogin());
                                String uid = UserManager.getInstance().getUserId();
                                // An empty uid maps to 0: "" gives 0 and "123" gives 123. A
                                // non-numeric uid throws, the error is logged, and no callback is
                                // sent.
                                int id = TextUtils.isEmpty(uid) ? 0 : Integer.parseInt(uid);
                                info.put("uid", id);
                                if (callBackFunction != null) {
                                    callBackFunction.onCallBack(info.toString());
                                }
                            } catch (Exception e) {
                                Logger.e(e.toString());
                            }

                            break;
                        }
                    }
                }).addHandler("login", new BridgeHandler() {
                    @Override
                    public void handler(@Nullable String s, CallBackFunction callBackFunction) {
                        UserManager.getInstance().goLogin(getContext());
                    }
                }).build(webView);

    }

    // webView 的设置
    private void setupWebSettings(WebView wv) {
        // A null extension means X5 is running on the system WebView. Only then is the layer type
        // set: hardware from API 19 and software below it.
        IX5WebViewExtension ext = wv.getX5WebViewExtension();
        if (ext == null) {
            if (Build.VERSION.SDK_INT >= 19) {
                wv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else {
                wv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }
        if (ext != null) {
            ext.setScrollBarFadingEnabled(false);
        }
        WebSettings settings = wv.getSettings();
        String defaultUA = settings.getUserAgentString(); // 系统原UA
        // The app's agent string goes in front of the system one, separated by a space; for
        // example, app "A" and system "B" give "A B".
        String newUA = ClickUtils.getUA(wv.getContext()) + " " + defaultUA;
        settings.setUserAgentString(newUA);
        settings.setAllowFileAccess(true);
        settings.setSavePassword(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setBlockNetworkImage(false);
        settings.setBuiltInZoomControls(false);
        settings.setSupportMultipleWindows(false);
        // Pages are always fetched from the network and never served from the HTTP cache.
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
        if (Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(2);
        }
        if (Build.VERSION.SDK_INT >= 19) {//图片自动加载
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        wv.setFocusable(true);
        wv.setFocusableInTouchMode(true);

    }

    /**
     * A chrome client that copies the page title into the toolbar and sends file inputs to native
     * pickers.
     */
    protected class CustomWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            toolbar_title.setText(s);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            // Returning false without storing the callback tells the WebView the chooser was not
            // handled.
            if (getActivity() == null || getActivity().isFinishing()) {
                return false;
            }
            // The callback is stored before launching so onActivityResult can answer it. Every
            // path below that returns true starts an activity with REQUEST_FILE_CHOOSER.
            filePathCallback = valueCallback;
            if (launchPictureChooser(fileChooserParams.getAcceptTypes())) {
                return true;
            }

            // When no app handles the page's own intent, it falls back to a generic
            // openable-content picker that accepts any type.
            if (fileChooserParams.createIntent().resolveActivity(getActivity().getPackageManager()) != null) {
                startActivityForResult(fileChooserParams.createIntent(), REQUEST_FILE_CHOOSER);
            } else {
                Intent intent = createContentIntent(null);
                startActivityForResult(intent, REQUEST_FILE_CHOOSER);
            }
            return true;
        }

        private boolean launchPictureChooser(String... acceptTypes) {
            // Cannot chooser mix type with single type, for example, accept="image/*,video/*"
            if (acceptTypes == null || acceptTypes.length != 1 || !"image/*".equals(acceptTypes[0])) {
                return false;
            }
            Intent intent = new Intent(getActivity(), PictureActivity.class);
            intent.putExtra("IS_CROP", false);
            startActivityForResult(intent, REQUEST_FILE_CHOOSER);
            return true;
        }

        private Intent createContentIntent(String acceptType) {
            if (CollectionUtils.isEmpty(acceptType)) {
                acceptType = "*/*";
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(acceptType);
            return intent;
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
        // A pull is allowed only while the page is scrolled to the top, and the keyboard is hidden
        // whenever it is allowed.
        if (webView.isScrollTop()) {
            ResourceUtils.hideKeyboard(mActivity);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // Asks the page to reload and arms a 2 second fallback that closes the header if no
        // refreshFinish arrives first.
        JsBridgeWebView.refreshData(webView);
        postRefreshComplete();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are parsed with the platform helper; for example, a cancelled pick yields null.
        // The callback is then cleared so each page request is answered once.
        if (requestCode == REQUEST_FILE_CHOOSER && filePathCallback != null) {
            Uri[] results = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        }
    }

    private void setPtrFrameLayout() {
        // KrHeader serves both as the header view and as a UI handler for pull and refresh
        // progress. Durations are in milliseconds, and loading lasts at least 1 second. The layout
        // is left disabled here.
        refreshHeader = new KrHeader(getActivity());
        mPtr.setHeaderView(refreshHeader);
        mPtr.addPtrUIHandler(refreshHeader);
        mPtr.setPtrHandler(this);
        mPtr.setDurationToCloseHeader(1000);
        mPtr.setDurationToClose(200);
        mPtr.setLoadingMinTime(1000);
        mPtr.setEnabledNextPtrAtOnce(true);
        mPtr.setEnabled(false);
    }

    /**
     * Skips completion when the activity is gone or finishing, because the delayed run can outlive
     * the screen.
     */
    Runnable refreshCompleteTask = new Runnable() {
        @Override
        public void run() {
            if (getActivity() != null && !getActivity().isFinishing()) {
                mPtr.refreshComplete();
            }
        }
    };

    /**
     * The same task instance is posted each time, and cancelRefreshComplete passes that same
     * instance to removeCallbacks.
     */
    void postRefreshComplete() {
        ResourceUtils.postDelayed(refreshCompleteTask, 2000L);
    }

    void cancelRefreshComplete() {
        ResourceUtils.removeCallbacks(refreshCompleteTask);
    }
}
