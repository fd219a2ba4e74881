/*
 * Runs an Android service that plays a list of Audio items through one ExoPlayer and lets bound
 * clients control it through the ServiceBinder stub. Client calls pass through ServiceBinder into
 * synchronized service methods, which hand off to the nested AudioPlayer. Player and renderer
 * events return through AudioPlayer.broadcast to every AudioPlaybackCallback in the static
 * RemoteCallbackList. A background HandlerThread running ServiceHandler orders focus changes,
 * volume fades, sleep-timer ticks, errors and notification posts. The playing, paused and
 * pausedByFocusLoss flags, notificationState and the countdown fields are shared by the service,
 * the handler and the player, and an alarm 12 minutes ahead stops the service once it is idle.
 */
package com.ixratia.app.player;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.media.session.MediaButtonReceiver;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.module.detail.article.ArticleAudioDetailActivity;
import com.ixratia.app.module.flashaudio.FlashAudioDetailActivity;
import com.ixratia.app.module.notification.NotificationHelper;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.ui.MainActivity;
import com.ixratia.app.utils.AppInfoUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioCapabilities;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * Each public operation checks audioPlayer for null under the service monitor, because onCreate
 * creates the player and onDestroy sets it to null.
 */
public class KRAudioService extends Service {
    // 广播播放器异常的 action
    public static final String ACTION_ERROR = "com.ixratia.app.error";
    // 广播播放器异常的附加信息
    public static final String EXTRA_ERROR = "audio_service_error_extra";
    // 支持播放控制通知中的 action
    public static final String ACTION_PLAY_PAUSE = "com.ixratia.app.playpause";
    /**
     * ACTION_PREVIOUS and ACTION_NEXT are sent by the notification buttons through
     * createActionIntent, and they also reach handleIntent through the registered receiver.
     */
    public static final String ACTION_PREVIOUS = "com.ixratia.app.previous";
    public static final String ACTION_NEXT = "com.ixratia.app.next";
    // 闲置时通知 Service 停止自身的 action
    private static final String ACTION_SHUTDOWN = "com.ixratia.app.shutdown";
    public static final int MODE_FOREGROUND = 1;
    // 调试开关
    private static final boolean DEBUG = false;
    /**
     * Used as the log tag in AudioPlayer.onPlayerError.
     */
    private static final String TAG = "KRAudioService";

    private AlarmManager alarmManager;
    /**
     * Targets this service with ACTION_SHUTDOWN, so when the alarm fires, onStartCommand receives
     * it and calls stopIfIdle.
     */
    private PendingIntent shutdownIntent;
    /**
     * Tracks whether an alarm is pending, so cancelShutdown only calls the AlarmManager when there
     * is something to cancel; onStartCommand clears it when the alarm has fired.
     */
    private boolean shutdownScheduled;
    private AudioManager audioManager;
    private MediaSessionCompat mediaSession;
    private NotificationManager notificationManager;
    private HandlerThread handlerThread;
    private ServiceHandler serviceHandler;
    private AudioPlayer audioPlayer;

    /**
     * Sleep-timer setting as last set: 0 means off, -1 means pause when the current item ends, and
     * a positive value is a duration in milliseconds; the binder's getAudioCountDown returns this
     * value, not the time left.
     */
    private long countDownMillis = 0L;
    /**
     * Milliseconds left on the timer; each EVENT_COUNTDOWN broadcast pushes this value to clients,
     * so it is 0 after the timer finishes.
     */
    private long countDownRemaining;
    /**
     * Deadline on the SystemClock.elapsedRealtime clock, so changing the wall clock does not
     * shorten or stretch the timer.
     */
    private long countDownEndTime;
    /**
     * Time shown on the notification, fixed at the first build and reset to 0 whenever the
     * notification is removed, so later updates keep the original time.
     */
    private long notificationWhen;
    /**
     * Wall-clock time of the last pause; isNotificationNeeded keeps a background notification for
     * SHUTDOWN_DELAY after it.
     */
    private long lastPauseTime;

    /**
     * The callback most recently passed to addPlaybackCallback; the notification code asks it for
     * the current audio type to pick the cover and the activity to open.
     */
    private AudioPlaybackCallback playbackCallback;

    /**
     * 60 * 1000 * 12 = 720000 ms, or 12 minutes; it serves both as the idle-shutdown alarm delay
     * and as how long a background notification stays after a pause.
     */
    private static final int SHUTDOWN_DELAY = 60 * 1000 * 12;
    /**
     * Sentinel returned by queries when there is no player or it is not prepared; it is also the
     * start value of lastStartId.
     */
    private static final int NO_PLAYER = -1;
    /**
     * The focus change code from the AudioManager travels in the message's arg1.
     */
    private static final int MSG_FOCUS_CHANGE = 0;

    /**
     * Posted when playback ends with nothing left to play. The handler rewinds and pauses; while
     * it is pending, stopIfIdle and onUnbind do not stop the service.
     */
    private static final int MSG_PLAY_PAUSE_TIMEOUT = 10;
    private static final int MSG_FADE_IN = 2;
    private static final int MSG_COUNTDOWN = 111;

    private static final int NOTIFY_NONE = 0;
    private static final int NOTIFY_FOREGROUND = 1;
    private static final int NOTIFY_BACKGROUND = 2;
    /**
     * Tracks which of the three notification modes is in effect, so updateNotification can tell
     * whether it must stop foreground or cancel the posted notification.
     */
    private int notificationState = NOTIFY_NONE;

    /**
     * True only when a transient focus loss paused playback, so the next AUDIOFOCUS_GAIN resumes
     * it; every user-driven pause sets it back to false. While true, the service is not stopped
     * when idle or unbound.
     */
    private boolean pausedByFocusLoss = false;
    /**
     * The binder holds the service through a WeakReference, so a client's reference to the binder
     * does not keep a destroyed service reachable.
     */
    private final IBinder binder = new ServiceBinder(this);
    private boolean clientBound = false;
    /**
     * Passed to stopSelf(int) so that a start request newer than this id keeps the service
     * running.
     */
    private int lastStartId = NO_PLAYER;

    /**
     * Static so that AudioPlayer.broadcast can reach it directly; onCreate creates it and
     * onDestroy kills it, unregistering every client.
     */
    private static RemoteCallbackList<AudioPlaybackCallback> callbacks;

    /**
     * 与播放器相关的音频焦点变化监听。
     */
    private final AudioManager.OnAudioFocusChangeListener focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Posting to serviceHandler processes focus changes on the handler thread, in order
            // with the fade and timeout messages they interact with.
            serviceHandler.obtainMessage(MSG_FOCUS_CHANGE, focusChange, 0).sendToTarget();
        }
    };

    /**
     * 接收通知栏控制、耳机拔出和蓝牙断开的广播。
     */
    private final BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Notification buttons, headphone unplugging and Bluetooth changes share the same
            // dispatch as intents delivered to onStartCommand.
            handleIntent(intent);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // A bound client counts as use, so the pending idle shutdown is dropped.
        cancelShutdown();
        clientBound = true;
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        clientBound = false;
        // When nothing is playing or waiting to resume after focus loss, the service stops at once
        // if it has no next item and no end-of-list pause is pending; otherwise it stays alive
        // until the 12-minute alarm.
        if (!playing && !pausedByFocusLoss) {
            if (!enableNext() && !serviceHandler.hasMessages(MSG_PLAY_PAUSE_TIMEOUT)) {
                stopSelf(lastStartId);
                return true;
            }
            scheduleShutdown();
        }
        // Returning true makes the system call onRebind, not onBind, when a client binds again.
        return true;
    }

    @Override
    public void onRebind(Intent intent) {
        cancelShutdown();
        clientBound = true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On API 26 and later, a service started with startForegroundService must call
        // startForeground soon after; calling it and then stopForeground(true) meets that rule
        // without leaving a notification up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android O 及以上：先以前台服务启动，再立即移除通知
            startForeground(2000001, NotificationHelper.getNotification(this));
            stopForeground(true);
        }
        //获取音频管理者
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        //注册媒体按钮的广播监听者
        audioManager.registerMediaButtonEventReceiver(new ComponentName(getPackageName(), MediaButtonReceiver.class.getName()));
        // The session exists only on Lollipop and later, and every later mediaSession use checks
        // the same condition, because the field stays null otherwise.
        if (AppInfoUtils.isLollipop()) {
            initMediaSession();
        }
        //获取通知管理者
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        //设置Handler线程，后台优先级
        handlerThread = new HandlerThread("KRAudioPlayerHandler", Process.THREAD_PRIORITY_BACKGROUND);
        // The thread must be started before getLooper can return its looper for ServiceHandler.
        handlerThread.start();
        //获取服务Handler（子线程）
        serviceHandler = new ServiceHandler(handlerThread.getLooper(), this);
        //实例化音频播放器
        audioPlayer = new AudioPlayer(this, serviceHandler);
        //注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_PLAY_PAUSE);
        filter.addAction(ACTION_PREVIOUS);
        filter.addAction(ACTION_NEXT);
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // This string is the value of BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED;
        // handleIntent compares against the same literal.
        filter.addAction("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED");
        registerReceiver(noisyReceiver, filter);
        //闲置时关闭服务的闹钟
        Intent intent = new Intent(this, KRAudioService.class);
        intent.setAction(ACTION_SHUTDOWN);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The alarm targets this PendingIntent, so scheduleShutdown and cancelShutdown address the
        // same alarm each time.
        shutdownIntent = PendingIntent.getService(this, 0, intent, 0);
        //启动闹钟（是否关闭服务）
        scheduleShutdown();
        //RemoteCallbackList<AudioPlaybackCallback> callbacks 服务端存放和管理远程接口对象的列表
        callbacks = new RemoteCallbackList<>();
    }

    /**
     * System and hardware transport controls reach the same service methods as the notification
     * buttons. The pause and stop callbacks clear pausedByFocusLoss so that a later focus gain
     * does not resume an explicit stop.
     */
    private void initMediaSession() {
        mediaSession = new MediaSessionCompat(this, "newsapp");
        mediaSession.setCallback(
                new MediaSessionCompat.Callback() {
                    @Override
                    public void onPause() {
                        KRAudioService.this.pause();
                        pausedByFocusLoss = false;
                    }

                    @Override
                    public void onPlay() {
                        KRAudioService.this.play();
                    }

                    @Override
                    public void onSeekTo(long position) {
                        KRAudioService.this.seekTo(position);
                    }

                    @Override
                    public void onSkipToNext() {
                        KRAudioService.this.next();
                    }

                    @Override
                    public void onSkipToPrevious() {
                        KRAudioService.this.previous();
                    }

                    @Override
                    public void onStop() {
                        KRAudioService.this.pause();
                        pausedByFocusLoss = false;
                        // Rewinding goes through seekToStart, which sets holdOnSeekToStart so the
                        // resulting position discontinuity does not restart playback; stopIfIdle
                        // then drops the notification and focus, and stops the service if no
                        // client is bound.
                        KRAudioService.this.seekToStart();
                        KRAudioService.this.stopIfIdle();
                    }
                });
        // Without this flag the session would not receive the transport callbacks above.
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
    }

    /**
     * AlarmManager.set with the same PendingIntent replaces any earlier alarm, so each call moves
     * the shutdown to 12 minutes from now; ELAPSED_REALTIME_WAKEUP fires even while the device
     * sleeps.
     */
    private void scheduleShutdown() {
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime()
                + SHUTDOWN_DELAY, shutdownIntent);
        shutdownScheduled = true;
    }

    private void cancelShutdown() {
        if (shutdownScheduled) {
            alarmManager.cancel(shutdownIntent);
            shutdownScheduled = false;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android O 及以上：先以前台服务启动，再立即移除通知
            startForeground(2000001, NotificationHelper.getNotification(this));
            stopForeground(true);
        }
        // Kept so that the later stopSelf(lastStartId) calls only stop if no newer start request
        // has arrived.
        lastStartId = startId;
        if (intent != null) {
            String action = intent.getAction();
            // The alarm has fired, so the flag is cleared. The method returns without
            // rescheduling; if the service is still in use, a later pause or start command arms a
            // new alarm.
            if (ACTION_SHUTDOWN.equals(action)) {
                shutdownScheduled = false;
                stopIfIdle();
                return START_NOT_STICKY;
            }
            handleIntent(intent);
        }
        // Every start command other than shutdown re-arms the 12-minute idle alarm;
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        scheduleShutdown();
        return START_NOT_STICKY;
    }

    /**
     * The service is idle when it is not playing, not waiting to resume after focus loss, and not
     * about to run the end-of-list rewind. Only then are the notification, focus and session
     * released, and the service stops only if no client is bound.
     */
    private void stopIfIdle() {
        if (!isPlaying() && !pausedByFocusLoss && !serviceHandler.hasMessages(MSG_PLAY_PAUSE_TIMEOUT)) {
            cancelNotification();
            audioManager.abandonAudioFocus(focusChangeListener);
            if (AppInfoUtils.isLollipop()) {
                mediaSession.setActive(false);
            }
            if (!clientBound) {
                stopSelf(lastStartId);
            }
        }
    }

    /**
     * Play/pause toggles on the current flag; explicit pauses from this path clear
     * pausedByFocusLoss. Noisy and Bluetooth events only act while playing.
     */
    private void handleIntent(Intent intent) {
        String action = intent.getAction();
        if (ACTION_PLAY_PAUSE.equals(action)) {
            if (isPlaying()) {
                pause();
                pausedByFocusLoss = false;
            } else {
                play();
            }
        } else if (ACTION_PREVIOUS.equals(action)) {
            previous();
        } else if (ACTION_NEXT.equals(action)) {
            next();
        } else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action) && isPlaying()) {
            pause();
            pausedByFocusLoss = false;
        } else if ("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED".equals(action) && isPlaying()) {
            // A missing extra reads as 0, which is the value of STATE_DISCONNECTED, so such a
            // broadcast also pauses.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, 0);
            if (state == BluetoothAdapter.STATE_DISCONNECTED || BluetoothAdapter.STATE_DISCONNECTING == state) {
                pause();
                pausedByFocusLoss = false;
            }
        }
    }

    @Override
    public void onDestroy() {
        // The player is released first, then pending handler messages are dropped, so no queued
        // fade or countdown runs against a released or null player.
        audioPlayer.release();
        audioPlayer = null;
        serviceHandler.removeCallbacksAndMessages(null);
        quitHandlerThread();
        audioManager.abandonAudioFocus(focusChangeListener);
        if (AppInfoUtils.isLollipop()) {
            mediaSession.release();
        }
        unregisterReceiver(noisyReceiver);
        alarmManager.cancel(shutdownIntent);
        // Unregisters every client callback; the list is created again only by the next onCreate.
        callbacks.kill();
        super.onDestroy();
    }

    /**
     * quitSafely lets messages that are already due finish; on older API levels quit drops them
     * all.
     */
    private void quitHandlerThread() {
        if (AppInfoUtils.isJellyBeanMR2()) {
            handlerThread.quitSafely();
        } else {
            handlerThread.quit();
        }
    }

    @SuppressWarnings("WeakerAccess")
    public void clearAudioList() {
        synchronized (this) {
            if (null != audioPlayer) {
                audioPlayer.clearPlaylist();
            }
        }
    }

    /**
     * 播放列表赋值
     *
     * @param audioList 音频列表
     * @param index     播放第几个
     * @param needPlay  是否需要播放
     */
    @SuppressWarnings("WeakerAccess")
    public void openAudioList(List<Audio> audioList, int index, boolean needPlay) {
        // All playlist and transport methods lock the service, which also guards the synchronized
        // setAudioCountDown; ServiceHandler locks itself instead.
        synchronized (this) {
            if (null != audioPlayer) {
                audioPlayer.openList(audioList, index, needPlay);
            }
        }
    }

    /**
     * The two-argument form always starts playback of the chosen item.
     */
    public void openAudioList(List<Audio> audioList, int index) {
        synchronized (this) {
            if (null != audioPlayer) {
                audioPlayer.openList(audioList, index);
            }
        }
    }

    @SuppressWarnings("WeakerAccess")
    public void addAudioList(List<Audio> audioList) {
        synchronized (this) {
            if (null != audioPlayer) {
                // appendList only adds the items; it calls openAudio2 with fromList true, which
                // prepares nothing, so the current item keeps playing.
                audioPlayer.appendList(audioList);
            }
        }
    }

    /**
     * Reached only from the binder's openAudio; it plays the first playlist entry with that id.
     */
    private void openAudioById(long audioId) {
        synchronized (this) {
            if (null != audioPlayer) {
                audioPlayer.openAudioById(audioId);
            }
        }
    }

    /**
     * Returns one of ExoPlayer's state constants, or NO_PLAYER when there is no player.
     */
    public int playbackState() {
        synchronized (this) {
            if (null != audioPlayer) {
                return audioPlayer.getPlaybackState();
            }
            return NO_PLAYER;
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isPause() {
        return paused;
    }

    /**
     * Only one of these is set after play or pause, and both are false after reset or error;
     * updateNotification reads them to choose foreground mode.
     */
    private boolean playing = false;
    private boolean paused = false;

    /**
     * If focus is refused, nothing changes and playback does not start. Otherwise the media button
     * receiver and session are re-activated, and only a prepared player is told to play.
     */
    public void play() {
        int status = audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (status != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            return;
        }
        audioManager.registerMediaButtonEventReceiver(new ComponentName(getPackageName(), MediaButtonReceiver.class.getName()));
        if (AppInfoUtils.isLollipop()) {
            mediaSession.setActive(true);
        }
        synchronized (this) {
            if (audioPlayer == null) {
                return;
            }
            if (audioPlayer.isPrepared()) {
                playing = true;
                paused = false;
                // After a network error, play2 re-prepares the item and re-enters play; the
                // monitor is re-entrant, so the inner call does the real start and this outer call
                // then sets the flags again.
                audioPlayer.play2();
                serviceHandler.removeMessages(MSG_FADE_OUT);
                // Any ducking fade-out is stopped and the volume ramps up from the handler's
                // current volume; after a focus regain that value is 0.0.
                serviceHandler.sendEmptyMessage(MSG_FADE_IN);
                updateNotification();
                cancelShutdown();
            }
        }
    }

    /**
     * Stopping the fade-in keeps the ramp from raising volume after the pause. lastPauseTime
     * starts the 12-minute window for the background notification.
     */
    public void pause() {
        synchronized (this) {
            if (audioPlayer == null) {
                return;
            }
            if (audioPlayer.isPrepared()) {
                serviceHandler.removeMessages(MSG_FADE_IN);
                playing = false;
                paused = true;
                audioPlayer.pause2();
                scheduleShutdown();
                lastPauseTime = System.currentTimeMillis();
                updateNotification();
            }
        }
    }

    /**
     * With clearPreviousPlaylist true, the list and the notification are dropped. Otherwise the
     * list stays, and since both flags are now false, updateNotification moves to the background
     * mode if the last pause was under 12 minutes ago.
     */
    @SuppressWarnings("WeakerAccess")
    public void reset(boolean clearPreviousPlaylist) {
        synchronized (this) {
            if (audioPlayer == null) {
                return;
            }
            if (playing) {
                // When reset interrupts playback, this counts as a pause, so the background
                // notification window starts now.
                lastPauseTime = System.currentTimeMillis();
            }
            serviceHandler.removeMessages(MSG_FADE_IN);
            playing = false;
            paused = false;
            audioPlayer.pause2();
            if (clearPreviousPlaylist) {
                audioPlayer.clearPlaylist();
                cancelNotification();
            } else {
                scheduleShutdown();
                updateNotification();
            }
        }
    }

    /**
     * Runs on the handler thread after MSG_ERROR. onNetworkError pauses and sets pendingResume, so
     * the next play re-prepares the same item, and the notification is removed until then.
     */
    public void error() {
        synchronized (this) {
            if (audioPlayer == null) {
                return;
            }
            playing = false;
            paused = false;
            audioPlayer.onNetworkError();
            scheduleShutdown();
            cancelNotification();
        }
    }

    public boolean enablePrevious() {
        synchronized (this) {
            return null != audioPlayer && audioPlayer.hasPrevious();
        }
    }

    public boolean enableNext() {
        synchronized (this) {
            return null != audioPlayer && audioPlayer.hasNext();
        }
    }

    /**
     * Returns 0 when there is no player, which cannot be told apart from the first item.
     */
    public int getCurrentIndex() {
        synchronized (this) {
            if (audioPlayer == null) {
                return 0;
            }
            return audioPlayer.getIndex();
        }
    }

    /**
     * skipPrevious opens the earlier item and asks the service to play it; the idle alarm is armed
     * only if playback did not start and there is no earlier item left.
     */
    public void previous() {
        synchronized (this) {
            if (audioPlayer == null) {
                return;
            }
            if (audioPlayer.isPrepared()) {
                audioPlayer.skipPrevious();
                if (!isPlaying() && !enablePrevious()) {
                    scheduleShutdown();
                }
            }
        }
    }

    @SuppressWarnings("WeakerAccess")
    public void next() {
        synchronized (this) {
            if (audioPlayer == null) {
                return;
            }
            if (audioPlayer.isPrepared()) {
                audioPlayer.skipNext();
                if (!isPlaying() && !enableNext()) {
                    scheduleShutdown();
                }
            }
        }
    }

    /**
     * Moves back 5000 ms, clamped at 0; at 3200 ms the new position is 0.
     */
    public void rewind() {
        synchronized (this) {
            if (audioPlayer == null) {
                return;
            }
            if (audioPlayer.isPrepared()) {
                audioPlayer.rewindPlayer();
            }
        }
    }

    /**
     * Moves forward 15000 ms, clamped at the reported duration; at 50000 of 60000 ms it lands on
     * 60000.
     */
    public void fastForward() {
        synchronized (this) {
            if (audioPlayer == null) {
                return;
            }
            if (audioPlayer.isPrepared()) {
                audioPlayer.fastForwardPlayer();
            }
        }
    }

    /**
     * Returns the requested position as given, not the position the player ends up at, or
     * NO_PLAYER when nothing is prepared.
     */
    public long seekTo(long position) {
        synchronized (this) {
            if (audioPlayer == null) {
                return NO_PLAYER;
            }
            if (audioPlayer.isPrepared()) {
                return audioPlayer.seekPlayer(position);
            }
            return NO_PLAYER;
        }
    }

    public void seekToStart() {
        synchronized (this) {
            if (audioPlayer == null) {
                return;
            }
            if (audioPlayer.isPrepared()) {
                audioPlayer.seekPlayerToStart();
            }
        }
    }

    public long getPosition() {
        synchronized (this) {
            if (audioPlayer == null) {
                return NO_PLAYER;
            }
            if (audioPlayer.isPrepared()) {
                return audioPlayer.getPlayerPosition();
            }
            return NO_PLAYER;
        }
    }

    public long getBufferedPosition() {
        synchronized (this) {
            if (audioPlayer == null) {
                return NO_PLAYER;
            }
            if (audioPlayer.isPrepared()) {
                return audioPlayer.getBufferedPosition2();
            }
            return NO_PLAYER;
        }
    }

    public long getDuration() {
        synchronized (this) {
            if (audioPlayer == null) {
                return NO_PLAYER;
            }
            if (audioPlayer.isPrepared()) {
                return audioPlayer.getPlayerDuration();
            }
            return NO_PLAYER;
        }
    }

    /**
     * Called by the handler's fade loops on every step; the value goes to the audio renderer as a
     * player message.
     */
    public void setVolume(float volume) {
        synchronized (this) {
            if (audioPlayer == null) {
                return;
            }
            if (audioPlayer.isPrepared()) {
                audioPlayer.setVolume2(volume);
            }
        }
    }

    /**
     * There is no prepared check here; clients receive refreshAudioInfo only when a current audio
     * exists.
     */
    public void recoveryAudioInfo() {
        synchronized (this) {
            if (audioPlayer == null) {
                return;
            }
            audioPlayer.refreshAudioInfo();
        }
    }

    public long getAudioId() {
        synchronized (this) {
            if (audioPlayer == null) {
                return NO_PLAYER;
            }
            if (audioPlayer.isPrepared()) {
                return audioPlayer.getAudioId2();
            }
            return NO_PLAYER;
        }
    }

    public Audio getCurrentAudio() {
        synchronized (this) {
            if (audioPlayer == null) {
                return null;
            }
            if (audioPlayer.isPrepared()) {
                return audioPlayer.getCurrentAudio2();
            }
            return null;
        }
    }

    /**
     * Returns the player's own list object; a caller in the same process shares it with the
     * player.
     */
    public List<Audio> getAudioList() {
        synchronized (this) {
            if (audioPlayer == null) {
                return null;
            }
            if (!audioPlayer.isPrepared()) {
                return null;
            }
            return audioPlayer.getPlaylist();
        }
    }

    /**
     * Playing or paused means foreground; being stopped within 12 minutes of the last pause means
     * background; anything else means none. Leaving foreground calls stopForeground, which removes
     * the notification on Lollipop and later only when moving to none; moving from background to
     * none cancels it. A cover is then loaded and posted for the current audio.
     */
    private void updateNotification() {
        int newState;
        if (isPlaying() || paused) {
            newState = NOTIFY_FOREGROUND;
        } else if (isNotificationNeeded()) {
            newState = NOTIFY_BACKGROUND;
        } else {
            newState = NOTIFY_NONE;
        }
        if (notificationState != newState) {
            if (notificationState == NOTIFY_FOREGROUND) {
                if (AppInfoUtils.isLollipop()) {
                    stopForeground(newState == NOTIFY_NONE);
                } else {
                    stopForeground(true);
                }
            } else if (newState == NOTIFY_NONE) {
                notificationManager.cancel(2000001);
                notificationWhen = 0;
            }
        }
        if (null != audioPlayer && newState != NOTIFY_NONE) {
            Audio audio = audioPlayer.getCurrentAudio2();
            if (null != audio) {
                // A queued post for an earlier cover is dropped, so the newest state wins.
                serviceHandler.removeMessages(ServiceHandler.MSG_POST_NOTIFICATION);
                // Loading the cover can be slow, so it runs on a new thread and returns to the
                // handler as MSG_POST_NOTIFICATION.
                new Thread(() -> loadCoverAndNotify(audio)).start();
            }
        }
        notificationState = newState;
    }

    /**
     * The cover is the default flash cover for audio type 3, otherwise the loaded image, otherwise
     * the default picture. Failures in the remote type query or the image load fall through to the
     * next choice.
     */
    private void loadCoverAndNotify(Audio audio) {
        Bitmap icon = null;
        if (null != playbackCallback) {
            try {
                int currentAudioType = playbackCallback.getCurrentPlayAudioType();
                if (currentAudioType == 3) {
                    icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_flash_cover_default);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (null == icon) {
            try {
                icon = ImageLoader.instance().getAudioNotificationLargeIcon(getApplicationContext(), audio.getCover());
            } catch (Exception e) {
            }
        }
        if (null == icon) {
            icon = BitmapFactory.decodeResource(getResources(), R.drawable.pic_audio_default);
        }
        // The audio goes with its bitmap so that postNotification can drop covers that belong to
        // an item that is no longer current.
        serviceHandler.obtainMessage(ServiceHandler.MSG_POST_NOTIFICATION, new AudioCover(audio, icon)).sendToTarget();
    }

    private void postNotification(AudioCover cover) {
        // A cover loaded for an item that is no longer current is dropped.
        if (null == audioPlayer || cover.getAudio() != audioPlayer.getCurrentAudio2()) {
            return;
        }
        // startForeground with the same id replaces the notification already shown, so each update
        // rebuilds it under id 2000001.
        if (notificationState == NOTIFY_FOREGROUND) {
            startForeground(2000001, buildNotification(cover));
        } else if (notificationState == NOTIFY_BACKGROUND) {
            notificationManager.notify(2000001, buildNotification(cover));
        }
    }

    /**
     * Example: a pause at time T keeps this true until T + 720000 ms.
     */
    private boolean isNotificationNeeded() {
        return isPlaying() || (System.currentTimeMillis() - lastPauseTime) < SHUTDOWN_DELAY;
    }

    /**
     * The tap target depends on the audio type reported by the latest callback: 1, 2 and 3 pick a
     * detail screen, and any other value or no callback opens MainActivity. FLAG_UPDATE_CURRENT
     * with request code 0 makes each build replace the extras of the previous PendingIntent.
     */
    private Notification buildNotification(AudioCover cover) {
        int playPauseIconId = isPlaying() ? R.drawable.ic_notify_kr_audio_pause : R.drawable.ic_notify_kr_audio_play;
        Intent intent = new Intent(this, MainActivity.class);
        if (null != playbackCallback) {
            try {
                int currentAudioType = playbackCallback.getCurrentPlayAudioType();
                switch (currentAudioType) {
                    case 1:
                        intent = new Intent(this, AudioDetailActivity.class);
                        break;
                    case 2:
                        intent = new Intent(this, ArticleAudioDetailActivity.class);
                        break;
                    case 3:
                        intent = new Intent(this, FlashAudioDetailActivity.class);
                        break;
                    default:
                        break;
                }
                // The id extra is added only when a callback exists; it is NO_PLAYER if nothing is
                // prepared.
                intent.putExtra("_ID", getAudioId());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        intent.putExtra("extra_notification", true);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Bitmap image = cover.getCoverBitmap();
        if (notificationWhen == 0) {
            notificationWhen = System.currentTimeMillis();
        }
        RemoteViews view = new RemoteViews(getPackageName(), R.layout.view_notify_audio_play);
        view.setOnClickPendingIntent(R.id.previous, createActionIntent(ACTION_PREVIOUS));
        view.setOnClickPendingIntent(R.id.playpause, createActionIntent(ACTION_PLAY_PAUSE));
        view.setOnClickPendingIntent(R.id.next, createActionIntent(ACTION_NEXT));
        view.setTextViewText(R.id.title, cover.getAudio().getTitle());
        view.setImageViewBitmap(R.id.icon, image);
        view.setImageViewResource(R.id.playpause, playPauseIconId);
        // Greys out the previous and next buttons at the ends of the list, using the same checks
        // as the binder.
        view.setBoolean(R.id.previous, "setEnabled", enablePrevious());
        view.setBoolean(R.id.next, "setEnabled", enableNext());

        int icon = AppInfoUtils.isLollipop() ? R.drawable.ic_notification_small_l : R.drawable.ic_notification_small;
        // This channel id must match the channel created below on API 26 and later; the empty
        // vibration pattern, the lack of sound and alert-once keep repeated updates silent.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "36kr_audio")
                .setSmallIcon(icon)
                .setContentIntent(contentIntent)
                .setWhen(notificationWhen)
                .setSound(null)
                .setVibrate(new long[0])
                .setOnlyAlertOnce(true)
                .setCustomContentView(view);
        if (AppInfoUtils.isJellyBeanMR1()) {
            builder.setShowWhen(false);
        }

        // The channel is created on every build; creating an existing channel again does not reset
        // the user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("36kr_audio", "播放控制", NotificationManager.IMPORTANCE_MIN);
            channel.enableLights(false);
            channel.setShowBadge(false);
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0});
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }
        return builder.build();
    }

    /**
     * The explicit component sends the button intent to onStartCommand, and so to handleIntent.
     * All three use request code 0, but their actions differ, so they remain separate
     * PendingIntents.
     */
    private PendingIntent createActionIntent(String action) {
        ComponentName serviceName = new ComponentName(this, KRAudioService.class);
        Intent intent = new Intent(action);
        intent.setComponent(serviceName);
        return PendingIntent.getService(this, 0, intent, 0);
    }

    /**
     * Resets both the shown notification and the tracked state, so the next updateNotification
     * starts from none with a fresh time.
     */
    private void cancelNotification() {
        stopForeground(true);
        notificationManager.cancel(2000001);
        notificationWhen = 0;
        notificationState = NOTIFY_NONE;
    }

    /**
     * Reads the field once into a local, so a concurrent onDestroy that sets it to null cannot
     * null it between the check and the call; pitch stays at 1.0.
     */
    public void setAudioPlaySpeed(float speed) {
        AudioPlayer player = audioPlayer;
        if (player != null) {
            player.setSpeed(speed);
        }
    }

    public float getAudioPlaySpeed() {
        AudioPlayer player = audioPlayer;
        if (player != null) {
            return player.getSpeed();
        }
        return 1.0F;
    }

    /**
     * 设置定时关闭：0 关闭定时，-1 播完当前音频后暂停，其余为倒计时毫秒数
     */
    public synchronized void setAudioCountDown(long countDown) {
        if (countDown == 0L) {
            countDownMillis = 0L;
        } else if (countDown == -1L) {
            countDownMillis = -1L;
        } else {
            countDownMillis = countDown;
        }
        // Positive durations get 100 ms extra; for 60000 the remaining time starts at 60100 and
        // the deadline is now + 60100 ms.
        if (countDown > 0L) {
            countDown += 100L;
        }
        countDownRemaining = countDown;
        // Dropping queued ticks means a new setting replaces the old timer instead of running
        // beside it.
        serviceHandler.removeMessages(MSG_COUNTDOWN);
        if (countDown > 0L) {
            countDownEndTime = SystemClock.elapsedRealtime() + countDown;
            // The first tick runs immediately, and retryCountDown schedules the rest.
            serviceHandler.sendEmptyMessage(MSG_COUNTDOWN);
        } else {
            // For 0 or -1 there are no ticks; a single broadcast sends that value to clients as
            // the remaining time.
            audioPlayer.broadcast(AudioPlayer.EVENT_COUNTDOWN);
        }
    }

    /**
     * Static values set by AudioPlayer.prepareAudio on each prepare and returned by the binder's
     * getCurrAudioUrl and getCurrAudioArticleId.
     */
    protected static String currentUrl;
    protected static String currentArticleId;

    /**
     * Each method forwards to the service while it is still reachable; otherwise it returns a
     * neutral default: NO_PLAYER, false, null, 0 or speed 1.
     */
    private static final class ServiceBinder extends KRAudioService2.Stub {
        private final WeakReference<KRAudioService> serviceRef;

        ServiceBinder(KRAudioService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void clearAudioList() throws RemoteException {
            if (serviceRef.get() != null) {
                serviceRef.get().clearAudioList();
            }
        }

        /**
         * openAudioList2 maps to the three-argument form, so the client chooses whether to start
         * playback.
         */
        @Override
        public void openAudioList2(List<Audio> audioList, int position, boolean needPLay) throws RemoteException {
            if (serviceRef.get() != null) {
                serviceRef.get().openAudioList(audioList, position, needPLay);
            }
        }

        @Override
        public void openAudioList(List<Audio> audioList, int position) throws RemoteException {
            if (serviceRef.get() != null) {
                serviceRef.get().openAudioList(audioList, position);
            }
        }

        @Override
        public void addAudioList(List<Audio> audioList) throws RemoteException {
            if (serviceRef.get() != null) {
                serviceRef.get().addAudioList(audioList);
            }
        }

        @Override
        public void openAudio(long id) throws RemoteException {
            if (serviceRef.get() != null) {
                serviceRef.get().openAudioById(id);
            }
        }

        @Override
        public int playbackState() throws RemoteException {
            return serviceRef.get() != null ? serviceRef.get().playbackState() : NO_PLAYER;
        }

        @Override
        public boolean isPlaying() throws RemoteException {
            return serviceRef.get() != null && serviceRef.get().isPlaying();
        }

        @Override
        public void play() throws RemoteException {
            if (serviceRef.get() != null) {
                serviceRef.get().play();
            }
        }

        @Override
        public void pause() throws RemoteException {
            if (serviceRef.get() != null) {
                serviceRef.get().pause();
            }
        }

        @Override
        public void reset(boolean clearPreviousPlaylist) throws RemoteException {
            if (serviceRef.get() != null) {
                serviceRef.get().reset(clearPreviousPlaylist);
            }
        }

        @Override
        public void previous() throws RemoteException {
            if (serviceRef.get() != null) {
                serviceRef.get().previous();
            }
        }

        @Override
        public void next() throws RemoteException {
            if (serviceRef.get() != null) {
                serviceRef.get().next();
            }
        }

        @Override
        public void rewind() throws RemoteException {
            if (serviceRef.get() != null) {
                serviceRef.get().rewind();
            }
        }

        @Override
        public void fastForward() throws RemoteException {
            if (serviceRef.get() != null) {
                serviceRef.get().fastForward();
            }
        }

        @Override
        public long seek(long position) throws RemoteException {
            return serviceRef.get() != null ? serviceRef.get().seekTo(position) : NO_PLAYER;
        }

        @Override
        public long position() throws RemoteException {
            return serviceRef.get() != null ? serviceRef.get().getPosition() : NO_PLAYER;
        }

        @Override
        public long bufferedPosition() throws RemoteException {
            return serviceRef.get() != null ? serviceRef.get().getBufferedPosition() : NO_PLAYER;
        }

        @Override
        public long duration() throws RemoteException {
            return serviceRef.get() != null ? serviceRef.get().getDuration() : NO_PLAYER;
        }

        /**
         * Besides being registered for broadcasts, the callback becomes the service's single
         * playbackCallback; the latest client to register decides the notification's audio type.
         */
        @Override
        public void addPlaybackCallback(AudioPlaybackCallback callback) throws RemoteException {
            if (null != serviceRef.get()) {
                serviceRef.get().setPlaybackCallback(callback);
            }
            if (callback != null) {
                callbacks.register(callback);
            }
        }

        /**
         * Unregistering does not clear the service's playbackCallback; the notification code may
         * still query a removed client.
         */
        @Override
        public void removePlaybackCallback(AudioPlaybackCallback callback) throws RemoteException {
            if (null != callback) {
                callbacks.unregister(callback);
            }
        }

        @Override
        public void recoveryAudioInfo() throws RemoteException {
            if (serviceRef.get() != null) {
                serviceRef.get().recoveryAudioInfo();
            }
        }

        @Override
        public long getAudioId() throws RemoteException {
            return null != serviceRef.get() ? serviceRef.get().getAudioId() : NO_PLAYER;
        }

        @Override
        public void setAudioPlaySpeed(float speed) throws RemoteException {
            if (null != serviceRef.get()) {
                serviceRef.get().setAudioPlaySpeed(speed);
            }
        }

        @Override
        public float getAudioPlaySpeed() throws RemoteException {
            return null != serviceRef.get() ? serviceRef.get().getAudioPlaySpeed() : 1f;
        }

        @Override
        public void setAudioCountDown(long countDownMillis) throws RemoteException {
            if (null != serviceRef.get()) {
                serviceRef.get().setAudioCountDown(countDownMillis);
            }
        }

        /**
         * Returns the timer setting (0, -1 or the duration), not the time left, which clients
         * receive through refreshCountDown.
         */
        @Override
        public long getAudioCountDown() throws RemoteException {
            return null != serviceRef.get() ? serviceRef.get().countDownMillis : 0;
        }

        @Override
        public Audio getCurrentAudio() throws RemoteException {
            return null != serviceRef.get() ? serviceRef.get().getCurrentAudio() : null;
        }

        @Override
        public List<Audio> getAudioList() throws RemoteException {
            return null != serviceRef.get() ? serviceRef.get().getAudioList() : null;
        }

        @Override
        public boolean enablePrevious() throws RemoteException {
            return null != serviceRef.get() && serviceRef.get().enablePrevious();
        }

        @Override
        public boolean enableNext() throws RemoteException {
            return null != serviceRef.get() && serviceRef.get().enableNext();
        }

        @Override
        public int getCurrentIndex() throws RemoteException {
            return null != serviceRef.get() ? serviceRef.get().getCurrentIndex() : 0;
        }

        @Override
        public String getCurrAudioUrl() throws RemoteException {
            return null != serviceRef.get() ? serviceRef.get().getCurrentUrl() : null;
        }

        @Override
        public String getCurrAudioArticleId() throws RemoteException {
            return null != serviceRef.get() ? serviceRef.get().getCurrentArticleId() : null;
        }

        @Override
        public boolean isPause() throws RemoteException {
            return null != serviceRef.get() && serviceRef.get().isPause();
        }
    }

    /**
     * Only addPlaybackCallback sets this, and nothing here clears it.
     */
    private void setPlaybackCallback(AudioPlaybackCallback playbackCallback) {
        this.playbackCallback = playbackCallback;
    }

    private String getCurrentUrl() {
        return currentUrl;
    }

    private String getCurrentArticleId() {
        return currentArticleId;
    }

    /**
     * Sent as an app-wide broadcast with ACTION_ERROR, separate from the callback list, so
     * receivers that are not bound clients still see errors.
     */
    private void broadcastError(String message) {
        Intent intent = new Intent(ACTION_ERROR);
        intent.putExtra(EXTRA_ERROR, message);
        sendBroadcast(intent);
    }

    private String notificationStateName(int state) {
        switch (state) {
            case NOTIFY_NONE:
                return "None";
            case NOTIFY_FOREGROUND:
                return "Foreground";
            case NOTIFY_BACKGROUND:
                return "Background";
            default:
                return "";
        }
    }

    /**
     * Runs on the handler thread. The volume field is the single level that both fade loops step
     * and that focus regain resets to 0.0.
     */
    private static final class ServiceHandler extends Handler {
        private final WeakReference<KRAudioService> serviceRef;
        /**
         * Starts at full volume; only the fade and focus branches below change it.
         */
        private float volume = 1.0F;

        ServiceHandler(Looper looper, KRAudioService service) {
            super(looper);
            serviceRef = new WeakReference<>(service);
        }

        /**
         * Negative codes keep these two messages apart from the service's codes 0, 1, 2, 10, 100
         * and 111.
         */
        private static final int MSG_UPDATE_NOTIFY = -2;
        static final int MSG_POST_NOTIFICATION = -1;

        @Override
        public void handleMessage(Message msg) {
            KRAudioService service = serviceRef.get();
            if (service == null) {
                return;
            }
            // This locks the handler, not the service; each service method called below takes the
            // service monitor itself.
            synchronized (this) {
                switch (msg.what) {
                    case MSG_POST_NOTIFICATION:
                        service.postNotification((AudioCover) msg.obj);
                        break;
                    case MSG_UPDATE_NOTIFY:
                        service.updateNotification();
                        break;
                    case MSG_FADE_IN:
                        // Each step adds 0.01 every 10 ms, so a ramp from 0.0 takes about 100
                        // steps, roughly one second; at full volume one step overshoots and clamps
                        // back to 1.0.
                        volume += 0.01F;
                        if (volume < 1.0F) {
                            sendEmptyMessageDelayed(MSG_FADE_IN, 10);
                        } else {
                            volume = 1.0F;
                        }
                        service.setVolume(volume);
                        break;
                    case MSG_COUNTDOWN:
                        if (service.audioPlayer != null) {
                            service.audioPlayer.retryCountDown();
                        }
                        break;
                    case MSG_FOCUS_CHANGE:
                        switch (msg.arg1) {
                            case AudioManager.AUDIOFOCUS_LOSS:
                            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                if (service.isPlaying()) {
                                    // Only a transient loss while playing marks the pause for
                                    // automatic resume; a permanent loss while playing clears the
                                    // mark.
                                    service.pausedByFocusLoss = msg.arg1 == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT;
                                }
                                service.pause();
                                break;
                            case AudioManager.AUDIOFOCUS_GAIN:
                                // After a transient loss, the volume drops to 0.0 before play, and
                                // play starts the fade-in from there; otherwise any ducking is
                                // undone by fading back up.
                                if (!service.isPlaying() && service.pausedByFocusLoss) {
                                    service.pausedByFocusLoss = false;
                                    volume = 0.0F;
                                    service.setVolume(volume);
                                    service.play();
                                } else {
                                    removeMessages(MSG_FADE_OUT);
                                    sendEmptyMessage(MSG_FADE_IN);
                                }
                                break;
                            // Ducking lowers the volume to 0.2 instead of pausing.
                            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                removeMessages(MSG_FADE_IN);
                                sendEmptyMessage(MSG_FADE_OUT);
                                break;
                            default:
                                break;
                        }
                        break;
                    // seekToStart sets holdOnSeekToStart, so the seek's discontinuity does not
                    // restart playback before pause runs.
                    case MSG_PLAY_PAUSE_TIMEOUT:
                        service.seekToStart();
                        service.pause();
                        break;
                    case MSG_FADE_OUT:
                        // Each step removes 0.05 every 10 ms; from 1.0 it reaches the 0.2 floor
                        // after about 16 steps, roughly 160 ms.
                        volume -= 0.05F;
                        if (volume > 0.2F) {
                            sendEmptyMessageDelayed(MSG_FADE_OUT, 10);
                        } else {
                            volume = 0.2F;
                        }
                        service.setVolume(volume);
                        break;
                    case MSG_ERROR:
                        service.error();
                        // String.valueOf turns a null message into the text "null".
                        service.broadcastError(String.valueOf(msg.obj));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Immutable pairing of an item with its loaded cover; postNotification compares the item by
     * identity against the player's current audio.
     */
    private static final class AudioCover {
        private Audio audio;
        private Bitmap coverBitmap;

        AudioCover(Audio audio, Bitmap coverBitmap) {
            this.audio = audio;
            this.coverBitmap = coverBitmap;
        }

        public Audio getAudio() {
            return audio;
        }

        public Bitmap getCoverBitmap() {
            return coverBitmap;
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static final int MODE_NONE = 0;

    /**
     * Equals NO_PLAYER, that is -1.
     */
    public static final int MODE_INVALID = NO_PLAYER;

    /**
     * Wraps one ExoPlayer with a single audio renderer and owns the playlist, the current index
     * and the current audio. Several flags link pause, error and seek handling, and every state
     * change is reported to clients through broadcast.
     */
    private static final class AudioPlayer implements ExoPlayer.EventListener, AudioRendererEventListener {
        static final int DEFAULT_SEEK_BACK_MILLIS = 5000; // 快退间隔
        static final int DEFAULT_SEEK_FORWARD_MILLIS = 15000; // 快进间隔
        /**
         * resolveUri checks URLs against this prefix, and "https" URLs also start with it, so both
         * go to the network source.
         */
        static final String SCHEME_HTTP = "http";
        private final WeakReference<KRAudioService> serviceRef;
        private final Context appContext;
        private final Handler serviceHandler;
        private final ExoPlayer player;
        /**
         * Kept so that setVolume2 can address volume messages to this renderer.
         */
        private final Renderer renderer;
        private int seekBackMillis;
        private int seekForwardMillis;
        private int playlistIndex;
        private Audio audio;
        private List<Audio> audioList = new ArrayList<>();

        AudioPlayer(KRAudioService service, Handler handler) {
            serviceRef = new WeakReference<>(service);
            appContext = service.getApplicationContext();
            serviceHandler = handler;
            seekBackMillis = DEFAULT_SEEK_BACK_MILLIS;
            seekForwardMillis = DEFAULT_SEEK_FORWARD_MILLIS;
            AdaptiveTrackSelection.Factory trackFactory = new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter());
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(trackFactory);
            DefaultLoadControl control = new DefaultLoadControl();
            // Renderer events such as decoder initialization are delivered to this object through
            // the service handler.
            renderer = new MediaCodecAudioRenderer(appContext, MediaCodecSelector.DEFAULT, null,
                    true, serviceHandler, this,
                    AudioCapabilities.getCapabilities(appContext));
            // The only renderer is for audio, so any other track type in a source is not rendered.
            player = ExoPlayerFactory.newInstance(new Renderer[]{renderer}, trackSelector, control);
            player.addListener(this);
        }

        private static final int EVENT_POSITION_DISCONTINUITY = 1;
        static final int EVENT_PLAYER_ERROR = 2;
        static final int EVENT_DECODER_INIT = 3;
        private static final int EVENT_STATE_OTHER = 4;
        static final int EVENT_STATE_ENDED = 5;
        private static final int EVENT_BUFFERING = 6;
        static final int EVENT_RECOVER_INFO = 7;
        private static final int EVENT_PLAY_STATE = 8;
        static final int EVENT_LIST_CHANGED = 9;
        static final int EVENT_COUNTDOWN = 10;
        static final int EVENT_CHECK_SEEK = 11;
        static final int EVENT_RECORD_PROGRESS = 12;

        /**
         * Only the speed changes; pitch stays at 1.0.
         */
        void setSpeed(float speed) {
            player.setPlaybackParameters(new PlaybackParameters(speed, 1.0F));
        }

        float getSpeed() {
            PlaybackParameters parameters = player.getPlaybackParameters();
            // Falls back to normal speed if the player reports no parameters.
            return parameters == null ? 1F : parameters.speed;
        }

        void openList(List<Audio> audioList, int index) {
            openList(audioList, index, true);
        }

        /**
         * The given items are copied into this player's own list. An out-of-range index replaces
         * the list but keeps the current item and index. If the chosen item has the same id as the
         * current one, only the index changes, and a paused or error-held item resumes. Otherwise
         * the old item's progress is recorded and the new one is prepared.
         */
        void openList(List<Audio> audioList, int index, boolean autoPlay) {
            this.audioList.clear();
            this.audioList.addAll(audioList);
            if (index >= 0 && index < audioList.size()) {
                Audio tempAudio = audioList.get(index);
                //同一个音频不重新加载，只更新索引
                if (audio != null && tempAudio.getId() == audio.getId()) {
                    playlistIndex = index;
                    broadcast(EVENT_LIST_CHANGED);
                    // resumeOnPrepare is true after any pause2, so reopening the list on the
                    // paused current item resumes it.
                    if (resumeOnPrepare || pendingResume) {
                        KRAudioService service = serviceRef.get();
                        if (null != service) {
                            service.play();
                        }
                    }
                    return;
                }
                if (audio != null) {
                    // 切换音频前记录进度
                    long position = player.getCurrentPosition();
                    long duration = player.getDuration();
                    recordProgress(audio, position, duration);
                }
                audio = tempAudio;
                playlistIndex = index;
                resumeOnPrepare = false;
                pendingResume = false;
                openAudio2(audio, false, autoPlay);
            }
        }

        void appendList(List<Audio> audioList) {
            this.audioList.addAll(audioList);
            openAudio2(null, true, true);
        }

        /**
         * A linear search takes the first entry with a matching id; an unknown id changes nothing.
         * Unlike openList, it does not broadcast a list change.
         */
        void openAudioById(long articleId) {
            Audio tempAudio = null;
            int total = this.audioList.size();
            int index = -1;
            for (int i = 0; i < total; i++) {
                Audio audio = audioList.get(i);
                if (audio.getId() == articleId) {
                    tempAudio = audio;
                    index = i;
                    break;
                }
            }
            if (tempAudio != null) {
                if (audio != null && tempAudio.getId() == audio.getId()) {
                    if (resumeOnPrepare || pendingResume) {
                        KRAudioService service = serviceRef.get();
                        if (null != service) {
                            service.play();
                        }
                    }
                    return;
                }
                if (audio != null) {
                    // 切换音频前记录进度
                    long position = player.getCurrentPosition();
                    long duration = player.getDuration();
                    recordProgress(audio, position, duration);
                }
                audio = tempAudio;
                playlistIndex = index;
                resumeOnPrepare = false;
                pendingResume = false;
                openAudio2(audio, false, true);
            }
        }

        Audio getCurrentAudio2() {
            return audio;
        }

        List<Audio> getPlaylist() {
            return audioList;
        }

        /**
         * Set after a network error; the next play2 re-prepares the current item before playing.
         */
        private boolean pendingResume = false;
        /**
         * True after pause2, and cleared by play2 or by opening a new item;
         * onPositionDiscontinuity and re-opening the same item use it to resume.
         */
        private boolean resumeOnPrepare = false;

        /**
         * With fromList true, nothing happens. Otherwise the item is prepared and, if requested,
         * the service's play runs; if focus is refused the item stays prepared but silent.
         */
        void openAudio2(Audio audio, boolean fromList, boolean needPlay) {
            if (!fromList) {
                prepareAudio(audio, true);
                if (needPlay) {
                    KRAudioService service = serviceRef.get();
                    if (null != service) {
                        service.play();
                    }
                }
            }
        }

        /**
         * Set to true after the first successful prepare and not reset by clearPlaylist, so
         * queries keep reaching ExoPlayer afterwards.
         */
        private boolean prepared = false;

        /**
         * The URL and article id are published before resolving, so they change even when the URL
         * is empty; an empty URL then returns early, with no prepare and no broadcast.
         */
        void prepareAudio(Audio audio, boolean restoreFromLastPosition) {
            String userAgent = Util.getUserAgent(appContext, "newsapp");
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(appContext, userAgent, new DefaultBandwidthMeter());
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            KRAudioService.currentUrl = audio.getUrl();
            KRAudioService.currentArticleId = "" + audio.getArticleId();
            Uri sourceUri = resolveUri(audio.getUrl());
            if (sourceUri == null) {
                return;
            }
            ExtractorMediaSource source = new ExtractorMediaSource(sourceUri, dataSourceFactory, extractorsFactory, null, null);
            // The flag is passed as both resetPosition and resetState: true (opening an item)
            // starts from the default position, while false (the error retry) keeps the position
            // reached before the error.
            player.prepare(source, restoreFromLastPosition, restoreFromLastPosition);
            // Lets clients call checkAndSeek so they can move to a saved position; this event also
            // triggers a notification refresh in broadcast.
            broadcast(EVENT_CHECK_SEEK);
            prepared = true;
        }

        boolean isPrepared() {
            return prepared;
        }

        /**
         * Set by play2 and cleared by pause2; broadcast uses it so that clients get onPlayOrResume
         * once per play.
         */
        private boolean wasPlayingBeforeSeek;

        int getPlaybackState() {
            return player.getPlaybackState();
        }

        void play2() {
            // Error recovery: after the item is re-prepared at its kept position, the service's
            // play runs again and the second play2 call takes the normal path.
            if (pendingResume && audio != null) {
                pendingResume = false;
                prepareAudio(audio, false);
                KRAudioService service = serviceRef.get();
                if (null != service) {
                    service.play();
                }
                return;
            }
            // The analytics event is sent only when there is a current item and the list is not
            // empty.
            if (audio != null && !audioList.isEmpty()) {
                boolean subscribe = audio.isSubscribe();
                String subscribeName = subscribe ? audio.getKkName() : audio.getColumnName();
                SensorTracker.clickAudioPlay(String.valueOf(audio.getId()), subscribeName, subscribe);
            }
            player.setPlayWhenReady(true);
            resumeOnPrepare = false;
            pausedByUser = false;
            wasPlayingBeforeSeek = true;
            broadcast(EVENT_PLAY_STATE);
        }

        private boolean pausedByUser;

        /**
         * Progress is recorded after the broadcast, so clients see the pause before the progress
         * report.
         */
        void pause2() {
            player.setPlayWhenReady(false);
            resumeOnPrepare = true;
            wasPlayingBeforeSeek = false;
            pausedByUser = true;
            broadcast(EVENT_PLAY_STATE);
            // 暂停时记录进度
            if (audio != null) {
                long position = player.getCurrentPosition();
                long duration = player.getDuration();
                recordProgress(audio, position, duration);
            }
        }

        /**
         * Example: position 30000 of 120000 ms gives 25. A zero or negative duration, as when it
         * is unknown, skips both the broadcast and the tracking.
         */
        private void recordProgress(Audio audio, long position, long duration) {
            if (duration <= 0) return;
            // Clients get the player's current position and duration, read during broadcast, not
            // the values passed here.
            broadcast(EVENT_RECORD_PROGRESS);
            int progress = (int) (position * 100f / duration);
            SensorTracker.clickAudioPlayPercentage(audio.getId(), audio.getColumnName(), progress);
        }

        void stop() {
            player.stop();
            broadcast(EVENT_PLAY_STATE);
        }

        /**
         * pause2 sets resumeOnPrepare, and pendingResume makes the next play2 re-prepare the item.
         */
        void onNetworkError() {
            ToastUtils.showMessage(ResourceUtils.getString(R.string.ply_ui_tips_network));
            pause2();
            pendingResume = true;
        }

        boolean hasPrevious() {
            return playlistIndex > 0;
        }

        /**
         * With 3 items, index 2 has no next; with an empty list, 0 < -1 is false.
         */
        boolean hasNext() {
            return playlistIndex < audioList.size() - 1;
        }

        int getIndex() {
            return playlistIndex;
        }

        /**
         * The old item's progress is recorded before moving, and the new item is opened and
         * played.
         */
        void skipPrevious() {
            if (hasPrevious()) {
                if (audio != null) {
                    // 切换音频前记录进度
                    long position = player.getCurrentPosition();
                    long duration = player.getDuration();
                    recordProgress(audio, position, duration);
                }
                playlistIndex--;
                if (playlistIndex < 0 || playlistIndex >= audioList.size()) {
                    return;
                }
                openAudio2(audio = audioList.get(playlistIndex), false, true);
            }
        }

        void skipNext() {
            skipNext(false);
        }

        /**
         * When the item ended by itself, position and duration are both passed as 1, so analytics
         * records 100 percent.
         */
        void skipNext(boolean audioEnded) {
            if (hasNext()) {
                if (audio != null) {
                    // 切换音频前记录进度
                    long position = audioEnded ? 1 : player.getCurrentPosition();
                    long duration =  audioEnded ? 1 : player.getDuration();
                    recordProgress(audio, position, duration);
                }
                playlistIndex++;
                if (playlistIndex < 0 || playlistIndex >= audioList.size()) {
                    return;
                }
                openAudio2(audio = audioList.get(playlistIndex), false, true);
            }
        }

        void rewindPlayer() {
            if (seekBackMillis <= 0) {
                return;
            }
            player.seekTo(Math.max(player.getCurrentPosition() - seekBackMillis, 0));
        }

        void fastForwardPlayer() {
            if (seekForwardMillis <= 0) {
                return;
            }
            player.seekTo(Math.min(player.getCurrentPosition() + seekForwardMillis, player.getDuration()));
        }

        long seekPlayer(long timeMillis) {
            player.seekTo(timeMillis);
            return timeMillis;
        }

        /**
         * Volatile because it is set on the calling thread and read in onPositionDiscontinuity on
         * the player's callback thread.
         */
        private volatile boolean holdOnSeekToStart;

        void seekPlayerToStart() {
            holdOnSeekToStart = true;
            // Seeks to position 0 of window 0; the flag keeps the resulting discontinuity from
            // resuming playback.
            player.seekTo(0, 0);
        }

        long getPlayerPosition() {
            return player.getCurrentPosition();
        }

        long getBufferedPosition2() {
            return player.getBufferedPosition();
        }

        long getPlayerDuration() {
            return player.getDuration();
        }

        /**
         * Sent with sendMessages rather than blockingSendMessages, so the caller does not wait for
         * the playback thread to apply the volume.
         */
        void setVolume2(float volume) {
            ExoPlayer.ExoPlayerMessage message = new ExoPlayer.ExoPlayerMessage(renderer, C.MSG_SET_VOLUME, volume);
            player.sendMessages(message);
        }

        void refreshAudioInfo() {
            broadcast(EVENT_RECOVER_INFO);
        }

        long getAudioId2() {
            return audio != null ? audio.getId() : NO_PLAYER;
        }

        /**
         * The list is cleared after the player is released.
         */
        void release() {
            player.release();
            if (audioList != null) {
                audioList.clear();
            }
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        @Override
        public void onSeekProcessed() {

        }

        /**
         * An ended item with playWhenReady: in stop-after-current mode, the timer is cleared and a
         * rewind-and-pause is queued. Otherwise the rewind-and-pause is queued only for the last
         * item, and skipNext moves on when there is a next one. Buffering shows loading; every
         * other state is reported as EVENT_STATE_OTHER.
         */
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (playWhenReady && playbackState == ExoPlayer.STATE_ENDED) {
                broadcast(EVENT_STATE_ENDED);
                KRAudioService service = serviceRef.get();
                if (null != service && service.countDownMillis == -1) {
                    service.countDownRemaining = 0;
                    service.countDownMillis = 0;
                    serviceHandler.sendEmptyMessage(MSG_PLAY_PAUSE_TIMEOUT);
                    broadcast(EVENT_COUNTDOWN);
                } else {
                    if (!hasNext()) {
                        serviceHandler.sendEmptyMessage(MSG_PLAY_PAUSE_TIMEOUT);
                    }
                    skipNext(true);
                }
            } else if (playbackState == ExoPlayer.STATE_BUFFERING) {
                broadcast(EVENT_BUFFERING);
            } else {
                broadcast(EVENT_STATE_OTHER);
            }
        }

        private String stateName(int state) {
            switch (state) {
                case ExoPlayer.STATE_BUFFERING:
                    return "STATE_BUFFERING";
                case ExoPlayer.STATE_ENDED:
                    return "STATE_ENDED";
                case ExoPlayer.STATE_READY:
                    return "STATE_READY";
                default:
                    return "STATE_IDLE";
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        /**
         * The message starts as the generic error text; an unknown host under an HTTP source error
         * selects the network text, and a missing file under a file source error selects the local
         * text. If the chosen text is empty, the cause's own message is used.
         */
        @Override
        public void onPlayerError(ExoPlaybackException error) {
            Log.w(TAG, "Audio player error: " + error.toString());
            Log.w(TAG, "Audio player state: " + stateName(player.getPlaybackState()));
            Log.w(TAG, "Audio detail message: " + error.toString());

            String message = KrApplication.getBaseApplication().getString(R.string.audio_service_source_error_other);
            Throwable cause = error.getCause();
            if (cause != null) {
                if (cause instanceof HttpDataSource.HttpDataSourceException) {
                    Throwable subCause = cause.getCause();
                    if (subCause instanceof UnknownHostException) {
                        message = KrApplication.getBaseApplication().getString(R.string.audio_service_source_error_net);
                    }
                } else if (cause instanceof FileDataSource.FileDataSourceException) {
                    Throwable subCause = cause.getCause();
                    if (subCause instanceof FileNotFoundException) {
                        message = KrApplication.getBaseApplication().getString(R.string.audio_service_source_error_local);
                    }
                }
                if (TextUtils.isEmpty(message)) {
                    message = cause.getMessage();
                }
            }
            Message msg = serviceHandler.obtainMessage(MSG_ERROR, message);
            // Clients get onPlayError at once, while the service's error handling and the
            // ACTION_ERROR broadcast follow 200 ms later on the handler.
            serviceHandler.sendMessageDelayed(msg, 200);
            broadcast(EVENT_PLAYER_ERROR);
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            // Every discontinuity first refreshes progress, navigation and the notification
            // through broadcast.
            broadcast(EVENT_POSITION_DISCONTINUITY);
            // resumeOnPrepare is true after pause2. Any other position discontinuity while paused,
            // such as a seek, therefore restarts playback; a seek to start stays paused.
            if (holdOnSeekToStart) {
                holdOnSeekToStart = false;
            } else if (resumeOnPrepare && serviceRef.get() != null) {
                serviceRef.get().play();
            }
        }

        private static final long RETRY_DELAY_MILLIS = 3000;

        @Override
        public void onAudioEnabled(DecoderCounters counters) {

        }

        @Override
        public void onAudioSessionId(int audioSessionId) {

        }

        @Override
        public void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
            // Clients receive refreshAudioInfo and startPlayAudio for the new item, and the
            // notification is refreshed.
            broadcast(EVENT_DECODER_INIT);
        }

        @Override
        public void onAudioInputFormatChanged(Format format) {

        }

        @Override
        public void onAudioDisabled(DecoderCounters counters) {

        }

        @Override
        public void onAudioSinkUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {

        }

        /**
         * Runs on each MSG_COUNTDOWN only for a positive timer. Once the deadline passes, it
         * pauses and reports 0. Otherwise it reports the time left and reschedules, minus the
         * broadcast's own cost. Example: 2450 ms left and a 5 ms broadcast give a 995 ms delay;
         * 400 ms left gives 395 ms; a 1300 ms broadcast gives -300 + 1000 = 700 ms.
         */
        void retryCountDown() {
            KRAudioService service = serviceRef.get();
            if (null == service || service.countDownMillis == 0 || service.countDownMillis == -1) {
                return;
            }
            long timeLeft = service.countDownEndTime - SystemClock.elapsedRealtime();
            if (timeLeft <= 0) {
                service.pause();
                service.countDownRemaining = 0;
                service.countDownMillis = 0;
                broadcast(EVENT_COUNTDOWN);
                return;
            }
            long start = SystemClock.elapsedRealtime();
            service.countDownRemaining = timeLeft;
            broadcast(EVENT_COUNTDOWN);
            long finish = SystemClock.elapsedRealtime();
            long cost = finish - start;
            long delay;
            // 每秒刷新一次，不足一秒时按剩余时间刷新
            if (timeLeft < 1000) {
                delay = timeLeft - cost;
                if (delay < 0) {
                    delay = 0;
                }
            } else {
                delay = 1000 - cost;
                while (delay < 0) {
                    delay += 1000;
                }
            }
            serviceHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, delay);
        }

        /**
         * Synchronized because the player, the handler and binder threads can all call it, and
         * RemoteCallbackList allows only one broadcast at a time, so each beginBroadcast must be
         * paired with finishBroadcast.
         */
        private synchronized void broadcast(int event) {
            int N = callbacks.beginBroadcast();
            KRAudioService audioService = serviceRef.get();
            // Read once so that every client gets the same play or pause call.
            boolean notifyPlay = event == EVENT_PLAY_STATE && N > 0 && wasPlayingBeforeSeek;
            boolean notifyPause = event == EVENT_PLAY_STATE && N > 0 && !notifyPlay && pausedByUser;
            // Clearing the flags means a later EVENT_PLAY_STATE, such as one from stop, only
            // refreshes the button. With no clients (N is 0) the flags are kept until one
            // registers.
            if (notifyPlay) {
                wasPlayingBeforeSeek = false;
            }
            if (notifyPause) {
                pausedByUser = false;
            }
            for (int i = 0; i < N; i++) {
                try {
                    AudioPlaybackCallback callback = callbacks.getBroadcastItem(i);
                    if (event == EVENT_COUNTDOWN && audioService != null) {
                        callback.refreshCountDown(audioService.countDownRemaining);
                    } else if (event == EVENT_PLAY_STATE) {
                        callback.refreshPlayPauseButton();
                        if (notifyPlay) {
                            callback.onPlayOrResume(audio);
                        } else if (notifyPause) {
                            callback.onPause(audio);
                        }
                    } else if (event == EVENT_RECOVER_INFO) {
                        if (audio != null) {
                            callback.refreshAudioInfo(audio);
                        }
                    } else if (event == EVENT_BUFFERING) {
                        callback.refreshLoading(true);
                    } else {
                        callback.refreshLoading(false);
                        if (event != EVENT_LIST_CHANGED) {
                            callback.refreshProgress();
                        }
                        if (event != EVENT_STATE_OTHER) {
                            callback.refreshNavigation();
                        }
                        if (event == EVENT_PLAYER_ERROR) {
                            callback.onPlayError();
                        } else if (event == EVENT_STATE_ENDED) {
                            callback.onPlayEnd();
                            if (StringUtils.notEmpty(audioList)) {
                                // Example: with 4 items, index 3 also triggers onAllPlayEnd.
                                if (playlistIndex >= audioList.size() - 1) {
                                    callback.onAllPlayEnd();
                                }
                            }
                        } else {
                            if (event != EVENT_LIST_CHANGED && event != EVENT_STATE_OTHER && audio != null) {
                                // Removing before sending leaves at most one pending notification
                                // update, even though this runs once per client.
                                serviceHandler.removeMessages(ServiceHandler.MSG_UPDATE_NOTIFY);
                                serviceHandler.sendEmptyMessage(ServiceHandler.MSG_UPDATE_NOTIFY);
                            }
                            if (event == EVENT_DECODER_INIT && audio != null) {
                                callback.refreshAudioInfo(audio);
                                callback.startPlayAudio(audio);
                            }
                            if (event == EVENT_RECORD_PROGRESS && audio != null) {
                                long position = player.getCurrentPosition();
                                long duration = player.getDuration();
                                callback.recordAudioProgress(audio.getId(), position, duration);
                            }
                            if (event == EVENT_CHECK_SEEK) {
                                callback.checkAndSeek(audio);
                            }
                        }
                    }
                } catch (RemoteException e) {
                }
            }
            callbacks.finishBroadcast();
        }

        private String logEvent(int event) {
            switch (event) {
                case EVENT_POSITION_DISCONTINUITY:
                    Log.i("xxx", "非连续性定位   type: " + event);
                    break;
                case EVENT_PLAYER_ERROR:
                    Log.i("xxx", "播放错误   type: " + event);
                    break;
                case EVENT_DECODER_INIT:
                    Log.i("xxx", "开始播放一个新音频   type: " + event);
                    break;
                case EVENT_STATE_OTHER:
                    Log.i("xxx", "缓冲结束   type: " + event);
                    break;
                case EVENT_STATE_ENDED:
                    Log.i("xxx", "播放结束   type: " + event);
                    break;
                case EVENT_BUFFERING:
                    Log.i("xxx", "开始缓冲   type: " + event);
                    break;
                case EVENT_RECOVER_INFO:
                    Log.i("xxx", "重新刷新音频信息   type: " + event);
                    break;
                case EVENT_PLAY_STATE:
                    Log.i("xxx", "播放状态改变   type: " + event);
                    break;
                case EVENT_LIST_CHANGED:
                    Log.i("xxx", "播放列表改变   type: " + event);
                    break;
                case EVENT_COUNTDOWN:
                    Log.i("xxx", "开始倒计时   type: " + event);
                    break;
                default:
                    break;
            }
            switch (event) {
                case EVENT_POSITION_DISCONTINUITY:
                    return "onPositionDiscontinuity";
                case EVENT_PLAYER_ERROR:
                    return "onPlayerError";
                case EVENT_DECODER_INIT:
                    return "onTimelineChanged";
                case EVENT_STATE_OTHER:
                    return "onPlayerStateChanged";
                case EVENT_STATE_ENDED:
                    return "onPlayerStateChanged end";
                case EVENT_BUFFERING:
                    return "buffering";
                case EVENT_RECOVER_INFO:
                    return "recoveryAudioInfo";
                case EVENT_LIST_CHANGED:
                    return "set/addAudioList";
                default:
                    return "play | pause | stop";
            }
        }

        /**
         * With audio null, updateNotification skips the cover load, and postNotification drops any
         * cover still in flight, since it no longer matches the current audio.
         */
        void clearPlaylist() {
            if (audioList != null) {
                audioList.clear();
            }
            audio = null;
        }
    }

    /**
     * Empty or null gives null, and prepareAudio then returns; any string starting with "http" is
     * parsed as a network URI; anything else, such as "audio/a.mp3", becomes a file URI.
     */
    private static Uri resolveUri(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.startsWith(AudioPlayer.SCHEME_HTTP)) {
            return Uri.parse(url);
        }
        return Uri.fromFile(new File(url));
    }

    /**
     * Used by play, the focus handling and the handler's fade-out loop; MSG_ERROR is posted by
     * onPlayerError.
     */
    private static final int MSG_FADE_OUT = 1;
    private static final int MSG_ERROR = 100;
}
