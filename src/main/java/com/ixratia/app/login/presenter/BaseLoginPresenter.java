/*
 * Runs the login, binding and verification-code requests for a LoginView. Each public entry point
 * encrypts user-entered credentials with the bundled RSA public key and calls the account API. It
 * filters the response through ResponseFilters, switches schedulers and reports back through
 * ApiSubscriber callbacks. Credential and third-party logins go through doLogin, which records the
 * user in UserManager inside the Rx chain before the subscriber runs; loginSuccess then posts
 * events, tracking, preferences and navigation. Each request shows the view's progress first, and
 * its callbacks hide it again, often through loginFailure. The view field set in the constructor
 * is shared by all callbacks, while a few paths call getMvpView instead.
 */
package com.ixratia.app.login.presenter;

import android.text.TextUtils;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.OnlyUserIdInfo;
import com.ixratia.app.entity.UserBaseInfo;
import com.ixratia.app.entity.UserBindInfo;
import com.ixratia.app.entity.login.VerifyCode;
import com.ixratia.app.login.auth.LoginResultEvent;
import com.ixratia.app.login.ui.UserIdentityCompleteActivity;
import com.ixratia.app.login.view.LoginView;
import com.ixratia.app.module.account_manage.ui.TipBindActivity;
import com.ixratia.app.utils.RsaUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.bus.RxBus;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;

import org.greenrobot.eventbus.EventBus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * 基类，不作为实际拉起登录的页面
 */
public abstract class BaseLoginPresenter extends BasePresenter<LoginView> {

    /**
     * Login type strings are passed to doLogin and loginSuccess, stored as "last_login_tips" and
     * mapped to media names in trackLogin.
     */
    public static final String LOGIN_PHONE_PASSWORD = "phone_password";
    public static final String LOGIN_PHONE_CODE = "phone_code";
    public static final String LOGIN_WECHAT = "wechat";
    public static final String LOGIN_WEIBO = "weibo";
    public static final String LOGIN_ACCOUNT = "account";

    // 绑定邮箱-微信登录类型
    public static final String BIND_ACCOUNT_WECHAT = "bind_account_wechat";
    // 绑定手机号-微信登录类型
    public static final String BIND_PHONE_WECHAT = "bind_phone_wechat";
    // 绑定手机号-微博登录类型
    public static final String BIND_PHONE_WEIBO = "bind_phone_weibo";

    /**
     * Source-retained marker that annotates the type parameters here, both login type strings and
     * verify type ints; it leaves nothing in the class files.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LoginTypeDef {}

    /**
     * Package-private marker with the same source retention, used on the type parameter of
     * loginSuccess.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ThirdPartyTypeDef {}

    /**
     * Compared with getBindType() in handleThirdBindResult to pick BIND_PHONE_WECHAT or
     * BIND_PHONE_WEIBO as the type reported to loginSuccess.
     */
    public static final int BIND_TYPE_WECHAT = 4;
    public static final int BIND_TYPE_WEIBO = 5;

    /**
     * 发送验证码类型：1=手机 + 2=邮箱 + 3=uid验证码
     */
    public static final int VERIFY_TYPE_PHONE = 1;
    /**
     * These ints go to the API as strings: "1" or "2" in getIdentifyCode, and String.valueOf(type)
     * in checkVerifyCode2.
     */
    public static final int VERIFY_TYPE_EMAIL = 2;
    public static final int VERIFY_TYPE_UID = 3;

    // RSA 公钥
    private static final String RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCeiLxP4ZavN8qhI+x+whAiFpGWpY9y1AHSQC86qEMBVnmqC8vdZAfxxuQWeQaeMWG07lXhXegTjZ5wn9pHnjg15wbjRGSTfwuZxSFW6sS3GYlrg40ckqAagzIjkE+5OLPsdjVYQyhLfKxj/79oOfjl/lV3rQnk/SSczHW0PEyUbQIDAQAB";

    private static final int STATE_IDLE = 0;
    private static final int STATE_SENDING = 1;
    private static final int STATE_DONE = 2;

    /**
     * Read by every callback for the presenter's lifetime; loginFailure returns early when it is
     * null.
     */
    protected LoginView view;

    public BaseLoginPresenter(LoginView loginView) {
        view = loginView;
    }

    @Override
    public void start() {
        // start only asks the view to initialise itself.
        view.init();
    }

    /**
     * 1.密码；2.验证码
     */
    public void baseLoginPhone(@LoginTypeDef String type, String code, String name, String pwd, String tag, String ct) {
        // type chooses between the password and code calls in doLogin; code becomes doLogin's ac,
        // which is the first API argument and also the value trackLogin prefixes with "+".
        doLogin(type, code, name, pwd, tag, ct, null, null, null, null);
    }

    public void baseLoginAccount(String account, String pwd) {
        // The account goes into doLogin's account slot so it is encrypted into encodeAccount; the
        // phone slot stays null.
        doLogin(LOGIN_ACCOUNT, null, null, pwd, null, null, account, null, null, null);
    }

    /**
     * No credentials are encrypted for this path; bindType travels as doLogin's rv1 and is
     * forwarded to the third-party login call.
     */
    public void baseLoginByThird(String type, String authCode, String bindType) {
        doLogin(type, null, null, null, null, null, null, authCode, bindType, null);
    }

    public void baseBindPhone(@LoginTypeDef String loginType, String userId, String name, String pwd, String tag,
                              String ct) {
        // Third-party login types become their bind-phone variants so tracking and
        // "last_login_tips" record the bind; for example LOGIN_WEIBO becomes BIND_PHONE_WEIBO,
        // which trackLogin maps to "weibo". Other types pass through unchanged.
        String bindType;
        switch (loginType) {
            case LOGIN_WECHAT:
                bindType = BIND_PHONE_WECHAT;
                break;
            case LOGIN_WEIBO:
                bindType = BIND_PHONE_WEIBO;
                break;
            default:
                bindType = loginType;
            break;
        }
        view.showProgress(true);
        // Only the password is encrypted here; name, tag and ct go to bindPhone as given.
        String encodePwd = RsaUtils.encryptByPublicKey(pwd, RSA_PUBLIC_KEY);
        ApiFactory.getAccountAPI().bindPhone(userId, name, encodePwd, tag, ct)
                .map(ResponseFilters.filterData()).compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<UserBaseInfo>() {

                    @Override protected void onHandleSuccess(UserBaseInfo userBaseInfo) {
                        handleBindResult(userBaseInfo);
                    }

                    @Override protected void onHandleError(Throwable t, boolean isNetwork) {
                        loginFailure(t.getMessage());
                    }

                    // A bindResult of 0 records the user and completes login with the mapped bind
                    // type and the name. A bindResult of 1 hands the info to bindNeedChangePhone.
                    // A null result or any other value only hides the progress.
                    private void handleBindResult(UserBaseInfo userBaseInfo) {
                        view.showProgress(false);
                        if (userBaseInfo != null) {
                            if (userBaseInfo.getBindResult() == 0) {
                                UserManager.getInstance().loginSuccess(userBaseInfo);
                                loginSuccess(bindType, name, userBaseInfo);
                            } else if (userBaseInfo.getBindResult() == 1) {
                                onNeedChangePhone(userBaseInfo);
                            }
                        }
                    }
                });
    }

    /**
     * 绑定邮箱-微信
     */
    public void baseBindAccount(String userId, String account, String pwd) {
        doLogin(BIND_ACCOUNT_WECHAT, null, null, pwd, null, null, account, null, null, userId);
    }

    /**
     * 根据 @LoginTypeDef 执行逻辑
     */
    private void doLogin(@LoginTypeDef String type, String ac, String na, String pw, String te, String ct, String account, String authCode, String rv1, String userId) {
        view.showProgress(true);
        // RSA 公钥加密
        String encodePhone = RsaUtils.encryptByPublicKey(na, RSA_PUBLIC_KEY);
        String encodeAccount = RsaUtils.encryptByPublicKey(account, RSA_PUBLIC_KEY);
        String encodePwd = RsaUtils.encryptByPublicKey(pw, RSA_PUBLIC_KEY);
        Observable observable;
        // Any type outside these six cases returns here without making a request.
        switch (type) {
            case LOGIN_PHONE_PASSWORD:
                observable = ApiFactory.getAccountAPI().loginMobilePassword(
                        ac, encodePhone, encodePwd);
                break;
            case LOGIN_PHONE_CODE:
                observable = ApiFactory.getAccountAPI().loginMobileCode(ac, encodePhone, te, ct);
                break;
            case LOGIN_WECHAT:
                // rv1 is the bindType given to baseLoginByThird.
                observable = ApiFactory.getAccountAPI().loginbyWechatCode(authCode, rv1);
                break;
            case LOGIN_WEIBO:
                observable = ApiFactory.getAccountAPI().loginbyWeiboCode(authCode, "YOUR_WEIBO_APP_KEY", rv1);
                break;
            case LOGIN_ACCOUNT:
                observable = ApiFactory.getAccountAPI().loginByAccounte(encodeAccount, encodePwd);
                break;
            case BIND_ACCOUNT_WECHAT:
				// Binding uses the existing userId together with the encrypted account and
				// password.
				observable = ApiFactory.getAccountAPI().bindAccount(userId, encodeAccount, encodePwd);
                break;
            default:
                return;
        }

        // handleLoginInfo sits in the chain ahead of the subscriber, so UserManager already holds
        // the user when loginSuccess reads isPhoneBind. The raw Observable needs the cast to
        // UserBaseInfo.
        observable.map(ResponseFilters.filterData())
                .map(info -> handleLoginInfo(type, (UserBaseInfo) info))
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<UserBaseInfo>() {

                    @Override protected void onHandleSuccess(UserBaseInfo userBaseInfo) {
                        handleLoginResult(userBaseInfo);
                    }

                    @Override protected void onHandleError(Throwable t, boolean isNetwork) {
                        loginFailure(t.getMessage());
                    }

                    private void handleLoginResult(UserBaseInfo userBaseInfo) {
                        // When isThirdPartyBind holds, the user is not recorded and the view gets
                        // goBindByThird with the returned code, avatar and name. Otherwise login
                        // completes, and ac is the tracking value, which is null for non-phone
                        // types.
                        if (isThirdPartyBind(type, userBaseInfo.getBindType())) {
                            view.showProgress(false);
                            view.goBindByThird(type, userBaseInfo.getKrCode(), userBaseInfo.getAvatar(),
                                    userBaseInfo.getName());
                        } else {
                            loginSuccess(type, ac, userBaseInfo);
                        }
                    }
                });
    }

    /**
     * Skips recording the user in exactly the case that handleLoginResult routes to goBindByThird.
     * It returns the same object so the subscriber sees the same data.
     */
    private UserBaseInfo handleLoginInfo(@LoginTypeDef String type, UserBaseInfo info) {
        if (!isThirdPartyBind(type, info.getBindType())) {
            UserManager.getInstance().loginSuccess(info);
        }
        return info;
    }

    /**
     * True only for the wechat or weibo login types with a bindType of 0. For example,
     * LOGIN_WECHAT with bindType 4 gives false and a normal login, and LOGIN_ACCOUNT with bindType
     * 0 also gives false.
     */
    private boolean isThirdPartyBind(@LoginTypeDef String type, int bindType) {
        return (LOGIN_WECHAT.equals(type) || LOGIN_WEIBO.equals(type)) && bindType == 0;
    }

    /**
     * 登录成功
     */
    public void loginSuccess(@ThirdPartyTypeDef String type, String na, UserBaseInfo info) {
        view.showProgress(false);
        // Depends on UserManager.loginSuccess having run first; every caller in this class records
        // the user before calling this method.
        if (!UserManager.getInstance().isPhoneBind()) {
            TipBindActivity.start(KrApplication.getBaseApplication(), true);
        }
        // Other subscribers hear of the login on EventBus before the view's onLoginSuccess runs.
        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL));
        view.onLoginSuccess();
        trackLogin(type, na);
        // The type string is stored as given, so the empty type that handleThirdBindResult can
        // pass is saved as an empty string.
        SharedPrefs.get().put("last_login_tips", type).commit();
        // New users go to identity completion and no LoginResultEvent is posted; otherwise RxBus
        // listeners get an event carrying the concrete presenter class and 1.
        if (info.isHasNewUser()) {
            UserIdentityCompleteActivity.startActivity(KrApplication.getBaseApplication());
        } else {
            RxBus.getInstance().post(new LoginResultEvent(getClass(), 1));
        }
        // A positive score from the response shows the points toast.
        if (info.getScore() > 0) {
            ToastUtils.showPointToast(R.string.mission_register,info.getScore());
        }
    }

    /**
     * 登录失败布局、View的显示隐藏
     */
    public void loginFailure(String errMsg) {
        if (view == null) {
            return;
        }
        // The failure is reported first, then the progress is hidden.
        view.onFailure(errMsg);
        view.showProgress(false);
    }

    /**
     * 获取手机/邮箱/uid验证码
     */
    public void getIdentifyCode(@LoginTypeDef int type, String countryCode, String text) {
        // The branch below tests the encrypted text, not text itself; an empty result falls back
        // to the uid-based request.
        String encodePhone = RsaUtils.encryptByPublicKey(text, RSA_PUBLIC_KEY);
        String uid = UserManager.getInstance().getUserId();
        Observable observable;
        switch (type) {
            case VERIFY_TYPE_PHONE:
            case VERIFY_TYPE_EMAIL:
                // Phone and email share this case; the second argument is "1" for phone and "2"
                // for email, both for the text-based call and for the uid fallback, whose third
                // argument is "1".
                observable = StringUtils.notEmpty(encodePhone) ? ApiFactory.getAccountAPI()
                        .sendCodeByPhone(countryCode, encodePhone, type == VERIFY_TYPE_PHONE ? "1" : "2")
                        : ApiFactory.getAccountAPI().sendCodeByUid(uid, type == VERIFY_TYPE_PHONE ? "1" : "2", "1");
                break;
            case VERIFY_TYPE_UID:
                // With text, sendCodeByEmail gets the encrypted text; without it, sendCodeByUid is
                // called with "1" and "2".
                observable = StringUtils.notEmpty(encodePhone) ? ApiFactory.getAccountAPI()
                        .sendCodeByEmail(encodePhone) : ApiFactory.getAccountAPI().sendCodeByUid(uid, "1", "2");
                break;
            // An unknown type returns before anything is subscribed, so no progress is ever shown
            // for it.
            default:
                return;
        }
        // throttleFirst passes the first emission and drops any others within 200 ms.
        // doOnSubscribe shows the progress only once the subscription starts.
        observable.throttleFirst(200L, TimeUnit.MILLISECONDS)
                .map(ResponseFilters.filterData()).compose(RxSchedulers.switchSchedulers())
                .doOnSubscribe(this::showCodeProgress)
                .subscribe(new ApiSubscriber<VerifyCode>() {

                    @Override protected void onHandleSuccess(VerifyCode verifyCode) {
                        handleVerifyCode(verifyCode);
                    }

                    @Override protected void onHandleError(Throwable t, boolean isNetwork) {
                        loginFailure(t.getMessage());
                    }

                    private void handleVerifyCode(VerifyCode verifyCode) {
                        // A null response or an empty callback counts as a failure, and
                        // loginFailure also hides the progress.
                        if (verifyCode == null || TextUtils.isEmpty(verifyCode.verifyCodeCallback)) {
                            loginFailure("数据异常，请重试");
                            return;
                        }
                        view.showProgress(false);
                        // The email type shows an extra toast before the countdown starts.
                        if (type == VERIFY_TYPE_EMAIL) {
                            ToastUtils.showMessage(R.string.lgn_phone_tips_toast);
                        }
                        // The view gets the type and the callback value to drive its countdown.
                        view.showCountdownCode(type, verifyCode.verifyCodeCallback);
                    }
                });
    }

    /**
     * Method-reference target for doOnSubscribe in getIdentifyCode.
     */
    private void showCodeProgress() {
        view.showProgress(true);
    }

    /**
     * 获取uid验证码
     */
    public void getIdentifyCodeOnlyUid() {
        // The request is keyed on the user id currently held by UserManager.
        ApiFactory.getAccountAPI().onlyUserId(UserManager.getInstance().getUserId())
                .map(ResponseFilters.filterData()).compose(RxSchedulers.switchSchedulers())
                .doOnSubscribe(this::showUidProgress)
                .subscribe(new ApiSubscriber<OnlyUserIdInfo>() {

                    @Override protected void onHandleSuccess(OnlyUserIdInfo onlyUserIdInfo) {
                        handleOnlyUserId(onlyUserIdInfo);
                    }

                    @Override protected void onHandleError(Throwable t, boolean isNetwork) {
                        loginFailure(t.getMessage());
                    }

                    private void handleOnlyUserId(OnlyUserIdInfo onlyUserIdInfo) {
                        view.showProgress(false);
                        view.onlyUserId(onlyUserIdInfo);
                    }
                });
    }

    /**
     * Method-reference target for doOnSubscribe in getIdentifyCodeOnlyUid.
     */
    private void showUidProgress() {
        view.showProgress(true);
    }

    /**
     * 验证手机验证码
     */
    public void checkPhoneCode(String phone, String code) {
        checkVerifyCode2(VERIFY_TYPE_PHONE, phone, code);
    }

    /**
     * 验证邮箱验证码
     */
    public void checkEmailCode(String email, String code) {
        checkVerifyCode2(VERIFY_TYPE_EMAIL, email, code);
    }

    /**
     * key is the phone or email being checked; type is sent as a string, so VERIFY_TYPE_EMAIL
     * becomes "2".
     */
    private void checkVerifyCode2(@LoginTypeDef int type, String key, String code) {
        String userId = UserManager.getInstance().getUserId();
        ApiFactory.getAccountAPI().checkVerifyCode(userId, String.valueOf(type), key,
                code).map(ResponseFilters.filterData()).compose(RxSchedulers.switchSchedulers())
                .doOnSubscribe(this::showCheckProgress)
                .subscribe(new ApiSubscriber<VerifyCode>() {

                    @Override protected void onHandleSuccess(VerifyCode verifyCode) {
                        handleCheckCode(verifyCode);
                    }

                    @Override protected void onHandleError(Throwable t, boolean isNetwork) {
                        loginFailure(t.getMessage());
                    }

                    private void handleCheckCode(VerifyCode verifyCode) {
                        // An empty checkCode is treated as a failure, and the view only hears
                        // checkCodeSuccess with a non-empty code.
                        if (TextUtils.isEmpty(verifyCode.checkCode)) {
                            loginFailure("数据异常，请重试");
                            return;
                        }
                        view.showProgress(false);
                        view.checkCodeSuccess(verifyCode.checkCode);
                    }
                });
    }
    private void showCheckProgress() {
        view.showProgress(true);
    }

    /**
     * 统計登錄
     */
    private void trackLogin(String type, String ac) {
        // A loginRequestCode of 0 means nothing is tracked.
        if (UserManager.getInstance().loginRequestCode == 0) {
            return;
        }
        String loginTag = null;
        // Each listed request code selects a tag; any other code leaves loginTag null, and the
        // check after the switch returns without tracking.
        switch (UserManager.getInstance().loginRequestCode) {
            case 7001:
                loginTag = "mine";
                break;
            case 7002:
                loginTag = "comment";
                break;
            case 7004:
                loginTag = "subscribe";
                break;
            case 7005:
                loginTag = "sign";
                break;
            case 7007:
                loginTag = "kaike";
                break;
            case 7008:
                loginTag = "neican";
                break;
            case 7009:
                loginTag = "message";
                break;
            case 7011:
                loginTag = "morningsign";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(loginTag)) {
            return;
        }
        String mediaName;
        // Bind variants share media names with their plain logins. Any other type, including the
        // empty string from handleThirdBindResult, is tracked as "signup".
        switch (type) {
            case BaseLoginPresenter.LOGIN_PHONE_PASSWORD:
                mediaName = "password";
                break;
            case BaseLoginPresenter.LOGIN_PHONE_CODE:
                mediaName = "verification_code";
                break;
            case BaseLoginPresenter.LOGIN_WEIBO:
            case BaseLoginPresenter.BIND_PHONE_WEIBO:
                mediaName = "weibo";
                break;
            case BaseLoginPresenter.LOGIN_WECHAT:
            case BaseLoginPresenter.BIND_PHONE_WECHAT:
            case BaseLoginPresenter.BIND_ACCOUNT_WECHAT:
                mediaName = "wechat";
                break;
            case BaseLoginPresenter.LOGIN_ACCOUNT:
                mediaName = "mailbox";
                break;
            default:
                mediaName = "signup";
                break;

        }
        // A null or empty ac becomes "86", so the tracker receives "+86"; an ac of "1" would be
        // sent as "+1".
        if (StringUtils.isEmpty(ac)){
            ac = "86";
        }
        SensorTracker.trackMediaLogin(mediaName, loginTag, "+" + ac);
    }

    /**
     * 添加一键登录相关的逻辑
     */
    public void oneClickLogin(String accessToken, String opToken) {
        view.showProgress(true);
        ApiFactory.getAccountAPI().oneClickLogin(accessToken, opToken).map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<UserBaseInfo>() {
                    @Override protected void onHandleSuccess(UserBaseInfo data) {
                        handleOneClickResult(data);
                    }

                    @Override protected void onHandleError(Throwable t, boolean isNetwork) {
                        loginFailure(t.getMessage());
                    }

                    private void handleOneClickResult(UserBaseInfo userBaseInfo) {
                        // The user is recorded with no bind check, and the login is reported as
                        // LOGIN_PHONE_CODE with a null ac, so tracking sends "+86".
                        UserManager.getInstance().loginSuccess(userBaseInfo);
                        loginSuccess(LOGIN_PHONE_CODE, null, userBaseInfo);
                    }
                });
    }

    /**
     * 第三方授权登录，并且绑定手机号,三个参数为 type,access_token,mobile
     */
    public void loginAuthThirdBindPhone(String type, String accessToken, String mobile) {
        view.showProgress(true);
        ApiFactory.getAccountAPI().loginAuthThirdBindPhone(type, accessToken, mobile)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<UserBaseInfo>() {
                    @Override protected void onHandleSuccess(UserBaseInfo data) {
                        handleThirdBindResult(data);
                    }

                    @Override protected void onHandleError(Throwable t, boolean isNetwork) {
                        loginFailure(t.getMessage());
                    }

                    private void handleThirdBindResult(UserBaseInfo userBaseInfo) {
                        view.showProgress(false);
                        if (userBaseInfo != null) {
                            // A bindResult of 0 records the user, and bindType 4 or 5 picks the
                            // bind-phone type. Any other bindType leaves the type empty, which
                            // loginSuccess stores as an empty tip and tracks as "signup". A
                            // bindResult of 1 asks the view to change the phone.
                            if (userBaseInfo.getBindResult() == 0) {
                                UserManager.getInstance().loginSuccess(userBaseInfo);
                                String usedLoginType = "";
                                if (userBaseInfo.getBindType() == BIND_TYPE_WECHAT) {
                                    usedLoginType = BIND_PHONE_WECHAT;
                                } else if (userBaseInfo.getBindType() == BIND_TYPE_WEIBO) {
                                    usedLoginType = BIND_PHONE_WEIBO;
                                }
                                loginSuccess(usedLoginType, null, userBaseInfo);
                            } else if (userBaseInfo.getBindResult() == 1) {
                                onNeedChangePhone(userBaseInfo);
                            }
                        }
                    }
                });
    }

    /**
     * This reports through getMvpView, not the view field.
     */
    private void onNeedChangePhone(UserBaseInfo userBaseInfo) {
        getMvpView().bindNeedChangePhone(userBaseInfo);
    }

    /**
     * 公用的完成手机号的绑定, type, phone
     */
    public void loginAuthBindPhone(String type, String phone) {
        view.showProgress(true);
        ApiFactory.getAccountAPI().loginAuthBindPhone(type, phone)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<UserBindInfo>() {
                    @Override protected void onHandleSuccess(UserBindInfo data) {
                        handleBindPhoneResult(data);
                    }

                    // This error path skips loginFailure; it hides the progress first and then
                    // reports the failure through getMvpView.
                    @Override protected void onHandleError(Throwable t, boolean isNetwork) {
                        view.showProgress(false);
                        getMvpView().onFailure(t.getMessage());
                    }

                    private void handleBindPhoneResult(UserBindInfo userBindInfo) {
                        view.showProgress(false);
                        // Only the stored phone number is updated; no login steps or events
                        // follow, only bindPhoneSuccess.
                        UserManager.getInstance().updatePhone(userBindInfo.bindMobile);
                        getMvpView().bindPhoneSuccess();
                    }
                });
    }
}
