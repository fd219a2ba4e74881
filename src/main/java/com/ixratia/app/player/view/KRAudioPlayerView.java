/*
 * Renders a full audio control panel for the shared KrAudioPlayer, with a seek bar, elapsed and
 * total time, play, previous and next. The constructor inflates one of three layouts chosen by the
 * panel type attribute. onFinishInflate wires the children to an inner ComponentListener that
 * handles both clicks and scrubbing. updateProgress re-posts itself until detach or until the
 * playback state is 1 or 4. While the user drags the bar, the elapsed text follows the thumb, and
 * the player seeks only on release.
 */
package com.ixratia.app.player.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.module.lateronsee.LaterOnSeeFloatHelper;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.lib.skinhelper.view.SkinFrameLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Formatter;
import java.util.Locale;

/**
 * 音频播放面板View
 */
public class KRAudioPlayerView extends SkinFrameLayout {

    /** 数字时间单位 */
    public static final int TIME_UNIT_MS = 1_000;
    /** 播放的类型：普通音频，文章音频，快讯音频 */
    private final int playerType;
    private final Runnable progressRunnable = this::updateProgress;
    private final StringBuilder formatBuilder;
    /**
     * Writes into formatBuilder, which formatTime empties before each use.
     */
    private final Formatter formatter;
    private VideoTimeBar timeBar;
    private TextView elapsedTimeView;
    private TextView durationView;
    private ImageView playButton;
    private View prevButton;
    private View nextButton;
    /**
     * True between scrub start and stop; it keeps updateProgress from overwriting the elapsed text
     * that onScrubMove sets.
     */
    private boolean scrubbing;
    private ComponentListener componentListener;
    /**
     * When set, play taps are reported here instead of toggling the player directly.
     */
    private PlayControllerListener playControllerListener;

    public void setAudioPlayControllerListener(PlayControllerListener playControllerListener) {
        this.playControllerListener = playControllerListener;
    }

    public void removeAudioPlayControllerListener() {
        this.playControllerListener = null;
    }

    public KRAudioPlayerView(Context context) {
        this(context, null);
    }

    public KRAudioPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KRAudioPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AudioPlayerView, defStyleAttr, 0);
        // Reads the first attribute of the AudioPlayerView styleable by index, defaulting to 1;
        // values 1 to 3 each pick a layout below.
        playerType = typedArray.getInt(0, 1);
        // Must exist before onFinishInflate, which registers it on the child views.
        componentListener = new ComponentListener();
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        switch (playerType) {
            case 1:
                LayoutInflater.from(context).inflate(R.layout.view_kr_audio_player, this);
                break;
            case 2:
                LayoutInflater.from(context).inflate(R.layout.view_article_audio_player, this);
                break;
            case 3:
                LayoutInflater.from(context).inflate(R.layout.view_flash_article_audio_player, this);
                break;
            default:
                break;
        }
        typedArray.recycle();
    }

    private boolean attached;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Syncs the button and times with a player that is already playing and starts the polling loop.
        refreshControls();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            refreshControls();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        // Cancels the queued refresh; attached being false also turns updateProgress and
        // updateNavigation into no-ops.
        removeCallbacks(progressRunnable);
        componentListener = null;
    }

    /**
     * Looks up the children and routes the time bar, both time labels and the three buttons to
     * componentListener; the play button starts inactive until refreshControls reads the player.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        timeBar = findViewById(R.id.timebar);
        timeBar.setListener(componentListener);
        timeBar.setEnabled(true);
        elapsedTimeView = findViewById(R.id.elapsed_time);
        durationView = findViewById(R.id.duration);
        elapsedTimeView.setOnClickListener(componentListener);
        durationView.setOnClickListener(componentListener);
        playButton = findViewById(R.id.play);
        playButton.setActivated(false);
        playButton.setOnClickListener(componentListener);
        prevButton = findViewById(R.id.prev);
        nextButton = findViewById(R.id.next);
        prevButton.setOnClickListener(componentListener);
        nextButton.setOnClickListener(componentListener);
    }

    /**
     * 设置主题色
     */
    public void setAudioThemeColor(int color) {
        // Null checks cover calls made before the children are looked up; the play button gets a
        // filled oval in the color, and the time bar gets the same theme color.
        if (null != playButton) {
            ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
            shapeDrawable.getPaint().setColor(color);
            playButton.setBackground(shapeDrawable);
        }
        if (null != timeBar) timeBar.setThemeColor(color);
    }

    private void refreshControls() {
        updatePlayPauseButton();
        updateNavigation();
        updateProgress();
    }

    public void updatePlayPauseButton() {
        if (KrAudioPlayer.isPlaying()) {
            playButton.setActivated(true);
        } else {
            playButton.setActivated(false);
        }
    }

    public void updateNavigation() {
        // Skipped while detached; previous and next are enabled from the player's enablePrevious
        // and enableNext.
        if (!attached) return;
        setButtonEnabled(KrAudioPlayer.enablePrevious(), prevButton);
        setButtonEnabled(KrAudioPlayer.enableNext(), nextButton);
    }

    private void setButtonEnabled(boolean enabled, View view) {
        view.setEnabled(enabled);
    }

    public void updateProgress() {
        if (!attached) return;
        long duration = KrAudioPlayer.duration() == -1L ? 0L : KrAudioPlayer.duration();
        long position = KrAudioPlayer.position() == -1L ? 0L : KrAudioPlayer.position();
        // Caps position at duration, so 125,000 ms with a 120,000 ms duration shows 120,000; an
        // unknown duration (-1 read as 0) caps position to 0.
        position = Math.min(position, duration);
        durationView.setText(formatTime(duration));
        timeBar.setDuration(duration);
        timeBar.setPosition(position);
        if (!scrubbing) {
            elapsedTimeView.setText(formatTime(position));
            timeBar.setPosition(position);
        }
        long bufferedPosition = KrAudioPlayer.bufferedPosition() == -1L ? 0L : KrAudioPlayer.bufferedPosition();
        timeBar.setBufferedPosition(bufferedPosition);
        timeBar.requestLayout();
        removeCallbacks(progressRunnable);
        int mPlaybackState = KrAudioPlayer.playbackState() == -1 ? 1 : KrAudioPlayer.playbackState();
        if (mPlaybackState != 1 && mPlaybackState != 4) {
            long delayMs;
            // Uses the same alignment as the bar: while playing in state 3, position 12,850 gives
            // 150 ms, which is under 200, so 1,150 is used. Other active states refresh every
            // second, and unlike the bar there is no visibility check.
            if (KrAudioPlayer.isPlaying() && mPlaybackState == 3) {
                //下一次刷新对齐到整秒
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

    private String formatTime(long timeMs) {
        // The value -9223372036854775807 is formatted as zero; progressBarValue uses the same
        // value for an unknown duration.
        if (timeMs == -9223372036854775807L) timeMs = 0;
        // Rounds to the nearest second, so 59,500 ms gives 60 s and "01:00"; the hours field
        // appears only from one hour up, so 3,725,000 ms gives "1:02:05".
        long totalSeconds = (timeMs + 500) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        // Clears the shared builder, since the Formatter appends to it and earlier text would
        // otherwise prefix the result.
        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    public static int progressBarValue(long position) {
        // Returns the position in thousandths of the player's duration, so 30,000 ms of 120,000 ms
        // gives 250; it returns 0 when the duration is unknown or zero.
        long duration = KrAudioPlayer.duration() == -1L ? -9223372036854775807L : KrAudioPlayer.duration();
        return duration == -9223372036854775807L || duration == 0 ? 0 : (int) ((position * 1_000L) / duration);
    }

    private final class ComponentListener implements OnClickListener, TimeBar.ScrubListener {

        @Override
        public void onClick(View view) {
            // Each button first sets KrAudioPlayer.audioType to this panel's playerType, which the
            // audio bar uses to pick its detail screen, and shows the later-on-see float.
            switch (view.getId()) {
                case R.id.play:
                    KrAudioPlayer.audioType = playerType;
                    LaterOnSeeFloatHelper.showLaterOnSeeFloat();
                    if (null != playControllerListener) {
                        // The listener receives the requested state, the opposite of what the
                        // button shows; without a listener, the player toggles itself.
                        playControllerListener.onClickPlayOrPauseBtn(!playButton.isActivated());
                    } else {
                        KrAudioPlayer.playOrPause();
                    }
                    break;
                case R.id.prev:
                    SensorTracker.trackClick("click_audiodetail_switch");
                    KrAudioPlayer.audioType = playerType;
                    LaterOnSeeFloatHelper.showLaterOnSeeFloat();
                    KrAudioPlayer.previous();
                    break;
                case R.id.next:
                    SensorTracker.trackClick("click_audiodetail_switch");
                    KrAudioPlayer.audioType = playerType;
                    LaterOnSeeFloatHelper.showLaterOnSeeFloat();
                    KrAudioPlayer.next();
                    break;
                default:
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @Override
        public void onScrubStart(TimeBar timeBar) {
            scrubbing = true;
        }

        @Override
        public void onScrubMove(TimeBar timeBar, long position) {
            elapsedTimeView.setText(formatTime(position));
        }

        @Override
        public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
            scrubbing = false;
            // Scrubbing ends either way, so the next poll rewrites the elapsed text; only an
            // uncanceled drag seeks.
            if (!canceled) {
                KrAudioPlayer.seek(position);
            }
        }
    }

    /**
     * 设置播放控制按钮的状态
     */
    public void setPlayControllerButtonStatus(boolean isPlay) {
        // Changes only the button's look; the player is not touched.
        playButton.setActivated(isPlay);
    }

    /**
     * 控制按钮点击回调
     */
    public interface PlayControllerListener {
        void onClickPlayOrPauseBtn(boolean isPlay);
    }

    /**
     * 更新播放控制按钮
     */
    public void updateControllerButton() {
        // Shows the paused look regardless of the player's actual state.
        playButton.setActivated(false);
    }

}
