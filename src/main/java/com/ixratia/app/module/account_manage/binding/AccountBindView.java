/*
 * View contract for the email and phone binding presenters. It keeps LoginView's progress, failure
 * and countdown callbacks, makes init and onLoginSuccess no-ops, and adds onBindSuccess.
 */
package com.ixratia.app.module.account_manage.binding;

import com.ixratia.app.login.view.LoginView;

public interface AccountBindView extends LoginView {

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

    default void onBindSuccess(String msg) {

    }

    @Override
    void showCountdownCode(int countdownTime, String msg);

}
