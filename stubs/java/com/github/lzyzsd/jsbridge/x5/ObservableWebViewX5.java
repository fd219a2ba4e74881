// Stand-in for the JsBridge library fork (com.github.lzyzsd.jsbridge.x5, not served by any registry): an X5 bridge web
// view that reports its scrolling.
package com.github.lzyzsd.jsbridge.x5;

import android.content.Context;
import android.util.AttributeSet;

import com.github.lzyzsd.jsbridge.OnScrollChangedCallback;

import java.util.ArrayList;
import java.util.List;

public class ObservableWebViewX5 extends BridgeWebViewX5 {

    private List<OnScrollChangedCallback> mScrollChangedCallbacks;

    public ObservableWebViewX5(Context context) {
        super(context);
    }

    public ObservableWebViewX5(Context context, boolean useSystemWebView) {
        super(context, useSystemWebView);
    }

    public ObservableWebViewX5(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollChangedCallbacks != null) {
            for (OnScrollChangedCallback callback : new ArrayList<>(mScrollChangedCallbacks)) {
                callback.onScroll(l, t, oldl, oldt);
            }
        }
    }

    public void addOnScrollChangedCallback(OnScrollChangedCallback listener) {
        if (listener == null) return;
        if (mScrollChangedCallbacks == null) mScrollChangedCallbacks = new ArrayList<>();
        mScrollChangedCallbacks.add(listener);
    }

    public void removeScrollChangedCallback(OnScrollChangedCallback listener) {
        if (listener == null || mScrollChangedCallbacks == null) return;
        mScrollChangedCallbacks.remove(listener);
    }
}
