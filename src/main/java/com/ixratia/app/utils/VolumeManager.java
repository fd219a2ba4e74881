/*
 * A lazily created, process-wide wrapper around AudioManager for the media stream. It offers
 * one-step raises and lowers that show the system volume bar, plus reads and writes on a 0–100
 * scale computed against the stream's maximum.
 */
package com.ixratia.app.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * 媒体音量（STREAM_MUSIC）的读写，供视频播放器的音量键与手势调节使用，音量以 0–100 表示。
 */
public class VolumeManager {

    /**
     * volatile so that the double-checked locking in getInstance never publishes a partly built
     * instance.
     */
    private static volatile VolumeManager instance;

    private final AudioManager audioManager;

    private VolumeManager(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * The context is used only by the first call; later calls ignore it.
     */
    public static VolumeManager getInstance(Context context) {
        if (instance == null) {
            synchronized (VolumeManager.class) {
                if (instance == null) {
                    instance = new VolumeManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 调大一级系统媒体音量（显示系统音量条）。
     */
    public void addVoiceSystem() {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * 调小一级系统媒体音量（显示系统音量条）。
     */
    public void subVoiceSystem() {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * 当前媒体音量，换算到 0–100。
     */
    public int get100CurrentVolume() {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (max <= 0) {
            return 0;
        }
        // Integer math truncates: level 7 of a maximum of 15 gives 700 / 15 = 46.
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max;
    }

    /**
     * 按 0–100 设置媒体音量，超出范围的值取边界。
     */
    public void setVoice100(int volume100) {
        int value = Math.max(0, Math.min(100, volume100));
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Rounds to the nearest level: 46 with a maximum of 15 gives 690 / 100f = 6.9, stored as
        // 7, so a read-then-write round trip keeps the level. Flags 0 means no system volume bar
        // is shown here, unlike the step methods.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(value * max / 100f), 0);
    }
}
