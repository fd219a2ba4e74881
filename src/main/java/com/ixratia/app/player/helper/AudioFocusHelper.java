/*
 * Requests and releases audio focus and turns focus changes into calls on a subclass: gain, loss
 * with a transient flag, or a volume fade for ducking. Focus callbacks are posted to a Handler, so
 * the subclass hooks and the stepwise fades run on the thread whose Looper the helper was built
 * on. fadeIn and fadeOut each cancel the other's pending steps. Each then walks currentVolume in
 * 10 ms steps and passes every new value to setVolume.
 */
package com.ixratia.app.player.helper;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class AudioFocusHelper {

    private static final String TAG = "AudioFocusHelper";

    private final AudioManager audioManager;
    /**
     * Working volume that the fade steps move; fade-out stops at 0.2 and fade-in stops at 1.0.
     */
    private float currentVolume;
    private final Handler handler;

    /**
     * Forwards the focus code as arg1 instead of acting directly, so all handling happens on the
     * handler's thread.
     */
    private final AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {
            AudioFocusHelper.this.handler.
                obtainMessage(MSG_FOCUS_CHANGE, focusChange, 0).sendToTarget();
        }
    };

    public abstract void audioFocusGain();

    public abstract void audioFocusLoss(boolean transientLoss);

    public abstract void setVolume(float currentVolume);

    protected AudioFocusHelper(Context ctx) {
        audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        // Handler() binds to the constructing thread's Looper, so the helper must be built on a
        // thread that has one.
        handler = new FocusHandler(this);
    }

    /**
     * Asks for lasting focus on the music stream. Returns false when there is no AudioManager or
     * when the request is not granted.
     */
    public boolean enable() {
        if (audioManager == null) return false;
        int status = audioManager.requestAudioFocus(
            focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        return status == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * Works like enable(), except the caller chooses the stream type and the kind of focus gain.
     */
    public boolean enable(int streamMusic, int LoudnessFocus) {
        if (audioManager == null) return false;
        int status = audioManager.requestAudioFocus(
            focusListener, streamMusic, LoudnessFocus);
        return status == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }


    public void disable() {
        if (audioManager == null) return;
        audioManager.abandonAudioFocus(focusListener);
    }

    /**
     * Holds the helper weakly so queued messages do not keep it alive; messages that arrive after
     * it is collected are dropped.
     */
    private static class FocusHandler extends Handler {
        private WeakReference<AudioFocusHelper> helperRef;

        FocusHandler(AudioFocusHelper helper) {
            helperRef = new WeakReference<>(helper);
        }

        @Override
        public void handleMessage(Message msg) {
            AudioFocusHelper audioFocusHelper = helperRef.get();
            if (audioFocusHelper == null) {
                return;
            }
            switch (msg.what) {
                case MSG_FOCUS_CHANGE: {
                    switch (msg.arg1) {
                        case AudioManager.AUDIOFOCUS_GAIN:
                            audioFocusHelper.audioFocusGain();
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS:
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            audioFocusHelper.
                                audioFocusLoss(msg.arg1 == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
                            break;
                        // Ducking does not pause playback; it only lowers the volume through
                        // fadeOut. Any other focus code is ignored.
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {
                            audioFocusHelper.fadeOut();
                        }
                        break;
                        default:
                            break;
                    }
                }
                break;
                case MSG_FADE_OUT: {
                    // Each step lowers the volume by 0.05 and reschedules itself until the volume
                    // is at or below 0.2, then clamps it to 0.2. From 1.0 that is about 16 steps,
                    // roughly 160 ms.
                    audioFocusHelper.currentVolume -= 0.05f;
                    if (audioFocusHelper.currentVolume > 0.2f) {
                        sendEmptyMessageDelayed(
                            MSG_FADE_OUT, 10);
                    } else {
                        audioFocusHelper.currentVolume = 0.2f;
                    }
                    audioFocusHelper.setVolume(audioFocusHelper.currentVolume);
                }
                break;
                case MSG_FADE_IN: {
                    // Rises by 0.01 per 10 ms step until reaching 1.0; from the 0.2 floor that is
                    // about 80 steps, roughly 800 ms.
                    audioFocusHelper.currentVolume += 0.01f;
                    if (audioFocusHelper.currentVolume < 1.0f) {
                        sendEmptyMessageDelayed(
                            MSG_FADE_IN, 10);
                    } else {
                        audioFocusHelper.currentVolume = 1.0f;
                    }
                    audioFocusHelper.setVolume(audioFocusHelper.currentVolume);
                }
                break;
            }
        }
    }

    /**
     * Cancelling the opposite loop first keeps the two fades from stepping the same volume against
     * each other.
     */
    protected void fadeIn() {
        handler.removeMessages(MSG_FADE_OUT);
        handler.sendEmptyMessage(MSG_FADE_IN);
    }

    void fadeOut() {
        handler.removeMessages(MSG_FADE_IN);
        handler.sendEmptyMessage(MSG_FADE_OUT);
    }

    protected void setCurrentVolume(int currentVolume) {
        this.currentVolume = currentVolume;
    }

    private static final int MSG_FOCUS_CHANGE = 0;
    private static final int MSG_FADE_OUT = 1;
    private static final int MSG_FADE_IN = 2;

}
