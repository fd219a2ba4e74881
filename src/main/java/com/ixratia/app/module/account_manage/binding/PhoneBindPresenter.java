/*
 * Requests SMS or voice codes and binds or changes the signed-in user's mobile number. Code
 * requests pass type 1 for SMS or 2 for voice, either with an area code and number or with nulls.
 * changePhone and bindPhone both RSA-encrypt the password and call different account endpoints.
 * Each unwraps a UserBindInfo and reports info.bindMobile through onBindSuccess. Errors pass the
 * throwable's message to onFailure, and progress is shown before each request and hidden after
 * either outcome.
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

public class PhoneBindPresenter extends BaseLoginPresenter {
    /**
     * The same object given to the base presenter, held as AccountBindView for the onBindSuccess
     * call.
     */
    private AccountBindView bindCallback;

    public PhoneBindPresenter(AccountBindView view) {
        super(view);
        bindCallback = view;
    }

    public void getSmsCode(String areaCode, String phone) {
        getIdentifyCode(1, areaCode, phone);
    }

    /**
     * The ByUserId variants pass null for the area code and phone, unlike getSmsCode and
     * getVoiceCode.
     */
    public void getSmsCodeByUserId() {
        getIdentifyCode(1, null, null);
    }

    public void getVoiceCode(String areaCode, String phone) {
        getIdentifyCode(2, areaCode, phone);
    }

    public void getVoiceCodeByUserId() {
        getIdentifyCode(2, null, null);
    }

    /**
     * The argument order differs from modifyPhone. oldSmsCode comes first here but last in the API
     * call, and smsCode sits before recaptchaToken there. Keep both orders in step when editing
     * either signature.
     */
    public void changePhone(String oldSmsCode, String phone, String password, String smsCode, String recaptchaToken) {
        String uid = UserManager.getInstance().getUserId();
        String encryptedPwd = RsaUtils.encryptByPublicKey(password,
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCeiLxP4ZavN8qhI+x+whAiFpGWpY9y1AHSQC86qEMBVnmqC8vdZAfxxuQWeQaeMWG07lXhXegTjZ5wn9pHnjg15wbjRGSTfwuZxSFW6sS3GYlrg40ckqAagzIjkE+5OLPsdjVYQyhLfKxj/79oOfjl/lV3rQnk/SSczHW0PEyUbQIDAQAB");
        getMvpView().showProgress(true);
        ApiFactory
                .getAccountAPI()
                .modifyPhone(uid, phone, encryptedPwd, smsCode, recaptchaToken, oldSmsCode)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        handleBindInfo((UserBindInfo) o);
                    }

                    // Reports the number from info.bindMobile, then hides progress; the error path
                    // keeps the same order.
                    protected void handleBindInfo(UserBindInfo info) {
                        bindCallback.onBindSuccess(info.bindMobile);
                        getMvpView().showProgress(false);
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean isNetWorkError) {
                        getMvpView().onFailure(throwable.getMessage());
                        getMvpView().showProgress(false);
                    }
                });
    }

    /**
     * Sends username, the encrypted password, code and recaptcha token to accountBindPhone. Unlike
     * changePhone, it carries no old SMS code.
     */
    public void bindPhone(String username, String password, String code, String recaptchaToken) {
        String uid = UserManager.getInstance().getUserId();
        String encryptedPwd = RsaUtils.encryptByPublicKey(password,
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCeiLxP4ZavN8qhI+x+whAiFpGWpY9y1AHSQC86qEMBVnmqC8vdZAfxxuQWeQaeMWG07lXhXegTjZ5wn9pHnjg15wbjRGSTfwuZxSFW6sS3GYlrg40ckqAagzIjkE+5OLPsdjVYQyhLfKxj/79oOfjl/lV3rQnk/SSczHW0PEyUbQIDAQAB");
        getMvpView().showProgress(true);
        ApiFactory
                .getAccountAPI()
                .accountBindPhone(uid, username, encryptedPwd, code, recaptchaToken)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        handleBindInfo((UserBindInfo) o);
                    }

                    protected void handleBindInfo(UserBindInfo info) {
                        bindCallback.onBindSuccess(info.bindMobile);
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
