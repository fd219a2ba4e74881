/*
 * Shows a web page whose address is passed in the fragment arguments, inside a LoadFrameLayout
 * that is switched between numbered states as loading starts, fails or finishes. initView2 builds
 * and configures the web view once. loadData2 and the error-view click both go through reloadPage,
 * which does nothing until a web view exists. The hasLoadError flag is shared between reloadPage
 * and the web view client callbacks, so a failed main page is not overwritten by the finished
 * state. Tapped links open in WebActivity instead of inside this view, and onDestroyView detaches
 * and destroys the web view.
 */
package com.ixratia.app.module.tabHome.ad;

import android.os.Build;
import androidx.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.LoadFrameLayout;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.base.fragment.LazyFragment;
import com.ixratia.app.ui.WebActivity;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.widget.Logger;
import com.github.lzyzsd.jsbridge.x5.BridgeWebViewClientX5;
import com.github.lzyzsd.jsbridge.x5.ObservableWebViewX5;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class AdFragment extends LazyFragment {

    private String url;
    private ObservableWebViewX5 webView;
    /**
     * Set by the error callbacks and cleared by reloadPage; while true, onPageFinished leaves the
     * layout in its error state.
     */
    private boolean hasLoadError;

    @BindView(R.id.container) LoadFrameLayout mLoadFrameLayout;

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_ad;
    }

    @Override
    public BasePresenter providePresenter() {
        return null;
    }

    @Override
    protected void initView2() {
        initWebView();
    }

    @Override
    protected void loadData2() {
        reloadPage();
    }

    protected void initWebView() {
        if (getArguments() != null) {
            url = getArguments().getString("key_api");
        }
        // With no address, the layout is put in state 2 and no web view is created, so webView
        // stays null and reloadPage never loads anything.
        if (TextUtils.isEmpty(url)) {
            mLoadFrameLayout.bindWebView(2);
            return;
        }
        webView = new ObservableWebViewX5(getActivity());
        mLoadFrameLayout.setContentView(webView);
        mLoadFrameLayout.bindWebView(0);
        // When getX5WebViewExtension returns null, the layer type is chosen by release: hardware
        // from KitKat on, software before it.
        if (webView.getX5WebViewExtension() == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else {
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }

        mLoadFrameLayout.setOnErrorClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                reloadPage();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        WebSettings settings = webView.getSettings();
        String us = settings.getUserAgentString();
        // The app's own agent string from ClickUtils.getUA is prepended to the default one with a
        // space between, so the default agent text still follows it.
        settings.setUserAgentString(ClickUtils.getUA(getActivity()) + " " + us);
        settings.setAllowFileAccess(true);
        settings.setSavePassword(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setBlockNetworkImage(false);
        settings.setBuiltInZoomControls(false);
        settings.setSupportMultipleWindows(false);
        // LOAD_NO_CACHE makes every load and reload fetch from the network rather than from a
        // cached copy.
        settings
                .setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(false);
        settings.setDatabaseEnabled(false);
        //启用js
        settings.setJavaScriptEnabled(true);
        //窗口适应全屏
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setSaveFormData(true);
        settings.setGeolocationEnabled(true);
        settings.setSavePassword(false);
        settings.setBuiltInZoomControls(false);
        webView.setScrollbarFadingEnabled(false);
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        if (android.os.Build.VERSION.SDK_INT > 21) {
            // allow passive mixed content such as images, block active mixed content such as scripts
            settings.setMixedContentMode(2);
        }
        if (Build.VERSION.SDK_INT >= 19) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        webView.setWebViewClient(new BridgeWebViewClientX5(webView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The bridge client gets first say, and a URL it consumes is not handled further.
                if (super.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }
                // Addresses beginning with imghttp are swallowed: returning true keeps the web
                // view where it is and opens nothing.
                if (url.startsWith("imghttp")) {
                    return true;
                }
                Logger.d("shouldOverrideUrlLoading --> " + url);
                // Every other link opens in WebActivity, and true is returned so this view never
                // navigates away from its page.
                WebActivity.start(view.getContext(), url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                mLoadFrameLayout.bindWebView(1);
                // Only a failure of the fragment's own url marks the load as failed; an error
                // reported for another address sets the flag to false.
                hasLoadError = TextUtils.equals(failingUrl, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.d("adFragment --> onPageFinished: " + AdFragment.this.url);
                // A finished event after a main-page failure must not replace the error state with
                // state 3.
                if (hasLoadError) {
                    return;
                }
                mLoadFrameLayout.bindWebView(3);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This error callback shows state 1 but leaves hasLoadError unchanged, so a later
                // onPageFinished can still move the layout to state 3.
                mLoadFrameLayout.bindWebView(1);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                mLoadFrameLayout.bindWebView(1);
                // HTTP errors on sub-resources also show state 1, but only a main-frame error sets
                // the flag that keeps it there.
                if (request.isForMainFrame()) {
                    hasLoadError = true;
                }
            }
        });


    }

    protected void reloadPage() {
        if (webView != null) {
            // The flag is cleared before loading, so an earlier failure does not block state 3 for
            // this attempt.
            hasLoadError = false;
            mLoadFrameLayout.bindWebView(0);
            webView.loadUrl(this.url);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        if (webView != null) {
            // The web view is taken out of its parent before destroy, and webView is nulled so a
            // later reloadPage does nothing.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }
}
