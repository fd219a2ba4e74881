/*
 * Hosts a web page in an X5 bridge web view and answers its file-upload requests with a picture
 * chosen in PictureActivity. When the page asks for a file, the chooser client parks the callback
 * in one of two fields and starts the no-crop picker. onActivityResult then turns the returned
 * picture path into a file Uri, hands it to whichever callback is waiting, and clears that field.
 */
package com.ixratia.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import com.ixratia.app.base.WebViewToolbarActivity;
import com.ixratia.app.utils.EmptyUtils;
import com.github.lzyzsd.jsbridge.x5.BridgeWebViewX5;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class ReportZoneActivity extends WebViewToolbarActivity {

    private static final int   REQUEST_PICK_IMAGE = 1100;
    ValueCallback<Uri>         uploadMessage;
    ValueCallback<Uri[]>       uploadMessageAboveL;

    public static void start(Activity activity, String url) {
        activity.startActivity(
                new Intent(activity, ReportZoneActivity.class).putExtra("key_type", -1).putExtra("url_36kr", url));
    }

    @Override
    protected void setupWebView() {
        // Removes the JavaScript interface registered under kr36 and installs the chooser client
        // below, replacing any chrome client set before.
        webView.removeJavascriptInterface("kr36");
        webView.setWebChromeClient(new FileChooserChromeClient());
    }

    @Override
    protected BridgeWebViewX5 createWebView() {
        return new BridgeWebViewX5(this, true);
    }

    protected class FileChooserChromeClient extends WebActivity.BaseWebChromeClient {

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true tells the web view that this code now owns filePathCallback, so the
            // callback must later receive exactly one onReceiveValue call, with null counting as
            // one.
            uploadMessageAboveL = filePathCallback;
            PictureActivity.startPictureNoCrop(ReportZoneActivity.this, REQUEST_PICK_IMAGE);
            return true;
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
            uploadMessage = filePathCallback;
            PictureActivity.startPictureNoCrop(ReportZoneActivity.this, REQUEST_PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK_IMAGE) {
            // A result for this request code with no pending callback is dropped.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            Uri result = null;
            if (resultCode == Activity.RESULT_OK && data != null) {
                String picturePath = data.getStringExtra("PICTURE_PATH");
                if (EmptyUtils.notEmpty(picturePath)) {
                    result = Uri.fromFile(new File(picturePath));
                }
            }
            // Each branch fires only when its callback is the sole pending one, then clears the
            // field so the next chooser request starts fresh. A null result, from a cancel or an
            // empty path, tells the page that no file was picked.
            if (null != uploadMessage && null == uploadMessageAboveL) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }

            if (null == uploadMessage && null != uploadMessageAboveL) {
                if (result == null) {
                    uploadMessageAboveL.onReceiveValue(null);
                } else {
                    uploadMessageAboveL.onReceiveValue(new Uri[]{result});
                }
                uploadMessageAboveL = null;
            }
        }
    }
}
