package com.ixratia.app.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's cache folders: on the external storage when it is mounted, else in the internal cache.
 */
public class CacheDirectoryUtils {

    private CacheDirectoryUtils() {
    }

    public static boolean isMediaMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The folder sub under the cache folder; made when create is true and it does not exist. */
    public static File getUnderCacheDirectory(String sub, boolean create) {
        Context context = ResourceUtils.getApplicationContext();
        File root = null;
        if (context != null) {
            root = isMediaMounted() ? context.getExternalCacheDir() : null;
            if (root == null) {
                root = context.getCacheDir();
            }
        }
        if (root == null) {
            root = new File(System.getProperty("java.io.tmpdir"));
        }
        File dir = sub == null || sub.isEmpty() ? root : new File(root, sub);
        if (create && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
