/*
 * Hosts one video of a vertically swiped video set, together with its overlay controls. It
 * inflates the control layout, builds a VideoPlayer that renders into a TextureView, and receives
 * the player's callbacks in PlayerListener. Those callbacks, the click handlers and the gesture
 * handlers all drive the overlays through updateStatus. Portrait videos fill the view. Landscape
 * videos sit in a box whose height comes from the static aspectRatio. That box can be rotated to
 * landscape full screen, shrunk and moved to the top, or tracked by a slide offset. Playback
 * position is saved per video key so a later start resumes from it, and the chosen speed is
 * re-applied to each new video.
 */
package com.ixratia.app.player.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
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
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import com.ixratia.app.R;
import com.ixratia.app.app.ActivityManager;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.base.widget.LikeLayout;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.entity.VideoInfo;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.player.VerticalVideoSetActivity;
import com.ixratia.app.player.VideoSpeedDialogFragment;
import com.ixratia.app.player.cache.OrientationMonitor;
import com.ixratia.app.player.cache.VideoPlayer;
import com.ixratia.app.player.cache.VideoViewListener;
import com.ixratia.app.player.control.ControlListener;
import com.ixratia.app.player.view.hueSeekBar.HueSeekBar;
import com.ixratia.app.player.view.hueSeekBar.ProgressListener;
import com.ixratia.app.player.view.hueSeekBar.VerticalAnimationListener;
import com.ixratia.app.ui.widget.ContentWithTagOrKeywordTextView;
import com.ixratia.app.ui.widget.TimeTextView;
import com.ixratia.app.ui.widget.VideoIntroScrollView;
import com.ixratia.app.utils.ReadPrefUtil;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.VolumeManager;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.widget.Logger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Receives clicks from its own controls, single, multiple and long presses from the like layout,
 * the speed dialog's finish callback, and head-height changes. Each of these ends in a status
 * change, a player call or a listener call.
 */
public class VerticalSetVideoView extends VideoViewFrameLayout implements View.OnClickListener, LikeLayout.OnClickEventListener, VideoSpeedDialogFragment.SpeedSwitchListener, VideoNestHeadRelativeLayout.HeadHeightListener {

    // 播放状态
    public static final int STATUS_PLAY = 1;
    public static final int STATUS_PAUSE = 2;
    public static final int STATUS_LOADING = 3;
    /**
     * updateStatus has no branch for STATUS_LOADING_END, STATUS_MOBILE_NET or
     * STATUS_SCREEN_CHANGE, so passing these codes there changes no views; the error codes also
     * serve as the retry button's tag.
     */
    public static final int STATUS_LOADING_END = 5;
    public static final int STATUS_PLAY_END = 6;
    public static final int STATUS_SHOW_CONTROL = 7;
    public static final int STATUS_HIDE_CONTROL = 8;
    public static final int STATUS_PLAY_ERROR = 9;
    public static final int STATUS_MOBILE_NET = 10;
    public static final int STATUS_NET_ERROR = 11;
    public static final int STATUS_PLAY_STOP = 12;
    public static final int STATUS_SCREEN_CHANGE = 13;

    /**
     * Static, so every instance shares it: startPlay overwrites it with a landscape video's ratio,
     * which also recomputes videoHeight and portraitVideoHeight for all instances.
     */
    public static float aspectRatio = 1.778f;

    /**
     * Height of the landscape video box at full screen width; a 1080 px wide screen gives 1080 /
     * 1.778 = 607.4, truncated to 607.
     */
    public static int videoHeight = (int) (ScreenUtils.getScreenWidth() / aspectRatio);

    protected ViewGroup frameGroup;
    protected ViewGroup videoContent; // init,控制视频播放窗口高度
    protected ViewGroup videoContentRoot; // init,控制整个播布局高度
    protected View netGroup; // init,播放器网络状态提示
    private ProgressBar volumeBrightnessBar; // 亮度\声音进度

    protected TextView topOneText; // init
    private ViewGroup videoOverlayGroup; // init

    private LikeLayout likeLayout; // init
    protected ViewGroup bottomControlRoot; // init

    private ImageView fullScreenIcon; // init
    protected View playingGroup; // init,控制播放提示ui

    private View playingTopBar; // init,全屏时顶部功能控制

    private View pauseBtn; // init,控制播放提示ui
    protected View videoBack; // init,返回
    protected TextView netButton; // init,网络错误重试
    protected TextView title; // init,顶部one title
    protected TextView titleAboveVideo; // init,显示视频上方的标题
    protected TextView timeProgressText; // init,拖动进度文字提示
    private ImageView progressLayerIcon; // init,拖动进度图标提示
    protected TextView updateTime; // init,拖动时间提示点
    private ImageView layerIcon; // init,滑动快进图标提示
    protected TextView videoSpeedText; // init,视频倍数
    private ImageView volumeBrightnessIcon; // init,亮度\声音UI图标
    protected View volumeBrightnessBarLayout; // init,亮度\声音UI布局
    protected TextView toastText; // init,提示条
    protected ViewGroup brightnessGuideRoot; // init,手势教育提示
    protected ViewGroup volumeGuideRoot; // init,手势教育提示
    private TextView fullScreenBtn; // init,全屏
    private ImageView playIconOne; // init,长按提示图片
    private ImageView playIconTwo; // init,长按提示图片
    private View longPressTips; // init,长按提示
    protected TextView currentTimeAboveSeekBar; // init,进度条上方时间
    protected TextView totalTimeAboveSeekBar; // init,进度条上方总时间
    protected VerticalVideoSeekBar verticalSeekBar; // init,自定义进度条
    protected ConstraintLayout seekBarAndTimeLayout; // init,进度条和下方时间总布局
    protected ConstraintLayout seekBarLayout; // init,进度条布局
    private LinearLayout timeAndTotalLayout; // init,进度条时间
    private LinearLayout titleContentRoot; // init,标题和简介布局
    protected ContentWithTagOrKeywordTextView bottomTitleOrContent; // init,横屏底部标题或简介
    protected ViewGroup guideGesturesRoot; // init,引导手势,点击消失

    protected HueSeekBar hueSeekBar; // init,快进滑动时UI展现,和video seek bar同时只显示一个
    // 播放器控件
    protected VideoPlayer videoPlayer;
    // 播放控制监听
    protected ControlListener controlListener;
    /**
     * True between the player's loadingStart and loadingEnd callbacks; pause checks it so a
     * loading player that is not yet playing keeps its seek bar state.
     */
    boolean loading;
    /**
     * Last head height passed to the player by changeHeadViewHeight, paired with the screen width.
     */
    protected int headViewHeight;
    protected int headHeight;
    private TimeTextView positionTime; // init
    private TimeTextView totalTime; // init
    private TimeBar progressBar; // init
    private View playBtn; // init,控制播放提示ui
    private PlayerListener playerListener;
    private String videoUrl;
    private VideoInfo videoInfo;
    /**
     * Set on every finger down so onScroll classifies the gesture only once, from its first scroll
     * step.
     */
    private boolean gestureStart; // 滑屏手势
    /**
     * 1 is horizontal seek, 2 is volume on the right half, 3 is brightness on the left half; it
     * stays fixed until the next down.
     */
    private int gestureType; // 滑动方向动作
    private int startVolume; // 原始音量
    /**
     * Window brightness at the start of a swipe, as a 0 to 1 fraction; the brightness gesture adds
     * its offset to this snapshot.
     */
    private float startBrightness = -1; // 原始亮度
    private ValueAnimator longPressAnimator; //长按动画
    private boolean controlsEnabled = true;
    private VideoSpeedDialogFragment speedDialog;
    private Bitmap speedBlurBitmap;
    private VideoIntroScrollView introScrollView;
    private TextView expandText;
    private View scrollShadow;
    /**
     * Current speed key; startPlay re-applies it to each new video so the chosen speed carries
     * over, and the speed dialog gets it to mark the active option.
     */
    private String speedTag = "VIDEO_SPEED_1X";
    private static final int SPEED_STATE_ONE = 1;
    private static final int SPEED_STATE_TWO = 2;
    private static final int SPEED_STATE_THREE = 3;
    private boolean hasTopMark;
    /**
     * Taken from startPlay's isVideo flag; when true the video fills the view, and the move, slide
     * and full-screen button logic is skipped.
     */
    private boolean portraitVideo; // 标识竖屏视频
    /**
     * Target position of a horizontal swipe seek, computed in onScroll and applied by the
     * full-screen touch listener when the finger lifts.
     */
    private long seekPosition;
    private static final int screenWidth = ScreenUtils.getScreenWidth();
    /**
     * Follows the same width-over-ratio formula as videoHeight and is passed as head height by
     * changeHeadViewHeight(false).
     */
    private static int portraitVideoHeight = (int) (screenWidth / aspectRatio);
    /**
     * Static so the mobile data toast is shown once for all instances in the process, not once per
     * attached view.
     */
    private static boolean mobileToastShown;
    /**
     * savedSpeed, savedSpeedTag and savedSpeedText hold the state from before a long press so
     * callCancelOrUpLongPress can restore it.
     */
    private float savedSpeed = 1f;
    private String savedSpeedTag = "VIDEO_SPEED_1X";
    private String savedSpeedText = "1.0X";
    /**
     * Top of videoContentRoot in its parent, read after layout; the move and slide animations
     * place the root at this value plus their offset.
     */
    private int videoTopY;
    private float videoTopYOffset;
    /**
     * -1 until a layout pass positions the full-screen button; the animations move the button
     * relative to this stored value.
     */
    private int fullScreenBtnY = -1;
    /**
     * Upper bound for the intro area; set to dp(291) by setVideoTypeStyle and recomputed from the
     * window height for landscape videos.
     */
    private int introMaxHeight = -1;
    /**
     * Bottom margin under the landscape video box; the full-screen button, the paused play button
     * and the scrub label are placed relative to it.
     */
    private static final int controlBottomMargin = ResourceUtils.dp(100);
    /**
     * True while a horizontal swipe seek is in progress; it keeps controls hidden in updateStatus
     * and tells the touch listener to commit the seek on finger up.
     */
    private boolean seeking = false;

    public VerticalSetVideoView(Context context) {
        this(context, null);
    }

    /**
     * Field initializers such as gestureDetector run after super returns, so getContext is already
     * valid for them; initView then builds everything else.
     */
    public VerticalSetVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * Inflates the controls into this view and wires every listener. Focusability lets
     * requestFocus in landscape route volume keys to onKeyDown.
     */
    protected void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.vertical_set_video_controler, this);
        setFocusable(true);
        setFocusableInTouchMode(true);
        videoContent = findViewById(R.id.video_content);
        videoContentRoot = findViewById(R.id.video_content_root);
        netGroup = findViewById(R.id.net_group);
        topOneText = findViewById(R.id.tv_top_one);
        likeLayout = findViewById(R.id.like_layout);
        bottomControlRoot = findViewById(R.id.ll_bottom_control_root);
        title = findViewById(R.id.tv_title);
        titleAboveVideo = findViewById(R.id.tv_title_above_video);
        positionTime = findViewById(R.id.tv_position);
        progressBar = findViewById(R.id.ply_ui_exo_progress);
        // The time bar works on a 0 to 100 scale; scrubListener converts its progress to
        // milliseconds with progress * duration / 100.
        progressBar.setDuration(100);
        fullScreenIcon = findViewById(R.id.iv_fullscreen);
        totalTime = findViewById(R.id.tv_total_time);
        playingGroup = findViewById(R.id.playing_group);
        playingTopBar = findViewById(R.id.rl_playing_group_top_bar);
        progressBar.setListener(scrubListener);
        playBtn = findViewById(R.id.iv_video_play);
        pauseBtn = findViewById(R.id.iv_video_pause);
        videoBack = findViewById(R.id.video_back);
        netButton = findViewById(R.id.tv_net_button);
        timeProgressText = findViewById(R.id.tv_time_progress);
        progressLayerIcon = findViewById(R.id.iv_progress_layer);
        updateTime = findViewById(R.id.tv_update_time);
        layerIcon = findViewById(R.id.iv_layer);
        videoSpeedText = findViewById(R.id.tv_video_speed);
        volumeBrightnessBar = findViewById(R.id.pb_volume_brightness);
        volumeBrightnessIcon = findViewById(R.id.iv_volume_brightness);
        volumeBrightnessBarLayout = findViewById(R.id.ll_volume_brightness_bar);
        toastText = findViewById(R.id.tv_toast_text);
        guideGesturesRoot = findViewById(R.id.ll_guide_gestures_root);
        brightnessGuideRoot = findViewById(R.id.fl_guide_brightness_root);
        volumeGuideRoot = findViewById(R.id.fl_guide_volume_root);
        fullScreenBtn = findViewById(R.id.v_fullscreen);
        playIconOne = findViewById(R.id.iv_play_1);
        playIconTwo = findViewById(R.id.iv_play_2);
        longPressTips = findViewById(R.id.view_long_press_tips);
        currentTimeAboveSeekBar = findViewById(R.id.tv_current_time_above_seekbar);
        totalTimeAboveSeekBar = findViewById(R.id.tv_total_time_above_seekbar);
        hueSeekBar = findViewById(R.id.hue_seek_bar);
        verticalSeekBar = findViewById(R.id.video_seek_bar_4);
        seekBarAndTimeLayout = findViewById(R.id.cons_seekbar_and_time);
        seekBarLayout = findViewById(R.id.cons_seekbar);
        timeAndTotalLayout = findViewById(R.id.ll_time_and_total_time);
        titleContentRoot = findViewById(R.id.ll_title_content_root);
        bottomTitleOrContent = findViewById(R.id.tv_bottom_title_or_content);

        videoOverlayGroup = findViewById(R.id.fl_iv_video_play);

        userName = findViewById(R.id.tv_user_name);
        tagText = findViewById(R.id.tv_tag);
        expandText = findViewById(R.id.tv_expand);
        introScrollView = findViewById(R.id.sv_description);
        scrollShadow = findViewById(R.id.v_scroll);

        fullScreenIcon.setOnClickListener(this);
        fullScreenBtn.setOnClickListener(this);
        netButton.setOnClickListener(this);
        playBtn.setOnClickListener(this);
        pauseBtn.setOnClickListener(this);
        videoBack.setOnClickListener(this);
        likeLayout.setOnClickEventListener(this);
        videoSpeedText.setOnClickListener(this);
        guideGesturesRoot.setOnClickListener(this);
        expandText.setOnClickListener(this);
        // The player reports loading, progress, errors and end through PlayerListener, and
        // initVideoPlayView places this TextureView into videoContent.
        playerListener = new PlayerListener();
        videoPlayer = new VideoPlayer.Builder().setCacheVideo(true)
                .setKeepScreenOn(true)
                .setPlayCheckTypes(1)
                .setVideoFillMode(0)
                .setVideoPlayView(new TextureView(context))
                .setErrorRetry(false)
                .setMutePlay(false)
                .setNetTimeoutSecond(10)
                .build(context, playerListener);
        // setCompoundDrawablesRelative uses the drawable's own bounds, so they are set to 14 dp
        // square first; if the drawable is missing the button keeps no icon.
        Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.ic_fullscreen_vertical_video, getContext().getTheme());
        if (drawable != null) {
            drawable.setBounds(0, 0, ResourceUtils.dp(14), ResourceUtils.dp(14));
            fullScreenBtn.setCompoundDrawablesRelative(drawable, null, null, null);
        }
        // Puts the long-press hint 50 dp below the status bar so it clears the system bar in both
        // orientations.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) longPressTips.getLayoutParams();
        layoutParams.topMargin = ResourceUtils.dp(50) + ResourceUtils.getStatusHeight();
        longPressTips.setLayoutParams(layoutParams);
        initSeekBars();
    }

    /**
     * One handler for all clickable controls. After the switch it notifies playViewClickListener
     * and the analytics helper. The retry button without an Integer tag is the exception: it
     * returns early and only the analytics call runs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                fullScreenIcon.performClick();
                break;
            // These cases have no break after fullScreenBtn(), so they continue into the
            // video_back case and schedule the same delayed layout switch.
            case R.id.iv_fullscreen: // 正常全屏
            case R.id.v_fullscreen:
                controlListener.fullScreenBtn();
            case R.id.video_back:
                // After 200 ms, isFullScreen reads the orientation at that moment: landscape is
                // passed as true and returns to portrait, while portrait is passed as false and
                // switches to landscape.
                ResourceUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        switchFullScreenLayout(isFullScreen());
                        updateStatus(STATUS_SCREEN_CHANGE);
                    }
                }, 200);
                break;
            case R.id.iv_video_pause:
            case R.id.iv_video_play:
            case R.id.iv_play: //暂停播放
                // The three play and pause views toggle on the player's real state, not on which
                // view was tapped.
                if (videoPlayer.isPlaying()) {
                    updateStatus(STATUS_PAUSE);
                    videoPlayer.pause();
                    // Saving on pause lets play() later resume from the same position through
                    // ReadPrefUtil.
                    recodeVideoPosition();
                } else {
                    updateStatus(STATUS_PLAY);
                    videoPlayer.play();
                    // The thin vertical seek bar is hidden while playing; pause() shows it again.
                    verticalSeekBar.setVisibility(GONE);
                }
                break;
            case R.id.tv_net_button: // 重试
                // updateStatus sets this tag for play and network errors and clears it when
                // loading starts, so it records which failure the button should handle.
                Object tag = v.getTag();
                if (!(tag instanceof Integer)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                switch ((int) tag) {
                    case STATUS_PLAY_ERROR:
                    case STATUS_NET_ERROR:
                        netGroup.setVisibility(GONE);
                        videoPlayer.errorRetry();
                        break;
                    case STATUS_MOBILE_NET: // 忽略网络重试
                        // Mobile data playback is confirmed for the session through the player's
                        // static flag before playback resumes.
                        VideoPlayer.setMobileNetRemind(true);
                        netGroup.setVisibility(GONE);
                        updateStatus(STATUS_PLAY);
                        videoPlayer.play();
                        verticalSeekBar.setVisibility(GONE);
                        break;
                }
                break;
            case R.id.tv_video_speed: { //倍速
                FragmentActivity fragmentActivity = ResourceUtils.getFragmentActivityFromView(this);
                // Portrait opens a vertical dialog. Landscape hides the controls and opens a
                // horizontal dialog with a blurred backdrop.
                if (OrientationMonitor.isPortrait()) {
                    if (null != fragmentActivity) {
                        speedDialog = VideoSpeedDialogFragment.instance(this, VideoSpeedDialogFragment.Orientation.VERTICAL, null, speedTag);
                        speedDialog.show(fragmentActivity.getSupportFragmentManager(), VideoSpeedDialogFragment.class.getSimpleName());
                    }
                } else {
                    setPlayControlsVisible(false);
                    if (null != fragmentActivity) {
                        // The blurred strip is made once and reused while speedBlurBitmap is set.
                        // It is the right-hand dp(150) of the current frame; on a 2340 px frame at
                        // density 3 it starts at x = 2340 - 450 = 1890.
                        if (null == speedBlurBitmap) {
                            View playView = videoPlayer.getPlayView();
                            if (playView instanceof TextureView) {
                                try {
                                    Bitmap bitmap = ((TextureView) playView).getBitmap();
                                    Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, bitmap.getWidth() - ResourceUtils.dp(150), 0, ResourceUtils.dp(150), bitmap.getHeight());
                                    speedBlurBitmap = ResourceUtils.rsBlur(getContext(), resizeBitmap, 18, 8f / 64);
                                } catch (Exception e) {
                                    Logger.e(e);
                                }
                            }
                        }
                        speedDialog = VideoSpeedDialogFragment.instance(this, VideoSpeedDialogFragment.Orientation.HORIZONTAL, speedBlurBitmap, speedTag);
                        speedDialog.show(fragmentActivity.getSupportFragmentManager(), VideoSpeedDialogFragment.class.getSimpleName());
                    }
                }
                speedDialog.setSwitchSpeedFinishedListener(this);
                SensorTracker.clickVideoSpeedBtn("page_chainbroadcast", "click_video_speed");
            }
            break;
            // Each speed option sets the player speed and the matching speedTag key; startPlay and
            // onSwitchSpeedFinished map the same keys back to speeds and labels.
            case R.id.tv_speed_200x: { //2.0倍速
                if (null != videoPlayer) {
                    videoPlayer.setVideoPlaySpeed(2f);
                }
                speedTag = "VIDEO_SPEED_2X";
                videoSpeedText.setText("2.0X");
            }
            break;
            case R.id.tv_speed_150x: {//1.5倍速
                if (null != videoPlayer) {
                    videoPlayer.setVideoPlaySpeed(1.5f);
                }
                speedTag = "VIDEO_SPEED_15X";
                videoSpeedText.setText("1.5X");
            }
            break;
            case R.id.tv_speed_125x: {//1.25倍速
                if (null != videoPlayer) {
                    videoPlayer.setVideoPlaySpeed(1.25f);
                }
                speedTag = "VIDEO_SPEED_125X";
                videoSpeedText.setText("1.25X");
            }
            break;
            case R.id.tv_speed_100x: {//1.0倍速
                if (null != videoPlayer) {
                    videoPlayer.setVideoPlaySpeed(1f);
                }
                // Normal speed shows the plain speed label instead of a number.
                speedTag = "VIDEO_SPEED_1X";
                videoSpeedText.setText("倍速");
            }
            break;
            case R.id.tv_speed_075x: {//0.75倍速
                if (null != videoPlayer) {
                    videoPlayer.setVideoPlaySpeed(0.75f);
                }
                speedTag = "VIDEO_SPEED_75X";
                videoSpeedText.setText("0.75X");
            }
            break;
            case R.id.ll_guide_gestures_root: {//引导手势
                hideGestureGuide();
            }
            break;
            case R.id.tv_expand:
                // Flips the stored flag on the VideoInfo itself, so the state survives while the
                // same object is reused, and relayouts the intro.
                videoInfo.isIntroExpand = !videoInfo.isIntroExpand;
                updateIntroLayout();
                break;
        }
        if (null != playViewClickListener) {
            playViewClickListener.onClickPlayView(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sizes the intro scroll area from videoInfo.isIntroExpand and introMaxHeight, and sets the
     * toggle label; it does nothing until the info and views exist.
     */
    private void updateIntroLayout() {
        if (videoInfo == null || bottomTitleOrContent == null || introScrollView == null) {
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) introScrollView.getLayoutParams();
        // When isIntroExpand is true the text is limited to two lines and the toggle shows the
        // expand string; when false the whole text shows and the toggle shows collapse.
        if (videoInfo.isIntroExpand) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.bottomMargin = 0;
            introScrollView.setLayoutParams(layoutParams);
            bottomTitleOrContent.setMaxLines(2);
            bottomTitleOrContent.setText(bottomTitleOrContent.getOriginalText());
            expandText.setText(ResourceUtils.getString(R.string.expand));
            scrollShadow.setVisibility(GONE);
            introScrollView.setScrollListener(null);
        } else {
            SensorTracker.trackClick("click_chainbroadcast_profile_more");
            // Reserves a fixed dp(159) from introMaxHeight; with the default dp(291) the scroll
            // area may grow to dp(132) before it must scroll.
            int maxHeight = introMaxHeight - ResourceUtils.dp(10) - ResourceUtils.dp(25) - ResourceUtils.dp(8) - ResourceUtils.dp(8) - ResourceUtils.dp(20) - ResourceUtils.dp(88);
            // Text shorter than the limit just wraps with no shadow; longer text is capped at
            // maxHeight and shows the shadow as a scroll hint.
            if (maxHeight > bottomTitleOrContent.getOriginTextHeight()) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                scrollShadow.setVisibility(GONE);
            } else {
                layoutParams.height = maxHeight;
                scrollShadow.setVisibility(View.VISIBLE);
            }
            layoutParams.bottomMargin = ResourceUtils.dp(29);
            introScrollView.setLayoutParams(layoutParams);
            bottomTitleOrContent.setMaxLines(Integer.MAX_VALUE);
            bottomTitleOrContent.setText(bottomTitleOrContent.getOriginalText());
            expandText.setText(ResourceUtils.getString(R.string.collapse));
            expandText.setVisibility(View.VISIBLE);
            // While scrolling the shadow follows the scroll state: state 1 hides it and any other
            // state shows it.
            introScrollView.setScrollListener(new VideoIntroScrollView.ScrollStateListener() {
                @Override
                public void scrollStateChange(int state) {
                    if (state == 1) {
                        scrollShadow.setVisibility(GONE);
                    } else {
                        scrollShadow.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * In landscape it shows the top bar and a pause button, unless the play button or scrub label
     * is already up, and hides the title and seek areas; portrait does the reverse. Hiding only
     * hides playingGroup, so the children keep their last states.
     */
    private void setPlayControlsVisible(boolean isVisible) {
        if (isVisible) {
            if (isFullScreen()) {
                if (playBtn.getVisibility() == View.VISIBLE || updateTime.getVisibility() == View.VISIBLE) {
                    pauseBtn.setVisibility(View.GONE);
                } else {
                    pauseBtn.setVisibility(View.VISIBLE);
                }
                playingTopBar.setVisibility(View.VISIBLE);
                titleContentRoot.setVisibility(GONE);
                seekBarAndTimeLayout.setVisibility(GONE);

            } else {
                playingTopBar.setVisibility(View.GONE);
                pauseBtn.setVisibility(View.GONE);
                titleContentRoot.setVisibility(View.VISIBLE);
                seekBarAndTimeLayout.setVisibility(View.VISIBLE);
            }
            playingGroup.setVisibility(View.VISIBLE);
        } else {
            playingGroup.setVisibility(View.GONE);

        }
    }

    /**
     * Stores the info for startPlay and the intro toggle. The title views are hidden even for null
     * info. widgetTitle only replaces the text above the video when it is non-empty, so an earlier
     * title can remain.
     */
    @Override
    public void setVideoInfo(VideoInfo videoInfo, ImageView userIcon) {
        this.videoInfo = videoInfo;
        title.setVisibility(GONE);
        topOneText.setVisibility(GONE);
        if (null == videoInfo) {
            return;
        }
        if (StringUtils.notEmpty(videoInfo.widgetTitle)) {
            titleAboveVideo.setText(videoInfo.widgetTitle);
        }
        hasTopMark = (1 == videoInfo.hasTop && !TextUtils.isEmpty(videoInfo.mark));
    }

    /**
     * 开始播放
     */
    public void startPlay(String videoKey, String videoUrl, boolean isVideo, float aspectRatio) {
        // Reads the author name and disclaimer from videoInfo, so setVideoInfo is expected to run
        // first. A gesture guide that was already shown is hidden and its auto-hide is cancelled.
        if (AppSettings.hasShowVideoGesturesGuide()) {
            hideGestureGuide();
        }
        // Resets the seek overlays to invisible so a scrub from the previous video does not stay
        // on screen.
        verticalSeekBar.setVisibility(INVISIBLE);
        hueSeekBar.setVisibility(INVISIBLE);
        timeAndTotalLayout.setVisibility(INVISIBLE);
        portraitVideo = isVideo;
        // A portrait video shows widgetTitle at the bottom and a landscape video shows
        // introduction. For example, a landscape video with a title but an empty introduction gets
        // both flags false, and the text view is hidden.
        boolean hasWidgetTitle = !(videoInfo == null || !StringUtils.notEmpty(videoInfo.widgetTitle) || !portraitVideo);
        boolean hasIntro = !(videoInfo == null || !StringUtils.notEmpty(videoInfo.introduction) || portraitVideo);
        titleContentRoot.setVisibility(View.VISIBLE);
        userName.setText(String.format("@%s", videoInfo.authorName));
        if (!TextUtils.isEmpty(videoInfo.disclaimer)) {
            tagText.setVisibility(View.VISIBLE);
            tagText.setText(videoInfo.disclaimer);
        } else {
            tagText.setVisibility(GONE);
        }
        bottomTitleOrContent.setMaxLines(2);
        // Starts collapsed at two lines with the toggle hidden; the posted check below decides
        // whether the toggle is needed.
        bottomTitleOrContent.setMeasureButNotShowExpand(true);
        expandText.setVisibility(GONE);
        scrollShadow.setVisibility(GONE);
        if (!hasWidgetTitle && !hasIntro) {
            bottomTitleOrContent.setVisibility(GONE);
            expandText.setVisibility(GONE);
        } else {
            bottomTitleOrContent.setVisibility(VISIBLE);
            bottomTitleOrContent.setText(hasWidgetTitle ? videoInfo.widgetTitle : videoInfo.introduction);
            // Posted so the check runs after the text is laid out. Truncated text always gets the
            // toggle; fully shown text gets it only when isIntroExpand is false.
            bottomTitleOrContent.post(new Runnable() {
                @Override
                public void run() {
                    if (bottomTitleOrContent.isShowComplete()) {
                        expandText.setVisibility(GONE);
                        if (!videoInfo.isIntroExpand) {
                            expandText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        expandText.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        // Resets the intro area to wrap content with no margin, clearing any cap left by
        // updateIntroLayout for a previous video.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) introScrollView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.bottomMargin = 0;
        introScrollView.setLayoutParams(layoutParams);

        // Only a landscape video with a positive ratio changes the shared ratio; a 1.0 ratio on a
        // 1080 px screen makes videoHeight 1080.
        if (!isVideo && aspectRatio > 0) {
            VerticalSetVideoView.aspectRatio = aspectRatio;
            videoHeight = (int) (ScreenUtils.getScreenWidth() / VerticalSetVideoView.aspectRatio);
            portraitVideoHeight = (int) (screenWidth / VerticalSetVideoView.aspectRatio);
        }
        setVideoTypeStyle(isVideo); // 这个方法要在startPlay前调用
        // An empty URL stops here, but only after the layout has been styled, so the view still
        // shows the info without playing.
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        // The videoUrl field stores this key, not the URL, and saved positions and read records
        // are keyed by it.
        if (TextUtils.isEmpty(videoKey)) {
            videoKey = videoUrl;
        }
        this.videoUrl = videoKey;
        updateStatus(STATUS_PLAY);
        // Starts from the position saved under the key, which is 0 after a finished playback.
        long videoPosition = ReadPrefUtil.getVideoPosition(videoKey);
        videoPlayer.startPlay(videoUrl, videoPosition);
        if (isVideo) {
            fullScreenIcon.setVisibility(GONE);
            fullScreenBtn.setVisibility(GONE);
        } else {
            fullScreenIcon.setVisibility(GONE);
            fullScreenBtn.setVisibility(VISIBLE);
        }
        // The button ends hidden whichever branch ran; onVideoPlay later shows it for landscape
        // videos in portrait orientation.
        fullScreenBtn.setVisibility(View.GONE);
        // Re-applies the speed picked for an earlier video; an unknown key leaves the player's
        // speed unchanged.
        switch (speedTag) {
            case "VIDEO_SPEED_75X": { //0.75倍速
                videoPlayer.setVideoPlaySpeed(0.75f);
            }
            break;
            case "VIDEO_SPEED_1X": {//1.0倍速
                videoPlayer.setVideoPlaySpeed(1f);
            }
            break;
            case "VIDEO_SPEED_125X": {//1.25倍速
                videoPlayer.setVideoPlaySpeed(1.25f);
            }
            break;
            case "VIDEO_SPEED_15X": {//1.5倍速
                videoPlayer.setVideoPlaySpeed(1.5f);
            }
            break;
            case "VIDEO_SPEED_2X": {//2.0倍速
                videoPlayer.setVideoPlaySpeed(2f);
            }
            break;
        }
    }

    public void rePlay() {
        videoPlayer.rePlay();
    }

    /**
     * Portrait videos fill the view. Landscape videos get a box videoHeight tall with
     * controlBottomMargin below it and a wider left padding on the speed label.
     */
    public void setVideoTypeStyle(boolean isVideo) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) videoContent.getLayoutParams();
        ViewGroup.LayoutParams videoContentRootLayoutParams = videoContentRoot.getLayoutParams();
        if (isVideo) {
            videoContentRootLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.bottomMargin = 0;
            videoSpeedText.setPadding(ResourceUtils.dp(10), ResourceUtils.dp(8), ResourceUtils.dp(15), ResourceUtils.dp(8));
        } else {
            videoContentRootLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = videoHeight;
            layoutParams.bottomMargin = controlBottomMargin;
            videoSpeedText.setPadding(ResourceUtils.dp(20), ResourceUtils.dp(8), ResourceUtils.dp(15), ResourceUtils.dp(8));
        }
        videoContent.setLayoutParams(layoutParams);
        videoContentRoot.setLayoutParams(videoContentRootLayoutParams);
        // Read after the next layout, because getTop still returns the old value right after
        // setLayoutParams.
        videoContentRoot.post(new Runnable() {
            @Override
            public void run() {
                videoTopY = videoContentRoot.getTop();
            }
        });
        // Default intro limit; for landscape videos updateFullScreenBtnYLayout replaces it with a
        // value measured from the window.
        introMaxHeight = ResourceUtils.dp(291);
        if (!isVideo) { //横屏视频
            // Two posts in a row, so the position is read after the layout queued by
            // setLayoutParams has taken effect.
            fullScreenBtn.post(this::postFullScreenBtnYLayout);
        } else {
            updateIntroLayout();
        }
    }

    private void postFullScreenBtnYLayout() {
        videoContentRoot.post(this::updateFullScreenBtnYLayout);
    }

    /**
     * Puts the button dp(20) above where the landscape margin starts. At density 3 with the root's
     * bottom at 1000 px: 1000 - 300 + 60 = 760. The intro then gets the window height minus the
     * navigation bar, that Y and dp(26): 2340 - 130 - 760 - 78 = 1372.
     */
    private void updateFullScreenBtnYLayout() {
        fullScreenBtnY = videoContentRoot.getBottom() - controlBottomMargin + ResourceUtils.dp(20);
        fullScreenBtn.setY(fullScreenBtnY);
        // Any error while reading the window is only printed, and the earlier introMaxHeight and
        // layout stay in place.
        try {
            if (getContext() instanceof Activity) {
                int height = ((Activity) getContext()).getWindow().getDecorView().getHeight();
                introMaxHeight = height - ResourceUtils.getNavigationHeight(getContext()) - fullScreenBtnY - ResourceUtils.dp(26);
                updateIntroLayout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until the player reports the video ready. Then it seeks to the position saved
     * under videoUrl, so playback resumes where recodeVideoPosition left it.
     */
    @Override
    public void play() {
        if (videoPlayer.isVideoReady()) {
            updateStatus(STATUS_PLAY);
            // 从记录的播放位置继续播放
            videoPlayer.seek(ReadPrefUtil.getVideoPosition(videoUrl));
            videoPlayer.play();
            verticalSeekBar.setVisibility(GONE);
        }
    }

    /**
     * A ready, playing video is paused and its position saved. Otherwise the player is still told
     * to pause, unless loading, in which case the method returns before the seek bar is shown.
     */
    @Override
    public void pause() {
        if (videoPlayer.isVideoReady() && videoPlayer.isPlaying()) {
            updateStatus(STATUS_PAUSE);
            videoPlayer.pause();
            recodeVideoPosition();
        } else {
            if (loading) {
                return;
            }
            videoPlayer.pause();
        }
        verticalSeekBar.setVisibility(VISIBLE);
    }

    public void seek(long position) {
        videoPlayer.seek(position);
    }

    /**
     * The position is saved before videoUrl is cleared, because the save is keyed by it.
     */
    @Override
    public void stop() {
        recodeVideoPosition();
        videoPlayer.stop();
        videoUrl = null;
    }

    /**
     * Saves the position before releasing, since the position is read from the player.
     */
    @Override
    public void release() {
        recodeVideoPosition();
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

    /**
     * Full screen means landscape orientation as tracked by OrientationMonitor, not a flag kept by
     * this view.
     */
    @Override
    public boolean isFullScreen() {
        return !OrientationMonitor.isPortrait();
    }

    public boolean isVideoFullScreen() {
        return !OrientationMonitor.isPortrait();
    }

    /**
     * true means finishing full screen: back to portrait, with controls and the full-screen button
     * laid out for portrait.
     */
    @Override
    public void backFullScreen() {
        switchFullScreenLayout(true);
        updateStatus(STATUS_SCREEN_CHANGE);
    }

    /**
     * A finished video is saved as 0 so the next start begins from the beginning instead of at the
     * end.
     */
    public void recodeVideoPosition() {
        if (videoPlayer.isPlayEnd()) {
            ReadPrefUtil.saveVideoPosition(videoUrl, 0);
        } else {
            ReadPrefUtil.saveVideoPosition(videoUrl, videoPlayer.getPosition());
        }
    }

    /**
     * 切换全屏窗口
     */
    protected void switchFullScreenLayout(boolean isFinish) {
        // isFinish true returns to portrait and false enters landscape. Without an Activity
        // context only the listener is told, and no orientation or visibility changes happen.
        Activity activity = null;
        Window window = null;
        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
            window = activity.getWindow();
        }
        if (activity == null || window == null) {
            controlListener.videoScreenChange(isFinish);
            return;
        }
        final Window windowFinal = window;
        // The back arrow is only offered in landscape, where it triggers the switch back through
        // onClick.
        videoBack.setVisibility(isFinish ? GONE : VISIBLE);
        controlListener.videoScreenChange(isFinish);
        if (isFinish) {
            StatusBarUtils.statusBarBgTransparent(activity);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // The immersive flags are applied 200 ms after requesting landscape, after the
            // rotation has started.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    windowFinal.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
            }, 200);
        }
        // Shows the controls for the new orientation and schedules their auto-hide, then resumes
        // playback, so switching never leaves the video paused.
        showPlayControls(isFinish);
        if (videoPlayer != null) {
            videoPlayer.play();
            verticalSeekBar.setVisibility(GONE);
        }
        // Portrait videos never show the full-screen button, title above the video or seek row in
        // either orientation; landscape videos swap these by isFinish.
        if (portraitVideo) {
            fullScreenBtn.setVisibility(GONE);
            fullScreenIcon.setVisibility(GONE);
            titleAboveVideo.setVisibility(GONE);
            bottomControlRoot.setVisibility(GONE);
            seekBarAndTimeLayout.setVisibility(GONE);
        } else {
            fullScreenBtn.setVisibility(isFinish ? VISIBLE : GONE);
            titleAboveVideo.setVisibility(isFinish ? VISIBLE : GONE);
            bottomControlRoot.setVisibility(isFinish ? GONE : VISIBLE);
            seekBarAndTimeLayout.setVisibility(isFinish ? VISIBLE : GONE);
            fullScreenIcon.setVisibility(isFinish ? GONE : VISIBLE);
            videoSpeedText.setPadding(ResourceUtils.dp(20), ResourceUtils.dp(8), ResourceUtils.dp(isFinish ? 15 : 10), ResourceUtils.dp(8));
        }
    }

    /**
     * playBtn is hidden first, so the check below depends only on updateTime; the final
     * pause-button state is then set by isFinish alone.
     */
    private void showPlayControls(boolean isFinish) {
        playBtn.setVisibility(View.GONE);
        playingTopBar.setVisibility(View.VISIBLE);
        if (playBtn.getVisibility() == View.VISIBLE || updateTime.getVisibility() == View.VISIBLE) {
            pauseBtn.setVisibility(View.GONE);
        } else {
            pauseBtn.setVisibility(View.VISIBLE);
        }
        pauseBtn.setVisibility(isFinish ? View.GONE : View.VISIBLE);
        playingGroup.setVisibility(View.VISIBLE);
        netGroup.setVisibility(View.GONE);
        // Leaving full screen hides the controls at once; entering it keeps them for the player's
        // default delay.
        if (isFinish) {
            videoPlayer.delayHidePlayControlGroup(0);
        } else {
            videoPlayer.delayHidePlayControlGroup();
        }
    }

    /**
     * Runs after the rotation, so it adjusts the layout for the new orientation regardless of what
     * requested it.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        videoPlayer.onConfigurationChanged();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottomControlRoot.getLayoutParams();
            // Pulls the bottom controls 13 dp down in landscape.
            layoutParams.bottomMargin = -ResourceUtils.dp(13);
            bottomControlRoot.setLayoutParams(layoutParams);
            // Landscape offers the first-use gesture guide and takes focus so onKeyDown receives
            // the volume keys.
            showGestureGuide();
            requestFocus();

            seekBarAndTimeLayout.setVisibility(GONE);
            titleContentRoot.setVisibility(GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Back in portrait the volume bar and speed toast are hidden at once, since they only
            // belong to landscape.
            delayHideVolumeAndBrightnessBar(0);
            if (videoPlayer != null) {
                videoPlayer.delaySpeedToastView(0);
            }

            seekBarAndTimeLayout.setVisibility(VISIBLE);
            titleContentRoot.setVisibility(VISIBLE);
            if (!portraitVideo) {
                // Landscape videos need the full-screen button repositioned under the resized box,
                // after layout.
                fullScreenBtn.post(this::postFullScreenBtnUpdate);
            }
        }
    }

    private void postFullScreenBtnUpdate() {
        videoContentRoot.post(this::updateFullScreenBtnY);
    }

    /**
     * Unlike updateFullScreenBtnYLayout, this moves the button without storing fullScreenBtnY or
     * recomputing the intro height.
     */
    private void updateFullScreenBtnY() {
        fullScreenBtn.setY(videoContentRoot.getBottom() - controlBottomMargin + ResourceUtils.dp(20));
    }

    private static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    @Override
    public void setControlListener(ControlListener controlListener) {
        this.controlListener = controlListener;
    }

    /**
     * Listener for the time bar; all progress values are 0 to 100 and are scaled to milliseconds
     * by the player's duration.
     */
    private TimeBar.ScrubListener scrubListener = new TimeBar.ScrubListener() {
        @Override
        public void onScrubStart(TimeBar timeBar) {
            // The scrub label sits above controlBottomMargin except in landscape full screen for
            // landscape videos, where no margin is needed.
            if (portraitVideo) {
                updateTime.setPadding(0, 0, 0, controlBottomMargin);
            } else if (isFullScreen()) {
                updateTime.setPadding(0, 0, 0, 0);
            } else {
                updateTime.setPadding(0, 0, 0, controlBottomMargin);
            }
        }

        @Override
        public void onScrubMove(TimeBar timeBar, long progress) {
            // Converts the percent to milliseconds: 25 on a 200000 ms video gives 50000 ms.
            progress = progress * videoPlayer.getDuration() / 100;
            updateTime.setVisibility(VISIBLE);
            progressLayerIcon.setVisibility(VISIBLE);
            setPlayControlsVisible(true);
            playBtn.setVisibility(View.GONE);
            // stringForTime takes seconds; the duration in seconds is passed alongside the
            // position so the label uses a matching format.
            updateTime.setText(CommonUtils.stringForTime(videoPlayer.getDuration() / 1000, progress / 1000));
            positionTime.setTimePosition(CommonUtils.stringForTime(videoPlayer.getDuration() / 1000, progress / 1000));
            currentTimeAboveSeekBar.setText(CommonUtils.stringForTime(videoPlayer.getDuration() / 1000, progress / 1000));
        }

        @Override
        public void onScrubStop(TimeBar timeBar, long progress, boolean canceled) {
            updateTime.setVisibility(GONE);
            progressLayerIcon.setVisibility(GONE);
            progress = progress * videoPlayer.getDuration() / 100;
            // A cancelled scrub hides the labels but neither seeks nor resumes playback.
            if (!canceled) {
                videoPlayer.seek(progress);
                updateStatus(STATUS_PLAY);
                videoPlayer.play();
                verticalSeekBar.setVisibility(GONE);
            }
            // The listener receives the position in milliseconds here.
            if (null != touchVideoListener) {
                touchVideoListener.onScrubStop(progress, canceled);
            }
        }
    };

    /**
     * Sets the overlay views for a state code and manages the player's auto-hide timer. Codes
     * without a case leave everything as it is.
     */
    public void updateStatus(int state) {
        switch (state) {
            case STATUS_PLAY:
                playBtn.setVisibility(View.GONE);
                // Controls stay hidden while a horizontal swipe seek is in progress.
                setPlayControlsVisible(true && !seeking);
                netGroup.setVisibility(View.GONE);
                videoPlayer.delayHidePlayControlGroup();
                // Marks the current video key as read each time playback starts.
                ReadRecordUtils.readRecordStore.saveOrUpdate(videoUrl);
                break;
            case STATUS_PAUSE: {
                // The paused play button sits above controlBottomMargin only for a landscape video
                // in portrait.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) playBtn.getLayoutParams();
                if (portraitVideo) {
                    layoutParams.bottomMargin = 0;
                } else if (isFullScreen()) {
                    layoutParams.bottomMargin = 0;
                } else {
                    layoutParams.bottomMargin = controlBottomMargin;
                }
                playBtn.setLayoutParams(layoutParams);
                playBtn.setVisibility(View.VISIBLE);
                // Shows the controls, which schedules their auto-hide, then cancels that timer so
                // controls stay up while paused.
                updateStatus(STATUS_SHOW_CONTROL);
                videoPlayer.clearHidePlayControlGroupDelay();
            }
            break;
            case STATUS_LOADING:
                setPlayControlsVisible(false);
                // Clearing the tag stops netChange from retrying automatically once loading has
                // restarted.
                netButton.setTag(null);
                break;
            case STATUS_HIDE_CONTROL:
                setPlayControlsVisible(false);
                break;
            case STATUS_PLAY_END:
                // At the end, volume, toast, speed dialog and controls are all removed so nothing
                // is left over the last frame.
                setVolumeAndBrightnessBarVisible(false);
                toastText.setVisibility(GONE);
                if (speedDialog != null) {
                    speedDialog.dismiss();
                }
                setPlayControlsVisible(false);
                playBtn.setVisibility(View.GONE);
                break;
            case STATUS_SHOW_CONTROL: //点击时只显示时间布局 播放图标
                setPlayControlsVisible(true);
                videoPlayer.delayHidePlayControlGroup();
                break;
            case STATUS_PLAY_ERROR:
                setPlayControlsVisible(false);
                netGroup.setVisibility(View.VISIBLE);
                // The tag lets the retry button and netChange know which failure to recover from.
                netButton.setTag(STATUS_PLAY_ERROR);
                videoPlayer.clearHidePlayControlGroupDelay();
                break;
            case STATUS_NET_ERROR:
                setPlayControlsVisible(false);
                netGroup.setVisibility(View.VISIBLE);
                netButton.setTag(STATUS_NET_ERROR);
                videoPlayer.clearHidePlayControlGroupDelay();
                break;
            case STATUS_PLAY_STOP:
                // Hides the controls, then shows the play button; the auto-hide timer is cancelled
                // so it stays.
                updateStatus(STATUS_HIDE_CONTROL);
                playBtn.setVisibility(View.VISIBLE);
                netGroup.setVisibility(View.GONE);
                videoPlayer.clearHidePlayControlGroupDelay();
                break;
        }
    }

    protected TextView userName;
    protected TextView tagText;

    /**
     * While true, vertical swipes no longer change volume or brightness; horizontal seeking is
     * unaffected.
     */
    private boolean gestureLocked;
    // 滑动手势：快进、音量、亮度
    GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Each down resets the seek flag and the gesture type. It also snapshots brightness
            // and volume so the swipe adjusts relative to these values.
            seeking = false;
            gestureStart = true;
            startBrightness = ResourceUtils.getWindowScreenBrightness(ResourceUtils.getActivityFromView(VerticalSetVideoView.this));
            // A window brightness of -1 means the window does not override it, so the system
            // brightness is used as the starting point.
            if (startBrightness == -1) {
                startBrightness = ResourceUtils.getScreenBrightnessFloat(ResourceUtils.getActivityFromView(VerticalSetVideoView.this));
            }
            startVolume = VolumeManager.getInstance(KrApplication.getBaseApplication()).get100CurrentVolume();
            // Returning true makes the detector report the down as handled, so the touch listener
            // keeps getting the rest of the gesture.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A tap hides visible controls at once, or shows hidden ones with their usual
            // auto-hide.
            if (playingGroup.getVisibility() == View.VISIBLE) {
                videoPlayer.delayHidePlayControlGroup(0);
            } else {
                updateStatus(STATUS_SHOW_CONTROL);
            }
            if (touchVideoListener != null) {
                touchVideoListener.onSingleTapConfirmed(e);
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Double tap goes through play and pause, so it gets their position saving and
            // readiness checks.
            if (videoPlayer.isPlaying()) {
                pause();
            } else {
                play();
            }
            if (touchVideoListener != null) {
                touchVideoListener.onDoubleTap(e);
            }
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            float downX = e1.getX();
            float downY = e1.getY();
            // Offsets are from the down point, positive when the finger moves left or up, so each
            // step recomputes the full change from the gesture start.
            float moveX = e1.getX() - e2.getX();
            float moveY = e1.getY() - e2.getY();
            if (gestureStart) {//只在手机上滑动的时候最开始执行一次
                // Decided once per gesture, from the first scroll step: horizontal wins ties, and
                // vertical swipes split at the view's middle.
                if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                    gestureType = 1;
                } else if (downX > getWidth() / 2f) {//在右方上下滑动
                    gestureType = 2;
                } else {
                    gestureType = 3;
                }
                gestureStart = false;
            }
            switch (gestureType) {
                case 1: {// 快进/左右
                    long position = videoPlayer.getPosition();
                    long duration = videoPlayer.getDuration();
                    // The offset is measured against the full screen width. A 540 px drag right on
                    // a 1080 px screen of a 600000 ms video adds 300000 ms to the current
                    // position.
                    seekPosition = (int) (position + (-moveX * duration / ScreenUtils.getScreenWidth()));
                    // Clamped to 0 to duration so overshooting past either edge stops at the edge.
                    if (seekPosition > duration) {
                        seekPosition = duration;
                    } else if (seekPosition <= 0) {
                        seekPosition = 0;
                    }
                    // The seek itself waits for finger up; here only the target time label is
                    // shown.
                    seeking = true;
                    setPlayControlsVisible(false);
                    playBtn.setVisibility(View.GONE);
                    timeProgressText.setVisibility(VISIBLE);
                    layerIcon.setVisibility(VISIBLE);
                    timeProgressText.setText(CommonUtils.stringForTime(duration / 1000, seekPosition / 1000));
                }
                break;
                case 2: {// 音量
                    if (!gestureLocked) {
                        setVolumeAndBrightnessBarVisible(true);
                        videoPlayer.delayHideVolumeAndBrightnessBar();
                        // Volume uses the 0 to 100 scale. With a view 1000 px tall, a 250 px
                        // upward swipe from volume 40 asks for 65.
                        VolumeManager.getInstance(KrApplication.getBaseApplication()).setVoice100(startVolume + (int) ((moveY / getHeight()) * 100f));
                        updateVolumeBrightnessIcon(true, VolumeManager.getInstance(KrApplication.getBaseApplication()).get100CurrentVolume());
                    }
                }
                break;
                case 3: {// 亮度
                    if (!gestureLocked) {
                        setVolumeAndBrightnessBarVisible(true);
                        videoPlayer.delayHideVolumeAndBrightnessBar();
                        // Brightness is a 0 to 1 fraction. The same 250 px swipe on a 1000 px view
                        // adds 0.25, and the icon shows the result read back times 100.
                        ResourceUtils.changeWindowBrightness(ResourceUtils.getActivityFromView(VerticalSetVideoView.this), startBrightness + (moveY / getHeight()));
                        updateVolumeBrightnessIcon(false, (int) (ResourceUtils.getWindowScreenBrightness(ResourceUtils.getActivityFromView(VerticalSetVideoView.this)) * 100));
                    }
                }
                break;
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    });

    /**
     * Lets touches anywhere on the seek layouts drive hueSeekBar. Each event is replayed on the
     * hue bar's centre line with x clamped to its width.
     */
    private void bindSeekBarTouch(View view) {
        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // On cancel the large bar and time labels are hidden again. Playing shows the
                // external progress and paused shows the thin bar, and the cancel still reaches
                // the hue bar.
                if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    hueSeekBar.setVisibility(INVISIBLE);
                    timeAndTotalLayout.setVisibility(INVISIBLE);
                    fullScreenBtn.setVisibility(VISIBLE);
                    if (isPlaying()) {
                        if (controlListener != null) {
                            controlListener.setVideoProgressVisible(true);
                        }
                    } else {
                        verticalSeekBar.setVisibility(VISIBLE);
                    }
                    return hueSeekBar.onTouchEvent(motionEvent);
                }
                Rect rect = new Rect();
                hueSeekBar.getHitRect(rect);
                // Touches within 500 px above or below the bar's hit rect count; others return
                // false and pass on.
                if (motionEvent.getY() >= rect.top - 500 && motionEvent.getY() <= rect.bottom + 500) {
                    float y = rect.top + rect.height() / 2;
                    // x is taken relative to the bar and clamped. With the bar's left edge at 40
                    // and width 1000, a touch at x 20 becomes 0 and one at x 1100 becomes 1000.
                    float x = motionEvent.getX() - rect.left;
                    if (x < 0) {
                        x = 0;
                    } else if (x > rect.width()) {
                        x = rect.width();
                    }
                    MotionEvent event = MotionEvent.obtain(motionEvent.getDownTime(), motionEvent.getEventTime(), motionEvent.getAction(), x, y, motionEvent.getMetaState());
                    hueSeekBar.setVisibility(VISIBLE);
                    timeAndTotalLayout.setVisibility(VISIBLE);
                    // While dragging, the title, full-screen button and thin bar give way to the
                    // large bar and its time labels.
                    titleContentRoot.setVisibility(GONE);
                    fullScreenBtn.setVisibility(GONE);
                    verticalSeekBar.setVisibility(INVISIBLE);
                    if (controlListener != null) {
                        controlListener.setVideoProgressVisible(false);
                    }
                    return hueSeekBar.onTouchEvent(event);
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Both the seek layout and the thin bar forward touches to hueSeekBar, whose listener turns
     * the drag into a seek.
     */
    private void initSeekBars() {
        bindSeekBarTouch(seekBarLayout);
        bindSeekBarTouch(verticalSeekBar);
        hueSeekBar.setProgressListener(new ProgressListener() {
            private int progress;
            private long position;

            @Override
            public void onProgressChange(int i) {
                progress = i;
                // Progress is 0 to 100; 40 on a 300000 ms video gives 120000 ms for the label and
                // the later seek.
                position = i * videoPlayer.getDuration() / 100;
                currentTimeAboveSeekBar.setText(CommonUtils.stringForTime(videoPlayer.getDuration() / 1000, position / 1000));
            }

            @Override
            public void onProgressStop() {
                videoPlayer.seek(position);
                updateStatus(STATUS_PLAY);
                videoPlayer.play();
                verticalSeekBar.setVisibility(GONE);
                if (null != touchVideoListener) {
                    // Here onScrubStop receives the 0 to 100 value, while scrubListener passes
                    // milliseconds.
                    touchVideoListener.onScrubStop(progress, false);
                }
                hueSeekBar.setVisibility(INVISIBLE);
                timeAndTotalLayout.setVisibility(INVISIBLE);
                titleContentRoot.setVisibility(VISIBLE);
                fullScreenBtn.setVisibility(VISIBLE);
            }
        });
        hueSeekBar.setVerticalAnimationListener(new VerticalAnimationListener() {
            @Override
            public void onAnimProgressChanged(int i) {

            }
        });
    }

    /**
     * 移动视频至顶部
     */
    public void moveUpVideo() {
        // Animates a landscape video box up under the status bar over 250 ms and shrinks it toward
        // 16:9 width. The title, full-screen button and the top activity's back view fade out
        // meanwhile.
        if (portraitVideo) {
            return;
        }
        // For a box taller than 16:9 this shrinks it. At 1080 px width with ratio 1.0, videoHeight
        // is 1080, so the scale is 607.4 / 1080, about 0.56. A 16:9 box gives about 1, and the
        // result is capped at 1.
        float scale = ScreenUtils.getScreenWidth() / 1.778f / VerticalSetVideoView.videoHeight;
        scale = Math.min(scale, 1);
        final float scale1 = scale;
        final float start = videoContent.getScaleX();
        final float start1 = videoContent.getScaleY();
        float offsetY = videoContent.getTranslationY();
        // Scaling is about the view's centre, so the top edge drops by half the lost height; with
        // 1080 px and 0.56 that is about 236 px, which the translation takes back.
        final float destOffsetY = (VerticalSetVideoView.videoHeight - VerticalSetVideoView.videoHeight * scale) / 2f;
        // Moves from 0 to the distance between the box's top and the status bar; videoTopY 400
        // with a status bar of 80 ends at -320.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, -videoTopY + ResourceUtils.getStatusHeight());
        valueAnimator.setDuration(250);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float y = (float) animation.getAnimatedValue();
                videoContentRoot.setY(videoTopY + y);
                videoContent.setScaleX(start + (scale1 - start) * animation.getAnimatedFraction());//width
                videoContent.setScaleY(start1 + (scale1 - start1) * animation.getAnimatedFraction());//height
                videoContent.setTranslationY((offsetY + (destOffsetY - offsetY) * animation.getAnimatedFraction()) * -1);
                titleAboveVideo.setTranslationY(y);
                titleAboveVideo.setAlpha(1 - animation.getAnimatedFraction());
                videoOverlayGroup.setTranslationY((offsetY + (destOffsetY - offsetY) * animation.getAnimatedFraction()) * -1 + y);

                fullScreenBtn.setY(fullScreenBtnY + y);
                fullScreenBtn.setAlpha(1 - animation.getAnimatedFraction());
                // The back view of VerticalVideoSetActivity fades with the same fraction, if that
                // activity is on top.
                Activity topActivity = ActivityManager.get().getTopActivity();
                if (topActivity instanceof VerticalVideoSetActivity) {
                    ((VerticalVideoSetActivity) topActivity).c_back.setAlpha(1 - animation.getAnimatedFraction());
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * 移动视频至初始位置
     */
    public void moveDownVideo() {
        // Reverses moveUpVideo from the current scale and offset back to scale 1 and the original
        // position over 250 ms.
        if (portraitVideo) {
            return;
        }
        // Only a root at or above the status bar, meaning moved up, is animated back; otherwise
        // there is nothing to undo.
        if (videoContentRoot.getY() > ResourceUtils.getStatusHeight()) {
            return;
        }

        final float scale = videoContent.getScaleX();
        final float scale1 = videoContent.getScaleY();
        float offsetY = videoContent.getTranslationY();
        titleAboveVideo.setVisibility(VISIBLE);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(-videoTopY + ResourceUtils.getStatusHeight(), 0);
        valueAnimator.setDuration(250);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float y = (float) animation.getAnimatedValue();
                videoContentRoot.setY((videoTopY) + y);
                videoContent.setScaleX(scale + (1 - scale) * animation.getAnimatedFraction());
                videoContent.setScaleY(scale1 + (1 - scale1) * animation.getAnimatedFraction());
                videoContent.setTranslationY(offsetY + (0 - offsetY) * animation.getAnimatedFraction());
                titleAboveVideo.setTranslationY(y);
                titleAboveVideo.setAlpha(animation.getAnimatedFraction());
                videoOverlayGroup.setTranslationY(offsetY + (0 - offsetY) * animation.getAnimatedFraction() + y);

                fullScreenBtn.setY(fullScreenBtnY + y);
                fullScreenBtn.setAlpha(animation.getAnimatedFraction());
                Activity topActivity = ActivityManager.get().getTopActivity();
                if (topActivity instanceof VerticalVideoSetActivity) {
                    ((VerticalVideoSetActivity) topActivity).c_back.setAlpha(animation.getAnimatedFraction());
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * 通过滑动控制视频位置
     */
    public void moveVideoWithSlide(float slideOffset) {
        // Places the landscape box by a slide offset instead of an animation: 0 gives the moved-up
        // state and -1 the original.
        if (portraitVideo) {
            return;
        }
        final float start = -videoTopY + ResourceUtils.getStatusHeight();
        // With start -320 and offset -0.5, y is -160, and 1 - y / start is 0.5, so scale,
        // translation and alpha are all halfway.
        float y = start * (1 + slideOffset);
        float scale = ScreenUtils.getScreenWidth() / 1.778f / VerticalSetVideoView.videoHeight;
        scale = Math.min(scale, 1);
        float scale1 = scale;
        float destOffsetY = (VerticalSetVideoView.videoHeight - VerticalSetVideoView.videoHeight * scale1) / 2f;

        videoContentRoot.setY(videoTopY + y);
        videoContent.setScaleX(scale1 + (1 - scale1) * (1 - y / start));
        videoContent.setScaleY(scale1 + (1 - scale1) * (1 - y / start));
        videoContent.setTranslationY((destOffsetY + (0 - destOffsetY) * (1 - y / start)) * -1);
        titleAboveVideo.setTranslationY(y);
        titleAboveVideo.setAlpha(1 - y / start);
        videoOverlayGroup.setTranslationY((destOffsetY + (0 - destOffsetY) * (1 - y / start)) * -1 + y);

        fullScreenBtn.setY(fullScreenBtnY + y);
        fullScreenBtn.setAlpha(1 - y / start);
        Activity topActivity = ActivityManager.get().getTopActivity();
        if (topActivity instanceof VerticalVideoSetActivity) {
            ((VerticalVideoSetActivity) topActivity).c_back.setAlpha(1 - y / start);
        }
    }

    public float getVideoSpeed() {
        return videoPlayer.getVideoPlaySpeed();
    }

    /**
     * Tells the player the area it renders into: the screen width and the given head height.
     */
    @Override
    public void changeHeadViewHeight(int headViewHeight) {
        this.headViewHeight = headViewHeight;
        videoPlayer.onConfigurationChangedHeight(screenWidth, this.headViewHeight);
    }

    /**
     * A portrait video gets the full screen height; others get the height computed for the
     * landscape box.
     */
    @Override
    public void changeHeadViewHeight(boolean portraitVideo) {
        if (portraitVideo) {
            changeHeadViewHeight(ScreenUtils.getScreenHeight());
        } else {
            changeHeadViewHeight(portraitVideoHeight);
        }
    }

    /**
     * 切换播放/暂停状态
     */
    public void swichPlayPauseState() {
        // The listener is told whether the video was playing before the toggle, then pause or play
        // runs with its checks.
        if (videoPlayer.isPlaying()) {
            if (null != playViewClickListener) {
                playViewClickListener.onSingleClick(true);
            }
            pause();
        } else {
            if (null != playViewClickListener) {
                playViewClickListener.onSingleClick(false);
            }
            play();
        }
    }

    @Override
    public void onSingleClick() {
        swichPlayPauseState();
    }

    /**
     * Multiple taps are only forwarded; this view does nothing itself.
     */
    @Override
    public void onMuchClick() {
        if (null != touchVideoListener) {
            touchVideoListener.onMuchTap();
        }
    }

    /**
     * A long press while playing switches to 2x and shows a pulsing hint. The speed, key and label
     * from before are saved so the release can restore them.
     */
    @Override
    public void callLongPress() {
        // With no player the speed change is skipped but the hint still shows.
        if (null != videoPlayer) {
            if (!videoPlayer.isPlaying()) {
                return;
            }
        }
        savedSpeedTag = speedTag;
        savedSpeedText = videoSpeedText.getText().toString();
        //变成2.0倍速
        if (null != videoPlayer) {
            savedSpeed = videoPlayer.getVideoPlaySpeed();
            videoPlayer.setVideoPlaySpeed(2);
        }
        speedTag = "VIDEO_SPEED_2X";
        videoSpeedText.setText("2.0X");
        longPressTips.setVisibility(VISIBLE);
        // Runs from 1 to 0 and back every 500 ms until cancelled; the two icons get opposite
        // alphas that always sum to 1, so they blink in turn.
        longPressAnimator = ValueAnimator.ofFloat(1f, 0f);
        longPressAnimator.setDuration(500);
        longPressAnimator.setInterpolator(new LinearInterpolator());
        longPressAnimator.setRepeatCount(ValueAnimator.INFINITE);
        longPressAnimator.setRepeatMode(ValueAnimator.REVERSE);
        longPressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float value = (float) animator.getAnimatedValue();
                playIconOne.setAlpha(value);
                playIconTwo.setAlpha(1f - value);
            }
        });
        longPressAnimator.start();
        SensorTracker.trackClick("click_chainbroadcast_multiply");
    }

    /**
     * Restores the speed, key and label saved by callLongPress, stops the animation and hides the
     * hint; without an active animator nothing changes.
     */
    @Override
    public void callCancelOrUpLongPress() {
        // Returns early unless a long press is active, in which case the saved speed is not
        // restored here.
        if (longPressAnimator == null) {
            return;
        }
        if (null != videoPlayer) {
            videoPlayer.setVideoPlaySpeed(savedSpeed);
        }
        speedTag = savedSpeedTag;
        videoSpeedText.setText(savedSpeedText);
        if (longPressAnimator != null) {
            longPressAnimator.cancel();
            longPressAnimator = null;
        }
        longPressTips.setVisibility(GONE);
    }

    /**
     * Sizes the video box for full screen or for the landscape box, sets a black or transparent
     * background, and installs the swipe gesture listener only in full screen.
     */
    public void swichFullScreenStatus(boolean isFullScreen) {
        likeLayout.setVisibility(isFullScreen ? GONE : VISIBLE);
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) videoContent.getLayoutParams();
        final ViewGroup.LayoutParams videoContentRootLayoutParams = videoContentRoot.getLayoutParams();
        final ViewGroup.MarginLayoutParams stateLayoutParams = (ViewGroup.MarginLayoutParams) playBtn.getLayoutParams();
        if (isFullScreen) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoContentRootLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.bottomMargin = 0;
            stateLayoutParams.bottomMargin = 0;
            playingTopBar.setVisibility(View.VISIBLE);
            setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.C_black));
        } else {
            layoutParams.height = videoHeight;
            layoutParams.bottomMargin = controlBottomMargin;
            videoContentRootLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            playingTopBar.setVisibility(View.GONE);
            setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.transparent));
        }
        videoContent.setLayoutParams(layoutParams);
        videoContentRoot.setLayoutParams(videoContentRootLayoutParams);
        // videoTopY is refreshed after layout so the move animations use the new box position.
        videoContentRoot.post(new Runnable() {
            @Override
            public void run() {
                videoTopY = videoContentRoot.getTop();
            }
        });
        playBtn.setLayoutParams(stateLayoutParams);
        if (isFullScreen) {
            // On finger up or cancel after a horizontal swipe, the seek target is applied and
            // playback resumes. Every event then goes to the gesture detector.
            setOnTouchListener(new OnTouchListener() { // 实现滑动事件
                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    if (seeking) {
                        int action = motionEvent.getAction();
                        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                            timeProgressText.setVisibility(GONE);
                            layerIcon.setVisibility(GONE);
                            videoPlayer.seek(seekPosition);
                            updateStatus(STATUS_PLAY);
                            videoPlayer.play();
                            verticalSeekBar.setVisibility(INVISIBLE);
                            seeking = false;
                        }
                    }
                    return gestureDetector.onTouchEvent(motionEvent);
                }
            });
        } else {
            // Outside full screen no gesture listener is attached, so swipes do not seek or change
            // volume.
            setOnTouchListener(null);
        }
    }

    public void hidePlayGroup() {
        playingGroup.setVisibility(GONE);
    }

    /**
     * On mobile data with a working connection, the mobile toast shows once per process, across
     * all instances.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (NetworkUtils.isMobile() && NetworkUtils.isAvailable() && !mobileToastShown) {
            ToastUtils.showVerticalVideoSetMobileToast();
            mobileToastShown = true;
        }
    }

    /**
     * Bridges player callbacks into the view: loading toggles the seek row, progress updates every
     * bar, and errors and ends go through updateStatus.
     */
    private class PlayerListener implements VideoViewListener {

        @Override
        public void initVideoPlayView(View playView) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            // Added at index 0 so the video sits beneath the other children of videoContent.
            videoContent.addView(playView, 0, layoutParams);
        }

        @Override
        public void loadingStart() {
            // loading gates pause(); outside full screen the seek row is hidden until loading
            // ends.
            loading = true;
            if (!isFullScreen()) {
                seekBarAndTimeLayout.setVisibility(View.GONE);
            }
            controlListener.videoLoadingStart();
            updateStatus(STATUS_LOADING);
        }

        @Override
        public void loadingEnd() {
            loading = false;
            if (!isFullScreen()) {
                seekBarAndTimeLayout.setVisibility(View.VISIBLE);
            }
            controlListener.videoLoadingEnd();
            updateStatus(STATUS_LOADING_END);

        }

        @Override
        public void onVideoPlay() {
            controlListener.onVideoPlay();
            if (portraitVideo) {
                fullScreenIcon.setVisibility(View.GONE);
                fullScreenBtn.setVisibility(View.GONE);
            } else {
                fullScreenIcon.setVisibility(isFullScreen() ? View.VISIBLE : GONE);
                fullScreenBtn.setVisibility(isFullScreen() ? View.GONE : View.VISIBLE);
            }
            if (!portraitVideo) {
                fullScreenBtn.post(this::postOverlayUpdate);
            }
        }

        /**
         * Posts twice so the button is placed from the root's bounds after the pending layout.
         */
        private void postOverlayUpdate() {
            videoContentRoot.post(this::updateOverlayPosition);
        }

        /**
         * Stores the Y for the move animations, using the same formula as
         * updateFullScreenBtnYLayout but without the intro update.
         */
        private void updateOverlayPosition() {
            fullScreenBtnY = videoContentRoot.getBottom() - controlBottomMargin + ResourceUtils.dp(20);
            fullScreenBtn.setY(fullScreenBtnY);
        }

        @Override
        public void onVideoPause() {
            controlListener.onVideoPause();
        }

        @Override
        public void timeProgress(String totalText, String positionText, int position, int bufferPosition) {
            positionTime.setTimePosition(positionText);
            totalTime.setTimePosition(totalText);
            currentTimeAboveSeekBar.setText(positionText);
            totalTimeAboveSeekBar.setText(totalText);
            progressBar.setPosition(position);
            verticalSeekBar.setProgress(position);
            hueSeekBar.setCurrentProgress(position);
            progressBar.setBufferedPosition(bufferPosition);
            if (null != controlListener) {
                controlListener.videoUpdateProgress(position);
            }
        }

        @Override
        public void seekChange(boolean enable) {
            progressBar.setEnabled(enable);
        }

        @Override
        public void playStop() {
            updateStatus(STATUS_PLAY_STOP);
        }

        @Override
        public void playError(boolean net) {
            if (net) {
                ToastUtils.showMessage(R.string.ply_ui_tips_network);
                updateStatus(STATUS_NET_ERROR);
            } else {
                updateStatus(STATUS_PLAY_ERROR);
            }
            recodeVideoPosition();
        }

        @Override
        public void playEnd() {
            updateStatus(STATUS_PLAY_END);
            recodeVideoPosition();
            if (!OrientationMonitor.isPortrait()) {
                backFullScreen();
            }
            controlListener.videoPlayEnd();
            hideGestureGuide();
        }

        @Override
        public void hideVideoUI() {
            updateStatus(STATUS_HIDE_CONTROL);
        }

        @Override
        public void netChange(boolean isConnect, boolean is2G3G4G, boolean available) {
            if (isConnect && is2G3G4G) {
                updateStatus(STATUS_MOBILE_NET);
            }
            if (netButton.getTag() instanceof Integer) {
                int state = (int) netButton.getTag();
                if (state == STATUS_PLAY_ERROR || state == STATUS_NET_ERROR) {
                    netButton.performClick();
                }
            }
        }

        @Override
        public void playCheckFailure(int playCheck) {
            switch (playCheck) {
                case 1:
                    ToastUtils.showMessage(R.string.ply_ui_tips_network);
                    updateStatus(STATUS_NET_ERROR);
                    break;
                case 2:
                    updateStatus(STATUS_MOBILE_NET);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void pauseVideo() {
            pause();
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
            guideGesturesRoot.setVisibility(GONE);
        }
    }

    private void setVolumeAndBrightnessBarVisible(boolean visible) {
        if (volumeBrightnessBarLayout != null) {
            volumeBrightnessBarLayout.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * The volume icon turns to mute at 0, and the brightness icon switches above 30 on the 0 to
     * 100 scale.
     */
    private void updateVolumeBrightnessIcon(boolean isVolume, int progress) {
        volumeBrightnessBar.setProgress(progress);
        if (isVolume) {
            volumeBrightnessIcon.setImageDrawable(progress > 0 ? ResourceUtils.getDrawable(getContext(), R.drawable.ic_video_open_20)
                    : ResourceUtils.getDrawable(getContext(), R.drawable.ic_video_mute_20));
        } else {
            volumeBrightnessIcon.setImageDrawable(progress > 30 ? ResourceUtils.getDrawable(getContext(), R.drawable.ic_brightness_max) : ResourceUtils.getDrawable(getContext(), R.drawable.ic_brightness_small));
        }
    }

    @Override
    public void onSwitchSpeedFinished(String lastTag) {
        String text = null;
        String speedText = null;
        switch (lastTag) {
            case "VIDEO_SPEED_1X": {
                speedText = "倍速";
                text = "已为你恢复正常倍速播放";
            }
            break;
            case "VIDEO_SPEED_15X": {
                speedText = "1.5X";
                text = "已为你开启1.5倍速播放";
            }
            break;
            case "VIDEO_SPEED_125X": {
                speedText = "1.25X";
                text = "已为你开启1.25倍速播放";
            }
            break;
            case "VIDEO_SPEED_75X": {
                speedText = "0.75X";
                text = "已为你开启0.75倍速播放";
            }
            break;
            case "VIDEO_SPEED_2X": {
                speedText = "2.0X";
                text = "已为你开启2.0倍速播放";
            }
            break;
        }
        if (null != videoSpeedText && StringUtils.notEmpty(speedText)) {
            videoSpeedText.setText(speedText);
        }

        if (StringUtils.notEmpty(text) && !OrientationMonitor.isPortrait()) {
            toastText.setText(text);
            toastText.setVisibility(VISIBLE);
            videoPlayer.delaySpeedToastView();
        }
    }

    /**
     * Shows the first-use gesture guide 300 ms after entering landscape and marks it shown; later
     * calls do nothing.
     */
    private void showGestureGuide() {
        if (!AppSettings.hasShowVideoGesturesGuide()) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The guide is placed from the player's border width, with a fixed pixel value
                    // used when it reports 0.
                    int videoLeft = videoPlayer.getCurrentVideoBorderWidth();
                    if (videoLeft == 0) {
                        videoLeft = 201 - 13;
                    }
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) brightnessGuideRoot.getLayoutParams();
                    // The two hints are mirrored, the same distance in from the left and right
                    // edges of the video.
                    layoutParams.leftMargin = videoLeft + ResourceUtils.dp(61);
                    brightnessGuideRoot.setLayoutParams(layoutParams);
                    ViewGroup.MarginLayoutParams volumeLayoutParams = (ViewGroup.MarginLayoutParams) volumeGuideRoot.getLayoutParams();
                    volumeLayoutParams.rightMargin = videoLeft + ResourceUtils.dp(61);
                    volumeGuideRoot.setLayoutParams(volumeLayoutParams);
                    guideGesturesRoot.setVisibility(VISIBLE);
                    AppSettings.setHasVideoGesturesGuide();
                    videoPlayer.delayHideGuideGesturesView();
                }
            }, 300);
        }
    }


    /**
     * Marks the guide as shown even if it never appeared, so showGestureGuide will not show it
     * afterwards, and cancels its pending auto-hide.
     */
    private void hideGestureGuide() {
        if (guideGesturesRoot != null && guideGesturesRoot.getVisibility() != GONE) {
            guideGesturesRoot.setVisibility(GONE);
        }
        AppSettings.setHasVideoGesturesGuide();
        videoPlayer.delayHideGuideGesturesView(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!OrientationMonitor.isPortrait()) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {//按下音量+
                VolumeManager.getInstance(KrApplication.getBaseApplication()).addVoiceSystem();
                setVolumeAndBrightnessBarVisible(true);
                updateVolumeBrightnessIcon(true, VolumeManager.getInstance(KrApplication.getBaseApplication()).get100CurrentVolume());
                delayHideVolumeAndBrightnessBar();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {//按下音量-
                VolumeManager.getInstance(KrApplication.getBaseApplication()).subVoiceSystem();
                setVolumeAndBrightnessBarVisible(true);
                updateVolumeBrightnessIcon(true, VolumeManager.getInstance(KrApplication.getBaseApplication()).get100CurrentVolume());
                delayHideVolumeAndBrightnessBar();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The player owns the hide timer; the no-argument version uses its default delay and the other
     * takes one, with 0 hiding at once.
     */
    public void delayHideVolumeAndBrightnessBar() {
        if (videoPlayer != null) {
            videoPlayer.delayHideVolumeAndBrightnessBar();
        }
    }

    public void delayHideVolumeAndBrightnessBar(int delay) {
        if (videoPlayer != null) {
            videoPlayer.delayHideVolumeAndBrightnessBar(delay);
        }
    }
}
