/*
 * Holds the four auth-page modes that OneClickLoginManager keeps in viewType.
 */
package com.ixratia.app.login.ui;

public @interface LoginViewType {
    int LOGIN_LOCAL_NUM = 1000;
    int BIND_ONE_CLICK = 1001;
    int BIND_THIRD_PARTY = 1002;
    int DIALOG_LOGIN = 1003;
}
