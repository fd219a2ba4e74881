package com.ixratia.app.module.detail;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host runs no page script: this plays the page's side of the JS bridge through the web view's own client,
 * as the bridge script does (it signals "yy://__QUEUE_MESSAGE__/", then returns its queue as "yy://return/_fetchQueue/...").
 */
public final class PageBridge {

    private PageBridge() {
    }

    /** The first web view in the activity's window. */
    public static WebView webView(Activity a) {
        return find(a.getWindow().getDecorView());
    }

    private static WebView find(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = find(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** The page has finished loading: the client hands over the messages that waited for it. */
    public static void pageFinished(WebView w) {
        shadowOf(w).getWebViewClient().onPageFinished(w, w.getUrl());
    }

    /** The page calls the named native handler with the data. */
    public static void call(WebView w, String handler, String data) throws Exception {
        WebViewClient c = shadowOf(w).getWebViewClient();
        c.shouldOverrideUrlLoading(w, "yy://__QUEUE_MESSAGE__/");
        JSONObject m = new JSONObject().put("handlerName", handler).put("data", data);
        String queue = new JSONArray().put(m).toString();
        c.shouldOverrideUrlLoading(w, "yy://return/_fetchQueue/" + URLEncoder.encode(queue, "UTF-8").replace("+", "%20"));
    }
}
