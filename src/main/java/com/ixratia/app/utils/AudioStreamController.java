/*
 * Captures 16 kHz mono 16-bit PCM from the microphone with AudioRecord and passes each chunk it
 * reads to every registered speech engine through feedAudio. Start opens the recorder and launches
 * a background thread that loops while the volatile recording flag is set. Stop clears the flag,
 * waits briefly for the thread, then stops and releases the recorder. The sample rate and channel
 * getters report the same format the recorder is opened with.
 */
package com.ixratia.app.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.bytedance.speech.speechengine.SpeechEngine;
import com.ixratia.app.widget.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 自己录音，把麦克风的 PCM 数据流喂给语音引擎（引擎使用 "Stream" 数据源，不用内置录音机）
 */
public class AudioStreamController {

    private static final String TAG = "AudioStreamController";
    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * Keyed by engine type; registering the same type again replaces the earlier engine, and null
     * values are skipped when feeding.
     */
    private final Map<String, SpeechEngine> engines = new HashMap<>();
    private AudioRecord audioRecord;
    private Thread recordThread;
    private volatile boolean recording = false;

    /** 录音流的采样率 */
    public int GetStreamSampleRate() {
        return SAMPLE_RATE;
    }

    /** 录音流的声道数 */
    public int GetStreamChannel() {
        return 1;
    }

    /**
     * 设置接收数据流的引擎，key 为引擎类型（如 "ASR"）
     */
    public void SetSpeechEngine(String type, SpeechEngine engine) {
        engines.put(type, engine);
    }

    /**
     * 开始录音并持续向引擎送数据；已经在录音时不重复开始
     */
    public synchronized boolean Start() {
        if (recording) return true;
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT);
        // Fallback when the minimum size query fails: 16000 / 10 * 2 = 3200 bytes, which is 100 ms
        // of 16-bit mono audio.
        if (bufferSize <= 0) bufferSize = SAMPLE_RATE / 10 * 2;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT, bufferSize);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                Logger.e(TAG, "录音机初始化失败");
                audioRecord.release();
                audioRecord = null;
                return false;
            }
            audioRecord.startRecording();
        } catch (Exception e) {
            // 没有录音权限等
            Logger.e(TAG, "录音失败: " + e.getMessage());
            // Each failure path releases and clears the recorder, so a later Start can try again.
            if (audioRecord != null) audioRecord.release();
            audioRecord = null;
            return false;
        }
        recording = true;
        final int size = bufferSize;
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[size];
                while (recording) {
                    // Reads into a local, so a recorder cleared by Stop ends the loop instead of
                    // being used.
                    AudioRecord record = audioRecord;
                    if (record == null) break;
                    int len = record.read(buffer, 0, buffer.length);
                    if (len > 0) {
                        for (SpeechEngine engine : engines.values()) {
                            if (engine != null) engine.feedAudio(buffer, len);
                        }
                    }
                }
            }
        }, TAG);
        recordThread.start();
        return true;
    }

    /**
     * 停止录音
     */
    public synchronized void Stop() {
        if (!recording) return;
        recording = false;
        if (recordThread != null) {
            try {
                // The flag was cleared first, so the loop exits; this waits at most 500 ms before
                // the recorder the thread may still be reading is released.
                recordThread.join(500);
            } catch (InterruptedException ignored) {
            }
            recordThread = null;
        }
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (Exception ignored) {
            }
            audioRecord.release();
            audioRecord = null;
        }
    }
}
