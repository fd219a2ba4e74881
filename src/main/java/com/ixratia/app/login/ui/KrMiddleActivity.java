/*
 * Acts as a short-lived host for one authorization or phone-binding step, picked by the integer
 * extra under authTypeKey. The static launchers pack the extras, and onCreate registers with
 * EventBus, builds a LoginPresenter and calls dispatchAuthType, which hands the work to the
 * presenter, the Weibo SDK or OneClickLoginManager. Results come back through the LoginView,
 * PageTransitionListener and WeiboLoginCallback methods, and most of them close the activity with
 * finish(). EventBus registration runs from onCreate to onDestroy, so change-phone-bind events
 * posted elsewhere can close this screen or complete the login.
 */
package com.ixratia.app.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixratia.app.R;
import com.ixratia.app.app.ActivityManager;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.widget.ActivityHelper;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.UserBaseInfo;
import com.ixratia.app.login.presenter.LoginPresenter;
import com.ixratia.app.login.thirdparty.PageTransitionListener;
import com.ixratia.app.login.thirdparty.WeiboAuthListener;
import com.ixratia.app.login.thirdparty.WeiboLoginCallback;
import com.ixratia.app.login.thirdparty.WeiboSdkManager;
import com.ixratia.app.login.view.LoginView;
import com.ixratia.app.module.account_manage.ui.BindPhoneFragment;
import com.ixratia.app.module.account_manage.ui.ChangePhoneBindDialogActivity;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.ui.dialog.CommonLoadingDialog;
import com.ixratia.app.utils.AppInfoUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.sina.weibo.sdk.openapi.IWBAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 *  包含授权页面、绑定手机号页面
 */
public class KrMiddleActivity extends AppCompatActivity implements PageTransitionListener, WeiboLoginCallback,
                                                                   LoginView {

    /**
     * Public key for the int extra that dispatchAuthType switches on. A missing extra reads as 0
     * and falls into the default case, so nothing is started.
     */
    public static final String authTypeKey = "auth_type";

    /* 授权的入参key */
    private static final String identityTokenKey = "identity_token";

    private static final String protocolTypeListKey = "protocol_type_list";

    private static final String krCodeKey = "kr_code";

    /* 绑定统一的入参key */
    private static final String bindTypeKey = "bindType";

    private static final String userAvatarKey = "user_AVATAR";

    private static final String userNameKey = "user_name";

    private CommonLoadingDialog loadingDialog;

    private LoginPresenter loginPresenter;

    private IWBAPI weiboApi;

    /**
     * Kept as one field so that showProgress can cancel exactly this pending post through
     * ResourceUtils.removeCallbacks.
     */
    private Runnable showProgressTask = () -> showLoadingProgress();

    private void showLoadingProgress() {
        showProgress(true);
    }

    /**
     * loginRequestCode is stored on the shared UserManager singleton, not in the intent.
     * FLAG_ACTIVITY_NEW_TASK is set for non-Activity contexts because Android will not start an
     * activity from those without it.
     */
    public static void start(Context context, int type, int loginRequestCode) {
        Intent intent = new Intent(context, KrMiddleActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(authTypeKey, type);
        context.startActivity(intent);
        UserManager.getInstance().loginRequestCode = loginRequestCode;
    }

    public static void clickAuthButton(Context context, int type, String token) {
        clickAuthButton(context, type, token, null);
    }

    /**
     * A null protocolTypeList, or a null krCode from the shorter overloads, leaves that extra out,
     * so dispatchAuthType later reads null for it.
     */
    public static void clickAuthButton(Context context, int type, String token, String protocolTypeList) {
        clickAuthButton(context, type, token, protocolTypeList, null);
    }

    /**
     * context 不是 Activity 时以新任务栈启动
     */
    public static void clickAuthButton(Context context, int type, String token, String protocolTypeList, String krCode) {
        Intent intent = new Intent(context, KrMiddleActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(authTypeKey, type);
        intent.putExtra(identityTokenKey, token);
        if (StringUtils.notEmpty(protocolTypeList)) {
            intent.putExtra(protocolTypeListKey, protocolTypeList);
        }
        if (StringUtils.notEmpty(krCode)) {
            intent.putExtra(krCodeKey, krCode);
        }
        context.startActivity(intent);
    }

    /**
     * 去绑定三方号码
     */
    public static void bindPhoneThird(Context context, String type, String krCode, String avatar, String userName) {
        Intent intent = new Intent(context, KrMiddleActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The fixed type 2002 routes dispatchAuthType to goBindByThird with the four extras put
        // below.
        intent.putExtra(authTypeKey, 2002);
        intent.putExtra(bindTypeKey, type);
        intent.putExtra(krCodeKey, krCode);
        intent.putExtra(userAvatarKey, avatar);
        intent.putExtra(userNameKey, userName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityHelper.fixScreenOrientation(this);
        // EventBus throws if the same subscriber is registered twice, hence the isRegistered
        // check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onCreate(savedInstanceState);

        if (AppInfoUtils.isLollipop()) {
            StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.transparent));
        }
        // The presenter must exist before dispatchAuthType runs, because the first three cases
        // call it directly.
        loginPresenter = new LoginPresenter(this);
        loginPresenter.attachView(this);

        dispatchAuthType();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (loginPresenter != null) {
            loginPresenter.detachView();
        }
    }

    /**
     * The API object is kept in weiboApi so that onActivityResult can pass the SDK result on
     * through weiboAuthCallBack.
     */
    public void weiboAuth(Activity activity, WeiboLoginCallback loginCallback) {
        weiboApi = WeiboSdkManager.init(activity);
        weiboApi.authorize(activity, new WeiboAuthListener(loginCallback));
    }

    public void weiboAuthCallBack(int requestCode, int resultCode, Intent data) {
        // weiboApi stays null unless case 2004 ran, so activity results from other flows are
        // ignored here.
        if (weiboApi != null) {
            weiboApi.authorizeCallback(this, requestCode, resultCode, data);
        }
    }

    protected void dispatchAuthType() {
        int authType = getIntent().getIntExtra(authTypeKey, 0);
        switch (authType) {
            case LoginViewType.LOGIN_LOCAL_NUM:
                // The identity token and the optional protocol list come from clickAuthButton;
                // each is null when the caller omitted it.
                loginPresenter.oneClickLogin(getIntent().getStringExtra(identityTokenKey), getIntent()
                                                                                                .getStringExtra(
                                                                                                        protocolTypeListKey));
                break;
            case LoginViewType.BIND_ONE_CLICK:
                /* 已经登录后：然后去绑定手机号 */
                loginPresenter.loginAuthBindPhone(UserManager.getInstance().getUserId(), getIntent().getStringExtra(
                        identityTokenKey));
                break;
            case LoginViewType.BIND_THIRD_PARTY:
                loginPresenter.loginAuthThirdBindPhone(getIntent().getStringExtra(identityTokenKey), getIntent()
                        .getStringExtra(krCodeKey), getIntent().getStringExtra(protocolTypeListKey));
                break;
            case 2004:
                weiboAuth(this, this);
                break;
            case 2000:
                // The loading dialog appears only after 100 ms, and any showProgress call before
                // then removes this task, so a fast response never flashes the dialog. Registering
                // this activity with OneClickLoginManager before the view is displayed lets the
                // page callbacks return here.
                ResourceUtils.postDelayed(showProgressTask, 100L);
                OneClickLoginManager.instance().setOneClickLogin(this);
                OneClickLoginManager.instance().displayLoginView();
                break;
            case 2001:
                ResourceUtils.postDelayed(showProgressTask, 100L);
                OneClickLoginManager.instance().setOneClickLogin(this);
                OneClickLoginManager.instance().displayBindView();
                break;
            case 2002:
                // Reads back the extras written by bindPhoneThird.
                Intent data = getIntent();
                goBindByThird(data.getStringExtra(bindTypeKey), data.getStringExtra(krCodeKey),
                              data.getStringExtra(userAvatarKey), data.getStringExtra(userNameKey));
                break;
            default:
                break;
        }
    }

    @Override
    public void pageInSuccess() {
        finish();
    }

    @Override
    public void pageOutSuccess() {
        finish();
    }

    @Override
    public void pageInFailed(int pageType) {
        // When a page fails to open, the matching manual screen is started instead: the full login
        // screen, the phone-entry bind screen, or ThirdBindActivity filled from the state
        // OneClickLoginManager kept. Any other type only closes the auth page and this activity.
        switch (pageType) {
            case LoginViewType.LOGIN_LOCAL_NUM:
                KrLoginActivity.start(this);
                break;
            case LoginViewType.BIND_ONE_CLICK:
                BindPhoneFragment.bindPhone(this, ResourceUtils.getString(R.string.bind_phone), ResourceUtils
                        .getString(R.string.please_input_phone_number));
                break;
            case LoginViewType.BIND_THIRD_PARTY:
                ThirdBindActivity.start(this, OneClickLoginManager.instance().getLoginType(),
                                        OneClickLoginManager.instance().getKrCode(), OneClickLoginManager.instance()
                                                                                                         .getAvatarUrl(),
                                        OneClickLoginManager.instance().getUserName());
                break;
            default:
                break;
        }
        OneClickLoginManager.instance().quitAuthActivity();
        finish();
    }

    @Override
    public void onLoginSuccess() {
        // Closes the one-click auth page, then this activity, then the login activities that
        // ActivityManager tracks.
        OneClickLoginManager.instance().quitAuthActivity();
        finish();
        ActivityManager.get().finishLoginsAct();
    }

    @Override
    public void onFailure(String errorMsg) {
        ToastUtils.showMessage(errorMsg);
        finish();
    }

    @Override
    public void goBindByThird(String type, String krCode, String avatar, String userName) {
        OneClickLoginManager.instance().setOneClickLogin(this);
        OneClickLoginManager.instance().displayBindThirdView(type, krCode, avatar, userName);
    }

    @Override
    public void bindPhoneSuccess() {
        // BIND_PHONE_SUCCESS is posted first so that other subscribers learn of the binding before
        // the auth page and this activity close.
        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.BIND_PHONE_SUCCESS));
        OneClickLoginManager.instance().quitAuthActivity();
        finish();
    }

    @Override
    public void onWeiboSuccess(String uid, String token) {
        // Exchanges the Weibo uid and token for an app login; the outcome arrives through
        // onLoginSuccess or onFailure.
        loginPresenter.baseLoginByThird("weibo", uid, token);
    }

    @Override
    public void onWeiboFailure() {
        // Runs the interface's default failure handling before closing.
        WeiboLoginCallback.super.onWeiboFailure();
        finish();
    }

    @Override
    public void onWeiboCancel() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        weiboAuthCallBack(requestCode, resultCode, data);
    }

    @Override
    public void showProgress(boolean show) {
        // Removing the delayed show first means a showProgress(false) that arrives within 100 ms
        // of the post cancels it. The dialog is created lazily by the first call that gets past
        // isFinishing, and the isShowing checks stop repeated calls from showing or dismissing it
        // twice.
        ResourceUtils.removeCallbacks(showProgressTask);
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new CommonLoadingDialog(this);
        }
        if (show && !loadingDialog.isShowing()) {
            loadingDialog.show();
        } else if (!show && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean isAlive() {
        // Lets the presenter skip view updates once finish() has been called.
        return !isFinishing();
    }

    @Override
    public void bindNeedChangePhone(UserBaseInfo userBaseInfo) {
        ChangePhoneBindDialogActivity.start(this, userBaseInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.MessageEventCode == MessageEventCode.CHANGE_PHONE_BIND_CANCEL) {
            finish();
        } else if (event.MessageEventCode == MessageEventCode.CHANGE_PHONE_BIND_AUTO_LOGIN) {
            onLoginSuccess();
        }
    }

}
