/*
 * Lets code post a Message to ask the held WebView to load a URL. The handler runs on the looper
 * of the thread that constructed it, which is where the WebView calls are made.
 */
package com.ixratia.app.ui.live;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.webview.BridgeWebView;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

/**
 * 收到 what == 1 的消息时，在 WebView 中加载消息携带的 url
 */
public class JsMessageHandler extends Handler {
    private final BridgeWebView webView;

    public JsMessageHandler(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // obj is cast to String, so a what of 1 with a non-String obj throws ClassCastException.
        // Messages with other what values are ignored.
        if (msg.what == 1 && !TextUtils.isEmpty((String) msg.obj)) if (webView != null) {
            JSHookAop.loadUrl(webView, (String) msg.obj);
            webView.loadUrl((String) msg.obj);
        }

    }

}
