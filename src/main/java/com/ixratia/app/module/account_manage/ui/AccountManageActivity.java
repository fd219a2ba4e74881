/*
 * Shows the logged-in user's bindings for WeChat, Weibo, phone and email, and lets the user bind
 * or unbind the two third-party accounts. The views are first filled from cached UserManager
 * values in init. AccountBindPresenter.getBindInfo then refreshes them through updateAccountInfo.
 * Flipping a switch reverts it at once without firing the listener and starts an auth or unbind
 * request, so only bindSuccess and bindFailure set a switch's final state. Weibo results return
 * through onActivityResult into the stored wbApi, and onResume re-reads the cache each time,
 * closing the screen once the user is logged out.
 */
package com.ixratia.app.module.account_manage.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.UserBindInfo;
import com.ixratia.app.login.thirdparty.WeiboAuthListener;
import com.ixratia.app.login.thirdparty.WeChatLoginCallback;
import com.ixratia.app.login.thirdparty.WeChatLoginManager;
import com.ixratia.app.login.thirdparty.WeiboLoginCallback;
import com.ixratia.app.login.thirdparty.WeiboSdkManager;
import com.ixratia.app.login.LoginLauncher;
import com.ixratia.app.login.ui.annul.ui.AnnulAccountFragment;
import com.ixratia.app.login.ui.change.ChangeEmailActivity;
import com.ixratia.app.login.ui.change.ChangePhoneActivity;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.account_manage.binding.AccountBindMvpView;
import com.ixratia.app.module.account_manage.binding.AccountBindPresenter;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.ui.widget.SwitchButton;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ShareAppChecker;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sina.weibo.sdk.openapi.IWBAPI;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账号绑定管理
 */
public class AccountManageActivity extends SwipeBackActivity implements CompoundButton
    .OnCheckedChangeListener, WeChatLoginCallback, WeiboLoginCallback, AccountBindMvpView {

    /**
     * Switch state should mirror the server's bind state; in response to a user toggle it is
     * changed only through setSwitchCheckedSilently, so those updates do not re-enter
     * onCheckedChanged.
     */
    @BindView(R.id.switch_weixin)
    SwitchButton switch_weixin;
    @BindView(R.id.switch_weibo)
    SwitchButton switch_weibo;
    @BindView(R.id.tv_weChat_name)
    TextView tv_weChat_name;
    @BindView(R.id.tv_weibo_name)
    TextView tv_weibo_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.account_weixin)
    View account_weixin;
    @BindView(R.id.account_email)
    View account_email;
    @BindView(R.id.phone_line)
    View phone_line;
    @BindView(R.id.v_wechat_line)
    View v_wechat_line;

    /**
     * Replaced on each weiboAuth call; weiboAuthCallBack forwards nothing while it is still null.
     */
    private IWBAPI      wbApi;
    private AccountBindPresenter accountBindPresenter;
    private Handler   handler = new Handler();
    /**
     * Created lazily by whichever of showProgressDialog or showLoadingDialog runs first, shared by
     * both, and dismissed in onRelease.
     */
    private KRProgressDialog progressDialog;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AccountManageActivity.class));
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Cached values go on screen first so the page is filled while the getBindInfo request is
        // pending.
        init();
        accountBindPresenter = new AccountBindPresenter();
        accountBindPresenter.attachView(this);
        accountBindPresenter.getBindInfo();
        // Listeners are attached only after init's setChecked calls, so the first cached state
        // does not start a bind or unbind.
        switch_weixin.setOnCheckedChangeListener(this);
        switch_weibo.setOnCheckedChangeListener(this);
    }

    public void init() {
        switch_weixin.setChecked(UserManager.getInstance().isWeixinBind());
        switch_weibo.setChecked(UserManager.getInstance().isWeiboBind());
        // isBind holds whether ShareAppChecker reports WeChat as installed; without it, the WeChat
        // row and its divider are GONE.
        boolean isBind = ShareAppChecker.isWXAppInstalled();
        account_weixin.setVisibility(isBind ? View.VISIBLE : View.GONE);
        v_wechat_line.setVisibility(isBind ? View.VISIBLE : View.GONE);
        tv_weChat_name.setText(strFormatter(UserManager.getInstance().getWechatName()));
        tv_weibo_name.setText(strFormatter(UserManager.getInstance().getWeiboName()));
        tv_phone.setText(strFormatter(UserManager.getInstance().getPhone()));
        tv_email.setText(strFormatter(UserManager.getInstance().getEmail()));
        // Both the email row and phone_line depend on the stored email: with no email, both are
        // GONE.
        account_email.setVisibility(TextUtils.isEmpty(UserManager.getInstance().getEmail()) ? View.GONE : View.VISIBLE);
        phone_line.setVisibility(TextUtils.isEmpty(UserManager.getInstance().getEmail()) ? View.GONE : View.VISIBLE);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each toggle is undone silently, so the switch keeps its old state until the presenter
        // answers; for example, turning Weibo on leaves it off until bindSuccess(1, true) sets it
        // on.
        switch (buttonView.getId()) {
            case R.id.switch_weibo:
                if (isChecked) {
                    setSwitchCheckedSilently(switch_weibo, false);
                    // Result path: onActivityResult, then weiboAuthCallBack, then
                    // WeiboAuthListener, then onWeiboSuccess, onWeiboFailure or onWeiboCancel.
                    weiboAuth(this, this);
                } else {
                    setSwitchCheckedSilently(switch_weibo, true);
                    // Type 1 is Weibo and 2 is WeChat in unbindAccount, bindSuccess and
                    // bindFailure alike.
                    unbindAccount(1);
                }
                break;
            case R.id.switch_weixin:
                if (isChecked) {
                    setSwitchCheckedSilently(switch_weixin, false);
                    // The outcome returns through onWeChatSuccess, onWeChatFailure or
                    // onWeChatCancel.
                    WeChatLoginManager.getInstance().wXlogin(this);
                } else {
                    setSwitchCheckedSilently(switch_weixin, true);
                    unbindAccount(2);
                }
                break;
            default:
                break;
        }
        // Reported for every change that reaches this listener, including unmatched ids.
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    /**
     * A fresh IWBAPI is built per attempt and kept in wbApi so the later activity result reaches
     * the instance that started the authorization.
     */
    public void weiboAuth(Activity activity, WeiboLoginCallback callback) {
        wbApi = WeiboSdkManager.init(activity);
        wbApi.authorize(activity, new WeiboAuthListener(callback));
    }

    public void weiboAuthCallBack(int requestCode, int resultCode, Intent data) {
        if (wbApi != null) {
            // SSO 授权回调
            wbApi.authorizeCallback(this, requestCode, resultCode, data);
        }

    }

    /**
     * Removing the listener around setChecked stops a programmatic change from starting another
     * bind or unbind; the listener is put back afterwards.
     */
    private void setSwitchCheckedSilently(SwitchButton switchButton, boolean isChecked) {
        switchButton.setOnCheckedChangeListener(null);
        switchButton.setChecked(isChecked);
        switchButton.setOnCheckedChangeListener(this);
    }

    @OnClick({R.id.account_password, R.id.account_phone, R.id.account_email, R.id.tv_account_annul})
    public void onClick(View view) {
        // Rapid repeat taps, keyed on this class name, are dropped but still reported to
        // auto-track before returning.
        if (ClickUtils.isFastDoubleClick(AccountManageActivity.class.getName())) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.account_password:
                ChangePasswordActivity.start(this);
                SensorTracker.trackClick("click_setting_account_changepassword");
                break;
            case R.id.account_phone:
                changePhoneOrBind();
                SensorTracker.trackClick("click_setting_account_phone");
                break;
            case R.id.account_email:
                changeEmail();
                SensorTracker.trackClick("click_setting_account_mail");
                break;
            case R.id.tv_account_annul:
                SensorTracker.trackClick("click_Logout");
                AnnulAccountFragment.start(this);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new KRProgressDialog(this);
        }
        progressDialog.show(msg);
    }

    @Override
    protected void onRelease() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void updateAccountInfo(UserBindInfo bindInfo) {
        // Saved first so later init calls from onResume and the rules in unbindAccount read the
        // same values.
        UserManager.getInstance().saveBindInfo(bindInfo);
        // A switch is on when the matching name is non-empty.
        setSwitchCheckedSilently(switch_weixin, !TextUtils.isEmpty(bindInfo.bindWechat));
        setSwitchCheckedSilently(switch_weibo, !TextUtils.isEmpty(bindInfo.bindWeibo));
        boolean isBind = ShareAppChecker.isWXAppInstalled();
        account_weixin.setVisibility(isBind ? View.VISIBLE : View.GONE);
        v_wechat_line.setVisibility(isBind ? View.VISIBLE : View.GONE);
        tv_weChat_name.setText(strFormatter(bindInfo.bindWechat));
        tv_weibo_name.setText(strFormatter(bindInfo.bindWeibo));
        tv_phone.setText(strFormatter(bindInfo.bindMobile));
        tv_email.setText(strFormatter(bindInfo.bindMail));
        account_email.setVisibility(TextUtils.isEmpty(bindInfo.bindMail) ? View.GONE : View.VISIBLE);
        phone_line.setVisibility(TextUtils.isEmpty(bindInfo.bindMail) ? View.GONE : View.VISIBLE);
    }

    /**
     * Null and empty both map to the not-bound resource string; for example, strFormatter(null)
     * and strFormatter("") show that text, while "abc" stays "abc".
     */
    public String strFormatter(String nickName) {
        return TextUtils.isEmpty(nickName) ? ResourceUtils.getString(R.string.setting_account_manager_bind_not) :
            nickName;
    }

    @Override
    public void onWeChatSuccess(String code) {
        // The auth code goes to the presenter with type 2, the WeChat code used elsewhere here.
        accountBindPresenter.bindWeChat(code, 2);
    }

    @Override
    public void onWeChatFailure(String msg) {
        // The switch already sits in the reverted off state from onCheckedChanged, so dismissing
        // the dialog is all that is left.
        showLoadingDialog(false);
    }

    @Override
    public void onWeChatCancel() {
        showLoadingDialog(false);
    }

    @Override
    public void onWeiboSuccess(String uid, String token) {
        accountBindPresenter.bindWeibo(uid, token);
    }

    @Override
    public void onWeiboFailure() {
        // Also shows a failure toast, unlike the WeChat failure path.
        showLoadingDialog(false);
        ToastUtils.showMessage("绑定失败");
    }

    @Override
    public void onWeiboCancel() {
        ToastUtils.showMessage("绑定失败");
        showLoadingDialog(false);
    }

    /**
     * Called by the presenter around its requests and by the auth failure callbacks; it creates
     * the shared dialog if no dialog exists yet.
     */
    @Override
    public void showLoadingDialog(boolean isLoading) {
        if (progressDialog == null) {
            progressDialog = new KRProgressDialog(this);
        }
        if (isLoading) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    public void bindSuccess(int bindType, boolean isBind) {
        ToastUtils.showMessage(isBind ? "绑定成功" : "解绑成功");
        switch (bindType) {
            case 1:
                setSwitchCheckedSilently(switch_weibo, isBind);
                if (isBind) {
                    tv_weibo_name.setText(strFormatter(UserManager.getInstance().getWeiboName()));
                } else {
                    tv_weibo_name.setText(strFormatter(null));
                }
                break;
            case 2:
                setSwitchCheckedSilently(switch_weixin, isBind);
                if (isBind) {
                    tv_weChat_name.setText(strFormatter(UserManager.getInstance().getWechatName()));
                } else {
                    tv_weChat_name.setText(strFormatter(null));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void bindFailure(int bindType, boolean isBind) {
        switch (bindType) {
            case 1:
                setSwitchCheckedSilently(switch_weibo, !isBind);
                break;
            case 2:
                setSwitchCheckedSilently(switch_weixin, !isBind);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        accountBindPresenter.detachView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on; nothing happens until weiboAuth has set wbApi.
        weiboAuthCallBack(requestCode, resultCode, data);
    }

    private void changeEmail() {
        ChangeEmailActivity.start(this);
    }

    /**
     * With no stored phone, the user goes to LoginLauncher.emailBindPhone to add one; otherwise
     * the change-phone screen opens.
     */
    private void changePhoneOrBind() {
        if (TextUtils.isEmpty(UserManager.getInstance().getPhone())) {
            LoginLauncher.emailBindPhone(this);
        } else {
            ChangePhoneActivity.start(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the cache on every resume to pick up changes made on child screens, and
        // finishes if the user is no longer logged in.
        if (UserManager.getInstance().isLogin()) {
            init();
        } else {
            finish();
        }
    }

    /**
     * Unbinding goes ahead only if the user keeps another binding: an email or phone, or both
     * third-party accounts bound. For example, with only Weibo bound and no phone or email, a
     * dialog shows, no request is sent, and the switch stays on. Any type other than 2 unbinds
     * Weibo.
     */
    private void unbindAccount(final int bindType) {
        if (hasContactInfo() || (UserManager.getInstance().isWeiboBind() && UserManager.getInstance().isWeixinBind())) {
            switch (bindType) {
                case 2:
                    accountBindPresenter.unBindWeChat();
                    break;
                default:
                    accountBindPresenter.unBindWeibo();
                    break;
            }
        } else {
            new KrDialog.Builder()
                    .title(getString(R.string.setting_account_manager_unbind_dialog_title))
                    .content(getString(R.string.setting_account_manager_unbind_dialog_content))
                    .singleShow()
                    .singleText(getString(R.string.dialog_action_confirm))
                    .build().showDialog(getSupportFragmentManager());
        }
    }

    /**
     * True when either the stored email or the stored phone is non-empty.
     */
    private boolean hasContactInfo() {
        if (!TextUtils.isEmpty(UserManager.getInstance().getEmail()) ||
            !TextUtils.isEmpty(UserManager.getInstance().getPhone())) {
            return true;
        }
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs when start() reuses this instance from onEvent; the reply arrives in
        // updateAccountInfo.
        accountBindPresenter.getBindInfo();
    }

    /**
     * 8830 is posted by BindPhoneFragment after a successful phone bind. Starting this screen
     * again reuses the running instance (launchMode singleTask): the pages above it close and
     * onNewIntent reloads bind info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(MessageEvent messageEvent) {
        // Only BIND_PHONE_SUCCESS is handled; other codes are ignored.
        switch (messageEvent.MessageEventCode) {
            case MessageEventCode.BIND_PHONE_SUCCESS:
                start(this);
                break;
            default:
                break;
        }
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_account_manage;
    }
}
