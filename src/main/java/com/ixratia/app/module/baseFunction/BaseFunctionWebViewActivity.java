/*
 * Shows a single web page in a WebView. The static start helpers pack URL, title and a fixed-title
 * flag into the Intent. initData2 reads them back, sets the title, enables JavaScript and DOM
 * storage, and loads the URL. When the title is not fixed, page titles replace it as they arrive.
 * Back goes through the page history first, and onRelease destroys the WebView.
 */
package com.ixratia.app.module.baseFunction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.utils.ResourceUtils;

/**
 * 基础功能模式和隐私弹框里打开的网页：协议页（固定标题）或基础模式下的文章（标题取网页标题）。
 * 只加载网页本身，不注入 JS 桥。
 */
public class BaseFunctionWebViewActivity extends BaseActivity {

    private static final String EXTRA_URL = "extra_url";
    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_FIXED_TITLE = "extra_fixed_title";

    @BindView(R.id.base_function_web_view)
    WebView mWebView;

    private boolean fixedTitle;

    public static void start(Activity activity, String url, String title) {
        // Defaults to a fixed title.
        start(activity, url, title, true);
    }

    /**
     * @param fixedTitle true 时一直显示 title；false 时显示网页自己的标题
     */
    public static void start(Activity activity, String url, String title, boolean fixedTitle) {
        // With no activity or an empty URL, nothing is launched.
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(activity, BaseFunctionWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_FIXED_TITLE, fixedTitle);
        activity.startActivity(intent);
    }

    /**
     * 用户服务协议，弹框未下发链接时用默认地址
     */
    public static void startUserServicesAgreement(Activity activity, String url) {
        start(activity, TextUtils.isEmpty(url) ? ApiUrls.SERVICE_AGREEMENT_URL : url,
                ResourceUtils.getString(R.string.privacy_protocol_title));
    }

    /**
     * 隐私政策，弹框未下发链接时用默认地址
     */
    public static void startPrivacyPolicy(Activity activity, String url) {
        start(activity, TextUtils.isEmpty(url) ? ApiUrls.PRIVACY_POLICY_URL : url,
                ResourceUtils.getString(R.string.kr_privacy_protocol));
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_base_function_web_view;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The default true matches the two-argument start.
        fixedTitle = intent.getBooleanExtra(EXTRA_FIXED_TITLE, true);
        String title = intent.getStringExtra(EXTRA_TITLE);
        // An empty title keeps the activity's current title until a page title replaces it, which
        // only happens when the title is not fixed.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Setting a WebViewClient keeps link clicks loading inside this WebView instead of handing
        // them to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // fixedTitle is read when the callback runs, and it was set above before loading.
                if (!fixedTitle && !TextUtils.isEmpty(pageTitle)) {
                    setTitle(pageTitle);
                }
            }
        });
        mWebView.loadUrl(intent.getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        // Back steps through page history before closing the activity.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onRelease() {
        if (mWebView != null) {
            // The WebView is destroyed here and cannot be used afterwards.
            mWebView.destroy();
        }
    }
}
