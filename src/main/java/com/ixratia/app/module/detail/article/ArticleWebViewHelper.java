/*
 * Wraps one ObservableWebView for the article page. The static configWebView prepares the settings
 * of any WebView. The instance then forwards font-size changes over the JS bridge, reloads,
 * resizes the view's height, and detaches and destroys it. The instance methods do nothing when
 * the wrapped view is null. The helper also remembers the last applied height in pixels for
 * callers of getWebHeight.
 */
package com.ixratia.app.module.detail.article;

import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.ixratia.app.entity.KrFontSizeType;
import com.ixratia.app.jsbridge.WebBridgeMessenger;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.github.lzyzsd.jsbridge.webview.ObservableWebView;

/**
 * WebView 的配置、初始化助手类
 */
public class ArticleWebViewHelper {

    public static final String IMAGE_HOST = "https://pic.cdn.example";
    public static final String IMAGE_PATH = "images/*";

    public static final String ENCODING = "UTF-8";

    private ObservableWebView webView;

    /**
     * Until reMesureHeight is called, this holds an estimate of 1.5 screen heights, for example
     * 2400 on a screen 1600 pixels tall.
     */
    private float webHeight = ScreenUtils.getScreenHeight() * 1.5f;

    public ArticleWebViewHelper(ObservableWebView webView) {
        this.webView = webView;
    }
    // ==========================html interface=========================

    public void changeFontSize(KrFontSizeType fontSizeType) {
        if (webView != null) {
            // The font-size type is turned into a numeric size and sent to the page as a bridge
            // message.
            WebBridgeMessenger.resizeFont(webView, CommonUtils.getNewsDetailSize(fontSizeType));
        }
    }

    /**
     * Has to run before content is loaded, since it turns on JavaScript, DOM storage and the app
     * cache under the app's cache directory.
     */
    public static void configWebView(final ObservableWebView webView) {
        WebSettings webSettings = webView.getSettings();
        // UA
        String UA = webSettings.getUserAgentString();
        // Puts the app's own identifier in front of the default user agent and keeps the rest of
        // the original string.
        webSettings.setUserAgentString(ClickUtils.getUA(webView.getContext()) + " " + UA);
        webSettings.setAllowFileAccess(true);
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);

        // 图片等资源加载、缓存设置
        webSettings.setBlockNetworkImage(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        /* 开启DOM storage API 功能 */
        webSettings.setDomStorageEnabled(true);
        /* 开启application cache功能 */
        webSettings.setAppCacheEnabled(true);
        String appCachePath = webView.getContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        /* 是否允许开启数据库(database storage)存储API权限 */
        webSettings.setDatabaseEnabled(false);

        webSettings.setJavaScriptEnabled(true);// 支持html,js
        webSettings.setUseWideViewPort(true);  // 调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setSupportZoom(false);          //是否支持缩放，默认为true
        webSettings.setSaveFormData(true);        //设置webview保存表单数据
        webSettings.setGeolocationEnabled(true);  //设置启用地理定位
        webSettings.setSavePassword(false);
        webSettings.setBuiltInZoomControls(false);

        // Mixed-content mode exists from API 21 onwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets some non-HTTPS content load inside HTTPS pages.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Before API 19, images are not loaded automatically.
        if (Build.VERSION.SDK_INT >= 19) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
    }

    // ==========================life cycle==========================
    public ObservableWebView getWebView() {
        return webView;
    }

    public void onDestroy() {
        if (webView != null) {
            // The view is removed from its parent before destroy() is called, so the layout no
            // longer holds a destroyed WebView.
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }

    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    public void reMesureHeight(int height) {
        if (webView == null) return;
        // The web view's layout params must be LinearLayout params; any other type throws a
        // ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
        // The height is given in dp and converted to pixels; for example 500 dp at density 2.0
        // gives 1000 px.
        layoutParams.height = (int) (height * ResourceUtils.displayMetrics.density);
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        webView.setLayoutParams(layoutParams);
        // The stored value is in pixels, the same unit as the initial estimate.
        webHeight = layoutParams.height;
    }

    public float getWebHeight() {
        return webHeight;
    }

}
