/*
 * Collects the verification code sent for an account that is being annulled, and submits it.
 * start() stores the account type, the account text and a callback token from OnlyUserIdInfo as
 * arguments. initView2 restores the type and the token into fields, shows where the code was sent,
 * starts the resend countdown and enables Next only once the input is long enough. Resending calls
 * the presenter again, and onlyUserId replaces the shown account and the token. Next checks the
 * code by phone or by email according to the type, and checkCodeSuccess opens AnnulConformActivity
 * with the returned uid.
 */
package com.ixratia.app.login.ui.annul.ui;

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
import com.ixratia.app.entity.OnlyUserIdInfo;
import com.ixratia.app.login.ui.annul.presenter.AccountRelatedPresenter;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.login.view.LoginView;
import com.ixratia.app.ui.widget.LoginCodeDownButton;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.EmptyTextWatcher;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class AccountVerificationFragment extends BaseFragment<AccountRelatedPresenter> implements LoginView {
    /**
     * Argument keys shared by start() and initView2.
     */
    private static final String ACCOUNT_TYPE_KEY = "accountType";
    private static final String ACCOUNT_KEY = "account";
    private static final String VERIFY_CODE_CALLBACK_KEY = "verifyCodeCallback";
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
     * Read from the arguments once in initView2 and not changed afterwards, unlike
     * verifyCodeCallback, which a resend can replace.
     */
    private int accountType;
    /**
     * Token sent along with the code when checking it; Next refuses to submit while it is empty.
     */
    private String verifyCodeCallback;
    private KRProgressDialog progressDialog;

    public static void start(Context context, OnlyUserIdInfo userIdInfo) {
        Bundle bundle = new Bundle();
        bundle.putInt(ACCOUNT_TYPE_KEY, userIdInfo.accountType);
        bundle.putString(ACCOUNT_KEY, userIdInfo.account);
        bundle.putString(VERIFY_CODE_CALLBACK_KEY, userIdInfo.verifyCodeCallback);
        context.startActivity(ContainerToolbarActivity.newInstance(context,
                ResourceUtils.getString(R.string.account_verification),
                AccountVerificationFragment.class.getName(), bundle));
    }

    @Override
    public AccountRelatedPresenter providePresenter() {
        return new AccountRelatedPresenter(this);
    }

    @Override
    protected void initView2() {
        progressDialog = new KRProgressDialog(getContext());
        // The arguments are read without a null check, so this screen must be opened through
        // start() or be given the same three keys.
        verifyCodeCallback = getArguments().getString(VERIFY_CODE_CALLBACK_KEY);
        accountType = getArguments().getInt(ACCOUNT_TYPE_KEY);
        tv_current_phone.setText(ResourceUtils.getString(R.string.account_code_send, getArguments().getString(ACCOUNT_KEY)));
        // The countdown starts on entry, because this screen is reached right after the previous
        // screen requested a code.
        tv_get_verification.start();
        mEditText.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String verify = s.toString();
                // INVISIBLE rather than GONE keeps the space of the delete icon, so nearby views
                // do not shift when the icon appears.
                iv_delete.setVisibility(TextUtils.isEmpty(verify) ? View.INVISIBLE : View.VISIBLE);
                // the code has at least 6 characters
                boolean enable = !TextUtils.isEmpty(verify) && verify.length() >= 6;
                // For example, "12345" keeps Next disabled and "123456" enables it; the length is
                // counted on the raw text, before any trimming.
                tv_next.setEnabled(enable);
            }
        });
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_account_verification;
    }

    @OnClick({R.id.tv_next, R.id.tv_get_verification, R.id.iv_delete})
    public void onClick(View view) {
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.iv_delete:
                // Clearing the text fires the watcher, which hides the delete icon and disables
                // Next.
                mEditText.setText(null);
                break;
            case R.id.tv_get_verification:
                // Requests a new code and restarts the countdown at once, before any response
                // arrives; the new token comes through onlyUserId.
                presenter.getIdentifyCodeOnlyUid();
                tv_get_verification.start();
                break;
            case R.id.tv_next:
                String verifyCode = mEditText.getText().toString().trim();
                // The length rule only gates the button. Here, an empty trimmed code or a missing
                // token shows a message, reports the click and stops.
                if (TextUtils.isEmpty(verifyCode) || TextUtils.isEmpty(verifyCodeCallback)) {
                    ToastUtils.showMessage(R.string.input_right_code);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // 1: phone account, 2: email account
                if (accountType == 1) {
                    presenter.checkPhoneCode(verifyCode, verifyCodeCallback);
                } else if (accountType == 2) {
                    presenter.checkEmailCode(verifyCode, verifyCodeCallback);
                }
                // Reached without sending anything when accountType is neither 1 nor 2.
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void init() {

    }

    @Override
    public void onLoginSuccess() {

    }
    @Override
    public void showProgress(boolean isShow) {
        // Skipped when the activity is gone or finishing, or when the dialog has not been created
        // yet. The isShowing checks keep repeated calls harmless.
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
    public void checkCodeSuccess(String uid) {
        // The uid comes from the presenter's successful check. This activity is not finished, so
        // Back returns here.
        AnnulConformActivity.start(getActivity(), uid);
    }

    @Override
    public void onFailure(String message) {
    }

    @Override
    public void onlyUserId(OnlyUserIdInfo userIdInfo) {
        // A null result keeps the previous account text and token.
        if (userIdInfo == null) return;
        tv_current_phone.setText(ResourceUtils.getString(R.string.account_code_send, userIdInfo.account));
        verifyCodeCallback = userIdInfo.verifyCodeCallback;
    }
}
