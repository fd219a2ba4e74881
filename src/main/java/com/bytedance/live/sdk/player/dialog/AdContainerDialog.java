/*
 * Shows a web page in a dialog pinned to the bottom of the screen. onCreate inflates the layout
 * and loads the URL given to the constructor into its WebView. It keeps later navigations inside
 * that WebView and enables JavaScript and DOM storage. It then sizes the window to full width and
 * a height read from CustomSettings.
 */
package com.bytedance.live.sdk.player.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatDialog;

import com.bytedance.live.sdk.R;
import com.bytedance.live.sdk.player.CustomSettings;
import com.bytedance.live.sdk.util.UIUtil;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

public class AdContainerDialog extends AppCompatDialog {

    private final String mUrl;

    public AdContainerDialog(Context context, String url) {
        // R.style.BottomDialog is passed to the dialog's super constructor as its theme.
        super(context, R.style.BottomDialog);
        mUrl = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tvu_page_ad_container);

        WebView adContainer = findViewById(R.id.ad_container);
        // The JSHookAop call comes before the WebView's own loadUrl, here and again in the
        // navigation handler below.
        JSHookAop.loadUrl(adContainer, mUrl);
        adContainer.loadUrl(mUrl);
        adContainer.setWebChromeClient(new WebChromeClient());
        adContainer.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                JSHookAop.loadUrl(view, url);
                view.loadUrl(url);
                return true;
            }
        });
        WebSettings adSettings = adContainer.getSettings();
        adSettings.setDomStorageEnabled(true);// 开启DOM storage API 功能
        adSettings.setJavaScriptEnabled(true); //支持js脚本
        adSettings.setBlockNetworkImage(false);
        adSettings.setJavaScriptCanOpenWindowsAutomatically(true);//设置JS可否打开新窗口
        adSettings.setLoadsImagesAutomatically(true);//支持自动加载图片


        // The window attributes are changed only after setContentView, and are written back with
        // setAttributes at the end, so the bottom gravity, transparent background and size all
        // take effect together.
        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = win.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

        int adDialogHeight = CustomSettings.Holder.mSettings.getAdDialogHeight();

        // A configured height of 0 counts as unset and falls back to 400. The value is passed
        // through UIUtil.dip2px and truncated to int before it becomes the window height.
        if(adDialogHeight == 0){
            adDialogHeight = 400; // 默认高度
        }

        layoutParams.height = (int) UIUtil.dip2px(getContext(),adDialogHeight);
        win.setAttributes(layoutParams);

    }
}
