/*
 * Lets a signed-in user bind an email address in two steps: first request a verification code for
 * the typed address, then submit the address with the code they received. The screen is the view
 * of an EmailBindPresenter. Clicks call into the presenter, and the presenter answers through
 * showCountdownCode, showProgress, onFailure and onBindSuccess. Two check codes travel with the
 * bind request: one arrives through start() when the screen opens, and the other comes back from
 * the presenter after a code request. Submitting only goes through once that second code is
 * stored, and success writes the email into UserManager and closes the screen.
 */
package com.ixratia.app.module.account_manage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.account_manage.binding.AccountBindView;
import com.ixratia.app.module.account_manage.binding.EmailBindPresenter;
import com.ixratia.app.ui.widget.LoginCodeDownButton;
import com.ixratia.app.ui.widget.UserPrivacyProtocolView;
import com.ixratia.app.utils.SimpleTextWatcher;
import com.ixratia.app.utils.ToastUtils;

public class BindEmailActivity extends SwipeBackActivity implements View.OnFocusChangeListener, AccountBindView {

    /**
     * Intent extra key for the check code from the previous step; initData2 reads it once.
     */
    public static final String EXTRA_CHECK_CODE = "KEY_CHECK_CODE";
    @BindView(R.id.input_email)
    EditText input_email;
    @BindView(R.id.iv_clear)
    View iv_clear;
    @BindView(R.id.input_code)
    EditText input_code;
    @BindView(R.id.iv_clear_code)
    View iv_clear_code;
    @BindView(R.id.input_action)
    View input_action;
    @BindView(R.id.tv_get_verification)
    LoginCodeDownButton tv_get_verification;
    @BindView(R.id.v_user_privacy)
    UserPrivacyProtocolView v_user_privacy;
    /**
     * Set by showCountdownCode after a code request and null until then, which makes onClick
     * refuse to submit.
     */
    private String checkCode;
    private EmailBindPresenter presenter;
    private KRProgressDialog progressDialog;
    /**
     * Check code taken from the launching Intent and forwarded unchanged with every bind request.
     */
    private String originalCheckCode;

    /**
     * ChangeEmailFragment calls this with the code its own check step returned.
     */
    public static void start(Context context, String checkCode) {
        Intent starter = new Intent(context, BindEmailActivity.class);
        starter.putExtra(BindEmailActivity.EXTRA_CHECK_CODE, checkCode);
        context.startActivity(starter);
    }

    @Override
    protected void initData2(Bundle bundle) {
        // The empty string is used only when there is no Intent; a missing extra still leaves this
        // null.
        originalCheckCode = getIntent() != null ? getIntent().getStringExtra(EXTRA_CHECK_CODE) : "";
        progressDialog = new KRProgressDialog(this);
        presenter = new EmailBindPresenter(this);
        // The presenter is attached before any listener below can trigger a presenter call, and
        // onDestroy detaches it.
        presenter.attachView(this);
        input_email.setOnFocusChangeListener(this);
        input_code.setOnFocusChangeListener(this);
        input_email.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Uses the raw length, so text made only of spaces still shows the clear icon
                // while typing.
                iv_clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                updateSubmitState();
            }
        });
        input_code.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                iv_clear_code.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                updateSubmitState();
            }
        });
        // Ticking or unticking the privacy view re-runs the submit check, so the button reacts to
        // it as well as to typing.
        v_user_privacy.setStatusListener(this::onPrivacyStatusChanged);
        v_user_privacy.setType(1);
    }

    private void onPrivacyStatusChanged(boolean isChecked) {
        updateSubmitState();
    }

    /**
     * Enables submit only when both trimmed fields are non-empty and the privacy view is selected.
     * For example, " a@b " with code "123" enables it once privacy is ticked, while a code of "  "
     * keeps it disabled.
     */
    private void updateSubmitState() {
        String email = input_email.getText().toString().trim();
        String code = input_code.getText().toString().trim();
        input_action.setEnabled(email.length() > 0 && code.length() > 0 && v_user_privacy.isSelected());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The clear icon shows only on a focused field whose trimmed text is non-empty, so leaving
        // a field always hides its icon.
        boolean isFocus = hasFocus && !TextUtils.isEmpty(((EditText) v).getText().toString().trim());
        switch (v.getId()) {
            case R.id.input_email:
                iv_clear.setVisibility(isFocus ? View.VISIBLE : View.INVISIBLE);
                break;
            case R.id.input_code:
                iv_clear_code.setVisibility(isFocus ? View.VISIBLE : View.INVISIBLE);
                break;
        }
    }

    @OnClick({R.id.iv_clear, R.id.iv_clear_code, R.id.input_action, R.id.tv_get_verification})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                input_email.setText(null);
                break;
            case R.id.iv_clear_code:
                input_code.setText(null);
                break;
            case R.id.input_action:
                // The email is checked again here because this method runs on a click regardless
                // of what the text watchers decided.
                if (TextUtils.isEmpty(input_email.getText().toString().trim())) {
                    ToastUtils.showMessage("请输入正确的邮箱");
                    return;
                }
                String code = input_code.getText().toString().trim();
                // Also requires checkCode, so no bind is sent before a code request has succeeded;
                // otherwise the input-right-code message is shown.
                if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(checkCode)) {
                    // Sends, in this order, the trimmed email, the typed code, the presenter's
                    // check code and the code from the Intent.
                    presenter.bindEmail(input_email.getText().toString().trim(), code, checkCode, originalCheckCode);
                } else {
                    ToastUtils.showMessage(R.string.input_right_code);
                }
                break;
            case R.id.tv_get_verification:
                if (TextUtils.isEmpty(input_email.getText().toString().trim())) {
                    ToastUtils.showMessage("请输入正确的邮箱");
                    return;
                }
                // Requests a code for the trimmed address; a successful request comes back through
                // showCountdownCode.
                presenter.getEmailCode(input_email.getText().toString().trim());
                break;
        }

    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_bind_email;
    }

    @Override
    public void onBindSuccess(String email) {
        // Stores the new address in UserManager before finishing, so code that reads it from there
        // sees the new value.
        UserManager.getInstance().updateEmail(email);
        ToastUtils.showMessage("绑定邮箱成功");
        finish();
    }

    @Override
    public void onDestroy() {
        // presenter is still null if the screen is destroyed before initData2 ran.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onFailure(String message) {
        ToastUtils.showMessage(message);
    }

    @Override
    public void showProgress(boolean isShow) {
        // A finishing activity shows no dialog, and the isShowing checks turn repeated show or
        // hide calls into no-ops.
        if (isFinishing()) {
            return;
        }
        if (isShow && !progressDialog.isShowing()) {
            progressDialog.show();
        } else if (!isShow && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showCountdownCode(int type, String code) {
        // Keeps the returned code for the bind request and starts the button countdown; this
        // screen ignores type.
        checkCode = code;
        tv_get_verification.start();
    }
}
