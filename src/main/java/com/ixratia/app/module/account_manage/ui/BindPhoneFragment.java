/*
 * Binds a phone number to the account inside ContainerToolbarActivity, or changes it when the
 * arguments ask for change mode. LoginInputView gathers the phone, code and password input and
 * hands clicks to PhoneBindPresenter, which requests SMS or voice codes and the bind or change.
 * The presenter reports back through the AccountBindView methods. On success, the new phone is
 * stored in UserManager, BIND_PHONE_SUCCESS is posted on EventBus, and the host activity finishes.
 */
package com.ixratia.app.module.account_manage.ui;

import android.content.Context;
import android.os.Bundle;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.login.view.LoginInputView;
import com.ixratia.app.module.account_manage.binding.PhoneBindPresenter;
import com.ixratia.app.module.account_manage.binding.AccountBindView;
import com.ixratia.app.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定或更换手机号
 */
public class BindPhoneFragment extends BaseFragment implements AccountBindView {

    /**
     * Argument keys read in initView2; bindPhone fills only the hint and the change flag.
     */
    private static final String keyPhoneHint  = "KEY_PHONE_HINT";
    private static final String keyCheckCode  = "KEY_CHECK_CODE";
    private static final String keyChangePhone = "KEY_CHANGE_PHONE";

    @BindView(R.id.bind_phone)
    LoginInputView loginInputView;

    private KRProgressDialog progressDialog;
    private PhoneBindPresenter phoneBindPresenter;
    /**
     * Chooses between changePhone and bindPhone in actionClick.
     */
    private       boolean               isChangePhone = false;
    private String                checkCode     = "";

    /**
     * The given phone only pre-fills the input hint, and change mode is off.
     */
    public static void bindPhone(Context context, String title, String noPwdLoginPhone) {
        Bundle bundle = new Bundle();
        bundle.putString(keyPhoneHint, noPwdLoginPhone);
        bundle.putBoolean(keyChangePhone, false);
        context.startActivity(ContainerToolbarActivity.newInstance(context, title, BindPhoneFragment.class.getName(),
                bundle));
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_bind_phone;
    }

    /**
     * No presenter is supplied to the base class; PhoneBindPresenter is created and attached in
     * initView2 and detached in onDestroy.
     */
    @Override
    public BasePresenter providePresenter() {
        return null;
    }

    @Override
    protected void initView2() {
        String hint = null;
        // Without arguments the defaults stay: no hint, an empty checkCode, and bind mode.
        if (getArguments() != null) {
            hint = getArguments().getString(keyPhoneHint);
            checkCode = getArguments().getString(keyCheckCode);
            isChangePhone = getArguments().getBoolean(keyChangePhone);
        }
        progressDialog = new KRProgressDialog(getActivity());
        phoneBindPresenter = new PhoneBindPresenter(this);
        phoneBindPresenter.attachView(this);
        loginInputView.setAccountInputType(1001);
        loginInputView.setVerificationCodeEnable(true);
        loginInputView.setAccountInputHint(hint);
        loginInputView.setActionButtonText(R.string.lgn_login_complete);
        loginInputView.setClickListener(new LoginInputView.ClickListener() {
            @Override
            public void codeClick(String phone, String regCode, boolean voice) {
                // The voice flag picks a voice code over SMS; both pass the phone and regCode.
                if (voice) {
                    phoneBindPresenter.getVoiceCode(phone, regCode);
                } else {
                    phoneBindPresenter.getSmsCode(phone, regCode);
                }
            }

            @Override
            public void actionClick(String userName, String pwd, String pwd2, String regCode, String countPassword) {
                // Change mode also sends the checkCode from the arguments; bind mode sends only
                // the new phone and the password fields.
                if (isChangePhone) {
                    phoneBindPresenter.changePhone(checkCode, userName, pwd, pwd2, countPassword);
                } else {
                    phoneBindPresenter.bindPhone(userName, pwd, pwd2, countPassword);
                }

            }
        });
        loginInputView.setViewType(1);
    }

    @Override
    public void showProgress(boolean show) {
        // Skips when the host is gone or finishing; the isShowing checks prevent a second show or
        // a needless dismiss.
        if (getActivity() == null || getActivity().isFinishing() || progressDialog == null) {
            return;
        }
        if (show && !progressDialog.isShowing()) {
            progressDialog.show();
        } else if (!show && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onFailure(String errMessage) {
        ToastUtils.showMessage(errMessage);
    }

    @Override
    public void onBindSuccess(String userName) {
        ToastUtils.showMessage(R.string.bind_success);
        // The cache is updated before the event is posted, so AccountManageActivity reads the new
        // phone when it reacts and resumes.
        UserManager.getInstance().updatePhone(userName);
        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.BIND_PHONE_SUCCESS));
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void showCountdownCode(int time, String phoneOrEmail) {
        loginInputView.startCodeCountDown(time, phoneOrEmail);
    }

    @Override
    public void onDestroy() {
        // Null while initView2 has not run, since that is the only place it is set.
        if (phoneBindPresenter != null) {
            phoneBindPresenter.detachView();
        }
        super.onDestroy();
    }
}
