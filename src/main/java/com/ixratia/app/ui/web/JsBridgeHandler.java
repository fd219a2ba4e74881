/*
 * Loads a URL into a BridgeWebView from messages posted to this Handler, on the thread of its
 * Looper. Only what == 1 with a non-empty string in obj triggers a load.
 */
package com.ixratia.app.ui.web;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.webview.BridgeWebView;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

public class JsBridgeHandler extends Handler {

    private BridgeWebView webView;

    public JsBridgeHandler(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // obj is cast to String, so a non-String obj throws ClassCastException. Any other what
        // value is ignored.
        if (msg.what == 1 && !TextUtils.isEmpty((String) msg.obj)) {
            // The SensorsData hook receives the URL before the web view loads it.
            JSHookAop.loadUrl(webView, (String) msg.obj);
            webView.loadUrl((String) msg.obj);
        }
    }
}
