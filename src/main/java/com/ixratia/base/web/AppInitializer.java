/*
 * Applies the settings shared by in-app web pages to the SDK WebView: default cache mode, DOM
 * storage, and an application cache stored in the app's own cache directory.
 */
package com.ixratia.base.web;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 应用内网页的共同设置：默认缓存、DOM storage、页面缓存放在应用自己的缓存目录；各页面再加上自己的设置
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void configWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(webView.getContext().getCacheDir().getAbsolutePath());
    }
}
