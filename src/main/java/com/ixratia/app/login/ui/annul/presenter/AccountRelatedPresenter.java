/*
 * Reuses the login presenter's behaviour unchanged for the annul screens, which call its inherited
 * code-sending and code-checking methods through a LoginView.
 */
package com.ixratia.app.login.ui.annul.presenter;

import com.ixratia.app.login.presenter.BaseLoginPresenter;
import com.ixratia.app.login.view.LoginView;

public class AccountRelatedPresenter extends BaseLoginPresenter {
    public AccountRelatedPresenter(LoginView mvpView) {
        super(mvpView);
    }
}
