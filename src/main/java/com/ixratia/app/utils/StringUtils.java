/*
 * Small static helpers with no shared state. Emptiness checks delegate to EmptyUtils. The two MD5
 * methods feed bytes into MessageDigest and share toHex. Both return "" for null or empty input
 * and on any failure, so an empty result cannot tell "no input" apart from "failed".
 */
package com.ixratia.app.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 判空（字符串、集合、Map、数组）及几个常用的小工具。
 */
public class StringUtils {

    public static boolean isEmpty(Object obj) {
        return EmptyUtils.isEmpty(obj);
    }

    public static boolean notEmpty(Object obj) {
        return !EmptyUtils.isEmpty(obj);
    }

    /**
     * Activity 为 null、正在结束或已销毁
     */
    public static boolean isDestroy(Activity activity) {
        // Activity.isDestroyed exists only from API 17. Below that, only a null or finishing
        // activity counts as destroyed.
        return activity == null || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

    /**
     * 文件的 Uri：Android 7.0 起通过 FileProvider（authority 为 包名.fileprovider）
     */
    public static Uri getUriFromFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * 是否是不小于 0 的整数（只含数字）
     */
    public static boolean isNumberNotLt0(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            // Character.isDigit also accepts non-ASCII digits, such as full-width ones. There is
            // no length limit, so true does not mean the value fits in an int or long.
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 字符串的 MD5（32 位小写），null 或空串返回 ""
     */
    public static String getMD5(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Uses UTF-8 rather than the platform charset, so the same string gives the same hash
            // on every device.
            return toHex(digest.digest(str.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 文件内容的 MD5（32 位小写），读取失败返回 ""
     */
    public static String getFileMD5(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        // The stream is read in 8 KB chunks, so large files are never held in memory whole, and
        // try-with-resources closes it on every path.
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            return "";
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff maps the signed byte to 0..255, so -1 prints "ff". %02x pads to
            // two digits, so the 16-byte digest gives 32 characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
