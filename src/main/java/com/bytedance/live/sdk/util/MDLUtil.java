/*
 * Creates a cache directory for the media data loader once per process and exposes it together
 * with an init flag.
 */
package com.bytedance.live.sdk.util;

import android.content.Context;

import java.io.File;

/**
 * 点播引擎的媒体数据加载器（MDL）初始化：准备缓存目录，只做一次。
 */
public class MDLUtil {

    /**
     * volatile lets isInited read the flag without taking the class lock.
     */
    private static volatile boolean sInited;
    private static File sCacheDir;

    private MDLUtil() {
    }

    /**
     * synchronized together with the flag makes concurrent first calls create and store the
     * directory only once; later calls return at once.
     */
    public static synchronized void initMDL(Context context) {
        if (sInited) {
            return;
        }
        File dir = new File(context.getCacheDir(), "tt_video_mdl");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        sCacheDir = dir;
        sInited = true;
    }

    public static boolean isInited() {
        return sInited;
    }

    public static File getCacheDir() {
        return sCacheDir;
    }
}
