/*
 * Drives a phone-number one-click login SDK through one lazily created singleton. Each public
 * display method picks a mode in viewType, gives the SDK a theme for its auth page, and asks for a
 * login token. The SDK reports the opened page to PageInListener and the token or a failure to
 * TokenListener, which routes the token by that same viewType either to KrMiddleActivity or to a
 * LoginPresenter. Page and presenter callbacks are held weakly and must be registered with
 * setOneClickLogin before a display call to be notified. viewType, privacyChecked and the loading
 * dialog are instance state shared by the display calls and the SDK callbacks.
 */
package com.ixratia.app.login.ui;

import android.Manifest;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.ixratia.app.R;
import com.ixratia.app.app.ActivityManager;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.login.auth.LoginResultEvent;
import com.ixratia.app.login.presenter.LoginPresenter;
import com.ixratia.app.login.thirdparty.PageTransitionListener;
import com.ixratia.app.ui.dialog.CommonLoadingDialog;
import com.ixratia.app.ui.widget.UserPrivacyProtocolView;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.bus.RxBus;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.lib.permissionhelper.PermissionHelper;
import com.cmic.gen.sdk.auth.GenAuthnHelper;
import com.cmic.gen.sdk.auth.GenTokenListener;
import com.cmic.gen.sdk.view.GenAuthThemeConfig;
import com.cmic.gen.sdk.view.GenCheckedChangeListener;
import com.cmic.gen.sdk.view.GenLoginClickListener;
import com.cmic.gen.sdk.view.GenLoginPageInListener;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class OneClickLoginManager {

    public static boolean oneClickEnabled = true;

    //AppId为运营商配置的应用标识
    private static final String appId = "YOUR_APP_ID";
    //AppKey为运营商配置的应用密钥
    private static final String appKey = "YOUR_APP_KEY";
    //sdk请求成功后返回的通知
    private static final int tokenSuccessCode = 103000;
    //页面加载成功后返回的通知
    private static final String pageInSuccessCode = "200087";
    //页面销毁成功后返回的通知
    private static final int pageOutSuccessCode = 200020;
    //预取号回调请求码
    private static final int phoneInfoRequestCode = 300001;
    //取号回调请求码
    private static final int loginAuthRequestCode = 300002;
    /**
     * Application context, so the singleton holds no activity; it is used for the SDK helper,
     * color lookups and starting KrMiddleActivity.
     */
    private final Context appContext;
    /**
     * volatile so the double-checked locking in instance() never gives another thread a partly
     * built object.
     */
    private static volatile OneClickLoginManager sInstance;
    private final GenAuthnHelper authHelper;
    /**
     * One listener serves both the pre-fetch and the login requests; it tells them apart by
     * request code.
     */
    private final GenTokenListener tokenListener;
    /**
     * Last theme built by displayLoginView, displayBindView or displayBindThirdView;
     * loginDialogView passes its theme straight to the SDK and leaves this field as it was.
     */
    public GenAuthThemeConfig themeConfig;
    /**
     * Mirrors the auth page's privacy checkbox; it is reset to false each time a theme is built
     * and then follows the checked-change listener.
     */
    public boolean privacyChecked;
    /**
     * Tracking payload set by loginDialogView and sent when the login button is pressed in dialog
     * mode.
     */
    public MediaEventBuilder trackInfo;
    /**
     * Created on first show and set back to null on dismiss, so every show after a dismiss builds
     * a new dialog for the context passed in.
     */
    private CommonLoadingDialog loadingDialog;
    /**
     * Weak so the singleton does not keep a closed screen alive; it is cleared after a page-out
     * result in TokenListener.
     */
    private WeakReference<PageTransitionListener> pageCallback;
    /**
     * Weak so a finished presenter is not kept alive; it is cleared after it receives one token in
     * dialog mode.
     */
    private WeakReference<LoginPresenter> oneClickCallback;
    /**
     * A LoginViewType value written by each display method and read later by the click and token
     * callbacks, so a newer display call changes how the result of the page is routed.
     */
    private int viewType;
    /**
     * Third-party account details saved by displayBindThirdView; only krCode is forwarded with the
     * token, in bind-third-party mode.
     */
    private String loginType, avatarUrl, userName, krCode;

    /**
     * Lazily builds the singleton with double-checked locking on the class, using the application
     * context from ResourceUtils.
     */
    public static OneClickLoginManager instance() {
        if (sInstance == null) {
            synchronized (OneClickLoginManager.class) {
                if (sInstance == null) sInstance = new OneClickLoginManager(ResourceUtils.getApplicationContext());
            }
        }
        return sInstance;
    }

    /**
     * Registers only the page listener; any presenter registered earlier is left in place.
     */
    public void setOneClickLogin(PageTransitionListener pageCallback) {
        this.pageCallback = new WeakReference<>(pageCallback);
    }

    /**
     * Registers both listeners; the presenter matters for DIALOG_LOGIN, where TokenListener hands
     * the token to its oneClickLogin.
     */
    public void setOneClickLogin(PageTransitionListener pageCallback, LoginPresenter oneClickCallback) {
        this.pageCallback = new WeakReference<>(pageCallback);
        this.oneClickCallback = new WeakReference<>(oneClickCallback);
    }

    /**
     * Configures the shared SDK helper once: debug mode off, the page-in listener attached and a
     * timeout value of 3000.
     */
    private OneClickLoginManager(Context context) {
        GenAuthnHelper.setDebugMode(false);
        appContext = context.getApplicationContext();
        authHelper = GenAuthnHelper.getInstance(appContext);
        authHelper.setPageInListener(new PageInListener());
        authHelper.setOverTime(3000L);
        tokenListener = new TokenListener();
    }

    /***
     * 预取号接口
     */
    public void preGetPhoneInfo(AppCompatActivity activity) {
        // Without READ_PHONE_STATE the method returns without asking the SDK for anything.
        if (PermissionHelper.hasPermission(activity, Manifest.permission.READ_PHONE_STATE)) {
            // Uses the same credentials and token listener as login, but with phoneInfoRequestCode
            // so TokenListener can tell the result apart.
            authHelper.getPhoneInfo(appId, appKey, tokenListener, phoneInfoRequestCode);
        }
    }

    /***
     * 一键登陆
     */
    public void displayLoginView() {
        // The mode is set before the page opens so the click and token listeners treat this page
        // as a local-number login.
        viewType = LoginViewType.LOGIN_LOCAL_NUM;
        // Arguments map to layout, number-field y 145, button y 273, button text and privacy-text
        // y 332 in buildThemeConfig.
        themeConfig = buildThemeConfig(R.layout.layout_auth_login, 145, 273, ResourceUtils.getString(R.string.login_one_clock), 332);
        authHelper.setAuthThemeConfig(themeConfig);
        startLoginAuth();
    }

    /***
     * 绑定一键登陆
     */
    public void displayBindView() {
        // Same layout and offsets as displayLoginView; only the mode and button text differ, so
        // the token goes to the one-click bind flow.
        viewType = LoginViewType.BIND_ONE_CLICK;
        themeConfig = buildThemeConfig(R.layout.layout_auth_login, 145, 273, ResourceUtils.getString(R.string.bind_one_clock), 332);
        authHelper.setAuthThemeConfig(themeConfig);
        startLoginAuth();
    }

    /***
     * 绑定三方登陆
     */
    public void displayBindThirdView(String loginType, String krCode, String avatarUrl, String userName) {
        viewType = LoginViewType.BIND_THIRD_PARTY;
        // Stored before the page opens because TokenListener reads krCode only after the token
        // arrives.
        this.loginType = loginType;
        this.avatarUrl = avatarUrl;
        this.userName = userName;
        this.krCode = krCode;
        // Finishes any auth activity still open before the new one is requested.
        quitAuthActivity();
        // Uses the bind-third-party layout with offsets 178, 308 and 367, which are 33, 35 and 35
        // below the plain login page's values.
        themeConfig = buildThemeConfig(R.layout.layout_auth_bind_thirdview, 178, 308, ResourceUtils.getString(R.string.bind_one_clock), 367);
        authHelper.setAuthThemeConfig(themeConfig);
        startLoginAuth();
    }

    /***
     * 获取登陆授权接口，回调中将返回登录授权凭证 token
     */
    private void startLoginAuth() {
        // Every display path ends here; the SDK opens its page and reports the token or failure to
        // TokenListener under loginAuthRequestCode.
        authHelper.loginAuth(appId, appKey, tokenListener, loginAuthRequestCode);
    }

    /**
     * 登录dialog页面
     */
    public void loginDialogView(MediaEventBuilder trackInfo) {
        viewType = LoginViewType.DIALOG_LOGIN;
        this.trackInfo = trackInfo;
        // This theme is the bottom-window one from createLayoutThemeBuilder and is passed to the
        // SDK without being kept in themeConfig.
        authHelper.setAuthThemeConfig(createLayoutThemeBuilder(R.layout.dialog_auth_login_tip).build());
        startLoginAuth();
    }

    /**
     * Shared part of the dialog theme: dark-mode colors, button image, click tracking, privacy
     * checkbox and text, and the back-press handler. It returns the builder without building so
     * createLayoutThemeBuilder can add layout and window settings.
     */
    private GenAuthThemeConfig.Builder createBaseThemeBuilder() {
        boolean isDarkTheme = DarkModeUtils.isAppDarkMode();
        return new GenAuthThemeConfig.Builder().setStatusBar(isDarkTheme ? ResourceUtils.getColor(appContext, R.color.C_262626) : ResourceUtils.getColor(appContext, R.color.C_FFFFFFFF), !isDarkTheme) //状态栏颜色
                .setNumberColor(isDarkTheme ? 0xFFFFFFFF : 0xFF262626).setLogBtnText(ResourceUtils.getString(R.string.login_one_clock)) // 一键登录按钮文字
                .setLogBtnImgPath("umcsdk_login_btn_bg") //登录按钮图片的路径
                .setLogBtnClickListener(new GenLoginClickListener() {
                    @Override
                    public void onLoginClickStart(Context context, JSONObject jsonObject) {
                        // Shows the loading dialog in the SDK page's context before tracking;
                        // onLoginClickComplete dismisses it.
                        OneClickLoginManager.this.showLoadingDialog(context, true);
                        switch (viewType) {
                            case LoginViewType.LOGIN_LOCAL_NUM:
                                SensorTracker.trackClick("click_login_bylocalnum");
                                break;
                            case LoginViewType.BIND_THIRD_PARTY:
                            case LoginViewType.BIND_ONE_CLICK:
                                SensorTracker.trackClick("click_oneclick_bind");
                                break;
                            case LoginViewType.DIALOG_LOGIN:
                                // Dialog mode sends the builder stored by loginDialogView instead
                                // of a fixed event name.
                                SensorTracker.trackClick(trackInfo);
                                break;
                        }
                    }

                    @Override
                    public void onLoginClickComplete(Context context, JSONObject jsonObject) {
                        OneClickLoginManager.this.showLoadingDialog(context, false);
                    }
                })
                .setCheckBoxImgPath("ic_radio_selected_15", "ic_radio_normal_15", 14, 14).setPrivacyState(false).setPrivacyAlignment(ResourceUtils.getString(R.string.privacy_protocol_read) + "$$运营商条款$$、" + ResourceUtils.getString(R.string.login_user_serve_protocol) + "和" + ResourceUtils.getString(R.string.login_user_privacy_protocol), ResourceUtils.getString(R.string.login_user_serve_protocol), UserPrivacyProtocolView.userDark(UserPrivacyProtocolView.getUserAgreementLinkV1()), ResourceUtils.getString(R.string.login_user_privacy_protocol), UserPrivacyProtocolView.userDark(UserPrivacyProtocolView.getUserAgreementLinkV2()), null, null, null, null).setPrivacyText(12, (isDarkTheme ? 0x66FFFFFF : 0x66262626), (isDarkTheme ? 0xE6FFFFFF : 0xCC4285F4), true, false).setGenBackPressedListener(this::backPressedCancelAuthActivity);
    }

    /**
     * Adds the bottom window to the base builder: screen width by 301, anchored to the bottom,
     * with slide-in and slide-out animations. privacyChecked is reset first because the base
     * builder starts the checkbox unchecked.
     */
    private GenAuthThemeConfig.Builder createLayoutThemeBuilder(int resId) {
        privacyChecked = false;
        return createBaseThemeBuilder().setAuthLayoutResID(resId).setNavTextSize(17).setFitsSystemWindows(true).setNumberSize(32, false).setNumFieldOffsetY(35).setLogBtnText("", ResourceUtils.getColor(appContext, R.color.C_white), 16, false).setLogBtnOffsetY(133).setLogBtn((int) ScreenUtils.getScreenWidthDp(), 44).setLogBtnMargin(40, 40).setAuthPageWindowMode((int) ScreenUtils.getScreenWidthDp(), 301).setWindowBottom(1).setPrivacyOffsetY_B(20).setGenCheckedChangeListener(new GenCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean flag) {
                // Keeps privacyChecked in step with the checkbox so callers can read whether the
                // user agreed.
                privacyChecked = flag;
            }
        }).setPrivacyMargin(1, 1).setThemeId(R.style.loginDialog).setAuthPageActIn("bottom_in_300", "bottom_out_300").setAuthPageActOut("bottom_out_300", "bottom_in_300");
    }

    /**
     * Records consent locally first, then reports it for the current user id; onHandleError sets
     * the local flag back to false, so it stays true only when the request does not fail.
     */
    private void agreeUserProtocol() {
        AppSettings.setUserPrivacyState(true);
        ApiFactory.getPersonalJavaApi().userProtcol(1L, 1L, UserManager.getInstance().getUserId()).map(ResponseFilters.filterCode()).compose(RxSchedulers.switchSchedulers()).subscribe(new ApiSubscriber() {
            @Override
            protected void onHandleSuccess(Object o) {
                ApiResponse response = (ApiResponse) o;
                handleProtocolResponse(response);
            }

            @Override
            protected void onHandleError(Throwable throwable, boolean isLocalError) {
                // Rolls back the local consent that was set before the request.
                AppSettings.setUserPrivacyState(false);
            }

            protected void handleProtocolResponse(ApiResponse response) {
            }
        });
    }

    /**
     * Builds a complete full-page theme from the caller's layout, button text and three vertical
     * offsets, with privacy text at size 13, 40 margins on button and privacy text, and the app
     * theme picked by dark mode.
     */
    private GenAuthThemeConfig buildThemeConfig(int resId, int numFieldOffsetY, int logBtnOffsetY, String logBtnText, int privacyOffsetY) {
        boolean isDarkTheme = DarkModeUtils.isAppDarkMode();
        // Reset because each new page starts with its checkbox cleared by setPrivacyState(false).
        privacyChecked = false;
        return new GenAuthThemeConfig.Builder().setStatusBar(DarkModeUtils.isAppDarkMode() ? ResourceUtils.getColor(appContext, R.color.C_262626) : ResourceUtils.getColor(appContext, R.color.C_FFFFFFFF), !DarkModeUtils.isAppDarkMode())         //状态栏颜色
            .setAuthLayoutResID(resId).setNavTextSize(17).setNavTextColor(ResourceUtils.getColor(appContext, R.color.C_FFFFFFFF)).setNumberSize(32, false).setNumberColor(isDarkTheme ? 0xFFFFFFFF : 0xFF262626).setNumFieldOffsetY(numFieldOffsetY)             //号码栏y偏移
            .setLogBtnImgPath("umcsdk_login_btn_bg").setLogBtnText(logBtnText, ResourceUtils.getColor(appContext, R.color.C_white), 16, false).setLogBtnOffsetY(logBtnOffsetY).setLogBtn(-1, 44).setLogBtnMargin(40, 40).setGenCheckedChangeListener(new GenCheckedChangeListener() {
                @Override
                public void onCheckedChanged(boolean isChecked) {
                    privacyChecked = isChecked;
                }
            }).setLogBtnClickListener(new GenLoginClickListener() {
                @Override
                public void onLoginClickStart(Context context, JSONObject jsonObject) {
                    OneClickLoginManager.this.showLoadingDialog(context, true);
                    // DIALOG_LOGIN has no case here because its theme comes from
                    // createBaseThemeBuilder, whose own click listener handles it.
                    switch (viewType) {
                        case LoginViewType.LOGIN_LOCAL_NUM:
                            SensorTracker.trackClick("click_login_bylocalnum");
                            // Only the local-number login reports the user-protocol consent on
                            // button press; the bind modes only track the click.
                            agreeUserProtocol();
                            break;
                        case LoginViewType.BIND_THIRD_PARTY:
                        case LoginViewType.BIND_ONE_CLICK:
                            SensorTracker.trackClick("click_oneclick_bind");
                            break;
                    }
                }

                @Override
                public void onLoginClickComplete(Context context, JSONObject jsonObject) {
                    // Called when the SDK finishes handling the click; it dismisses and drops the
                    // dialog.
                    OneClickLoginManager.this.showLoadingDialog(context, false);
                }
            }).setCheckBoxImgPath("ic_radio_selected_15", "ic_radio_normal_15", 14, 14).setPrivacyState(false).setPrivacyAlignment(ResourceUtils.getString(R.string.privacy_protocol_read) + "$$运营商条款$$、" + ResourceUtils.getString(R.string.login_user_serve_protocol) + "和" + ResourceUtils.getString(R.string.login_user_privacy_protocol), ResourceUtils.getString(R.string.login_user_serve_protocol), UserPrivacyProtocolView.userDark(UserPrivacyProtocolView.getUserAgreementLinkV1()), ResourceUtils.getString(R.string.login_user_privacy_protocol), UserPrivacyProtocolView.userDark(UserPrivacyProtocolView.getUserAgreementLinkV2()), null, null, null, null).setPrivacyText(13, (isDarkTheme ? 0x54FFFFFF : 0x66262626), (isDarkTheme ? 0xE6FFFFFF : 0xCC4285F4), true, false).setPrivacyMargin(40, 40).setPrivacyOffsetY(privacyOffsetY).setAuthPageWindowMode(0, 0).setThemeId(isDarkTheme ? R.style.AppThemeDark : R.style.AppTheme).setGenBackPressedListener(this::backPressedCancelAuthActivity).build();
    }

    /**
     * Maps the SDK's operatortype field to a label by index 0 to 3; if the field is missing,
     * getString throws JSONException, which is caught, and the label at index 0 is returned.
     */
    public String getNetAndOperator() {
        String[] arrOfStr = new String[]{"未知运营商", "移动", "联通", "˚电信"};
        JSONObject jsonObject = authHelper.getNetworkType(appContext);
        String operator = arrOfStr[0];
        try {
            operator = arrOfStr[Integer.parseInt(jsonObject.getString("operatortype"))];
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return operator;
    }

    /**
     * Returns a two-element JSON array with 0 first and the operator type second, for example
     * "[0,2]" when operatortype is 2; a missing field leaves type at 0 and gives "[0,0]".
     */
    public String getProtocolTypeList() {
        int type = 0;
        JSONObject jsonObject = authHelper.getNetworkType(appContext);
        try {
            type = Integer.parseInt(jsonObject.getString("operatortype"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return JSON.toJSONString(new int[]{0, type});
    }

    /**
     * Delegates to ActivityManager to finish and remove the SDK's auth activity.
     */
    public void quitAuthActivity() {
        ActivityManager.get().finishAndRemoveLoginAuthActivity();
    }

    /**
     * Set as the SDK back-press handler in both themes; it posts result code 3 on RxBus for
     * subscribers, then finishes the auth activity.
     */
    public void backPressedCancelAuthActivity() {
        RxBus.getInstance().post(new LoginResultEvent(this.getClass(), 3));
        quitAuthActivity();
    }

    /**
     * The dialog is built lazily for the given context; hiding dismisses it and clears the field,
     * so the next show creates a fresh one.
     */
    public void showLoadingDialog(Context context, boolean showLoading) {
        if (loadingDialog == null) loadingDialog = new CommonLoadingDialog(context);
        if (showLoading) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * The four getters return the values from the last displayBindThirdView call, or null if it
     * has not run yet.
     */
    public String getLoginType() {
        return loginType;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getKrCode() {
        return krCode;
    }

    /**
     * Tells the page listener that the auth page opened, but only for the SDK's page-in success
     * code; other codes are ignored.
     */
    private class PageInListener implements GenLoginPageInListener {

        @Override
        public void onLoginPageInComplete(String code, JSONObject jsonObject) {
            // Compared as a String because the SDK passes this code as a String, unlike the int
            // codes in TokenListener.
            if (pageInSuccessCode.equals(code)) {
                // The weak reference may have been cleared, so both the field and its target are
                // checked.
                if (pageCallback != null && pageCallback.get() != null) {
                    pageCallback.get().pageInSuccess();
                }
            }
        }
    }

    /**
     * Receives every SDK token result; only loginAuthRequestCode has a case, so any other request
     * code ends with no action.
     */
    private class TokenListener implements GenTokenListener {

        @Override
        public void onGetTokenComplete(int requestCode, JSONObject tokenRet) {
            switch (requestCode) {
                //sdk取号回调监听
                case loginAuthRequestCode: {
                    // A result without resultCode is ignored.
                    if (tokenRet != null && tokenRet.has("resultCode")) {
                        int resultCode = tokenRet.optInt("resultCode");
                        //当resultCode为103000时，取号成功
                        if (tokenSuccessCode == resultCode && tokenRet.has("token")) {
                            // Routes the token by the mode last set: local login also sends the
                            // protocol list, bind-third-party sends the list and krCode, and
                            // bind-one-click sends only the token.
                            switch (viewType) {
                                case LoginViewType.LOGIN_LOCAL_NUM:
                                    KrMiddleActivity.clickAuthButton(appContext, viewType, tokenRet.optString("token"), getProtocolTypeList());
                                    break;
                                case LoginViewType.BIND_ONE_CLICK:
                                    KrMiddleActivity.clickAuthButton(appContext, viewType, tokenRet.optString("token"));
                                    break;
                                case LoginViewType.BIND_THIRD_PARTY:
                                    KrMiddleActivity.clickAuthButton(appContext, viewType, tokenRet.optString("token"), getProtocolTypeList(), getKrCode());
                                    break;
                                case LoginViewType.DIALOG_LOGIN:
                                    // In dialog mode the presenter gets one token; clearing the
                                    // reference means a later token is dropped until
                                    // setOneClickLogin registers a presenter again.
                                    if (oneClickCallback != null && oneClickCallback.get() != null) {
                                        oneClickCallback.get().oneClickLogin(tokenRet.optString("token"), getProtocolTypeList());
                                        oneClickCallback = null;
                                    }
                                    break;
                            }
                        } else {
                            // A failure code, or success without a token, goes to the page
                            // listener only if it is still alive.
                            if (pageCallback != null && pageCallback.get() != null) {
                                //销毁页面回调监听
                                if (pageOutSuccessCode == resultCode) {
                                    // After page-out the listener is dropped, so later failures
                                    // reach no one until setOneClickLogin registers a new one.
                                    pageCallback.get().pageOutSuccess();
                                    pageCallback = null;
                                } else {
                                    //取号失败回调
                                    pageCallback.get().pageInFailed(viewType);
                                }
                            }
                        }
                    }
                    break;
                }
            }
        }
    }

}
