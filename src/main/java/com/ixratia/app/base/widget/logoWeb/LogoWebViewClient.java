/*
 * WebView client that routes bridge traffic and page events back to the LogoWebView it was built
 * with. URLs with the bridge scheme are consumed instead of loaded, either as returned data or as
 * a signal to flush the view's message queue. Each finished page gets the local bridge script and
 * any pending startup messages. Load, HTTP and SSL errors are logged after the default handling
 * runs.
 */
package com.ixratia.app.base.widget.logoWeb;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.github.lzyzsd.jsbridge.BridgeUtil;
import com.github.lzyzsd.jsbridge.Message;

public class LogoWebViewClient extends WebViewClient {
    /**
     * The owning view, not the WebView passed to each callback; onPageFinished reaches it as
     * this.webView for the startup queue.
     */
    private LogoWebView webView;

    protected LogoWebViewClient(LogoWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The return prefix is tested first because it also matches the broader prefix below;
        // returning true keeps the WebView from navigating to either.
        if (url.startsWith("yy://return/")) { // 如果是返回数据
            webView.handleReturnData(url);
            return true;
        } else if (url.startsWith("yy://")) {
            webView.flushMessageQueue();
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }


    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
    }


    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);

        // 加载JS本地库
        BridgeUtil.webViewLoadLocalJs(webView, "Kr_WebView_JSBridge.js");

        // Messages are dispatched once, after the script load call, and the list is then cleared
        // so later page loads do not resend them.
        if (this.webView.getStartupMessage() != null) {
            for (Message m : this.webView.getStartupMessage()) {
                this.webView.dispatchMessage(m);
            }
            this.webView.setStartupMessage(null);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // This older callback logs the URL, code and description; the request-based overload below
        // logs only a fixed message.
        Log.d("mLogU", "onReceivedError1:" + failingUrl + ", " + errorCode + ", " + description);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        com.ixratia.app.widget.Logger.e("onReceivedHttpError");
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        com.ixratia.app.widget.Logger.e("onReceivedError2");
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // the default implementation cancels the load on certificate errors
        super.onReceivedSslError(view, handler, error);
        Log.d("mLogU", "onReceivedSslError");
    }


}
