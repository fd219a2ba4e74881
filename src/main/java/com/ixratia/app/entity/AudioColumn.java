/*
 * Audio column with its name, cover, introduction and count. isAudio checks the hidden type, and
 * the title of the latest audio is read through a null-tolerant getter.
 */
package com.ixratia.app.entity;

import android.text.TextUtils;

public class AudioColumn {
    public String id;
    public String name;

    public String cover;
    public String introduction;
    public String audio_count;
    private String type;
    private lastAudio last_audio;

    public boolean isPlay;

    public boolean isAudio() {
        return "audio".equals(type);
    }

    public String getLastAudioTitle() {
        // Returns "" when last_audio is absent or its title is null or empty.
        return last_audio == null ? "" : TextUtils.isEmpty(last_audio.title) ? "" : last_audio.title;
    }

    static class lastAudio {
        public String title;
    }
}
