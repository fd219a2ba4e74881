/*
 * Shows a titled web page on top of WebActivity, where an int type passed in the launch intent
 * picks the title, background, toolbar action, back behaviour and link handling. The static
 * launchers put that type under EXTRA_KEY_TYPE and the URL under "url_36kr", and the agreement
 * launchers append a dark-mode suffix to the link first. initData2 reads the type into
 * contentType, which the menu, back and swipe-back code all branch on. The exchange-code page
 * shows its rules in the same WebView by switching contentType to TYPE_EXCHANGE_WEB, and
 * intentCallBack switches it back. updatePopActivation sets up link handling and registers bridge
 * handlers, which share menuClickable and shareImageUrl with the menu and share code.
 */
package com.ixratia.app.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.login.LoginLauncher;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.common.share.ShareResultListener;
import com.ixratia.app.module.common.share.channel.ShareWX;
import com.ixratia.app.module.userCredits.sign.UserSignInActivity;
import com.ixratia.app.ui.WebActivity;
import com.ixratia.app.ui.widget.UserPrivacyProtocolView;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.UriRouter;
import com.ixratia.app.utils.UrlRouter;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.jsbridge.BridgeMessageParser;
import com.ixratia.app.jsbridge.WebBridgeMessenger;
import com.ixratia.core.rx.view.LoadingView;
import com.ixratia.app.widget.Logger;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.webview.BridgeWebView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

/**
 * 公共的带标题的WebView
 */
public class WebViewToolbarActivity extends WebActivity implements LoadingView {


    /**
     * No branch in initData2 matches this value, so it gets the same default handling as an intent
     * with no type, which reads as 0.
     */
    public static final int TYPE_NONE = -1;
    public static final int TYPE_COUPON_RULE = 1;
    public static final int TYPE_EXCHANGE_CODE = 2;
    // 兑换规则页面
    public static final int TYPE_EXCHANGE_WEB = 3;
    // 积分商城
    public static final int TYPE_MALL = 4;
    // 邀好友
    public static final int TYPE_INVITE = 5;
    /**
     * 开氪付费内容协议
     */
    public static final int TYPE_PAID_CONTENT = 6;
    /* 隐私协议类型 */
    public static final int TYPE_PRIVACY = 7;
    /* 投资页面 */
    public static final int TYPE_INVEST = 8;
    /* 成就规则 */
    public static final int TYPE_ACHIEVEMENT_RULE = 9;
    /* 开氪隐私政策 */
    public static final int TYPE_KR_PRIVACY = 10;
    /* 出版协议 */
    public static final int TYPE_PUBLISHING_AGREEMENT = 11;
    /**
     * Only the type travels under this key; every launcher here puts the page URL under the
     * separate "url_36kr" extra.
     */
    private static final String EXTRA_KEY_TYPE = "key_type";
    /**
     * Set from the page through the "menuClickable" bridge handler. When false, the exchange-code
     * rules action is not added and the toolbar home item only records the click.
     */
    private boolean menuClickable = true;
    /**
     * Stored by the "distributionShare" handler. Both image-share handlers return early while it
     * is null or empty, so the page must send it before asking to share.
     */
    private String shareImageUrl;

    @Override
    public int provideLayoutId() {
        return R.layout.activity_web_toolbar;
    }

    /**
     * 跳转至web
     *
     * @param type     对应上面的常量类型
     * @param full_url 完整链接
     */
    public static void toHere(Context context, int type, String full_url) {
        // Starts without a result. Use toHereForResult to get a reply, which finish always sets to
        // RESULT_OK.
        context.startActivity(new Intent(context, WebViewToolbarActivity.class)
                .putExtra(EXTRA_KEY_TYPE, type).putExtra("url_36kr", full_url));
    }

    public static void toHereForResult(Activity context, int type, String full_url, int requestCode) {
        context.startActivityForResult(new Intent(context, WebViewToolbarActivity.class)
                .putExtra(EXTRA_KEY_TYPE, type).putExtra("url_36kr", full_url), requestCode);
    }

    /**
     * 加载隐私协议
     */
    public static void loadUserPrivacy(Context context) {
        Intent intent = new Intent(context, WebViewToolbarActivity.class);
        String link = UserPrivacyProtocolView.getProtocolHtml();
        // The suffix is computed from the link and then plainly concatenated onto it, so the link
        // must already be in a form the suffix can follow.
        link = link + DarkModeUtils.getDarkModeParam(link);
        intent.putExtra("url_36kr", link);
        intent.putExtra(EXTRA_KEY_TYPE, TYPE_PRIVACY);
        context.startActivity(intent);
    }

    /**
     * Opens as TYPE_PRIVACY, so it gets the privacy title and the bridge messenger in
     * updatePopActivation.
     */
    public static void loadUserAgreementLinkV1(Context context) {
        Intent intent = new Intent(context, WebViewToolbarActivity.class);
        String link = UserPrivacyProtocolView.getUserAgreementLinkV1();
        link = link + DarkModeUtils.getDarkModeParam(link);
        intent.putExtra("url_36kr", link);
        intent.putExtra(EXTRA_KEY_TYPE, TYPE_PRIVACY);
        context.startActivity(intent);
    }

    /**
     * Unlike V1, this opens as TYPE_KR_PRIVACY, which gives it a different title but the same
     * transparent background and bridge setup.
     */
    public static void loadUserAgreementLinkV2(Context context) {
        Intent intent = new Intent(context, WebViewToolbarActivity.class);
        String link = UserPrivacyProtocolView.getUserAgreementLinkV2();
        link = link + DarkModeUtils.getDarkModeParam(link);
        intent.putExtra("url_36kr", link);
        intent.putExtra(EXTRA_KEY_TYPE, TYPE_KR_PRIVACY);
        context.startActivity(intent);
    }


    public static void loadUserProtocol(Context context, String link) {
        Intent intent = new Intent(context, WebViewToolbarActivity.class);
        link += DarkModeUtils.getDarkModeParam(link);
        intent.putExtra("url_36kr", link);
        intent.putExtra(EXTRA_KEY_TYPE, TYPE_PRIVACY);
        context.startActivity(intent);
    }


    /**
     * Has its own type, so it gets its own title but shares the agreement-page bridge setup in
     * updatePopActivation.
     */
    public static void loadPublishingAgreement(Context context, String link) {
        Intent intent = new Intent(context, WebViewToolbarActivity.class);
        link += DarkModeUtils.getDarkModeParam(link);
        intent.putExtra("url_36kr", link);
        intent.putExtra(EXTRA_KEY_TYPE, TYPE_PUBLISHING_AGREEMENT);
        context.startActivity(intent);
    }

    private int contentType;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        // A missing extra yields 0, which matches no case, so the title and background are left as
        // WebActivity set them.
        this.contentType = getIntent().getIntExtra(EXTRA_KEY_TYPE, 0);
        switch (contentType) {
            case TYPE_COUPON_RULE:
                setTitle("优惠券说明");
                // Colour 0 is fully transparent, so the layout's background shows behind the page.
                webView.setBackgroundColor(0);
                break;
            case TYPE_EXCHANGE_CODE:
                setTitle("兑换码");
                webView.setBackgroundColor(0);
                break;

            case TYPE_MALL:
                setTitle("积分商城");
                // Swipe-back is off for the mall, and configureSwipeBackLayout is overridden to
                // load a mall page instead.
                setSwipeBackEnabled(false);
                if (webView != null) {
                    // LOAD_NO_CACHE makes each load of the mall fetch fresh content from the
                    // network.
                    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    SensorTracker.pageWithLoginStatus("page_mall", UserManager.getInstance().isLogin());
                }
                break;
            case TYPE_INVITE:
                setTitle("邀好友赚知识外快");
                break;
            case TYPE_PAID_CONTENT:
                setTitle("开氪付费内容协议");
                webView.setBackgroundColor(0);
                break;
            case TYPE_PRIVACY:
                setTitle(ResourceUtils.getString(R.string.privacy_protocol_title));
                webView.setBackgroundColor(0);
                break;
            case TYPE_INVEST:
                setTitle(ResourceUtils.getString(R.string.setting_invest));
                setSwipeBackEnabled(false);
                break;
            case TYPE_ACHIEVEMENT_RULE:
                setTitle(ResourceUtils.getString(R.string.achievement_rule_state));
                SensorTracker.mediaPageView(MediaEventBuilder.ofBean()
                        .setMedia_source("achievement_wall")
                        .setMedia_event_value("page_achievement_rule"));
                break;
            case TYPE_KR_PRIVACY:
                setTitle(ResourceUtils.getString(R.string.kr_privacy_protocol));
                webView.setBackgroundColor(0);
                break;
            case TYPE_PUBLISHING_AGREEMENT:
                setTitle(ResourceUtils.getString(R.string.privacy_publishing_agreement));
                webView.setBackgroundColor(0);
                break;
            default:
                break;
        }
        // Routes the layout's back view through intentCallBack, so it follows the same
        // exchange-page rules as the toolbar home item.
        if (baseBack != null) {
            baseBack.setOnClickListener(v -> onCompanyBackClick(v));
        }
    }

    private void onCompanyBackClick(View v) {
        intentCallBack();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is rebuilt through invalidateOptionsMenu whenever contentType or menuClickable
        // changes. In TYPE_EXCHANGE_WEB neither branch matches, so the rules action disappears.
        if (contentType == TYPE_EXCHANGE_CODE && menuClickable) {
            final int groupId = 0;
            final int orderId = Menu.NONE;
            menu.add(groupId, R.id.menu_webview, orderId, "兑换规则").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else if (contentType == TYPE_MALL) {
            final int groupId = 0;
            final int orderId = Menu.NONE;
            menu.add(groupId, R.id.menu_sign, orderId,
                    ResourceUtils.getString(R.string.user_sign_default))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // While the page has set menuClickable to false, home does not navigate, but it still
            // returns true so the superclass never handles it.
            if (menuClickable) {
                intentCallBack();
            }
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);

            return true;
        } else if (itemId == R.id.menu_webview && contentType == TYPE_EXCHANGE_CODE) {// 兑换规则
            // Tapping the rules action loads EX_CODE_URL plus the dark-mode suffix in the same
            // WebView. The type becomes TYPE_EXCHANGE_WEB, so back returns to the code page
            // instead of closing.
            String url = ApiUrls.EX_CODE_URL;
            url += DarkModeUtils.getDarkModeParam(url);
            JSHookAop.loadUrl(webView, url);
            webView.loadUrl(url);
            // The type must change before invalidateOptionsMenu so the rebuilt menu sees the rules
            // page and drops the action.
            contentType = TYPE_EXCHANGE_WEB;
            invalidateOptionsMenu();
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        } else if (itemId == R.id.menu_sign) {// 签到
            // Only reachable on the mall page, since only that type adds menu_sign.
            UserSignInActivity.start(this, true, "mall");
            SensorTracker.trackClick("click_mall_sign");
            SensorTracker.clickWithLoginStatus("click_mall_sign", UserManager.getInstance().isLogin());
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        } else {
            boolean isSelected = super.onOptionsItemSelected(item);
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return isSelected;
        }
    }

    @Override
    public void intentCallBack() {
        // On the rules page, back only steps the WebView history. If canGoBack is false, nothing
        // happens and the activity stays open.
        if (contentType == TYPE_EXCHANGE_WEB) {
            if (webView.canGoBack()) {
                // Restoring TYPE_EXCHANGE_CODE before invalidateOptionsMenu brings the rules
                // action back.
                contentType = TYPE_EXCHANGE_CODE;
                webView.goBack();
                invalidateOptionsMenu();
            }
        } else {
            super.intentCallBack();
        }
    }

    @Override
    protected void configureSwipeBackLayout() {
        // For the mall this loads a page instead of configuring swipe back: the ok_url query
        // parameter of currentUrl, or DUIBA_LOGIN_URL.
        if (webView != null && contentType == TYPE_MALL) {
            Logger.d("TAG_WEB_ACT", currentUrl);
            try {
                // For a currentUrl like "...?ok_url=X", X is loaded. If ok_url is absent or empty,
                // or if parsing throws, the login URL is loaded instead.
                String url = Uri.parse(currentUrl).getQueryParameter("ok_url");
                if (TextUtils.isEmpty(url)) url = ApiUrls.DUIBA_LOGIN_URL;
                JSHookAop.loadUrl(webView, url);
                webView.loadUrl(url);
            } catch (Exception e) {
                JSHookAop.loadUrl(webView, ApiUrls.DUIBA_LOGIN_URL);
                webView.loadUrl(ApiUrls.DUIBA_LOGIN_URL);
            }
        } else {
            super.configureSwipeBackLayout();
        }
    }

    @Override
    protected void updatePopActivation() {
        // Reads the launch type from the intent rather than contentType, so later exchange-page
        // switches of contentType do not matter here.
        int type = getIntent().getIntExtra(EXTRA_KEY_TYPE, 0);
        if (type == TYPE_KR_PRIVACY || type == TYPE_PRIVACY || type == TYPE_PUBLISHING_AGREEMENT) {
            // Agreement pages get a bridge messenger whose "react" handler parses a route from the
            // message and hands it to UriRouter. No custom WebViewClient is set in this branch.
            new WebBridgeMessenger().init().addHandler("react", new BridgeHandler() {
                @Override public void handler(String data, CallBackFunction function) {
                    String route = BridgeMessageParser.route(data);
                    if (UriRouter.router(WebViewToolbarActivity.this, route)) {
                    }
                }
            }).build(webView);
        } else {
            // All other types get a client that filters schemes and login links before the WebView
            // loads them.
            webView.setWebViewClient(new WebViewClient() {
                @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Once the activity is finishing, every navigation is swallowed.
                    if (isFinishing()) return true;
                    if (super.shouldOverrideUrlLoading(view, url)) {
                        return true;
                    }
                    Uri uri = Uri.parse(url);
                    String scheme = uri.getScheme();
                    // Any URL without a scheme, or whose scheme does not start with "http", is
                    // consumed by returning true. Only the two alipay prefixes are passed on to
                    // the system.
                    if (scheme == null || !(scheme.startsWith("http") || scheme.startsWith("https"))) {
                        if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                            try {
                                // startActivity throws when no installed app handles the scheme.
                                // The catch then shows a dialog whose positive button opens the
                                // download page in a browser.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            } catch (Exception e) {
                                //未安装支付宝客户端，提示用户前往下载安装
                                new AlertDialog.Builder(WebViewToolbarActivity.this)
                                        .setMessage("未检测到支付宝客户端，请安装后重试。")
                                        .setPositiveButton("立即安装",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                                        startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                                    }
                                                })
                                        .setNegativeButton("取消", null)
                                        .show();
                            }
                        }
                        return true;
                    }
                    if (TextUtils.isEmpty(url)) {
                        return false;
                    }
                    // A login link is loaded in the WebView only if the user is already logged in.
                    // Otherwise the native login screen opens and the load is blocked.
                    if (url.contains("/user/login?")
                            || url.contains("passport.newsapp.example")) {
                        if (UserManager.getInstance().isLogin()) {
                            return false;
                        } else {
                            LoginLauncher.start(WebViewToolbarActivity.this);
                            return true;
                        }
                    }
                    return false;
                }
            });
        }

        // Updates menuClickable from the JSON key, rebuilds the menu so the exchange rules action
        // shows or hides, and echoes the data back to the page.
        webView.registerHandler("menuClickable", new BridgeHandler() {
            @Override public void handler(String data, CallBackFunction function) {
                menuClickable = JsonUtils.parseBoolValue(data, "menuClickable");
                invalidateOptionsMenu();
                function.onCallBack(data);
                Logger.d(data);
            }
        });

        // 1.保存分销分享图片
        webView.registerHandler("distributionShare", new BridgeHandler() {
            @Override public void handler(String data, CallBackFunction function) {
                // Only stores the value; nothing is shared until one of the two share handlers
                // below is called.
                shareImageUrl = data;
            }
        });

        // 2.微信分享图片
        webView.registerHandler("distributionShareFriend", new BridgeHandler() {
            @Override public void handler(String data, CallBackFunction function) {
                if (TextUtils.isEmpty(shareImageUrl)) return;
                // The dialog stays up until the share listener reports back. onResume also
                // dismisses it, so returning to this screen clears it even if no callback arrives.
                showLoadingDialog(true);
                // The second argument is 1 here and 2 in the next handler; the two handlers
                // otherwise share the same image in the same way.
                new ShareWX(WebViewToolbarActivity.this, 1)
                        .setListener(new ShareResultListener() {
                            @Override public void onShare(int shareStatusCode, int platformType) {
                                showLoadingDialog(false);
                            }
                        }).shareWXImage(shareImageUrl);
            }
        });

        // 3.微信分享图片（另一渠道）
        webView.registerHandler("distributionShareFriends", new BridgeHandler() {
            @Override public void handler(String data, CallBackFunction function) {
                if (TextUtils.isEmpty(shareImageUrl)) return;
                showLoadingDialog(true);
                new ShareWX(WebViewToolbarActivity.this, 2)
                        .setListener(new ShareResultListener() {
                            @Override public void onShare(int shareStatusCode, int platformType) {
                                showLoadingDialog(false);
                            }
                        }).shareWXImage(shareImageUrl);
            }
        });

        // Wraps the data as "webview?url=" + data. Special pages go through UriRouter, and
        // anything else opens in a new WebActivity.
        webView.registerHandler("webview", new BridgeHandler() {
            @Override public void handler(String data, CallBackFunction function) {
                if (UrlRouter.isSpecialWeb("webview?url=" + data)) {
                    UriRouter.router(WebViewToolbarActivity.this, "webview?url=" + data);
                } else {
                    WebActivity.start(WebViewToolbarActivity.this, data);
                }
            }
        });
    }

    @Override
    public void finish() {
        // Every close reports RESULT_OK, including back presses and closes after the page has
        // failed to load.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any loading dialog left open by the share handlers while the user was in another
        // app.
        showLoadingDialog(false);
    }

    /**
     * Created on first use and reused afterwards, so repeated show and dismiss calls act on a
     * single dialog.
     */
    private KRProgressDialog loadingDialog2;

    @Override
    public void showLoadingDialog(boolean flag) {
        // The dialog is created lazily, so even a dismiss-only call creates it before dismissing.
        if (loadingDialog2 == null) {
            loadingDialog2 = new KRProgressDialog(this);
        }
        if (flag) {
            loadingDialog2.show();
        } else {
            loadingDialog2.dismiss();
        }
    }
}
