package com.ixratia.app.utils;

/**
 * dp to pixels (see ResourceUtils.dp).
 */
public class DensityUtil {

    private DensityUtil() {
    }

    public static int dp(int dp) {
        return ResourceUtils.dp(dp);
    }
}
