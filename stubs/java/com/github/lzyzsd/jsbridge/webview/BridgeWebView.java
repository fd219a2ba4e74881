// Stand-in for the JsBridge library fork (com.github.lzyzsd.jsbridge.webview, not served by any registry): a system
// WebView with the JS bridge (handlers registered by name, callHandler to the page) as BridgeCore implements it.
package com.github.lzyzsd.jsbridge.webview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeCore;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeUtil;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.Message;
import com.github.lzyzsd.jsbridge.WebViewJavascriptBridge;

import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView implements WebViewJavascriptBridge {

    private final BridgeCore bridge = new BridgeCore(new BridgeCore.ScriptRunner() {
        @Override
        public void runScript(String script) {
            if (Build.VERSION.SDK_INT >= 19) {
                evaluateJavascript(script, null);
            } else {
                loadUrl(BridgeUtil.toLoadableJsUrl(script));
            }
        }
    });

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(generateBridgeWebViewClient());
    }

    protected BridgeWebViewClient generateBridgeWebViewClient() {
        return new BridgeWebViewClient(this);
    }

    public BridgeCore getBridge() {
        return bridge;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        bridge.registerHandler(handlerName, handler);
    }

    public void unregisterHandler(String handlerName) {
        bridge.unregisterHandler(handlerName);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        bridge.setDefaultHandler(handler);
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        bridge.callHandler(handlerName, data, callBack);
    }

    @Override
    public void send(String data) {
        bridge.send(data);
    }

    @Override
    public void send(String data, CallBackFunction responseCallback) {
        bridge.send(data, responseCallback);
    }

    @Override
    public void setMessageHandlers(Map<String, BridgeHandler> handlers) {
        bridge.setMessageHandlers(handlers);
    }

    public void setOnJsErrorListener(BridgeCore.OnJsErrorListener listener) {
        bridge.setOnJsErrorListener(listener);
    }

    public List<Message> getStartupMessage() {
        return bridge.getStartupMessage();
    }

    public void setStartupMessage(List<Message> startupMessage) {
        bridge.setStartupMessage(startupMessage);
    }

    public void dispatchMessage(Message m) {
        bridge.dispatchMessage(m);
    }

    public void flushMessageQueue() {
        bridge.flushMessageQueue();
    }

    public void handlerReturnData(String url) {
        bridge.handlerReturnData(url);
    }

    /** True while the page is scrolled to its top. */
    public boolean isScrollTop() {
        return getScrollY() <= 0;
    }
}
