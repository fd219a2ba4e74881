/*
 * Hosts a video player inside a frame layout: it inflates the control layout, builds a VideoPlayer
 * that draws into a TextureView, and maps the player's callbacks to UI states through
 * updateStatus. User input comes from click handlers, a scrub bar that works on a 0–100 scale, and
 * touch gestures. A tap toggles the controls, a double tap toggles playback, and a horizontal drag
 * previews a seek that is applied when the finger lifts. The playback position is stored per URL
 * in ArticleReadStore when playback pauses, stops, fails or ends, and it is read back on start and
 * play. Fullscreen reparents vertical videos into the window's decor view and rotates the activity
 * for all other videos.
 */
package com.ixratia.app.player.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixratia.app.R;
import com.ixratia.app.entity.VideoInfo;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.player.a.ControlListener;
import com.ixratia.app.player.c.OrientationUtils;
import com.ixratia.app.player.c.PlayerCallback;
import com.ixratia.app.player.c.VideoPlayer;
import com.ixratia.app.ui.widget.TimeTextView;
import com.ixratia.app.utils.ArticleReadStore;
import com.ixratia.app.utils.FeedDescUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 视频播放
 *
 */
public class DynamicVideoView extends VideoViewFrameLayout implements View.OnClickListener {

    /**
     * Status codes accepted by updateStatus. STATE_ERROR, STATE_NET_ERROR and STATE_MOBILE_NET are
     * also stored as the net button's tag, so its click handler and netChange know which recovery
     * to run.
     */
    public static final int STATE_PLAY = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_LOADING = 3;
    public static final int STATE_LOADED = 5;
    public static final int STATE_END = 6;
    public static final int STATE_SHOW_UI = 7;
    public static final int STATE_HIDE_UI = 8;
    public static final int STATE_ERROR = 9;
    public static final int STATE_MOBILE_NET = 10;
    public static final int STATE_NET_ERROR = 11;
    public static final int STATE_STOPPED = 12;
    public static final int STATE_FULLSCREEN = 13;
    /**
     * Finger position from the last ACTION_DOWN, read on ACTION_MOVE to decide whether the parent
     * may intercept the gesture.
     */
    float downX;
    float downY;
    private View playIcon;
    private View playButton;
    private View loadingBar;
    private View pauseIcon;
    private TextView updateTimeView;
    private TextView timeProgressView;
    private TimeTextView positionTime;
    private TimeTextView totalTime;
    private ImageView coverImage;
    private ImageView fullscreenButton;
    private VideoProgressBar progressBar;
    private VideoPlayer videoPlayer;
    /**
     * Key for saved positions in ArticleReadStore. It falls back to the display URL when no
     * original URL is given, and stop sets it to null.
     */
    private String videoUrl;
    /**
     * Chooses the fullscreen path: reparenting into the decor view when true, activity rotation
     * when false.
     */
    private boolean isVerticalVideo;
    /**
     * Seek target computed during a horizontal scroll. The touch listener applies it only on
     * ACTION_UP or ACTION_CANCEL.
     */
    private long seekPosition;
    /**
     * Makes the first onScroll of each gesture fix the scroll direction in horizontalScroll for
     * the rest of that gesture.
     */
    private boolean firstScroll;
    private boolean horizontalScroll;
    protected View netGroup;
    protected View videoBackView;
    protected View layerView;
    protected View progressLayer;
    protected TextView netHintText;
    protected TextView netButton;
    protected ViewGroup contentGroup;
    protected ViewGroup loadingGroup;
    /**
     * True only while this view is detached from originalParent and attached to the decor view by
     * enterFullScreen.
     */
    protected boolean isFullScreenMode;
    protected ViewGroup originalParent;
    protected View playingGroup;
    protected View playEndGroup;
    /**
     * Set through setControlListener. Until it is set, onClick does only click tracking.
     */
    protected ControlListener controlListener;

    public DynamicVideoView(@NonNull Context context) {
        this(context, null);
    }

    public DynamicVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // scrubListener and gestureDetector are field initializers, so they already exist when
        // initView runs after the super constructor.
        initView(context);
    }

    private void initView(Context context) {
        // layout
        LayoutInflater.from(context).inflate(R.layout.view_dynamic_video, this);
        // setup layout
        setBackgroundColor(Color.BLACK);
        contentGroup = findViewById(R.id.content);
        netGroup = findViewById(R.id.net_group);
        videoBackView = findViewById(R.id.video_back);
        playEndGroup = findViewById(R.id.play_end_group);
        playButton = findViewById(R.id.iv_play);
        positionTime = findViewById(R.id.tv_position);
        progressBar = findViewById(R.id.ply_ui_exo_progress);
        // The bar is given a duration of 100, so scrub positions are treated as percentages and
        // scaled by the video duration in scrubListener.
        progressBar.setDuration(100);
        fullscreenButton = findViewById(R.id.iv_fullscreen);
        totalTime = findViewById(R.id.tv_total_time);
        playingGroup = findViewById(R.id.playing_group);
        progressBar.setListener(scrubListener);
        coverImage = findViewById(R.id.video_cover);
        View replayButton = findViewById(R.id.tv_replay);
        View shareButton = findViewById(R.id.tv_share);
        playIcon = findViewById(R.id.iv_video_play);
        pauseIcon = findViewById(R.id.iv_video_pause);
        netHintText = findViewById(R.id.tv_net_hint);
        netButton = findViewById(R.id.tv_net_button);
        loadingBar = findViewById(R.id.loading_circle_bar);
        loadingGroup = findViewById(R.id.loading_group);
        updateTimeView = findViewById(R.id.tv_update_time);
        timeProgressView = findViewById(R.id.tv_time_progress);
        layerView = findViewById(R.id.iv_layer);
        progressLayer = findViewById(R.id.iv_progress_layer);
        playButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        netButton.setOnClickListener(this);
        playIcon.setOnClickListener(this);
        pauseIcon.setOnClickListener(this);
        videoBackView.setOnClickListener(this);
        // player
        PlayerCallback playCallback = new PlayerListener();
        // Check types 1 and 2 are the two values handled by playCheckFailure (network error and
        // mobile-net prompt). Error retry is disabled here because retries are triggered from the
        // net button or from netChange.
        videoPlayer = new VideoPlayer.Builder().setCacheVideo(true)
                .setKeepScreenOn(true)
                .setPlayCheckTypes(1, 2)
                .setVideoFillMode(0)
                .setVideoPlayView(new TextureView(context))
                .setErrorRetry(false)
                .setMutePlay(false)
                .setNetTimeoutSecond(10)
                .build(context, playCallback);
        // When a horizontal-scroll seek is in progress, lifting or cancelling the finger hides the
        // seek overlay, seeks to seekPosition and resumes playback. Every event is still passed to
        // gestureDetector so taps and scrolls are recognised.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isSeeking) {
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        timeProgressView.setVisibility(GONE);
                        layerView.setVisibility(GONE);
                        videoPlayer.seek(seekPosition);
                        updateStatus(STATE_PLAY);
                        videoPlayer.play();
                        isSeeking = false;
                    }
                }
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * 宽高铺满，全屏时内容区高度取屏幕高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Content size is adjusted after normal measurement, so landscape fullscreen gets the
        // screen height, as updateContentSize explains.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateContentSize();
    }

    /**
     * The pause icon is shown only when the play icon is not visible, so the two icons never
     * appear together with the controls.
     */
    private void setControlsVisible(boolean isVisible) {
        if (isVisible) {
            if (playIcon.getVisibility() != VISIBLE) {
                pauseIcon.setVisibility(VISIBLE);
            } else {
                pauseIcon.setVisibility(GONE);
            }
            playingGroup.setVisibility(VISIBLE);
        } else {
            playingGroup.setVisibility(GONE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Without a listener no action runs, but the click is still tracked before returning.
        if (controlListener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            // Back reuses the fullscreen button's click path through performClick.
            case R.id.iv_back:
                fullscreenButton.performClick();
                break;
            case R.id.iv_fullscreen:
                // Falls through on purpose: the fullscreen button notifies the listener and then
                // toggles the mode exactly like the video back view.
                controlListener.fullScreenBtn();
                // fall through
            case R.id.video_back:
                // Vertical videos toggle reparenting. Other videos pass isFullScreen() as the
                // portrait target: when already fullscreen the request is portrait, otherwise
                // landscape.
                if (isVerticalVideo) {
                    if (isFullScreenMode) {
                        exitFullScreen();
                    } else {
                        enterFullScreen();
                    }
                } else {
                    changeScreenOrientation(isFullScreen());
                }
                // 处理半屏、全屏切换
                updateStatus(STATE_FULLSCREEN);
                break;
            case R.id.iv_play:
            case R.id.iv_video_play:
            case R.id.iv_video_pause: {
                // Acts as a toggle for all three play/pause views. Pausing also stores the
                // position so play() can seek back to it.
                if (videoPlayer.isPlaying()) {
                    updateStatus(STATE_PAUSE);
                    videoPlayer.pause();
                    savePlayPosition();
                } else {
                    updateStatus(STATE_PLAY);
                    videoPlayer.play();
                }
                break;
            }
            case R.id.tv_net_button: {
                // The tag is written by updateStatus for the error and mobile-net states and
                // cleared by STATE_LOADING. Any other tag value only records the click.
                Object tag = v.getTag();
                if (!(tag instanceof Integer)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                int value = (Integer) tag;
                switch (value) {
                    case STATE_ERROR:
                    case STATE_NET_ERROR:
                        netGroup.setVisibility(GONE);
                        videoPlayer.errorRetry();
                        break;
                    case STATE_MOBILE_NET:
                        // Sets VideoPlayer's static mobile-net remind flag before hiding the
                        // prompt and resuming.
                        VideoPlayer.setMobileNetRemind(true);
                        netGroup.setVisibility(GONE);
                        updateStatus(STATE_PLAY);
                        videoPlayer.play();
                        break;
                    default:
                        break;
                }
                break;
            }
            case R.id.tv_replay:
                updateStatus(STATE_PLAY);
                videoPlayer.rePlay();
                controlListener.videoReplay();
                break;
            case R.id.tv_share:
                controlListener.videoShare();
                break;
            default:
                break;
        }
        // Every path that gets this far records the click for tracking.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Requires an Activity context and a current parent. The view is added at index 1 of the decor
     * view. The bottom padding equals the decor height minus the content height minus the status
     * bar height; for example 2400 − 2190 − 80 leaves 130 pixels for the navigation area. The top
     * padding keeps the controls below the status bar.
     */
    protected void enterFullScreen() {
        isFullScreenMode = true;
        originalParent = (ViewGroup) getParent();
        originalParent.removeView(this);
        Activity activity = ((Activity) getContext());
        ViewGroup schoolViewGroup = ((ViewGroup) activity.getWindow().getDecorView());
        schoolViewGroup.addView(this, 1);
        int navHeight = schoolViewGroup.getHeight() - activity.findViewById(android.R.id.content).getHeight() - StatusBarUtils.getStatusBarHeight(getContext());
        playingGroup.setPadding(0, StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);
        contentGroup.setPadding(0, 0, 0, navHeight);
        videoBackView.setVisibility(VISIBLE);
    }

    /**
     * Must follow enterFullScreen, because it depends on originalParent. The view returns as the
     * first child of originalParent, and the paddings added by enterFullScreen are cleared.
     */
    private void exitFullScreen() {
        isFullScreenMode = false;
        ((ViewGroup) getParent()).removeView(this);
        originalParent.addView(this, 0);
        contentGroup.setPadding(0, 0, 0, 0);
        playingGroup.setPadding(0, 0, 0, 0);
        videoBackView.setVisibility(GONE);
    }

    /**
     * Shows the cover while the spinner stays hidden. A new drawable built from the given image's
     * constant state is reused when available, so the two views do not share one drawable
     * instance. Otherwise info.widgetImage is loaded.
     */
    @Override
    public void setVideoInfo(VideoInfo info, ImageView coverNet) {
        loadingGroup.setVisibility(VISIBLE);
        coverImage.setVisibility(VISIBLE);
        loadingBar.setVisibility(GONE);
        if (coverNet != null && coverNet.getDrawable() != null
                && coverNet.getDrawable().getConstantState() != null) {
            coverImage.setImageDrawable(coverNet.getDrawable().getConstantState().newDrawable(getResources()));
        } else {
            ImageLoader.instance().disImageNoRadio(getContext(), info.widgetImage, coverImage);
        }
    }

    /**
     * isVerticalVideo is stored even when showUrl is empty and nothing plays. When orgUrl is empty
     * the share button is hidden and showUrl becomes the position key. Playback starts from the
     * stored position for that key.
     */
    @Override
    public void startPlay(String orgUrl, String showUrl, boolean isVerticalVideo) {
        this.isVerticalVideo = isVerticalVideo;
        if (TextUtils.isEmpty(showUrl)) {
            return;
        }
        if (TextUtils.isEmpty(orgUrl)) {
            findViewById(R.id.tv_share).setVisibility(GONE);
            orgUrl = showUrl;
        } else {
            findViewById(R.id.tv_share).setVisibility(VISIBLE);
        }
        videoUrl = orgUrl;
        updateStatus(STATE_PLAY);
        long position = ArticleReadStore.getVideoPosition(orgUrl);
        videoPlayer.startPlay(showUrl, position);
        fullscreenButton.setImageResource(isVerticalVideo ? R.drawable.ply_ui_exo_controls_full_v
                : R.drawable.ply_ui_exo_controls_full);
    }

    /**
     * Does nothing until the video is ready. Otherwise it seeks to the stored position before
     * playing, so resuming after pause() returns to the saved point.
     */
    @Override
    public void play() {
        if (videoPlayer.isVideoReady()) {
            updateStatus(STATE_PLAY);
            videoPlayer.seek(ArticleReadStore.getVideoPosition(videoUrl));
            videoPlayer.play();
            return;
        }
    }

    /**
     * The else branch still tells the player to pause, but it leaves the UI state and the stored
     * position unchanged.
     */
    @Override
    public void pause() {
        if (videoPlayer.isVideoReady() && videoPlayer.isPlaying()) {
            updateStatus(STATE_PAUSE);
            videoPlayer.pause();
            savePlayPosition();
        } else {
            videoPlayer.pause();
        }
    }

    public void seek(long position) {
        if (videoPlayer.isVideoReady()) {
            videoPlayer.seek(position);
        }
    }

    /**
     * The position is saved before stopping because videoUrl, the storage key, is cleared
     * afterwards.
     */
    @Override
    public void stop() {
        savePlayPosition();
        videoPlayer.stop();
        videoUrl = null;
    }

    @Override
    public void release() {
        savePlayPosition();
        videoPlayer.release();
    }

    @Override
    public boolean isPlaying() {
        return videoPlayer.isPlaying();
    }

    @Override
    public long getPosition() {
        return videoPlayer.getPosition();
    }

    @Override
    public long getDuration() {
        return videoPlayer.getDuration();
    }

    @Override
    public boolean isFullScreen() {
        // True when the device is in landscape or when the view has been reparented by
        // enterFullScreen.
        return !OrientationUtils.isPortrait() || isFullScreenMode;
    }

    /**
     * Undoes whichever fullscreen path is active: reparenting if isFullScreenMode is set,
     * otherwise rotation back to portrait.
     */
    @Override
    public void backFullScreen() {
        // 置为竖屏
        if (isFullScreenMode) {
            exitFullScreen();
        } else {
            changeScreenOrientation(true);
        }
        updateStatus(STATE_FULLSCREEN);
    }

    /**
     * A finished video is stored as position 0, so the next start begins from the beginning and
     * not at the end.
     */
    private void savePlayPosition() {
        if (videoPlayer.isPlayEnd()) {
            ArticleReadStore.saveVideoPosition(videoUrl, 0L);
        } else {
            ArticleReadStore.saveVideoPosition(videoUrl, videoPlayer.getPosition());
        }
    }

    /**
     * isPortrait is the target orientation. With an Activity context it shows the back view only
     * in landscape, sets immersive system UI flags for landscape and stable layout for portrait,
     * then requests the orientation. Without an Activity only the listener is notified.
     */
    protected void changeScreenOrientation(boolean isPortrait) {
        Activity activity;
        Window window = null;
        if (getContext() instanceof Activity) {
            activity = ((Activity) getContext());
            window = activity.getWindow();
        } else {
            activity = null;
        }
        if (activity != null && window != null) {
            videoBackView.setVisibility(isPortrait ? GONE : VISIBLE);
            controlListener.videoScreenChange(isPortrait);
            if (isPortrait) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            controlListener.videoScreenChange(isPortrait);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the player react to rotation after the framework updates the view.
        videoPlayer.onConfigurationChanged();
    }

    /**
     * Content fills its parent except in rotated fullscreen (landscape while not reparented),
     * where its height is pinned to the system display height.
     */
    protected void updateContentSize() {
        ViewGroup.LayoutParams params = contentGroup.getLayoutParams();
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;
        if (isFullScreen() && !isFullScreenMode) {
            params.height = getScreenHeight();
        }
        contentGroup.setLayoutParams(params);
    }

    private static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    @Override
    public void setControlListener(ControlListener controlListener) {
        this.controlListener = controlListener;
    }

    /**
     * Some states call updateStatus again: STATE_PAUSE shows the UI, and STATE_MOBILE_NET and
     * STATE_STOPPED hide it first. delayHideUI schedules hiding the controls, and clearHideUIDelay
     * cancels that for states where the controls or prompts must stay.
     */
    public void updateStatus(int status) {
        switch (status) {
            case STATE_PLAY: {
                playEndGroup.setVisibility(GONE);
                playIcon.setVisibility(GONE);
                playButton.setActivated(true);
                // Controls stay hidden while a gesture seek is in progress, so they do not cover
                // the time preview.
                setControlsVisible(!isSeeking);
                netGroup.setVisibility(GONE);
                videoPlayer.delayHideUI();
                break;
            }
            case STATE_PAUSE: {
                playIcon.setVisibility(VISIBLE);
                playButton.setActivated(false);
                updateStatus(STATE_SHOW_UI);
                videoPlayer.clearHideUIDelay();
                break;
            }
            case STATE_LOADING: {
                setControlsVisible(false);
                loadingGroup.setVisibility(VISIBLE);
                loadingBar.setVisibility(VISIBLE);
                // Clearing the tag stops netChange from triggering a retry for an error that
                // belongs to an earlier load.
                netButton.setTag(null);
                break;
            }
            case STATE_LOADED: {
                loadingGroup.setVisibility(GONE);
                loadingBar.setVisibility(GONE);
                coverImage.setVisibility(GONE);
                playingGroup.getVisibility();
                break;
            }
            case STATE_END: {
                setControlsVisible(false);
                playIcon.setVisibility(GONE);
                playEndGroup.setVisibility(VISIBLE);
                break;
            }
            case STATE_SHOW_UI:
                setControlsVisible(true);
                videoPlayer.delayHideUI();
                break;
            case STATE_HIDE_UI:
                setControlsVisible(false);
                break;
            case STATE_ERROR:
                setControlsVisible(false);
                netGroup.setVisibility(VISIBLE);
                netHintText.setText(ResourceUtils.getString(R.string.ply_ui_tips_unknown_error));
                netButton.setText(ResourceUtils.getString(R.string.ply_ui_reload));
                netButton.setTag(STATE_ERROR);
                videoPlayer.clearHideUIDelay();
                break;
            case STATE_MOBILE_NET:
                updateStatus(STATE_HIDE_UI);
                netGroup.setVisibility(VISIBLE);
                netHintText.setText(ResourceUtils.getString(R.string.ply_ui_tips));
                netButton.setText(ResourceUtils.getString(R.string.ply_ui_tips_action));
                netButton.setTag(STATE_MOBILE_NET);
                videoPlayer.clearHideUIDelay();
                // The mobile-net prompt also stops playback that is already running until the user
                // confirms.
                if (videoPlayer.isPlaying()) {
                    videoPlayer.pause();
                }
                break;
            case STATE_NET_ERROR:
                setControlsVisible(false);
                netGroup.setVisibility(VISIBLE);
                netHintText.setText(ResourceUtils.getString(R.string.ply_ui_tips_network));
                netButton.setText(ResourceUtils.getString(R.string.ply_ui_reload));
                netButton.setTag(STATE_NET_ERROR);
                videoPlayer.clearHideUIDelay();
                break;
            case STATE_STOPPED:
                updateStatus(STATE_HIDE_UI);
                playIcon.setVisibility(VISIBLE);
                netGroup.setVisibility(GONE);
                loadingGroup.setVisibility(GONE);
                videoPlayer.clearHideUIDelay();
                break;
            case STATE_FULLSCREEN:
                // Toggles the activated state on each call, so it relies on exactly one call per
                // fullscreen switch.
                fullscreenButton.setActivated(!fullscreenButton.isActivated());
                break;
            default:
        }
    }

    /**
     * 水平滑动时禁止父布局拦截触摸事件，竖直滑动时允许拦截
     *
     * @param event 触屏事件
     * @return dispatchTouchEvent
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // ACTION_DOWN resets the seek flag and blocks parent interception. On ACTION_MOVE a mostly
        // horizontal movement (for example dx 30, dy 10) keeps the block, and a mostly vertical
        // one hands the gesture back to the parent for scrolling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                isSeeking = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                // to do nothing
                break;
            case MotionEvent.ACTION_MOVE: {
                float spaceX = event.getX() - downX;
                float spaceY = event.getY() - downY;
                if (Math.abs(spaceX) >= Math.abs(spaceY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            }
            default:
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Receives the VideoPlayer's callbacks and turns them into updateStatus calls, listener
     * notifications and position saves.
     */
    private class PlayerListener implements PlayerCallback {

        @Override
        public void initVideoPlayView(View view) {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            // The video surface is added at index 0 so it stays beneath the other children of
            // contentGroup.
            contentGroup.addView(view, 0, layoutParams);
        }

        @Override
        public void loadingStart() {
            controlListener.videoLoadingStart();
            updateStatus(STATE_LOADING);
        }

        @Override
        public void loadingEnd() {
            controlListener.videoLoadingEnd();
            updateStatus(STATE_LOADED);
        }

        @Override
        public void timeProgress(String totalTimeText, String positionTimeText, int position, int bufferedPosition) {
            positionTime.setTimePosition(positionTimeText);
            totalTime.setTimePosition(totalTimeText);
            // The bar's duration was set to 100 in initView, and these values update its played
            // and buffered marks.
            progressBar.setPosition(position);
            progressBar.setBufferedPosition(bufferedPosition);
        }

        @Override
        public void seekChange(boolean enable) {
            progressBar.setEnabled(enable);
        }

        @Override
        public void playStop() {
            updateStatus(STATE_STOPPED);
        }

        @Override
        public void playError(boolean isNetError) {
            if (isNetError) {
                ToastUtils.showMessage(R.string.ply_ui_tips_network);
                updateStatus(STATE_NET_ERROR);
            } else {
                updateStatus(STATE_ERROR);
            }
            // The position is saved on error so a later start or retry can resume from the same
            // point.
            savePlayPosition();
        }

        /**
         * In portrait only the reparented mode needs undoing. In landscape backFullScreen rotates
         * the screen back to portrait.
         */
        @Override
        public void playEnd() {
            updateStatus(STATE_END);
            controlListener.videoPlayEnd();
            savePlayPosition();
            // 全屏返回竖屏
            if (OrientationUtils.isPortrait()) {
                if (isFullScreenMode) {
                    backFullScreen();
                }
            } else {
                backFullScreen();
            }
        }

        @Override
        public void hideVideoUI() {
            updateStatus(STATE_HIDE_UI);
        }

        @Override
        public void netChange(boolean isNetConnected, boolean isMobileNet, boolean isMobileRemindAllowed) {
            // A connected mobile network shows the prompt unless reminders are allowed. When the
            // network is not mobile, or reminders are allowed, and the net button still shows an
            // error, its click is performed so onClick runs the retry.
            if (isNetConnected && isMobileNet && !isMobileRemindAllowed) {
                updateStatus(STATE_MOBILE_NET);
            }
            if (!isMobileNet || isMobileRemindAllowed) {
                Object tag = netButton.getTag();
                if ((tag instanceof Integer) && ((int) tag == STATE_ERROR || (int) tag == STATE_NET_ERROR)) {
                    netButton.performClick();
                }
            }
        }

        @Override
        public void playCheckFailure(int type) {
            // Type 1 is reported as a network error with a toast. Type 2 shows the mobile-data
            // prompt. Other types are ignored.
            switch (type) {
                case 1:
                    ToastUtils.showMessage(R.string.ply_ui_tips_network);
                    updateStatus(STATE_NET_ERROR);
                    break;
                case 2:
                    updateStatus(STATE_MOBILE_NET);
                    break;
                default:
            }
        }

        @Override
        public void pauseVideo() {
            // Routes through the view's own pause() so the UI state and the stored position are
            // updated along with the player.
            pause();
        }

    }

    /**
     * Positions arrive on the bar's 0–100 scale and are scaled by the duration. For example,
     * position 25 with duration 200000 gives 50000. Both values are divided by 1000 before
     * formatting, so here the preview is formatted from 200 and 50.
     */
    private VideoProgressBar.ScrubListener scrubListener = new VideoProgressBar.ScrubListener() {
        @Override
        public void onScrubStart(VideoProgressBar timeBar) {
            // 开始拖动
        }

        @Override
        public void onScrubMove(VideoProgressBar timeBar, long position) {
            // 正在拖动
            long seekTime = position * videoPlayer.getDuration() / 100;
            updateTimeView.setVisibility(View.VISIBLE);
            progressLayer.setVisibility(View.VISIBLE);
            setControlsVisible(true);
            playIcon.setVisibility(View.GONE);
            updateTimeView.setText(FeedDescUtils.stringForTime(videoPlayer.getDuration() / 1000L, seekTime /
                    1000L));
            positionTime.setTimePosition(FeedDescUtils.stringForTime(videoPlayer.getDuration() / 1000L,
                    seekTime / 1000L));
        }

        @Override
        public void onScrubStop(VideoProgressBar timeBar, long position, boolean canceled) {
            // 停止拖动
            updateTimeView.setVisibility(View.GONE);
            progressLayer.setVisibility(View.GONE);
            // Releasing the bar always seeks to the scaled position and resumes playback, whether
            // the video was playing or paused before the drag.
            long seekTime = position * videoPlayer.getDuration() / 100;
            videoPlayer.seek(seekTime);
            updateStatus(STATE_PLAY);
            videoPlayer.play();
        }
    };
    /**
     * Set by a horizontal scroll and cleared on each ACTION_DOWN. It is read by the touch listener
     * to apply the seek, and by STATE_PLAY to keep the controls hidden.
     */
    private boolean isSeeking = false;

    /**
     * onDown returns true so the detector receives the rest of the gesture. A single tap hides
     * visible controls at once through delayHideUI(0), or shows them when hidden, but only once
     * the video is ready.
     */
    GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            isSeeking = false;
            firstScroll = true;
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (videoPlayer.isVideoReady()) {
                if (playingGroup.getVisibility() == View.VISIBLE) {
                    videoPlayer.delayHideUI(0);
                } else {
                    updateStatus(STATE_SHOW_UI);
                }
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Double tap calls the view's pause() and play(), so pausing also saves the position
            // and play seeks back to it.
            if (videoPlayer.isPlaying()) {
                pause();
            } else {
                play();
            }
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // e1 is the down event, so deltaX is the total drag. Dragging right makes it negative,
            // and negating it moves forward. A drag across the full screen width spans the whole
            // duration. For example, position 30000, duration 120000, width 1080 and a 270-pixel
            // drag to the right give 60000. The result is clamped to the range 0 to duration.
            float deltaX = e1.getX() - e2.getX();
            if (firstScroll) {
                horizontalScroll = Math.abs(distanceX) >= Math.abs(distanceY);
                firstScroll = false;
            }
            if (horizontalScroll) {  //快进或后退
                long position = videoPlayer.getPosition();
                long duration = videoPlayer.getDuration();
                long newPosition = (int) (position + (-deltaX) * duration / ScreenUtils.getScreenWidth());

                if (newPosition > duration) {
                    newPosition = duration;
                } else if (newPosition <= 0) {
                    newPosition = 0;
                }

                seekPosition = newPosition;
                isSeeking = true;
                setControlsVisible(false);
                playIcon.setVisibility(View.GONE);
                timeProgressView.setVisibility(View.VISIBLE);
                layerView.setVisibility(View.VISIBLE);
                String current = FeedDescUtils.stringForTime(duration / 1000L, newPosition / 1000L);
                timeProgressView.setText(current);
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    });
}
