/*
 * Links playback to Android audio focus. The caller requests focus to play and abandons it on
 * pause. The system's focus callbacks pause or resume the player model. pausedByFocusLoss records
 * whether the last pause came from a transient loss, the only case in which regained focus
 * restarts playback.
 */
package com.bytedance.live.sdk.player;

import android.content.Context;
import android.media.AudioManager;

import com.bytedance.live.sdk.player.model.FusionPlayerModel;

/**
 * 直播播放器的音频焦点：播放时申请，暂停时释放；被其他应用长时间或短暂抢走焦点时暂停播放，
 * 短暂失去焦点后重新获得时恢复播放。
 */
public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {

    private final AudioManager audioManager;
    private final FusionPlayerModel playerModel;
    /**
     * True only between a transient focus loss that paused playback and the next focus gain.
     */
    private boolean pausedByFocusLoss;

    public AudioFocusManager(Context context, FusionPlayerModel playerModel) {
        this.audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        this.playerModel = playerModel;
    }

    public void requestAudioFocus() {
        if (audioManager != null) {
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    public void releaseAudioFocus() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (playerModel == null) {
            return;
        }
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (playerModel.isIsPlaying()) {
                    // A permanent loss stores false, so a later gain leaves playback paused; both
                    // transient kinds store true. The toggle below runs only from the playing
                    // state.
                    pausedByFocusLoss = focusChange != AudioManager.AUDIOFOCUS_LOSS;
                    playerModel.playOrPauseVideo(null);
                }
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                // If the user already resumed after a transient loss, isIsPlaying is true and
                // nothing is toggled; the flag is still reset.
                if (pausedByFocusLoss && !playerModel.isIsPlaying()) {
                    playerModel.playOrPauseVideo(null);
                }
                pausedByFocusLoss = false;
                break;
            default:
                break;
        }
    }
}
