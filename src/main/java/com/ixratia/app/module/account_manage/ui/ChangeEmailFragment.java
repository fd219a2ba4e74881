/*
 * Runs the first step of changing the bound email. It shows the current address, requests a
 * verification code for the signed-in user, and checks the typed text against that code. The
 * fragment is the view of a BindEmailPresenter created in initViews. A code request comes back
 * through showCountdownCode, which stores the code. A passed check comes back through
 * checkCodeSuccess, which opens BindEmailActivity with the returned code and closes the host
 * activity. A customer link opens the feedback screen after a permission request.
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
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.account_manage.presenter.AccountView;
import com.ixratia.app.module.account_manage.presenter.BindEmailPresenter;
import com.ixratia.app.ui.widget.LoginCodeDownButton;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.SimpleTextWatcher;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.lib.permissionhelper.PermissionHelper;

import java.util.List;

public class ChangeEmailFragment extends BaseFragment implements AccountView {

    @BindView(R.id.tv_current_email)
    TextView tv_current_email;
    @BindView(R.id.editText)
    EditText mEditText;
    @BindView(R.id.iv_delete)
    View iv_delete;
    @BindView(R.id.tv_get_verification)
    LoginCodeDownButton tv_get_verification;
    @BindView(R.id.tv_next)
    TextView tv_next;
    /**
     * Filled by showCountdownCode; tv_next refuses to proceed while it is empty.
     */
    private String checkCode;
    private BindEmailPresenter presenter;
    private KRProgressDialog progressDialog;

    @Override
    protected void initViews() {
        progressDialog = new KRProgressDialog(getActivity());
        // The presenter lives in this field and is not returned from providePresenter.
        presenter = new BindEmailPresenter(this);
        presenter.attachView(this);
        // The current address is read from UserManager once, during view setup, and nothing in
        // this class refreshes it.
        tv_current_email.setText(ResourceUtils.getString(R.string.current_bind_email, UserManager.getInstance().getEmail()));

        mEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String emailValue = s.toString();
                iv_delete.setVisibility(TextUtils.isEmpty(emailValue)?View.INVISIBLE:View.VISIBLE);
                // Any non-empty text enables tv_next, even text made only of spaces; trimming
                // happens on click.
                boolean emailEnable = !TextUtils.isEmpty(emailValue) && emailValue.length() >= 1 ;
                tv_next.setEnabled(emailEnable);
            }
        });
    }

    @OnClick({R.id.tv_get_verification, R.id.iv_delete, R.id.tv_customer, R.id.tv_next})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_get_verification:
                // No typed value is sent with this code request.
                presenter.getEmailCodeByUserId();
                break;
            case R.id.tv_next:
                String email = mEditText.getText().toString().trim();
                // Both the trimmed text and the stored code must be present. For example, tapping
                // next before any code request shows the input-right-code message.
                if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(checkCode)) {
                    presenter.checkEmailCode(email, checkCode);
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
                        // Feedback opens only when every requested permission is granted; a
                        // partial grant shows the denial message.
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
        return R.layout.fragment_email_change;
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
    public void checkCodeSuccess(String smsCode) {
        // The fragment can be detached from its activity by the time the result arrives; without
        // this check start() would receive a null context.
        if (getActivity() == null) {
            return;
        }
        // The returned code becomes BindEmailActivity's originalCheckCode, and finishing the host
        // leaves only the bind screen.
        BindEmailActivity.start(getActivity(),smsCode);
        getActivity().finish();
    }

    @Override
    public void showProgress(boolean isShow) {
        // Skips the dialog while the host is missing or finishing, or before initViews has created
        // the dialog.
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
    public void showCountdownCode(int type, String code) {
        // type is ignored here; every code request restarts the single countdown button.
        checkCode = code;
        tv_get_verification.start();
    }
}
