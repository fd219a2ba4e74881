/*
 * Concrete presenter that adds nothing to BaseLoginPresenter's login, binding and code flows.
 */
package com.ixratia.app.login.presenter;

import com.ixratia.app.login.view.LoginView;

public class LoginPresenter extends BaseLoginPresenter {

    public LoginPresenter(LoginView loginView) {
        super(loginView);
    }

}
