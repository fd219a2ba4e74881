/*
 * Confirms a change of the bound phone number or email with a verification code sent to the new
 * account. start packs the account type, old and new accounts, zones and a first code callback
 * into a Bundle and opens the fragment inside ContainerToolbarActivity. initView2 reads them back,
 * shows the new account masked and starts the countdown button. The resend button asks the
 * presenter for a new code, and showCountdownCode replaces the stored callback and restarts the
 * countdown. Next sends the typed code and the latest callback to modifyMobile or modifyMail, and
 * success opens AccountManageActivity.
 */
package com.ixratia.app.login.ui.change;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.account_manage.ui.AccountManageActivity;
import com.ixratia.app.ui.widget.LoginCodeDownButton;
import com.ixratia.app.utils.EmptyTextWatcher;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.login.view.LoginView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ChangeVerificationFragment extends BaseFragment<ChangeVerificationPresenter> implements LoginView {

    /**
     * The value of accountType picks every branch below. Any other value makes start return
     * without opening the screen, and makes resend and Next send nothing.
     */
    public static final int TYPE_PHONE = 1;
    public static final int TYPE_EMAIL = 2;
    /**
     * start writes these Bundle keys and initView2 reads them, so both sides must use the same
     * constant.
     */
    private static final String KEY_ACCOUNT_TYPE = "accountType";
    private static final String KEY_ZONE_NEW = "zone_new";
    private static final String KEY_ZONE_OLD = "zone_old";
    private static final String KEY_ACCOUNT_NEW = "account_new";
    private static final String KEY_ACCOUNT_OLD = "account_old";
    private static final String KEY_VERIFY_CODE_CALLBACK = "verifyCodeCallback";
    private KRProgressDialog progressDialog;
    private int accountType;
    private String accountNew;
    private String accountOld;
    /**
     * Starts as the value passed to start and is replaced each time showCountdownCode runs. Next
     * refuses to submit while it is empty.
     */
    private String verifyCodeCallback;
    /**
     * The zones are read only for TYPE_PHONE and stay null for email, which never sends them.
     */
    private String zoneNew;
    private String zoneOld;

    @BindView(R.id.tv_current_phone)
    TextView tv_current_phone;
    @BindView(R.id.tv_get_verification)
    LoginCodeDownButton tv_get_verification;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.editText)
    EditText mEditText;
    @BindView(R.id.iv_delete)
    View iv_delete;

    /**
     * The title is resolved from the type. When no title results, either from an unknown type or
     * an empty string resource, the method returns and no activity starts.
     */
    public static void start(Context context, int accountType, String zoneNumberOld, String accountOld, String zoneNumberNew,
                             String accountNew, String verifyCodeCallback) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ACCOUNT_TYPE, accountType);
        bundle.putString(KEY_ACCOUNT_NEW, accountNew);
        bundle.putString(KEY_ACCOUNT_OLD, accountOld);
        bundle.putString(KEY_ZONE_NEW, zoneNumberNew);
        bundle.putString(KEY_ZONE_OLD, zoneNumberOld);
        bundle.putString(KEY_VERIFY_CODE_CALLBACK, verifyCodeCallback);
        String title = null;
        if (accountType == TYPE_PHONE) { // 手机号
            title = ResourceUtils.getString(R.string.verification_new_phone_title);
        } else if (accountType == TYPE_EMAIL) { // 邮箱
            title = ResourceUtils.getString(R.string.verification_new_email_title);
        }
        if (StringUtils.isEmpty(title)) {
            return;
        }
        // The host activity creates this fragment from its class name and hands it the Bundle as
        // its arguments.
        context.startActivity(ContainerToolbarActivity.newInstance(context,title,ChangeVerificationFragment.class.getName(),bundle));
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_change_account_verification;
    }

    @Override
    public ChangeVerificationPresenter providePresenter() {
        return new ChangeVerificationPresenter(this);
    }

    @Override
    protected void initView2() {
        // The dialog is created before the argument check so showProgress has one to use even
        // without arguments. Without arguments the rest of the set-up is skipped: there is no text
        // watcher, no countdown, and accountType stays 0.
        progressDialog = new KRProgressDialog(getContext());
        if (getArguments() == null) {
            return;
        }
        this.accountType = getArguments().getInt(KEY_ACCOUNT_TYPE);
        accountNew = getArguments().getString(KEY_ACCOUNT_NEW);
        accountOld = getArguments().getString(KEY_ACCOUNT_OLD);
        verifyCodeCallback = getArguments().getString(KEY_VERIFY_CODE_CALLBACK);
        // Keeps the first two characters and everything from index 7 on, for example "13812345678"
        // becomes "13****45678". Shorter values keep at most the first two characters before the
        // mask. accountNew must be non-null.
        String newAccountText = accountNew.length() >= 7
                ? accountNew.substring(0, 2) + "****" + accountNew.substring(7)
                : accountNew.substring(0, Math.min(2, accountNew.length())) + "****";
        // The delete icon shows only while there is text. Next is enabled from six characters on,
        // so "12345" keeps it disabled and "123456" enables it. The length check uses the
        // untrimmed text, so "  1234" also enables Next.
        mEditText.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String inputText = editable.toString();
                iv_delete.setVisibility(TextUtils.isEmpty(inputText) ? View.INVISIBLE : View.VISIBLE);
                boolean checkRes = !TextUtils.isEmpty(inputText) && inputText.length() >= 6;
                tv_next.setEnabled(checkRes);
            }
        });

        // A phone also loads both zones, because resend and modifyMobile send them.
        if (accountType == TYPE_PHONE) {
            tv_current_phone.setText(ResourceUtils.getString(R.string.verification_new_phone_content, newAccountText));
            this.zoneNew = getArguments().getString(KEY_ZONE_NEW);
            this.zoneOld = getArguments().getString(KEY_ZONE_OLD);
        } else if (accountType == TYPE_EMAIL) {
            tv_current_phone.setText(ResourceUtils.getString(R.string.verification_new_email_content, newAccountText));
        }
        // The countdown starts on open without a request from this screen. The callback passed to
        // start is used until a resend replaces it.
        tv_get_verification.start();
    }

    @Override
    public void showProgress(boolean visible) {
        // Returns when the host is gone or finishing, so no dialog is shown on a window that is
        // closing. The isShowing checks make repeated calls with the same flag do nothing.
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (progressDialog != null) {
            if (visible && !progressDialog.isShowing()) {
                progressDialog.show();
            } else if (!visible && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void showCountdownCode(int type, String verifyCodeCallback) {
        // The type argument is ignored. Storing the callback pairs the next submission with the
        // latest code request.
        this.verifyCodeCallback = verifyCodeCallback;
        tv_get_verification.start();
    }

    @Override
    public void modifyBindAccountSuccess(String currentAccount) {
        // The new account passed in is not used. Nothing happens once the fragment is detached.
        if (getActivity() != null) {
            AccountManageActivity.start(getActivity());
        }
    }

    @OnClick({R.id.iv_delete, R.id.tv_get_verification, R.id.tv_next})
    public void onClick(View v) {
        // A fast second tap is tracked and then dropped. Every other path also ends with
        // trackViewOnClick.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.iv_delete:
                // Clearing fires the text watcher, which hides this icon and disables Next.
                mEditText.setText(null);
                break;
            case R.id.tv_get_verification:
                if (accountType == TYPE_PHONE) {
                    // The resend goes to the new account, with its zone for a phone.
                    presenter.identifyCodeMobile(zoneNew, accountNew);
                } else if (accountType == TYPE_EMAIL) {
                    presenter.identifyCodeMail(accountNew);
                }
                break;
            case R.id.tv_next:
                // The code is trimmed here, so "  1234" is sent as "1234".
                String verifyCode = mEditText.getText().toString().trim();
                // A missing callback shows the same input_right_code toast as a missing code.
                if (TextUtils.isEmpty(verifyCode) || TextUtils.isEmpty(verifyCodeCallback)) {
                    ToastUtils.showMessage(R.string.input_right_code);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (accountType == TYPE_PHONE) {
                    // The phone change sends both the old and new zone with the accounts. The
                    // email change sends accounts only.
                    presenter.modifyMobile(zoneOld,accountOld,zoneNew,accountNew,verifyCode,verifyCodeCallback);
                } else if (accountType == TYPE_EMAIL) {
                    presenter.modifyMail(accountOld,accountNew,verifyCode,verifyCodeCallback);
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
