/*
 * Resets a password by phone or by email, chosen by the "type" extra that the two static launchers
 * set. initData2 configures the shared LoginInputView for that mode and sends its code and submit
 * clicks to ResetPasswordPresenter. The presenter reports back through the LoginResultView
 * callbacks, and onSuccess closes the screen.
 */
package com.ixratia.app.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.login.presenter.ResetPasswordPresenter;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.login.view.LoginInputView;
import com.ixratia.app.login.view.LoginResultView;
import com.ixratia.app.utils.ToastUtils;

/**
 * 重置密码
 */
public class ResetPasswordActivity extends SwipeBackActivity implements LoginResultView {

    /**
     * These values are stored under the "type" extra and compared in initData2; a missing extra is
     * treated as TYPE_PHONE.
     */
    static final int TYPE_PHONE = 0;

    static final int TYPE_EMAIL = 1;

    int resetType;

    ResetPasswordPresenter resetPresenter;

    @BindView(R.id.rst_password)
    LoginInputView mRstPassword;

    private KRProgressDialog progressDialog;

    /**
     * 通过手机重置
     */
    public static void resetByPhone(Context context) {
        context.startActivity(new Intent(context, ResetPasswordActivity.class).putExtra("type", TYPE_PHONE));
    }

    /**
     * 通过邮箱重置
     */
    public static void resetByEmail(Context context) {
        context.startActivity(new Intent(context, ResetPasswordActivity.class).putExtra("type", TYPE_EMAIL));
    }

    @Override
    public void init() {
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        progressDialog = new KRProgressDialog(this);
        resetPresenter = new ResetPasswordPresenter(this);
        resetPresenter.attachView(this);
        resetType = getIntent().getIntExtra("type", TYPE_PHONE);
        // Country zone selection applies only to phone numbers. The account input type is 1001 for
        // phone and 1002 for email.
        mRstPassword.setZoneEnable(resetType == TYPE_PHONE);
        mRstPassword.setAccountInputEnable(true);
        mRstPassword.setAccountInputType(resetType == TYPE_PHONE ? 1001 : 1002);
        mRstPassword.setPasswordInputEnable(true);
        mRstPassword.setPasswordInputHint(R.string.input_password);
        mRstPassword.setAccountInputHint(resetType == TYPE_PHONE ? R.string.lgn_phone_hint : R.string.input_email);
        mRstPassword.showUserPrivacyView(false);
        // Only phone mode offers the voice-code option; email mode hides the tips view.
        if (resetType == TYPE_PHONE) {
            mRstPassword.showGetCodeByYy();
        } else {
            mRstPassword.goneTipsView();
        }
        mRstPassword.setClickListener(new LoginInputView.ClickListener() {

            @Override
            public void codeClick(String zone, String identity, boolean isVoice) {
                // Code type sent to the presenter: 2 when voice is requested, otherwise 1 in phone
                // mode and 3 in email mode. For example, a voice request in email mode still sends
                // 2.
                resetPresenter.getIdentifyCode(isVoice ? 2 : (resetType == TYPE_PHONE ? 1 : 3), zone, identity);
            }

            @Override
            public void actionClick(String zone, String identity, String identityPwd, String password, String extra) {
                if (resetType == TYPE_PHONE) {
                    // The listener's password is passed before identityPwd, following the
                    // presenter's argument order; the email call leaves out zone.
                    resetPresenter.resetPasswordByPhone(zone, identity, password, identityPwd, extra);
                } else {
                    resetPresenter.resetPasswordByEmail(identity, password, identityPwd, extra);
                }
            }
        });
    }

    @Override
    public void onLoginSuccess() {
    }

    @Override
    public void onToast(String message) {
        ToastUtils.showMessage(message);
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showProgress(boolean show) {
        // Skipped while the activity is finishing or before initData2 has created the dialog.
        if (isFinishing()) return;
        if (progressDialog == null) return;
        if (show && !progressDialog.isShowing()) {
            progressDialog.show();
        } else if (!show && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showCountdownCode(int time, String accountInput) {
        // Avoids starting the countdown on a view whose activity is closing.
        if (isFinishing()) return;
        mRstPassword.startCodeCountDown(time, accountInput);
    }

    @Override
    public void onSuccess() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached and the input view released before the base class tears down.
        resetPresenter.detachView();
        if (mRstPassword != null) {
            mRstPassword.release();
        }
        super.onDestroy();
    }

}
