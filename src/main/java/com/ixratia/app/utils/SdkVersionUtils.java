/*
 * Answers API-level checks against Build.VERSION.SDK_INT: at least 23, at least 26, or exactly 25.
 */
package com.ixratia.app.utils;

/**
 * 判断sdk 版本的工具
 */
public class SdkVersionUtils {

    private SdkVersionUtils() {
    }

    /**
     * 判断是否可以使用6.0 以上的 api运行时权限
     */
    public static boolean hasM() {
        return android.os.Build.VERSION.SDK_INT >= 23;
    }

    public static boolean hasO() {
        return android.os.Build.VERSION.SDK_INT >= 26;
    }

    public static boolean isN_MR1() {
        return android.os.Build.VERSION.SDK_INT == 25;
    }
}
