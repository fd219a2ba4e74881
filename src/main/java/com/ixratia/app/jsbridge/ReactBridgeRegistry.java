/*
 * Registers one bridge handler under the name "react" on a BridgeWebView. The handler is either
 * one supplied by the caller or a shared handler that ignores every message and never replies.
 * Both methods return the same view, or null for a null view, so calls can be chained.
 */
package com.ixratia.app.jsbridge;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.webview.BridgeWebView;

public interface ReactBridgeRegistry {

    String reactKey = "react";
    String routeKey = "route";
    String actionKey = "action";
    String paramKey = "param";

    BridgeHandler noOpHandler = new BridgeHandler() {
        @Override
        public void handler(String data, CallBackFunction function) {
        }
    };

    static <T extends BridgeWebView> T registerHandler(T webView) {
        return registerHandler(webView, noOpHandler);
    }

    static <T extends BridgeWebView> T registerHandler(T webView, BridgeHandler handler) {
        if (webView == null) return null;

        webView.registerHandler(reactKey, handler);
        return webView;
    }
}
