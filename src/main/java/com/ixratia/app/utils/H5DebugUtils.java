/*
 * Returns false for every URL, whatever its value.
 */
package com.ixratia.app.utils;

public class H5DebugUtils {
    public static boolean isH5DebugDev(String url) {
        return false;
    }
}
