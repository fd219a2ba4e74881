/*
 * Hosts a `VideoPlayer` in a full-size black frame. It inflates the control layout and builds the
 * player with a `PlayerCallback`, which adds the play view and reports loading, progress, errors,
 * network changes and end of playback. Each report is mapped to a state code in `updateStatus`,
 * which shows or hides the overlay groups. User input arrives through taps (single tap toggles
 * controls, double tap toggles play), button clicks and scrubbing on a 0–100 `TimeBar`. The play
 * position is saved under the title key on pause, stop, release and end, and restored in
 * `startPlay`. `updateStatus` calls the `ControlListener` without a null check, so the listener
 * must be set before controls are shown or hidden.
 */
package com.ixratia.app.player.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.player.cache.VideoPlayer;
import com.ixratia.app.player.cache.VideoViewListener;
import com.ixratia.app.utils.ReadPrefUtil;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class VerticalVideoView extends FrameLayout implements View.OnClickListener {

    /**
     * These codes drive `updateStatus`. The error codes are also stored as the network button's
     * tag, which decides what a retry click does.
     */
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_LOADING = 3;
    public static final int STATE_LOADING_END = 5;
    public static final int STATE_PLAY_END = 6;
    public static final int STATE_SHOW_CONTROLS = 7;
    public static final int STATE_HIDE_CONTROLS = 8;
    public static final int STATE_ERROR = 9;
    public static final int STATE_MOBILE_NET_REMIND = 10;
    public static final int STATE_NET_ERROR = 11;
    public static final int STATE_PLAY_STOP = 12;
    public static final int STATE_LOAD_ERROR = 13;

    private VideoPlayer videoPlayer;
    /**
     * Holds the title, or the URL when the title is empty. It is the key for saved playback
     * positions.
     */
    private String currentUrl;
    private ViewGroup contentGroup;
    private View netGroup;
    private View playEndGroup;
    private View playButton;
    private TextView positionText;
    private TextView totalTimeText;
    private TimeBar progressBar;
    private View playingGroup;
    private TextView netHintText;
    private TextView netButton;
    private View loadingBar;
    private ViewGroup loadingGroup;
    private View fullscreenButton;
    private View videoPlayButton;
    private ControlListener controlListener;
    private PlayerCallback playerCallback;


    /**
     * Built in a field initializer, which runs after the `FrameLayout` constructor, so
     * `getContext()` is already available here.
     */
    GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down lets the detector receive the rest of the gesture. Without
            // it, taps and double taps would not be reported.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Taps before the video is ready are ignored. Visible controls are hidden at once with
            // a zero delay; hidden ones are shown.
            if (videoPlayer.isVideoReady()) {
                if (playingGroup.getVisibility() == View.VISIBLE) {
                    videoPlayer.delayHidePlayControlGroup(0);
                } else {
                    updateStatus(STATE_SHOW_CONTROLS);
                }
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (videoPlayer.isPlaying()) {
                // `play()` re-checks readiness and whether the network overlay is visible before
                // resuming.
                pause();
            } else {
                play();
            }
            return super.onDoubleTap(e);
        }
    });

    public VerticalVideoView(Context context) {
        this(context, null);
    }

    public VerticalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_vertical_video, this);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.BLACK);

        contentGroup = (ViewGroup) findViewById(R.id.content);
        netGroup = findViewById(R.id.net_group);
        playEndGroup = findViewById(R.id.play_end_group);
        playButton = findViewById(R.id.iv_play);
        positionText = (TextView) findViewById(R.id.tv_position);
        progressBar = (TimeBar) findViewById(R.id.ply_ui_exo_progress);
        // A duration of 100 makes bar positions percentages. `timeProgress` feeds percentages in,
        // and `onScrubStop` converts them back to player time.
        progressBar.setDuration(100L);
        totalTimeText = (TextView) findViewById(R.id.tv_total_time);
        playingGroup = findViewById(R.id.playing_group);
        progressBar.setListener(scrubListener);
        View replayButton = findViewById(R.id.tv_replay);
        netHintText = (TextView) findViewById(R.id.tv_net_hint);
        netButton = (TextView) findViewById(R.id.tv_net_button);
        loadingBar = findViewById(R.id.loading_circle_bar);
        loadingGroup = (ViewGroup) findViewById(R.id.loading_group);
        fullscreenButton = findViewById(R.id.iv_fullscreen);
        videoPlayButton = findViewById(R.id.iv_video_play);


        // Both time labels get the measured width of "00:00:00", so they do not resize as the
        // digits change.
        float totalWidth = positionText.getPaint().measureText("00:00:00");
        ViewGroup.LayoutParams positionLayoutParams = positionText.getLayoutParams();
        positionLayoutParams.width = (int) totalWidth;
        positionText.setLayoutParams(positionLayoutParams);
        ViewGroup.LayoutParams totalLayoutParams = totalTimeText.getLayoutParams();
        totalLayoutParams.width = (int) totalWidth;
        totalTimeText.setLayoutParams(totalLayoutParams);

        playButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);
        netButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        fullscreenButton.setActivated(true);
        videoPlayButton.setOnClickListener(this);

        playerCallback = new PlayerCallback();
        videoPlayer = new VideoPlayer.Builder()
                .setCacheVideo(true)
                .setKeepScreenOn(true)
                .setPlayCheckTypes(1, 2)
                .setVideoFillMode(0)
                .setErrorRetry(false)
                .setMutePlay(false)
                .setNetTimeoutSecond(10)
                .build(context, playerCallback);
        // Touches on this frame go only to the gesture detector, and its result decides whether
        // the event is consumed.
        setOnTouchListener((v, event) -> handleTouch(v, event));
    }


    private boolean handleTouch(View view, MotionEvent event) {
       return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, clicks are only tracked and no player action is taken.
        if (controlListener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.iv_play:
            case R.id.iv_video_play:
                if (videoPlayer.isPlaying()) {
                    // The UI state is switched before the player is told to pause or play.
                    updateStatus(STATE_PAUSED);
                    videoPlayer.pause();
                } else {
                    updateStatus(STATE_PLAYING);
                    videoPlayer.play();
                }
                break;
            case R.id.iv_fullscreen:
                controlListener.minimize();
                break;
            case R.id.tv_replay:
                updateStatus(STATE_PLAYING);
                videoPlayer.rePlay();
                controlListener.videoRePlay();
                break;
            case R.id.tv_net_button:
                // The tag is set by `updateStatus` for the error and mobile-network states. A
                // button without an `Integer` tag does nothing.
                Object tag = v.getTag();
                if (!(tag instanceof Integer)) {
                    break;
                }
                int action = (int) tag;
                switch (action) {
                    case STATE_ERROR:
                    case STATE_NET_ERROR:
                        netGroup.setVisibility(GONE);
                        videoPlayer.errorRetry();
                        break;
                    case STATE_MOBILE_NET_REMIND:
                        // This is a static call, so the setting is not tied to this player
                        // instance. Playback resumes after it.
                        VideoPlayer.setMobileNetRemind(true);
                        netGroup.setVisibility(GONE);
                        updateStatus(STATE_PLAYING);
                        videoPlayer.play();
                        break;
                    case STATE_LOAD_ERROR:
                        controlListener.loadRetry();
                        break;
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private TimeBar.ScrubListener scrubListener = new TimeBar.ScrubListener() {

        @Override
        public void onScrubStart(TimeBar timeBar) {
        }

        @Override
        public void onScrubMove(TimeBar timeBar, long position) {
        }

        @Override
        public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
            // Converts a bar percentage to player time. For example, 25 with a duration of 200000
            // gives 200000*25/100 = 50000. Playback resumes after the seek.
            long seekTime = position * videoPlayer.getDuration() / 100L;
            videoPlayer.seek(seekTime);
            updateStatus(STATE_PLAYING);
            videoPlayer.play();
        }
    };

    public void startPlay(String title, String url) {
        // An empty URL is ignored. An empty title falls back to the URL as the key.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (TextUtils.isEmpty(title)) {
            title = url;
        }
        currentUrl = title;
        updateStatus(STATE_PLAYING);
        // Playback resumes from the position last saved under this key.
        long position = ReadPrefUtil.getVideoPosition(title);
        videoPlayer.startPlay(url, position);
    }


    public void play() {
        // Playback resumes only when the video is ready and no network or error overlay is
        // showing.
        if (videoPlayer.isVideoReady() && netGroup.getVisibility() != View.VISIBLE) {
            updateStatus(STATE_PLAYING);
            videoPlayer.play();
        }
    }

    public void pause() {
        // Progress is saved only when a playing, ready video is paused. Otherwise the player is
        // still told to pause, but nothing is saved.
        if (videoPlayer.isVideoReady() && videoPlayer.isPlaying()) {
            updateStatus(STATE_PAUSED);
            videoPlayer.pause();
            saveProgress();
        } else {
            videoPlayer.pause();
        }
    }

    public void seek(long seekTime) {
        videoPlayer.seek(seekTime);
    }

    public void stop() {
        // Progress is saved before stopping, because saving reads the player's current position.
        // The key is cleared afterwards.
        saveProgress();
        videoPlayer.stop();
        currentUrl = null;
    }

    public void release() {
        // Saved before release, for the same reason as in `stop`.
        saveProgress();
        videoPlayer.release();
    }


    public void loadError() {
        // Clearing the auto-hide delay keeps the error overlay from being hidden by a pending
        // timer.
        videoPlayer.clearHidePlayControlGroupDelay();
        updateStatus(STATE_LOAD_ERROR);
    }

    public boolean isPlaying() {
        return videoPlayer.isPlaying();
    }

    public long getPosition() {
        return videoPlayer.getPosition();
    }

    public long getDuration() {
        return videoPlayer.getDuration();
    }

    private void saveProgress() {
        if (videoPlayer.isPlayEnd()) {
            // A finished video is saved at 0, so the next start begins from the beginning.
            ReadPrefUtil.saveVideoPosition(currentUrl, 0L);
        } else {
            ReadPrefUtil.saveVideoPosition(currentUrl, videoPlayer.getPosition());
        }
    }

    public void setControlListener(ControlListener controlListener) {
        this.controlListener = controlListener;
    }

    private void initVideoPlayView(View playView) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // Index 0 puts the play view beneath every overlay in the content group.
        contentGroup.addView(playView, 0, layoutParams);
    }

    /**
     * Some states call `updateStatus` again for a sub-state: stop and mobile-network hide the
     * controls, and pause shows them. The show and hide states call `controlListener` directly.
     */
    public void updateStatus(int status) {
        Log.i("xxx", "updateStatus: " + status);
        switch (status) {
            case STATE_PLAY_STOP:
                updateStatus(STATE_HIDE_CONTROLS);
                videoPlayButton.setVisibility(VISIBLE);
                netGroup.setVisibility(GONE);
                loadingGroup.setVisibility(GONE);
                videoPlayer.clearHidePlayControlGroupDelay();
                break;
            case STATE_PLAYING:
                playEndGroup.setVisibility(GONE);
                videoPlayButton.setVisibility(GONE);
                playButton.setActivated(true);
                playingGroup.setVisibility(VISIBLE);
                netGroup.setVisibility(GONE);
                // Schedules the controls to hide automatically after the player's default delay.
                videoPlayer.delayHidePlayControlGroup();
                break;
            case STATE_PAUSED:
                videoPlayButton.setVisibility(VISIBLE);
                playButton.setActivated(false);
                // The order matters: showing the controls schedules an auto-hide, and clearing the
                // delay afterwards keeps them visible while paused.
                updateStatus(STATE_SHOW_CONTROLS);
                videoPlayer.clearHidePlayControlGroupDelay();
                break;
            case STATE_SHOW_CONTROLS:
                playingGroup.setVisibility(VISIBLE);
                videoPlayer.delayHidePlayControlGroup();
                controlListener.videoUIHide(true);
                break;
            case STATE_HIDE_CONTROLS:
                playingGroup.setVisibility(GONE);
                controlListener.videoUIHide(false);
                break;
            case STATE_LOADING:
                playingGroup.setVisibility(GONE);
                loadingGroup.setVisibility(VISIBLE);
                loadingBar.setVisibility(VISIBLE);
                break;
            case STATE_LOADING_END:
                loadingGroup.setVisibility(GONE);
                loadingBar.setVisibility(GONE);
                playingGroup.getVisibility();
                break;
            case STATE_PLAY_END:
                videoPlayButton.setVisibility(GONE);
                playingGroup.setVisibility(GONE);
                playEndGroup.setVisibility(VISIBLE);
                break;
            case STATE_MOBILE_NET_REMIND:
                // Hides the controls, shows the mobile-network prompt, tags its button for the
                // click handler, and pauses any running playback.
                updateStatus(STATE_HIDE_CONTROLS);
                netGroup.setVisibility(VISIBLE);
                netHintText.setText(ResourceUtils.getString(R.string.ply_ui_tips));
                netButton.setText(ResourceUtils.getString(R.string.ply_ui_tips_action));
                netButton.setTag(STATE_MOBILE_NET_REMIND);
                videoPlayer.clearHidePlayControlGroupDelay();
                if (videoPlayer.isPlaying()) {
                    videoPlayer.pause();
                }
                break;
            case STATE_ERROR:
                playingGroup.setVisibility(GONE);
                netGroup.setVisibility(VISIBLE);
                netHintText.setText(ResourceUtils.getString(R.string.ply_ui_tips_unknown_error));
                netButton.setText(ResourceUtils.getString(R.string.ply_ui_reload));
                netButton.setTag(STATE_ERROR);
                videoPlayer.clearHidePlayControlGroupDelay();
                break;
            case STATE_NET_ERROR:
                playingGroup.setVisibility(GONE);
                netGroup.setVisibility(VISIBLE);
                netHintText.setText(ResourceUtils.getString(R.string.ply_ui_tips_network));
                netButton.setText(ResourceUtils.getString(R.string.ply_ui_reload));
                netButton.setTag(STATE_NET_ERROR);
                videoPlayer.clearHidePlayControlGroupDelay();
                break;
            // Unlike the other error states, this case does not clear the hide delay itself.
            // `loadError` does that before calling here.
            case STATE_LOAD_ERROR:
                playingGroup.setVisibility(GONE);
                netGroup.setVisibility(VISIBLE);
                netHintText.setText(ResourceUtils.getString(R.string.ply_ui_tips_network));
                netButton.setText(ResourceUtils.getString(R.string.ply_ui_reload));
                netButton.setTag(STATE_LOAD_ERROR);
                break;
            default:
                break;
        }
    }

    /**
     * Adapts each player event to a state code. The net-error toast is shown only for network play
     * errors and check type 1.
     */
    private class PlayerCallback implements VideoViewListener {

        @Override
        public void initVideoPlayView(View playView) {
            VerticalVideoView.this.initVideoPlayView(playView);
        }

        @Override
        public void loadingStart() {
            VerticalVideoView.this.updateStatus(STATE_LOADING);
        }

        @Override
        public void loadingEnd() {
            VerticalVideoView.this.updateStatus(STATE_LOADING_END);
        }

        @Override
        public void timeProgress(String totalTime, String currentTime, int progress, int bufferProgress) {
            // `progress` and `bufferProgress` are percentages matching the bar's duration of 100.
            positionText.setText(currentTime);
            totalTimeText.setText(totalTime);
            progressBar.setPosition(progress);
            progressBar.setBufferedPosition(bufferProgress);
        }

        @Override
        public void seekChange(boolean canSeek) {
            // The player decides whether scrubbing is currently possible.
            progressBar.setEnabled(canSeek);
        }

        @Override
        public void playStop() {
            VerticalVideoView.this.updateStatus(STATE_PLAY_STOP);
        }

        @Override
        public void playError(boolean isNetError) {
            if (isNetError) {
                ToastUtils.showMessage(R.string.ply_ui_tips_network);
                VerticalVideoView.this.updateStatus(STATE_NET_ERROR);
            } else {
                VerticalVideoView.this.updateStatus(STATE_ERROR);
            }
        }

        @Override
        public void playEnd() {
            // Shows the end UI, notifies the listener, then saves progress, which stores 0 because
            // playback has ended.
            VerticalVideoView.this.updateStatus(STATE_PLAY_END);
            controlListener.videoPlayEnd();
            saveProgress();
        }

        @Override
        public void hideVideoUI() {
            VerticalVideoView.this.updateStatus(STATE_HIDE_CONTROLS);
        }

        @Override
        public void netChange(boolean netConnected, boolean isMobileNet, boolean isRemind) {
            // The mobile-network prompt appears only when connected over mobile data and no
            // reminder has been given yet.
            if (netConnected && isMobileNet) {
                if (!isRemind) {
                    VerticalVideoView.this.updateStatus(STATE_MOBILE_NET_REMIND);
                }
            }
        }

        @Override
        public void playCheckFailure(int checkType) {
            // These cases match the check types 1 and 2 set on the builder. Any other value is
            // ignored.
            switch (checkType) {
                case 1:
                    ToastUtils.showMessage(R.string.ply_ui_tips_network);
                    VerticalVideoView.this.updateStatus(STATE_NET_ERROR);
                    break;
                case 2:
                    VerticalVideoView.this.updateStatus(STATE_MOBILE_NET_REMIND);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void pauseVideo() {
            // Goes through `pause()`, so progress is also saved when the video was playing.
            VerticalVideoView.this.pause();
        }
    }

    public interface ControlListener {
        /**
         * 视频 UI 的控制栏是否显示
         *
         * @param isShow 是否显示
         */
        void videoUIHide(boolean isShow);

        /**
         * 点击视频缩小按钮
         */
        void minimize();

        /**
         * 视频播放完毕后点击重播
         */
        void videoRePlay();

        /**
         * 播放完毕回调
         */
        void videoPlayEnd();

        /**
         * Called when the network button is clicked while it carries the `STATE_LOAD_ERROR` tag.
         */
        void loadRetry();
    }
}
