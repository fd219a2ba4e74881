/*
 * Shows an article's HTML body in a bridge-enabled WebView, with an optional row of share buttons.
 * bind shows or hides the share row and configures the WebView. It installs a client that sends
 * link taps to WebActivity and, after each page finishes, injects an image-click script and
 * notifies the hosting context. Then it loads the HTML and marks the holder loaded. Image taps go
 * from the page script to ImageListener, which packs the URL list into a Message, and then to
 * ImageShowHandler, which starts ImageShowActivity at the tapped index. isLoaded and getWebView
 * let the owner check that state and reach the WebView.
 */
package com.ixratia.app.module.news.newsDetail.holder;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import butterknife.BindView;

import com.ixratia.base.web.AppInitializer;
import com.ixratia.app.R;
import com.ixratia.app.entity.ArticleDetail;
import com.ixratia.app.ui.ImageShowActivity;
import com.ixratia.app.ui.WebActivity;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.AppInfoUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.SafeWebInterface;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.Collections;

public class ArticleContentHolder extends BaseViewHolder<ArticleDetail> {
    @BindView(R.id.layout_share)
    View layout_share;

    /**
     * Becomes true at the end of any bind that gets a non-null entity and is never reset in this
     * class.
     */
    private boolean loaded = false;

    @BindView(R.id.web_content)
    BridgeWebView mWebView;

    @BindView(R.id.share_wechat_content)
    View share_wechat_content;

    @BindView(R.id.share_moments_content)
    View share_moments_content;

    public ArticleContentHolder(Context context, ViewGroup parent, View.OnClickListener listener) {
        super(context, R.layout.holder_news_content, parent, listener, false);
    }

    @Override
    public void bind(ArticleDetail entity, int position) {
        // A null entity leaves the views as the previous bind left them, and loaded stays
        // unchanged.
        if (entity == null) {
            return;
        }

        layout_share.setVisibility(entity.showShare ? View.VISIBLE : View.GONE);
        // Settings and the JavaScript interface are applied again on every bind, before the
        // content is loaded.
        configureWebView(context, mWebView);
        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Image handlers can only be attached once the page's DOM exists, so the script
                // runs after every page finish.
                injectImageClickScript(mWebView);
                // The hosting context is expected to implement WebViewLoadListener. If it does
                // not, the cast fails and the exception is only logged.
                try {
                    ((com.ixratia.app.module.news.newsDetail.WebViewLoadListener) context).webViewOnPageFinished();
                } catch (Exception e) {
                    com.ixratia.app.widget.Logger.e(e.toString());
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                // The bridge handles the URL first. Only URLs it does not consume, that are
                // non-empty and that do not start with "imghttp", are opened in WebActivity. Every
                // URL returns true, so the WebView itself never navigates away from the article.
                if (!super.shouldOverrideUrlLoading(view, url) && !TextUtils.isEmpty(url) && !url.startsWith("imghttp")) {
                    WebActivity.start(view.getContext(), url);
                }
                // 代理所有外链。
                return true;
            }
        });

        String html = entity.content;
        // Zero is a fully transparent color, so whatever lies behind the WebView shows through.
        mWebView.setBackgroundColor(0);

        // Share listeners are attached only when the share row is visible.
        if (entity.showShare) {
            share_wechat_content.setOnClickListener(clickListener);
            share_moments_content.setOnClickListener(clickListener);
        }
        try {
            // The content is loaded as UTF-8 HTML with no base URL and no history URL.
            mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        } catch (OutOfMemoryError e) {
            // 内存不足时放弃加载
        }

        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public BridgeWebView getWebView() {
        return mWebView;
    }

    /**
     * Applies the defaults from AppInitializer first and then overrides individual settings. A
     * null view is ignored.
     */
    private static void configureWebView(Context context, WebView webView) {
        if (webView == null) {
            return;
        }

        AppInitializer.configWebView(webView);

        webView.setFocusable(false);
        WebSettings settings = webView.getSettings();

        settings.setDefaultTextEncodingName("utf-8");
        // 打开javascript支持
        settings.setJavaScriptEnabled(true);
        // 开启dom storage
        settings.setDomStorageEnabled(true);
        // 关闭file协议支持
        settings.setAllowFileAccess(false);

        // 开启自适应
        settings.setLoadWithOverviewMode(true);

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // 在 User-Agent 前追加客户端标识
        if (!settings.getUserAgentString().contains("36kr-Android ")) {
            // The client prefix is added only when its marker is not already in the user agent, so
            // repeated binds on the same WebView do not stack it.
            settings.setUserAgentString(ClickUtils.getUA(ResourceUtils.getContext()) + " " + settings.getUserAgentString());
        }

        settings.setSupportZoom(true);

        // Mixed-content mode exists only from API 21, hence the version check before calling the
        // @TargetApi(21) helper.
        if (AppInfoUtils.isLollipop()) {
            allowMixedContent(settings);
        }

        settings.setSavePassword(false);

        // Each call registers a fresh ImageListener under "imageListener", the name the injected
        // script calls. The three interfaces named on the next lines are then removed.
        webView.addJavascriptInterface(new ImageListener(new ImageShowHandler(context)), "imageListener");
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        webView.setWebChromeClient(new WebChromeClient());

        // Returning true marks every long press as handled, so no default long-press action runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    @TargetApi(19)
    private static void enableWebDebugging() {
        //设置 WebContents 调试是否启用
        WebView.setWebContentsDebuggingEnabled(true);
    }

    @TargetApi(21)
    private static void allowMixedContent(WebSettings settings) {
        settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    /**
     * Walks every img element and skips those whose src contains "videoplay". It appends each
     * other src plus a comma to imgurl and gives that image an onclick that calls
     * imageListener.openImage(imgurl, this.src). imgurl is read at click time, so every handler
     * sends the full list, for example "a.jpg,b.jpg,".
     */
    private static void injectImageClickScript(WebView view) {
        if (view == null) {
            return;
        }
        view.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName(\"img\");"
                + "var imgurl=''; "
                + "for(var i=0;i<objs.length;i++)  "
                + "{"
                + "if(objs[i].src.indexOf('videoplay') > -1){"
                + "continue;"
                + "}"
                + "imgurl+=objs[i].src+',';"
                + "    objs[i].onclick=function()  "
                + "    {  "
                + "        window.imageListener.openImage(imgurl,this.src);  "
                + "    }  "
                + "}"
                + "})()");
    }

    /**
     * Receives image taps from the injected script and hands them to the Handler as a message
     * instead of starting the activity itself.
     */
    @SafeWebInterface
    private static class ImageListener {

        private Handler handler;

        ImageListener(Handler handler) {
            this.handler = handler;
        }

        @JavascriptInterface
        public void openImage(String urls, String clickUrl) {
            // Taps with an empty URL, or with a URL containing the listed host, are ignored.
            if (TextUtils.isEmpty(clickUrl) || clickUrl.contains("ubmcmm.baidustatic.com")) {
                return;
            }
            if (handler == null) {
                return;
            }
            {
                // split drops trailing empty strings, so "a.jpg,b.jpg," becomes [a.jpg, b.jpg].
                // Clicking b.jpg gives lastPosition 1, and a URL that is not in the list gives -1.
                String[] array = urls.split(",");
                ArrayList<String> list = new ArrayList<>();
                Collections.addAll(list, array);
                int lastPosition = list.indexOf(clickUrl);

                Message message = handler.obtainMessage();
                // 1 is the only code ImageShowHandler acts on.
                message.what = 1;
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("list", list);
                bundle.putInt("lastPosition", lastPosition);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Created during bind, so it is tied to the looper of the thread that binds. It turns what=1
     * messages into an ImageShowActivity launch.
     */
    private static class ImageShowHandler extends Handler {
        private Context context;

        ImageShowHandler(Context context) {
            this.context = context;
        }

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ArrayList<String> list = msg.getData().getStringArrayList("list");
                    // A message with no "list" entry starts nothing.
                    if (list != null) {
                        int lastPosition = msg.getData().getInt("lastPosition");
                        context.startActivity(ImageShowActivity.newInstance(context, list, lastPosition));
                    }
                    break;
                default:
                    break;
            }
            super.dispatchMessage(msg);
        }
    }
}
