/*
 * Draws the overlay of a video player and switches its child views among six states: mobile-data
 * tip, loading, network error, paused controls, a bare progress bar while playing, and finished. A
 * player given through setPlayer reports its state changes to an inner listener, which maps each
 * ExoPlayer state onto an overlay state through updateStatus. updateProgress reads the player's
 * position and reposts itself while playback is active. Button taps go through onClick to a
 * ControlListener, while taps on the overlay itself toggle between paused controls and the bare
 * bar. Three delayed Runnables share the view's message queue (progress refresh, auto-hide of
 * controls, and the loading timeout), and all three are removed when the view is detached.
 */
package com.ixratia.app.player.view;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.player.ui.timebar.ExoTimeBar;
import com.ixratia.app.player.ui.timebar.SimpleTimeBar;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.PlayerEventAdapter;
import com.ixratia.app.utils.ResourceUtils;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.util.Util;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Formatter;
import java.util.Locale;

/**
 * @describe 视频播放的操作界面
 */
public class KRVideoControlView2 extends FrameLayout implements View.OnClickListener {

    public static final int STATE_TIPS = 1;//非WIFI网络，提示是否继续播放
    public static final int STATE_LOADING = 2;//加载中  loading效果
    public static final int STATE_NET_ERROR = 3;//网络错误，点击重新加载
    public static final int STATE_PAUSED = 4;//显示操作布局
    public static final int STATE_CONTROLS = 5;//播放中，只显示底部进度条
    public static final int STATE_FINISHED = 6;//视频播放结束，显示重播和分享

    /**
     * Source-only annotation that limits status arguments to the six constants for lint. It does
     * no checking at runtime.
     */
    @IntDef({STATE_TIPS, STATE_LOADING, STATE_NET_ERROR, STATE_PAUSED, STATE_CONTROLS, STATE_FINISHED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface StatusDef {
    }

    /**
     * How long paused controls stay up before they collapse to the bare progress bar: 5,000 ms.
     */
    private static final int HIDE_DELAY_MS = 5 * 1000;
    /**
     * How long the loading state may last before hideCoverAction turns it into the network-error
     * state: 20,000 ms.
     */
    private static final int COVER_DELAY_MS = 20 * 1000;
    private ExoPlayer player;
    /**
     * Mirrors window attachment. updateProgress and updatePlayButton do nothing while it is false,
     * so no refresh is posted to a detached view.
     */
    private boolean attached;

    View netRetryView;

    View playingView;

    View loadingFinishView;

    View backView;

    SimpleTimeBar timeBar;

    ExoTimeBar exoTimeBar;

    ImageView coverImage;

    View replayView;

    View shareView;

    View videoPlayView;

    TextView hintText;

    TextView buttonText;

    View loadingView;

    ImageView maskImage;

    TextView titleText;

    TextView positionText;
    TextView totalTimeText;
    View playView;
    View fullscreenView;

    /**
     * Current overlay state. Its initial value is 0, which matches no constant, so the first
     * updateStatus call always passes the equality check and lays out the views.
     */
    @StatusDef int status;

    ControlListener controlListener;
    /**
     * The buffer and formatter are reused by every Util.getStringForTime call here, so time labels
     * are built without a new formatter each tick.
     */
    StringBuilder formatBuilder = new StringBuilder();
    Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
    /**
     * True while the user drags exoTimeBar. updateProgress then leaves positionText alone, so the
     * dragged time shown by ScrubListener isn't overwritten.
     */
    boolean scrubbing;
    PlayerEventListener playerListener = new PlayerEventListener();
    ScrubListener scrubListener = new ScrubListener();

    public KRVideoControlView2(@NonNull Context context) {
        this(context, null);
    }

    public KRVideoControlView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflates the layout into this view, so the findViewById calls below search its children.
        LayoutInflater.from(context).inflate(R.layout.ply_ui_view_video_controler, this);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        netRetryView = findViewById(R.id.rl_net_retry);
        playView = findViewById(R.id.iv_play);
        positionText = findViewById(R.id.tv_position);
        exoTimeBar = findViewById(R.id.ply_ui_exo_progress);
        fullscreenView = findViewById(R.id.iv_fullscreen);
        timeBar = findViewById(R.id.ply_ui_simple_progress);
        totalTimeText = findViewById(R.id.tv_total_time);
        playingView = findViewById(R.id.rl_playing);
        // Only the draggable bar reports scrubs. The simple bar is only drawn from updateProgress.
        exoTimeBar.setListener(scrubListener);
        coverImage = findViewById(R.id.iv_cover);
        replayView = findViewById(R.id.tv_replay);
        shareView = findViewById(R.id.tv_share);
        videoPlayView = findViewById(R.id.iv_video_play);
        hintText = findViewById(R.id.tv_hint);
        buttonText = findViewById(R.id.tv_button);
        loadingView = findViewById(R.id.pb_loading);
        loadingFinishView = findViewById(R.id.rl_loading_finish);
        maskImage = findViewById(R.id.iv_mask);
        titleText = findViewById(R.id.tv_title);
        backView = findViewById(R.id.iv_back);

        playView.setOnClickListener(this);
        fullscreenView.setOnClickListener(this);
        replayView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        buttonText.setOnClickListener(this);
        videoPlayView.setOnClickListener(this);
        backView.setOnClickListener(this);

        // A tap on the overlay background toggles between paused controls (which collapse again
        // after HIDE_DELAY_MS) and the bare progress bar. After playback has ended, or in any
        // other state, the tap is only recorded.
        setOnClickListener(v -> {
            if (player != null && player.getPlaybackState() == ExoPlayer.STATE_ENDED) {
                // The click is handed to the tracking helper on every exit path, including this
                // early return.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (status == STATE_CONTROLS) {
                updateStatus(STATE_PAUSED);
                postDelayed(hideControlsAction, HIDE_DELAY_MS);
            } else if (status == STATE_PAUSED) {
                updateStatus(STATE_CONTROLS);
                removeCallbacks(hideControlsAction);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Routes each button tap to the ControlListener by view id. With no listener set, the tap is
     * only recorded. The play button's activated flag means playback is wanted, so tapping it
     * while activated pauses.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (controlListener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int i = v.getId();
        if (R.id.iv_play == i) {
            // Pausing shows the large center play icon and the paused controls, then queues them
            // to collapse after five seconds.
            if (v.isActivated()) {
                controlListener.onPause();
                videoPlayView.setVisibility(VISIBLE);
                updateStatus(STATE_PAUSED);
                postDelayed(hideControlsAction, HIDE_DELAY_MS);
            } else {
                controlListener.onPlay();
                videoPlayView.setVisibility(GONE);
            }
        } else if (R.id.iv_fullscreen == v.getId()) {
            // The fullscreen button is activated while in landscape. The listener is asked for the
            // other orientation, then the flag flips and the back button follows it.
            if (v.isActivated()) {
                controlListener.onOrientationType(KRVideoView2.ORIENTATION_PORTRAIT);
            } else {
                controlListener.onOrientationType(KRVideoView2.ORIENTATION_LANDSCAPE);
            }
            v.setActivated(!v.isActivated());
            backView.setVisibility(v.isActivated() ? VISIBLE : GONE);
        } else if (R.id.rl_playing == v.getId()) {
            controlListener.onRePlay();
        } else if (R.id.tv_replay == v.getId()) {
            controlListener.onRePlay();
        } else if (R.id.tv_share == v.getId()) {
            controlListener.onShare();
        } else if (R.id.iv_video_play == v.getId()) {
            // The center play icon reuses the small play button's branch, so both behave the same
            // for the current activated flag.
            playView.performClick();
        } else if (v.getId() == R.id.tv_button) {
            // The tag is written by updateStatus. STATE_TIPS means the user agrees to play on a
            // non-Wi-Fi network; any other tag means retry after a network error.
            if ((int) v.getTag() == KRVideoControlView2.STATE_TIPS) {
                controlListener.onPlayForce();
            } else {
                controlListener.onRetryPlay();
            }
        } else if (v.getId() == R.id.iv_back) {
            // The back button is visible only while fullscreen is activated, so this tap leaves
            // fullscreen.
            fullscreenView.performClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Moves the event listener from the old player to the new one, then refreshes progress and the
     * play button. The same player again is a no-op. With null, the labels and bars read zero.
     */
    public void setPlayer(ExoPlayer player) {
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.removeListener(playerListener);
        }
        this.player = player;
        if (player != null) {
            player.addListener(playerListener);
        }
        refreshState();
    }

    /**
     * 设置封面
     *
     * @param title 标题
     * @param url   视频封面地址
     */
    public void setCover(String title, String url) {
        ImageLoader.instance().disCropLargeNoError(this.getContext(), url, coverImage);
        titleText.setText(title);
        // Setting a cover puts the overlay into loading, which also starts the twenty-second
        // timeout.
        updateStatus(STATE_LOADING);
    }

    /**
     * 设置播放按钮状态
     */
    public void setPlayButton(boolean isActive) {
        playView.setActivated(isActive);
    }

    private void refreshState() {
        updateProgress();
        updatePlayButton();
        hintText.setTag(null);
    }

    private void updatePlayButton() {
        // Updated only while visible and attached. Otherwise the button keeps its last state until
        // the next refresh.
        if (getVisibility() == VISIBLE && attached) {
            playView.setActivated(player != null && player.getPlayWhenReady());
        }
    }

    /**
     * Pushes position, buffered position and duration to both time bars and the two labels, then
     * queues the next refresh. With no player, every value is 0.
     */
    private void updateProgress() {
        if (!attached) {
            return;
        }
        long position = 0;
        long bufferedPosition = 0;
        long duration = 0;
        if (player != null) {
            position = player.getCurrentPosition();
            bufferedPosition = player.getBufferedPosition();
            duration = player.getDuration();
        }
        if (timeBar != null) {
            timeBar.updateTimeBar(duration, position, bufferedPosition);
        }
        if (exoTimeBar != null) {
            exoTimeBar.setPosition(position);
            exoTimeBar.setBufferedPosition(bufferedPosition);
            exoTimeBar.setDuration(duration);
        }
        if (null != totalTimeText) {
            totalTimeText.setText(Util.getStringForTime(formatBuilder, formatter, duration));
        }
        if (positionText != null && !scrubbing) {
            positionText.setText(Util.getStringForTime(formatBuilder, formatter, position));
        }
        // Any pending refresh is removed first, so only one is ever queued.
        removeCallbacks(updateProgressAction);
        int playbackState = player == null ? ExoPlayer.STATE_IDLE : player.getPlaybackState();
        // Polling stops in the idle and ended states. Later listener callbacks call this method
        // again and restart it.
        if (playbackState != ExoPlayer.STATE_IDLE && playbackState != ExoPlayer.STATE_ENDED) {
            long delayMs;
            if (player.getPlayWhenReady() && playbackState == ExoPlayer.STATE_READY) {
                // While playing, the next refresh lands on the next whole second of position. At
                // 3,450 ms the delay is 550 ms. At 3,900 ms it would be 100 ms, which is under
                // 200, so it becomes 1,100 ms. Paused or buffering, it refreshes every 1,000 ms.
                delayMs = 1000 - (position % 1000);
                if (delayMs < 200) {
                    delayMs += 1000;
                }
            } else {
                delayMs = 1000;
            }
            postDelayed(updateProgressAction, delayMs);
        }
    }

    /**
     * Toggles fullscreen exactly as a tap on the fullscreen button would, including the
     * orientation callback.
     */
    public void fullPerformClick() {
        fullscreenView.performClick();
    }

    public boolean isExpand() {
        return fullscreenView.isActivated();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Redraws the bars so they fit the new size.
        updateProgress();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag must be set before refreshState, because its updates are skipped while
        // detached.
        attached = true;
        refreshState();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        removeCallbacks(updateProgressAction);
        removeCallbacks(hideControlsAction);
        cancelHide();
    }

    private final Runnable updateProgressAction = this::updateProgress;
    /**
     * Collapses paused controls to the bare progress bar, unless playback has ended, so the
     * finished screen stays up.
     */
    private final Runnable hideControlsAction = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.getPlaybackState() == ExoPlayer.STATE_ENDED) {
                return;
            }
            updateStatus(KRVideoControlView2.STATE_CONTROLS);
        }
    };

    /**
     * Runs COVER_DELAY_MS after entering loading and switches to the network-error state, unless
     * the player has already ended.
     */
    private final Runnable hideCoverAction = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.getPlaybackState() == ExoPlayer.STATE_ENDED) {
                return;
            }
            updateStatus(KRVideoControlView2.STATE_NET_ERROR);
        }
    };

    /**
     * Restarts the timeout from zero. updateStatus calls it only when entering loading, because a
     * repeated state returns early.
     */
    private void scheduleHide() {
        removeCallbacks(hideCoverAction);
        postDelayed(hideCoverAction, COVER_DELAY_MS);
    }

    private void cancelHide() {
        removeCallbacks(hideCoverAction);
    }

    private final class PlayerEventListener extends PlayerEventAdapter {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest) {
            updateProgress();
        }

        @Override
        public void onPositionDiscontinuity() {
            updateProgress();
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int state) {
            updateProgress();
            updatePlayButton();
            // Idle becomes paused, or loading if playback is still wanted. Ready shows the bare
            // bar. Buffering shows loading. Ended shows the finished screen.
            switch (state) {
                case ExoPlayer.STATE_IDLE:
                    if (player == null || !player.getPlayWhenReady()) {
                        updateStatus(STATE_PAUSED);
                    } else {
                        updateStatus(STATE_LOADING);
                    }
                    break;
                case ExoPlayer.STATE_READY:
                    updateStatus(STATE_CONTROLS);
                    // Any earlier auto-hide is dropped and, while playing, queued again five
                    // seconds from now.
                    removeCallbacks(hideControlsAction);
                    if (playWhenReady) {
                        postDelayed(hideControlsAction, HIDE_DELAY_MS);
                    }
                    break;
                case ExoPlayer.STATE_BUFFERING:
                    updateStatus(STATE_LOADING);
                    break;
                case ExoPlayer.STATE_ENDED:
                    updateStatus(STATE_FINISHED);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
        }

    }

    private final class ScrubListener implements ExoTimeBar.ScrubListener {

        @Override
        public void onScrubStart(ExoTimeBar timebar) {
            scrubbing = true;
        }

        @Override
        public void onScrubMove(ExoTimeBar timebar, long position) {
            if (positionText != null) {
                positionText.setText(Util.getStringForTime(formatBuilder, formatter, position));
            }
        }

        @Override
        public void onScrubStop(ExoTimeBar timebar, long position, boolean canceled) {
            // The player seeks only when the drag completes without being cancelled. A cancelled
            // drag just ends scrubbing, and the next refresh restores the label.
            scrubbing = false;
            if (!canceled && player != null) {
                player.seekTo(position);
                updateProgress();
            }
        }

    }

    public void setControlListener(ControlListener controlListener) {
        this.controlListener = controlListener;
    }

    /**
     * Applies a state by showing or hiding each part of the overlay, and makes the overlay itself
     * visible. A repeat of the current state returns at once, so timers and tags are left alone.
     */
    public void updateStatus(@StatusDef int status) {
        if (this.status == status) {
            return;
        }
        this.status = status;
        setVisibility(VISIBLE);
        // 非WIFI提示和网络错误时显示重试布局
        netRetryView.setVisibility(status == STATE_TIPS || status == STATE_NET_ERROR ? VISIBLE : GONE);
        playingView.setVisibility(status == STATE_PAUSED ? VISIBLE : GONE);
        timeBar.setVisibility(status == STATE_CONTROLS ? VISIBLE : GONE);
        loadingFinishView.setVisibility(status == STATE_FINISHED || status == STATE_LOADING ? VISIBLE : GONE);
        titleText.setVisibility(status == STATE_TIPS || status == STATE_PAUSED || status == STATE_NET_ERROR ? VISIBLE : GONE);
        // In fullscreen, back stays visible in every state that covers the video except the tip.
        // The bare progress bar hides it too.
        backView.setVisibility((fullscreenView.isActivated() && (status == STATE_LOADING || status == STATE_NET_ERROR || status == STATE_PAUSED || status == STATE_FINISHED))
                ? VISIBLE : GONE);
        switch (status) {
            case STATE_TIPS:
                hintText.setText(ResourceUtils.getString(R.string.ply_ui_tips));
                buttonText.setText(ResourceUtils.getString(R.string.ply_ui_tips_action));
                // onClick reads this tag to choose between a forced play and a retry.
                buttonText.setTag(STATE_TIPS);
                break;
            case STATE_NET_ERROR:
                hintText.setText(ResourceUtils.getString(R.string.ply_ui_tips_network));
                buttonText.setText(ResourceUtils.getString(R.string.ply_ui_reload));
                // Any tag other than STATE_TIPS makes the button retry.
                buttonText.setTag(2);
                break;
            case STATE_LOADING:
                loadingView.setVisibility(VISIBLE);
                replayView.setVisibility(GONE);
                shareView.setVisibility(GONE);
                maskImage.setBackgroundColor(ResourceUtils.getColor(R.color.ply_ui_000000_33));
                break;
            case STATE_FINISHED:
                loadingView.setVisibility(GONE);
                replayView.setVisibility(VISIBLE);
                shareView.setVisibility(VISIBLE);
                maskImage.setBackgroundColor(ResourceUtils.getColor(R.color.ply_ui_000000_80));
                // On finish, fullscreen is left by simulating a tap, which also asks the listener
                // for portrait.
                if (fullscreenView.isActivated()) {
                    fullscreenView.performClick();
                }
                break;
        }
        // 加载超过20秒仍未开始播放则显示网络错误
        if (status == STATE_LOADING) {
            scheduleHide();
        } else {
            cancelHide();
        }
    }

    /**
     * Callbacks raised from onClick. KRVideoView2 implements them.
     */
    interface ControlListener {

        /** @see KRVideoView2#ORIENTATION_PORTRAIT */
        void onOrientationType(@KRVideoView2.OrientationDef int orientationDef);

        void onRePlay();//重新播放

        void onRetryPlay();//重试播放

        void onPlay();//开始播放

        void onPlayForce();//强制播放

        void onPause(); //暂停播放

        void onShare();//点击分享
    }
}
