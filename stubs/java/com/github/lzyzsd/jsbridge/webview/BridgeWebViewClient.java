// Stand-in for the JsBridge library fork (com.github.lzyzsd.jsbridge.webview, not served by any registry): the system
// WebViewClient of a bridge web view: takes the bridge's "yy://" URLs and puts the bridge script into each loaded page.
package com.github.lzyzsd.jsbridge.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.github.lzyzsd.jsbridge.BridgeUtil;

public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (webView.getBridge().handleUrl(url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(final WebView view, String url) {
        super.onPageFinished(view, url);
        webView.getBridge().onPageFinished(new Runnable() {
            @Override
            public void run() {
                BridgeUtil.webViewLoadLocalJs(view, null);
            }
        });
    }
}
