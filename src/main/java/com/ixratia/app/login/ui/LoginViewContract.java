/*
 * Empty view contract for the login screen, adding nothing to AliveView.
 */
package com.ixratia.app.login.ui;

import com.ixratia.app.base.presenter.AliveView;

public interface LoginViewContract extends AliveView {

}
