// Stand-in for the Alibaba Cloud feedback SDK (com.alibaba.sdk.android.feedback, not served by any registry). The
// feedback service and its page are not here: init keeps the context (mContext), the look settings are kept, and
// openFeedbackActivity opens nothing.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Context;

public class FeedbackAPI {

    public static Context mContext;
    private static int backIcon;
    private static boolean translucent;

    public static void init(Application application, String appKey, String appSecret) {
        mContext = application;
    }

    public static void setBackIcon(int resId) {
        backIcon = resId;
    }

    public static void setTranslucent(boolean value) {
        translucent = value;
    }

    public static void openFeedbackActivity() {
    }
}
