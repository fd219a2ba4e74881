/*
 * Phone number change screen. The next button validates the old and new zone/number pairs, stores
 * the new pair, and asks the presenter whether it may be used. An allowed result requests a
 * verification code, after which showCountdownCode opens ChangeVerificationFragment with both
 * pairs. A refused result offers a dialog that leads to the login flow, and a successful-login
 * event sends the user to account management.
 */
package com.ixratia.app.login.ui.change;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.entity.CheckAccount;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.login.LoginLauncher;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.login.view.LoginView;
import com.ixratia.app.module.account_manage.ui.AccountManageActivity;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.ValidateUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改手机号
 */
public class ChangePhoneActivity extends SwipeBackActivity<ChangeVerificationPresenter> implements LoginView {

    @BindView(R.id.old_phone)
    public InputMobileView old_phone;

    @BindView(R.id.new_phone)
    public InputMobileView new_phone;

    @BindView(R.id.tv_next)
    TextView tv_next;

    private KRProgressDialog progressDialog;

    /**
     * Zone and number that passed validation, set together just before checkMobile and read by
     * checkType and showCountdownCode. Both stay null until the first valid submit.
     */
    private String checkedNewZone;

    private String checkedNewPhone;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChangePhoneActivity.class));
    }

    @Override
    public ChangeVerificationPresenter providePresenter() {
        return new ChangeVerificationPresenter(this);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Must exist before the presenter reports progress; showProgress skips calls while it is
        // null.
        progressDialog = new KRProgressDialog(this);
        old_phone.setAccountInputHint(R.string.change_phone_old_hint);
        new_phone.setAccountInputHint(R.string.change_phone_new_hint);

        // The listener is set here in code, while the binding class binds tv_next only as a field.
        tv_next.setOnClickListener(v -> {
            String oldZone = old_phone.getZoneCode();
            String oldPhone = old_phone.getPhoneNumber();
            String newZone = new_phone.getZoneCode();
            String newPhone = new_phone.getPhoneNumber();
            // Checks stop at the first failure, in the order old pair, new pair, then sameness. A
            // valid old number with an invalid new one therefore produces the new-number message.
            if (!ValidateUtil.isLegalPhone(oldZone, oldPhone)) {
                ToastUtils.showMessage(ResourceUtils.getString(R.string.change_toast_old));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (!ValidateUtil.isLegalPhone(newZone, newPhone)) {
                ToastUtils.showMessage(ResourceUtils.getString(R.string.change_toast_new));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Both the numbers and the zone codes are compared. The same number under a
            // different zone is accepted.
            if (oldPhone.equals(newPhone) && TextUtils.equals(oldZone, newZone)) {
                ToastUtils.showMessage(ResourceUtils.getString(R.string.change_toast_equal));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The pair is stored before the request, so the later presenter callbacks use the
            // validated values even if the fields change in the meantime.
            checkedNewZone = newZone;
            checkedNewPhone = newPhone;
            presenter.checkMobile(oldZone, oldPhone, newZone, newPhone);
            // This call covers only the path that reaches the presenter; each early return records
            // the click on its own.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    @Override
    public void showProgress(boolean show) {
        // The dialog changes only when its state differs from the requested one, so duplicate
        // calls are harmless.
        if (progressDialog == null) return;
        if (show && !progressDialog.isShowing()) {
            progressDialog.show();
        } else if (!show && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void checkType(CheckAccount checkAccount) {
        // Only checkType values 0 and 1 are handled; other values are ignored.
        int checkType = checkAccount.checkType;
        if (checkType == 0) {//允许使用
            // Uses the zone and number that were validated and checked, not the fields' current text.
            presenter.identifyCodeMobile(checkedNewZone, checkedNewPhone);
        } else if (checkType == 1) {//不允许使用
            new KrDialog.Builder()
                    .title(ResourceUtils.getString(R.string.change_failure_title))
                    .content(ResourceUtils.getString(R.string.change_failure_content))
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
        // Passes 1 where the email screen passes 2. The old pair is read from the fields at this
        // moment, and the new pair comes from the stored values.
        ChangeVerificationFragment.start(this, 1,
                old_phone.getZoneCode(), old_phone.getPhoneNumber(),
                checkedNewZone, checkedNewPhone, countdownCode);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_phone_change;
    }
}
