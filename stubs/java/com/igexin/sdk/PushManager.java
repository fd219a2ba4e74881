// Stand-in for the Getui push SDK (com.igexin.sdk, not served by any registry): the push manager. The push service is
// not here, so the device has no client id (null), as before the SDK has registered.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();
    private boolean initialized;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        initialized = true;
        if (GTServiceManager.context == null && context != null) {
            GTServiceManager.context = context.getApplicationContext();
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** The client id the push service assigned, or null when there is none (always here). */
    public String getClientid(Context context) {
        return null;
    }

    public boolean turnOnPush(Context context) {
        return false;
    }

    public boolean turnOffPush(Context context) {
        return true;
    }

    /** The alias bound last (bindAlias), or null. The request is only queued once initialize has run. */
    private String alias;

    public boolean bindAlias(Context context, String alias) {
        if (!initialized || alias == null || alias.isEmpty()) {
            return false;
        }
        this.alias = alias;
        return true;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        if (!initialized || alias == null || !alias.equals(this.alias)) {
            return false;
        }
        this.alias = null;
        return true;
    }

    public String getAlias() {
        return alias;
    }

    /** Click/arrival receipt for a push task; without the push service (no client id) nothing is sent. */
    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        return initialized && getClientid(context) != null && taskid != null && messageid != null;
    }
}
