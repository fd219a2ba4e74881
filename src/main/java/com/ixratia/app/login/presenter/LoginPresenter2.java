/*
 * Login-step presenter that adds nothing to BaseLoginPresenter beyond its constructor.
 */
package com.ixratia.app.login.presenter;

import com.ixratia.app.login.view.LoginStepView;

public class LoginPresenter2 extends BaseLoginPresenter {

    public LoginPresenter2(LoginStepView view) {
        super(view);
    }
}
