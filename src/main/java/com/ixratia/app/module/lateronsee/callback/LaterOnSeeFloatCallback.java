/*
 * Ties the "LATER_ON_SEE_FLOAT" floating window to the audio player by acting as both the float's
 * lifecycle callback and an AudioPlayListener. When the float is created, it resets the float's
 * count display, posts a hide-audio-bar event and registers itself with KrAudioPlayer. Dismissing
 * the float unregisters it, so audio callbacks only arrive while the float exists. A finished drag
 * stores the float position, and each switch to a different audio deletes the previous audio's
 * LaterOnSeeAudio row.
 */
package com.ixratia.app.module.lateronsee.callback;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.db.LiteOrmManager;
import com.ixratia.app.entity.LaterOnSeeAudio;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.module.lateronsee.LaterOnSeeFloatHelper;
import com.ixratia.app.player.AudioPlayListener;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.player.model.Audio;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;

import org.greenrobot.eventbus.EventBus;

public class LaterOnSeeFloatCallback implements AudioPlayListener, OnFloatCallbacks {

    /**
     * The audio last reported by the player, kept so a later refresh can tell whether the URL
     * changed.
     */
    private Audio currentAudio;

    @Override
    public void createdResult(boolean isCreated, String msg, View view) {
        // Runs on every creation result, whether isCreated is true or false.
        LaterOnSeeFloatHelper.updateLaterOnSeeFloatCount("", 0L);
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.HIDE_AUDIO_BAR));

        //用来接收音频播放的回调事件
        KrAudioPlayer.addKRAudioCallback(this, this);
    }

    @Override
    public void show(View view) {

    }

    @Override
    public void hide(View view) {

    }

    @Override
    public void dismiss() {
        KrAudioPlayer.removeKRAudioCallback(this);
    }

    @Override
    public void touchEvent(View view, MotionEvent motionEvent) {

    }

    @Override
    public void drag(View view, MotionEvent motionEvent) {

    }

    @Override
    public void dragEnd(View view) {
        // A failure while reading the float coordinates only prints a stack trace, so the drag
        // callback never throws.
        try {
            AppSettings.saveLastDragEndPosition(EasyFloat.getFloatPositionX("LATER_ON_SEE_FLOAT"), EasyFloat.getFloatPositionY("LATER_ON_SEE_FLOAT"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAllPlayEnd() {

    }

    @Override
    public void refreshAudioInfo(Audio audioInfo) {
        if (audioInfo == null) {
            return;
        }
        // The stored row is deleted only when the URL changes. The first audio after creation
        // deletes nothing, and repeated refreshes of one URL keep its row. For example, moving
        // from URL a to URL b removes the row for a.
        if (currentAudio != null && !TextUtils.equals(currentAudio.getUrl(), audioInfo.getUrl())) {
            LiteOrmManager.INSTANCE.deleteWhere(LaterOnSeeAudio.class, "audioUrl", currentAudio.getUrl());
        }
        this.currentAudio = audioInfo;
    }

}
