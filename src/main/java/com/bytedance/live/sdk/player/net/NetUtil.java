/*
 * Sorts the active network into none, Wi-Fi or mobile, for the broadcast receiver and for simple
 * availability checks.
 */
package com.bytedance.live.sdk.player.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 当前网络类型。
 */
public class NetUtil {

    public enum NetType {
        NETWORK_NONE,
        NETWORK_WIFI,
        NETWORK_MOBILE
    }

    private NetUtil() {
    }

    public static NetType getNetWorkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing service, no active network, or one not yet connected all count as none.
        if (info == null || !info.isConnected()) {
            return NetType.NETWORK_NONE;
        }
        // Ethernet is reported as Wi-Fi; any other connected type falls through to mobile.
        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return NetType.NETWORK_WIFI;
        }
        return NetType.NETWORK_MOBILE;
    }

    public static boolean isNetworkAvailable(Context context) {
        return getNetWorkState(context) != NetType.NETWORK_NONE;
    }
}
