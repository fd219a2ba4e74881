/*
 * Login screen that offers account-and-password sign-in and third-party sign-in through ShareSDK
 * for WeChat, QQ and Sina Weibo. On the password path, the login button calls checkUser, which
 * sends a name check and hands the account and password to CheckUserCallback; login posts the
 * final request to LOGIN_URL. On the third-party path, a platform is asked for user info and
 * PlatformResultListener relays each SDK outcome onto handler3 as a runnable, while tLogin records
 * the platform type and posts a runnable for that platform. Both paths share dialogs created on
 * the first window focus, and onDestroy cancels the check and login requests.
 */
package com.ixratia.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.ixratia.app.KrApplication;
import com.ixratia.app.R;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.util.ClickUtils;
import com.ixratia.app.util.PrefsStore;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.widget.BottomPopup;
import com.ixratia.app.widget.ConfirmDialog;
import com.ixratia.app.widget.LoadingDialog;
import com.ixratia.app.widget.typeface.KrEditText;
import com.ixratia.app.widget.typeface.KrTextView;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 选择登陆的界面
 */

public class ChooseLoginActivity extends KrBaseActivity {
    /**
     * Type labels that tLogin stores in thirdPartyType, one per supported platform.
     */
    public static final String WEIBO_TYPE = "WEIBO", QQ_TYPE = "QQ", WECHAT_TYPE = "WECHAT";

    /**
     * Request code that the Activity and Fragment launchers pass to startActivityForResult, so
     * callers can match the result.
     */
    public static final int LOGIN_REQUEST_CODE = 100;
    private KrTextView titleText, registerText, forgotButton;
    KrEditText nameEdit, passwordEdit;

    KrTextView loginButton;
    ImageView nameIcon, passwordIcon, nameClearIcon;
    private ImageView backIcon, passwordToggleIcon, weixinIcon, qqIcon, sinaIcon;
    LinearLayout nameLayout, passwordLayout;
    /**
     * firstFocus makes the dialog setup in onWindowFocusChanged run only once. passwordVisible
     * tracks whether the password field currently shows plain text.
     */
    private boolean firstFocus = true, passwordVisible;
    ConfirmDialog hintDialog;
    LoadingDialog loadingDialog;
    BottomPopup tipDialog;
    /**
     * isMain comes from the launch extra and defaults to false. checkUser raises isChecking, and
     * while it is set no second name check is sent.
     */
    boolean isAutoLogin, isMain, isChecking;
    private Handler handler3;
    /**
     * Account the hintDialog listeners use to open password setting or email recovery; they do
     * nothing while it is empty.
     */
    String account;
    private PlatformResultListener platformListener;

    /**
     * 启动Activity
     *
     * @param context
     */
    public static void startChooseActivity(Context context) {
        // Plain launch with no isMain extra and no result expected. With FLAG_ACTIVITY_CLEAR_TOP,
        // an existing instance in the task is brought forward and the activities above it are
        // closed.
        Intent startIntent = new Intent(context, ChooseLoginActivity.class);
        startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(startIntent);
    }


    /**
     * Launches for a result under LOGIN_REQUEST_CODE, which is delivered to the calling activity.
     */
    public static void startChooseActivity(Activity activity, boolean isMain) {
        Intent startIntent = new Intent(activity, ChooseLoginActivity.class);
        startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startIntent.putExtra("isMain", isMain);
        activity.startActivityForResult(startIntent, LOGIN_REQUEST_CODE);
    }

    /**
     * Same as the Activity overload, but the result goes to the fragment's onActivityResult.
     */
    public static void startChooseActivity(Fragment fragment, boolean isMain) {
        Intent startIntent = new Intent(fragment.getActivity(), ChooseLoginActivity.class);
        startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startIntent.putExtra("isMain", isMain);
        fragment.startActivityForResult(startIntent, LOGIN_REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views exist if the base class calls the
        // init hooks while it is being created.
        setContentView(R.layout.activity_choose_login);
        super.onCreate(savedInstanceState);
    }

    /**
     * 设置密码点击监听
     */
    View.OnClickListener setPassListener = new SetPassClickListener(this);

    /**
     * 打开邮件申诉界面
     */
    View.OnClickListener forgotEmailListener = new ForgotEmailClickListener(this);

    /**
     * 打开邮件申诉界面（带标记）
     */
    View.OnClickListener forgotEmailFlagListener = new ForgotEmailWithFlagClickListener(this);


    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped first, and nothing runs once the screen is finishing.
        if (ClickUtils.isFastDoubleClick()) return;
        if (null == this || isFinishing()) {
            return;
        }
        switch (v.getId()) {
            // ***标题部分***
            case R.id.login_head_back:
                finish();
                overridePendingTransition(R.anim.empty, R.anim.slide_out_bottom);
                break;
            case R.id.login_head_right_tv:
                // A name field holding a number that validateChinaMoblie accepts is passed to the
                // registration launcher; otherwise registration opens without it.
                if (ClickUtils.validateChinaMoblie(String.valueOf(nameEdit.getText()))) {
                    RegisterActivity.startToRegisterActivity(this, nameEdit.getText().toString());
                } else {
                    RegisterActivity.startToRegisterActivity(this);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
                }
                break;
            // *** 按钮部分 ***
            case R.id.login_forgot:
                startActivity(ForgotActivity.startToForgotActivity(this));
                overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
                break;
            case R.id.login:
                if (ClickUtils.hasInternet(this)) {
                    MobclickAgent.onEvent(KrApplication.getBaseApplication(), "Login", "login button");
                    // Password login first checks the account with type "id", an empty openId and
                    // no platform.
                    checkUser(nameEdit.getText().toString(), passwordEdit.getText().toString(), "id", "", null);
                } else {
                    showTopMsg(getResources().getString(R.string.no_http));
                }
                break;
            case R.id.login_weixin:
                // Third-party buttons run a second repeat-tap check, isFastDoubleClick(1000), so
                // one tap does not start two authorizations.
                if (!ClickUtils.isFastDoubleClick(1000)) {
                    if (ClickUtils.hasInternet(this)) {
                        MobclickAgent.onEvent(KrApplication.getBaseApplication(), "Login", "wechat button");
                        loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
                        ShareSDK.initSDK(this);
                        Platform weixinPlatform = ShareSDK.getPlatform(Wechat.NAME);
                        // Any saved authorization is removed, so the user must authorize again
                        // instead of reusing an earlier account.
                        if (null != weixinPlatform && weixinPlatform.isValid()) {
                            weixinPlatform.removeAccount();
                        }
                        weixinPlatform.SSOSetting(false);
                        weixinPlatform.setPlatformActionListener(platformListener);
                        // showUser(null) asks the platform for the current user's info, and the
                        // outcome arrives on platformListener.
                        weixinPlatform.showUser(null);
                    } else {
                        showTopMsg(getResources().getString(R.string.no_http));
                    }
                }
                break;
            case R.id.login_qq:
                if (!ClickUtils.isFastDoubleClick(1000)) {
                    if (ClickUtils.hasInternet(this)) {
                        MobclickAgent.onEvent(KrApplication.getBaseApplication(), "Login", "qq button");
                        ShareSDK.initSDK(this);
                        loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
                        Platform qqPlatform = ShareSDK.getPlatform(QQ.NAME);
                        if (null != qqPlatform && qqPlatform.isValid()) {
                            qqPlatform.removeAccount();
                        } else if (qqPlatform == null) {
                            showTopMsg("登录异常，请重试");
                            return;
                        }
                        qqPlatform.SSOSetting(false);
                        qqPlatform.setPlatformActionListener(platformListener);
                        qqPlatform.showUser(null);
                    } else {
                        showTopMsg(getResources().getString(R.string.no_http));
                    }
                }
                break;
            case R.id.login_sina:
                if (!ClickUtils.isFastDoubleClick(1000)) {
                    if (ClickUtils.hasInternet(this)) {
                        MobclickAgent.onEvent(KrApplication.getBaseApplication(), "Login", "weibo button");
                        loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
                        ShareSDK.initSDK(this);
                        Platform sinaPlatform = ShareSDK.getPlatform(SinaWeibo.NAME);
                        if (null != sinaPlatform && sinaPlatform.isValid()) {
                            sinaPlatform.removeAccount();
                        }
                        sinaPlatform.SSOSetting(false);
                        sinaPlatform.setPlatformActionListener(platformListener);
                        sinaPlatform.showUser(null);
                    } else {
                        showTopMsg(getResources().getString(R.string.no_http));
                    }
                }
                break;
            case R.id.choose_name_del:
                nameEdit.setText("");
                break;
            case R.id.choose_pass_del:
                // Switches between plain and masked text. The cursor is then moved to the end
                // because swapping the transformation method resets the selection; with "abc"
                // typed, it lands at 3.
                if (!passwordVisible) {
                    passwordVisible = true;
                    passwordToggleIcon.setImageResource(R.drawable.login_icon_eyeclose);
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordEdit.setSelection(passwordEdit.getText().toString().length());
                } else {
                    passwordVisible = false;
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordToggleIcon.setImageResource(R.drawable.login_icon_eyeopen);
                    passwordEdit.setSelection(passwordEdit.getText().toString().length());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        // isReady is raised before any view lookup. handler3 is created without a looper argument,
        // so it posts to the looper of the thread that runs initView.
        this.isReady = true;
        handler3 = new Handler();
        backIcon = (ImageView) findViewById(R.id.login_head_back);
        backIcon.setImageResource(R.drawable.financing_icon_off);
        titleText = (KrTextView) findViewById(R.id.login_head_center_tv);
        registerText = (KrTextView) findViewById(R.id.login_head_right_tv);
        forgotButton = (KrTextView) findViewById(R.id.login_forgot);
        loginButton = (KrTextView) findViewById(R.id.login);
        nameEdit = (KrEditText) findViewById(R.id.login_name);
        passwordEdit = (KrEditText) findViewById(R.id.login_pass);
        weixinIcon = (ImageView) findViewById(R.id.login_weixin);
        qqIcon = (ImageView) findViewById(R.id.login_qq);
        sinaIcon = (ImageView) findViewById(R.id.login_sina);

        nameLayout = (LinearLayout) findViewById(R.id.choose_name_ll);
        passwordLayout = (LinearLayout) findViewById(R.id.choose_pass_ll);
        nameIcon = (ImageView) findViewById(R.id.choose_name_img);
        passwordIcon = (ImageView) findViewById(R.id.choose_pass_img);
        nameClearIcon = (ImageView) findViewById(R.id.choose_name_del);
        passwordToggleIcon = (ImageView) findViewById(R.id.choose_pass_del);
    }

    @Override
    public void initListener() {
        backIcon.setOnClickListener(this);
        registerText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgotButton.setOnClickListener(this);
        weixinIcon.setOnClickListener(this);
        qqIcon.setOnClickListener(this);
        sinaIcon.setOnClickListener(this);
        nameClearIcon.setOnClickListener(this);
        passwordToggleIcon.setOnClickListener(this);
        nameEdit.addTextChangedListener(new NameTextWatcher(this));
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
        nameEdit.setOnFocusChangeListener(new NameFocusChangeListener(this));
        passwordEdit.setOnFocusChangeListener(new PasswordFocusChangeListener(this));
    }

    @Override
    public void initData() {
        titleText.setText(getResources().getString(R.string.login));
        registerText.setVisibility(View.VISIBLE);
        registerText.setText(getResources().getString(R.string.register));
        platformListener = new PlatformResultListener();
        // Launches through the Context overload carry no isMain extra, so this reads false.
        isMain = getIntent().getBooleanExtra("isMain", false);
        loginButton.setClickable(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Each dialog is built with the screen height, once, on the first focus gain. The
            // click handlers and checkUser call loadingDialog directly, so they depend on this
            // having run.
            if (firstFocus) {
                firstFocus = false;
                if (null == loadingDialog) {
                    int hightScreen = ClickUtils.getWindowHightSec(this); // 获取屏幕高度
                    loadingDialog = new LoadingDialog(this, hightScreen);
                }
                if (null == hintDialog) {
                    int hightScreen = ClickUtils.getWindowHightSec(this); // 获取屏幕高度
                    hintDialog = new ConfirmDialog(this, hightScreen);
                }
                if (null == tipDialog) {
                    int hightScreen = ClickUtils.getWindowHightSec(this); // 获取屏幕高度
                    tipDialog = new BottomPopup(this, hightScreen);
                }
            }
        }
    }

    /**
     * 检查用户是否可以登陆,且可以正确登陆
     *
     * @param str     : 账号
     * @param pass    : 密码
     * @param type    : 帐号的类型
     * @param openId  : openId
     * @param platDev : 平台类型
     */
    public void checkUser(String str, String pass, final String type, final String openId, final Platform platDev) {
        // With no network, the loading dialog is dismissed and nothing is sent. Otherwise the
        // dialog is shown, even if a check is already in progress.
        if (!netStates()) {
            loadingDialog.dismiss();
            return;
        } else {
            loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
        }
        if (!isChecking) {
            String checkUrl = null;
            // The account is URL-encoded as UTF-8 for the query, so "a b@c" becomes "a+b%40c". If
            // encoding fails or yields an empty string, the raw value is used.
            try {
                checkUrl = URLEncoder.encode(str, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(checkUrl)) {
                checkUrl = str;
            }

            // Raised before the request is sent. While it stays set, later calls only show the
            // dialog.
            isChecking = true;
            // The callback receives the unencoded account, the password, type, openId and
            // platform. The URL also carries the QQ app id from UserManager.
            checkCall = HttpUtils.httpGet(ApiUrls.AccountApi.checkNameReString(type, checkUrl, platDev, openId, UserManager.getQqappid()),
                    new CheckUserCallback(this, type, str, pass, openId, platDev));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any loading dialog still showing when the screen returns to the foreground, for
        // example after another activity or the authorization flow.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending login and check requests are cancelled, so they do not finish for a screen that
        // is gone.
        if (null != loginCall) {
            loginCall.cancel();
        }
        if (null != checkCall) {
            checkCall.cancel();
        }
    }

    /**
     * Handlers of the latest login and name-check requests. login cancels the previous loginCall,
     * while checkCall is cancelled only in onDestroy.
     */
    com.lidroid.xutils.http.HttpHandler loginCall = null, checkCall;

    /**
     * 登陆
     *
     * @param userId
     * @param pass
     * @param type
     * @param openId
     * @param email
     * @param platDev
     */
    public void login(String userId, String pass, final String type, final String openId, final String email, final String platDev) {
        if (!netStates()) {
            loadingDialog.dismiss();
            return;
        } else {
            closeInput();
            // An earlier login request is cancelled, so only the newest one is pending.
            if (null != loginCall) {
                loginCall.cancel();
            }
            loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
            // Posts parameters built from the account, password, type, openId, email and platform
            // name to LOGIN_URL, and LoginCallback handles the reply.
            loginCall = HttpUtils.httpPost(ApiUrls.AccountApi.LOGIN_URL, ApiUrls.AccountApi.loginRequestParams(userId, pass, type, openId, email, platDev),
                    new LoginCallback(this));
        }

    }

    /**
     * Last third-party type chosen by tLogin. It stays unchanged when tLogin gets an unknown or
     * invalid platform.
     */
    String thirdPartyType;

    /**
     * 对Dev相应的数据进行登录
     *
     * @param platDev
     */
    public void tLogin(Platform platDev) {
        // Null or unauthorized platforms are ignored. The platform name picks the type and which
        // runnable is posted to handler3.
        if (null != platDev && platDev.isValid()) {
            if (QQ.NAME.equals(platDev.getName())) {
                thirdPartyType = QQ_TYPE;
                this.handler3.post(new ShowUserRunnable(this, platDev));
            } else if (SinaWeibo.NAME.equals(platDev.getName())) {
                thirdPartyType = WEIBO_TYPE;
                this.handler3.post(new InsideRunable(this, platDev));
            } else if (Wechat.NAME.equals(platDev.getName())) {
                thirdPartyType = WECHAT_TYPE;
                this.handler3.post(new ShowUserWeixinRunable(this, platDev));
            }
        }
    }

    /**
     * @Description: 重置用户的部分标志
     */
    final void resetUserFlags() {
        // The per-user key ends with the current user's ID. A count of 0, which is also the
        // default when unset, becomes -1, while any other stored value is kept; for example, 3
        // stays 3.
        int count = PrefsStore.get("assistor_count_" + UserManager.getInstance().getID(), 0);
        if (0 == count) {
            PrefsStore.put("assistor_count_" + UserManager.getInstance().getID(), -1);
        }
        PrefsStore.put("fa_has_new", false);
        // Both flag writes are committed together before UserManager.reLogin runs.
        PrefsStore.commit();
        UserManager.getInstance().reLogin();
    }

    /**
     * Receives ShareSDK results and posts each one as a runnable on handler3, so the work runs on
     * that handler's thread rather than on the thread the SDK calls from.
     */
    public class PlatformResultListener implements PlatformActionListener {
        @Override
        public void onCancel(Platform dev, int action) {
            if (null != dev) {
                // For a non-null platform, ShareSDK is told to remove cookies on authorization
                // before the cancel runnable is posted.
                ShareSDK.removeCookieOnAuthorize(true);
            }
            ChooseLoginActivity.this.handler3.post(new AuthCancelRunnable(this));
        }

        @Override
        public void onComplete(final Platform dev, int action, HashMap<String, Object> res) {
            ChooseLoginActivity.this.handler3.post(new AuthCompleteRunnable(this, dev));
        }

        @Override
        public void onError(final Platform platDev, final int errorType, Throwable throwable) {
            // The error type is passed on, and the throwable is not used.
            ChooseLoginActivity.this.handler3.post(new AuthErrorRunnable(this, platDev, errorType));
        }
    }
}
