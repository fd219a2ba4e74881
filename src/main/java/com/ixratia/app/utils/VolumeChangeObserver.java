/*
 * Watches system volume-change broadcasts and reports the new media (STREAM_MUSIC) volume to one
 * listener. registerReceiver creates a receiver and registers it on the application context. On
 * each matching broadcast, the receiver reads the current volume from AudioManager and calls the
 * listener. unregisterReceiver removes the receiver and also drops the listener, so a listener
 * must be set again after registering anew. The mRegistered flag turns repeated register or
 * unregister calls into no-ops.
 */
package com.ixratia.app.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import java.lang.ref.WeakReference;

/**
 * 监听系统媒体音量变化（音量键），把新的音量回调给页面
 */
public class VolumeChangeObserver {

    /**
     * Both the IntentFilter and onReceive compare against this exact action string.
     */
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    public interface VolumeChangeListener {
        /**
         * 媒体音量变化
         *
         * @param volume 当前媒体音量
         */
        void onVolumeChanged(int volume);
    }

    private final Context mContext;
    private final AudioManager mAudioManager;
    private VolumeChangeListener mVolumeChangeListener;
    private VolumeBroadcastReceiver mVolumeBroadcastReceiver;
    private boolean mRegistered = false;

    public VolumeChangeObserver(Context context) {
        // Keeps the application context rather than the caller's, because the receiver stays
        // registered on it until unregisterReceiver is called.
        mContext = context.getApplicationContext();
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 当前媒体音量
     */
    public int getCurrentMusicVolume() {
        // A result of -1 signals that no AudioManager was obtained. The receiver never forwards a
        // negative value.
        return mAudioManager != null ? mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : -1;
    }

    public VolumeChangeListener getVolumeChangeListener() {
        return mVolumeChangeListener;
    }

    public void setVolumeChangeListener(VolumeChangeListener volumeChangeListener) {
        this.mVolumeChangeListener = volumeChangeListener;
    }

    public void registerReceiver() {
        if (mRegistered) return;
        // A fresh receiver is created for each registration, and it holds the observer only
        // weakly.
        mVolumeBroadcastReceiver = new VolumeBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(VOLUME_CHANGED_ACTION);
        mContext.registerReceiver(mVolumeBroadcastReceiver, filter);
        mRegistered = true;
    }

    public void unregisterReceiver() {
        if (!mRegistered) return;
        // Unregistering can throw, for example if the receiver is no longer registered. The error
        // is printed and the state below is reset anyway.
        try {
            mContext.unregisterReceiver(mVolumeBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mVolumeChangeListener = null;
        mRegistered = false;
    }

    /**
     * Static, so it holds no implicit reference to the observer. The WeakReference lets the
     * observer be collected while the system still holds this receiver; after that, broadcasts are
     * ignored.
     */
    private static class VolumeBroadcastReceiver extends BroadcastReceiver {
        private final WeakReference<VolumeChangeObserver> mObserverWeakReference;

        VolumeBroadcastReceiver(VolumeChangeObserver volumeChangeObserver) {
            mObserverWeakReference = new WeakReference<>(volumeChangeObserver);
        }

        /**
         * A missing stream-type extra reads as -1, which never equals STREAM_MUSIC, so such
         * broadcasts are dropped.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // 只关心媒体音量
            if (VOLUME_CHANGED_ACTION.equals(intent.getAction())
                    && intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC) {
                VolumeChangeObserver observer = mObserverWeakReference.get();
                if (observer != null) {
                    VolumeChangeListener listener = observer.getVolumeChangeListener();
                    if (listener != null) {
                        int volume = observer.getCurrentMusicVolume();
                        if (volume >= 0) {
                            listener.onVolumeChanged(volume);
                        }
                    }
                }
            }
        }
    }
}
