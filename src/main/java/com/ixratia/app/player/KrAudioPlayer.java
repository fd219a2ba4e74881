/*
 * Wraps a separately running audio playback service behind static methods. startAudioService
 * starts and binds the service, and AudioServiceConnection then stores the binder proxy in
 * remoteService and registers one AudioCallbackDispatcher on it. The control and query methods
 * forward to that proxy, and they return a fallback value or do nothing while it is null or a
 * remote call fails. Service callbacks are reposted to the main looper and fanned out to the
 * listeners in callbacks. Shared static state (currentAudio, trackId, audioType, the source
 * strings and playSpeed) links those callbacks to analytics timing and saved playback progress.
 */
package com.ixratia.app.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.db.LiteOrmManager;
import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.R;
import com.ixratia.app.app.ActivityManager;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.entity.AudioDetailRecomInfo;
import com.ixratia.app.entity.AudioInfo;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.module.detail.article.ArticleAudioDetailActivity;
import com.ixratia.app.module.detail.article.ArticleDetailActivity;
import com.ixratia.app.module.flashaudio.FlashAudioDetailActivity;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.service.DownloadService;
import com.ixratia.app.utils.AppInfoUtils;
import com.ixratia.app.utils.RecordAudioProgressUtil;
import com.ixratia.app.utils.CacheDirectoryUtils;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.module.lateronsee.LaterOnSeeFloatHelper;
import com.ixratia.app.widget.Logger;
import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class KrAudioPlayer {

    private static final String TAG = "KRAudioPlayer";
    private static final boolean DEBUG_ENABLED = false;
    /**
     * Within this class it is read only by trackTimeEndMediaVoice. For flash audio whose own
     * fromSource matches neither checked source, a value equal to SOURCE_FLASH_NEWEST_OR_ALL makes
     * the reported event value 音频 instead of 快讯.
     */
    public static String currentSource;
    public static String lastSource = "";
    /**
     * 热门
     */
    public static final String SOURCE_HOT_FRAGMENT_ONE_KEY = "play_hot_fragment_one_key";
    /**
     * 推荐
     */
    public static final String SOURCE_RECOMMEND_NEWEST_AUDIO = "play_from_recommend_newest_audio";
    /**
     * 快讯-精选
     */
    public static final String SOURCE_FLASH_RECOMMEND_NEWEST = "play_flash_audio_from_recommend_newest";
    /**
     * 快讯-最新/全部
     */
    public static final String SOURCE_FLASH_NEWEST_OR_ALL = "play_flash_audio_from_newest_or_all_audio";
    /**
     * 快讯
     */
    public static final String SOURCE_FLASH_FRAGMENT = "play_flash_audio_from_flash_fragment";
    /**
     * 快讯详情页
     */
    public static final String SOURCE_FLASH_DETAIL_ACTIVITY = "play_flash_audio_from_flash_detail_activity";
    /**
     * 当前播放的音频类型
     */
    public static int audioType = KrAudioPlayer.TYPE_RECOMMEND;
    /**
     * audioType takes one of these three values. TYPE_ARTICLE reports the article id to analytics,
     * and the other two report the audio id. TYPE_ARTICLE and TYPE_FLASH skip the recommendation
     * request. Only these three types let setAudioPlaySpeed remember a speed.
     */
    public static final int TYPE_RECOMMEND = 1;
    public static final int TYPE_ARTICLE = 2;
    public static final int TYPE_FLASH = 3;
    /**
     * Entries are keyed by an owner object, so an entry can be dropped once its key is no longer
     * strongly referenced elsewhere. The map is iterated only inside Runnables posted to the main
     * handler. Registering the same owner twice keeps the first listener.
     */
    private static final Map<Object, AudioPlayListener> callbacks = new WeakHashMap<>();
    /**
     * Holds the last speed the service accepted while audioType was a known type. It starts at 1
     * and is reapplied after every openAudioList or openAudio call, so the chosen speed carries
     * over to a new list.
     */
    private static float playSpeed = 1f;
    /**
     * Set on the main thread by onPlayOrResume. It is used to end the analytics timer when the
     * track changes, to reset saved progress on onPlayEnd and to save the position before a new
     * list is opened.
     */
    private static Audio currentAudio;
    /**
     * Holds the token returned by SensorTracker.trackTimeBeginMediaVoice. trackTimeEndMediaVoice
     * clears it after reporting, so a second end call without a new begin sends nothing.
     */
    private static String trackId;

    public @interface PlayerMarker {}

    /**
     * A single shared connection holds the one dispatcher instance, so removePlaybackCallback is
     * given the same object that addPlaybackCallback registered.
     */
    private static AudioServiceConnection serviceConnection = new AudioServiceConnection();
    /**
     * Null until onServiceConnected runs and again after onServiceDisconnected. Every forwarding
     * method checks it first.
     */
    private static KRAudioService2 remoteService = null;

    public static KRAudioService2 getService() {
        return remoteService;
    }

    private static final class AudioServiceConnection implements ServiceConnection {

        private final AudioCallbackDispatcher callback = new AudioCallbackDispatcher();

        AudioServiceConnection() {}

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface turns the raw binder into the service interface. If registering the
            // dispatcher throws RemoteException, the error is swallowed: the proxy stays usable
            // for commands, but no callbacks reach the listeners.
            remoteService = KRAudioService2.Stub.asInterface(service);
            try {
                // 添加监听
                remoteService.addPlaybackCallback(callback);
            } catch (RemoteException ignored) {}
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The callback is removed before the field is nulled, because unregisterCallback needs
            // the proxy. Nulling the field first would skip the removal.
            unregisterCallback();
            remoteService = null;
        }

        void unregisterCallback() {
            if (remoteService != null) {
                try {
                    remoteService.removePlaybackCallback(callback);
                } catch (RemoteException ignored) {}
            }
        }
    }

    /**
     * Receives the service's playback callbacks. It does small bookkeeping on the calling thread,
     * such as read records and progress saves, then posts listener notification to the main
     * thread. The order of listener calls follows the map's iteration order.
     */
    private static final class AudioCallbackDispatcher extends AudioPlaybackCallback.AudioPlaybackCallbackStub {

        /**
         * Bound to the main looper, so listener calls and the currentAudio/trackId updates in
         * onPlayOrResume all happen on the main thread.
         */
        private Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void refreshPlayPauseButton() throws RemoteException {
            handler.post(AudioCallbackDispatcher::notifyPlayPauseButton);// 因为子线程回调的，通知UI刷新要切换到主线程。
        }

        private static void notifyPlayPauseButton() {
            for (AudioPlayListener listener : callbacks.values()) {
                if (listener != null) {
                    listener.refreshPlayPauseButton();
                }
            }
        }

        @Override
        public void refreshNavigation() throws RemoteException {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (AudioPlayListener listener : callbacks.values()) {
                        if (listener != null) {
                            listener.refreshNavigation();
                        }
                    }
                }
            });
        }

        @Override
        public void refreshProgress() throws RemoteException {
            handler.post(AudioCallbackDispatcher::notifyProgress);
        }

        private static void notifyProgress() {
            for (AudioPlayListener listener : callbacks.values()) {
                if (listener != null) {
                    listener.refreshProgress();
                }
            }
        }

        @Override
        public void refreshAudioInfo(final Audio audio) throws RemoteException {
            if (null == audio) return;
            // Marks the audio as read using the article id when it is non-zero, otherwise the
            // audio id. For example, articleId 0 and id 42 store "42". If both are 0, nothing is
            // stored, but listeners are still notified.
            if (audio.getArticleId() != 0) {
                ReadRecordUtils.readRecordStore.saveOrUpdate(audio.getArticleId() + "");
            } else if (audio.getId() != 0) {
                ReadRecordUtils.readRecordStore.saveOrUpdate(audio.getId() + "");
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (AudioPlayListener listener : callbacks.values()) {
                        if (listener != null) {
                            listener.refreshAudioInfo(audio);
                        }
                    }
                }
            });
        }

        @Override
        public void refreshControllerButton() throws RemoteException {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (AudioPlayListener listener : callbacks.values()) {
                        if (listener != null) {
                            listener.refreshControllerButton();
                        }
                    }
                }
            });
        }

        @Override
        public void refreshLoading(final boolean isLoading) throws RemoteException {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (AudioPlayListener listener : callbacks.values()) {
                        if (listener != null) {
                            listener.refreshLoading(isLoading);
                        }
                    }
                }
            });
        }

        @Override
        public void refreshCountDown(final long time) throws RemoteException {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (AudioPlayListener listener : callbacks.values()) {
                        // Countdown ticks go only to these four detail screen types. Other
                        // registered listeners never receive refreshCountDown.
                        if (listener instanceof AudioDetailActivity
                                || listener instanceof KaiKeAudioDetailActivity
                                || listener instanceof FlashAudioDetailActivity
                                || listener instanceof ArticleAudioDetailActivity) {
                            listener.refreshCountDown(time);
                        }
                    }
                }
            });
        }

        @Override
        public void startPlayAudio(final Audio audio) throws RemoteException {
            if (null == audio) return;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The recommendation request is made before listeners are told that playback
                    // started. requestAudioRecom itself decides whether to skip.
                    requestAudioRecom(audio);
                    for (AudioPlayListener listener : callbacks.values()) {
                        if (listener != null) {
                            listener.startPlayAudio(audio);
                        }
                    }
                }
            });
        }

        @Override
        public void onPlayError() throws RemoteException {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (AudioPlayListener listener : callbacks.values()) {
                        if (listener != null) {
                            listener.onPlayError();
                        }
                    }
                }
            });
        }

        @Override
        public void onPlayEnd() throws RemoteException {
            if (currentAudio != null) {
                // Resets saved progress to 0 for the finished audio, so checkAndSeek starts it
                // from the beginning next time. This runs before the post, on the callback's own
                // thread.
                RecordAudioProgressUtil.INSTANCE.recordProgress(currentAudio.getId(), 0);
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (AudioPlayListener listener : callbacks.values()) {
                        if (listener != null) {
                            listener.onPlayEnd();
                        }
                    }
                }
            });
        }

        @Override
        public void onAllPlayEnd() throws RemoteException {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (AudioPlayListener listener : callbacks.values()) {
                        if (listener != null) {
                            listener.onAllPlayEnd();
                        }
                    }
                }
            });
        }

        @Override
        public void onPlayOrResume(final Audio audio) throws RemoteException {
            Logger.e("zjy", "播放~~~");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (AudioPlayListener listener : callbacks.values()) {
                        if (listener != null) {
                            listener.onPlayOrResume(audio);
                        }
                    }
                    // The old audio's analytics timer is ended only if that audio is still in the
                    // service's list, matched by article id or by id. If the list is null or no
                    // entry matches, no end event is sent for it. A new Audio instance counts as a
                    // change even for the same content.
                    if (currentAudio != null && currentAudio != audio) {// 切了音频了，处理旧的
                        if (getAudioList() != null) {
                            for (Audio article : getAudioList()) {
                                if (currentAudio.getArticleId() == article.getArticleId() || currentAudio.getId() == article.getId()) {
                                    trackTimeEndMediaVoice(currentAudio);
                                    break;
                                }
                            }
                        }
                    }
                    // A new timer starts on every play or resume and overwrites trackId. Pause
                    // ends the timer through notifyPause, so a resume after a pause begins a fresh
                    // timed segment.
                    currentAudio = audio;
                    trackId = SensorTracker.trackTimeBeginMediaVoice();
                }
            });
        }

        @Override
        public void onPause(final Audio audio) throws RemoteException {
            if (audio != null) {
                // Saves the service's current position for the paused audio, so checkAndSeek can
                // resume from it later.
                RecordAudioProgressUtil.INSTANCE.recordProgress(audio.getId(), KrAudioPlayer.position());
            }
            handler.post(() -> notifyPause(audio));// 因为子线程回调的，通知UI刷新要切换到主线程。
        }

        private static void notifyPause(Audio audio) {
            for (AudioPlayListener listener : callbacks.values()) {
                if (listener != null) {
                    listener.onPause(audio);
                }
            }
            // Called after the listeners. It reports and clears trackId, so the next
            // onPlayOrResume begins a new timer instead of extending this one.
            trackTimeEndMediaVoice(audio);
        }

        @Override
        public int getCurrentPlayAudioType() throws RemoteException {
            return audioType;
        }

        @Override
        public void checkAndSeek(final Audio audio) throws RemoteException {
            if (audio != null) {
                final long progress = RecordAudioProgressUtil.INSTANCE.readProgress(audio.getId());
                // getDuration() is multiplied by 1000 before being compared with the saved
                // progress. For example, a duration of 120 becomes 120000. Saved progress of
                // 130000 or 119500 seeks to 0, because it is past the end or less than 1000 from
                // it. Saved progress of 60000 seeks to 60000. A duration of 0 or less always seeks
                // to 0.
                long duration = audio.getDuration() * 1000L;
                if (duration > 0) {
                    if (progress >= duration) {
                        handler.post(AudioCallbackDispatcher::seekToStartAfterEnd);
                    } else {
                        if (duration - progress < 1000L) {// 小于 1s 重头开始
                            handler.post(AudioCallbackDispatcher::seekToStartNearEnd);
                        } else {
                            handler.post(() -> seekToPosition(progress));
                        }
                    }
                } else {
                    handler.post(AudioCallbackDispatcher::seekToStartUnknownDuration);
                }
            }
        }

        /**
         * These four helpers run on the main handler and only call seek. The three zero-seek
         * variants name the case that led to restarting.
         */
        private static void seekToStartAfterEnd() {
            seek(0);
        }

        private static void seekToStartNearEnd() {
            seek(0);
        }

        private static void seekToPosition(long progress) {
            seek(progress);
        }

        private static void seekToStartUnknownDuration() {
            seek(0);
        }

        @Override
        public void recordAudioProgress(long audioId, long progress, long duration) throws RemoteException {
            // 快完了或进度超过音频时长，都要重头播放
            if (progress >= duration || (duration - progress) < 1000L) {
                progress = 0;
            }
            RecordAudioProgressUtil.INSTANCE.recordProgress(audioId, progress);
        }
    }

    /**
     * Does nothing unless a timer is pending and audio is non-null. The event value is chosen from
     * audioType and the audio's fromSource: for example, TYPE_ARTICLE with
     * SOURCE_HOT_FRAGMENT_ONE_KEY reports voice_broadcast. Article audio reports getArticleId as
     * the content id, and the other types report getId. If audioType is none of the three, no
     * event is sent, but trackId is still cleared.
     */
    public static void trackTimeEndMediaVoice(Audio audio) {
        if (StringUtils.notEmpty(trackId) && audio != null) {
            String vale = "音频";
            if (audioType == TYPE_RECOMMEND) {
                //推荐
                if (SOURCE_RECOMMEND_NEWEST_AUDIO.equals(audio.fromSource)) {
                    vale = "推荐";
                }
                SensorTracker.trackTimeEndMediaVoice(MediaEventBuilder.ofBean()
                        .setMedia_content_type("audio")
                        .setMedia_source("channel")
                        .setMedia_content_id(audio.getId() + "")
                        .setMedia_event_value(vale)
                        .setMedia_content_totaltime(audio.getDuration()), trackId);
            } else if (audioType == TYPE_ARTICLE) {
                //文章
                if (SOURCE_HOT_FRAGMENT_ONE_KEY.equals(audio.fromSource)) {
                    vale = "voice_broadcast";
                } else if (SOURCE_RECOMMEND_NEWEST_AUDIO.equals(audio.fromSource)) {
                    vale = "推荐";
                } else {
                    vale = "audio";
                }
                SensorTracker.trackTimeEndMediaVoice(MediaEventBuilder.ofBean()
                        .setMedia_content_type("audio")
                        .setMedia_source("channel")
                        .setMedia_content_id(audio.getArticleId() + "")
                        .setMedia_event_value(vale)
                        .setMedia_content_totaltime(audio.getDuration()), trackId);
            } else if (audioType == TYPE_FLASH) {
                // 快讯
                if (SOURCE_FLASH_DETAIL_ACTIVITY.equals(audio.fromSource)) {
                    vale = "voice_broadcast";
                } else if (SOURCE_RECOMMEND_NEWEST_AUDIO.equals(audio.fromSource)) {
                    vale = "推荐";
                } else {
                    // Only at this point is the static currentSource consulted instead of the
                    // audio's own fromSource.
                    if (SOURCE_FLASH_NEWEST_OR_ALL.equals(currentSource)) {
                        vale = "音频";
                    } else {
                        vale = "快讯";
                    }
                }
                SensorTracker.trackTimeEndMediaVoice(MediaEventBuilder.ofBean()
                        .setMedia_content_type("audio")
                        .setMedia_source("channel")
                        .setMedia_content_id(audio.getId() + "")
                        .setMedia_event_value(vale)
                        .setMedia_content_totaltime(audio.getDuration()), trackId);
            }
            // Clearing the token makes repeated end calls, such as a pause followed by a track
            // switch, report only once.
            trackId = null;
        }

    }

    private static void requestAudioRecom(Audio audio) {
        // Runs only for TYPE_RECOMMEND or an unknown type. It is also skipped when any registered
        // listener is one of the four detail screens listed below. That list differs from the one
        // in refreshCountDown: it has ArticleDetailActivity where refreshCountDown has
        // KaiKeAudioDetailActivity.
        if (audioType == TYPE_ARTICLE || audioType == TYPE_FLASH) {
            return;
        }
        boolean isTopActivity = false;
        for (AudioPlayListener value : callbacks.values()) {
            if (value instanceof AudioDetailActivity
                    || value instanceof ArticleDetailActivity
                    || value instanceof FlashAudioDetailActivity
                    || value instanceof ArticleAudioDetailActivity) {
                isTopActivity = true;
                break;
            }
        }
        if (isTopActivity) {
            return;
        }
        ApiFactory.getContentApi()
                .getAudioDetailRecom(1, 1, audio.getId() + "")
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<AudioDetailRecomInfo>() {
                    @Override
                    protected void onHandleSuccess(AudioDetailRecomInfo data) {
                        handleRecomInfo(data);
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean shouldCallback) {
                        // A failed recommendation request is only logged; playback is left as it is.
                        Logger.e(TAG, String.valueOf(e));
                    }

                    protected void handleRecomInfo(AudioDetailRecomInfo data) {}
                });
    }

    /**
     * A null owner or listener is ignored. An owner that is already registered keeps its first
     * listener until removeKRAudioCallback is called.
     */
    public static void addKRAudioCallback(Object obj, AudioPlayListener callback) {
        if (obj == null || callback == null) return;
        if (!callbacks.containsKey(obj)) {
            callbacks.put(obj, callback);
        }
    }

    public static void addKRAudioCallbackAndStartService(Object obj, AudioPlayListener callback) {
        if (obj == null || callback == null) return;
        // The service is started and bound through an application context: the owner's own when it
        // is a Context, otherwise the base application. This happens before the listener is
        // stored.
        startAudioService(obj instanceof Context ? ((Context) obj).getApplicationContext() : KrApplication.getBaseApplication());
        if (!callbacks.containsKey(obj)) {
            callbacks.put(obj, callback);
        }
    }

    public static void removeKRAudioCallback(Object obj) {
        if (obj == null) return;
        callbacks.remove(obj);
    }

    /**
     * The speed is remembered only if the remote call did not throw and audioType is a known type.
     * While unbound, nothing changes and getAudioPlaySpeed keeps returning the previous value.
     */
    public static void setAudioPlaySpeed(float speed) {
        if (remoteService != null) {
            try {
                remoteService.setAudioPlaySpeed(speed);
                if (audioType == TYPE_RECOMMEND || audioType == TYPE_ARTICLE || audioType == TYPE_FLASH) {
                    playSpeed = speed;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public static float getAudioPlaySpeed() {
        return playSpeed;
    }

    /**
     * Ignored while unbound. Remote failures are printed and otherwise dropped.
     */
    public static void setAudioCountDown(long timeMills) {
        if (remoteService != null) {
            try {
                remoteService.setAudioCountDown(timeMills);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 定时关闭：minute 为定时弹窗选择的分钟数。大于 0 时按分钟定时，0 关闭定时，负数表示播完当前这条后停止（-1）。
     */
    public static void setAudioCountDownTimer(int minute) {
        // For example, 15 minutes becomes 900000 ms, 0 clears the timer, and any negative value,
        // such as -3, is sent as -1.
        if (minute > 0) {
            setAudioCountDown(minute * 60 * 1000L);
        } else if (minute == 0) {
            setAudioCountDown(0L);
        } else {
            setAudioCountDown(-1L);
        }
    }

    /**
     * Returns 0 when unbound or when the remote call fails, the same value as no timer set.
     */
    public static long getAudioCountDown() {
        long l = 0L;
        if (remoteService != null) {
            try {
                l = remoteService.getAudioCountDown();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return l;
    }

    public static void startAudioService(Context context) {
        Logger.e("zjy", remoteService == null ? "sService 是 null" : "sService 不是 null");
        // 防止音频服务被多次开启
        Context applicationContext = context.getApplicationContext();
        // The service is started again when it is not running or this process holds no proxy yet.
        // It is started before binding because bindService is called with flags 0, which does not
        // create the service itself. From Android O the foreground start variant is used. A
        // SecurityException is only logged, and remoteService stays null.
        if (!AppInfoUtils.isServiceExisted(KRAudioService.class.getName()) || remoteService == null) {
            Intent intent = new Intent(applicationContext, KRAudioService.class);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    applicationContext.startForegroundService(intent);
                } else {
                    applicationContext.startService(intent);
                }
                applicationContext.bindService(intent, serviceConnection, 0);
            } catch (SecurityException e) {
                Logger.e("Start Service Error because of SecurityException");
            }
        }
    }

    public static void openAudioList(List<Audio> audioList) {
        openAudioList(audioList, 0);
    }

    /**
     * Needs a bound service: when unbound, the list is dropped and only the service start is
     * triggered, so the caller has to open the list again after connecting. An empty list returns
     * before anything is saved. Otherwise the current audio's position is saved first, then the
     * list opens, the speed is reapplied and the index event is posted.
     */
    public static void openAudioList(List<Audio> audioList, int position) {
        if (remoteService != null) {
            try {
                if (StringUtils.isEmpty(audioList)) return;
                if (currentAudio != null) {
                    RecordAudioProgressUtil.INSTANCE.recordProgress(currentAudio.getId(), position());
                }
                remoteService.openAudioList(audioList, position);
                // 更新播放速度
                if (audioType == TYPE_RECOMMEND || audioType == TYPE_ARTICLE || audioType == TYPE_FLASH) {
                    // setAudioPlaySpeed stores a value only for known types, so the 1f used for
                    // other types never overwrites the remembered speed.
                    setAudioPlaySpeed(KrAudioPlayer.playSpeed);
                } else {
                    setAudioPlaySpeed(1f);
                }
                postIndexEvent(position);
            } catch (RemoteException ignore) {}
        } else {
            startAudioService(KrApplication.getBaseApplication());
        }
    }

    public static void openAudioList(List<Audio> audioList, boolean fromAllAudios) {
        openAudioList(audioList, 0, fromAllAudios);
    }

    /**
     * Follows the same steps as the two-argument version but passes fromAllAudios through
     * openAudioList2. When unbound it does nothing and does not start the service.
     */
    public static void openAudioList(List<Audio> audioList, int position, boolean fromAllAudios) {
        if (remoteService != null) {
            try {
                if (StringUtils.isEmpty(audioList)) return;
                if (currentAudio != null) {
                    RecordAudioProgressUtil.INSTANCE.recordProgress(currentAudio.getId(), position());
                }
                remoteService.openAudioList2(audioList, position, fromAllAudios);
                // 更新播放速度
                if (audioType == TYPE_RECOMMEND || audioType == TYPE_ARTICLE || audioType == TYPE_FLASH) {
                    setAudioPlaySpeed(KrAudioPlayer.playSpeed);
                } else {
                    setAudioPlaySpeed(1f);
                }
                postIndexEvent(position);
            } catch (RemoteException ignore) {}
        }
    }

    static void clearAudioList() {
        if (remoteService != null) {
            try {
                remoteService.clearAudioList();
            } catch (RemoteException ignore) {}
        }
    }

    /**
     * Appends to the service's current list without saving progress, changing speed or posting an
     * event. An empty list is ignored.
     */
    public static void addAudioList(List<Audio> audioList) {
        if (remoteService != null) {
            try {
                if (StringUtils.isEmpty(audioList)) return;
                remoteService.addAudioList(audioList);
            } catch (RemoteException ignore) {}
        }
    }

    /**
     * Unlike openAudioList, this saves no progress and posts no index event. It only reapplies the
     * speed.
     */
    public static void openAudio(long id) {
        if (remoteService != null) {
            try {
                remoteService.openAudio(id);
                if (audioType == TYPE_RECOMMEND || audioType == TYPE_ARTICLE || audioType == TYPE_FLASH) {
                    setAudioPlaySpeed(KrAudioPlayer.playSpeed);
                } else {
                    setAudioPlaySpeed(1f);
                }
            } catch (RemoteException ignore) {}
        }
    }

    /**
     * Returns -1 when unbound or when the call fails, a value the service states are not compared
     * against elsewhere here.
     */
    public static int playbackState() {
        try {
            if (remoteService != null) return remoteService.playbackState();
        } catch (RemoteException ignored) {}
        return -1;
    }

    public static boolean isPlaying() {
        if (remoteService != null) try {
            return remoteService.isPlaying();
        } catch (RemoteException ignored) {}
        return false;
    }

    public static boolean isPause() {
        if (remoteService != null) try {
            return remoteService.isPause();
        } catch (RemoteException ignored) {}
        return false;
    }

    /**
     * Checks isPlaying and pauses if it is true. Any other state, including a paused or idle one,
     * calls play.
     */
    public static void playOrPause() {
        if (remoteService != null) try {
            if (remoteService.isPlaying()) {
                remoteService.pause();
            } else {
                remoteService.play();
            }
        } catch (RemoteException ignore) {}
    }

    public static void play() {
        if (remoteService != null) try {
            remoteService.play();
        } catch (RemoteException ignored) {}
    }

    public static void pause() {
        if (remoteService != null) try {
            remoteService.pause();
        } catch (RemoteException ignored) {}
    }

    public static void reset(boolean playNext) {
        if (remoteService != null) try {
            remoteService.reset(playNext);
        } catch (RemoteException ignored) {}
    }

    public static void previous() {
        if (remoteService != null) try {
            remoteService.previous();
        } catch (RemoteException ignored) {}
    }

    public static void next() {
        if (remoteService != null) try {
            remoteService.next();
        } catch (RemoteException ignored) {}
    }

    public static void rewind() {
        if (remoteService != null) try {
            remoteService.rewind();
        } catch (RemoteException ignored) {}
    }

    public static void fastForward() {
        if (remoteService != null) try {
            remoteService.fastForward();
        } catch (RemoteException ignored) {}
    }

    /**
     * Returns -1 when unbound or when the call fails. The position queries below share this
     * convention.
     */
    public static long seek(long position) {
        if (remoteService != null) try {
            return remoteService.seek(position);
        } catch (RemoteException ignored) {}
        return -1;
    }

    public static long position() {
        if (remoteService != null) try {
            return remoteService.position();
        } catch (RemoteException ignored) {}
        return -1;
    }

    public static long bufferedPosition() {
        if (remoteService != null) try {
            return remoteService.bufferedPosition();
        } catch (RemoteException ignored) {}
        return -1;
    }

    public static long duration() {
        if (remoteService != null) try {
            return remoteService.duration();
        } catch (RemoteException ignored) {}
        return -1;
    }

    @Deprecated
    public static void addAudioPlaybackCallback(AudioPlaybackCallback callback) {
        if (remoteService != null) try {
            remoteService.addPlaybackCallback(callback);
        } catch (RemoteException ignored) {}
    }

    @Deprecated
    public static void removeAudioPlaybackCallback(AudioPlaybackCallback callback) {
        if (remoteService != null) try {
            remoteService.removePlaybackCallback(callback);
        } catch (RemoteException ignored) {}
    }

    public static void recoveryAudioInfo() {
        if (remoteService != null) try {
            remoteService.recoveryAudioInfo();
        } catch (RemoteException ignored) {}
    }

    /**
     * Returns -1 both when unbound and when the remote call throws.
     */
    public static long getAudioId() {
        if (remoteService != null) {
            try {
                return remoteService.getAudioId();
            } catch (RemoteException ignored) {
                return -1;
            }
        } else return -1;
    }

    /**
     * Returns null when unbound or when the call fails. downloadAudio uses it when no audio is
     * passed.
     */
    static Audio getCurrentAudio() {
        Audio audio = null;
        if (remoteService != null) {
            try {
                audio = remoteService.getCurrentAudio();
            } catch (RemoteException ignored) {}
        }
        return audio;
    }

    /**
     * Returns null rather than an empty list when unavailable. onPlayOrResume checks for this
     * before iterating.
     */
    public static List<Audio> getAudioList() {
        List<Audio> audios = null;
        if (remoteService != null) {
            try {
                audios = remoteService.getAudioList();
            } catch (RemoteException ignored) {}
        }
        return audios;
    }

    public static boolean enablePrevious() {
        if (remoteService != null) try {
            return remoteService.enablePrevious();
        } catch (RemoteException ignored) {}
        return false;
    }

    public static boolean enableNext() {
        if (remoteService != null) try {
            return remoteService.enableNext();
        } catch (RemoteException ignored) {}
        return false;
    }

    /**
     * Returns 0 when unavailable, which cannot be told apart from the first item.
     */
    public static int getCurrentIndex() {
        if (remoteService != null) try {
            return remoteService.getCurrentIndex();
        } catch (RemoteException ignored) {}
        return 0;
    }

    public static String getCurrAudioUrl() {
        if (remoteService != null) try {
            return remoteService.getCurrAudioUrl();
        } catch (RemoteException ignored) {}
        return null;
    }

    public static String getCurrAudioArticleId() {
        if (remoteService != null) try {
            return remoteService.getCurrAudioArticleId();
        } catch (RemoteException ignored) {}
        return null;
    }

    public static Audio getCurrAudio() {
        if (remoteService != null) try {
            return remoteService.getCurrentAudio();
        } catch (RemoteException ignored) {}
        return null;
    }

    //仅在非WIFI网络下返回true
    public static boolean downloadAudio(Context context, boolean checkNetWork, Audio audio) {
        if (audio == null) {
            audio = KrAudioPlayer.getCurrentAudio();
        }
        if (audio != null) {
            String url;
            url = audio.getRawUrl();
            if (TextUtils.isEmpty(url)) {
                url = audio.getUrl();
            }
            if (com.aspsine.multithreaddownload.g.getInstance().isPutDownloadMap(url)) {
                DownloadService.intentPause(context, url);
                return false;
            }
        }
        if (checkNetWork) {
            // 无网络状态
            if (!NetworkUtils.isAvailable()) {
                ToastUtils.showMessage(context.getString(R.string.download_toast_net_work_fail));
                return false;
            }
            // 非WIFI网络下
            if (!NetworkUtils.isWifi()) {
                return true;
            }
        }
        // 判断SD卡
        if (CacheDirectoryUtils.isMediaMounted()) {
            // If media is mounted but no audio could be found, nothing is saved or started and
            // false is still returned.
            if (audio != null) {
                long id = audio.getId();
                String title = audio.getTitle();
                String url = audio.getRawUrl();
                if (TextUtils.isEmpty(url)) {
                    url = audio.getUrl();
                }
                AudioInfo audioInfo = new AudioInfo(audio);
                // 数据库保存并开启下载
                audioInfo.setStatus(106);
                LiteOrmManager.INSTANCE.save(audioInfo);
                DownloadService.intentDownload(context, id, url, new com.aspsine.multithreaddownload.f(id, url, title, 0));
                ToastUtils.showMessage(R.string.download_toast_start);
            }
        } else {
            ToastUtils.showMessage(R.string.download_toast_no_sdcard);
        }
        return false;
    }

    public static boolean playerNotIdle() {
        int state = playbackState();

        // Requires a bound service as well as a state that is neither 1 nor 4. When unbound,
        // playbackState gives -1, but the null check already makes the result false.
        return remoteService != null && state != 1 && state != 4;

    }

    private static void postIndexEvent(int position) {
        try {
            // Posts LATER_ON_SEE_SAVE_AUDIO_LIST with the start position. Any exception here is
            // logged, because the caller's try only catches RemoteException and would otherwise
            // let it escape from openAudioList.
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.LATER_ON_SEE_SAVE_AUDIO_LIST, position));
        } catch (Exception e) {
            Logger.e(e);
        }
        ResourceUtils.post(KrAudioPlayer::showLaterOnSeeFloat);
    }

    private static void showLaterOnSeeFloat() {
        // After 200 ms, the floating window is created on the top activity only if it does not
        // exist yet. The count is incremented only when it was created here.
        ResourceUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!LaterOnSeeFloatHelper.isFloatWindowCreate()) {
                    LaterOnSeeFloatHelper.createFloatAndShow(ActivityManager.get().getTopActivity());
                    LaterOnSeeFloatHelper.addLaterOnSeeFloatCountOnAddAudio();
                }
            }
        }, 200);

    }

}
