/*
 * Screen for logging in with email and password, or for binding an email to an account identified
 * by a code. The boolean extra under key_login_type picks the mode: start and startForResult set
 * it to true, and bindEmail sets it to false and also carries the code. initData2 sets the title
 * and button text for that mode and sends the input view's action to AccountLoginPresenter's login
 * or bindEmail, then reports privacy agreement. A successful login finishes this screen and the
 * login activities, and onDestroy detaches both presenters.
 */
package com.ixratia.app.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixratia.app.R;
import com.ixratia.app.app.ActivityManager;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.login.presenter.AccountLoginPresenter;
import com.ixratia.app.login.presenter.PrivacyPresenter;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.login.view.LoginInputView;
import com.ixratia.app.login.view.LoginView;
import com.ixratia.app.login.view.ReportView;
import com.ixratia.app.utils.ResourceUtils;

public class EmailLoginActivity extends SwipeBackActivity implements LoginInputView.PrivacySelectListener, LoginView, ReportView {

    private static final String KEY_LOGIN_TYPE = "key_login_type";
    private static final String KEY_IS_SELECTED_USER_PRIVACY = "key_is_selected_userprivacy";

    /**
     * Holds the code passed to bindEmail, which is read back as the uid for
     * loginPresenter.bindEmail.
     */
    private static final String KR_CODE_EXTRA = "krCode";
    private AccountLoginPresenter loginPresenter;
    private KRProgressDialog progressDialog;
    private PrivacyPresenter privacyPresenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, EmailLoginActivity.class);
        intent.putExtra(KEY_LOGIN_TYPE, true);
        context.startActivity(intent);
    }

    /**
     * Passes the caller's privacy selection so this screen opens with the same checkbox state. The
     * caller matches the reply by REQUEST_CODE_EMAIL_LOGIN.
     */
    public static void startForResult(Activity context, boolean isSelectedUserPrivacy) {
        Intent intent = new Intent(context, EmailLoginActivity.class);
        intent.putExtra(KEY_LOGIN_TYPE, true);
        intent.putExtra(KEY_IS_SELECTED_USER_PRIVACY, isSelectedUserPrivacy);
        context.startActivityForResult(intent, KrLoginActivity.REQUEST_CODE_EMAIL_LOGIN);
    }

    /**
     * 绑定用
     */
    public static void bindEmail(Context context, String unionCode) {
        Intent intent = new Intent(context, EmailLoginActivity.class);
        intent.putExtra(KEY_LOGIN_TYPE, false);
        intent.putExtra(KR_CODE_EXTRA, unionCode);
        context.startActivity(intent);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_email_login;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        LoginInputView loginInputView = findViewById(R.id.email_inputView);
        // Defaults to true, so an intent without the extra opens in login mode.
        boolean inputUserName = getIntent().getBooleanExtra(KEY_LOGIN_TYPE, true);
        setTitle(ResourceUtils.getString(inputUserName ? R.string.lgn_login_enail : R.string.lgn_bind_email));
        loginInputView.setActionButtonText(inputUserName ? R.string.lgn_action_phone : R.string.lgn_login_complete);
        loginInputView.setClickListener(new LoginInputView.ClickListener() {
            @Override
            public void codeClick(String zone, String phone, boolean isRegister) {

            }

            @Override
            public void actionClick(String zone, String account, String captchaInput, String pwdInput, String inviteCodeInput) {
                // The mode read above is captured here. true logs in with account and password,
                // and false binds account and password to the code from the intent.
                if (inputUserName) {
                    loginPresenter.login(account, pwdInput);
                } else {
                    String uid = getIntent().getStringExtra(KR_CODE_EXTRA);
                    loginPresenter.bindEmail(uid, account, pwdInput);
                }
                // Agreement is reported as soon as the call is made, without waiting for the login
                // or bind result.
                privacyPresenter.reportAgreePrivacy();
            }

            @Override
            public void tipsClick() {
                // The tips link starts the email-based password reset.
                ResetPasswordActivity.resetByEmail(EmailLoginActivity.this);
            }
        });
        loginInputView.showFindPassword();
        // The privacy box starts with the caller's selection, unchecked when none is passed.
        loginInputView.setSelectUserPrivacy(getIntent().getBooleanExtra(KEY_IS_SELECTED_USER_PRIVACY, false));
        loginInputView.setUserPrivacySelectListener(this);
        // The presenters are created after the listener is set. actionClick relies on both being
        // assigned before the user can tap.
        loginPresenter = new AccountLoginPresenter(this);
        loginPresenter.attachView(this);
        loginPresenter.start();

        privacyPresenter = new PrivacyPresenter();
        privacyPresenter.attachView(this);
    }

    @Override
    public void init() {
        // showProgress does nothing until this has created the dialog.
        progressDialog = new KRProgressDialog(this);
    }

    @Override
    public void onLoginSuccess() {
        finish();
        // 要关闭登录界面
        ActivityManager.get().finishLoginsAct();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // loginPresenter has no null check here, so this assumes initData2 has run.
        // privacyPresenter is checked.
        loginPresenter.detachView();
        if (privacyPresenter != null) {
            privacyPresenter.detachView();
        }
    }

    @Override
    public void onUserPrivacySelectedStatusChanged(boolean isChecked) {

    }

    @Override
    public void showProgress(boolean show) {
        // Calls are ignored once the activity is finishing or before init has made the dialog.
        // Otherwise show or dismiss acts only when the dialog's state differs, so repeated calls
        // do nothing.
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
    public void onFailure(String errorInfo) {
    }
}
