/*
 * Turns a string into a URL, returning null and logging the exception at debug level instead of
 * throwing when the input is malformed.
 */
package com.ss.videoarch.liveplayer.utils;

import android.util.Log;

import java.net.URL;

public class UrlBuilder {
    private static final String TAG = "URLBuilder";

    public static final URL build(String strUrl) {
        URL url = null;
        try {
            url = new URL(strUrl);
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
        return url;
    }
}
