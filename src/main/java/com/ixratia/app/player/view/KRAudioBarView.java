/*
 * Shows a compact bar for the shared KrAudioPlayer with a title, a blurred cover, a circular
 * progress ring, play/pause, next and close. While attached, the view is registered as the
 * player's AudioPlayListener, and the player pushes audio info, play state, progress, navigation
 * and loading changes through the refresh methods. Clicks toggle playback, skip, open a detail
 * screen chosen by KrAudioPlayer.audioType, or close the bar and reset the player. Progress is
 * polled by a runnable that re-posts itself and stops on detach, in playback states 1 and 4, or
 * while the bar is GONE.
 */
package com.ixratia.app.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.module.skin2.GraySkinManager;
import com.ixratia.app.module.detail.article.ArticleAudioDetailActivity;
import com.ixratia.app.module.detail.article.ArticleDetailActivity;
import com.ixratia.app.module.flashaudio.FlashAudioDetailActivity;
import com.ixratia.app.module.lateronsee.LaterOnSeeFloatHelper;
import com.ixratia.app.module.lateronsee.manager.LaterOnSeeManager;
import com.ixratia.app.player.AudioDetailActivity;
import com.ixratia.app.player.AudioPlayListener;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.player.PlayStateListener;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.UriRouter;
import com.ixratia.lib.skinhelper.view.SkinLinearLayout;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 悬浮音频播放器
 */
public class KRAudioBarView extends SkinLinearLayout implements View.OnClickListener, AudioPlayListener {

    /** 根节点布局 */
    private final View rootView;
    private final View playbackButton;
    private final BlurIconLayout coverBackground;
    private final ImageView playbackIcon;
    private final ImageView coverView;
    private final CircleProgressView progressView;
    private final TextView titleView;
    private final ImageView nextButton;
    private final ProgressBar loadingView;
    /**
     * True only between onAttachedToWindow and onDetachedFromWindow; while it is false,
     * updateProgress does nothing, which ends the polling chain.
     */
    private boolean attached;
    /**
     * Id of the last audio passed to bindAudio, used as the target id when the root is clicked.
     */
    private long audioId;
    /**
     * Legacy single listener; it is told to sync after play toggles and close, and to update its
     * button from updatePlayPauseButton.
     */
    private PlayStateListener playbackCallback;
    private List<PlayStateListener> playbackCallbacks;
    private UpdateAudioInfoListener audioInfoListener;
    /** 当前音频信息实体类 */
    private Audio audio;

    public void updateNavigation() {
        nextButton.setEnabled(KrAudioPlayer.enableNext());
    }

    public void setUpdateAudioInfoListener(UpdateAudioInfoListener updateAudioInfoListener) {
        this.audioInfoListener = updateAudioInfoListener;
    }

    public KRAudioBarView(Context context) {
        this(context, null);
    }

    public KRAudioBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the bar layout into this view so the lookups below find their children. The root,
     * playback, next and close views all dispatch to onClick, and the root stays registered with
     * GraySkinManager until detach or close.
     */
    public KRAudioBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.view_audio_bar, this);
        rootView = findViewById(R.id.rl_audio_bar_root);
        rootView.setOnClickListener(this);
        playbackButton = findViewById(R.id.audio_bar_playback);
        coverBackground = findViewById(R.id.blurIconLayout_blurIconBg);
        playbackButton.setOnClickListener(this);
        playbackIcon = findViewById(R.id.playback);
        coverView = findViewById(R.id.cover);
        progressView = findViewById(R.id.audio_progress);
        titleView = findViewById(R.id.tv_audio_title);
        nextButton = findViewById(R.id.iv_audio_next);
        nextButton.setOnClickListener(this);
        loadingView = findViewById(R.id.loading);
        findViewById(R.id.audio_bar_close).setOnClickListener(this);
        GraySkinManager.getInstance().register(rootView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Registers this view for player callbacks; onDetachedFromWindow pairs this with
        // removeKRAudioCallback.
        KrAudioPlayer.addKRAudioCallback(this, this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Refreshes only when the window regains focus while the home bottom tab is current; the
        // constant comes first, so a null tab value just fails the check.
        if (hasFocus && "page_home".equals(KrApplication.currentSCButtomNav)) {
            updatePlayPauseButton();
        }
    }

    @Override
    protected void onVisibilityChanged(View view, int state) {
        super.onVisibilityChanged(view, state);
        // This callback also fires for ancestors' visibility changes, so only this view becoming
        // VISIBLE counts, and only while audio plays. The player restores its info, the button
        // refresh restarts progress polling, and an AUDIO_BAR_VISIBLE event is posted.
        if (view == this && state == View.VISIBLE) {
            if (KrAudioPlayer.isPlaying()) {
                KrAudioPlayer.recoveryAudioInfo();
                updatePlayPauseButton();
                EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.AUDIO_BAR_VISIBLE));
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        // Cancels any queued progress refresh so the runnable does not run after detach.
        removeCallbacks(progressRunnable);
        KrAudioPlayer.removeKRAudioCallback(this);
        GraySkinManager.getInstance().unRegister(rootView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.audio_bar_playback:
                // Toggles the player, then tells the legacy listener and every added listener to
                // resync.
                KrAudioPlayer.playOrPause();
                if (null != playbackCallback)
                    playbackCallback.syncPlayState();
                notifyPlaybackCallbacks();
                break;
            case R.id.iv_audio_next:
                KrAudioPlayer.next();
                // For audio type 2, the new current article id is saved in the read record store
                // after skipping.
                if (KrAudioPlayer.audioType == 2) {
                    ReadRecordUtils.readRecordStore.saveOrUpdate(KrAudioPlayer.getCurrAudioArticleId());
                }
                SensorTracker.trackClick(MediaEventBuilder.ofBean()
                        .setMedia_event_value("click_voice_announcements_next"));
                break;
            case R.id.rl_audio_bar_root:
                // Ignores a rapid second tap on the bar; the click is tracked before returning
                // because the tracking call at the end of this method is skipped.
                if (ClickUtils.isFastDoubleClick(KRAudioBarView.class.getName())) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Picks the detail screen from the player's audio type and passes audioId: 1 opens
                // AudioDetailActivity, 2 ArticleAudioDetailActivity, 3 FlashAudioDetailActivity.
                // Any other type opens the audio's route if it has one, otherwise the article
                // detail by id, and logs a media read.
                switch (KrAudioPlayer.audioType) {
                    case 1:
                        AudioDetailActivity.start(getContext(), 1, audioId, null);
                        break;
                    case 2:
                        ArticleAudioDetailActivity.start(getContext(), audioId);
                        break;
                    case 3:
                        FlashAudioDetailActivity.start(getContext(), audioId);
                        break;
                    default:
                        //为了兼容 普通文章的声音播放
                        if (StringUtils.notEmpty(audio.getRoute())) {
                            UriRouter.router(getContext(), audio.getRoute());
                        } else {
                            ArticleDetailActivity.start(getContext(), audioId + "", null);
                        }
                        SensorTracker.trackMediaRead(MediaEventBuilder.ofBean()
                                .setMedia_content_type("article")
                                .setMedia_source("article")
                                .setMedia_content_id(audioId + "")
                                .setMedia_event_value("voice_announcements"));
                        break;
                }
                break;
            case R.id.audio_bar_close:
                closeAudioBar();
                SensorTracker.trackClick(MediaEventBuilder.ofBean()
                        .setMedia_event_value("click_voice_announcements_close"));
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Resets the player, hides the bar and notifies both kinds of listener. It also posts
     * HIDE_AUDIO_BAR, unregisters the root from gray skin handling and clears the stored
     * later-on-see audio records.
     */
    public void closeAudioBar() {
        KrAudioPlayer.reset(true);
        setVisibility(View.GONE);
        if (null != playbackCallback)
            playbackCallback.syncPlayState();
        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.HIDE_AUDIO_BAR));
        GraySkinManager.getInstance().unRegister(rootView);
        LaterOnSeeManager.getInstance().removeAllLaterOnSeeAudioDB();
        notifyPlaybackCallbacks();
    }

    /** 绑定音频信息到播放器上 */
    private void bindAudio(Audio audio) {
        // A null audio is ignored, leaving the previous title, cover and audioId in place.
        if (audio == null) return;
        String title = audio.getTitle();
        // Titles longer than five characters are cut to their first six plus an ellipsis, so
        // "ABCDEFGHIJ" becomes "ABCDEF...".
        if (StringUtils.notEmpty(title) && title.length() > 5) {
            title = title.substring(0, 6) + "...";
        }
        titleView.setText(title);
        this.audio = audio;
        this.audioId = audio.getId();
        // Loads the cover into the image and its blurred background; type 3 gets
        // ic_flash_cover_default as its fallback, other types pass -1.
        ImageLoader.instance()
                .disBlurIconBg(KrApplication.getBaseApplication(),
                        audio.getCover(),
                        coverView,
                        true,
                        coverBackground,
                        KrAudioPlayer.audioType == 3 ? R.drawable.ic_flash_cover_default : -1);
        //如果设置了更新对象信息的回调 则调用更新
        if (null != audioInfoListener) audioInfoListener.updateAudioInfo(audio);
        updatePlayPauseButton();
    }

    /**
     * 显示文章内容播放的加载
     */
    public void showArticleContentAudioLoading(Audio audio) {
        if (audio == null) return;
        // Acts only for audio type 2. Unlike bindAudio, it shows the title and cover without
        // storing audio or audioId, and it marks the play icon active during loading.
        if (KrAudioPlayer.audioType == 2) {
            String title = audio.getTitle();
            if (StringUtils.notEmpty(title) && title.length() > 5) {
                title = title.substring(0, 6) + "...";
            }
            titleView.setText(title);
            ImageLoader.instance()
                    .disBlurIconBg(KrApplication.getBaseApplication(),
                            audio.getCover(),
                            coverView,
                            true,
                            coverBackground,
                            KrAudioPlayer.audioType == 3 ? R.drawable.ic_flash_cover_default : -1);
            playbackIcon.setActivated(true);
        }
    }

    /**
     * 更新暂停和播放状态
     */
    public void updatePlayPauseButton() {
        boolean isPlaying = KrAudioPlayer.isPlaying();
        playbackIcon.setActivated(isPlaying);
        if (null != playbackCallback)
            playbackCallback.updatePlayPauseButton();
        if (!isPlaying) return;
        //没有悬浮窗权限或悬浮窗未显示时显示播放条
        if (!PermissionUtils.checkPermission(getContext()) || !LaterOnSeeFloatHelper.isLaterOnSeeFloatShow()) {
            setVisibility(View.VISIBLE);
        }
        updateProgress();
    }

    /**
     * Clears the activated state of the playback container, not of the icon inside it.
     */
    private void resetPlaybackButton() {
        playbackButton.setActivated(false);
    }

    /**
     * One shared instance, so removeCallbacks cancels exactly the refresh queued by postDelayed.
     */
    private final Runnable progressRunnable = this::updateProgress;

    public void updateProgress() {
        if (!attached) return;
        long duration = KrAudioPlayer.duration() == -1L ? 0L : KrAudioPlayer.duration();
        long mPosition = KrAudioPlayer.position() == -1L ? 0L : KrAudioPlayer.position();
        // The ring shows the played percentage, so 30,000 ms of 120,000 ms gives 25; with no known
        // duration the ring keeps its last value.
        if (duration > 0) {
            int bufferProgress = (int) ((mPosition * 100) / duration);
            progressView.setSecondProgress(bufferProgress);
        }
        // Drops any queued refresh before posting a new one, so calls from several sources never
        // run parallel polling chains.
        removeCallbacks(progressRunnable);
        int mPlaybackState = KrAudioPlayer.playbackState() == -1 ? 1 : KrAudioPlayer.playbackState();
        if (mPlaybackState != 1 && mPlaybackState != 4) {
            long delayMs;
            // An unknown state (-1) counts as 1. While playing in state 3, the next tick lands
            // just after a whole second: at 12,300 ms the delay is 700, and at 12,850 ms it would
            // be 150, under 200, so 1,150 is used and the tick lands at 14,000. Other active
            // states poll every second.
            if (KrAudioPlayer.isPlaying() && mPlaybackState == 3) {
                //下一次刷新对齐到整秒
                delayMs = 1000 - mPosition % 1000;
                if (delayMs < 200) {
                    delayMs += 1000;
                }
            } else {
                delayMs = 1000;
            }
            // A GONE bar stops polling; showing it again through updatePlayPauseButton restarts
            // it.
            if (getVisibility() == GONE) return;
            postDelayed(progressRunnable, delayMs);
        }
    }

    /**
     * 按当前播放位置设置进度
     */
    public void setProgress() {
        long duration = KrAudioPlayer.duration() == -1L ? 0L : KrAudioPlayer.duration();
        long mPosition = KrAudioPlayer.position() == -1L ? 0L : KrAudioPlayer.position();
        if (duration > 0) {
            int bufferProgress = (int) ((mPosition * 100) / duration);
            progressView.setSecondProgress(bufferProgress);
        }
    }

    @Override
    public void refreshPlayPauseButton() {
        updatePlayPauseButton();
    }

    @Override
    public void refreshNavigation() {
        if (null != nextButton)
            nextButton.setEnabled(KrAudioPlayer.enableNext());
    }

    @Override
    public void refreshProgress() {
        updateProgress();
    }

    @Override
    public void refreshAudioInfo(Audio audioInfo) {
        bindAudio(audioInfo);
    }

    @Override
    public void refreshControllerButton() {
        resetPlaybackButton();
    }

    /**
     * While loading, the spinner replaces the play icon and the progress ring; otherwise the
     * reverse holds.
     */
    private void setLoadingState(boolean isLoading) {
        playbackIcon.setVisibility(isLoading ? GONE : VISIBLE);
        progressView.setVisibility(isLoading ? GONE : VISIBLE);
        loadingView.setVisibility(isLoading ? VISIBLE : GONE);
    }

    @Override
    public void refreshLoading(boolean isLoading) {
        setLoadingState(isLoading);
    }

    /**
     * 设置播放控制的回调
     *
     * @param callBack 回调
     * @deprecated 使用 {@link KRAudioBarView#addOnPlaybackCallBack(PlayStateListener)}
     */
    @Deprecated
    public void setPlaybackCallBack(PlayStateListener callBack) {
        // Replaces the single legacy listener rather than adding one; passing null disables it.
        this.playbackCallback = callBack;
    }

    /**
     * 添加播放控制按钮的回调，播放状态变化时调用{@link PlayStateListener#syncPlayState()}
     *
     * @param callBack 回调对象
     */
    public void addOnPlaybackCallBack(PlayStateListener callBack) {
        if (null == playbackCallbacks) {
            playbackCallbacks = new ArrayList<>();
        }
        // Duplicates are not filtered, so a listener added twice is synced twice per change.
        playbackCallbacks.add(callBack);
    }

    private void notifyPlaybackCallbacks() {
        if (null != playbackCallbacks) {
            int size = playbackCallbacks.size();
            PlayStateListener listener;
            for (int i = 0; i < size; i++) {
                listener = playbackCallbacks.get(i);
                if (null != listener)
                    listener.syncPlayState();
            }
        }
    }

    /**
     * Receives every non-null audio bound by bindAudio, before the play button refresh.
     */
    public interface UpdateAudioInfoListener {
        void updateAudioInfo(Audio audioInfo);
    }

    @Override
    public void applyDayNight(boolean isDayMode) {
        super.applyDayNight(isDayMode);
        // Recoloring is handed to ResourceUtils.post instead of running inline after the base skin
        // update.
        ResourceUtils.post(this::applyThemeColors);
    }

    private void applyThemeColors() {
        int color = ResourceUtils.getColor(getContext(), R.color.C_15111111_15FFFFFF);
        progressView.setProgressColor(color);
        progressView.setViewBackgroundColor(color);
    }
}
