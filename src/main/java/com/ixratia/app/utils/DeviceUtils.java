/*
 * Reports device properties and identifiers: device id, unique id, model, OS version, network type
 * and Bluetooth address. It also persists an IMEI or OAID into DeviceIdProvider and SharedPrefs.
 * Most getters return "" while the static privacyNotAgreed flag is true. Device id and unique id
 * are cached in static fields once a lookup returns a non-empty value. saveImeiOrOaid checks
 * consent through AppSettings directly. It prefers values already stored, and only queries the
 * system when none is stored.
 */
package com.ixratia.app.utils;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ixratia.app.app.KrApplication;
import com.ixratia.core.config.client.sign.DeviceIdProvider;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.lib.permissionhelper.PermissionHelper;
import com.ixratia.app.widget.Logger;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.util.regex.Pattern;

public class DeviceUtils {

    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_CMNET = 3;

    /**
     * Computed once when the class initialises; it is public and non-final, so it changes only
     * when other code assigns it.
     */
    public static boolean privacyNotAgreed = !AppSettings.isAgreePrivacy();

    /**
     * An empty string means not cached, so an empty lookup result is looked up again on the next
     * call.
     */
    private static String cachedDeviceId = "";
    private static String cachedUniqueId = "";

    private static final Pattern chinesePattern = Pattern.compile("[\\u4e00-\\u9fa5]");
    private static final Pattern specialCharPattern = Pattern.compile("[`！（）○●《》★☆☉♀♂•]");

    public static String getDeviceId() {
        if (privacyNotAgreed) return "";
        if (TextUtils.isEmpty(cachedDeviceId)) {
            cachedDeviceId = getID(KrApplication.getBaseApplication());
        }
        return cachedDeviceId;
    }

    /**
     * getIMEIID is tried first, then ANDROID_ID. An exception leaves whatever value was already
     * cached.
     */
    public static String getUniqueId() {
        if (privacyNotAgreed) return "";
        if (!TextUtils.isEmpty(cachedUniqueId)) return cachedUniqueId;
        try {
            cachedUniqueId = getIMEIID(KrApplication.getBaseApplication());
            if (TextUtils.isEmpty(cachedUniqueId)) {
                cachedUniqueId = Settings.Secure.getString(KrApplication.getBaseApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Exception ignored) {
        }
        return cachedUniqueId;
    }

    public static String getMobileModel() {
        String model = "unknow";
        if (privacyNotAgreed) return "";
        try {
            model = Build.MODEL == null ? "-1" : Build.MODEL;
            if (chinesePattern.matcher(model).find() || specialCharPattern.matcher(model).find()) {
                model = "unknow";
            }
            if (model.contains("　")) {
                model = model.replaceAll("　", " ");
            }
        } catch (Exception ignore) {
        }
        return model;
    }

    public static String getSystemVersion() {
        if (privacyNotAgreed) return "";
        return Build.VERSION.RELEASE == null ? "-1" : Build.VERSION.RELEASE;
    }

    /**
     * Returns 0 in three cases: no active network, a type that is neither mobile nor Wi-Fi, or
     * mobile with empty extra info. Otherwise Wi-Fi gives 1, mobile with extra info "CMNET" in any
     * case gives 3, and other mobile gives 2.
     */
    public static int getNetworkType(Context context) {
        int type = 0;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return 0;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            String extraInfo = networkInfo.getExtraInfo();
            if (!TextUtils.isEmpty(extraInfo)) {
                if (extraInfo.toLowerCase().equals("cmnet")) {
                    type = NETWORK_CMNET;
                } else {
                    type = NETWORK_MOBILE;
                }
            }
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            type = NETWORK_WIFI;
        }
        return type;
    }

    public static String getBT_MAC_ID() {
        if (privacyNotAgreed) return "";
        String bleDeviceId = null;
        final BluetoothAdapter bAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bAdapter == null) {
            return "";
        }
        try {
            bleDeviceId = bAdapter.getAddress();
        } catch (Exception ignore) {
        }
        // Returns null rather than "" when getAddress throws.
        return bleDeviceId;
    }

    public static String getID(Context context) {
        if (privacyNotAgreed) return "";
        return RomUtils.getANDROID_ID(context);
    }

    public static String getIMEIID(Context context) {
        return "";
    }

    public static String getWLAN_MAC_ID(Context context) {
        return "";
    }

    public static void saveImeiOrOaid(Context context) {
        if (!AppSettings.isAgreePrivacy()) {
            return;
        }
        // A stored IMEI wins over a stored OAID, and either one stops any new lookup.
        if (!TextUtils.isEmpty(SharedPrefs.get().get("key_imei", ""))) {
            DeviceIdProvider.imei = SharedPrefs.get().get("key_imei", "");
            return;
        }
        if (!TextUtils.isEmpty(SharedPrefs.get().get("KEY_oaid", ""))) {
            DeviceIdProvider.oaid = SharedPrefs.get().get("KEY_oaid", "");
            return;
        }
        // Below API 29 an IMEI is read only when READ_PHONE_STATE is granted; otherwise nothing is
        // stored.
        if (Build.VERSION.SDK_INT < 29) {
            boolean isHasReadPhoneState = PermissionHelper.hasPermission(context, Manifest.permission.READ_PHONE_STATE);
            if (isHasReadPhoneState) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                try {
                    String imei = tm.getDeviceId();
                    Logger.e("zjy", "imei: " + imei);
                    if (!TextUtils.isEmpty(imei)) {
                        DeviceIdProvider.imei = imei;
                        SharedPrefs.get().put("key_imei", imei);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                // The OAID arrives through an asynchronous callback and is stored only when
                // non-empty, so DeviceIdProvider.oaid may still be unset when this method returns.
                UMConfigure.getOaid(context, new OnGetOaidListener() {
                    @Override
                    public void onGetOaid(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            DeviceIdProvider.oaid = s;
                            SharedPrefs.get().put("KEY_oaid", s);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * 能否修改系统设置（调节屏幕亮度要用）；6.0 以下安装时即有此权限
     */
    public static boolean canWriteSystemSettings() {
        // Settings.System.canWrite exists only from Android M, so the short-circuit keeps it from
        // running on older versions.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(KrApplication.getBaseApplication());
    }
}
