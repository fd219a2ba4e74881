/*
 * Email change screen. Without a phone number on record it shows only a prompt to bind one.
 * Otherwise it validates the old and new addresses, remembers the new one, and asks the presenter
 * whether that address may be used. The answer comes back through checkType: an allowed address
 * leads to a verification code request, whose result in showCountdownCode opens
 * ChangeVerificationFragment, while a refused one offers a dialog that opens the login flow. A
 * successful-login event returns the user to account management.
 */
package com.ixratia.app.login.ui.change;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.entity.CheckAccount;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.login.LoginLauncher;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.login.view.LoginView;
import com.ixratia.app.module.account_manage.ui.AccountManageActivity;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.ValidateUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改邮箱
 */
public class ChangeEmailActivity extends SwipeBackActivity<ChangeVerificationPresenter> implements LoginView {

    @BindView(R.id.ll_change_mail)
    View ll_change_mail;

    @BindView(R.id.ll_bind_mobile)
    View ll_bind_mobile;

    @BindView(R.id.old_mail)
    public InputEmailView old_mail;

    @BindView(R.id.new_mail)
    public InputEmailView new_mail;

    private KRProgressDialog progressDialog;

    /**
     * New address that passed local validation, set just before checkMail and read later by
     * checkType and showCountdownCode so both use the same value. It is null until the first valid
     * submit.
     */
    private String checkedNewMail;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChangeEmailActivity.class));
    }

    @Override
    public ChangeVerificationPresenter providePresenter() {
        return new ChangeVerificationPresenter(this);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Created before any presenter callback can report progress; showProgress ignores calls
        // while it is still null.
        progressDialog = new KRProgressDialog(this);
        //判断是否绑定手机号
        if (StringUtils.isEmpty(UserManager.getInstance().getPhone())) {
            // No phone on record: the change form is hidden and only the bind-mobile prompt is
            // shown.
            ll_change_mail.setVisibility(View.GONE);
            ll_bind_mobile.setVisibility(View.VISIBLE);
        } else {
            ll_change_mail.setVisibility(View.VISIBLE);
            ll_bind_mobile.setVisibility(View.GONE);
        }
        old_mail.setAccountInputHint(R.string.change_mail_old_hint);
        new_mail.setAccountInputHint(R.string.change_mail_new_hint);
    }

    @OnClick({R.id.tv_next, R.id.tv_go_bind_mobile})
    public void onClick(View v) {
        // Repeated taps are ignored, and analytics tracking runs before every return as well as at
        // the end.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_go_bind_mobile://跳转手机号绑定页面
                LoginLauncher.emailBindPhone(this);
                break;
            case R.id.tv_next://点击下一步
                String oldMail = old_mail.getMail();
                String newMail = new_mail.getMail();
                // Checks run in order and stop at the first failure: old format, new format, then
                // equality. Two identical but malformed addresses therefore get the old-address
                // message.
                if (!ValidateUtil.isLegalEmail(oldMail)) {
                    ToastUtils.showMessage(ResourceUtils.getString(R.string.change_toast_mail_old));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (!ValidateUtil.isLegalEmail(newMail)) {
                    ToastUtils.showMessage(ResourceUtils.getString(R.string.change_toast_mail_new));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // String.equals is case-sensitive, so addresses that differ only in letter case
                // pass this check.
                if (oldMail.equals(newMail)) {
                    ToastUtils.showMessage(ResourceUtils.getString(R.string.change_toast_mail_equal));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                checkedNewMail = newMail;
                presenter.checkMail(oldMail, newMail);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showProgress(boolean show) {
        if (progressDialog == null) return;
        if (show && !progressDialog.isShowing()) {
            progressDialog.show();
        } else if (!show && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void checkType(CheckAccount checkAccount) {
        int checkType = checkAccount.checkType;
        if (checkType == 0) {//允许使用
            // Uses the address that was validated and checked, not the field's current text.
            presenter.identifyCodeMail(checkedNewMail);
        } else if (checkType == 1) {//不允许使用
            new KrDialog.Builder()
                    .title(ResourceUtils.getString(R.string.change_failure_title))
                    .content(ResourceUtils.getString(R.string.change_failure_mail_content))
                    .negativeText(ResourceUtils.getString(R.string.menu_action_cancel))
                    .positiveText(ResourceUtils.getString(R.string.lgn_action_phone_dialog)).build()
                    .setListener(this::onDialogResult)
                    .showDialog(getSupportFragmentManager());
        }
    }

    private void onDialogResult(DialogInterface dialog, int which) {
        // Only the positive button opens the login flow; cancel just closes the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            LoginLauncher.start(this);
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // A successful-login event sends the user on to account management.
        if (event.MessageEventCode == MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL) {
            AccountManageActivity.start(this);
        }
    }

    @Override
    public void showCountdownCode(int type, String countdownCode) {
        ChangeVerificationFragment.start(this, 2, null,
                old_mail.getMail(), null, checkedNewMail, countdownCode);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_mail_change;
    }
}
