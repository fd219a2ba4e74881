// Stand-in for the JsBridge library fork (com.github.lzyzsd.jsbridge.x5, not served by any registry): the X5 bridge
// web view under the fork's x5 name; the bridge itself is com.github.lzyzsd.jsbridge.BridgeWebView.
package com.github.lzyzsd.jsbridge.x5;

import android.content.Context;
import android.util.AttributeSet;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public class BridgeWebViewX5 extends BridgeWebView {

    public BridgeWebViewX5(Context context) {
        super(context);
    }

    public BridgeWebViewX5(Context context, boolean useSystemWebView) {
        super(context, useSystemWebView);
    }

    public BridgeWebViewX5(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected com.github.lzyzsd.jsbridge.BridgeWebViewClient generateBridgeWebViewClient() {
        return new BridgeWebViewClientX5(this);
    }
}
