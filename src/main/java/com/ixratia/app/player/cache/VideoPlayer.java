/*
 * Wraps an ExoVideoPlayer together with audio focus, headset and Bluetooth handling, network
 * monitoring and timed hiding of UI, and reports all of it to a VideoViewListener. Builder
 * collects options; build runs the constructor, which binds or creates the render view, hands it
 * to initVideoPlayView, registers with NetworkMonitor and registers the noisy-audio receiver, and
 * release undoes those registrations. play, rePlay, startPlay and errorRetry first pass
 * checkPlayAllowed, which can report a failure to the view instead of starting playback.
 * PlayerEventHandler turns player events into view calls and drives the one-second progress task,
 * while ControlHandler schedules delayed hide messages on the main thread.
 */
package com.ixratia.app.player.cache;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/*
 * 封装一个播放器及其事件监听，对外提供播放相关的业务API
 *
 * 播放视图View通过VideoViewListener.initVideoPlayView回传给调用方。
 * */

@SuppressWarnings("WeakerAccess")
public class VideoPlayer {

    // 视频填充模式
    @Retention(RetentionPolicy.SOURCE)
    @interface PlayerMarker {}

    private static final int progressInterval = 1000;               //视频进度定时刷新时间间隔
    private static final int netTimeout = 10000;                    //网络连接超时时间
    private static final int hideControlDelay = 2000;               //控制视图用户操作后，一段时间后自动隐藏
    private static final int hideVolumeDelay = 3000;                //音量/亮度条用户操作后，一段时间后自动隐藏
    private static final int speedToastDelay = 3500;                //倍速提示显示时间3.5s
    private static final int guideGesturesDelay = 3000;             //手势提示3s后自动隐藏
    private boolean cacheVideo;                                     //视频播放是否需要缓存，构建时初始化
    /**
     * Once set to true it lets the type-2 check and isContinueLoadVideo pass for every player
     * instance.
     */
    private static boolean mobileNetRemind = false;                 //全局的移动网络播放提醒状态，需要静态
    private Context appContext;
    private PlayerEventHandler playerEventHandler;                  //播放器视频播放过程内事件处理器
    private ExoVideoPlayer mediaPlayer;                             //播放器的封装
    private AudioManager audioManager;                              //音频焦点与音量的控制器
    private AudioNoisyReceiver noisyReceiver;                       //耳机拔出或蓝牙断开时暂停播放
    /**
     * Kept in a strong field because NetworkMonitor holds listeners only by weak reference. Wi-Fi
     * and mobile changes pass whether playback is requested, whether the network is mobile, and
     * the reminder flag; NETWORK_NONE is not forwarded.
     */
    private NetChangeListener netChangeListener = new NetChangeListener() {
        @Override
        public void netChange(int netWorkState) {
            if (NetworkMonitor.NETWORK_WIFI == netWorkState) {
                playerView.netChange(isPlaying(), false, mobileNetRemind);

            } else if (NetworkMonitor.NETWORK_MOBILE == netWorkState) {
                playerView.netChange(isPlaying(), true, mobileNetRemind);
            }
        }
    };
    private int fillMode;                                           //视频填充模式
    private VideoViewListener playerView;                           //解析器视图接口
    private View playView;
    private boolean keepScreenOn;                                   //视频播放的时候是否需要保持屏幕不熄灭
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;
    private String url;                                             //视频链接
    private int videoWidth;                                         //记录视频的宽度
    private int videoHeight;                                        //记录视频的高度
    private int[] playCheckTypes;                                   //记录需要播放前需要查询的条件
    private ControlHandler controlHandler;
    /**
     * Written only by fill mode 0 when the video is narrower than its container; in every other
     * case it keeps its previous value.
     */
    private int videoBorderWidth;                                   //记录视频视图左右留边的宽度

    /**
     * playerView is assigned first because setPlayView calls initVideoPlayView on it, and
     * mediaPlayer is built before setPlayView so that the render view can be bound to it.
     */
    private VideoPlayer(Context context, View playView, int netTimeout, boolean cacheVideo, VideoViewListener playerView) {
        this.playerView = playerView;
        this.cacheVideo = cacheVideo;
        appContext = context.getApplicationContext();
        // The same handler object is passed twice to ExoVideoPlayer, covering both the
        // playback-event role and the continue-load role.
        this.playerEventHandler = new PlayerEventHandler(appContext);
        mediaPlayer = new ExoVideoPlayer(appContext, netTimeout, cacheVideo,
                playerEventHandler, playerEventHandler);
        controlHandler = new ControlHandler();
        setPlayView(playView);
        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                // Both transient and permanent focus loss pause through the view; ducking losses
                // and focus gains are ignored.
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                        || focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    if (playerView != null) {
                        playerView.pauseVideo();
                    }
                }
            }
        };
        // Each player registers on its own; the shared monitor starts system monitoring with its
        // first listener and stops when release removes the last one.
        NetworkMonitor.getInstance().register(appContext, netChangeListener);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        intentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        noisyReceiver = new AudioNoisyReceiver();
        // Registered on the application context, so release must unregister it or the receiver
        // outlives the player.
        appContext.registerReceiver(noisyReceiver, intentFilter);
    }

    public void requestAudioFocus() {
        // Skipped while muted, so silent playback does not take audio focus away from other apps.
        if (!mediaPlayer.isMuted()) {
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager
                    .AUDIOFOCUS_GAIN);
        }
    }

    private int getSystemVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    private void setErrorRetry2(boolean errorRetry) {
        mediaPlayer.setRetryOnConnectionFailure(errorRetry);
    }

    private void setPlayView(View playView) {
        // With no view supplied, a TextureView is created below API 24 and a SurfaceView from API
        // 24 on.
        if (playView == null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                playView = new TextureView(appContext);
                mediaPlayer.setTextureView((TextureView) playView);

            } else {
                playView = new SurfaceView(appContext);
                mediaPlayer.setSurfaceView((SurfaceView) playView);
            }
        } else {
            if (playView instanceof TextureView) {
                mediaPlayer.setTextureView((TextureView) playView);

            } else if (playView instanceof SurfaceView) {
                mediaPlayer.setSurfaceView((SurfaceView) playView);
            }
        }
        this.playView = playView;
        playerView.initVideoPlayView(this.playView);
    }

    private void setPlayCheckTypes2(int... playCheckTypes) {
        this.playCheckTypes = playCheckTypes;
    }

    private void setLoop(boolean loopPlay) {
        mediaPlayer.setLooping(loopPlay);
    }

    public View getPlayView() {
        return playView;
    }

    public void errorRetry() {
        // Unlike play, this needs no URL and requests no audio focus before retrying.
        if (checkPlayAllowed()) {
            mediaPlayer.retry();
        }
    }

    public void rePlay() {
        if (isUrlEmpty()) {//空
            return;
        }
        if (checkPlayAllowed()) {
            requestAudioFocus();
            mediaPlayer.restart();
        }
    }

    public void pause() {
        if (isUrlEmpty()) {//空
            return;
        }
        mediaPlayer.pause();
    }

    public void play() {
        if (isUrlEmpty()) {//空
            return;
        }
        if (checkPlayAllowed()) {
            requestAudioFocus();
            mediaPlayer.play();
        }
    }

    public void startPlay(String url, long defaultPosition) {
        // url is stored before the check because checkPlayAllowed looks it up in the video cache.
        this.url = url;
        if (checkPlayAllowed()) {
            requestAudioFocus();
            mediaPlayer.switchSource(url, defaultPosition);

        } else {//缓存
            // When the check fails, the source and start position are still handed to the player
            // through setSource, without requesting audio focus.
            mediaPlayer.setSource(url, defaultPosition);
        }
    }

    public void stop() {
        if (isUrlEmpty()) {//空
            return;
        }
        mediaPlayer.stop();
        playerView.playStop();
    }

    public void seek(long positionMs) {
        // Negative positions are dropped rather than clamped to zero.
        if (positionMs < 0) {
            return;
        }
        mediaPlayer.seekTo(positionMs);
    }

    public boolean isPlayEnd() {
        return mediaPlayer.isEnded();
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlayWhenReady();
    }

    public boolean isVideoReady() {
        return mediaPlayer.isReady();
    }

    private boolean isUrlEmpty() {
        return TextUtils.isEmpty(url);
    }

    public void mute(boolean mute) {
        // Unmuting sets the player volume to the current music stream volume from AudioManager,
        // not to a level saved before muting.
        if (mute) {
            mediaPlayer.setVolume(0);
        } else {
            mediaPlayer.setVolume(getSystemVolume());
        }
    }

    public boolean isMute() {
        return mediaPlayer.isMuted();
    }

    public long getPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    private boolean checkPlayAllowed() {
        // No checks configured, or a Wi-Fi connection, allows playback at once. Type 1 fails when
        // no network is available unless caching is on and the URL is cached. Type 2 fails on a
        // mobile network before the reminder is accepted, unless the cache is complete. A failure
        // is reported to the view through playCheckFailure with the type.
        if (playCheckTypes == null || playCheckTypes.length == 0 || NetworkUtils.isWifi()) {
            return true;
        }
        for (int type : playCheckTypes) {
            if (type == 1 && !NetworkUtils.isAvailable()) {
                if (cacheVideo && VideoCacheManager.isCached(url)) {
                    // Returning true here ends the loop, so later types are not checked; e.g. with
                    // types {1, 2}, no network and a cached URL, playback is allowed without the
                    // type-2 check.
                    return true;
                }
                playerView.playCheckFailure(1);
                return false;
            } else if (type == 2) {
                if (cacheVideo && VideoCacheManager.isCacheComplete(url)) {
                    return true;
                }
                if (!mobileNetRemind && playerEventHandler.isMobileNetwork()) {
                    playerView.playCheckFailure(2);
                    return false;
                }
            }
        }
        return true;
    }

    public void release() {
        // Focus and both registrations are released before the player. The receiver field is set
        // to null so that a second release does not unregister it again, which would throw
        // IllegalArgumentException.
        audioManager.abandonAudioFocus(audioFocusListener);
        NetworkMonitor.getInstance().unRegister(netChangeListener);
        if (null != noisyReceiver) {
            appContext.unregisterReceiver(noisyReceiver);
            noisyReceiver = null;
        }
        mediaPlayer.release();
        updateProgressTimer(false);
        // Also removes progressTask and every pending hide, since they share this handler's queue.
        controlHandler.release2();
    }

    public void onConfigurationChanged() {
        postLayoutUpdate();
    }

    /**
     * 根据fillMode的模式和给定的宽高重新计算layout参数再赋值给playView
     */
    public void onConfigurationChangedHeight(int width, int height) {
        layoutVideo(width, height);
    }

    private void postLayoutUpdate() {
        // The relayout is posted on the parent and reads its measured size only when it runs; if
        // the parent has not been measured yet the sizes are 0 and layoutVideo does nothing.
        if (null != playView && null != playView.getParent()) {
            View parent = ((View) playView.getParent());
            parent.post(() -> relayoutView(parent));
        }
    }

    private void relayoutView(View parent) {
        layoutVideo(parent.getMeasuredWidth(), parent.getMeasuredHeight());
    }

    private void layoutVideo(int width, int height) {
        // Any zero size returns early; this also keeps the integer divisions below from dividing
        // by zero before the first videoSize event.
        if (videoWidth == 0 || videoHeight == 0 || width == 0 || height == 0) {
            return;
        }
        final ViewGroup.LayoutParams layoutParams = playView.getLayoutParams();
        switch (fillMode) {
            case 0:
                // Mode 0 fits the whole video inside the container. E.g. a 1920x1080 video in a
                // 1080x1920 container: 1.78 > 0.56, so width fills and height = 1080*1080/1920 =
                // 607.
                if ((videoWidth * 1f / videoHeight) > width * 1f/height) {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = width * videoHeight / videoWidth;
                } else {
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    // E.g. a 1080x1920 video in a 1920x1080 container: width = 1080*1080/1920 =
                    // 607, and the border on each side is (1920 - 607) / 2 = 656.
                    layoutParams.width = height * videoWidth / videoHeight;
                    // 当屏幕旋转时需要记录真实的显示宽度
                    videoBorderWidth = (width - layoutParams.width) / 2;
                }
                break;
            case 2:
                // Mode 2 stretches the view to the container and ignores the aspect ratio.
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                break;
            case 3:
                // Mode 3 uses the video's own pixel size whatever the container's size.
                layoutParams.height = videoHeight;
                layoutParams.width = videoWidth;
                break;
            case 1:
                // Mode 1 fills the container and keeps the aspect ratio, so one side overflows;
                // e.g. a 1920x1080 video in a 1080x1920 container gets width 1920*1920/1080 = 3413
                // and full height.
                if ((videoWidth * 1f / videoHeight) > width * 1f / height) {
                    layoutParams.width = height * videoWidth / videoHeight;
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    layoutParams.height = width * videoHeight / videoWidth;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                break;
        }
        playView.setLayoutParams(layoutParams);
    }

    private void updateProgressTimer(boolean update) {
        if (update) {
            // Removing before posting keeps at most one copy of the task queued, so repeated
            // starts do not make it tick faster.
            controlHandler.removeCallbacks(progressTask);
            controlHandler.post(progressTask);

        } else {
            controlHandler.removeCallbacks(progressTask);
        }
    }

    public void delayHidePlayControlGroup() {
        controlHandler.delayHideControl();
    }

    public void delayHidePlayControlGroup(int delay) {
        controlHandler.sendHideControl(delay);
    }

    public void delayHideVolumeAndBrightnessBar() {
        controlHandler.delayHideVolume();
    }

    public void delayHideVolumeAndBrightnessBar(int delay) {
        controlHandler.sendHideVolume(delay);
    }

    public void delayHideGuideGesturesView() {
        controlHandler.delayHideGuide();
    }

    public void delayHideGuideGesturesView(int delay) {
        controlHandler.sendHideGuide(delay);
    }

    public void delaySpeedToastView() {
        controlHandler.delaySpeedToast();
    }
    public void delaySpeedToastView(int delay) {
        controlHandler.sendSpeedToast(delay);
    }
    public void clearHidePlayControlGroupDelay() {
        controlHandler.clearHideControl();
    }

    public void clearHideVolumeAndBrightnessBarDelay() {
        controlHandler.clearHideVolume();
    }

    public static void setMobileNetRemind(boolean netRemind) {
        // Static, so the choice applies to every player in the process and to the check in
        // checkPlayAllowed.
        mobileNetRemind = netRemind;
    }

    public static boolean hasMobileNetRemind() {
        return mobileNetRemind;
    }

    public void setVideoFillMode(@PlayerMarker int fillMode) {
        this.fillMode = fillMode;
    }

    public void setVolume(float volume) {
        if (mediaPlayer == null) {
            return;
        }
        // -1 means follow the system volume: the player volume is set to the current music stream
        // volume.
        if (volume == -1) {
            mediaPlayer.setVolume(getSystemVolume());
            return;
        }
        mediaPlayer.setVolume(volume);
    }

    public void setVideoPlaySpeed(float speed) {
        if (mediaPlayer != null) {
            mediaPlayer.setVideoPlaySpeed(speed);
        }
    }

    public float getVideoPlaySpeed() {
        return mediaPlayer != null ? mediaPlayer.getVideoPlaySpeed() : 1.0f;
    }

    public int getCurrentVideoBorderWidth() {
        return videoBorderWidth;
    }

    // 定时更新播放时间进度UI
    private Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Rescheduling comes first, so the task keeps running every progressInterval ms until
            // updateProgressTimer(false) or clearAllMessages removes it.
            controlHandler.postDelayed(this, progressInterval);
            long curtPos = mediaPlayer.getCurrentPosition();
            long duration = mediaPlayer.getDuration();
            // Times are passed as whole seconds, duration / 1000 and position / 1000; the percent
            // is position over duration, e.g. 30000 ms of 120000 ms gives 25.
            playerView.timeProgress(CommonUtils.stringForTime(duration / progressInterval),
                    CommonUtils.stringForTime(duration / progressInterval, curtPos / progressInterval),
                    (int) (((float) curtPos / (float) duration) * 100),
                    mediaPlayer.getBufferedPercentage());
        }
    };

    /** 播放器构建者*/
    public static class Builder {
        private View playView;                  //视频播放视图，必须是TextureView或SurfaceView
        private int[] playCheckTypes;           //需要进行是否能够播放的检查集合
        private boolean errorRetry;             //播放出错时是否需要自动尝试重连
        /**
         * Defaults to netTimeout (10000) and is passed to ExoVideoPlayer unchanged.
         */
        private int netTimeoutSecond = netTimeout;                 //视频连接超时时间
        private boolean keepScreenOn;           //视频播放的时候是否需要保持屏幕不熄灭
        private @PlayerMarker int fillMode = 0;       //显示模式
        private boolean mutePlay;               //静音播放
        private boolean cacheVideo;             //是否需要播放缓存
        private boolean loopPlay;               //是否需要循环播放

        public Builder setVideoPlayView(TextureView textureView) {
            this.playView = textureView;
            return this;
        }

        public Builder setVideoPlayView(SurfaceView surfaceView) {
            this.playView = surfaceView;
            return this;
        }

        public Builder setVideoFillMode(@PlayerMarker int fillMode) {
            this.fillMode = fillMode;
            return this;
        }

        public Builder setPlayCheckTypes(int... playCheckTypes) {
            this.playCheckTypes = playCheckTypes;
            return this;
        }

        public Builder setErrorRetry(boolean errorRetry) {
            this.errorRetry = errorRetry;
            return this;
        }

        public Builder setNetTimeoutSecond(int netTimeoutSecond) {
            this.netTimeoutSecond = netTimeoutSecond;
            return this;
        }

        public Builder setKeepScreenOn(boolean screenOn) {
            this.keepScreenOn = screenOn;
            return this;
        }

        public Builder setMutePlay(boolean mute) {
            this.mutePlay = mute;
            return this;
        }

        public Builder setCacheVideo(boolean enableCache) {
            this.cacheVideo = enableCache;
            return this;
        }

        public Builder setLoopPlay(boolean loop) {
            this.loopPlay = loop;
            return this;
        }

        public VideoPlayer build(Context context, VideoViewListener playerView) {
            // Zero or negative values fall back to netTimeout.
            netTimeoutSecond = netTimeoutSecond <= 0 ? netTimeout : netTimeoutSecond;
            VideoPlayer player = new VideoPlayer(context, playView, netTimeoutSecond, cacheVideo, playerView);
            // These are set after the constructor, and mute needs mediaPlayer, which the
            // constructor creates.
            player.fillMode = fillMode;
            player.keepScreenOn = this.keepScreenOn;
            player.setErrorRetry2(errorRetry);
            if (mutePlay) {
                player.mute(true);
            }
            // Leaving playCheckTypes null disables every check in checkPlayAllowed.
            if (playCheckTypes != null) {
                player.setPlayCheckTypes2(playCheckTypes);
            }
            player.setLoop(loopPlay);
            return player;
        }
    }

    private class PlayerEventHandler implements PlaybackListener, ContinueLoadCallback {
        /**
         * The latest value passed to dataRequest; isContinueLoadVideo can only stop loading while
         * this is true.
         */
        boolean dataRequested;
        private ConnectivityManager connectivityManager;

        PlayerEventHandler(Context context) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        @Override
        public void playStateChanged(boolean playWhenReady, int playbackState) {
            // Ties screen-on to play-when-ready only when the Builder asked for keepScreenOn.
            if (keepScreenOn) {
                playView.setKeepScreenOn(playWhenReady);
            }
            // Progress updates run exactly while playback is requested and stop when it is not.
            updateProgressTimer(playWhenReady);
            if (playWhenReady) {
                if (playbackState == 3) {
                    playerView.onVideoPlay();
                }
            } else {
                if (playbackState == 3 || playbackState == 4) {
                    playerView.onVideoPause();
                }
            }
        }

        @Override
        public void dataRequest(boolean isRequest) {
            dataRequested = isRequest;
        }

        @Override
        public void bufferingStart() {
            playerView.loadingStart();
        }

        @Override
        public void bufferingEnd() {
            playerView.loadingEnd();
        }

        @Override
        public void seekChange(boolean action, long seekingToMs) {
            playerView.seekChange(action);
        }

        @Override
        public void videoSize(int width, int height) {
            // The size is stored before the posted relayout so that layoutVideo sees the new
            // dimensions when it runs.
            videoWidth = width;
            videoHeight = height;
            postLayoutUpdate();
            playerView.onVideoResize(width, height);
        }

        @Override
        public void timeProgress(long durationMs, long totalMs) {
            // Restarts the progress task from now, which also resyncs it with the player.
            updateProgressTimer(true);
        }

        @Override
        public void playError(String errorTitle, String errorDesc, boolean canRetry) {
            playerView.playError(canRetry);
        }

        @Override
        public void playEnd() {
            playerView.playEnd();
            // Clearing all messages on this handler removes progressTask too, so progress stops
            // together with any pending hide.
            controlHandler.clearAllMessages();
        }

        @Override
        public void playStop() {
            controlHandler.clearAllMessages();
        }

        @Override
        public boolean isContinueLoadVideo() {
            // Loading stops only while a request is in progress on a mobile network and the
            // reminder flag is still false; e.g. dataRequested true, mobile network and no
            // reminder give false, and any other combination gives true.
            return !dataRequested || mobileNetRemind || !isMobileNetwork();
        }

        private boolean isMobileNetwork() {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Only TYPE_MOBILE counts; with no active network the result is false.
            return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
        }
    }

    /**
     * Bound to the main looper, so handleMessage and progressTask run on the main thread, where
     * the view calls are made.
     */
    private class ControlHandler extends Handler {
        static final int MSG_HIDE_CONTROL = 1314;
        static final int MSG_HIDE_VOLUME = 1315;
        static final int MSG_HIDE_SPEED = 1316;
        static final int MSG_HIDE_GUIDE = 1317;
        ControlHandler() {
            super(Looper.getMainLooper());
        }

        private void delayHideControl() {
            sendHideControl(hideControlDelay);
        }

        private void sendHideControl(int delay) {
            if (delay < 0) {//无
                return;
            }
            // Removing the pending message first makes each call restart the countdown instead of
            // queuing more hides; a negative delay leaves any pending hide in place.
            removeMessages(MSG_HIDE_CONTROL);
            sendEmptyMessageDelayed(MSG_HIDE_CONTROL, delay);
        }

        private void delayHideVolume() {
            sendHideVolume(hideVolumeDelay);
        }

        private void delaySpeedToast() {
            sendSpeedToast(speedToastDelay);
        }


        private void delayHideGuide() {
            sendHideGuide(guideGesturesDelay);
        }

        private void sendHideGuide(int delay) {
            if (delay < 0) {//无
                return;
            }
            removeMessages(MSG_HIDE_GUIDE);
            sendEmptyMessageDelayed(MSG_HIDE_GUIDE, delay);
        }

        private void sendSpeedToast(int delay) {
            if (delay < 0) {//无
                return;
            }
            removeMessages(MSG_HIDE_SPEED);
            sendEmptyMessageDelayed(MSG_HIDE_SPEED, delay);
        }


        private void sendHideVolume(int delay) {
            if (delay < 0) {//无
                return;
            }
            removeMessages(MSG_HIDE_VOLUME);
            sendEmptyMessageDelayed(MSG_HIDE_VOLUME, delay);
        }

        private void clearHideControl() {
            removeMessages(MSG_HIDE_CONTROL);
        }

        private void clearHideVolume() {
            removeMessages(MSG_HIDE_VOLUME);
        }

        private void clearAllMessages() {
            removeCallbacksAndMessages(null);
        }

        @Override
        public void handleMessage(Message msg) {
            // Message codes not listed here are ignored.
            switch (msg.what) {
                case MSG_HIDE_CONTROL:
                    playerView.hideVideoUI();
                    break;
                case MSG_HIDE_VOLUME:
                    playerView.hideVolumeAndBrightnessBar();
                    break;
                case MSG_HIDE_GUIDE:
                    playerView.hideGuideGesturesView();
                    break;
                case MSG_HIDE_SPEED:
                    playerView.hideSpeedToastView();
                    break;
            }
        }

        private void release2() {
            // Removes every pending hide message and the posted progressTask.
            removeCallbacksAndMessages(null);
        }
    }

    private class AudioNoisyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // Unplugging a headset pauses through the view, so sound does not jump to the speaker.
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {//耳机拔出
                if (null != playerView) {
                    playerView.pauseVideo();
                }
            } else if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
                // A broadcast without the state extra is read as disconnected and therefore
                // pauses.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothAdapter
                        .STATE_DISCONNECTED);
                if ((BluetoothAdapter.STATE_DISCONNECTED == state
                        || BluetoothAdapter.STATE_DISCONNECTING == state) && null != playerView) {//蓝牙断开连接
                    playerView.pauseVideo();
                }
            }
        }
    }
}
