/*
 * Email-account entry points for a LoginView: login and bindEmail only forward to the shared
 * account-login and account-binding flows of BaseLoginPresenter.
 */
package com.ixratia.app.login.presenter;

import com.ixratia.app.login.view.LoginView;

public class AccountLoginPresenter extends BaseLoginPresenter {

    public AccountLoginPresenter(LoginView loginView) {
        super(loginView);
    }

    /**
     * 使用邮箱账号登录
     */
    public void login(String email, String pwd) {
        baseLoginAccount(email, pwd);
    }

    /**
     * 绑定邮箱
     */
    public void bindEmail(String userId, String email, String pwd) {
        baseBindAccount(userId, email, pwd);
    }

}
