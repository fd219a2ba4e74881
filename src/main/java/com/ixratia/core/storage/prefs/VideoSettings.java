/*
 * Holds a static copy of the feed video auto-play setting, read once when the class loads.
 */
package com.ixratia.core.storage.prefs;

import com.ixratia.app.cache.AppSettings;

/**
 * 视频设置。autoPlayEnabled：信息流视频是否自动播放，读取 {@link AppSettings} 中的设置。
 */
public final class VideoSettings {

    public static boolean autoPlayEnabled = AppSettings.isAutoPlayFlowVideo();

    private VideoSettings() {
    }
}
