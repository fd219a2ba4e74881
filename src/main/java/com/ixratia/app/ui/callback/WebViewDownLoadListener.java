/*
 * Hands WebView download links to another app through an ACTION_VIEW intent, then calls back so
 * the page can go back or close.
 */
package com.ixratia.app.ui.callback;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * WebView 的下载监听：下载链接交给系统浏览器打开，然后回调页面（返回上一页或关闭空白页）
 */
public class WebViewDownLoadListener implements DownloadListener {

    private final Context mContext;
    private final IntentCallback mCallback;

    public WebViewDownLoadListener(Context context, IntentCallback callback) {
        this.mContext = context;
        this.mCallback = callback;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Without a context or URL, nothing is started and the callback is skipped too.
        if (mContext == null || url == null) return;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (!(mContext instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        // Runs whether or not a matching app was found, so the page leaves the download link
        // either way.
        if (mCallback != null) {
            mCallback.intentCallBack();
        }
    }
}
