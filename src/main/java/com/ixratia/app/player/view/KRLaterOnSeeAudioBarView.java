/*
 * A compact audio bar that mirrors the track held by AudioPlayerManager, showing its title,
 * blurred cover, play/pause state and a circular progress ring, with a next button. While attached
 * it is registered as a KRAudioCallback, so the manager's refresh calls flow into bindAudio,
 * updatePlayPauseButton and updateProgress. Detaching unregisters it and cancels the pending
 * progress tick. Clicks either drive the manager (play/pause, next) or open a detail screen chosen
 * by AudioPlayerManager.audioType. After a play-state change, both the single deprecated
 * playbackCallBack and every callback in the list are asked to sync.
 */
package com.ixratia.app.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.module.common.PlayStateRegistry;
import com.ixratia.app.module.detail.article.ArticleAudioDetailActivity;
import com.ixratia.app.module.detail.article.ArticleDetailActivity;
import com.ixratia.app.module.flashaudio.FlashAudioDetailActivity;
import com.ixratia.app.player.AudioDetailActivity;
import com.ixratia.app.player.AudioPlayerManager;
import com.ixratia.app.player.KRAudioCallback;
import com.ixratia.app.player.PlaybackCallBack;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.utils.ArticleReadRecordHelper;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ImageLoaderHelper;
import com.ixratia.app.utils.ObjectUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.RouterUtils;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.lib.skinhelper.view.SkinLinearLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the root, playback and next views, and as the player callback
 * that AudioPlayerManager refreshes.
 */
public class KRLaterOnSeeAudioBarView extends SkinLinearLayout implements View.OnClickListener, KRAudioCallback {

    private ImageView coverView;
    private ImageView playbackIcon;
    private RelativeLayout rootLayout;
    private CircleProgressView progressView;
    private View controlView;
    /**
     * Gates updateProgress, so a tick that runs after detaching neither updates the ring nor
     * reschedules itself.
     */
    private boolean isAttached;
    /**
     * Id of the last bound audio, used to open detail pages and as the tracked content id; it
     * stays 0 until bindAudio receives a non-null audio.
     */
    private long audioId;
    private TextView titleView;
    private View playbackView;
    private ImageView nextView;
    /**
     * A single legacy listener, notified on its own and separately from playbackCallBacks.
     */
    private PlaybackCallBack playbackCallBack;
    /**
     * Created lazily on the first add. Duplicates and nulls are accepted, and nulls are skipped
     * when notifying.
     */
    private List<PlaybackCallBack> playbackCallBacks;
    /**
     * Last non-null audio bound; the default click branch reads its route.
     */
    private Audio currentAudio;
    private BlurIconLayout blurIconBg;
    private UpdateAudioInfoListener updateAudioInfoListener;
    private OnClickAudioBarListener audioBarClickListener;

    public void setOnClickAudioBarListener(OnClickAudioBarListener audioBarClickListener) {
        this.audioBarClickListener = audioBarClickListener;
    }

    /**
     * Enables next only when the manager reports that a following track exists.
     */
    public void updateNavigation() {
        nextView.setEnabled(AudioPlayerManager.enableNext());
    }

    /**
     * Overrides the title's layout width, which may be a pixel value or a LayoutParams constant;
     * setLayoutParams then requests a new layout.
     */
    public void setLaterOnSeeAudioTitleWidth(int laterOnSeeAudioTitleWidth) {
        if (this.titleView != null) {
            this.titleView = findViewById(R.id.tv_later_audio_title);
        }
        ViewGroup.LayoutParams layoutParams = this.titleView.getLayoutParams();
        layoutParams.width = laterOnSeeAudioTitleWidth;
        this.titleView.setLayoutParams(layoutParams);
    }


    private ProgressBar loadingView;

    /**
     * One shared instance, so removeCallbacks can cancel exactly the pending tick before a new one
     * is posted; otherwise ticks would pile up.
     */
    private final Runnable progressUpdater = () -> updateProgress();

    public KRLaterOnSeeAudioBarView(Context context) {
        this(context, null);
    }

    public KRLaterOnSeeAudioBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KRLaterOnSeeAudioBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflates straight into this layout, so every findViewById below searches the inflated
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_later_on_see_audio_bar, this);
        rootLayout = findViewById(R.id.rl_later_audio_bar_root);
        rootLayout.setOnClickListener(this);
        titleView = findViewById(R.id.tv_later_audio_title);
        playbackView = findViewById(R.id.fl_later_audio_bar_playback);
        blurIconBg = findViewById(R.id.bil_later_audio_blurIconBg);
        playbackView.setOnClickListener(this);
        playbackIcon = findViewById(R.id.iv_later_audio_playback);
        coverView = findViewById(R.id.iv_later_audio_cover);
        progressView = findViewById(R.id.cpv_later_audio_progress);
        nextView = findViewById(R.id.iv_later_audio_next);
        nextView.setOnClickListener(this);
        loadingView = findViewById(R.id.pb_later_audio_loading);
    }


    public void setUpdateAudioInfoListener(UpdateAudioInfoListener updateAudioInfoListener) {
        this.updateAudioInfoListener = updateAudioInfoListener;
    }

    public interface UpdateAudioInfoListener {
        void updateAudioInfo(Audio audio);
    }

    public interface OnClickAudioBarListener {
        void onClick();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // isAttached must be set before updateProgress, because updateProgress returns early while
        // it is false.
        PlayStateRegistry.getInstance().register(rootLayout);
        isAttached = true;
        AudioPlayerManager.addKRAudioCallback(this, this);
        updateProgress();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            // Re-reads play state on regaining focus only while KrApplication.currentSCButtomNav
            // equals "page_home".
            if ("page_home".equals(KrApplication.currentSCButtomNav)) {
                updatePlayPauseButton();
            }
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only a change to this view itself, while the manager is playing, restores audio info and
        // posts AUDIO_BAR_VISIBLE.
        if (changedView == this && visibility == VISIBLE) {
            if (AudioPlayerManager.isPlaying()) {
                AudioPlayerManager.recoveryAudioInfo();
                updatePlayPauseButton();
                EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.AUDIO_BAR_VISIBLE));
            }
        }

        // Any change to VISIBLE, including one on an ancestor, rebinds the current audio;
        // bindAudio ignores null.
        if (visibility == VISIBLE) {
            Audio currAudio = AudioPlayerManager.getCurrAudio();
            refreshAudioInfo(currAudio);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttached = false;
        // Clearing isAttached and removing the queued runnable together stop the tick loop started
        // in onAttachedToWindow.
        removeCallbacks(progressUpdater);
        AudioPlayerManager.removeKRAudioCallback(this);
        PlayStateRegistry.getInstance().unRegister(rootLayout);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.fl_later_audio_bar_playback) {
            // The toggle runs first, so the callbacks notified next read the new play state.
            AudioPlayerManager.playOrPause();
            if (playbackCallBack != null) {
                playbackCallBack.syncPlayState();
            }
            notifyPlaybackCallBacks();
        } else if (i == R.id.iv_later_audio_next) {
            AudioPlayerManager.next();
            // For audioType 2, the article id of the track just advanced to is saved to the read
            // record.
            if (AudioPlayerManager.audioType == 2) {
                ArticleReadRecordHelper.ArticleAudioRecordDao.saveOrUpdate(AudioPlayerManager.getCurrAudioArticleId());
            }
            SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value("click_voice_announcements_next"));
        } else if (i == R.id.rl_later_audio_bar_root) {
            // 跳转到详情页
            if (ClickUtils.isFastDoubleClick(KRLaterOnSeeAudioBarView.class.getName())) {
                // A fast double click still reports the click for tracking but skips navigation.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Types 1, 2 and 3 open their own detail activities. Any other type follows the
            // audio's route when it is non-empty, or otherwise opens the article detail with
            // audioId as a string. Only that default branch records a media-read event.
            switch (AudioPlayerManager.audioType) {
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
                    if (currentAudio != null && ObjectUtils.notEmpty(currentAudio.getRoute())) {
                        RouterUtils.router(getContext(), currentAudio.getRoute());
                    } else {
                        ArticleDetailActivity.start(getContext(), audioId + "", null);
                    }
                    SensorTracker.trackMediaRead(MediaEventBuilder.ofBean().setMedia_content_type("article").setMedia_source("article").setMedia_content_id(audioId + "").setMedia_event_value("voice_announcements"));
                    break;
            }

            // Fired after navigation, whatever the audio type.
            if (audioBarClickListener != null) {
                audioBarClickListener.onClick();
            }
        }
        // Reached on every path except the double-click early return, which reports the click
        // itself.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void closeAudioBar() {
        // Resets the manager before hiding, so callbacks synced afterwards see the cleared player.
        AudioPlayerManager.reset(true);
        setVisibility(GONE);
        if (playbackCallBack != null) {
            playbackCallBack.syncPlayState();
        }
        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.HIDE_AUDIO_BAR));
        notifyPlaybackCallBacks();
    }

    /**
     * 绑定音频信息
     */
    private void bindAudio(Audio audio) {
        // A null audio leaves the previously bound title, cover and id untouched.
        if (audio == null) {
            return;
        }
        String title = audio.getTitle();
        titleView.setText(title);
        currentAudio = audio;
        audioId = audio.getId();
        // Type 3 supplies a default cover drawable; every other type passes -1.
        ImageLoaderHelper.instance().disBlurIconBg(KrApplication.getBaseApplication(), audio.getCover(), coverView, true, blurIconBg, AudioPlayerManager.audioType == 3 ? R.drawable.ic_flash_cover_default : -1);
        if (updateAudioInfoListener != null) {
            updateAudioInfoListener.updateAudioInfo(audio);
        }
        // Ends by refreshing the button, which also makes the bar visible if the manager is
        // playing.
        updatePlayPauseButton();
    }

    /**
     * 显示正在播放
     */
    public void showArticleContentAudioLoading(Audio audio) {
        if (audio == null) {
            return;
        }
        // Acts only for audioType 2. It shows the title and cover and activates the icon without
        // storing currentAudio or audioId, so clicks still use the previously bound id.
        if (AudioPlayerManager.audioType == 2) {
            String title = audio.getTitle();
            titleView.setText(title);
            ImageLoaderHelper.instance().disBlurIconBg(KrApplication.getBaseApplication(), audio.getCover(), coverView, true, blurIconBg, AudioPlayerManager.audioType == 3 ? R.drawable.ic_flash_cover_default : -1);
            playbackIcon.setActivated(true);
        }
    }

    /**
     * 更新播放按钮
     */
    public void updatePlayPauseButton() {
        boolean isPlaying = AudioPlayerManager.isPlaying();
        // The icon's activated state mirrors isPlaying.
        playbackIcon.setActivated(isPlaying);
        if (playbackCallBack != null) {
            playbackCallBack.updatePlayPauseButton();
        }
        // Playing forces the bar visible and restarts the progress loop; pausing never hides it.
        if (isPlaying) {
            setVisibility(VISIBLE);
            updateProgress();
        }
    }

    /**
     * 重置控制按钮
     */
    private void resetControllerButton() {
        if (controlView != null) {
            controlView.setActivated(false);
        }
    }


    /**
     * 更新进度
     */
    public void updateProgress() {
        if (!isAttached) {
            return;
        }
        // A -1 duration or position from the manager is treated as 0. A zero duration skips the
        // ring update, which avoids dividing by zero.
        long duration = AudioPlayerManager.duration() == -1L ? 0 : AudioPlayerManager.duration();
        long position = AudioPlayerManager.position() == -1L ? 0 : AudioPlayerManager.position();
        if (duration > 0) {
            // Percentage of the track played: position 45000 with duration 180000 gives 25.
            progressView.setSecondProgress((int) (position * 100 / duration));
        }
        removeCallbacks(progressUpdater);
        // A -1 state is treated as 1. States 1 and 4 stop the loop, and every other state
        // schedules another tick.
        int playbackState = AudioPlayerManager.playbackState() == -1 ? 1 : AudioPlayerManager.playbackState();
        if (playbackState != 1 && playbackState != 4) {
            long delayMs;
            if (AudioPlayerManager.isPlaying() && playbackState == 3) {
                // Aligns the tick to the next multiple of 1000 in position: at 12350 the delay is
                // 650. At 12900 it would be 100, which is under 200, so it becomes 1100, skipping
                // a tick that would land too soon.
                delayMs = 1000 - (position % 1000);
                if (delayMs < 200) {
                    delayMs += 1000;
                }
            } else {
                delayMs = 1000;
            }
            postDelayed(progressUpdater, delayMs);
        }
    }

    /**
     * Same percentage as updateProgress, but it neither checks attachment nor schedules a tick.
     */
    public void setProgress() {
        long duration = AudioPlayerManager.duration() == -1L ? 0 : AudioPlayerManager.duration();
        long position = AudioPlayerManager.position() == -1L ? 0 : AudioPlayerManager.position();
        if (duration > 0) {
            progressView.setSecondProgress((int) (position * 100 / duration));
        }
    }

    @Override
    public void refreshPlayPauseButton() {
        updatePlayPauseButton();
    }

    @Override
    public void refreshNavigation() {
        // Guards against a refresh arriving before the next view has been looked up.
        if (nextView != null)
            nextView.setEnabled(AudioPlayerManager.enableNext());
    }

    @Override
    public void refreshProgress() {
        updateProgress();
    }

    @Override
    public void refreshAudioInfo(Audio audio) {
        bindAudio(audio);
    }

    @Override
    public void refreshControllerButton() {
        resetControllerButton();
    }

    @Override
    public void refreshLoading(boolean loading) {
        setLoadingState(loading);
    }


    /**
     * 设置loading状态
     */
    private void setLoadingState(boolean loading) {
        // Swaps the icon and progress ring for the spinner while loading, and back again
        // afterwards.
        playbackIcon.setVisibility(loading ? GONE : VISIBLE);
        progressView.setVisibility(loading ? GONE : VISIBLE);
        loadingView.setVisibility(loading ? VISIBLE : GONE);
    }


    /**
     * Replaces any earlier listener, so only one is ever held here.
     */
    @Deprecated
    public void setPlaybackCallBack(PlaybackCallBack playbackCallBack) {
        this.playbackCallBack = playbackCallBack;
    }

    public void addOnPlaybackCallBack(PlaybackCallBack playbackCallBack) {
        if (playbackCallBacks == null) {
            playbackCallBacks = new ArrayList<>();
        }
        playbackCallBacks.add(playbackCallBack);
    }

    private void notifyPlaybackCallBacks() {
        if (playbackCallBacks == null) {
            return;
        }

        // The size is read once, so a callback added during the loop is not notified in this pass.
        int size = playbackCallBacks.size();
        for (int i = 0; i < size; i++) {

            PlaybackCallBack playbackCallBack = playbackCallBacks.get(i);
            if (playbackCallBack != null) {
                playbackCallBack.syncPlayState();
            }
        }
    }

    @Override
    public void applyDayNight(boolean isDay) {
        super.applyDayNight(isDay);
        // The colours are posted rather than applied at once, so they run after the theme change
        // in super has finished; the ring uses the same colour for its progress and its
        // background.
        ResourceUtils.post(this::updateColors);
    }

    private void updateColors() {
        int progress = ResourceUtils.getColor(getContext(), R.color.C_15262626_15FFFFFF);
        progressView.setProgressColor(progress);
        progressView.setViewBackgroundColor(progress);
    }
}
