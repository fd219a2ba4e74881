/*
 * Hosts a video surface in a box whose height is the width divided by 1.778, or the full display
 * height when not portrait. It draws overlay panels for play, pause, loading, end, pay, login and
 * network prompts over that surface, and drives a VideoPlayer. Player events arrive through the
 * inner PlayerCallback, and taps arrive through onClick. Both paths change the overlay through
 * updateStatus and report to the host through ControlListener. Playback position is saved per
 * video key in preferences and read back by startPlay. setControlListener must be called before
 * taps do more than record the click.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.player.cache.OrientationMonitor;
import com.ixratia.app.player.cache.VideoViewListener;
import com.ixratia.app.player.cache.VideoPlayer;
import com.ixratia.app.ui.widget.TimeTextView;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ReadPrefUtil;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class KaiKeVideoView extends FrameLayout implements View.OnClickListener {

    /**
     * Status codes read by updateStatus. The error and tip codes are also stored as the tag on
     * netButton, so a later tap on it knows which action to run.
     */
    public static final int STATUS_PLAY = 1;
    public static final int STATUS_PAUSE = 2;
    public static final int STATUS_LOADING = 3;
    public static final int STATUS_LOADING_END = 5;
    public static final int STATUS_PLAY_END = 6;
    public static final int STATUS_SHOW_CONTROLS = 7;
    public static final int STATUS_HIDE_CONTROLS = 8;
    public static final int STATUS_ERROR = 9;
    public static final int STATUS_NET_TIP = 10;
    public static final int STATUS_NET_ERROR = 11;
    public static final int STATUS_PLAY_STOP = 12;
    public static final int STATUS_TOGGLE_FULLSCREEN = 13;
    public static final int STATUS_PAY = 14;

    /**
     * Prepended to the video key to form the preference key under which the playback position is
     * saved and read.
     */
    private static final String SP_KEY_PREFIX = "kaike_";

    private View fullscreenButton;
    private ViewGroup content;
    private ViewGroup loadingGroup;
    private View playingGroup;
    private View payGroup;
    private View loadingBar;
    private View netGroup;
    private View playButton;
    private View pauseButton;
    private View backButton;
    private View shareButton;
    private View playEndGroup;
    private TextView netButton;
    private TextView netHintText;
    /**
     * While this is null, onClick only records the click and runs no action.
     */
    private ControlListener controlListener;
    private VideoPlayer player;
    private PlayerCallback playerCallback;
    private ImageView loadingLogo;

    private TimeTextView positionTimeView;
    private TimeTextView totalTimeView;
    private TimeBar progressBar;
    private TextView payTips;

    /**
     * Only the first loadingStart shows the animated logo, so later rebuffering shows just the
     * spinner.
     */
    private boolean firstLoading = true;
    /**
     * Set by startPlay when either the trial or the VIP flag is true. It selects how progress is
     * mapped, whether the end or pay panel is shown, and whether the pay tip is skipped.
     */
    private boolean isTrial;
    private String videoKey;
    private String currentUrl;
    /**
     * Length in milliseconds supplied by the caller, used as the denominator for non-trial
     * progress. If it is zero, timeProgress replaces it with the player's duration, or 1 when that
     * is also zero.
     */
    private long totalDuration;
    /**
     * Stays true until the pay tip has appeared once; showPayTip clears it, so the tip shows at
     * most once for this view instance.
     */
    private boolean payTipShown = true;

    /**
     * Width over height. A 1080-pixel width gives 1080 / 1.778 = 607.4, truncated to 607 pixels.
     */
    private static final float ASPECT_RATIO = 1.778f;

    public KaiKeVideoView(Context context) {
        this(context, null);
    }

    public KaiKeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates into this view itself, so the findViewById calls below resolve the overlay
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_kaike_video, this);
        setBackgroundColor(Color.BLACK);
        content = findViewById(R.id.content);
        netGroup = findViewById(R.id.net_group);
        backButton = findViewById(R.id.video_back);
        shareButton = findViewById(R.id.iv_video_share);
        playEndGroup = findViewById(R.id.play_end_group);
        loadingLogo = findViewById(R.id.logo_loading);
        payTips = findViewById(R.id.tv_pay_tips);

        positionTimeView = findViewById(R.id.tv_position);
        progressBar = findViewById(R.id.ply_ui_exo_progress);
        // A duration of 100 makes every bar position a percentage from 0 to 100, which the scrub
        // listener and timeProgress both rely on.
        progressBar.setDuration(100);
        fullscreenButton = findViewById(R.id.iv_fullscreen);
        totalTimeView = findViewById(R.id.tv_total_time);
        playingGroup = findViewById(R.id.playing_group);
        progressBar.setListener(scrubListener);
        View replayButton = findViewById(R.id.tv_replay);

        playButton = findViewById(R.id.iv_video_play);

        netHintText = findViewById(R.id.tv_net_hint);
        netButton = findViewById(R.id.tv_net_button);
        loadingBar = findViewById(R.id.loading_circle_bar);
        loadingGroup = findViewById(R.id.loading_group);
        payGroup = findViewById(R.id.pay_group);

        pauseButton = findViewById(R.id.iv_video_pause);

        fullscreenButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);
        netButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        findViewById(R.id.tv_pay_replay).setOnClickListener(this);
        findViewById(R.id.tv_pay_pay).setOnClickListener(this);
        // The login button gets its click listener here rather than in the list above, and only
        // when the user is logged out.
        refreshLoginButton();

        playerCallback = new PlayerCallback();
        // The callback is passed in at build time. Its initVideoPlayView inserts whatever view it
        // receives into content, behind the overlays.
        player = new VideoPlayer.Builder().setCacheVideo(true)
                .setKeepScreenOn(true)
                .setPlayCheckTypes(1, 2)
                .setVideoFillMode(0)
                .setVideoPlayView(new TextureView(context))
                .setErrorRetry(false)
                .setMutePlay(false)
                .setNetTimeoutSecond(10)
                .build(context, playerCallback);

        // The loading animation is sized to the screen width and the same aspect ratio as the
        // player box.
        int width = ScreenUtils.getScreenWidth();
        ImageLoader.instance()
                .disImageGif(getContext(),
                        R.drawable.kaike_video_loading,
                        width,
                        (int) (width / ASPECT_RATIO),
                        loadingLogo);

        setOnClickListener(this::onContentClick);
    }

    private void onContentClick(View view) {
        // Taps do nothing until the player reports ready. A visible control bar is hidden through
        // a zero-delay hide request; a hidden one is shown with the normal auto-hide.
        if (player.isVideoReady()) {
            if (playingGroup.getVisibility() == View.VISIBLE) {
                player.delayHidePlayControlGroup(0);
            } else {
                updateStatus(STATUS_SHOW_CONTROLS);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with the incoming spec first. The measured height is then
        // replaced, and content's layout params are brought in line with the same rule.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;

        height = isFullScreen() ? getScreenHeight() : (int) (width / ASPECT_RATIO);
        setMeasuredDimension(width, height);
        adjustPlayerHeight(width);
    }

    @Override
    public void onClick(View v) {
        if (null == controlListener) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Each branch updates the overlay and then notifies controlListener, which is known to be
        // non-null at this point.
        switch (v.getId()) {
            case R.id.iv_back:
                fullscreenButton.performClick();
                break;
            // 切换全屏
            case R.id.iv_fullscreen:
            case R.id.video_back:
                // The current fullscreen state is passed in. true, meaning currently landscape,
                // requests portrait, and false requests landscape. The button's activated flag is
                // then flipped to match.
                changeScreenOrientation(isFullScreen());
                updateStatus(KaiKeVideoView.STATUS_TOGGLE_FULLSCREEN);
                break;
            case R.id.iv_video_play:
            case R.id.iv_video_pause:
                // Acts as a toggle on the player's actual state, so either button gives the same
                // result.
                if (player.isPlaying()) {
                    updateStatus(KaiKeVideoView.STATUS_PAUSE);
                    player.pause();
                    controlListener.videoIsPause(true);
                } else {
                    updateStatus(KaiKeVideoView.STATUS_PLAY);
                    player.play();
                    controlListener.videoIsPause(false);
                }
                break;
            case R.id.tv_replay:
            case R.id.tv_pay_replay:
                // Replay is offered from both the end panel and the pay panel, and the listener is
                // told which mode was active.
                updateStatus(KaiKeVideoView.STATUS_PLAY);
                player.rePlay();
                controlListener.videoReplay(isTrial);
                break;
            case R.id.tv_pay_pay:
                controlListener.videoPayClick();
                break;
            case R.id.iv_video_share:
                controlListener.videoShare();
                break;
            case R.id.tv_pay_login:
                controlListener.videoLoginClick();
                break;
            case R.id.tv_net_button:
                // updateStatus sets this tag for the error and mobile-network tip panels and
                // clears it on loading. A tap with no integer tag is ignored.
                Object tag = v.getTag();
                if (!(tag instanceof Integer)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                int statusCode = (int) tag;
                switch (statusCode) {
                    case STATUS_ERROR:
                    case STATUS_NET_ERROR:
                        netGroup.setVisibility(View.GONE);
                        player.errorRetry();
                        break;
                    case STATUS_NET_TIP:
                        // Confirming the mobile-data tip records the reminder through
                        // VideoPlayer's static setter, then hides the panel and resumes playback.
                        VideoPlayer.setMobileNetRemind(true);
                        netGroup.setVisibility(View.GONE);
                        updateStatus(KaiKeVideoView.STATUS_PLAY);
                        player.play();
                        break;
                    default:
                        break;
                }

                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * An empty URL does nothing, and an empty key falls back to the URL. In trial mode the saved
     * position is rewound by 5000 ms, floored at 0. For example, 3200 gives -1800, clamped to 0,
     * and 65000 gives 60000. If the URL equals the one already loaded, the method returns before
     * any state changes. It only seeks and plays when both flags are true.
     */
    public void startPlay(String key, String playUrl, long duration, boolean isTrialKaiKe, boolean isVipKaiKe) {
        boolean isKaiKeTrial = isTrialKaiKe || isVipKaiKe;
        if (TextUtils.isEmpty(playUrl)) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            key = playUrl;
        }
        refreshLoginButton();
        // Read before the duplicate check, so a repeated URL can still seek to the stored
        // position.
        long startPosition = ReadPrefUtil.getVideoPosition(SP_KEY_PREFIX + key);
        if (isKaiKeTrial) {
            startPosition -= 5000;
            startPosition = startPosition < 0 ? 0 : startPosition;
            payTips.setVisibility(View.GONE);
        }
        if (playUrl.equals(currentUrl)) {
            if (isVipKaiKe && isTrialKaiKe) {
                seek(startPosition);
                play();
            }
            // 避免重复播放
            return;
        }
        // State is replaced only for a new URL. A repeated URL keeps the previous duration, key
        // and trial flag.
        totalDuration = duration;
        videoKey = key;
        isTrial = isKaiKeTrial;
        updateStatus(KaiKeVideoView.STATUS_PLAY);
        player.startPlay(playUrl, startPosition);
        currentUrl = playUrl;
    }

    /**
     * Runs on every loadingEnd but acts once, and only when not in trial mode. The minute count
     * equals the whole minutes of the duration, which is rounded up when 30 or more seconds remain
     * and raised to 1 when it is 0. For example, 150000 ms gives 150 s, which is 2 minutes and 30
     * seconds, so 3. 25000 ms gives 0 minutes, so 1. 3725000 ms gives 62 minutes and 5 seconds, so
     * 62. The tip hides itself after 3 seconds.
     */
    private void showPayTip() {
        if (!isTrial && payTipShown) {
            payTipShown = false;
            payTips.setVisibility(VISIBLE);
            long sec = player.getDuration() / 1000;
            long second = sec % 60;
            long minute = sec / 60 % 60;
            minute = minute + (sec / 3600) * 60;
            minute = minute == 0 ? 1 : second >= 30 ? minute + 1 : minute;
            payTips.setText(getContext().getString(R.string.kaike_pay_time, minute));
            payTips.postDelayed(this::hidePayTip, 3000);
        }
    }

    private void hidePayTip() {
        payTips.setVisibility(GONE);
    }

    /**
     * Called at construction and at each startPlay, so the button reflects the login state at
     * those moments only.
     */
    private void refreshLoginButton() {
        View login = findViewById(R.id.tv_pay_login);
        if (UserManager.getInstance().isLogin()) {
            login.setVisibility(GONE);
        } else {
            login.setVisibility(VISIBLE);
            login.setOnClickListener(this);
        }
    }


    public boolean isVideoReady() {
        return player.isVideoReady();
    }

    public void play() {
        // Ignored until the player reports ready.
        if (player.isVideoReady()) {
            updateStatus(KaiKeVideoView.STATUS_PLAY);
            player.play();
        }
    }

    public void pause() {
        // Position is saved only when the player was ready and actually playing. Otherwise the
        // pause is still forwarded, but nothing is stored.
        if (player.isVideoReady() && player.isPlaying()) {
            updateStatus(KaiKeVideoView.STATUS_PAUSE);
            player.pause();
            saveCurrentPosition();
        } else {
            player.pause();
        }
    }

    public void seek(long position) {
        if (player.isVideoReady()) {
            player.seek(position);
        }
    }

    public void stop() {
        // Saves first, while the player still has a position. Clearing the URL afterwards means
        // the next startPlay with the same URL is treated as new rather than as a duplicate.
        saveCurrentPosition();
        player.stop();
        videoKey = null;
        currentUrl = null;
    }

    public void release() {
        // Unlike stop, this keeps videoKey and currentUrl.
        saveCurrentPosition();
        player.release();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public long getPosition() {
        return player.getPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public boolean isFullScreen() {
        // Judged by the orientation reported by OrientationMonitor, not by this view's own size.
        return !OrientationMonitor.isPortrait();
    }

    public void backFullScreen() {
        // Flips the button state, then passes true so the orientation request goes back to
        // portrait.
        updateStatus(STATUS_TOGGLE_FULLSCREEN);
        changeScreenOrientation(true);
    }

    private void saveCurrentPosition() {
        // A finished video stores 0, so the next start begins from the beginning. The key is built
        // from videoKey, which startPlay sets, so this depends on startPlay having run.
        if (player.isPlayEnd()) {
            ReadPrefUtil.saveVideoPosition(SP_KEY_PREFIX + videoKey, 0);
        } else {
            ReadPrefUtil.saveVideoPosition(SP_KEY_PREFIX + videoKey, player.getPosition());
        }
    }

    /**
     * isfull is the current state: true returns to portrait and hides the back button, false goes
     * to landscape and shows it. The share button is hidden in both cases. With a context that is
     * not an Activity, only the listener is told. controlListener is called on every path, so it
     * must be set.
     */
    private void changeScreenOrientation(boolean isfull) {
        Activity activity = null;
        Window window = null;
        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
            window = activity.getWindow();
        }
        if (null == activity || null == window) {
            controlListener.videoScreenChange(isfull);
            return;
        }
        backButton.setVisibility(isfull ? View.GONE : View.VISIBLE);
        shareButton.setVisibility(View.GONE);
        controlListener.videoScreenChange(isfull);
        if (isfull) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            Window finalWindow = window;
            // Immersive flags are applied 200 ms after the landscape request rather than together
            // with it.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    finalWindow.getDecorView()
                            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
            }, 200);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Resizes content with the width at the time of the change, then forwards the event to the
        // player.
        adjustPlayerHeight(getWidth());
        player.onConfigurationChanged();
    }

    /**
     * Non-fullscreen height follows the aspect ratio; for example, width 720 gives 720 / 1.778 =
     * 404.9, truncated to 404. In fullscreen the height is replaced by the display height.
     */
    private void adjustPlayerHeight(int width) {
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = (int) (width / ASPECT_RATIO);
        if (isFullScreen()) {
            lp.height = getScreenHeight();
        }
        content.setLayoutParams(lp);
    }

    private static int getScreenHeight() {
        // Uses the system display metrics, so the value is the whole display height, not this
        // window's.
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public void setControlListener(ControlListener controlListener) {
        this.controlListener = controlListener;
    }

    /**
     * Switches overlay visibility for one status code; unknown codes are ignored. Some cases call
     * this method again first, and their order matters. Play schedules the control bar to
     * auto-hide, while the error, tip, stop and pause cases clear that schedule so their panel
     * stays up.
     */
    public void updateStatus(int type) {
        switch (type) {
            case STATUS_PLAY:
                playEndGroup.setVisibility(GONE);
                payGroup.setVisibility(View.GONE);
                playButton.setVisibility(View.GONE);
                pauseButton.setVisibility(View.VISIBLE);
                playingGroup.setVisibility(View.VISIBLE);
                netGroup.setVisibility(View.GONE);
                player.delayHidePlayControlGroup();
                break;
            case STATUS_PAUSE:
                pauseButton.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                // Showing the controls schedules an auto-hide, and the clear call right after
                // cancels it, so paused controls stay on screen.
                updateStatus(STATUS_SHOW_CONTROLS);
                player.clearHidePlayControlGroupDelay();
                break;
            case STATUS_LOADING:
                playingGroup.setVisibility(View.GONE);
                loadingGroup.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.VISIBLE);
                // Dropping the tag stops netChange from triggering an automatic retry while a load
                // is already in progress.
                netButton.setTag(null);
                break;
            case STATUS_LOADING_END:
                loadingGroup.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);
                break;
            case STATUS_PLAY_END:
                playingGroup.setVisibility(View.GONE);
                playButton.setVisibility(View.GONE);
                playEndGroup.setVisibility(View.VISIBLE);
                break;
            case STATUS_ERROR:
                playingGroup.setVisibility(View.GONE);
                netGroup.setVisibility(View.VISIBLE);
                netHintText.setText(ResourceUtils.getString(R.string.ply_ui_tips_unknown_error));
                netButton.setText(ResourceUtils.getString(R.string.ply_ui_reload));
                netButton.setTag(STATUS_ERROR);
                player.clearHidePlayControlGroupDelay();
                break;
            case STATUS_NET_TIP:
                updateStatus(STATUS_HIDE_CONTROLS);
                netGroup.setVisibility(View.VISIBLE);
                netHintText.setText(ResourceUtils.getString(R.string.ply_ui_tips));
                netButton.setText(ResourceUtils.getString(R.string.ply_ui_tips_action));
                netButton.setTag(STATUS_NET_TIP);
                player.clearHidePlayControlGroupDelay();
                // Playback is held until the user confirms the tip through netButton.
                if (player.isPlaying()) {
                    player.pause();
                }
                break;
            case STATUS_NET_ERROR:
                playingGroup.setVisibility(View.GONE);
                netGroup.setVisibility(View.VISIBLE);
                netHintText.setText(ResourceUtils.getString(R.string.ply_ui_tips_network));
                netButton.setText(ResourceUtils.getString(R.string.ply_ui_reload));
                netButton.setTag(STATUS_NET_ERROR);
                player.clearHidePlayControlGroupDelay();
                break;
            case STATUS_HIDE_CONTROLS:
                playingGroup.setVisibility(View.GONE);
                break;
            case STATUS_SHOW_CONTROLS:
                playingGroup.setVisibility(View.VISIBLE);
                player.delayHidePlayControlGroup();
                break;
            case STATUS_PLAY_STOP:
                updateStatus(STATUS_HIDE_CONTROLS);
                playButton.setVisibility(View.VISIBLE);
                netGroup.setVisibility(View.GONE);
                loadingGroup.setVisibility(View.GONE);
                player.clearHidePlayControlGroupDelay();
                break;
            case STATUS_TOGGLE_FULLSCREEN:
                // The activated flag follows fullscreen only if every orientation change passes
                // through this case.
                fullscreenButton.setActivated(!fullscreenButton.isActivated());
                break;
            case STATUS_PAY:
                playingGroup.setVisibility(View.GONE);
                playButton.setVisibility(View.GONE);
                payGroup.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Callbacks to the host screen. Each is called from a tap, from a player event, or from the
     * orientation change.
     */
    public interface ControlListener {

        void videoScreenChange(boolean isFull);

        void videoPlayEnd(boolean isTrial);

        void videoLoginClick();

        void videoPayClick();

        void videoReplay(boolean isTrial);

        void videoIsPause(boolean isPause);

        void videoShare();
    }

    /**
     * Turns player events into updateStatus calls and position saves. It reads and writes the
     * outer view's fields directly.
     */
    private class PlayerCallback implements VideoViewListener {

        @Override
        public void initVideoPlayView(View videoPlayView) {
            // Index 0 places the video surface beneath any overlay children already in content.
            LayoutParams contentlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            contentlp.gravity = Gravity.CENTER;
            content.addView(videoPlayView, 0, contentlp);
        }

        @Override
        public void loadingStart() {
            if (firstLoading) {
                firstLoading = false;
                loadingLogo.setVisibility(View.VISIBLE);
            }
            updateStatus(KaiKeVideoView.STATUS_LOADING);
        }

        @Override
        public void loadingEnd() {
            // The pay tip check runs before the loading panel is hidden.
            loadingLogo.setVisibility(View.GONE);
            showPayTip();
            updateStatus(KaiKeVideoView.STATUS_LOADING_END);
        }

        @Override
        public void timeProgress(String totalTime, String time, int progress, int bufferedProgress) {
            // Trial mode shows the player's own strings and percentages. Otherwise progress is
            // scaled against totalDuration. For example, totalDuration 600000 with position 150000
            // gives 25. With a player duration of 120000 and 50 percent buffered, the buffer is
            // 60000 ms, and 60000 * 100 / 600000 gives 10. Multiplication comes before each
            // division to limit integer truncation.
            if (isTrial) {
                positionTimeView.setTimePosition(time);
                totalTimeView.setTimePosition(totalTime);
                progressBar.setPosition(progress);
                progressBar.setBufferedPosition(bufferedProgress);
            } else {
                if (totalDuration == 0) {
                    totalDuration = player.getDuration();
                    // Prevents division by zero in the two ratios below.
                    totalDuration = totalDuration == 0 ? 1 : totalDuration;
                }
                positionTimeView.setTimePosition(time);
                totalTimeView.setTimePosition(CommonUtils.stringForTime(totalDuration / 1000));
                long progressPosition = player.getPosition() * 100 / totalDuration;
                progressBar.setPosition(progressPosition);
                long bufferPosition = player.getDuration() * bufferedProgress / 100 * 100 / totalDuration;
                progressBar.setBufferedPosition(bufferPosition);
            }
        }

        @Override
        public void seekChange(boolean enable) {
            progressBar.setEnabled(enable);
        }

        @Override
        public void playStop() {
            updateStatus(KaiKeVideoView.STATUS_PLAY_STOP);
        }

        @Override
        public void playError(boolean isNetError) {
            if (isNetError) {
                ToastUtils.showMessage(R.string.ply_ui_tips_network);
                updateStatus(KaiKeVideoView.STATUS_NET_ERROR);
            } else {
                updateStatus(KaiKeVideoView.STATUS_ERROR);
            }
            saveCurrentPosition();
        }

        @Override
        public void playEnd() {
            // Trial mode shows the replay panel and saves through saveCurrentPosition. Otherwise
            // the pay panel is shown and the raw position is stored directly, bypassing the rule
            // that would store 0 once the player reports the end.
            if (isTrial) {
                updateStatus(KaiKeVideoView.STATUS_PLAY_END);
                saveCurrentPosition();
            } else {
                // 更新进度到本地
                updateStatus(KaiKeVideoView.STATUS_PAY);
                long currentPosition = player.getPosition();
                ReadPrefUtil.saveVideoPosition(SP_KEY_PREFIX + videoKey, currentPosition);
            }

            controlListener.videoPlayEnd(isTrial);
            // 横屏模式需要切换屏幕方向
            if (!OrientationMonitor.isPortrait()) {
                backFullScreen();
            }
        }

        @Override
        public void hideVideoUI() {
            updateStatus(KaiKeVideoView.STATUS_HIDE_CONTROLS);
        }

        @Override
        public void netChange(boolean isConnected, boolean isNetMobile, boolean alreadyRemind) {
            // On mobile data with no earlier reminder, the tip panel is shown and playback pauses.
            // On non-mobile data, or once reminded, a pending error panel is retried by simulating
            // a tap on netButton. That tap goes through onClick, so it does nothing while
            // controlListener is null.
            if (isConnected && isNetMobile && !alreadyRemind) {
                updateStatus(KaiKeVideoView.STATUS_NET_TIP);
            }
            if ((!isNetMobile || alreadyRemind) && netButton.getTag() instanceof Integer) {
                int statusCode = (int) netButton.getTag();
                if (statusCode == STATUS_ERROR || statusCode == STATUS_NET_ERROR) {
                    // 点击重试
                    netButton.performClick();
                }
            }
        }

        @Override
        public void playCheckFailure(int type) {
            // Types 1 and 2 match the check types given to the builder; any other value is
            // ignored.
            switch (type) {
                case 1:
                    ToastUtils.showMessage(R.string.ply_ui_tips_network);
                    updateStatus(KaiKeVideoView.STATUS_NET_ERROR);
                    break;
                case 2:
                    updateStatus(KaiKeVideoView.STATUS_NET_TIP);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void pauseVideo() {
            // Goes through the outer pause, so the position is saved when the player was playing.
            pause();
        }
    }

    // 拖动进度条结束后跳转到对应位置并继续播放
    private TimeBar.ScrubListener scrubListener = new TimeBar.ScrubListener() {
        @Override
        public void onScrubStart(TimeBar timeBar) {

        }

        @Override
        public void onScrubMove(TimeBar timeBar, long position) {

        }

        @Override
        public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
            // The bar reports a percentage because its duration is 100. Trial mode scales it by
            // the player's duration. Otherwise it is scaled by totalDuration and capped at the
            // player's duration, and the bar is moved back to the cap. For example, totalDuration
            // 600000 and player duration 120000 with a scrub to 50 gives 300000, which is capped
            // to 120000, and the bar is set to 20. Playback always resumes after the seek, even
            // when the scrub was canceled.
            if (isTrial) {
                position = position * player.getDuration() / 100;
                player.seek(position);
                updateStatus(KaiKeVideoView.STATUS_PLAY);
                player.play();
            } else {
                position = position * totalDuration / 100;
                if (position > player.getDuration()) {
                    position = player.getDuration();
                    timeBar.setPosition(position * 100 / totalDuration);
                }
                player.seek(position);
                updateStatus(KaiKeVideoView.STATUS_PLAY);
                player.play();
            }
        }
    };
}
