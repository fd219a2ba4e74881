/*
 * Bus event carrying a login outcome. loginType holds one of the three RESULT codes, and
 * AccountExpiredRetry retries only on RESULT_SUCCESS.
 */
package com.ixratia.app.login.auth;

import com.ixratia.app.utils.bus.ErrorEvent;

/**
 * 登陆结果通知事件
 */
public class LoginResultEvent extends ErrorEvent {

    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILED = 2;
    public static final int RESULT_CANCEL = 3;
    private final int loginType;

    public LoginResultEvent(Class<?> cls, int loginType) {
        super(cls);
        this.loginType = loginType;
    }

    public int getLoginType() {
        return loginType;
    }
}
