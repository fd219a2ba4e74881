/*
 * Sends password-reset requests for a phone or email account and reports progress, success and
 * errors to a LoginResultView. Both public methods lead into requestPasswordReset. That method
 * RSA-encrypts two fields, picks the account API call by type and subscribes once. Progress is
 * shown on subscribe and hidden in both result callbacks.
 */
package com.ixratia.app.login.presenter;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.R;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.login.view.LoginResultView;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.RsaUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * 重置密码
 */
public class ResetPasswordPresenter extends BaseLoginPresenter {

    /**
     * Internal selectors for requestPasswordReset; any other value makes it return without sending
     * anything.
     */
    private static final int TYPE_PHONE = 1;
    private static final int TYPE_EMAIL = 2;
    /**
     * Same object as the base presenter's view, kept with its LoginResultView type for the result
     * callbacks.
     */
    private LoginResultView loginView;

    public ResetPasswordPresenter(LoginResultView view) {
        super(view);
        loginView = view;
    }

    public void resetPasswordByPhone(String phone, String code, String password, String sureP, String captcha) {
        requestPasswordReset(TYPE_PHONE, phone, code, password, sureP, captcha);
    }

    public void resetPasswordByEmail(String emall, String code, String password, String sureP) {
        requestPasswordReset(TYPE_EMAIL, null, emall, code, password, sureP);
    }

    private void requestPasswordReset(int type, String phone, String code, String p, String sureP, String captcha) {
        // Both code and p are replaced by their RSA encryption under the same public key before
        // either API call; sureP and captcha are sent as given.
        code = RsaUtils.encryptByPublicKey(code, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCeiLxP4ZavN8qhI+x+whAiFpGWpY9y1AHSQC86qEMBVnmqC8vdZAfxxuQWeQaeMWG07lXhXegTjZ5wn9pHnjg15wbjRGSTfwuZxSFW6sS3GYlrg40ckqAagzIjkE+5OLPsdjVYQyhLfKxj/79oOfjl/lV3rQnk/SSczHW0PEyUbQIDAQAB");
        p = RsaUtils.encryptByPublicKey(p, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCeiLxP4ZavN8qhI+x+whAiFpGWpY9y1AHSQC86qEMBVnmqC8vdZAfxxuQWeQaeMWG07lXhXegTjZ5wn9pHnjg15wbjRGSTfwuZxSFW6sS3GYlrg40ckqAagzIjkE+5OLPsdjVYQyhLfKxj/79oOfjl/lV3rQnk/SSczHW0PEyUbQIDAQAB");
        Observable observable;
        switch (type) {
            case TYPE_PHONE:
                observable = ApiFactory.getAccountAPI()
                        .resetPasswordByMobile(p, sureP, captcha, phone, code);
                break;
            case TYPE_EMAIL:
                observable = ApiFactory.getAccountAPI()
                        .resetPasswordByAccount(code, p, sureP, captcha);
                break;
            default:
                return;
        }
        // throttleFirst passes the first emission and drops any others within 200 ms. filterCode
        // runs on each response before the subscriber sees it. doOnSubscribe shows progress as
        // soon as the request starts.
        observable.throttleFirst(200L, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.switchSchedulers())
                .map(ResponseFilters.filterCode())
                .doOnSubscribe(() -> showCheckProgress())
                .subscribe(new ApiSubscriber<ApiResponse>() {
                    @Override
                    protected void onHandleSuccess(ApiResponse response) {
                        handleResponse(response);
                    }

                    // Not an override; it is called only from onHandleSuccess. It hides progress,
                    // signals success and shows the reset-password string as a toast.
                    protected void handleResponse(ApiResponse response) {
                        loginView.showProgress(false);
                        loginView.onSuccess();
                        loginView.onToast(ResourceUtils.getString(R.string.reset_password));
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean isNetError) {
                        loginView.showProgress(false);
                        // Chooses one of two fixed messages by whether ApiSubscriber flagged a
                        // network error; the server's own error text is not shown.
                        String errorMessage = isNetError ?
                                "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u70b9\u51fb\u5c4f\u5e55\u91cd\u65b0\u52a0\u8f7d"
                                : "\u7f51\u7edc\u5f02\u5e38\uff0c\u70b9\u51fb\u5c4f\u5e55\u91cd\u65b0\u52a0\u8f7d";
                        loginView.onToast(errorMessage);
                    }
                });
    }

    private void showCheckProgress() {
        loginView.showProgress(true);
    }
}
