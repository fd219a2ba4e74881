// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2; the 2.8-era API the player code calls is not served, only 2.14+):
// the audio renderer; it keeps the volume that MSG_SET_VOLUME messages set and tells its listener a decoder is ready when
// the player has opened a stream (nothing is decoded).
package com.google.android.exoplayer2.audio;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;

public class MediaCodecAudioRenderer implements Renderer {

    public static final int TRACK_TYPE_AUDIO = 1;

    private final Handler eventHandler;
    private final AudioRendererEventListener eventListener;
    private float volume = 1f;

    public MediaCodecAudioRenderer(Context context, MediaCodecSelector mediaCodecSelector, Object drmSessionManager,
                                   boolean playClearSamplesWithoutKeys, Handler eventHandler,
                                   AudioRendererEventListener eventListener, AudioCapabilities audioCapabilities) {
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    @Override
    public int getTrackType() {
        return TRACK_TYPE_AUDIO;
    }

    @Override
    public void handleMessage(int messageType, Object message) {
        if (messageType == C.MSG_SET_VOLUME && message instanceof Float) {
            volume = (Float) message;
        }
    }

    /** Called by the player when a newly prepared stream is ready: the decoder for it "initialises". */
    public void onStreamReady() {
        if (eventListener == null) return;
        final long now = android.os.SystemClock.elapsedRealtime();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                eventListener.onAudioDecoderInitialized("stand-in", now, 0);
            }
        };
        if (eventHandler != null) eventHandler.post(r);
        else r.run();
    }

    public float getVolume() {
        return volume;
    }
}
