/*
 * Plays a video through ExoPlayer on a TextureView under a KRVideoControlView2 overlay, sizes
 * itself from a width-to-height ratio unless in fullscreen, and answers the overlay's
 * ControlListener callbacks. play uses the network state and the shared forcePlay flag to decide
 * whether to build an OkHttp-backed media source and start, or to ask the overlay for the
 * mobile-data tip. Audio focus handling is enabled or disabled as the player's playWhenReady
 * changes, and a focus loss pauses playback while remembering whether to resume. setPlayer moves
 * the texture, the overlay and the focus listener from one player to another. onDestroy releases
 * the player.
 */
package com.ixratia.app.player.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.entity.SensorInfo;
import com.ixratia.app.player.AudioPlayer;
import com.ixratia.app.player.audio.AudioFocusHelper;
import com.ixratia.app.utils.CollectionUtils;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.PlayerEventAdapter;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class KRVideoView2 extends FrameLayout implements KRVideoControlView2.ControlListener {

    private static final String LOG_TAG = "KRVideoView";

    /**
     * Width divided by height, used when no attribute sets one. A 1,000-pixel width gives a height
     * of 560.
     */
    private static final float DEFAULT_RATIO = 1.785f;

    /** 竖屏 */
    public static final int ORIENTATION_PORTRAIT = 1;
    /** 横屏 */
    public static final int ORIENTATION_LANDSCAPE = 2;
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {ORIENTATION_PORTRAIT, ORIENTATION_LANDSCAPE})
    public @interface OrientationDef {

    }
    /**
     * Static, so it is shared by every instance. Once the user accepts the mobile-data tip, later
     * play calls on any instance start on any available network.
     */
    public static boolean forcePlay;
    OrientationListener orientationListener;
    private SimpleExoPlayer player;
    private String url;
    private String videoId;
    /**
     * Set only when focus is lost while playing. It decides whether a later focus gain restarts
     * playback.
     */
    private boolean resumeOnFocusGain;
    /**
     * Only feed videos that have an id send play events to analytics.
     */
    private boolean feedVideo = false;
    TextureView textureView;
    KRVideoControlView2 controlView;
    private AudioFocusHelper audioFocusHelper;
    private final AudioFocusPlayerListener audioFocusPlayerListener = new AudioFocusPlayerListener();
    private float aspectRatio = DEFAULT_RATIO;
    /**
     * 是否为全屏模式 false，则小格式显示。ture 全屏显示
     */
    private boolean fullScreen;

    public KRVideoView2(@NonNull Context context) {
        this(context, null);
    }

    public KRVideoView2(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public KRVideoView2(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // 读取配置
        if (attributeSet != null) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.ply_ui_PlayerView, 0, 0);
            try {
                // The ratio and the fullscreen flag come from the styleable. A zero ratio throws,
                // and the array is recycled either way.
                aspectRatio = typedArray.getFloat(7, DEFAULT_RATIO);
                fullScreen = typedArray.getBoolean(3, false);
                checkAspectRatio();
            } finally {
                typedArray.recycle();
            }
        }
        LayoutInflater.from(context).inflate(R.layout.ply_ui_video_view2, this);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        textureView = findViewById(R.id.surfaceView);
        controlView = findViewById(R.id.rl_control);
        // 绑定控制布局
        controlView.setControlListener(this);

        // Focus callbacks act only when a player is set. setVolume lets the helper change the
        // volume, for example while fading.
        audioFocusHelper = new AudioFocusHelper(context) {

            @Override
            public void setVolume(float value) {
                if (player != null) {
                    player.setVolume(value);
                }
            }

            @Override
            public void audioFocusLoss(boolean canDuck) {
                if (player != null) {
                    // A loss while paused leaves the earlier resume flag as it was.
                    if (player.getPlayWhenReady()) {
                        resumeOnFocusGain = canDuck;
                    }
                    player.setPlayWhenReady(false);
                }
            }

            @Override
            public void audioFocusGain() {
                if (player == null) {
                    return;
                }
                // If the player is already playing, or the loss wasn't marked resumable, it only
                // runs the after-gain step.
                if (player.getPlayWhenReady() || !resumeOnFocusGain) {
                    afterFocusGain();
                    return;
                }
                resumeOnFocusGain = false;
                // Playback restarts muted and fades in from zero. It resumes only when enable()
                // returns true.
                player.setVolume(0);
                fadeVolume(0);
                if (enable()) {
                    player.setPlayWhenReady(true);
                    afterFocusGain();
                }
            }

        };

    }

    /**
     * 将播放器从原来的视图切换到新的视图
     *
     * @param player        播放器
     * @param oldPlayerView 原来显示的视图，解除绑定
     * @param newPlayerView 新的显示视图，接管播放器
     */
    public static void switchTargetView(@NonNull SimpleExoPlayer player, @Nullable KRVideoView2 oldPlayerView, @Nullable KRVideoView2 newPlayerView) {
        // The new view takes the player before the old view releases it. Passing the same view
        // twice does nothing.
        if (oldPlayerView == newPlayerView) {
            return;
        }
        if (newPlayerView != null) {
            newPlayerView.setPlayer(player);
        }
        if (oldPlayerView != null) {
            oldPlayerView.setPlayer(null);
        }
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    /**
     * 设置播放器
     */
    public void setPlayer(SimpleExoPlayer player) {
        // The texture and focus listener are detached from the old player before the new one is
        // wired. The overlay receives the same player, null included.
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.clearVideoTextureView(textureView);
            this.player.removeListener(audioFocusPlayerListener);
        }
        this.player = player;
        controlView.setPlayer(player);
        controlView.setControlListener(this);
        if (player != null) {
            player.setVideoTextureView(textureView);
            player.addListener(audioFocusPlayerListener);
        }
    }

    /**
     * 设置封面图
     *
     * @param title 标题
     * @param url   封面地址
     */
    public void setCover(String title, String url) {
        controlView.setCover(title, url);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 播放视频
     *
     * @param url 视频播放地址
     */
    public void play(String url) {
        // An empty or null address is ignored, and the stored url stays as it was.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        AudioPlayer.pause();
        this.url = url;
        if (player != null) {
            player.stop();
        }
        if (this.player == null) {
            setPlayer(ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(ResourceUtils.getContext()),
                    new DefaultTrackSelector(), new DefaultLoadControl()));
        }
        // The && binds tighter than ||, so the test is isWifi() || (forcePlay && isAvailable()).
        // Wi-Fi always plays, and other networks play only after the user has forced play.
        if (NetworkUtils.isWifi() || forcePlay && NetworkUtils.isAvailable()) {
            setVisibility(VISIBLE);
            if (player.getPlaybackState() != ExoPlayer.STATE_IDLE) {
                player.stop();
            }
            MediaSource mediaSource = buildMediaSource(Uri.parse(url));
            player.prepare(mediaSource);
            player.setPlayWhenReady(true);
            setKeepScreenOn(true);
        } else {
            // With a network but no Wi-Fi, the overlay shows the tip, whose button calls
            // onPlayForce. With no network, a toast is shown.
            if (NetworkUtils.isAvailable()) {
                setVisibility(VISIBLE);
                controlView.updateStatus(KRVideoControlView2.STATE_TIPS);
            } else {
                ToastUtils.showMessage("网络不可用");
            }
        }
    }

    private MediaSource buildMediaSource(Uri uri) {
        // Each call builds a new client with 25-second connect and read timeouts that retries
        // failed connections.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().retryOnConnectionFailure(true)
                .readTimeout(25, TimeUnit.SECONDS)
                .connectTimeout(25, TimeUnit.SECONDS);
        return new ExtractorMediaSource(uri, new OkHttpDataSourceFactory(builder.build(), "36kr", null), new DefaultExtractorsFactory(), null, null);
    }

    public boolean isExpand() {
        return controlView.isExpand();
    }

    public void performBackAction() {
        if (controlView != null) {
            controlView.fullPerformClick();
        }
    }

    private void checkAspectRatio() {
        // Rejects a ratio within 0.000001 of zero, because onMeasure divides the width by it.
        if (Math.abs(aspectRatio - 0.0f) < 0.000001f) {
            throw new IllegalArgumentException("Ratio cannot be zero!");
        }
    }

    private void setFullScreenMode(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /**
     * 设置视频显示的比例  根据比例计算 显示的高度；
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Outside fullscreen, the height is width / aspectRatio, truncated: 1080 / 1.785 = 605.04,
        // giving 605. The children are then measured to exactly that box.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        // 全屏模式，使用父布局给定的高度
        if (fullScreen) {
            // 全屏模式为true
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            // 全屏模式为false
            height = ((int) ((float) width / aspectRatio));
        }
        setMeasuredDimension(width, height);
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * 强制播放视频
     */
    @Override
    public void onPlayForce() {
        // Setting the static flag first makes play take the start branch on a non-Wi-Fi network.
        forcePlay = true;
        play(url);
    }

    /**
     * 重试播放视频
     */
    @Override
    public void onRetryPlay() {
        play(url);
    }

    /**
     * 重新播放视频
     */
    @Override
    public void onRePlay() {
        // Replay seeks to the start and marks the play button active without changing
        // playWhenReady.
        if (player != null) {
            player.seekTo(0);
        }
        controlView.setPlayButton(true);
        setKeepScreenOn(true);
        if (feedVideo && CollectionUtils.notEmpty(videoId)) {
            SensorTracker.trackMediaRead(
                    SensorInfo.instance()
                            .contentId(videoId)
                            .eventValue("click_channel_video_play")
                            .mediaContentType("video")
                            .mediaSource("channel")
            );
        }
    }

    /**
     * 视频播放
     */
    @Override
    public void onPlay() {
        if (player != null) {
            // Playing keeps the screen on. Pausing below turns that off again.
            player.setPlayWhenReady(true);
            setKeepScreenOn(true);
            if (feedVideo && CollectionUtils.notEmpty(videoId)) {
                SensorTracker.trackMediaRead(
                        SensorInfo.instance()
                                .contentId(videoId)
                                .eventValue("click_channel_video_play")
                                .mediaContentType("video")
                                .mediaSource("channel")
                );
            }
        }
    }

    /**
     * 视频停止播放
     */
    @Override
    public void onPause() {
        if (player != null) {
            player.setPlayWhenReady(false);
            setKeepScreenOn(false);
        }
    }

    /**
     * 分享视频
     */
    @Override
    public void onShare() {
        if (orientationListener != null) {
            orientationListener.onShare();
        }
    }

    /**
     * 横竖屏切换
     *
     * @param orientation 横竖屏模式 值为{@link KRVideoView2#ORIENTATION_PORTRAIT} 竖屏 {@link KRVideoView2#ORIENTATION_LANDSCAPE}、
     */
    @Override
    public void onOrientationType(int orientation) {
        // Without a listener, neither the fullscreen flag nor the orientation changes.
        if (orientationListener != null) {
            setFullScreenMode(orientation == ORIENTATION_LANDSCAPE);
            orientationListener.onOrientationChange(orientation);
        }
    }

    /**
     * @param playWhenReady Whether playback should proceed when ready.  播放控制
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        if (player != null) {
            player.setPlayWhenReady(playWhenReady);
        }
    }


    public boolean isPlayWhenReady() {
        return player != null && player.getPlayWhenReady();
    }

    public void setOrientationListener(OrientationListener orientationListener) {
        this.orientationListener = orientationListener;
    }


    /**
     * 释放资源，最好是调用该方法跟生命周期绑定
     */
    public void onDestroy() {
        // Audio focus handling is disabled before the player is released.
        audioFocusHelper.disable();
        if (player != null) {
            player.release();
        }
    }

    public void setFeedVideo(boolean isFeedVideo) {
        feedVideo = isFeedVideo;
    }

    public void setmId(String mId) {
        videoId = mId;
    }

    public interface OrientationListener {

        /**
         * @param orientation 横竖屏模式 值为{@link KRVideoView2#ORIENTATION_PORTRAIT} 竖屏 {@link KRVideoView2#ORIENTATION_LANDSCAPE}、
         */
        void onOrientationChange(@OrientationDef int orientation);

        /** 分享视频 */
        void onShare();
    }

    /** 根据播放状态获取或释放音频焦点的监听器 */
    private final class AudioFocusPlayerListener extends PlayerEventAdapter {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int state) {
            // Focus handling follows only playWhenReady, whatever the playback state, so a paused
            // player gives up focus.
            if (playWhenReady) {
                audioFocusHelper.enable();
            } else {
                audioFocusHelper.disable();
            }
        }
    }

}
