/*
 * Stores one playback position per audio id in the record_audio_progress store; readProgress
 * returns 0 when nothing was saved.
 */
package com.ixratia.app.utils

import com.ixratia.app.cache.SharedPrefs

object RecordAudioProgressUtil {
    const val DIFF_VALUE = 1000

    fun recordProgress(audioId: Long, progress: Long) {
        // Negative positions are ignored, so the stored value is kept.
        if (progress < 0) return
        val sharedPrefs = SharedPrefs.get("record_audio_progress")
        sharedPrefs.editor.putLong(getKey(audioId), progress).commit()
    }

    fun readProgress(audioId: Long): Long {
        return SharedPrefs.get("record_audio_progress")[getKey(audioId), 0L]
    }

    private fun getKey(audioId: Long): String {
        return "key_record_audio_progress$audioId"
    }
}
