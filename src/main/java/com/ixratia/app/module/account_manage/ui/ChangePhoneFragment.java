/*
 * Runs the first step of changing the bound phone number. It shows the current number, requests an
 * SMS or voice verification code for the signed-in user, and checks the typed text against the
 * stored code. The fragment is the view of a ChangePhonePresenter built in initViews. Code
 * requests come back through showCountdownCode, which stores the code and starts the countdown
 * matching the request type. A passed check comes back through checkCodeSuccess, which hands the
 * returned token to BindPhoneFragment.changePhone and then finishes the host activity. A customer
 * link opens the feedback screen after a permission request.
 */
package com.ixratia.app.module.account_manage.ui;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.account_manage.presenter.AccountView;
import com.ixratia.app.module.account_manage.presenter.ChangePhonePresenter;
import com.ixratia.app.ui.widget.LoginCodeDownButton;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.SimpleTextWatcher;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.lib.permissionhelper.PermissionHelper;

import java.util.List;

public class ChangePhoneFragment extends BaseFragment implements AccountView {

    @BindView(R.id.tv_current_phone)
    TextView tv_current_phone;
    @BindView(R.id.editText)
    EditText mEditText;
    @BindView(R.id.iv_delete)
    View iv_delete;
    @BindView(R.id.tv_sound_code)
    LoginCodeDownButton tv_sound_code;
    @BindView(R.id.tv_get_verification)
    LoginCodeDownButton tv_get_verification;
    @BindView(R.id.tv_next)
    TextView tv_next;
    /**
     * Filled by showCountdownCode from either code type; tv_next refuses to proceed while it is
     * empty.
     */
    private String checkCode;
    private ChangePhonePresenter presenter;
    private KRProgressDialog progressDialog;

    @Override
    protected void initViews() {
        progressDialog = new KRProgressDialog(getActivity());
        // The presenter lives in this field and is not returned from providePresenter.
        presenter = new ChangePhonePresenter(this);
        presenter.attachView(this);
        // The current number is read from UserManager once, during view setup.
        tv_current_phone.setText(ResourceUtils.getString(R.string.current_phone, UserManager.getInstance().getPhone()));

        mEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String emailValue = s.toString();
                iv_delete.setVisibility(TextUtils.isEmpty(emailValue)?View.INVISIBLE:View.VISIBLE);
                // Any non-empty text enables tv_next, even spaces only; trimming happens on click.
                boolean emailEnable = !TextUtils.isEmpty(emailValue) && emailValue.length() >= 1 ;
                tv_next.setEnabled(emailEnable);
            }
        });
    }

    @OnClick({R.id.tv_get_verification, R.id.tv_sound_code, R.id.iv_delete, R.id.tv_customer, R.id.tv_next})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_get_verification:
                // Neither code request sends typed input; each request's result comes back through
                // showCountdownCode.
                presenter.getSmsCodeByUserId();
                break;
            case R.id.tv_sound_code:
                presenter.getVoiceCodeByUserId();
                break;
            case R.id.tv_next:
                String phone = mEditText.getText().toString().trim();
                // Both the trimmed text and the stored code must be present. For example, tapping
                // next before any code request shows the input-right-code message.
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(checkCode)) {
                    presenter.checkPhoneCode(phone, checkCode);
                } else {
                    ToastUtils.showMessage(R.string.input_right_code);
                }
                break;
            case R.id.iv_delete:
                mEditText.setText(null);
                break;
            case R.id.tv_customer:
                // Styling for the feedback screen is set before the permission request that can
                // open it.
                FeedbackAPI.setBackIcon(R.drawable.c_ic_nav_back_light);
                FeedbackAPI.setTranslucent(false);
                PermissionHelper.with(this).permission(ResourceUtils.FEEDBACK_PERMISSIONS).permissionCallback(new PermissionHelper.PermissionCallback() {
                    @Override
                    public void callback(boolean allResultGranted, @Nullable List<String> granted, @Nullable List<String> denied) {
                        // Feedback opens only when every requested permission is granted;
                        // otherwise the denial message is shown.
                        if (allResultGranted) {
                            FeedbackAPI.openFeedbackActivity();
                        } else {
                            ToastUtils.showMessage(R.string.system_feedback_user_camera_audio_denied);
                        }
                    }
                }).start();
        }
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_phone_change;
    }

    @Override
    public BasePresenter providePresenter() {
        return null;
    }

    @Override
    public void onFailure(String message) {
        ToastUtils.showMessage(message);
    }

    @Override
    public void showProgress(boolean isShow) {
        // Skips the dialog while the host is missing or finishing, or before initViews has created
        // it.
        if (getActivity() == null || getActivity().isFinishing() || progressDialog == null) {
            return;
        }
        if (isShow && !progressDialog.isShowing()) {
            progressDialog.show();
        } else if (!isShow && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void checkCodeSuccess(String token) {
        // The token is passed to BindPhoneFragment.changePhone together with mContext. The host
        // activity is finished only if the fragment is still attached to it.
        BindPhoneFragment.changePhone(mContext,token);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void showCountdownCode(int type, String code) {
        checkCode = code;
        // The voice-code button is revealed after the first successful request of either kind and
        // stays visible afterwards.
        tv_sound_code.setVisibility(View.VISIBLE);
        // Type 1 starts the countdown on the SMS button and type 2 on the voice button; any other
        // type only stores the code and reveals the voice button.
        if (1 == type) {
            tv_get_verification.start();
        } else if (2 == type) {
            tv_sound_code.start();
        }
    }
}
