/*
 * Gets the active network from ConnectivityManager through the application context from
 * ResourceUtils, and answers whether it is connected and whether it is Wi-Fi or mobile. It also
 * maps a file name to the MIME type used when uploading. Any failure while getting the network
 * info counts as no network.
 */
package com.ixratia.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.net.URLConnection;

/**
 * 网络状态及上传文件的 Content-Type。
 */
public class NetworkUtils {

    private static NetworkInfo getActiveNetworkInfo() {
        // An exception here, for example from a null application context, yields null, so all
        // three checks then report false.
        try {
            Context context = ResourceUtils.getApplicationContext();
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 网络是否可用
     */
    public static boolean isAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 当前是否是 WiFi
     */
    public static boolean isWifi() {
        NetworkInfo info = getActiveNetworkInfo();
        // A connected network of any other type, such as ethernet, is neither Wi-Fi nor mobile.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 当前是否是移动网络
     */
    public static boolean isMobile() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * 按文件名取 MIME 类型，取不到时为 application/octet-stream
     */
    public static String getFileContentType(String path) {
        String type = null;
        if (!TextUtils.isEmpty(path)) {
            // Takes the extension from the URL-style name, for example "a/b/PHOTO.JPG" gives
            // "JPG"; if that yields nothing, URLConnection's guess from the name is tried next.
            String extension = MimeTypeMap.getFileExtensionFromUrl(path);
            if (!TextUtils.isEmpty(extension)) {
                // The lookup is lowercased so that "JPG" matches the "jpg" entry and gives
                // image/jpeg.
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
            }
            if (type == null) {
                type = URLConnection.guessContentTypeFromName(path);
            }
        }
        // An unknown extension such as ".xyz", or an empty path, falls back to the generic binary
        // type.
        return type == null ? "application/octet-stream" : type;
    }
}
