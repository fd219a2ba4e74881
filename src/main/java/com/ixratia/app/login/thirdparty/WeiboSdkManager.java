/*
 * Creates and registers a Weibo SDK API object for authorization; the private constructor means
 * the class is never instantiated.
 */
package com.ixratia.app.login.thirdparty;

import android.content.Context;

import com.ixratia.app.app.KrApplication;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

public class WeiboSdkManager {

    public static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
    private static final String REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";
    private static final String SCOPE = "email,"
            + "direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,"
            + "statuses_to_me_read,follow_app_official_microblog,"
            + "invitation_write";

    private WeiboSdkManager() {}

    /**
     * Each call builds a new IWBAPI. The AuthInfo uses the application context, while creation and
     * registration use the given context, along with the key, redirect URL and scope above.
     */
    public static IWBAPI init(Context context) {
        AuthInfo authInfo = new AuthInfo(KrApplication.getBaseApplication(), APP_KEY, REDIRECT_URL, SCOPE);
        IWBAPI wbapi= WBAPIFactory.createWBAPI(context);
        wbapi.registerApp(context, authInfo);
        return wbapi;
    }

}
