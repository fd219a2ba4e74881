/*
 * Callbacks that PasswordPresenter drives: progress, failure and countdown from LoginView, no-op
 * init and onLoginSuccess, plus onChangeSuccess after a password change.
 */
package com.ixratia.app.module.account_manage.binding;

import com.ixratia.app.login.view.LoginView;

public interface PasswordView extends LoginView {

    @Override
    default void init() {

    }

    @Override
    void showProgress(boolean flag);

    @Override
    void onFailure(String msg);

    @Override
    default void onLoginSuccess() {

    }

    void onChangeSuccess();

    @Override
    void showCountdownCode(int countdownTime, String msg);

}
