/*
 * Forwards the feed video auto-play setting to AppSettings and keeps a static copy of it.
 */
package com.ixratia.core.storage.prefs;

import com.ixratia.app.cache.AppSettings;

/**
 * 信息流视频自动播放设置，存取交给 {@link AppSettings}。
 */
public final class PlaySettings {

    /** 内存中的开关，启动时从设置读取 */
    public static boolean autoPlayFlowVideo = AppSettings.isAutoPlayFlowVideo();

    private PlaySettings() {
    }

    public static boolean isAutoPlayFlowVideo() {
        return AppSettings.isAutoPlayFlowVideo();
    }

    /**
     * Writes only through AppSettings; autoPlayFlowVideo is not updated here.
     */
    public static void saveAutoPlayFlowVideo(boolean autoPlay) {
        AppSettings.saveAutoPlayFlowVideo(autoPlay);
    }
}
