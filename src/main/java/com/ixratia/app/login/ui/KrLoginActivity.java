/*
 * Main phone login screen. The input view collects zone, phone, code or password and invite code,
 * and LoginPresenter sends code requests and logins. The code and password tabs switch
 * isCodeLogin, which picks the login type string. The email tab opens EmailLoginActivity for a
 * result that syncs the privacy checkbox back. Two third-party actions start LoginLauncher only
 * when the privacy box is checked, and a WeChat code returns through onWeChatSuccess. Back posts a
 * LoginResultEvent on RxBus before closing, and initData2 and finish add slide animations.
 */
package com.ixratia.app.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.login.LoginLauncher;
import com.ixratia.app.login.auth.LoginResultEvent;
import com.ixratia.app.login.presenter.LoginPresenter;
import com.ixratia.app.login.presenter.PrivacyPresenter;
import com.ixratia.app.login.thirdparty.WeChatLoginCallback;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.login.view.LoginInputView;
import com.ixratia.app.login.view.LoginView;
import com.ixratia.app.login.view.ReportView;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.bus.RxBus;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 登录页面
 */
public class KrLoginActivity extends BaseActivity implements View.OnClickListener, WeChatLoginCallback, LoginView, ReportView {
    private TextView codeLoginTab;
    private TextView passwordLoginTab;
    private TextView emailLoginTab;
    private LoginInputView loginInputView;
    /**
     * The screen starts in code mode. Only the code and password tabs change this flag, and
     * actionClick reads it to send phone_code or phone_password.
     */
    private boolean isCodeLogin = true;
    private KRProgressDialog progressDialog;
    private PrivacyPresenter privacyPresenter;
    /**
     * Request code for the email login screen, used by EmailLoginActivity.startForResult.
     */
    public static final int REQUEST_CODE_EMAIL_LOGIN = 9421;

    @Override
    protected BasePresenter providePresenter() {
        return createPresenter();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, KrLoginActivity.class);
        // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or startActivity
        // throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.lgn_activity_login;
    }

    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBar(this, true);
        // The screen slides up from the bottom while the previous one stays still. finish plays
        // the reverse.
        overridePendingTransition(R.anim.c_slide_bottom_in, R.anim.c_none);
        progressDialog = new KRProgressDialog(this);
        findViewById(R.id.img_close).setOnClickListener(this);
        loginInputView = findViewById(R.id.login_inputView);
        codeLoginTab = findViewById(R.id.login_by_code);
        passwordLoginTab = findViewById(R.id.login_by_password);
        emailLoginTab = findViewById(R.id.login_by_email);
        codeLoginTab.setOnClickListener(this);
        passwordLoginTab.setOnClickListener(this);
        emailLoginTab.setOnClickListener(this);
        loginInputView.setClickListener(new LoginInputView.ClickListener() {
            @Override
            public void codeClick(String zone, String phone, boolean isRegister) {
                // A normal request sends type 1 and a register request sends 2. For example,
                // isRegister true sends 2 and tracks click_sign_getvoicecode.
                int type = 1;
                if (isRegister) {
                    type = 2;
                }
                ((LoginPresenter) presenter).getIdentifyCode(type, zone, phone);
                SensorTracker.trackClick(isRegister ? "click_sign_getvoicecode" : "click_sign_getcode");
            }

            @Override
            public void actionClick(String zone, String account, String captchaInput, String pwdInput, String inviteCodeInput) {
                // The keyboard is hidden before the login call so it does not cover the progress
                // dialog or errors.
                ResourceUtils.hideKeyboard(KrLoginActivity.this);
                String type = isCodeLogin ? "phone_code" : "phone_password";
                ((LoginPresenter) presenter).baseLoginPhone(type, zone, account, pwdInput, captchaInput, inviteCodeInput);
                privacyPresenter.reportAgreePrivacy();
            }

            @Override
            public void tipsClick() {
                ResetPasswordActivity.resetByPhone(KrLoginActivity.this);
            }
        });
        loginInputView.setViewType(0);
        SensorTracker.trackPage("page_login");
        // privacyPresenter is created last. The actionClick set above uses it, so it must be
        // assigned before any tap.
        privacyPresenter = new PrivacyPresenter();
        privacyPresenter.attachView(this);
    }

    @Override
    public void onClick(View v) {
        // A fast double tap is only reported to the auto-track helper and triggers no action.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.img_close:
                SensorTracker.trackClick("click_sign_close");
                // Close goes through onBackPressed so it posts the same cancel event as the back
                // key.
                onBackPressed();
                break;
            case R.id.login_by_code:
                // In code mode only the password tab shows. In password mode the code and email
                // tabs show, so email is reachable only from password mode.
                isCodeLogin = true;
                SensorTracker.trackClick("click_sign_code");
                v.setTag(true);
                loginInputView.setVerificationCodeEnable(true)
                        .setPasswordInputEnable(false)
                        .showGetCodeByYy();
                passwordLoginTab.setVisibility(View.VISIBLE);
                codeLoginTab.setVisibility(View.GONE);
                emailLoginTab.setVisibility(View.GONE);
                break;
            case R.id.login_by_password:
                isCodeLogin = false;
                SensorTracker.trackClick("click_sign_phone");
                v.setTag(false);
                loginInputView.setVerificationCodeEnable(false)
                        .setPasswordInputEnable(true)
                        .showFindPassword();
                passwordLoginTab.setVisibility(View.GONE);
                codeLoginTab.setVisibility(View.VISIBLE);
                emailLoginTab.setVisibility(View.VISIBLE);
                break;
            case R.id.login_by_email:
                SensorTracker.trackClick("click_sign_mail");
                // The current checkbox state is passed on so the email screen starts in sync.
                // onActivityResult applies its reply.
                EmailLoginActivity.startForResult(this, loginInputView.isSelectedUserPrivacy());
                break;
            case R.id.action_wx:
                // 登录时候没有选择隐私协议
                if (!loginInputView.isSelectedUserPrivacy()) {
                    ToastUtils.showCenterToast(this, R.layout.onekey_login_protocol_status_toast, Toast.LENGTH_SHORT);
                } else {
                    LoginLauncher
                        .start(this, UserManager.getInstance().loginRequestCode, 2003, this);
                }
                break;
            case R.id.action_wb:
                // 登录时候没有选择隐私协议
                if (!loginInputView.isSelectedUserPrivacy()) {
                    ToastUtils.showCenterToast(this, R.layout.onekey_login_protocol_status_toast, Toast.LENGTH_SHORT);
                } else {
                    LoginLauncher.start(this, UserManager.getInstance().loginRequestCode, 2004, null);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showCountdownCode(int time, String phone) {
        loginInputView.startCodeCountDown(time, phone);
    }

    @Override
    public void onBackPressed() {
        // Status 3 is posted with this class before the default back handling closes the screen.
        RxBus.getInstance().post(new LoginResultEvent(getClass(), 3));
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Null checks guard against teardown before initData2 assigned these. The input view is
        // released before super.onDestroy runs.
        if (loginInputView != null) {
            loginInputView.release();
        }
        if (privacyPresenter != null) {
            privacyPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onLoginSuccess() {
        // This goes through the overridden finish, so the slide-out animation plays.
        finish();
    }

    @Override
    public void showProgress(boolean show) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            return;
        }
        if (show && !progressDialog.isShowing()) {
            progressDialog.show();
        } else if (!show && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onWeChatSuccess(String code) {
        ((LoginPresenter) presenter).baseLoginByThird("wechat", code, "YOUR_WECHAT_APP_ID");
    }

    @Override
    public void finish() {
        super.finish();
        // This must follow super.finish to replace the exit animation.
        overridePendingTransition(R.anim.c_none, R.anim.c_slide_bottom_out);
    }

    @Override
    public void onFailure(String errorInfo) {
        // Presenter errors are shown to the user as a toast.
        ToastUtils.showMessage(errorInfo);
    }

    @Override
    public void goBindByThird(String accessToken, String openId, String nickName, String type) {
        KrMiddleActivity.bindPhoneThird(this, accessToken, openId, nickName, type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 1 checks the box and 2 unchecks it. Anything else, such as RESULT_CANCELED
        // (0) after a plain back, leaves it unchanged.
        if (requestCode == REQUEST_CODE_EMAIL_LOGIN) {
            // 同步邮箱登录是否需要隐私协议的状态
            if (loginInputView != null) {
                if (resultCode == 1) {
                    loginInputView.setSelectUserPrivacy(true);
                } else if (resultCode == 2) {
                    loginInputView.setSelectUserPrivacy(false);
                }
            }
        }
    }
}
