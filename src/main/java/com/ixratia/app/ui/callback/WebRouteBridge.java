/*
 * Exposes two methods to JavaScript in a WebView: route hands a non-empty URL to UriRouter on the
 * activity's UI thread, and loadWeixinShareInfo posts the given JSON string on the default
 * EventBus as a GET_JS_INFO MessageEvent.
 */
package com.ixratia.app.ui.callback;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.utils.UriRouter;
import com.github.lzyzsd.jsbridge.SafeWebInterface;

import org.greenrobot.eventbus.EventBus;

@SafeWebInterface
public class WebRouteBridge {

    private Activity activity;

    public WebRouteBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void route(String url) {
        if (!TextUtils.isEmpty(url)) {
            // JavascriptInterface calls arrive on a background thread, so navigation is posted to
            // the UI thread.
            activity.runOnUiThread(() -> navigateTo(url));
        }
    }

    private void navigateTo(String url) {
        UriRouter.router(activity, url);
    }

    @JavascriptInterface public static void loadWeixinShareInfo(String jsonString) {
        MessageEvent messageEvent = new MessageEvent<String>();
        messageEvent.MessageEventCode = MessageEventCode.GET_JS_INFO;
        messageEvent.values = jsonString;
        EventBus.getDefault().post(messageEvent);
    }
}
