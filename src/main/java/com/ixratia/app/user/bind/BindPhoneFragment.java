/*
 * Collects a zone code, phone number and SMS or voice verification code, then submits them to bind
 * a phone, or to change it when the arguments carry a non-empty zone. Verification requests go
 * through UserApi with this fragment as the VerifyCodeView callback. If a Geetest check is
 * demanded, openGtTest shows it and success() repeats the request with its results. The submit
 * button is enabled reactively from both text fields. After bindSuccess, bind mode returns to
 * BindActivity, while change mode logs the user out and opens MainActivity.
 */
package com.ixratia.app.user.bind;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.app.R;
import com.ixratia.app.ui.MainActivity;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.ui.widget.CountDownButton;
import com.ixratia.app.user.UserApi;
import com.ixratia.app.user.view.VerifyCodeView;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.entity.login.SendVerifyCodeData;
import com.ixratia.app.entity.login.ZoneNumberEntity;
import com.ixratia.login.gt.GeetestListener;
import com.ixratia.login.gt.GeetestManager;
import com.ixratia.login.ui.dialog.KRProgressDialog;
import com.ixratia.login.ui.dialog.ZoneNumberDialog;
import com.jakewharton.rxbinding.widget.RxTextView;

import rx.Observable;

/**
 * 绑定手机号；参数中带 zone 时用于更换手机号
 */
public class BindPhoneFragment extends BaseFragment
        implements VerifyCodeView, GeetestListener, ZoneNumberDialog.ZoneItemListener {

    @BindView(R.id.forgot_area_code) TextView                    forgot_area_code;
    @BindView(R.id.forgot_phone_edit) EditText                   mPhoneEditText;
    @BindView(R.id.iv_delete_phone) View                         iv_delete_phone;
    @BindView(R.id.editText_code) EditText                       mCodeEditText;
    @BindView(R.id.iv_delete_code) View                          iv_delete_code;
    @BindView(R.id.tv_get_verification) CountDownButton          tv_get_verification;
    @BindView(R.id.tv_sound_code) TextView                       tv_sound_code;
    @BindView(R.id.tv_submit) TextView                           tv_submit;
    /**
     * Zone passed in by the caller: empty means a first-time bind, non-empty means change mode. It
     * is sent as the first argument of UserApi.bindPhone.
     */
    private String                 originalZone = "";
    private String                 zoneCode;
    /**
     * Remembers which kind of code was last requested, so startCountDown and the Geetest retry in
     * success() handle the reply the same way.
     */
    private boolean                isVoiceCode;
    private KRProgressDialog       progressDialog;
    public static final String     ZONE_KEY   = "zone";
    @Override
    public int provideLayoutId() {
        return R.layout.fragment_bind_phone;
    }

    @Override
    protected void initViews() {
        Bundle arguments = getArguments();
        String hint = "手机号";
        if (arguments != null) {
            // When arguments exist, the hint comes only from key_string, so a bundle without that
            // key leaves the hint null instead of the default.
            hint = arguments.getString("key_string");
            originalZone = arguments.getString(ZONE_KEY, "");
        }
        mPhoneEditText.setHint(hint);
        // The zone starts at "+86" until the user picks another one in ZoneNumberDialog.
        setZone("+86");

        mPhoneEditText.setOnFocusChangeListener((v, b) -> {
            boolean visible = b && !TextUtils.isEmpty(mPhoneEditText.getText());
            iv_delete_phone.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        });
        mCodeEditText.setOnFocusChangeListener((v, b) -> {
            boolean visible = b && !TextUtils.isEmpty(mCodeEditText.getText());
            iv_delete_code.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        });

        // combineLatest emits only after both fields have produced a value, then on every change
        // to either field. Each emission also updates the delete icons, which show only for a
        // focused, non-empty field.
        Observable.combineLatest(RxTextView.textChanges(mPhoneEditText), RxTextView.textChanges(mCodeEditText),
                (phone, code) -> {
                    iv_delete_phone.setVisibility(!TextUtils.isEmpty(phone) && mPhoneEditText.isFocused()
                            ? View.VISIBLE : View.INVISIBLE);
                    iv_delete_code
                            .setVisibility(
                                    !TextUtils.isEmpty(code) && mCodeEditText.isFocused() ? View.VISIBLE : View.INVISIBLE);
                    // Submit is enabled when validateNameType returns non-zero for the phone text,
                    // the code has at least one character and the phone has at least six. For
                    // example, a five-character phone keeps submit disabled whatever the code.
                    boolean isValidPhone = ClickUtils.validateNameType(phone.toString()) != 0;
                    return isValidPhone && code.length() >= 1 && phone.length() >= 6;
                }).subscribe(this::setSubmitEnabled, throwable -> com.ixratia.app.widget.Logger.e(throwable.toString()));
    }

    private void setSubmitEnabled(Boolean enabled) {
        tv_submit.setEnabled(enabled);
    }

    @OnClick({R.id.forgot_area_code, R.id.iv_delete_phone, R.id.iv_delete_code,
            R.id.tv_get_verification, R.id.tv_sound_code, R.id.tv_submit})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.forgot_area_code:
                // Strips the plus signs so the dialog receives bare digits: "+852" becomes "852".
                // An empty zone passes null.
                String code = TextUtils.isEmpty(zoneCode) ? null : zoneCode.replaceAll("\\+", "");
                ZoneNumberDialog.newInstance(this, code).show(getFragmentManager());
                break;
            case R.id.iv_delete_phone:
                mPhoneEditText.setText("");
                break;
            case R.id.iv_delete_code:
                mCodeEditText.setText("");
                break;
            case R.id.tv_get_verification:
                isVoiceCode = false;
                // Both code buttons pass null Geetest values; real values arrive later through
                // success().
                UserApi.getVerificationCode(getFullPhone(), false, null, null, null, this);
                break;
            case R.id.tv_sound_code:
                isVoiceCode = true;
                UserApi.getVerificationCode(getFullPhone(), true, null, null, null, this);
                break;
            case R.id.tv_submit:
                String phone = mPhoneEditText.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showMessage(R.string.please_input_phone_number);
                    return;
                }
                // On submit the fields are checked again, the phone now with validateMoblie, and a
                // toast names the first failing field.
                if (!ClickUtils.validateMoblie(phone)) {
                    ToastUtils.showMessage(R.string.phone_number_error);
                    return;
                }
                if (TextUtils.isEmpty(mCodeEditText.getText())) {
                    ToastUtils.showMessage(R.string.verificationCode_error);
                    return;
                }
                UserApi.bindPhone(originalZone, getFullPhone(), mCodeEditText.getText().toString().trim(), this);
                break;
            default:
                break;
        }
    }

    private String getFullPhone() {
        // Builds digits, plus sign, then number: zone "+86" and phone text " 13800000000 " give
        // "86+13800000000". zoneCode is non-null once initViews has run, because initViews sets
        // it.
        return zoneCode.replace("+", "") + "+" + mPhoneEditText.getText().toString().trim();
    }

    @Override
    public void onItemClickListener(ZoneNumberEntity data) {
        if (data != null) {
            setZone("+" + data.getNum());
        }
    }

    private void setZone(String zoneCode) {
        this.zoneCode = zoneCode;
        forgot_area_code.setText(zoneCode);
    }

    @Override
    public void verificationCodeSuccess() {
    }

    @Override
    public void startCountDown() {
        // A voice code shows a wait-for-call toast instead of starting the countdown button.
        if (isVoiceCode) {
            ToastUtils.showMessage(R.string.login_wait_for_call);
        } else {
            tv_get_verification.start();
        }
    }

    @Override
    public void sendFailed() {
        ToastUtils.showMessage(R.string.verificationCode_send_error);
        tv_get_verification.reset();
    }

    @Override
    public void openGtTest(SendVerifyCodeData s) {
        // geetest_success counts as true only when it equals the string "1". The check reports
        // back through success() or fail().
        GeetestManager.getInstance()
                .openGtTest(hostContext, s.geetest_gt, s.geetest_challenge, "1".equals(s.geetest_success),
                        BindPhoneFragment.this,
                        R.layout.dialog_gt, R.id.gt_rl);
    }

    @Override
    public void showErrorInfo(String message) {
        ToastUtils.showMessage(message);
    }

    @Override
    public void bindSuccess() {
        KrDialog.Builder dialogBuilder = new KrDialog.Builder();
        // An empty originalZone selects the bind wording; a non-empty one selects the change
        // wording.
        if (TextUtils.isEmpty(originalZone)) {// bindPhone
            dialogBuilder.content("绑定成功").singleText("知道了");
        } else {// changePhone
            dialogBuilder.title("更换成功").content("请用新手机号登录").singleText("确定");
        }
        KrDialog krDialog = dialogBuilder.singleShow().cancelable(false).build();

        krDialog.setListener((dialog, which) -> {
            // Only a neutral-button click acts on the result.
            if (which == DialogInterface.BUTTON_NEUTRAL) {
                if (TextUtils.isEmpty(originalZone)) {
                    BindActivity.start(hostContext);
                } else {
                    showProgressDialog("");
                    // In change mode the session is cleared first. After a 1500 ms delay posted on
                    // the area-code view, resources are released and MainActivity opens with the
                    // new phone and zone as extras.
                    UserManager.getInstance().exit();
                    forgot_area_code.postDelayed(() -> {
                        releaseResources();
                        Intent intent = new Intent(hostContext, MainActivity.class)
                                .putExtra("TYPE", "meToLogin")
                                .putExtra("key_phone",
                                        mPhoneEditText.getText().toString().trim())
                                .putExtra("key_zone", zoneCode);
                        startActivity(intent);
                    }, 1500);
                }
            }
        }).showDialog(getFragmentManager());
    }

    private void showProgressDialog(String message) {
        // The progress dialog is created lazily and reused across calls.
        if (progressDialog == null) {
            progressDialog = new KRProgressDialog(hostContext);
        }
        progressDialog.show(message);
    }

    @Override
    public void success(String challenge, String validate, String seccode) {
        // Repeats the original request with the Geetest challenge, validate and seccode, keeping
        // the voice or SMS choice from isVoiceCode.
        UserApi.getVerificationCode(getFullPhone(), isVoiceCode, challenge, validate, seccode, this);
    }

    @Override
    public void fail(String errorMsg) {
        ToastUtils.showMessage(errorMsg);
    }
}
