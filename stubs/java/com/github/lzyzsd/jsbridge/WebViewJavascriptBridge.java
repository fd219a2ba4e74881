// Stand-in for the JsBridge library fork (com.github.lzyzsd.jsbridge, not served by any registry): the native side of
// the bridge as the bridge web views offer it.
package com.github.lzyzsd.jsbridge;

import java.util.Map;

public interface WebViewJavascriptBridge {

    /** Sends data to the page's default handler (the one the page passed to WebViewJavascriptBridge.init). */
    void send(String data);

    void send(String data, CallBackFunction responseCallback);

    /** Adds every handler of the map under its name, as registerHandler does for one. */
    void setMessageHandlers(Map<String, BridgeHandler> handlers);
}
