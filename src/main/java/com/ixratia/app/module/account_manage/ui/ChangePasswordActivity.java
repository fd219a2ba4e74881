/*
 * Lets a signed-in user set a new password after confirming it with a code sent to their bound
 * phone, or to their email when no phone is bound. initData2 picks the channel from UserManager
 * and sets the label and code hint to match. Text and focus listeners show or hide the small icons
 * and enable the commit button. Clicks in onClick go to a PasswordPresenter, which reports back
 * through the PasswordView methods: showCountdownCode stores the id later sent with the commit and
 * starts a countdown, showProgress toggles the dialog, and onChangeSuccess or onFailure report the
 * outcome.
 */
package com.ixratia.app.module.account_manage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.account_manage.binding.PasswordPresenter;
import com.ixratia.app.module.account_manage.binding.PasswordView;
import com.ixratia.app.module.feedback.FeedbackHomeActivity;
import com.ixratia.app.ui.widget.LoginCodeDownButton;
import com.ixratia.app.utils.EmptyTextWatcher;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;

/**
 * Serves both as the focus listener for the two inputs and as the view the presenter reports back
 * to.
 */
public class ChangePasswordActivity extends SwipeBackActivity implements View.OnFocusChangeListener, PasswordView {

    /**
     * Created and attached in initData2; every request made from this screen goes through it.
     */
    private PasswordPresenter presenter8;
    @BindView(R.id.tv_current_phone)
    TextView tv_current_phone;
    @BindView(R.id.input_password)
    EditText input_password;
    @BindView(R.id.iv_clear_password)
    View iv_clear_password;
    @BindView(R.id.iv_show_password)
    View iv_show_password;
    @BindView(R.id.input_code)
    EditText input_code;
    @BindView(R.id.iv_delete)
    View iv_delete;
    @BindView(R.id.tv_get_verification)
    LoginCodeDownButton tv_get_verification;
    @BindView(R.id.tv_sound_code)
    LoginCodeDownButton tv_sound_code;
    @BindView(R.id.tv_commit)
    View tv_commit;
    @BindView(R.id.ll_code_voice)
    View ll_code_voice;
    @BindView(R.id.account_unavailable)
    View account_unavailable;
    private KRProgressDialog progressDialog;
    /**
     * True when UserManager holds a non-empty phone. It chooses SMS or email codes, the label text
     * and the voice-code row, and is passed to changePassword.
     */
    private boolean hasBoundPhone;

    /**
     * Set only by showCountdownCode from the id the presenter returns, so it stays null until a
     * code has been requested on this screen.
     */
    private String phone;

    /**
     * Starts the screen with no extras; all account data is read from UserManager.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The view is attached right after creation, before any click can reach the presenter.
        presenter8 = new PasswordPresenter(this);
        presenter8.attachView(this);
        hasBoundPhone = !TextUtils.isEmpty(UserManager.getInstance().getPhone());
        if (hasBoundPhone) {
            tv_current_phone.setText(ResourceUtils.getString(R.string.current_bind_phone, UserManager.getInstance().getPhone()));
        } else {
            tv_current_phone.setText(ResourceUtils.getString(R.string.current_bind_email, UserManager.getInstance().getEmail()));
            input_code.setHint(R.string.input_email_code);
            // Email-only accounts do not see the account-unavailable view.
            account_unavailable.setVisibility(View.GONE);
        }
        // Wires the focus and text listeners of both inputs; the bound views must exist before
        // this runs.
        configureSwipeBackLayout();
        progressDialog = new KRProgressDialog(this);
    }

    private void configureSwipeBackLayout() {
        input_password.setOnFocusChangeListener(this);
        input_code.setOnFocusChangeListener(this);
        // The clear and show icons appear only while the password has text; each edit also
        // rechecks the commit button.
        input_password.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                boolean notEmpty = !TextUtils.isEmpty(editable.toString());
                iv_clear_password.setVisibility(notEmpty ? View.VISIBLE : View.GONE);
                iv_show_password.setVisibility(notEmpty ? View.VISIBLE : View.GONE);
                updatePopActivation();
            }
        });
        input_code.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                boolean notEmpty = !TextUtils.isEmpty(editable.toString());
                iv_delete.setVisibility(notEmpty ? View.VISIBLE : View.GONE);
                updatePopActivation();
            }
        });
    }

    /**
     * Commit is enabled only when the raw password length is 6 to 16 inclusive and the code is not
     * empty. With code "1": 5 characters gives disabled, 6 gives enabled, 17 gives disabled.
     * Spaces count here, unlike the trimmed check in onClick.
     */
    private void updatePopActivation() {
        boolean enable = input_password.getText().length() >= 6 && input_password.getText().length() <= 16
                && input_code.getText().length() > 0;
        tv_commit.setEnabled(enable);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_password_change;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Icons show only when the field has focus and text, so leaving a field hides them. The
        // cast to EditText holds because only the two inputs register this listener.
        boolean notEmpty = hasFocus && !TextUtils.isEmpty(((EditText) v).getText().toString());
        switch (v.getId()) {
            case R.id.input_password:
                iv_clear_password.setVisibility(notEmpty ? View.VISIBLE : View.GONE);
                iv_show_password.setVisibility(notEmpty ? View.VISIBLE : View.GONE);
                break;
            case R.id.input_code:
                iv_delete.setVisibility(notEmpty ? View.VISIBLE : View.GONE);
                break;
        }

    }

    @OnClick({R.id.tv_get_verification, R.id.tv_sound_code, R.id.tv_commit, R.id.iv_clear_password,
            R.id.iv_show_password, R.id.iv_delete, R.id.tv_customer})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_verification:
                String pass = input_password.getText().toString().trim();
                // The trimmed password must be 6 to 16 characters before any code is sent. For
                // example, "  abcde " trims to 5 characters, so a toast appears and no request is
                // made.
                if (TextUtils.isEmpty(pass) || pass.length() < 6 || pass.length() > 16) {
                    ToastUtils.showMessage(R.string.please_set_right_password);
                    return;
                }
                // The voice-code row is shown only for phone accounts. INVISIBLE keeps its space
                // in the layout.
                ll_code_voice.setVisibility(hasBoundPhone ? View.VISIBLE : View.INVISIBLE);
                if (hasBoundPhone) {
                    presenter8.getSmsCodeByUserId();
                } else {
                    presenter8.getEmailCodeByUserId();
                }
                break;
            case R.id.tv_sound_code:
                presenter8.getVoiceCodeByUserId();
                break;
            case R.id.iv_clear_password:
                input_password.setText(null);
                break;
            case R.id.iv_show_password:
                // The activated state records whether the password is visible. Each tap flips it
                // and picks the matching input type.
                boolean activated = !view.isActivated();
                iv_show_password.setActivated(activated);
                input_password.setInputType(activated ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // Moves the cursor back to the end of the text after the input type changes.
                Selection.setSelection(input_password.getText(), input_password.length());
                break;
            case R.id.iv_delete:
                input_code.setText(null);
                break;
            case R.id.tv_commit:
                // Sends the trimmed password and code, the stored phone (null if no code was
                // requested here) and the channel flag.
                presenter8.changePassword(input_password.getText().toString().trim(),
                        input_code.getText().toString().trim(), phone, hasBoundPhone);
                break;
            case R.id.tv_customer:
                FeedbackHomeActivity.start(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onChangeSuccess() {
        // Stops both countdown buttons before the screen closes.
        ToastUtils.showMessage(R.string.reset_password);
        tv_get_verification.reset();
        tv_sound_code.reset();
        finish();
    }

    @Override
    public void onFailure(String error) {
        ToastUtils.showMessage(error);
    }

    @Override
    public void showProgress(boolean isShow) {
        // Does nothing once the activity is finishing. It only shows or dismisses when the
        // dialog's state differs, so repeated calls with the same flag do nothing.
        if (isFinishing()) {
            return;
        }
        if (isShow && !progressDialog.isShowing()) {
            progressDialog.show();
            return;
        }

        if (!isShow && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showCountdownCode(int type, String userId) {
        this.phone = userId;
        switch (type) {
            case 1:
                tv_get_verification.start();
                break;
            case 2:
                tv_sound_code.start();
                break;
            default:
                break;
        }
        input_code.requestFocus();
        ResourceUtils.showKeyboard(input_code);
    }
}
