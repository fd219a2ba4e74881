/*
 * Requests email verification codes and binds a new email to the signed-in user. bindEmail
 * RSA-encrypts the password and sends it with the address, code and recaptcha token. The bound
 * address comes back to the view through onBindSuccess, or the error message through onFailure;
 * progress is hidden after either.
 */
package com.ixratia.app.module.account_manage.binding;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.entity.UserBindInfo;
import com.ixratia.app.login.presenter.BaseLoginPresenter;
import com.ixratia.app.utils.RsaUtils;

public class EmailBindPresenter extends BaseLoginPresenter {
    /**
     * The same object passed to the base presenter, held under its AccountBindView type for the
     * onBindSuccess call.
     */
    private AccountBindView bindCallback;

    public EmailBindPresenter(AccountBindView view) {
        super(view);
        bindCallback = view;
    }

    /**
     * Every email code request here passes type 3; the SMS methods pass 1 and the voice methods
     * pass 2.
     */
    public void getEmailCode(String email) {
        getIdentifyCode(3, null, email);
    }

    /**
     * Passes null for both the area code and the target, unlike getEmailCode.
     */
    public void getEmailCodeByUserId() {
        getIdentifyCode(3, null, null);
    }

    public void bindEmail(String password, String username, String code, String recaptchaToken) {
        String uid = UserManager.getInstance().getUserId();
        String encryptedPwd = RsaUtils.encryptByPublicKey(password,
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCeiLxP4ZavN8qhI+x+whAiFpGWpY9y1AHSQC86qEMBVnmqC8vdZAfxxuQWeQaeMWG07lXhXegTjZ5wn9pHnjg15wbjRGSTfwuZxSFW6sS3GYlrg40ckqAagzIjkE+5OLPsdjVYQyhLfKxj/79oOfjl/lV3rQnk/SSczHW0PEyUbQIDAQAB");
        getMvpView().showProgress(true);
        ApiFactory
                .getAccountAPI()
                .modifyEmail(uid, encryptedPwd, username, code, recaptchaToken)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        handleBindInfo((UserBindInfo) o);
                    }

                    // Hands info.bindMail from the response to the view, then hides progress; the
                    // error path keeps the same order.
                    protected void handleBindInfo(UserBindInfo info) {
                        bindCallback.onBindSuccess(info.bindMail);
                        getMvpView().showProgress(false);
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean isNetWorkError) {
                        getMvpView().onFailure(throwable.getMessage());
                        getMvpView().showProgress(false);
                    }
                });
    }

}
