package com.ixratia.app.module.detail;

import com.ixratia.a.rx.ResponseFilters;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.app.UserManager;
import com.ixratia.stubserver.StubServer;

/** Signs in as the seed user 201 through the server's SMS-code login, stored as the app's login presenter stores it. */
public final class DetailTestLogin {

    private DetailTestLogin() {
    }

    public static void login() {
        Object code = ApiFactory.getAccountAPI().sendCodeByPhone("86", "13800000001", "login")
                .map(ResponseFilters.filterData()).toBlocking().first();
        String callback = ((com.ixratia.app.entity.login.VerifyCode) code).verifyCodeCallback;
        Object info = ApiFactory.getAccountAPI().loginMobileCode("86", "13800000001", StubServer.lastVerifyCode(), callback)
                .map(ResponseFilters.filterData()).toBlocking().first();
        UserManager.getInstance().loginSuccess((com.ixratia.app.entity.UserBaseInfo) info);
    }
}
