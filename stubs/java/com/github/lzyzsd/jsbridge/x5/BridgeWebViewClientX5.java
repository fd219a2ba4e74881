// Stand-in for the JsBridge library fork (com.github.lzyzsd.jsbridge.x5, not served by any registry): the X5 bridge
// WebViewClient under the fork's x5 name.
package com.github.lzyzsd.jsbridge.x5;

import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

public class BridgeWebViewClientX5 extends BridgeWebViewClient {

    public BridgeWebViewClientX5(BridgeWebViewX5 webView) {
        super(webView);
    }
}
