// Stand-in for the Getui push SDK (com.igexin.sdk, not served by any registry): its service manager, which keeps the
// application context (field context) once PushManager.initialize has run.
package com.igexin.sdk;

import android.content.Context;

public class GTServiceManager {

    public static Context context;

    private static final GTServiceManager INSTANCE = new GTServiceManager();

    public static GTServiceManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        GTServiceManager.context = context.getApplicationContext();
    }
}
