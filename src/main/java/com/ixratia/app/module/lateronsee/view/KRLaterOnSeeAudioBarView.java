/*
 * A view that inflates its own audio bar for later-on-see playback, with title, blurred cover,
 * circular progress, play/pause, next and a loading spinner. Clicks are sent to KrAudioPlayer or
 * to detail pages. While attached, the view is registered as an AudioPlayListener, and the
 * player's refresh callbacks flow into the bind and update methods. Progress is polled by
 * progressRunnable, which updateProgress reposts while playback is active; polling stops on
 * detach. Play-state changes go to one deprecated playbackCallback and to a list of added
 * PlayStateListeners.
 */
package com.ixratia.app.module.lateronsee.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.ixratia.app.player.AudioDetailActivity;
import com.ixratia.app.player.AudioPlayListener;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.player.PlayStateListener;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.player.view.CircleProgressView;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.UriRouter;
import com.ixratia.lib.skinhelper.view.SkinLinearLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class KRLaterOnSeeAudioBarView extends SkinLinearLayout implements View.OnClickListener, AudioPlayListener {

    //rl_later_audio_bar_root
    private RelativeLayout rootLayout;
    private View controllerButton;
    //tv_later_audio_title
    private TextView titleView;
    //fl_later_audio_bar_playback
    private View playbackLayout;
    //bil_later_audio_blurIconBg
    private final BlurIconLayout coverBg;
    //iv_later_audio_playback
    private ImageView playbackIcon;
    //iv_later_audio_cover
    private ImageView coverView;
    //cpv_later_audio_progress
    private CircleProgressView progressView;
    //iv_later_audio_next
    private ImageView nextView;
    //pb_later_audio_loading
    private ProgressBar loadingView;

    /**
     * Set on attach and cleared on detach. updateProgress returns early while it is false, so no
     * polling runs outside a window.
     */
    private boolean attached;
    /**
     * Id of the last bound audio, passed to whichever detail page a root click opens; it is 0
     * until bindAudioInfo runs.
     */
    private long audioId;
    /**
     * The last bound audio; in the default click case its route is used first.
     */
    private Audio audio;

    private OnClickAudioBarListener clickAudioBarListener;
    public void setOnClickAudioBarListener(OnClickAudioBarListener clickAudioBarListener) {
        this.clickAudioBarListener = clickAudioBarListener;
    }

    private PlayStateListener playbackCallback;
    /**
     * Created on the first add. Duplicates are not filtered, and nothing here removes entries.
     */
    private List<PlayStateListener> playbackCallbacks;

    //仅作为外界更新音频的时候作为功能出口
    private UpdateAudioInfoListener updateAudioInfoListener;
    public void setUpdateAudioInfoListener(UpdateAudioInfoListener updateAudioInfoListener) {
        this.updateAudioInfoListener = updateAudioInfoListener;
    }

    //提供稍后再看音频播放器标题宽度能够在外部设置
    public void setLaterOnSeeAudioTitleWidth(int width) {
        if (titleView != null) {
            titleView = findViewById(R.id.tv_later_audio_title);
        }
        // The given width replaces the title's layout width and is applied as a LayoutParams width
        // value.
        ViewGroup.LayoutParams params = titleView.getLayoutParams();
        params.width = width;
        titleView.setLayoutParams(params);
    }

    public KRLaterOnSeeAudioBarView(Context context) {
        this(context, null);
    }

    public KRLaterOnSeeAudioBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KRLaterOnSeeAudioBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates with this view as parent, so the lookups below find its children; the root,
        // playback and next listeners all lead to onClick.
        LayoutInflater.from(getContext()).inflate(R.layout.view_later_on_see_audio_bar, this);
        rootLayout = findViewById(R.id.rl_later_audio_bar_root);
        rootLayout.setOnClickListener(this);
        titleView = findViewById(R.id.tv_later_audio_title);
        playbackLayout = findViewById(R.id.fl_later_audio_bar_playback);
        coverBg = findViewById(R.id.bil_later_audio_blurIconBg);
        playbackLayout.setOnClickListener(this);
        playbackIcon = findViewById(R.id.iv_later_audio_playback);
        coverView = findViewById(R.id.iv_later_audio_cover);
        progressView = findViewById(R.id.cpv_later_audio_progress);
        nextView = findViewById(R.id.iv_later_audio_next);
        nextView.setOnClickListener(this);
        loadingView = findViewById(R.id.pb_later_audio_loading);
    }

    //刷新切换系统的前一首和后一首的enable与disable
    public void updateNavigation() {
        nextView.setEnabled(KrAudioPlayer.enableNext());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unRegister in onDetachedFromWindow.
        GraySkinManager.getInstance().register(rootLayout);
        attached = true;
        // Registers first, then starts polling. updateProgress is called after attached is set,
        // because it does nothing while attached is false.
        KrAudioPlayer.addKRAudioCallback(this, this);
        updateProgress();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            //仅根据首页来更新状态
            if ("page_home".equals(KrApplication.currentSCButtomNav)) {
                updatePlayPauseButton();
            }
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only when this view itself becomes visible, not an ancestor, and audio is playing does
        // it recover the audio and post AUDIO_BAR_VISIBLE.
        if (changedView == this && visibility == VISIBLE && KrAudioPlayer.isPlaying()) {
            //恢复播放中的音频
            KrAudioPlayer.recoveryAudioInfo();
            //手动更新播放状态
            updatePlayPauseButton();
            EventBus.getDefault().post(new MessageEvent(MessageEventCode.AUDIO_BAR_VISIBLE));
        }
        // Any change to VISIBLE, including an ancestor's, rebinds the current audio; bindAudioInfo
        // ignores null.
        if (visibility == VISIBLE) {
            refreshAudioInfo(KrAudioPlayer.getCurrAudio());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        // Removing the pending runnable ends the polling loop, and attached=false keeps
        // updateProgress from restarting it.
        removeCallbacks(progressRunnable);
        KrAudioPlayer.removeKRAudioCallback(this);
        GraySkinManager.getInstance().unRegister(rootLayout);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_later_audio_bar_root:
                // Fast repeat taps, keyed by this class name, are ignored.
                if (!ClickUtils.isFastDoubleClick(KRLaterOnSeeAudioBarView.class.getName())) {
                    // audioType picks the page: 1 opens audio detail, 2 article audio, 3 flash
                    // audio. Any other value opens the audio's route if it has one, otherwise
                    // article detail using audioId as a string, and records a media-read event.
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
                            if (audio != null && StringUtils.notEmpty(audio.getRoute())) {
                                UriRouter.router(getContext(), audio.getRoute());
                            } else {
                                ArticleDetailActivity.start(getContext(), audioId + "", null);
                            }
                            SensorTracker.trackMediaRead(
                                    MediaEventBuilder.ofBean().setMedia_content_type("article")
                                            .setMedia_source("article").setMedia_content_id(audioId + "")
                                            .setMedia_event_value("voice_announcements"));
                            break;
                    }
                    // Runs after navigation, for every audio type.
                    if (clickAudioBarListener != null) {
                        clickAudioBarListener.onClick();
                    }
                }
                break;
            case R.id.fl_later_audio_bar_playback:
                // After the player toggles, the single callback and then each listed listener are
                // told to sync.
                KrAudioPlayer.playOrPause();
                if (playbackCallback != null) {
                    playbackCallback.syncPlayState();
                }
                syncPlayStates();
                break;
            case R.id.iv_later_audio_next:
                KrAudioPlayer.next();
                // For article audio, the article of the new current audio is recorded as read.
                if (KrAudioPlayer.audioType == 2) {
                    ReadRecordUtils.readRecordStore.saveOrUpdate(KrAudioPlayer.getCurrAudioArticleId());
                }
                SensorTracker.trackClick(
                        MediaEventBuilder.ofBean().setMedia_event_value("click_voice_announcements_next"));
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void closeAudioBar() {
        // Resets the player before hiding the bar and notifying the listeners and the event bus.
        KrAudioPlayer.reset(true);
        setVisibility(GONE);
        if (playbackCallback != null) {
            playbackCallback.syncPlayState();
        }
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.HIDE_AUDIO_BAR));
        syncPlayStates();
    }

    /**
     * 更新当前音频面板信息
     */
    private void bindAudioInfo(Audio audio) {
        // Null is ignored, so the bar keeps showing the last audio.
        if (audio == null) {
            return;
        }
        String name = audio.getTitle();
        titleView.setText(name);
        this.audio = audio;
        audioId = audio.getId();
        // A default cover drawable is passed only for type 3; otherwise -1 is passed.
        ImageLoader.instance().disBlurIconBg(KrApplication.getBaseApplication(), audio.getCover(), coverView, true,
                coverBg, KrAudioPlayer.audioType == 3 ? R.drawable.ic_flash_cover_default : -1);
        if (updateAudioInfoListener != null) {
            updateAudioInfoListener.updateAudioInfo(audio);
        }
        // Ends by syncing the play button, which also shows the bar and restarts progress when
        // audio is playing.
        updatePlayPauseButton();
    }

    public void showArticleContentAudioLoading(Audio audioInfo){
        if (audioInfo == null) {
            return;
        }
        // Only for article audio does this fill in the title and cover and mark the icon active
        // ahead of binding. audio and audioId are not updated, and within this branch the cover
        // argument is always -1.
        if (KrAudioPlayer.audioType == 2){
            String name = audioInfo.getTitle();
            titleView.setText(name);
            ImageLoader.instance().disBlurIconBg(KrApplication.getBaseApplication(), audioInfo.getCover(), coverView, true,
                    coverBg, KrAudioPlayer.audioType == 3 ? R.drawable.ic_flash_cover_default : -1);
            playbackIcon.setActivated(true);
        }
    }

    /**
     * 切换播放暂停按钮状态
     */
    public void updatePlayPauseButton() {
        boolean isPlaying = KrAudioPlayer.isPlaying();
        playbackIcon.setActivated(isPlaying);
        if (playbackCallback != null) {
            playbackCallback.updatePlayPauseButton();
        }

        // The bar is only ever made visible here; pausing does not hide it.
        if (isPlaying) {
            setVisibility(VISIBLE);
            updateProgress();
        }
    }

    private void resetControllerButton() {
        if (controllerButton != null) {
            controllerButton.setActivated(false);
        }
    }

    /**
     * 刷新切换进度条
     */
    public void updateProgress() {
        if (!attached) {
            return;
        }
        // 更新进度
        long duration = KrAudioPlayer.duration() == -1 ? 0 : KrAudioPlayer.duration();
        long position = KrAudioPlayer.position() == -1 ? 0 : KrAudioPlayer.position();
        if (duration > 0) {
            progressView.setSecondProgress((int) (100 * position / duration));
        }
        // Removing the runnable before posting it again keeps at most one pending, so repeated
        // calls don't multiply the polling.
        removeCallbacks(progressRunnable);
        // An unknown state of -1 is treated as 1, which, like state 4, stops polling.
        int playbackState = KrAudioPlayer.playbackState() == -1 ? 1 : KrAudioPlayer.playbackState();
        if (playbackState != 1 && playbackState != 4) {
            long delayMs;
            // When playing in state 3, the next tick lands on the next whole second of position.
            // At 12340 the delay is 660 ms; at 12900 the delay of 100 is under 200, so 1100 is
            // used instead. Other active states poll every 1000 ms.
            if (KrAudioPlayer.isPlaying() && playbackState == 3) {
                delayMs = 1000 - (position % 1000);
                if (delayMs < 200) {
                    delayMs += 1000;
                }
            } else {
                delayMs = 1000;
            }
            postDelayed(progressRunnable, delayMs);
        }
    }

    /**
     * Same calculation as updateProgress, but without the attached check or rescheduling.
     */
    public void setProgress() {
        long duration = KrAudioPlayer.duration() == -1 ? 0 : KrAudioPlayer.duration();
        long position = KrAudioPlayer.position() == -1 ? 0 : KrAudioPlayer.position();
        if (duration > 0) {
            progressView.setSecondProgress((int) (100 * position / duration));
        }
    }

    /**
     * 展示文章音频是否处于加载状态
     */
    private void showLoading(boolean isLoading) {
        // Loading swaps the play icon and progress ring for the spinner.
        playbackIcon.setVisibility(isLoading ? GONE : VISIBLE);
        progressView.setVisibility(isLoading ? GONE : VISIBLE);
        loadingView.setVisibility(isLoading ? VISIBLE : GONE);
    }

    /**
     * The overrides below are the player's AudioPlayListener callbacks; each one forwards to the
     * matching method of this view.
     */
    @Override
    public void refreshPlayPauseButton() {
        updatePlayPauseButton();
    }

    @Override
    public void refreshNavigation() {
        if (nextView != null) {
            nextView.setEnabled(KrAudioPlayer.enableNext());
        }
    }

    @Override
    public void refreshProgress() {
        updateProgress();
    }

    @Override
    public void refreshAudioInfo(Audio audioInfo) {
        bindAudioInfo(audioInfo);
    }

    @Override
    public void refreshControllerButton() {
        resetControllerButton();
    }

    @Override
    public void refreshLoading(boolean isLoading) {
        showLoading(isLoading);
    }

    @Deprecated
    public void setPlaybackCallBack(PlayStateListener callBack) {
        this.playbackCallback = callBack;
    }

    public void addOnPlaybackCallBack(PlayStateListener listener) {
        if (playbackCallbacks == null) {
            playbackCallbacks = new ArrayList<>();
        }
        playbackCallbacks.add(listener);
    }

    /**
     * Loops by index up to the size read at the start and skips null entries.
     */
    private void syncPlayStates() {
        if (playbackCallbacks != null) {
            int size = playbackCallbacks.size();
            for (int i = 0; i < size; i++) {
                PlayStateListener listener = playbackCallbacks.get(i);
                if (listener != null) {
                    listener.syncPlayState();
                }
            }
        }
    }

    /**
     * Stored in a single field so removeCallbacks matches the exact instance that was posted.
     */
    private final Runnable progressRunnable = this::updateProgress;

    @Override
    public void applyDayNight(boolean isDay) {
        super.applyDayNight(isDay);
        // The color refresh is deferred through ResourceUtils.post, after the base class has
        // applied day or night.
        ResourceUtils.post(this::updateProgressColor);
    }

    private void updateProgressColor() {
        // The same themed color is used for both the progress and the ring background.
        int color = ResourceUtils.getColor(getContext(), R.color.C_15111111_15FFFFFF);
        progressView.setProgressColor(color);
        progressView.setViewBackgroundColor(color);
    }

    public interface OnClickAudioBarListener {
        public void onClick();
    }

    public interface UpdateAudioInfoListener {
        void updateAudioInfo(Audio audio);
    }
}
