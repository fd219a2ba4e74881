/*
 * Hosts a video player inside a FrameLayout, draws its own control overlay and drives both from
 * one status switch. initView inflates the overlay, wires click, touch and scrub listeners and
 * builds a VideoPlayer whose callbacks arrive through the inner PlayerCallback. Clicks, gestures,
 * volume keys and player events all end in updateStatus, which shows or hides the overlay groups
 * for each state. Shared fields such as seeking, scrollMode, videoViewHeight, verticalFullScreen
 * and speedTag carry state between these paths. Playback positions are saved per video id on
 * pause, stop, error and end, and read back on start. PlayerCallback, exitFullScreen and
 * onConfigurationChanged dereference controlListener without a null check, so setControlListener
 * must run before playback or rotation.
 */
package com.ixratia.app.player.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.entity.VideoInfo;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.player.VideoSpeedDialogFragment;
import com.ixratia.app.player.cache.OrientationMonitor;
import com.ixratia.app.player.cache.VideoPlayer;
import com.ixratia.app.player.cache.VideoViewListener;
import com.ixratia.app.player.control.ControlListener;
import com.ixratia.app.ui.widget.TimeTextView;
import com.ixratia.app.utils.ReadPrefUtil;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.VolumeManager;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.blur.BlurUtils;
import com.ixratia.app.widget.Logger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Video view with its own controls: landscape full screen is done by rotating the activity, full
 * screen for vertical videos by moving this view into the window's decor view.
 */
public class KRVideoView extends VideoViewFrameLayout implements View.OnClickListener, VideoSpeedDialogFragment.SpeedSwitchListener, VideoNestHeadRelativeLayout.HeadHeightListener {

    /**
     * Status codes passed to updateStatus; STATUS_NET_TIPS, STATUS_NET_ERROR and STATUS_ERROR are
     * also stored as the net button's tag so a later click knows which recovery to run.
     */
    public static final int STATUS_PLAY = 1;
    public static final int STATUS_PAUSE = 2;

    public static final int STATUS_LOADING = 3;
    public static final int STATUS_LOADING_END = 5;

    public static final int STATUS_PLAY_END = 6;
    public static final int STATUS_SHOW_CONTROLS = 7;
    public static final int STATUS_HIDE_UI = 8;
    public static final int STATUS_ERROR = 9;
    /**
     * Gesture modes chosen once per touch in onScroll; 0 in scrollMode means no mode is chosen
     * yet.
     */
    private static final int SCROLL_MODE_BRIGHTNESS = 3;
    private static final int SCROLL_MODE_VOLUME = 2;
    private static final int SCROLL_MODE_PROGRESS = 1;

    public static final int STATUS_NET_TIPS = 10;
    public static final int STATUS_NET_ERROR = 11;
    public static final int STATUS_PLAY_STOP = 12;
    public static final int STATUS_TOGGLE_FULLSCREEN = 13;

    /**
     * Speed restored by startPlay, so each new video starts at normal speed whatever was chosen
     * for the previous one.
     */
    private static final float NORMAL_SPEED = 1.0f;
    /**
     * Largest gap between the video and container width/height ratios for which onVideoResize
     * stretches the play view to fill the container.
     */
    private static final float ASPECT_TOLERANCE = 0.05f;

    /**
     * Sizes are computed once, when the class loads, from the screen width; for a 1080 px wide
     * screen the minimum height is 1080 / 1.778 = 607, the maximum 1080 and the vertical-video
     * height 1080 / 1.135 = 951.
     */
    private static final int SCREEN_WIDTH = ScreenUtils.getScreenWidth();
    private static final int MIN_VIDEO_HEIGHT = (int) (SCREEN_WIDTH / 1.778f);
    private static final int MAX_VIDEO_HEIGHT = (int) (SCREEN_WIDTH / 1f);
    private static final int VERTICAL_VIDEO_HEIGHT = (int) (SCREEN_WIDTH / 1.135f);

    protected TextView muteSwitch;                // 静音开关
    protected View backButton;                    // 返回按钮
    protected ImageView fullScreenButton;        // 全屏按钮
    protected View replayButton;                // 重播按钮
    protected View shareButton;                    // 分享按钮

    protected View replayIcon;                    // 重播 Icon
    protected View shareIcon;                    // 分享 Icon

    /**
     * 水平/垂直组
     * 重播，分享按钮，分享 Icon，播放结束蒙板
     */
    protected View playEndGroupVertical;        // 垂直屏播放结束蒙板
    protected View shareButtonVertical;            // 垂直屏分享按钮
    protected View replayButtonVertical;        // 垂直屏重播按钮

    protected View playButton;                    // 播放按钮
    protected View pauseButton;                    // 暂停按钮
    protected ImageView coverImage;                // 封面
    protected View netGroup;                    // 异常提示组
    protected TextView netHintText;                // 异常原因提示
    protected TextView netButton;                // 异常按钮
    protected View loadingBar;                    // loading
    protected ViewGroup loadingGroup;            // loading group
    protected View playingGroup;                // 播放过程组
    protected View playEndGroup;                // 播放结束 蒙板
    protected View layerView;                    // 拖动时的蒙版
    protected View progressLayer;               // 拖动时的蒙版
    protected ImageView volumeBrightnessIcon;    // 音量或者亮度图标
    private ProgressBar volumeBrightnessProgress; // 音量或者亮度进度
    protected View volumeBrightnessBar;         // 音量和亮度bar
    private ProgressBar bottomProgressBar;       // 播放进度（在playingGroup不可见时显示）

    protected ViewGroup guideGesturesGroup;     // 首次播放视频手势引导
    protected ViewGroup brightnessGuideGroup;    // 亮度引导图
    protected ViewGroup volumeGuideGroup;       // 音量引导图


    protected View titleRoot;                    // 标题布局
    protected TextView titleText;                // 标题
    protected TextView topOneText;                // 推荐、置顶文本
    protected TextView toastText;                // 提示文案
    protected TextView speedText;                // 倍速文本
    protected boolean hasTopMark;                // 是否有 “推荐|置顶” 字样

    /**
     * 播放时间组
     * 状态、时间、进度条
     */
    private TextView progressTimeText;            // 播放时间
    private TextView updateTimeText;            // 快退或快进时间
    private TimeTextView totalTimeText;            // 总时间
    private TimeTextView positionText;            // 当前位置时间
    private TimeBar progressSeekBar;            // 进度条

    protected ViewGroup contentGroup;            // 播放视图添加到这个FrameLayout
    protected VideoPlayer player;                // 播放器

    /**
     * Set by startPlay; picks the vertical-video full screen path in onClick and the vertical
     * end-screen layout in setButtonBackgrounds.
     */
    private boolean isVertical;                // 是否是垂直视频

    /**
     * Height given to contentGroup by updateViewSize; changed by changeHeadViewHeight and
     * enterFullScreen.
     */
    protected int videoViewHeight;                // 当前视频窗口的高度

    /**
     * True while a horizontal drag is choosing a seek target; cleared on each ACTION_DOWN and when
     * the finger lifts and the seek is applied.
     */
    private boolean seeking = false;            // 是否快进或快退
    /**
     * Height saved by enterFullScreen and restored by exitFullScreen.
     */
    protected int originalHeight;                // 全屏时的原始高度
    protected boolean verticalFullScreen;        // 垂直方向全屏

    /**
     * Parent saved by enterFullScreen; exitFullScreen adds the view back into it, so
     * exitFullScreen needs a prior enterFullScreen.
     */
    protected ViewGroup originalParent;        // 记录全屏父视图
    protected ControlListener controlListener;
    private String videoId;
    /**
     * Seek target in milliseconds computed by the drag gesture and applied by the touch listener
     * on ACTION_UP or ACTION_CANCEL.
     */
    private long seekPosition;
    /**
     * Set on each down event so that the first onScroll of the gesture chooses scrollMode; later
     * scroll events keep that mode.
     */
    private boolean scrollStart;
    private boolean gestureDisabled;
    private int scrollMode;
    /**
     * Window brightness at the start of the gesture, from 0 to 1; -1 means the window has no
     * brightness of its own, so onDown falls back to the system value.
     */
    private float startBrightness = -1f;
    private int startVolume;
    /**
     * Remembers the wish set by setBottomPrgressBarVisible; setControlsVisible and timeProgress
     * consult it before they show or update the thin bottom bar.
     */
    private boolean bottomProgressVisible = true;
    /**
     * Blurred strip used as the background of the landscape speed dialog; built on the first
     * landscape opening and then reused.
     */
    private Bitmap blurBitmap;
    private VideoSpeedDialogFragment speedDialog;
    /**
     * Key of the current speed, passed to the speed dialog so it can mark the selected option;
     * each speed click in onClick sets it to match the value given to the player.
     */
    private String speedTag = "VIDEO_SPEED_1X";
    private boolean volumeBrightnessGestureDisabled;
    /**
     * Listener handed to the player builder; the player reports loading, progress, errors and end
     * through it.
     */
    private PlayerCallback viewProxy;


    /**
     * Down point recorded by dispatchTouchEvent and used on move to decide whether the parent may
     * intercept.
     */
    float downX;
    float downY;

    public int getVideoViewWidth() {
        return SCREEN_WIDTH;
    }

    public int getVideoViewMinHeight() {
        return MIN_VIDEO_HEIGHT;
    }

    public int getVideoViewMaxHeight() {
        return MAX_VIDEO_HEIGHT;
    }

    public int getVerticalVideoViewHeight() {
        return VERTICAL_VIDEO_HEIGHT;
    }

    public KRVideoView(Context context) {
        this(context, null);
    }

    public KRVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * 初始化控件
     */
    protected void initView(Context context, AttributeSet set) {

        // Styled attribute at index 1 picks the video fill mode (default 0) and index 0 turns on
        // video caching (default true); both are read before the player is built.
        TypedArray ta = context.obtainStyledAttributes(set, R.styleable.KRVideoView);
        int fillModeIndex = ta.getInteger(1, 0);
        boolean isCacheVideo = ta.getBoolean(0, true);
        ta.recycle();

        // Starts at the minimum height; updateViewSize, called from onMeasure, applies it to
        // contentGroup.
        videoViewHeight = getVideoViewMinHeight();
        // Inflates the overlay layout into this view, so every findViewById below looks within
        // that layout.
        LayoutInflater.from(context).inflate(R.layout.ply_ui_view_video_controler, this);
        setBackgroundColor(Color.BLACK);
        // Focus lets this view receive key events; onConfigurationChanged requests focus in
        // landscape so onKeyDown sees the volume keys.
        setFocusable(true);
        setFocusableInTouchMode(true);

        contentGroup = findViewById(R.id.content);
        netGroup = findViewById(R.id.net_group);
        backButton = findViewById(R.id.video_back);
        playEndGroup = findViewById(R.id.play_end_group);
        topOneText = findViewById(R.id.tv_top_one);
        titleText = findViewById(R.id.tv_title);
        positionText = findViewById(R.id.tv_position);
        progressSeekBar = findViewById(R.id.ply_ui_exo_progress);
        // Sets the seek bar to a 0–100 scale: timeProgress feeds it percentages and the scrub
        // listener turns them back into milliseconds.
        progressSeekBar.setDuration(100);
        fullScreenButton = findViewById(R.id.iv_fullscreen);
        totalTimeText = findViewById(R.id.tv_total_time);
        playingGroup = findViewById(R.id.playing_group);
        progressSeekBar.setListener(scrubListener);
        coverImage = findViewById(R.id.video_cover);
        replayButton = findViewById(R.id.tv_replay);
        shareButton = findViewById(R.id.tv_share);
        playButton = findViewById(R.id.iv_video_play_btn);
        pauseButton = findViewById(R.id.iv_video_pause);
        netHintText = findViewById(R.id.tv_net_hint);
        netButton = findViewById(R.id.tv_net_button);
        loadingBar = findViewById(R.id.loading_circle_bar);
        loadingGroup = findViewById(R.id.loading_group);
        updateTimeText = findViewById(R.id.tv_update_time);
        progressTimeText = findViewById(R.id.tv_time_progress);
        layerView = findViewById(R.id.iv_layer);
        progressLayer = findViewById(R.id.iv_progress_layer);
        muteSwitch = findViewById(R.id.tv_mute_switch);
        replayIcon = findViewById(R.id.iv_replay_icon);
        shareIcon = findViewById(R.id.iv_share_icon);
        toastText = findViewById(R.id.tv_toast_text);

        volumeBrightnessProgress = findViewById(R.id.pb_volume_brightness);
        volumeBrightnessIcon = findViewById(R.id.iv_volume_brightness);
        volumeBrightnessBar = findViewById(R.id.ll_volume_brightness_bar);
        bottomProgressBar = findViewById(R.id.pb_bottom_progressbar);

        guideGesturesGroup = findViewById(R.id.ll_guide_gestures_root);
        brightnessGuideGroup = findViewById(R.id.fl_guide_brightness_root);
        volumeGuideGroup = findViewById(R.id.fl_guide_volume_root);
        titleRoot = findViewById(R.id.rl_title_root);

        playEndGroupVertical = findViewById(R.id.play_end_group_vertical);
        shareButtonVertical = findViewById(R.id.tv_share_vertical);
        replayButtonVertical = findViewById(R.id.tv_replay_vertical);
        // Same 0–100 scale as the seek bar, so the progress value from timeProgress can be passed
        // straight to the bottom bar.
        bottomProgressBar.setMax(100);
        speedText = findViewById(R.id.tv_video_speed);

        shareButtonVertical.setOnClickListener(this);
        replayButtonVertical.setOnClickListener(this);
        speedText.setOnClickListener(this);

        fullScreenButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        netButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        playEndGroup.setOnClickListener(this);

        muteSwitch.setOnClickListener(this);
        guideGesturesGroup.setOnClickListener(this);
        // The proxy must exist before build(), because the player reports back through it,
        // starting with initVideoPlayView.
        viewProxy = new PlayerCallback();

        // Builds the player with a TextureView as its surface; setButtonBackgrounds and the speed
        // dialog read frames with TextureView.getBitmap. Other settings: screen kept on while
        // playing, check types 1 and 2 (see playCheckFailure), no automatic retry on error, sound
        // on, and a 10 second network timeout.
        player = new VideoPlayer.Builder().setCacheVideo(isCacheVideo)
                .setKeepScreenOn(true)
                .setPlayCheckTypes(1, 2)
                .setVideoFillMode(fillModeIndex)
                .setVideoPlayView(new TextureView(context))
                .setErrorRetry(false)
                .setMutePlay(false)
                .setNetTimeoutSecond(10)
                .build(context, viewProxy);

        // Runs after dispatchTouchEvent has recorded the down point; handles finger release and
        // then gives every event to gestureDetector.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Finger release ends a drag seek: the seek is applied and playback resumes.
                // updateStatus(STATUS_PLAY) runs while seeking is still true, so the controls stay
                // hidden after the seek; seeking and scrollMode are cleared only afterwards.
                if (seeking && !gestureDisabled) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            progressTimeText.setVisibility(GONE);
                            layerView.setVisibility(GONE);
                            player.seek(seekPosition);
                            updateStatus(STATUS_PLAY);
                            player.play();
                            seeking = false;
                            scrollMode = 0;
                            break;
                        default:
                    }
                }
                // Tells the touch listener that a long press ended; runs on every up or cancel
                // while gestures are enabled, whether or not a long press started.
                if (!gestureDisabled) {
                    if (touchVideoListener != null) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                touchVideoListener.onLongPressCancelOrUp();
                                break;
                            default:
                        }
                    }
                }
                // The detector's result becomes the listener's result; onDown returns true, so the
                // view keeps receiving the rest of the gesture.
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    public PlayerCallback getViewProxy() {
        return viewProxy;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Reapplies the content height on every measure pass, so a change to videoViewHeight takes
        // effect at the next layout even when updateViewSize is not called directly.
        updateViewSize();

    }

    @Override
    public void onClick(View v) {
        // Without a control listener the click is only reported to the auto-track helper and does
        // nothing else.
        if (controlListener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            // Re-dispatches as a click on the full-screen button, which comes back into this
            // method through the iv_fullscreen case.
            case R.id.iv_back:
                fullScreenButton.performClick();
                break;
            // Falls through into the video_back case on purpose, so the full-screen button
            // notifies the listener and then toggles like the back button.
            case R.id.iv_fullscreen:
                controlListener.fullScreenBtn();
                // 继续执行全屏切换
            case R.id.video_back:
                // 手机竖屏全屏
                if (isVertical) {
                    if (verticalFullScreen) {
                        exitFullScreen();
                    } else {
                        enterFullScreen();
                    }
                } else {
                    // Passes the current state: in landscape isFullScreen() is true, which
                    // requests portrait; in portrait it is false, which requests landscape.
                    changeScreenOrientation(isFullScreen());
                }
                // Flips the full-screen button's activated state so its icon matches the new mode;
                // runs for both the vertical and the rotation path.
                updateStatus(STATUS_TOGGLE_FULLSCREEN);
                break;
            case R.id.tv_mute_switch:
                swichMuteStatus();
                break;
            case R.id.tv_net_button:
                // The tag was stored by updateStatus when the error or tip was shown; with no
                // Integer tag, for example after STATUS_LOADING cleared it, the click does nothing
                // but tracking.
                Object tag = v.getTag();
                if (!(tag instanceof Integer)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                int type = (int) tag;
                switch (type) {
                    case STATUS_NET_TIPS:
                        //当移动网络并未按下继续观看按钮的时候引用播放会强行暂停
                        VideoPlayer.setMobileNetRemind(true);
                        netGroup.setVisibility(GONE);
                        updateStatus(STATUS_PLAY);
                        player.play();
                        break;
                    // Both error kinds hide the hint and ask the player to retry; the view's state
                    // changes again when the player reports loading.
                    case STATUS_NET_ERROR:
                    case STATUS_ERROR:
                        netGroup.setVisibility(GONE);
                        player.errorRetry();
                        break;
                    default:
                }
                break;
            case R.id.iv_video_play_btn:
            case R.id.iv_video_pause:
                // One handler for both icons: the player's actual state decides. Pausing also
                // saves the position so play() can resume from it.
                if (player.isPlaying()) {
                    updateStatus(STATUS_PAUSE);
                    player.pause();
                    recodeVideoPosition();
                } else {
                    updateStatus(STATUS_PLAY);
                    player.play();
                }
                break;
            // Replay clears the end mask through STATUS_PLAY before restarting, then tells the
            // control listener.
            case R.id.tv_replay:
            case R.id.tv_replay_vertical:
                updateStatus(STATUS_PLAY);
                player.rePlay();
                controlListener.videoReplay();
                break;
            case R.id.tv_share:
            case R.id.tv_share_vertical:
                controlListener.videoShare();
                break;
            case R.id.ll_guide_gestures_root:
                hideGestureGuide();
                break;
            // Each speed option sets the player speed and a matching speedTag; the label and toast
            // are updated later in onSwitchSpeedFinished.
            case R.id.tv_speed_075x:
                if (player != null) {
                    player.setVideoPlaySpeed(0.75f);
                }
                speedTag = "VIDEO_SPEED_75X";
                break;
            case R.id.tv_speed_100x:
                if (player != null) {
                    player.setVideoPlaySpeed(1.0f);
                }
                speedTag = "VIDEO_SPEED_1X";
                break;
            case R.id.tv_speed_125x:
                if (player != null) {
                    player.setVideoPlaySpeed(1.25f);
                }
                speedTag = "VIDEO_SPEED_125X";
                break;
            case R.id.tv_speed_150x:
                if (player != null) {
                    player.setVideoPlaySpeed(1.5f);
                }
                speedTag = "VIDEO_SPEED_15X";
                break;
            case R.id.tv_speed_200x:
                if (player != null) {
                    player.setVideoPlaySpeed(2.0f);
                }
                speedTag = "VIDEO_SPEED_2X";
                break;
            case R.id.tv_video_speed:
                FragmentActivity activity = ResourceUtils.getFragmentActivityFromView(this);
                // In portrait the dialog opens VERTICAL without a background. In landscape the
                // controls are hidden and HORIZONTAL gets a blurred copy of the rightmost 150dp of
                // the frame.
                if (OrientationMonitor.isPortrait()) {
                    if (activity != null) {
                        speedDialog = VideoSpeedDialogFragment.instance(this, VideoSpeedDialogFragment.Orientation.VERTICAL, null, speedTag);
                        speedDialog.show(activity.getSupportFragmentManager(), VideoSpeedDialogFragment.class.getSimpleName());
                    }
                } else {
                    setControlsVisible(false);
                    if (activity != null) {
                        // Builds the blurred background once: the current frame is cut down to its
                        // rightmost 150 dp and blurred. On a 3x screen with a 1920 px wide frame
                        // the cut starts at x = 1920 - 450 = 1470 and is 450 px wide. Any failure
                        // is logged and the dialog opens with a null background.
                        if (blurBitmap == null) {
                            View view = player.getPlayView();
                            if (view instanceof TextureView) {
                                try {
                                    Bitmap bitmap = ((TextureView) view).getBitmap();
                                    bitmap = Bitmap.createBitmap(bitmap, bitmap.getWidth() - ResourceUtils.dp(150), 0, ResourceUtils.dp(150), bitmap.getHeight());
                                    blurBitmap = ResourceUtils.rsBlur(getContext(), bitmap, 18, 0.125f);
                                } catch (Exception e) {
                                    Logger.e(e);
                                }
                            }
                        }
                        speedDialog = VideoSpeedDialogFragment.instance(this, VideoSpeedDialogFragment.Orientation.HORIZONTAL, blurBitmap, speedTag);
                        speedDialog.show(activity.getSupportFragmentManager(), VideoSpeedDialogFragment.class.getSimpleName());
                    }
                }
                // Set on both paths; speedDialog keeps the last dialog when no activity is found,
                // so that earlier dialog gets the listener again.
                if (speedDialog != null) {
                    speedDialog.setSwitchSpeedFinishedListener(this);
                }
                // Records the speed-button click with the tracking helper, for both orientations.
                SensorTracker.clickVideoSpeedBtn("page_fullbroadcast", "click_video_speed");
                break;
            default:
        }
        // Runs for every click that gets past the null-listener check, after the per-view
        // handling, including clicks on the speed options.
        if (playViewClickListener != null) {
            playViewClickListener.onClickPlayView(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * 显示手势引导
     */
    protected void showGestureGuide() {
        // Shown at most once: the stored flag is set as soon as the guide appears or is dismissed.
        if (AppSettings.hasShowVideoGesturesGuide()) {
            return;
        }
        // Waits 300 ms before reading the border width from the player; the margins are then set
        // from that width.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                int borderWidth = player.getCurrentVideoBorderWidth();
                // When the player reports a width of 0, a fixed 188 px is used instead. Both
                // guides are then inset by border + 61 dp, the brightness guide from the left and
                // the volume guide from the right.
                if (borderWidth == 0) {
                    borderWidth = 188;
                }
                ViewGroup.MarginLayoutParams brightnessParam = (ViewGroup.MarginLayoutParams) brightnessGuideGroup.getLayoutParams();
                brightnessParam.leftMargin = borderWidth + ResourceUtils.dp(61);
                brightnessGuideGroup.setLayoutParams(brightnessParam);
                ViewGroup.MarginLayoutParams volumeParam = (ViewGroup.MarginLayoutParams) volumeGuideGroup.getLayoutParams();
                volumeParam.rightMargin = borderWidth + ResourceUtils.dp(61);
                volumeGuideGroup.setLayoutParams(volumeParam);
                guideGesturesGroup.setVisibility(VISIBLE);
                AppSettings.setHasVideoGesturesGuide();
                // The player hides the guide after its own delay and calls back
                // hideGuideGesturesView.
                player.delayHideGuideGesturesView();
            }
        }, 300);

    }

    /**
     * 隐藏手势引导
     */
    private void hideGestureGuide() {
        // Sets the shown flag as well, so a tap-dismissed guide is not shown again, and asks the
        // player to hide it with no delay.
        AppSettings.setHasVideoGesturesGuide();
        player.delayHideGuideGesturesView(0);
    }

    /**
     * Full screen for vertical videos without rotating: the view is detached from its parent and
     * added to the window's decor view at index 1. The view's context must be an Activity, because
     * of the cast below.
     */
    protected void enterFullScreen() {
        verticalFullScreen = true;
        originalParent = (ViewGroup) getParent();
        ViewGroup vp = (ViewGroup) getParent();
        vp.removeView(this);
        originalHeight = getHeight();
        Activity activity = (Activity) getContext();
        View content = activity.findViewById(android.R.id.content);
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.addView(this, 1);
        // Space below the content area that is not the status bar; for a 2340 px decor view, 2200
        // px content and an 80 px status bar this is 60 px, used as bottom padding so the video
        // stays above it.
        int statusBarHeight = decorView.getHeight() - content.getHeight() - StatusBarUtils.getStatusBarHeight(getContext());
        // The top padding keeps the controls below the status bar, since the view now covers the
        // whole window.
        playingGroup.setPadding(0, StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);
        contentGroup.setPadding(0, 0, 0, statusBarHeight);
        // The view height becomes the decor view's height; updateViewSize applies it at once and
        // changeHeadViewHeight gives the player the new size.
        videoViewHeight = decorView.getHeight();
        updateViewSize();
        changeHeadViewHeight(decorView.getHeight());
        backButton.setVisibility(VISIBLE);
        titleText.setVisibility(GONE);
        topOneText.setVisibility(GONE);
        speedText.setVisibility(VISIBLE);
        // Moves the volume/brightness bar below the status bar; exitFullScreen sets the 7 dp
        // margin back.
        MarginLayoutParams params = (MarginLayoutParams) volumeBrightnessBar.getLayoutParams();
        params.topMargin = StatusBarUtils.getStatusBarHeight(getContext()) + ResourceUtils.dp(7);
        volumeBrightnessBar.setLayoutParams(params);
    }

    /**
     * Reverses enterFullScreen: the view goes back into originalParent at index 0 and the paddings
     * and heights are restored; the new height reaches contentGroup through onMeasure on the next
     * layout.
     */
    protected void exitFullScreen() {
        verticalFullScreen = false;
        ViewGroup vp = (ViewGroup) getParent();
        vp.removeView(this);
        originalParent.addView(this, 0);
        contentGroup.setPadding(0, 0, 0, 0);
        playingGroup.setPadding(0, 0, 0, 0);
        changeHeadViewHeight(originalHeight);
        backButton.setVisibility(GONE);
        // Title and mark come back only in a list player, and the mark only when setVideoInfo
        // found one.
        titleText.setVisibility(controlListener.isVideoListPlayer() ? VISIBLE : GONE);
        topOneText.setVisibility(controlListener.isVideoListPlayer() && hasTopMark ? VISIBLE : GONE);
        speedText.setVisibility(GONE);
        MarginLayoutParams params = (MarginLayoutParams) volumeBrightnessBar.getLayoutParams();
        params.topMargin = ResourceUtils.dp(7);
        volumeBrightnessBar.setLayoutParams(params);
    }

    /**
     * 显示或隐藏控制栏
     */
    private void setControlsVisible(boolean isShow) {
        if (isShow) {
            if (playButton.getVisibility() == VISIBLE || updateTimeText.getVisibility() == VISIBLE) {
                pauseButton.setVisibility(GONE);
            } else {
                pauseButton.setVisibility(VISIBLE);
            }
            playingGroup.setVisibility(VISIBLE);
            bottomProgressBar.setVisibility(GONE);
        } else {
            playingGroup.setVisibility(GONE);
            if (bottomProgressVisible) {
                if (!isFullScreen()) {
                    bottomProgressBar.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * 设置视频信息
     */
    @Override
    public void setVideoInfo(VideoInfo videoInfo, ImageView imageView) {
        // Shows the cover and hides the spinner until loading starts. The cover is taken from the
        // given ImageView's drawable through its constant state, so this view gets its own
        // Drawable instance; when that image is null or has no state, the cover is left unchanged.
        loadingGroup.setVisibility(VISIBLE);
        coverImage.setVisibility(VISIBLE);
        loadingBar.setVisibility(GONE);
        if (imageView != null && imageView.getDrawable() != null
                && imageView.getDrawable().getConstantState() != null) {
            coverImage.setImageDrawable(imageView.getDrawable().getConstantState().newDrawable(getResources()));
        }
        if (!TextUtils.isEmpty(videoInfo.widgetTitle)) {
            titleText.setVisibility(VISIBLE);
            topOneText.setVisibility(VISIBLE);
            setMark(videoInfo, titleText, topOneText);
        } else {
            titleText.setVisibility(GONE);
            topOneText.setVisibility(GONE);
        }
        // Remembered for exitFullScreen and onConfigurationChanged, which show the mark again only
        // when the video is pinned (hasTop == 1) and has mark text.
        hasTopMark = videoInfo.hasTop == 1 && !TextUtils.isEmpty(videoInfo.mark);
    }

    /**
     * Shows the mark over the start of the title by padding the title with spaces. The two known
     * mark texts get their own background and text color; any other mark keeps the current
     * styling.
     */
    public void setMark(VideoInfo itemData, TextView title, TextView topName) {
        title.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(itemData.mark)) {
            topName.setVisibility(VISIBLE);
            topName.setText(itemData.mark);
            if ("置顶".equals(itemData.mark)) {
                topName.setBackgroundResource(R.drawable.rect_solid_08ff4e50_2);
                topName.setTextColor(ResourceUtils.getColor(R.color.C_FF4E50));
            } else if ("推荐".equals(itemData.mark)) {
                topName.setBackgroundResource(R.drawable.rect_solid_08ff8c08_2);
                topName.setTextColor(ResourceUtils.getColor(R.color.C_FF8C08));
            }
            //动态添加占位符
            float len = ResourceUtils.dp(10) + topName.getPaint().measureText(itemData.mark);
            float blackLen = title.getPaint().measureText(" ");
            int blanks = Math.round(len / blackLen) + 1;
            StringBuilder strBlanks = new StringBuilder();
            for (int i = 0; i < blanks; i++) {
                strBlanks.append(" ");
            }
            strBlanks.append(itemData.widgetTitle);
            title.setText(strBlanks);
        } else {
            // INVISIBLE, not GONE, so the mark's space in the layout is kept when there is no
            // mark.
            topName.setVisibility(INVISIBLE);
            title.setText(itemData.widgetTitle);
        }
    }

    // 开始播放
    @Override
    public void startPlay(String videoId, String url, boolean isVertical) {
        // isVertical is stored before the empty-url check, so it changes even when nothing is
        // played.
        this.isVertical = isVertical;
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Hides the volume/brightness bar and the speed toast at once, so nothing from the
        // previous video stays on screen.
        delayHideVolumeAndBrightnessBar(0);

        if (player != null) {
            player.delaySpeedToastView(0);
        }

        // Without an id the url becomes the key for saved positions and read records, and sharing
        // is hidden.
        if (TextUtils.isEmpty(videoId)) {
            videoId = url;
            findViewById(R.id.tv_share).setVisibility(GONE);
        } else {
            findViewById(R.id.tv_share).setVisibility(VISIBLE);
        }
        this.videoId = videoId;
        updateStatus(STATUS_PLAY);
        // Resumes from the position saved for this key; recodeVideoPosition saves 0 after a video
        // ends, so a finished video starts again from the beginning.
        long position = ReadPrefUtil.getVideoPosition(videoId);
        player.startPlay(url, position);
        fullScreenButton.setImageResource(this.isVertical ? R.drawable
                .ply_ui_exo_controls_full_v : R.drawable.ply_ui_exo_controls_full);
        // Speed, speed key and label are reset together so the dialog, the button text and the
        // player agree.
        player.setVideoPlaySpeed(NORMAL_SPEED);
        speedTag = "VIDEO_SPEED_1X";
        speedText.setText("倍速");
    }

    @Override
    // 开始播放
    public void play() {
        // Does nothing until the player reports the video ready; otherwise resumes from the saved
        // position and shows the playing UI.
        if (player.isVideoReady()) {
            updateStatus(STATUS_PLAY);
            player.seek(ReadPrefUtil.getVideoPosition(videoId));
            player.play();
        }
    }

    @Override
    public void playOnly() {
        if (player.isVideoReady()) {
            player.seek(ReadPrefUtil.getVideoPosition(videoId));
            player.play();
        }
    }

    // 暂停播放
    @Override
    public void pause() {
        // Only a ready video that is playing changes the UI and has its position saved; in every
        // other case the player is still told to pause.
        if (player.isVideoReady() && player.isPlaying()) {
            updateStatus(STATUS_PAUSE);
            player.pause();
            recodeVideoPosition();
        } else {
            player.pause();
        }
    }

    // 播放定位
    public void seek(long position) {
        // Ignored until the video is ready.
        if (player.isVideoReady()) {
            player.seek(position);
        }
    }

    @Override
    // 停止播放
    public void stop() {
        // The position is saved before videoId is cleared, because the save is keyed by videoId.
        recodeVideoPosition();
        player.stop();
        this.videoId = null;
    }

    @Override
    // 释放资源
    public void release() {
        // Saves the position before the player's resources are freed.
        recodeVideoPosition();
        player.release();
    }

    @Override
    // 是否正在播放
    public boolean isPlaying() {
        return player.isPlaying();
    }

    /**
     * 返回视频播放速度
     */
    public float getVideoPlaySpeed() {
        return player.getVideoPlaySpeed();
    }

    /**
     * 设置视频播放速度
     */
    public void setVideoPlaySpeed(float speed) {
        player.setVideoPlaySpeed(speed);
    }

    @Override
    // 播放位置
    public long getPosition() {
        return player.getPosition();
    }

    @Override
    // 总时长
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    // 返回 设备是否全屏或者横屏 或者 是否视频页是全屏
    public boolean isFullScreen() {
        // True in landscape or in vertical full screen; updateViewSize uses it to tell the two
        // full-screen modes apart.
        return !OrientationMonitor.isPortrait() || verticalFullScreen;
    }

    /**
     * 竖屏视频是否全屏
     */
    public boolean isVerticalVideoFullScreen() {
        return verticalFullScreen;
    }


    /**
     * 视频全屏
     */
    public boolean isNormalVideoFullScreen() {
        return !OrientationMonitor.isPortrait();
    }

    @Override
    public void backFullScreen() {
        // Leaves whichever full screen is active; passing true to changeScreenOrientation requests
        // portrait.
        if (verticalFullScreen) {
            exitFullScreen();
        } else {
            changeScreenOrientation(true);
        }
        updateStatus(STATUS_TOGGLE_FULLSCREEN);
    }


    /**
     * Saves 0 once playback has ended, otherwise the current position, under the current videoId.
     */
    public void recodeVideoPosition() {
        if (player == null) {
            return;
        }
        if (player.isPlayEnd()) {
            ReadPrefUtil.saveVideoPosition(videoId, 0);
        } else {
            long position = player.getPosition();
            ReadPrefUtil.saveVideoPosition(videoId, position);
        }
    }

    /**
     * 设置横竖屏切换
     */
    protected void changeScreenOrientation(boolean isFullScreen) {
        // The argument is the current state: true requests portrait and shows the normal system
        // UI, false requests landscape. The control listener is told in both cases, and it is the
        // only effect when the context is not an Activity.
        Activity activity = null;
        Window window = null;
        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
            window = activity.getWindow();
        }
        if (activity == null || window == null) {
            controlListener.videoScreenChange(isFullScreen);
            return;
        }
        // The back button shows only in landscape, when the argument is false.
        backButton.setVisibility(isFullScreen ? GONE : VISIBLE);
        controlListener.videoScreenChange(isFullScreen);
        if (isFullScreen) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            Window finalWindow = window;
            // The immersive flags are applied 200 ms after the landscape request rather than at
            // once.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    finalWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
            }, 200);
        }
    }


    @Override
    // 屏幕切换监听
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The player is told first; the label, title and title-bar changes below depend only on
        // the new orientation.
        player.onConfigurationChanged();
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 垂直方向
            speedText.setVisibility(GONE);
            titleText.setVisibility(controlListener.isVideoListPlayer() ? VISIBLE : GONE);
            topOneText.setVisibility(controlListener.isVideoListPlayer() && hasTopMark ? VISIBLE : GONE);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleRoot.getLayoutParams();
            params.height = ResourceUtils.dp(45);
            titleRoot.setLayoutParams(params);
            // Drops any speed toast on return to portrait; onSwitchSpeedFinished shows the toast
            // only in landscape.
            if (player != null) {
                player.delaySpeedToastView(0);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 水平方向
            speedText.setVisibility(VISIBLE);
            titleText.setVisibility(GONE);
            topOneText.setVisibility(GONE);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleRoot.getLayoutParams();
            params.height = ResourceUtils.dp(50);
            titleRoot.setLayoutParams(params);
            // Landscape shows the one-time gesture guide and takes focus so onKeyDown gets the
            // volume keys.
            showGestureGuide();
            requestFocus();
        }
    }

    protected void updateViewSize() {
        // Width always fills the parent. Height is videoViewHeight, except in landscape full
        // screen, where it fills the parent; vertical full screen keeps the decor height set by
        // enterFullScreen.
        ViewGroup.LayoutParams params = contentGroup.getLayoutParams();
        params.width = -1;
        params.height = videoViewHeight;
        if (isFullScreen() && !verticalFullScreen) {
            //全屏播放
            params.height = -1;
        }
        contentGroup.setLayoutParams(params);
    }

    private static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    @Override
    // 设置播放控制监听
    public void setControlListener(ControlListener controlListener) {
        this.controlListener = controlListener;
    }

    /**
     * 控制UI样式
     */
    public void updateStatus(int status) {
        // Recursive calls are used: PAUSE runs SHOW_CONTROLS, and NET_TIPS and PLAY_STOP run
        // HIDE_UI, before their own changes.
        switch (status) {
            case STATUS_PLAY:
                // 去掉播放结束蒙板
                playEndGroup.setVisibility(GONE);
                playEndGroupVertical.setVisibility(GONE);
                playButton.setVisibility(GONE);
                // Controls stay hidden while a drag seek is in progress; see the touch listener.
                setControlsVisible(!seeking);
                netGroup.setVisibility(GONE);
                player.delayHidePlayControlGroup();
                // Stores the current video id as read each time playback enters the playing state.
                ReadRecordUtils.readRecordStore.saveOrUpdate(videoId);
                break;
            case STATUS_PAUSE:
                playButton.setVisibility(VISIBLE);
                updateStatus(STATUS_SHOW_CONTROLS);
                // Paused controls stay on screen: the auto-hide that SHOW_CONTROLS just scheduled
                // is cancelled.
                player.clearHidePlayControlGroupDelay();
                break;
            case STATUS_LOADING:
                setControlsVisible(false);
                loadingGroup.setVisibility(VISIBLE);
                loadingBar.setVisibility(VISIBLE);
                // The tag is cleared so netChange no longer retries an error that has been
                // replaced by a new load.
                netButton.setTag(null);
                break;
            case STATUS_LOADING_END:
                loadingGroup.setVisibility(GONE);
                loadingBar.setVisibility(GONE);
                coverImage.setVisibility(GONE);
                if (playingGroup.getVisibility() == VISIBLE) {
                }
                break;
            case STATUS_PLAY_END:
                // Clears transient overlays, fills the bottom bar, closes any open speed dialog
                // and hides the controls before showing the end screen.
                setVolumeAndBrightnessBarVisible(false);
                toastText.setVisibility(GONE);
                bottomProgressBar.setProgress(100);
                if (speedDialog != null) {
                    speedDialog.dismiss();
                }
                setControlsVisible(false);
                playButton.setVisibility(GONE);
                setButtonBackgrounds();
                break;
            case STATUS_SHOW_CONTROLS:
                setControlsVisible(true);
                player.delayHidePlayControlGroup();
                break;
            case STATUS_HIDE_UI:
                setControlsVisible(false);
                break;
            case STATUS_ERROR:
                setControlsVisible(false);
                netGroup.setVisibility(VISIBLE);
                netHintText.setText(ResourceUtils.getString(R.string.ply_ui_tips_unknown_error));
                netButton.setText(ResourceUtils.getString(R.string.ply_ui_reload));
                netButton.setTag(STATUS_ERROR);
                player.clearHidePlayControlGroupDelay();
                break;
            case STATUS_NET_TIPS:
                updateStatus(STATUS_HIDE_UI);
                netGroup.setVisibility(VISIBLE);
                netHintText.setText(ResourceUtils.getString(R.string.ply_ui_tips));
                netButton.setText(ResourceUtils.getString(R.string.ply_ui_tips_action));
                netButton.setTag(STATUS_NET_TIPS);
                player.clearHidePlayControlGroupDelay();
                // The tip pauses playback until the user confirms the use of mobile data through
                // the net button.
                if (player.isPlaying()) {
                    player.pause();
                }
                break;
            case STATUS_NET_ERROR:
                setControlsVisible(false);
                netGroup.setVisibility(VISIBLE);
                netHintText.setText(ResourceUtils.getString(R.string.ply_ui_tips_network));
                netButton.setText(ResourceUtils.getString(R.string.ply_ui_reload));
                netButton.setTag(STATUS_NET_ERROR);
                player.clearHidePlayControlGroupDelay();
                break;
            case STATUS_PLAY_STOP:
                updateStatus(STATUS_HIDE_UI);
                playButton.setVisibility(VISIBLE);
                netGroup.setVisibility(GONE);
                loadingGroup.setVisibility(GONE);
                player.clearHidePlayControlGroupDelay();
                break;
            case STATUS_TOGGLE_FULLSCREEN:
                // Flips the icon state on each call, so it depends on every full-screen change
                // going through this case.
                fullScreenButton.setActivated(!fullScreenButton.isActivated());
                break;
            default:
                break;
        }
    }

    /**
     * Shows the end screen for the video's orientation, then gives the replay and share buttons
     * blurred cut-outs of the last frame as backgrounds. Any exception falls back to static
     * backgrounds.
     */
    protected void setButtonBackgrounds() {
        if (isVertical) {
            playEndGroupVertical.setVisibility(VISIBLE);
            playEndGroup.setVisibility(GONE);
        } else {
            playEndGroup.setVisibility(VISIBLE);
            playEndGroupVertical.setVisibility(GONE);
        }

        View playView = player.getPlayView();
        if (!(playView instanceof TextureView)) {
            return;
        }
        try {
            // Share has its own cut-out only while the share button is visible, which startPlay
            // decides from the video id.
            boolean shareVisible = shareButton.getVisibility() == VISIBLE;

            // 截取按钮所在区域的画面并模糊，作为按钮背景
            Bitmap ret = ((TextureView) playView).getBitmap();
            Bitmap replayBitmap = null;
            Bitmap shareBitmap = null;
            Bitmap replayVerticalBitmap = null;
            Bitmap shareVerticalBitmap = null;
            if (shareVisible) {
                int shareRadius = ResourceUtils.dp(28);
                if (isVertical) {
                    // Vertical layout: both 28 dp squares share one left edge, share 48 dp below
                    // replay. On a 3x screen with a 1080 x 1920 frame: left = (1080 - 183) / 2 =
                    // 448, top = (1920 - 228) / 2 = 846, share top = 990, size 84 px.
                    int left = (int) ((ret.getWidth() - ResourceUtils.dp(61)) / 2f);
                    int top = (int) ((ret.getHeight() - ResourceUtils.dp(76)) / 2f);
                    int shareTop = ResourceUtils.dp(48) + top;
                    Bitmap replayBm = Bitmap.createBitmap(ret, left, top, shareRadius, shareRadius);
                    Bitmap shareBm = Bitmap.createBitmap(ret, left, shareTop, shareRadius, shareRadius);
                    replayVerticalBitmap = BlurUtils.fastBlurWithColor(replayBm, 25, 4, ResourceUtils.getColor(getContext(), R
                            .color.C_40000000));
                    shareVerticalBitmap = BlurUtils.fastBlurWithColor(shareBm, 25, 4, ResourceUtils.getColor(getContext(), R
                            .color.C_40000000));
                } else {
                    int buttonRadius = ResourceUtils.dp(48);
                    // Horizontal layout: two 48 dp squares side by side, share 80 dp right of
                    // replay. On a 3x screen with a 1920 x 1080 frame: replay left = (1920 - 384)
                    // / 2 = 768, share left = 1008, top = (1080 - 144) / 2 = 468, size 144 px.
                    int replayLeft = (int) ((ret.getWidth() - ResourceUtils.dp(128)) / 2f);
                    int shareLeft = ResourceUtils.dp(80) + replayLeft;
                    int top = (int) ((ret.getHeight() - buttonRadius) / 2f);
                    Bitmap replayBm = Bitmap.createBitmap(ret, replayLeft, top, buttonRadius, buttonRadius);
                    Bitmap shareBm = Bitmap.createBitmap(ret, shareLeft, top, buttonRadius, buttonRadius);
                    replayBitmap = BlurUtils.fastBlurWithColor(replayBm, 25, 4, ResourceUtils.getColor(getContext(), R.color
                            .C_40000000));
                    shareBitmap = BlurUtils.fastBlurWithColor(shareBm, 25, 4, ResourceUtils.getColor(getContext(), R.color
                            .C_40000000));
                }
            } else {
                if (isVertical) {
                    int buttonRadius = ResourceUtils.dp(28);
                    int replayLeft = (int) ((ret.getWidth() - ResourceUtils.dp(61)) / 2f);
                    int top = (int) ((ret.getHeight() - buttonRadius) / 2f);
                    Bitmap replayBm = Bitmap.createBitmap(ret, replayLeft, top, buttonRadius, buttonRadius);
                    replayVerticalBitmap = BlurUtils.fastBlurWithColor(replayBm, 25, 4, ResourceUtils.getColor(getContext(), R
                            .color.C_40000000));
                } else {
                    int buttonRadius = ResourceUtils.dp(48);
                    int replayLeft = (int) ((ret.getWidth() - buttonRadius) / 2f);
                    int top = (int) ((ret.getHeight() - buttonRadius) / 2f);
                    Bitmap replayBm = Bitmap.createBitmap(ret, replayLeft, top, buttonRadius, buttonRadius);
                    replayBitmap = BlurUtils.fastBlurWithColor(replayBm, 25, 4, ResourceUtils.getColor(getContext(), R.color
                            .C_40000000));
                }
            }
            // From API 21 the views are given a rounded outline; on older versions the rounding is
            // drawn into the bitmaps.
            if (Build.VERSION.SDK_INT >= 21) {
                ResourceUtils.setRoundRectShape(replayButton, ResourceUtils.dp(24));
                ResourceUtils.setRoundRectShape(shareButton, ResourceUtils.dp(24));
                ResourceUtils.setRoundRectShape(replayButtonVertical, ResourceUtils.dp(24));
                ResourceUtils.setRoundRectShape(shareButtonVertical, ResourceUtils.dp(24));
                replayButton.setBackground(new BitmapDrawable(getResources(), replayBitmap));
                replayButtonVertical.setBackground(new BitmapDrawable(getResources(), replayVerticalBitmap));
                if (shareVisible) {
                    shareButton.setBackground(new BitmapDrawable(getResources(), shareBitmap));
                    shareButtonVertical.setBackground(new BitmapDrawable(getResources(), shareVerticalBitmap));
                }
            } else {
                replayBitmap = ResourceUtils.getRoundedCornerBitmap(replayBitmap, 24);
                replayVerticalBitmap = ResourceUtils.getRoundedCornerBitmap(replayVerticalBitmap, 24);
                replayButton.setBackground(new BitmapDrawable(getResources(), replayBitmap));
                replayButtonVertical.setBackground(new BitmapDrawable(getResources(), replayVerticalBitmap));
                if (shareVisible) {
                    shareBitmap = ResourceUtils.getRoundedCornerBitmap(shareBitmap, 24);
                    shareVerticalBitmap = ResourceUtils.getRoundedCornerBitmap(shareVerticalBitmap, 24);
                    shareButton.setBackground(new BitmapDrawable(getResources(), shareBitmap));
                    shareButtonVertical.setBackground(new BitmapDrawable(getResources(), shareVerticalBitmap));
                }
            }


        } catch (Exception e) {
            // Also covers a frame too small for the crop, which makes Bitmap.createBitmap throw;
            // the icons become transparent and the buttons get the plain drawable.
            replayIcon.setBackgroundResource(android.R.color.transparent);
            shareIcon.setBackgroundResource(android.R.color.transparent);
            replayButton.setBackgroundResource(R.drawable.bg_play_btn);
            shareButton.setBackgroundResource(R.drawable.bg_play_btn);
        }
    }

    /**
     * Scrubbing the seek bar: moving shows the target time, and releasing seeks and resumes; start
     * does nothing.
     */
    private TimeBar.ScrubListener scrubListener = new TimeBar.ScrubListener() {
        @Override
        public void onScrubStart(TimeBar timeBar) {
        }

        @Override
        public void onScrubMove(TimeBar timeBar, long progress) {
            // Progress is a 0–100 percentage; 25 on a 200000 ms video gives 50000 ms, shown as a
            // time in seconds.
            long seekTo = progress * player.getDuration() / 100;
            updateTimeText.setVisibility(VISIBLE);
            progressLayer.setVisibility(VISIBLE);
            setControlsVisible(true);
            playButton.setVisibility(GONE);
            updateTimeText.setText(CommonUtils.stringForTime(player.getDuration() / 1000, seekTo / 1000));
            positionText.setTimePosition(CommonUtils.stringForTime(player.getDuration() / 1000, seekTo / 1000));
        }

        @Override
        public void onScrubStop(TimeBar timeBar, long progress, boolean canceled) {
            updateTimeText.setVisibility(GONE);
            progressLayer.setVisibility(GONE);
            // The seek happens once, on release, even when the scrub was cancelled.
            long seekTo = progress * player.getDuration() / 100;
            player.seek(seekTo);
            updateStatus(STATUS_PLAY);
            player.play();
        }
    };

    @Override
    public void onSwitchSpeedFinished(String tag) {
        // Called when the speed dialog finishes; sets the button label and, in landscape only, a
        // toast for the chosen speed. An unknown tag changes neither.
        String speed = null;
        String toastMessage = null;
        switch (tag) {
            case "VIDEO_SPEED_1X":
                speed = "倍速";
                toastMessage = "已为你恢复正常倍速播放";
                break;
            case "VIDEO_SPEED_15X":
                speed = "1.5X";
                toastMessage = "已为你开启1.5倍速播放";
                break;
            case "VIDEO_SPEED_125X":
                speed = "1.25X";
                toastMessage = "已为你开启1.25倍速播放";
                break;
            case "VIDEO_SPEED_75X":
                speed = "0.75X";
                toastMessage = "已为你开启0.75倍速播放";
                break;
            case "VIDEO_SPEED_2X":
                speed = "2.0X";
                toastMessage = "已为你开启2.0倍速播放";
                break;
            default:
                break;
        }
        if (speedText != null && StringUtils.notEmpty(speed)) {
            speedText.setText(speed);
        }
        if (StringUtils.notEmpty(toastMessage) && !OrientationMonitor.isPortrait()) {
            toastText.setText(toastMessage);
            toastText.setVisibility(VISIBLE);
            // The player hides the toast after its delay through hideSpeedToastView.
            player.delaySpeedToastView();
        }
    }

    /**
     * Created during field initialization, after the superclass constructor has set the context
     * and before initView runs.
     */
    GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returns true even when gestures are off, so the detector keeps receiving the rest of
            // the gesture.
            if (gestureDisabled) {
                return true;
            }
            if (touchVideoListener != null) {
                touchVideoListener.onDown();
            }
            // Starting values are read on each down event, so volume and brightness drags are
            // relative to the state when the finger touched.
            seeking = false;
            scrollStart = true;
            startBrightness = ResourceUtils.getWindowScreenBrightness(ResourceUtils.getActivityFromView(KRVideoView.this));
            // -1 means the window has no brightness override; the system brightness is used
            // instead.
            if (startBrightness == -1) {
                startBrightness = ResourceUtils.getScreenBrightnessFloat(ResourceUtils.getActivityFromView(KRVideoView.this));
            }
            startVolume = VolumeManager.getInstance(KrApplication.getBaseApplication()).get100CurrentVolume();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The mode is fixed on the first scroll: mostly horizontal movement seeks, vertical
            // movement on the right half changes volume and on the left half brightness. Distances
            // are taken from the down event e1, not from the last step.
            if (!gestureDisabled) {
                float x = e1.getX();
                float y = e1.getY();
                float moveX = e1.getX() - e2.getX();
                float moveY = e1.getY() - e2.getY();
                if (scrollStart) {
                    if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                        scrollMode = SCROLL_MODE_PROGRESS;
                    } else {//如果触碰点在屏幕左半部分，上下滑动调节亮度，右边就上下滑动调节音量
                        if (x > getWidth() / 2f) {
                            scrollMode = SCROLL_MODE_VOLUME;
                        } else {
                            scrollMode = SCROLL_MODE_BRIGHTNESS;
                        }
                    }
                    scrollStart = false;
                }
                switch (scrollMode) {
                    case SCROLL_MODE_PROGRESS:
                        long position = player.getPosition();
                        long duration = player.getDuration();
                        // Shifts the current position by the drag distance, one screen width per
                        // full duration. With a 600000 ms video on a 1080 px screen, dragging 540
                        // px right adds 300000 ms; the result is limited to 0..duration.
                        seekPosition = (int) (position + (-moveX) * duration / ScreenUtils.getScreenWidth());
                        if (seekPosition > duration) {
                            seekPosition = duration;
                        } else if (seekPosition <= 0) {
                            seekPosition = 0L;
                        }
                        seeking = true;
                        setControlsVisible(false);
                        playButton.setVisibility(GONE);
                        progressTimeText.setVisibility(VISIBLE);
                        layerView.setVisibility(VISIBLE);
                        progressTimeText.setText(CommonUtils.stringForTime(duration / 1000, seekPosition / 1000));
                        break;
                    case SCROLL_MODE_VOLUME:
                        if (!volumeBrightnessGestureDisabled) {
                            setVolumeAndBrightnessBarVisible(true);
                            player.delayHideVolumeAndBrightnessBar();
                            //音量
                            int finalVolume = startVolume + (int) (moveY / getHeight() * 100);
                            VolumeManager.getInstance(KrApplication.getBaseApplication()).setVoice100(finalVolume);
                            changeVolumeAndBrightnessBarProgress(true, VolumeManager.getInstance(KrApplication
                                    .getBaseApplication()).get100CurrentVolume());
                        }
                        break;
                    case SCROLL_MODE_BRIGHTNESS:
                        if (!volumeBrightnessGestureDisabled) {
                            setVolumeAndBrightnessBarVisible(true);
                            player.delayHideVolumeAndBrightnessBar();
                            //亮度
                            float finalBrightness = startBrightness + moveY / getHeight();
                            ResourceUtils.changeWindowBrightness(ResourceUtils.getActivityFromView(KRVideoView.this),
                                    finalBrightness);
                            changeVolumeAndBrightnessBarProgress(false, (int) (ResourceUtils
                                    .getWindowScreenBrightness(ResourceUtils.getActivityFromView(KRVideoView.this)) * 100));
                        }
                        break;
                    default:
                        break;
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // With a ready video, a tap toggles the controls: visible ones are hidden through the
            // player with no delay, hidden ones are shown with auto-hide.
            if (!gestureDisabled) {
                if (player.isVideoReady()) {
                    if (playingGroup.getVisibility() == VISIBLE) {
                        player.delayHidePlayControlGroup(0);
                    } else {
                        updateStatus(STATUS_SHOW_CONTROLS);
                    }
                }
            }
            if (touchVideoListener != null) {
                touchVideoListener.onSingleTapConfirmed(e);
            }

            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (!gestureDisabled) {
                // The touch listener may take the double tap; then nothing is toggled and its
                // onDoubleTap is not called either.
                boolean intercept = false;
                if (touchVideoListener != null) {
                    intercept = touchVideoListener.onDoubleTapIntercept(e);
                }
                if (intercept) {
                    return super.onDoubleTap(e);
                }
                // Otherwise a double tap toggles play and pause, using pause() so the position is
                // saved.
                if (player.isPlaying()) {
                    pause();
                } else {
                    updateStatus(STATUS_PLAY);
                    player.play();
                }
            }
            if (touchVideoListener != null) {
                touchVideoListener.onDoubleTap(e);
            }
            return super.onDoubleTap(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // Forwards the long press while gestures are enabled; the touch listener's release
            // call comes from the view's touch listener.
            super.onLongPress(e);
            if (gestureDisabled) {
                return;
            }
            if (touchVideoListener != null) {
                touchVideoListener.onLongPress();
            }

        }
    });

    @Override
    public void changeHeadViewHeight(int height) {
        // Stores the height and reports the new width and height to the player; the container
        // itself is resized by the next onMeasure.
        videoViewHeight = height;
        player.onConfigurationChangedHeight(getVideoViewWidth(), height);
    }

    @Override
    public void changeHeadViewHeight(boolean isVertical) {
        // Chooses between the vertical-video height and the minimum 16:9 height.
        changeHeadViewHeight(isVertical ? getVerticalVideoViewHeight() : getVideoViewMinHeight());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Keeps horizontal drags inside this view and lets the parent take vertical ones. On each
        // down the parent is blocked and seeking is cleared; each move then decides from the total
        // distance since the down point.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                seeking = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                // 横向滑动时不让父布局拦截，纵向滑动交给父布局
                if (Math.abs(moveX - downX) >= Math.abs(moveY - downY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    public void swichMuteStatus() {
        // The button label is the mute state: a label equal to the mute-off text means the view is
        // currently unmuted, so the toggle mutes, and the other way round.
        boolean mute = muteSwitch.getText() != null && ResourceUtils.getString(R.string.video_mute_off).equals(muteSwitch
                .getText().toString());
        setMuteView(mute);
        setMuteState(mute);
    }

    @Override
    public void setMuteView(boolean open) {
        // Only the label and icon change; setMuteState changes the player.
        muteSwitch.setText(open ? R.string.video_mute_on : R.string.video_mute_off);
        Drawable drawable = ResourceUtils.getDrawable(getContext(), open ? R.drawable.ic_video_mute_on : R.drawable
                .ic_video_mute_off);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        muteSwitch.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void setMuteBtnVisible(boolean visible) {
        muteSwitch.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setHasPauseMask(boolean hasPauseMask) {
        if (playingGroup != null) {
            playingGroup.setBackgroundColor(hasPauseMask ? ResourceUtils.getColor(getContext(), R.color.C_20000000) : Color.TRANSPARENT);
        }
    }

    @Override
    public void setNoGestureModel(boolean disableGesture, boolean disableGestureVolume) {
        // The first flag turns off all touch gestures; the second only the volume and brightness
        // drags.
        gestureDisabled = disableGesture;
        this.volumeBrightnessGestureDisabled = disableGestureVolume;
    }

    @Override
    public void setMuteState(boolean isMute) {
        if (player != null) {
            player.mute(isMute);
            if (!isMute) {
                // Unmuting also requests audio focus.
                player.requestAudioFocus();
            }
        }
    }

    @Override
    public boolean isMute() {
        // Read from the label, so it matches what setMuteView last drew.
        return muteSwitch.getText() != null && ResourceUtils.getString(R.string.video_mute_on).equals(muteSwitch
                .getText().toString());
    }

    @Override
    public void setVolume(float volume) {
        if (player != null) {
            player.setVolume(volume);
        }
    }

    /**
     * 设置底部进度条是否显示
     */
    public void setBottomPrgressBarVisible(boolean visible) {
        if (bottomProgressBar != null) {
            bottomProgressBar.setVisibility(visible ? VISIBLE : GONE);
        }
        // The flag is stored even when the bar is missing, for setControlsVisible and
        // timeProgress.
        bottomProgressVisible = visible;
    }


    /**
     * 设置音量和亮度bar是否可见
     */
    public void setVolumeAndBrightnessBarVisible(boolean visible) {
        if (volumeBrightnessBar != null) {
            volumeBrightnessBar.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * 更改音量和亮度
     *
     * @param isVolume 是否是音量 否 则是亮度
     */
    public void changeVolumeAndBrightnessBarProgress(boolean isVolume, int progress) {
        // Progress is 0–100; the volume icon shows mute at 0, and the brightness icon shows the
        // bright version above 30.
        volumeBrightnessProgress.setProgress(progress);
        if (isVolume) {
            volumeBrightnessIcon.setImageDrawable(ResourceUtils.getDrawable(getContext(), progress > 0 ? R.drawable
                    .ic_video_open_20 : R.drawable.ic_video_mute_20));
        } else {
            volumeBrightnessIcon.setImageDrawable(ResourceUtils.getDrawable(getContext(), progress > 30 ?
                    R.drawable.ic_brightness_max : R.drawable.ic_brightness_small));
        }
    }

    public void delayHideVolumeAndBrightnessBar() {
        if (player != null) {
            player.delayHideVolumeAndBrightnessBar();
        }
    }

    public void delayHideVolumeAndBrightnessBar(int delayMill) {
        if (player != null) {
            player.delayHideVolumeAndBrightnessBar(delayMill);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are taken over only in landscape: system volume changes one step, the bar
        // shows the new level and hides after the player's delay. In portrait the keys go to the
        // default handling.
        if (!OrientationMonitor.isPortrait()) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                VolumeManager.getInstance(KrApplication.getBaseApplication()).addVoiceSystem();
                setVolumeAndBrightnessBarVisible(true);
                changeVolumeAndBrightnessBarProgress(true, VolumeManager.getInstance(KrApplication.getBaseApplication
                        ()).get100CurrentVolume());
                delayHideVolumeAndBrightnessBar();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                VolumeManager.getInstance(KrApplication.getBaseApplication()).subVoiceSystem();
                setVolumeAndBrightnessBarVisible(true);
                changeVolumeAndBrightnessBarProgress(true, VolumeManager.getInstance(KrApplication.getBaseApplication
                        ()).get100CurrentVolume());
                delayHideVolumeAndBrightnessBar();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Receives the player's callbacks and turns them into status changes on the outer view and
     * calls to controlListener.
     */
    public class PlayerCallback implements VideoViewListener {

        @Override
        public void initVideoPlayView(View playView) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
            params.gravity = Gravity.CENTER;
            // The play view is inserted at index 0 of contentGroup, behind any other children, and
            // fills it centered.
            contentGroup.addView(playView, 0, params);
        }

        @Override
        public void loadingStart() {
            // The listener is called before the UI changes; both must happen on every loading
            // change.
            controlListener.videoLoadingStart();
            updateStatus(STATUS_LOADING);
        }

        @Override
        public void loadingEnd() {
            controlListener.videoLoadingEnd();
            updateStatus(STATUS_LOADING_END);
        }

        @Override
        public void onVideoPlay() {
            controlListener.onVideoPlay();
        }

        @Override
        public void onVideoPause() {
            controlListener.onVideoPause();
        }

        @Override
        public void timeProgress(String duration, String current, int progress, int bufferedProgress) {
            positionText.setTimePosition(current);
            totalTimeText.setTimePosition(duration);
            progressSeekBar.setPosition(progress);
            progressSeekBar.setBufferedPosition(bufferedProgress);
            if (bottomProgressVisible) {
                if (!isFullScreen()) {
                    bottomProgressBar.setProgress(progress);
                    bottomProgressBar.setSecondaryProgress(bufferedProgress);
                }
            }
        }

        @Override
        public void seekChange(boolean seekable) {
            progressSeekBar.setEnabled(seekable);
        }

        @Override
        public void playStop() {
            updateStatus(STATUS_PLAY_STOP);
        }

        @Override
        public void playError(boolean isNetError) {
            if (isNetError) {
                ToastUtils.showMessage(R.string.ply_ui_tips_network);
                updateStatus(STATUS_NET_ERROR);
            } else {
                updateStatus(STATUS_ERROR);
            }
            recodeVideoPosition();
        }

        @Override
        public void playEnd() {
            // The end screen is shown and the position reset to 0. In portrait outside vertical
            // full screen nothing more happens; otherwise backFullScreen leaves full screen.
            updateStatus(STATUS_PLAY_END);
            controlListener.videoPlayEnd();
            recodeVideoPosition();
            if (OrientationMonitor.isPortrait() && !verticalFullScreen) {

            } else {
                backFullScreen();
            }
        }

        @Override
        public void hideVideoUI() {
            updateStatus(STATUS_HIDE_UI);
        }


        @Override
        public void netChange(boolean isConnected, boolean isMobileType, boolean isAllowMobileNet) {
            // Shows the mobile-data tip when connected over mobile data that is not yet allowed.
            if (isConnected && isMobileType && !isAllowMobileNet) {
                updateStatus(STATUS_NET_TIPS);
            }
            // On a non-mobile network, or with mobile data allowed, an error still marked on the
            // net button is retried by clicking the button, which goes through onClick and works
            // only when controlListener is set.
            if (!isMobileType || isAllowMobileNet) {
                Object tag = netButton.getTag();
                if (tag instanceof Integer) {
                    int type = (int) tag;
                    if (type == STATUS_ERROR || type == STATUS_NET_ERROR) {
                        netButton.performClick();
                    }
                }
            }
        }

        @Override
        public void playCheckFailure(int type) {
            // Type 1 shows a network error with a toast, type 2 the mobile-data tip; other types
            // are ignored.
            switch (type) {
                case 1:
                    ToastUtils.showMessage(R.string.ply_ui_tips_network);
                    updateStatus(STATUS_NET_ERROR);
                    break;
                case 2:
                    updateStatus(STATUS_NET_TIPS);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void pauseVideo() {
            audioFocusChangePause();
        }

        @Override
        public void hideVolumeAndBrightnessBar() {
            setVolumeAndBrightnessBarVisible(false);
        }

        @Override
        public void hideSpeedToastView() {
            toastText.setVisibility(GONE);
        }

        @Override
        public void hideGuideGesturesView() {
            guideGesturesGroup.setVisibility(GONE);
        }

        @Override
        public void onVideoResize(int videoWidth, int videoHeight) {
            if (player != null && player.getPlayView() != null && player.getPlayView().getParent() instanceof View) {
                View contentView = (View) (player.getPlayView()).getParent();
                float video = (float) videoWidth / (float) videoHeight;
                float content = (float) contentView.getMeasuredWidth() / (float) contentView.getMeasuredHeight();
                // 视频比例与容器比例接近时铺满容器
                if (Math.abs(content - video) < ASPECT_TOLERANCE) {
                    contentView.post(this::resizePlayView);
                }
            }
            if (videoResizeListener != null) {
                videoResizeListener.onVideoResize(videoWidth, videoHeight);
            }
        }

        /**
         * Sets the play view's size to fill its parent.
         */
        private void resizePlayView() {
            ViewGroup.LayoutParams playParams = player.getPlayView().getLayoutParams();
            playParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            playParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            player.getPlayView().setLayoutParams(playParams);
        }

    }

    /**
     * Pause caused by audio focus goes through pause(), so the UI updates and the position is
     * saved.
     */
    public void audioFocusChangePause() {
        pause();
    }
}
