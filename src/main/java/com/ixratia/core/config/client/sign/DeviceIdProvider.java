/*
 * Holds device and app details as public static strings that other code reads directly. The static
 * initializer fills most of them once, on first use of the class, so screen size, carrier and
 * network type are a snapshot from that moment. The device id is read lazily and only after
 * privacy consent. ip is filled later by getInnerIP or getOuterIp from the first non-loopback IPv4
 * address of the local interfaces.
 */
package com.ixratia.core.config.client.sign;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.ixratia.app.BuildConfig;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.utils.ResourceUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 请求签名里带的设备信息。类加载时读取一次；imei / oaid 由 DeviceUtils 取到后写入，
 * ip 由 getInnerIP / getOuterIp 写入。
 */
public final class DeviceIdProvider {

    public static String appVersion = BuildConfig.VERSION_NAME;
    public static String ip = "";
    public static String userAgent = "";
    public static String isp = "";
    /**
     * Build values that are null become empty strings, so string concatenation never yields the
     * word null.
     */
    public static String deviceBrand = Build.BRAND == null ? "" : Build.BRAND;
    public static String deviceModel = Build.MODEL == null ? "" : Build.MODEL;
    public static float density;
    public static int screenWidth;
    public static int screenHeight;
    public static String network = "";
    public static String osVersion = Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    public static String deviceOaid = "";
    public static String oaid = "";
    public static String imei = "";

    private static String deviceId = "";

    static {
        String agent = System.getProperty("http.agent");
        // Falls back to "Android <release>; <model>" when http.agent is unset. In both cases the
        // app name and version name are appended.
        userAgent = TextUtils.isEmpty(agent) ? "Android " + osVersion + "; " + deviceModel : agent;
        userAgent = userAgent + " ixratia/" + appVersion;
        // The system resources give the default display metrics, independent of the app's own
        // configuration.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        density = metrics.density;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Any failure here, such as the application context not being ready, leaves isp and
        // network empty.
        try {
            Context context = ResourceUtils.getApplicationContext();
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null && tm.getNetworkOperatorName() != null) {
                isp = tm.getNetworkOperatorName();
            }
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                // Any connected type other than Wi-Fi, not just cellular, is reported as mobile.
                // With no active connection, network stays empty.
                network = info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
            }
        } catch (Exception ignored) {
        }
    }

    private DeviceIdProvider() {
    }

    /**
     * 设备 id（ANDROID_ID）。同意隐私协议前为空，空值不缓存。
     */
    public static String getDeviceId() {
        // A non-empty id is cached for the rest of the process.
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        // Before consent, an empty string is returned and nothing is cached, so the first call
        // after consent reads the real id.
        if (!AppSettings.isAgreePrivacy()) {
            return "";
        }
        try {
            Context context = ResourceUtils.getApplicationContext();
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            deviceId = id == null ? "" : id;
        } catch (Exception ignored) {
        }
        return deviceId;
    }

    /**
     * 本机局域网 IPv4 地址
     */
    public static void getInnerIP(Context context) {
        String address = localAddress();
        // An empty result leaves the previous ip untouched.
        if (!TextUtils.isEmpty(address)) {
            ip = address;
        }
    }

    /**
     * 对外 IP：没有专门的查询服务时用本机网卡上第一个非回环 IPv4 地址，已有值时不覆盖
     */
    public static void getOuterIp() {
        // Fills ip only when nothing has set it yet, whereas getInnerIP overwrites any earlier
        // value.
        if (TextUtils.isEmpty(ip)) {
            String address = localAddress();
            if (!TextUtils.isEmpty(address)) {
                ip = address;
            }
        }
    }

    private static String localAddress() {
        try {
            // Interfaces are walked in the order the system lists them, and IPv6 addresses are
            // skipped. A null interface list makes Collections.list throw, which is caught and
            // gives the empty string.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
