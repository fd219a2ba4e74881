// Stand-in for the JsBridge library fork (com.github.lzyzsd.jsbridge, not served by any registry): the callback that
// carries an answer across the bridge (native to page or page to native).
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
