// Stand-in for the JsBridge library fork (com.github.lzyzsd.jsbridge, not served by any registry): scroll listener of
// the observable bridge web views.
package com.github.lzyzsd.jsbridge;

public interface OnScrollChangedCallback {

    void onScroll(int l, int t, int oldl, int oldt);
}
