// Stand-in for the JsBridge library fork (com.github.lzyzsd.jsbridge, not served by any registry): a native handler that
// the page calls by name through the bridge; it answers through the given callback.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
