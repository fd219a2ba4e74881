/*
 * Hosts one web page inside an activity. The static newInstance builders put the URL and an
 * optional title into an Intent, and initData reads them back and calls initUrl. For most URLs,
 * initUrl syncs login cookies before loading the page. The bottom bar handles history navigation,
 * sharing and reload through onClick. A String event from EventBus opens a picture chooser; the
 * camera or gallery result passes through onGetPictureEnd and onActivityResult, and the final file
 * is uploaded in two HTTP steps: first a signed policy is fetched, then the file is posted with
 * it.
 */
package com.ixratia.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.android.app.entity.KrUpLoadModel;
import com.ixratia.app.R;
import com.ixratia.app.bridge.JsBridge;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.picture.ImagePreview;
import com.ixratia.app.picture.PictureActivity;
import com.ixratia.app.picture.NetworkUtils;
import com.ixratia.app.picture.IndustryManager;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.util.ClickUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.util.ToastUtils;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.widget.LoadingDialog;
import com.ixratia.app.widget.typeface.KrTextView;
import com.lidroid.xutils.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WebActivity extends PictureActivity {

    public static final int DEFAULT_TIMEOUT = 5000;
    ProgressBar progressBar;
    WebView webView;
    LoadingDialog loadingDialog;
    AlertDialog pictureDialog;
    /**
     * Cleared when the login result with request code 100 arrives in onActivityResult.
     */
    boolean waitingLogin = false;
    /**
     * Handle of the download started by downloadPdf; each new download replaces it.
     */
    com.lidroid.xutils.http.HttpHandler<?> downloadTask;// 下载Task
    int maxProgress;

    private ImageView backButton;
    private ImageView forwardButton;
    private ImageView shareButton;
    private ImageView refreshButton;

    private LinearLayout webContainer;
    private String pageUrl = "";
    /**
     * Passed to initUrl when a login result with request code 100 succeeds.
     */
    String lastUrl = "";
    /**
     * Guards the one-time creation of loadingDialog in onWindowFocusChanged.
     */
    private boolean firstFocus = true;
    private boolean showTitle = false;
    private String title = "";

    /**
     * Each builder stores the page under the extra key "url", which initData reads back; this
     * builder and the next one leave showTitle at its false default, so the header stays hidden.
     */
    public static Intent newInstance(Context context, String pageUrl) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", pageUrl);
        return intent;
    }

    public static Intent newInstance(String pageUrl) {
        Intent intent = new Intent(ViewUtils.getContext(), WebActivity.class);
        intent.putExtra("url", pageUrl);
        return intent;
    }

    public static Intent newInstance(Activity activity, String pageUrl, boolean showTitle, String title) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", pageUrl);
        intent.putExtra("showTitle", showTitle);
        intent.putExtra("title", title);
        return intent;
    }

    /**
     * Same as the builder above, plus a needLogin flag stored next to the title extras.
     */
    public static Intent newInstance(Activity activity, String pageUrl, boolean showTitle, String title,
                                     boolean needLogin) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", pageUrl);
        intent.putExtra("showTitle", showTitle);
        intent.putExtra("title", title);
        intent.putExtra("needLogin", needLogin);

        return intent;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on the first focus change only, whether focus was gained or lost;
        // requestUploadPolicy calls loadingDialog.show and relies on the dialog being created
        // here.
        if (firstFocus) {
            firstFocus = false;
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this, ClickUtils.getWindowHightSec(this));
            }
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.web_activity);
        progressBar = (ProgressBar) findViewById(R.id.pb);
        progressBar.setVisibility(View.GONE);

        backButton = (ImageView) findViewById(R.id.iv_backward);
        forwardButton = (ImageView) findViewById(R.id.iv_forward);
        shareButton = (ImageView) findViewById(R.id.iv_share);
        refreshButton = (ImageView) findViewById(R.id.iv_refresh);

        webContainer = (LinearLayout) findViewById(R.id.web_ll);
        // The WebView is built in code and added to the web_ll container; onDestroy later destroys
        // it and sets the field to null, so the lifecycle methods null-check it.
        webView = new WebView(this);
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        webView.setBackgroundColor(getResources().getColor(R.color.transparent));
        webContainer.addView(webView);
        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setSupportZoom(false);
        settings.setBlockNetworkImage(false);// 是否显示网络图片
        String ua = settings.getUserAgentString();
        // The app's user-agent from ApiUrls goes first, then a space, then the WebView's default
        // string.
        settings.setUserAgentString(ApiUrls.initUserAgent() + " " + ua);
        settings.setAllowFileAccess(true); // 允许访问文件
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSaveFormData(true);

        // 支持定位
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath("/data/data/com.ixratia.app/databases/");
        // setMixedContentMode is only called above API level 19; compatibility mode lets an HTTPS
        // page load some HTTP subresources.
        if (android.os.Build.VERSION.SDK_INT > 19) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Images load automatically from API level 19 upward and not below it.
        if (Build.VERSION.SDK_INT >= 19) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }

        // Removes these three named objects from the page's JavaScript scope before any page is
        // loaded.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.requestFocus();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Downloads that a page starts go to WebViewDownLoadListener instead of being shown in the
        // view.
        webView.setDownloadListener(new WebViewDownLoadListener(this));

        // Paired with the unregister in onDestroy; while registered, posted String events reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);

        webView.setWebViewClient(new KrWebViewClient(this));
        webView.setOnTouchListener(new WebTouchListener(this));
    }

    @Override
    public void initData() {
        maxProgress = 100;
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves pageUrl null, and initUrl then loads nothing because of its
            // isEmpty check.
            pageUrl = intent.getStringExtra("url");

            showTitle = intent.getBooleanExtra("showTitle", false);
            title = intent.getStringExtra("title");
        }
        View headView = findViewById(R.id.head_rl);
        // With showTitle set, the header shows the title and a back icon whose clicks reach
        // onClick as iv_back.
        if (showTitle) {
            headView.setVisibility(View.VISIBLE);
            KrTextView centerTxt = (KrTextView) findViewById(R.id.center_txt);
            centerTxt.setText(title);
            centerTxt.setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) findViewById(R.id.iv_back);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(ViewUtils.getDrawable(R.drawable.financing_icon_off));

            imageView.setOnClickListener(this);

        } else {
            headView.setVisibility(View.GONE);
        }

        // An empty argument makes initUrl load pageUrl at once instead of scheduling the delayed
        // load.
        initUrl("");
    }

    @Override
    protected void onResume() {
        // The WebView is paused and resumed along with the activity; the null check covers the
        // field cleared in onDestroy.
        if (webView != null) {
            webView.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // History and child views are cleared before destroy, then the reference is dropped so
        // later null checks skip the dead view.
        super.onDestroy();
        if (webView != null) {
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
        }
        webView = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_back:
            finish();
            overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
            break;
        // The backward button goes back through WebView history first and only closes the activity
        // when there is nothing to go back to, using the same slide-out animation as iv_back.
        case R.id.iv_backward:
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
                overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
            }
            break;
        case R.id.iv_forward:
            // With no forward history, a toast is shown and the activity stays open.
            if (webView.canGoForward()) {
                webView.goForward();
            } else {
                ToastUtils.showMessage(this, "没有下一页");
            }
            break;
        case R.id.iv_share:
            // The chooser title is built from the activity's title.
            startActivity(Intent.createChooser(createShareIntent(), "通过 " + this.getTitle() + " 分享到："));
            break;

        case R.id.iv_refresh:
            webView.reload();
            break;
        default:
            break;
        }
    }

    /**
     * Shares pageUrl as set from the intent, or fixed text when pageUrl is empty or null.
     */
    private Intent createShareIntent() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/*");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
        if (!TextUtils.isEmpty(pageUrl)) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, pageUrl);
        } else {
            shareIntent.putExtra(Intent.EXTRA_TEXT, "I would like to share this with you...");
        }
        return shareIntent;
    }

    /**
     * 提取文件名
     */
    private String extractFileName(String url) {
        // Returns the text after the last slash: for "files/plan" that is "plan". A URL with no
        // slash comes back whole, because lastIndexOf gives -1 and the substring starts at 0. A
        // trailing slash gives an empty name, and empty or null input gives null.
        String fileName = null;

        if (!TextUtils.isEmpty(url)) {
            try {
                fileName = url.substring(url.lastIndexOf("/") + 1);
            } catch (Exception e) {
                fileName = null;
            }
        }
        return fileName;
    }

    /**
     * 下载PDF
     */
    private void downloadPdf(String url) {
        // Returns before touching the file system when the URL or the extracted name is empty.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        String fileName = extractFileName(url);

        if (TextUtils.isEmpty(fileName)) {
            return;
        }

        // Creates the target directory, with any missing parents, when it does not exist.
        File path = new File("/sdcard/kr36/bp");

        if (!(path.exists() && path.isDirectory())) {
            path.mkdirs();
        }

        // The local file uses the raw name plus .pdf; only the request URL uses the encoded name.
        String savePath = "/sdcard/kr36/bp/" + fileName + ".pdf";

        try {
            // URLEncoder uses form encoding: for a name "my plan" the request ends in "/my+plan"
            // while the file is saved as "my plan.pdf". If encoding fails, the raw name is kept.
            fileName = URLEncoder.encode(fileName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Rebuilds the request URL from everything before the last slash plus the encoded name.
        String encodedUrl = url.substring(0, url.lastIndexOf("/")) + "/" + fileName;

        if (!TextUtils.isEmpty(encodedUrl)) {
            url = encodedUrl;
        }

        File dest = new File(savePath);

        // Creates an empty file at savePath when none exists; a failure is only printed, and the
        // download still starts.
        if (!(dest.exists() && dest.isFile())) {
            try {
                dest.createNewFile();
            } catch (IOException e) {

                e.printStackTrace();
            }
        }

        // The download writes to savePath, and PdfDownloadCallback receives this activity and the
        // same path.
        downloadTask = HttpUtils.httpDownLoad(url, savePath, new RequestParams(), new PdfDownloadCallback(this, savePath));

    }

    /**
     * EventBus calls this on the main thread for posted String events; only messages starting with
     * TEST open the picture chooser, and others are ignored.
     */
    public void onEventMainThread(String str) {
        if (str.startsWith("TEST")) {
            showPictureChooser(this);
        }
    }

    /**
     * js访问android传入url，进行初始化页面
     */
    @JavascriptInterface
    public void initUrl(String url) {
        // Installs a new chrome client on every call, passing the name kr36 and the JsBridge
        // class, then chooses how to load pageUrl; the url argument only matters on the
        // cookie-sync path.
        if (webView != null) {
            webView.setWebChromeClient(new KrWebChromeClient(this, "kr36", JsBridge.class));
            if (!TextUtils.isEmpty(pageUrl)) {
                // Search pages and article pages load right away, with no cookie sync.
                if (pageUrl.contains("36kr.com/search")) {
                    webView.loadUrl(pageUrl);
                } else {
                    if (pageUrl.startsWith("http://36kr.com/p/") || pageUrl.startsWith("https://36kr.com/p/")) {
                        webView.loadUrl(pageUrl);
                    } else {
                        if (webView != null) {
                            // Any other URL first gets cookies synced for the API host, then for
                            // pageUrl itself, or for a fixed host when pageUrl is a short link
                            // starting with the dwz prefix.
                            UserManager.synCookies(this, ApiUrls.HOST_URL);
                        }
                        if (!TextUtils.isEmpty(pageUrl)) {
                            if (pageUrl.startsWith("http://dwz.cn/")) {
                                UserManager.synCookies(this, "http://chuang.36kr.com");
                            } else {
                                 UserManager.synCookies(this, pageUrl);
                            }
                        }
                        // With no url argument, as when called from initData, the page loads right
                        // away. With one, as after login, cookies are also synced for that url and
                        // DelayedLoadRunnable runs on handler after 800 ms; nothing is scheduled
                        // if handler is null.
                        if (TextUtils.isEmpty(url)) {
                            if (webView != null) {
                                webView.loadUrl(pageUrl);
                            }
                        } else {
                            if (!TextUtils.isEmpty(url)) {
                                UserManager.synCookies(this, url);
                            }
                            if (handler != null) {
                                handler.postDelayed(new DelayedLoadRunnable(this), 800);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 100 is the login result and 1105 is the image-preview result; super runs
        // afterwards for every code.
        switch (requestCode) {
        case 100: {
            waitingLogin = false;
            // A successful login with user info available reruns initUrl with lastUrl, which takes
            // the delayed path when lastUrl is non-empty. A non-OK result reloads the current
            // page, and an OK result without user info does nothing.
            if (resultCode == RESULT_OK) {
                if (UserManager.getInstance().getUserInfo(true) != null) {
                    initUrl(lastUrl);
                }
            } else {
                webView.reload();
            }
            break;
        }
        case 1105: {
            if (data != null) {
                // ImagePreview, started from onGetPictureEnd with code 1105, returns the chosen
                // path under filepath; that path replaces outputFile and is passed on to
                // processPictureUri.
                String phopath = data.getStringExtra("filepath");

                if (phopath != null) {
                    outputFile = new File(phopath);
                    processPictureUri(Uri.fromFile(outputFile));
                }
            }
            break;
        }
        default:
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 1001 and 1002 are the type values that onGetPictureEnd handles as upload and preview.
     */
    private void processPictureUri(Uri uri) {
        startPicture(uri, 1001, 1002);

    }

    @Override
    public void onGetPictureEnd(int type, Object data) {
        if (data != null) {
            switch (type) {
            case 1001:
                // Type 1001 uploads only when there is internet access and
                // IndustryManager.uploadEnabled is true. Without internet a service-error toast is
                // shown, and a failed cast is only printed.
                boolean hasInternet = NetworkUtils.hasInternet(this);
                if (hasInternet) {
                    try {
                        outputFile = (File) data;
                        if (IndustryManager.uploadEnabled) {
                            requestUploadPolicy(outputFile);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showMessage(this.getApplicationContext(), getString(R.string.service_error));
                }
                break;

            // Type 1002 opens ImagePreview on the file and waits for result code 1105, which comes
            // back through onActivityResult.
            case 1002:
                outputFile = (File) data;
                try {
                    if (outputFile != null) {
                        Intent intent = new Intent(this, ImagePreview.class);
                        intent.putExtra("imageUri", outputFile.getAbsolutePath());
                        startActivityForResult(intent, 1105);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
            }
        }

    }

    private void openCamera(Context context, int sourceId) {
        // 拍照
        outputFile = createPhotoFile(context);
        // Nothing starts if createPhotoFile returns null or sourceId is not 1002; the other
        // numbers are passed to startPicture unchanged.
        if (outputFile != null && 1002 == sourceId) {
            startPicture(outputFile, 1002, 1000, 2, 512, 512, 8, 5, 512, 320);
        }
    }

    /** 从相册选择图片 */
    final void openGallery() {
        // Like openCamera, but it passes 1001 for both codes and uses the application context for
        // the photo file.
        outputFile = createPhotoFile(getApplicationContext());
        if (outputFile != null) {
            startPicture(outputFile, 1001, 1001, 2, 8, 5, 512, 320);
        }
    }

    private void showPictureChooser(final Context context) {
        // The dialog is built once and reused. Its content and button listeners are set each time
        // it is shown, and a call while it is already showing does nothing.
        if (pictureDialog == null) {
            pictureDialog = new AlertDialog.Builder(context, R.style.Translucent).create();
        }
        if (!pictureDialog.isShowing()) {
            pictureDialog.show();
            Window window = pictureDialog.getWindow();
            window.setContentView(R.layout.choose_pic_dialog);
            KrTextView cancelBtn = (KrTextView) window.findViewById(R.id.cancel);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dissDialog();
                }
            });

            KrTextView galleryBtn = (KrTextView) window.findViewById(R.id.gallery);
            galleryBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that ClickUtils.isFastDoubleClick flags are ignored; otherwise the
                    // dialog closes before the gallery opens.
                    if (!ClickUtils.isFastDoubleClick()) {

                        dissDialog();
                        openGallery();
                    }
                }
            });

            KrTextView photoBtn = (KrTextView) window.findViewById(R.id.camera);
            photoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickUtils.isFastDoubleClick()) {

                        dissDialog();

                        // The camera opens only when external storage is mounted; otherwise a
                        // no-sdcard toast is shown.
                        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            ToastUtils.showMessage(WebActivity.this, WebActivity.this.getString(R.string.nosdcard), 0);
                        } else {
                            openCamera(WebActivity.this, 1002);
                        }

                    }
                }
            });
        }
    }

    private void requestUploadPolicy(File file) {
        if (file != null) {
            // Shows loadingDialog over a screenshot taken without the status bar; the dialog must
            // already exist from onWindowFocusChanged.
            loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
            RequestParams params = new RequestParams();
            // expiration is in seconds since the epoch, five minutes ahead: at 1,000,000,000,000
            // ms it is (1,000,000,000,000 + 300,000) / 1000 = 1,000,000,300. save-key carries a
            // {filemd5} placeholder.
            String policyString = "{\"bucket\":\"krplus-pic\",\"expiration\":" + (System.currentTimeMillis() + 5 * 60 * 1000) / 1000
                    + ",\"save-key\":\"/{filemd5}\"}";
            params.addBodyParameter("param", policyString);
            params.addBodyParameter("type", "pic");
            // The file is handed to UploadPolicyCallback; the second step, uploadToUpyun, needs
            // that file together with the returned KrUpLoadModel.
            HttpUtils.httpPost(ApiUrls.UPLOAD_POLICY_URL, params, new UploadPolicyCallback(this, file));
        }
    }

    private void uploadToUpyun(File file, KrUpLoadModel policy) {
        RequestParams params = new RequestParams();
        // Posts the policy and signature from the model's data, together with the file, to the
        // storage bucket endpoint; UpyunUploadCallback handles the reply.
        params.addBodyParameter("policy", policy.getData().getPolicy());
        params.addBodyParameter("signature", policy.getData().getSignature());
        params.addBodyParameter("file", file);
        HttpUtils.httpPost("http://v0.api.upyun.com/krplus-pic", params, new UpyunUploadCallback(this));
    }

    public void dissDialog() {
        // Posts the dismissal to the UI thread, so it can be called from any thread.
        runOnUiThread(new DismissDialogRunnable(this));
    }

    /**
     * 回调webview方法
     */
    final void callJsUploadCallback(String savePath) {
        // 转义后再拼入js字符串
        String escaped = savePath == null ? null : savePath.replace("\\", "\\\\").replace("'", "\\'");
        // Backslashes are doubled before quotes are escaped; in the other order, the backslash
        // added before each quote would be doubled as well. A path a'b becomes a\'b inside the JS
        // string, and a null path is concatenated as the text null.
        String url = "javascript:androidUploadFileCallback('" + escaped + "')";
        if (webView != null) {
            webView.loadUrl(url);
        }
    }
}
