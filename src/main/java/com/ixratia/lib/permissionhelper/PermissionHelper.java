/*
 * Checks and requests runtime permissions through EasyPermissions; the static checks return false
 * for a null context. with() creates a PermissionInfo bound to an activity or fragment.
 * start(info) then either reports at once that every permission is granted, through the info's
 * callback, or adds a PermissionFragment that carries the request. Any earlier fragment under the
 * same tag is replaced in that step.
 */
package com.ixratia.lib.permissionhelper;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionHelper {

    /**
     * Package-private so other classes in this package can read it.
     */
    static final int PERM_CODE = 1314;

    private PermissionHelper() {
    }

    /**
     * Returns a new instance on each call; no state is shared between calls.
     */
    static PermissionHelper getInstance() {
        return new PermissionHelper();
    }

    /**
     * @param context Context
     * @param perm    权限
     * @return 是否没有权限
     */
    public static boolean noPermission(Context context, String... perm) {
        // A null context makes hasPermission false, so this returns true.
        return !hasPermission(context, perm);
    }

    /**
     * @param context Context
     * @param perm    权限
     * @return 是否有权限
     */
    public static boolean hasPermission(Context context, String... perm) {
        if (context == null) {
            return false;
        }
        return EasyPermissions.hasPermissions(context, perm);
    }

    /**
     * 检查权限
     *
     * @param activity 需要AppCompatActivity来检查
     */
    public static PermissionInfo with(AppCompatActivity activity) {
        PermissionInfo info = PermissionInfo.instance();
        info.with(activity);
        return info;
    }

    /**
     * 检查权限
     *
     * @param fragment 需要androidx.fragment.app.Fragment
     */
    public static PermissionInfo with(Fragment fragment) {
        PermissionInfo info = PermissionInfo.instance();
        info.with(fragment);
        return info;
    }

    void start(PermissionInfo info) {
        // When everything is already granted, the callback gets true, the full requested list and
        // a null deny list.
        if (hasPermission(info.activity, info.perms)) {
            info.callback.callback(true, Arrays.asList(info.perms), null);
        } else {
            FragmentManager fm = info.activity.getSupportFragmentManager();
            // The fragment is found by its class-name tag and removed in the same transaction that
            // adds the new one, so only one stays under that tag.
            PermissionFragment fragment = (PermissionFragment) fm.findFragmentByTag(PermissionFragment.class.getName());
            FragmentTransaction transaction = fm.beginTransaction();
            if (fragment != null) {
                transaction.remove(fragment);
            }
            // A new fragment is made each time so that it holds this request's info.
            fragment = new PermissionFragment();
            fragment.setPermissionInfo(info);
            transaction.add(fragment, PermissionFragment.class.getName());
            // Runs the transaction immediately, and allowing state loss keeps it from throwing
            // after the host has saved its state.
            transaction.commitNowAllowingStateLoss();
        }
    }

    /**
     * 权限监听 - callback
     */
    public interface PermissionCallback {
        /**
         * 权限回调
         *
         * @param allGranted if has all permission
         * @param granted    succ list
         * @param deny       deny list
         */
        void callback(boolean allGranted, List<String> granted, List<String> deny);

    }

}
