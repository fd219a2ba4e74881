package com.ixratia.app.module.news.newsDetail;

/**
 * 文章正文的 WebView 加载完成的回调（ArticleContentHolder 通知它所在的页面）
 */
public interface WebViewLoadListener {

    void webViewOnPageFinished();
}
