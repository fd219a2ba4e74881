package com.ixratia.app;

public final class PushConfig {

    /**
     * Each permission string embeds the application id com.ixratia.app. If APPLICATION_ID in
     * BuildConfig changes, every one of these must change with it.
     */
    public static final class PushPermissions {
        public static final String GETUI_SERVICE_PERMISSION = "getui.permission.GetuiService.com.ixratia.app";
        public static final String PUSH_MESSAGE_PERMISSION = "com.ixratia.app.push.permission.MESSAGE";
        public static final String C2D_MESSAGE_PERMISSION = "com.ixratia.app.permission.C2D_MESSAGE";
        public static final String RONG_ACCESS_PERMISSION = "com.ixratia.app.permission.RONG_ACCESS_RECEIVER";
        public static final String MIPUSH_RECEIVE_PERMISSION = "com.ixratia.app.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG_PERMISSION = "com.ixratia.app.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER_PERMISSION = "com.ixratia.app.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER_PERMISSION = "com.ixratia.app.permission.PUSH_WRITE_PROVIDER";
    }
}
