/*
 * Fetches basic user data in the background, but only when user info is present. A call is skipped
 * while loading or within 3000 ms of the last attempt. An earlier request is cancelled before the
 * new GET.
 */
package com.ixratia.app.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import com.android.app.entity.LoginData;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.net.api.ApiUrls2;
import com.ixratia.app.app.UserManager;

public class UserBasicService extends IntentService {

    public UserBasicService() {
        super("UserBasicService");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        getUserBasic();
    }

    com.lidroid.xutils.http.HttpHandler userBasicRequest;
    boolean isLoading = false;
    private long lastFetchTime=0;

    public void getUserBasic() {
        if (isLoading) {
            return;
        }

        long current=System.currentTimeMillis();
        // lastFetchTime starts at 0, so the first call passes; after an attempt at 10000 ms, a
        // call at 12500 ms gives 2500 < 3000 and returns.
        if (current-lastFetchTime<3000){
            return;
        }
        isLoading = true;
        LoginData userInfo = UserManager.getInstance().getUserInfo(true);
        // The time is stamped before the user check, so a call with no user still opens the 3000
        // ms window.
        lastFetchTime=System.currentTimeMillis();
        if(userInfo==null){
            isLoading = false;
            return;
        }
        if (userBasicRequest != null) {
            userBasicRequest.cancel();
        }
        userBasicRequest = HttpUtils.httpGet(ApiUrls2.userBasicUrl, new UserBasicCallback(this));
    }
}
