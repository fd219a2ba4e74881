package com.ixratia.lib.permissionhelper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * One permission request being built: the screen that asks, the permissions, the tips shown when
 * they are refused, and the callback. Ends with start().
 */
public class PermissionInfo {

    FragmentActivity activity;
    String[] perms = new String[0];
    PermissionHelper.PermissionCallback callback;
    /** Shown when the user refused this time. */
    String deniedTips;
    /** Shown when the user refused for good ("don't ask again"): only the settings can grant it. */
    String neverAskDeniedTips;

    private PermissionInfo() {
    }

    static PermissionInfo instance() {
        return new PermissionInfo();
    }

    PermissionInfo with(FragmentActivity activity) {
        this.activity = activity;
        return this;
    }

    PermissionInfo with(Fragment fragment) {
        this.activity = fragment.getActivity();
        return this;
    }

    public PermissionInfo permission(String... perms) {
        this.perms = perms == null ? new String[0] : perms;
        return this;
    }

    public PermissionInfo permissionCallback(PermissionHelper.PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public PermissionInfo deniedTipsText(String tips) {
        this.deniedTips = tips;
        return this;
    }

    public PermissionInfo neverAskDeniedTipsText(String tips) {
        this.neverAskDeniedTips = tips;
        return this;
    }

    /** Asks for the permissions (nothing happens without a screen or a callback). */
    public void start() {
        if (activity == null || activity.isFinishing() || callback == null) {
            return;
        }
        PermissionHelper.getInstance().start(this);
    }
}
