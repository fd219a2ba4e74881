/*
 * Changes the signed-in user's password after verification by a code, which can be requested by
 * email, SMS or voice for the current account. changePassword encrypts the old password and posts
 * it with the new one and the code. The view hears back through onChangeSuccess or onFailure, with
 * progress hidden first in both cases.
 */
package com.ixratia.app.module.account_manage.binding;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.login.presenter.BaseLoginPresenter;
import com.ixratia.app.utils.RsaUtils;

public class PasswordPresenter extends BaseLoginPresenter {

    /**
     * The same object as the base presenter's view, held as PasswordView so onChangeSuccess can be
     * called.
     */
    private PasswordView changeCallback;

    public PasswordPresenter(PasswordView view) {
        super(view);
        changeCallback = view;
    }

    /**
     * Type codes 3, 1 and 2 select email, SMS and voice. Each of these passes null for the area
     * code and the target.
     */
    public void getEmailCodeByUserId() {
        getIdentifyCode(3, null, null);
    }

    public void getSmsCodeByUserId() {
        getIdentifyCode(1, null, null);
    }

    public void getVoiceCodeByUserId() {
        getIdentifyCode(2, null, null);
    }

    /**
     * 修改密码
     *
     * @param oldPwd 之前的密码
     * @param newPwd 新密码
     * @param code   验证码
     * @param type   为 true 时传 "1"，否则传 "2"
     */
    public void changePassword(String oldPwd, String newPwd, String code, boolean type) {
        getMvpView().showProgress(true);
        // Only the old password is RSA-encrypted with the embedded key; newPwd and code are sent
        // as received.
        String encryptedOldPwd = RsaUtils.encryptByPublicKey(oldPwd,
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCeiLxP4ZavN8qhI+x+whAiFpGWpY9y1AHSQC86qEMBVnmqC8vdZAfxxuQWeQaeMWG07lXhXegTjZ5wn9pHnjg15wbjRGSTfwuZxSFW6sS3GYlrg40ckqAagzIjkE+5OLPsdjVYQyhLfKxj/79oOfjl/lV3rQnk/SSczHW0PEyUbQIDAQAB");
        // filterCode keeps the whole ApiResponse, and no payload is read on success.
        ApiFactory
                .getAccountAPI()
                .changePassword(UserManager.getInstance().getUserId(), encryptedOldPwd, newPwd, code, type ? "1" : "2")
                .map(ResponseFilters.filterCode())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        handleChangeResult((ApiResponse) o);
                    }

                    protected void handleChangeResult(ApiResponse response) {
                        getMvpView().showProgress(false);
                        changeCallback.onChangeSuccess();
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean isNetWorkError) {
                        getMvpView().showProgress(false);
                        getMvpView().onFailure(throwable.getMessage());
                    }
                });
    }


}
