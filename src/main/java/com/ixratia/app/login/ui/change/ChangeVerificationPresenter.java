/*
 * Sends the account-change requests for the change screen and reports the results to its
 * LoginView. Each request method encrypts the old and new account with RsaUtils and the same
 * embedded public key, calls the account API with the current user id, unwraps the response with
 * ResponseFilters.filterData and switches schedulers. Progress is shown on subscribe and hidden on
 * both success and error. A check passes its result to view.checkType, and a modify passes it to
 * view.modifyBindAccountSuccess. Code requests go through the inherited getIdentifyCode.
 */
package com.ixratia.app.login.ui.change;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.entity.CheckAccount;
import com.ixratia.app.entity.ModifyNew;
import com.ixratia.app.login.presenter.BaseLoginPresenter;
import com.ixratia.app.login.view.LoginView;
import com.ixratia.app.utils.RsaUtils;

public class ChangeVerificationPresenter extends BaseLoginPresenter {
    /**
     * The constructor is package-private, so only classes in this package, such as the fragment's
     * providePresenter, can create one.
     */
    ChangeVerificationPresenter(LoginView view) {
        super(view);
    }

    /**
     * The type passed to getIdentifyCode tells phone from mail. The mail request passes a null
     * zone.
     */
    public void identifyCodeMobile(String zone, String mobile) {
        getIdentifyCode(VERIFY_TYPE_PHONE, zone, mobile);
    }

    /**
     * The VERIFY_TYPE_UID constant is used as it stands, with the mail address in the account
     * position.
     */
    public void identifyCodeMail(String mail) {
        getIdentifyCode(VERIFY_TYPE_UID, null, mail);
    }

    /**
     * Only the two accounts are encrypted. The zone and smsCode are sent as plain values.
     */
    public void checkMobile(String zone, String currentAccount, String smsCode, String newAccount) {
        ApiFactory.getAccountAPI()
                .checkMobile(UserManager.getInstance().getUserId(), zone,
                        RsaUtils.encryptByPublicKey(currentAccount, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCeiLxP4ZavN8qhI+x+whAiFpGWpY9y1AHSQC86qEMBVnmqC8vdZAfxxuQWeQaeMWG07lXhXegTjZ5wn9pHnjg15wbjRGSTfwuZxSFW6sS3GYlrg40ckqAagzIjkE+5OLPsdjVYQyhLfKxj/79oOfjl/lV3rQnk/SSczHW0PEyUbQIDAQAB"),
                        smsCode, RsaUtils.encryptByPublicKey(newAccount, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCeiLxP4ZavN8qhI+x+whAiFpGWpY9y1AHSQC86qEMBVnmqC8vdZAfxxuQWeQaeMWG07lXhXegTjZ5wn9pHnjg15wbjRGSTfwuZxSFW6sS3GYlrg40ckqAagzIjkE+5OLPsdjVYQyhLfKxj/79oOfjl/lV3rQnk/SSczHW0PEyUbQIDAQAB"))
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .doOnSubscribe(this::showMobileCheckProgress)
                .subscribe(new ApiSubscriber<CheckAccount>() {
                    @Override
                    protected void onHandleSuccess(CheckAccount checkAccount) {
                        // Progress is hidden before the result is handed on, so the view never
                        // handles the result behind a spinner.
                        view.showProgress(false);
                        view.checkType(checkAccount);
                    }

                    @Override
                    protected void onHandleError(Throwable t, boolean toastError) {
                        view.showProgress(false);
                    }
                });
    }

    /**
     * This method and showMobileCheckProgress do the same thing. Each is used only as a
     * doOnSubscribe method reference.
     */
    private void showMailCheckProgressInternal() {
        view.showProgress(true);
    }

    private void showMobileCheckProgress() {
        view.showProgress(true);
    }

    /**
     * The fragment passes its trimmed code as smsCode and its stored callback as callback. The
     * zones go unencrypted, in the order old zone then new zone.
     */
    public void modifyMobile(String zoneOld, String currentAccount, String zoneNew, String newAccount, String smsCode, String callback) {
        ApiFactory.getAccountAPI()
                .modifyMobile(UserManager.getInstance().getUserId(), zoneOld,
                        RsaUtils.encryptByPublicKey(currentAccount, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCeiLxP4ZavN8qhI+x+whAiFpGWpY9y1AHSQC86qEMBVnmqC8vdZAfxxuQWeQaeMWG07lXhXegTjZ5wn9pHnjg15wbjRGSTfwuZxSFW6sS3GYlrg40ckqAagzIjkE+5OLPsdjVYQyhLfKxj/79oOfjl/lV3rQnk/SSczHW0PEyUbQIDAQAB"),
                        zoneNew,
                        RsaUtils.encryptByPublicKey(newAccount, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCeiLxP4ZavN8qhI+x+whAiFpGWpY9y1AHSQC86qEMBVnmqC8vdZAfxxuQWeQaeMWG07lXhXegTjZ5wn9pHnjg15wbjRGSTfwuZxSFW6sS3GYlrg40ckqAagzIjkE+5OLPsdjVYQyhLfKxj/79oOfjl/lV3rQnk/SSczHW0PEyUbQIDAQAB"),
                        smsCode, callback)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .doOnSubscribe(this::showModifyMobileProgress)
                .subscribe(new ApiSubscriber<ModifyNew>() {
                    @Override
                    protected void onHandleSuccess(ModifyNew modify) {
                        view.showProgress(false);
                        // The bindMobile value from the response is passed on, but the fragment's
                        // handler does not use it.
                        view.modifyBindAccountSuccess(modify.bindMobile);
                    }

                    @Override
                    protected void onHandleError(Throwable t, boolean toastError) {
                        view.showProgress(false);
                    }
                });
    }

    private void showModifyMobileProgress() {
        view.showProgress(true);
    }

    /**
     * Unlike checkMobile, this method sends no code, only the user id and the two encrypted
     * accounts.
     */
    public void checkMail(String currentAccount, String newAccount) {
        ApiFactory.getAccountAPI().checkMail(UserManager.getInstance().getUserId(),
                RsaUtils.encryptByPublicKey(currentAccount, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCeiLxP4ZavN8qhI+x+whAiFpGWpY9y1AHSQC86qEMBVnmqC8vdZAfxxuQWeQaeMWG07lXhXegTjZ5wn9pHnjg15wbjRGSTfwuZxSFW6sS3GYlrg40ckqAagzIjkE+5OLPsdjVYQyhLfKxj/79oOfjl/lV3rQnk/SSczHW0PEyUbQIDAQAB"),
                RsaUtils.encryptByPublicKey(newAccount, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCeiLxP4ZavN8qhI+x+whAiFpGWpY9y1AHSQC86qEMBVnmqC8vdZAfxxuQWeQaeMWG07lXhXegTjZ5wn9pHnjg15wbjRGSTfwuZxSFW6sS3GYlrg40ckqAagzIjkE+5OLPsdjVYQyhLfKxj/79oOfjl/lV3rQnk/SSczHW0PEyUbQIDAQAB"))
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .doOnSubscribe(this::showMailCheckProgressInternal)
                .subscribe(new ApiSubscriber<CheckAccount>() {
                    @Override
                    protected void onHandleSuccess(CheckAccount checkAccount) {
                        view.showProgress(false);
                        view.checkType(checkAccount);
                    }

                    @Override
                    protected void onHandleError(Throwable t, boolean toastError) {
                        view.showProgress(false);
                    }
                });
    }

    /**
     * This method mirrors modifyMobile without zones, and success reports modify.bindMail instead
     * of bindMobile.
     */
    public void modifyMail(String currentAccount, String newAccount, String smsCode, String callback) {
        ApiFactory.getAccountAPI().modifyMail(UserManager.getInstance().getUserId(),
                RsaUtils.encryptByPublicKey(currentAccount, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCeiLxP4ZavN8qhI+x+whAiFpGWpY9y1AHSQC86qEMBVnmqC8vdZAfxxuQWeQaeMWG07lXhXegTjZ5wn9pHnjg15wbjRGSTfwuZxSFW6sS3GYlrg40ckqAagzIjkE+5OLPsdjVYQyhLfKxj/79oOfjl/lV3rQnk/SSczHW0PEyUbQIDAQAB"),
                RsaUtils.encryptByPublicKey(newAccount, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCeiLxP4ZavN8qhI+x+whAiFpGWpY9y1AHSQC86qEMBVnmqC8vdZAfxxuQWeQaeMWG07lXhXegTjZ5wn9pHnjg15wbjRGSTfwuZxSFW6sS3GYlrg40ckqAagzIjkE+5OLPsdjVYQyhLfKxj/79oOfjl/lV3rQnk/SSczHW0PEyUbQIDAQAB"),
                smsCode, callback)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .doOnSubscribe(this::showModifyMailProgress)
                .subscribe(new ApiSubscriber<ModifyNew>() {
                    @Override
                    protected void onHandleSuccess(ModifyNew modify) {
                        view.showProgress(false);
                        view.modifyBindAccountSuccess(modify.bindMail);
                    }

                    @Override
                    protected void onHandleError(Throwable t, boolean toastError) {
                        view.showProgress(false);
                    }
                });
    }

    private void showModifyMailProgress() {
        view.showProgress(true);
    }
}
