/*
 * Login screen that switches between phone-code login and phone-plus-password login, sends email
 * login to EmailLoginActivity, and starts WeChat or Weibo authorization. Taps and input-view
 * events are forwarded to LoginPresenter, which initData2 creates, attaches and starts, and which
 * onDestroy detaches. Progress, failure, countdown, success and third-party authorization results
 * come back through the overridden view and callback methods. isCodeLogin tracks the active tab
 * and picks the event label sent with a phone login. The screen reports its outcome either as
 * RESULT_OK on success or as a LoginResultEvent posted on RxBus when the user backs out.
 */
package com.ixratia.app.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.core.storage.prefs.CacheStore;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.login.contract.CountdownView;
import com.ixratia.app.login.view.LoginView;
import com.ixratia.app.login.presenter.LoginPresenter;
import com.ixratia.app.login.auth.LoginResultEvent;
import com.ixratia.app.login.third.WeiboLoginHelper;
import com.ixratia.app.login.thirdparty.WeChatLoginManager;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.login.view.LoginAuthListener;
import com.ixratia.app.login.view.LoginInputView;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.bus.RxBus;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.RomUtils;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.utils.VersionUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import rx.Observable;

/**
 * 登陆页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginView, CountdownView
        , LoginAuthListener {

    private LoginPresenter presenter;
    private TextView loginByCodeTab;
    private TextView loginByPasswordTab;
    private TextView loginByEmailTab;
    private LoginInputView inputView;
    /**
     * Starts true; the code and password tab clicks flip it, and actionClick reads it when a phone
     * login is submitted.
     */
    private boolean isCodeLogin = true;
    /**
     * Created only in init(); until then it is null, and showProgress and dismissProgress both
     * check for that.
     */
    private KRProgressDialog progressDialog;

    /**
     * Start login.
     */
    public static Observable<LoginResultEvent> start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // The returned stream carries LoginResultEvent posts from the bus, such as the one
        // onBackPressed posts when the user leaves.
        return RxBus.getInstance().toObservable(LoginResultEvent.class);
    }

    public static void startDirectly(Context context) {
        // Unlike start, this adds no NEW_TASK flag and returns no stream, so it expects an
        // Activity context.
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * Start login.
     */
    public static void startForResult(Activity activity, int loginRequestCode) {
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), loginRequestCode);
        // Records the request code in the shared UserManager instance after launching.
        UserManager.getInstance().loginRequestCode = loginRequestCode;
    }

    public static void startForResult(Activity activity, int reqCode, int loginRequestCode) {
        // This overload launches with reqCode but records loginRequestCode, so the two can differ:
        // (activity, 100, 7) delivers 100 to onActivityResult and stores 7 in UserManager.
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), reqCode);
        UserManager.getInstance().loginRequestCode = loginRequestCode;
    }

    @Override
    public int provideLayoutId() {
        return R.layout.lgn_activity_login;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The transparent status bar is skipped only when RomUtils.isVivo() is true and
        // VersionUtils.hasM() is false; every other combination applies it.
        if (!RomUtils.isVivo() || VersionUtils.hasM()) {
            StatusBarUtils.statusBarBgTransparent(this);
        }
        StatusBarUtils.setStatusBarMode(this, true);
        // Slide-in-from-bottom enter animation; finish() applies the matching slide-out.
        overridePendingTransition(R.anim.c_slide_bottom_in, R.anim.c_none);
        findViewById(R.id.img_close).setOnClickListener(this);

        // The click handlers and callbacks all use presenter, so it has to exist before any of
        // them run. The view is attached before start() is called.
        presenter = new LoginPresenter(this);
        presenter.attachView(this);
        presenter.start();

        loginByCodeTab = findViewById(R.id.login_by_code);
        loginByPasswordTab = findViewById(R.id.login_by_password);
        loginByEmailTab = findViewById(R.id.login_by_email);
        loginByCodeTab.setOnClickListener(this);
        loginByPasswordTab.setOnClickListener(this);
        loginByEmailTab.setOnClickListener(this);

        inputView = findViewById(R.id.login_inputView);
        // Code requests, login submits and tips taps from the input view are routed to
        // InputViewClickListener.
        inputView.setClickListener(new InputViewClickListener());
        inputView.setViewType(0);
        updateLastLoginTip();
        SensorTracker.trackPage("page_login");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Fast repeat taps are dropped but still reported to the analytics helper, just as handled
        // taps are reported at the end.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.img_close:
                SensorTracker.trackClick("click_sign_close");
                // Close goes through onBackPressed, so the same cancel event is posted as for the
                // back key.
                onBackPressed();
                break;
            case R.id.login_by_email:
                SensorTracker.trackClick("click_sign_mail");
                EmailLoginActivity.start(this);
                break;
            case R.id.login_by_code:
                isCodeLogin = true;
                SensorTracker.trackClick("click_sign_code");
                view.setTag(true);
                inputView.setVerificationCodeEnable(true)
                        .setPasswordInputEnable(false)
                        .showGetCodeByYy();
                // In code mode only the password tab is shown; the email tab can be reached only
                // from password mode.
                loginByPasswordTab.setVisibility(View.VISIBLE);
                loginByCodeTab.setVisibility(View.GONE);
                loginByEmailTab.setVisibility(View.GONE);
                break;
            case R.id.login_by_password:
                isCodeLogin = false;
                SensorTracker.trackClick("click_sign_phone");
                view.setTag(false);
                inputView.setVerificationCodeEnable(false)
                        .setPasswordInputEnable(true)
                        .showFindPassword();
                loginByPasswordTab.setVisibility(View.GONE);
                loginByCodeTab.setVisibility(View.VISIBLE);
                loginByEmailTab.setVisibility(View.VISIBLE);
                break;
            case R.id.action_wx:
                SensorTracker.trackClick("click_sign_wechat");
                // Progress stays visible through the handoff; the failure and cancel callbacks
                // below hide it again.
                showProgress(true);
                WeChatLoginManager.getInstance().wXlogin(this);
                break;
            case R.id.action_wb:
                SensorTracker.trackClick("click_sign_weibo");
                showProgress(true);
                // This activity is both the host and the listener. Weibo results arrive through
                // onActivityResult, which forwards them to the helper.
                WeiboLoginHelper.getInstance().author(this, this);
                break;
            default:
                break;
        }
        // Every tap that passes the double-click check is reported, whatever its view id.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void showCountdownCode(int seconds, String phone) {
        inputView.startCodeCountDown(seconds, phone);
    }

    @Override
    public void onBackPressed() {
        // Posts the event with a fixed value of 3 on each back press or close tap. onLoginSuccess
        // finishes without posting it.
        RxBus.getInstance().post(new LoginResultEvent(getClass(), 3));
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // presenter is used without a null check, unlike inputView, so it relies on initData2
        // having run.
        presenter.detachView();
        if (inputView != null) {
            inputView.release();
        }
        super.onDestroy();
    }

    @Override
    public void init() {
        // Until this runs, showProgress does nothing, because the dialog is still null.
        progressDialog = new KRProgressDialog(this);
    }

    @Override
    public void onLoginSuccess() {
        // RESULT_OK reaches a caller that used startForResult; no LoginResultEvent is posted on
        // this path.
        setResult(RESULT_OK);
        finish();
    }

    private void updateLastLoginTip() {
        View loginTipView = findViewById(R.id.login_last);
        // When nothing is stored, the value is "phone_password", which falls through to the
        // default branch and hides the tip.
        String lastLoginType = CacheStore.get().get("last_login_tips", "phone_password");
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) loginTipView.getLayoutParams();
        // WeChat values align the tip to the start and Weibo values to the end. For example,
        // "bind_phone_weibo" gives Gravity.END, while "phone_code" hides the tip.
        switch (lastLoginType) {
            case "wechat":
            case "bind_phone_wechat":
            case "bind_account_wechat":
                layoutParams.gravity = Gravity.START;
                loginTipView.setLayoutParams(layoutParams);
                loginTipView.setVisibility(View.VISIBLE);
                break;
            case "weibo":
            case "bind_phone_weibo":
                layoutParams.gravity = Gravity.END;
                loginTipView.setLayoutParams(layoutParams);
                loginTipView.setVisibility(View.VISIBLE);
                break;
            default:
                // INVISIBLE rather than GONE, so the tip still takes up its layout space.
                loginTipView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void onFailure(String message) {
        ToastUtils.showMessage(message);
    }

    @Override
    public void showProgress(boolean isShow) {
        // Nothing is shown or dismissed once the activity is finishing.
        if (isFinishing()) return;
        if (progressDialog != null) {
            // Show and dismiss only when the state actually changes, so repeated calls with the
            // same flag do nothing.
            if (isShow && !progressDialog.isShowing()) {
                progressDialog.show();
            } else if (!isShow && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }


    @Override
    public void onWeiboSuccess(String uid, String token) {
        // Hands the Weibo uid and token to the presenter; progress stays visible here.
        presenter.baseLoginByThird("weibo", uid, token);
    }

    @Override
    public void onWeiboFailure() {
        showProgress(false);
        ToastUtils.showMessage(getResources().getString(R.string.lgn_auth_failure));
    }

    @Override
    public void onWeiboCancel() {
        showProgress(false);
    }

    @Override
    public void onWeChatSuccess(String code) {
        // The WeChat code goes in the slot where Weibo passes its uid, and a constant string takes
        // the token slot.
        presenter.baseLoginByThird("wechat", code, "YOUR_WECHAT_APP_ID");
    }

    @Override
    public void onWeChatFailure(String reason) {
        showProgress(false);
        ToastUtils.showMessage(getResources().getString(R.string.lgn_auth_failure));
    }

    @Override
    public void onWeChatCancel() {
        showProgress(false);
    }

    private class InputViewClickListener implements LoginInputView.ClickListener {

        @Override
        public void codeClick(String phone, String countryCode, boolean isYyVc) {
            // 2: voice code, 1: SMS code
            int action = isYyVc ? 2 : 1;
            presenter.getIdentifyCode(action, phone, countryCode);

            // The analytics event follows the same voice-or-SMS choice as the action value.
            String event = action == 2 ? "click_sign_getvoicecode" : "click_sign_getcode";
            SensorTracker.trackClick(event);
        }

        @Override
        public void actionClick(String phone, String countryCode, String code, String password, String geetest) {
            // The keyboard is hidden before submitting.
            ResourceUtils.hideKeyboard(LoginActivity.this);
            // isCodeLogin picks the event label, and both the code and the password values are
            // passed whatever the mode.
            String event = isCodeLogin ? "phone_code" : "phone_password";
            presenter.baseLoginPhone(event, phone, countryCode, password, code, geetest);
        }

        @Override
        public void tipsClick() {
            // Opens phone-based password reset.
            ResetPasswordActivity.resetByPhone(LoginActivity.this);
        }
    }

    /**
     * Unlike showProgress, this dismisses without checking isShowing or isFinishing.
     */
    protected void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish() so it applies to the exit. It runs on every finish, including
        // success and back, and pairs with the enter animation set in initData2.
        overridePendingTransition(R.anim.c_none, R.anim.c_slide_bottom_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes to WeiboLoginHelper whatever its request code, after the base
        // class has handled it.
        WeiboLoginHelper.getInstance().authorizeCallBack(requestCode, resultCode, data);
    }
}
