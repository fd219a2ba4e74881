/*
 * Shows an inline advertisement video with a cover image, a play button, a mute toggle, a loading
 * overlay and a network-hint overlay. It drives a VideoPlayer configured to cache, loop, start
 * muted, retry on error and run network checks before playing. User clicks and player callbacks
 * from the inner PlayerEventListener both go through updateStatus, which shows or hides overlays
 * for each state constant. The tag on netButton records whether the hint overlay is an error or a
 * mobile-network prompt, so one button can either retry or confirm. Call resetVideo first, because
 * it is the only method that stores videoUrl for the play button and the cache check.
 */
package com.ixratia.app.player.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.player.cache.VideoCacheManager;
import com.ixratia.app.player.cache.VideoPlayer;
import com.ixratia.app.player.cache.VideoViewListener;
import com.ixratia.app.player.videopip.PipCheckType;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ADVideoView extends FrameLayout implements View.OnClickListener {

    /**
     * State codes accepted by updateStatus; only STATE_ERROR and STATE_MOBILE_NET are ever stored
     * as netButton's tag, and onClick and netChange compare against them.
     */
    public final static int STATE_PLAYING = 1;
    public final static int STATE_LOADING = 3;
    public final static int STATE_LOADED = 5;
    public final static int STATE_ERROR = 9;
    public final static int STATE_MOBILE_NET = 10;
    public final static int STATE_RESET = 12;

    /**
     * The measured height is the width divided by this value, e.g. 1080 px wide gives (int) 607.4
     * = 607 px high.
     */
    private static final float ASPECT_RATIO = 1.778f;

    private VideoPlayer player;
    private View muteButton;
    private TextView netButton;
    private TextView netHintText;
    private ImageView coverImage;
    private View playButton;
    private View netGroup;
    private View loadingGroup;
    private ViewGroup contentContainer;

    /**
     * Set only by resetVideo; startPlay(String) plays its argument without storing it here.
     */
    private String videoUrl;
    private VideoControlListener controlListener;

    public ADVideoView(Context context) {
        this(context, null);
    }

    public ADVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_ad_video, this);
        muteButton = findViewById(R.id.iv_mute);
        contentContainer = (ViewGroup) findViewById(R.id.content);
        netGroup = findViewById(R.id.net_group);
        netHintText = (TextView) findViewById(R.id.tv_net_hint);
        coverImage = (ImageView) findViewById(R.id.video_cover);
        playButton = findViewById(R.id.iv_video_play);
        netButton = (TextView) findViewById(R.id.tv_net_button);
        loadingGroup = findViewById(R.id.loading_group);
        netButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);

        // The player reports back through eventListener: it hands over the TextureView via
        // initVideoPlayView and reports failed pre-play checks as PipCheckType codes through
        // playCheckFailure.
        PlayerEventListener eventListener = new PlayerEventListener();
        player = new VideoPlayer.Builder()
                .setCacheVideo(true)
                .setKeepScreenOn(false)
                .setPlayCheckTypes(PipCheckType.CHECK_NETWORK_ERROR, PipCheckType.CHECK_NETWORK_SWITCH)
                .setVideoFillMode(0)
                .setVideoPlayView(new TextureView(context))
                .setErrorRetry(true)
                .setMutePlay(true)
                .setLoopPlay(true)
                .setNetTimeoutSecond(10)
                .build(context, eventListener);
    }

    /**
     * The height spec is ignored and the height is derived from the width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        //noinspection SuspiciousNameCombination
        int height = (int) (width / ASPECT_RATIO);
        setMeasuredDimension(width, height);

        // The computed size is also written into the layout params so the parent lays the view out
        // at that size; this needs layout params to be present, i.e. the view already added to a
        // parent.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
        params.height = height;
        setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        // Each branch ends in break rather than return, so the analytics call below runs for every
        // click, including ones rejected for no network or a missing URL.
        switch (v.getId()) {
            case R.id.iv_video_play:
                if (!NetworkUtils.isAvailable()) {
                    ToastUtils.showMessage(R.string.ply_ui_tips_network);
                    break;
                }
                if (TextUtils.isEmpty(videoUrl)) {
                    break;
                }
                // The status is updated before startPlay so the play button and overlay disappear
                // at once; the cover stays until loadingEnd reports STATE_LOADED.
                updateStatus(STATE_PLAYING);
                player.startPlay(videoUrl, 0);
                break;
            case R.id.tv_net_button:
                if (!NetworkUtils.isAvailable()) {
                    ToastUtils.showMessage(R.string.ply_ui_tips_network);
                    break;
                }
                // The tag is set by updateStatus and cleared on STATE_LOADED, so a click with no
                // tag does nothing.
                Object netButtonTag = v.getTag();
                if (!(netButtonTag instanceof Integer)) {
                    break;
                }
                switch ((int) netButtonTag) {
                    case STATE_MOBILE_NET:
                        // This is a static call, not tied to this player instance, made when the
                        // user confirms playback on mobile data.
                        VideoPlayer.setMobileNetRemind(true);
                        netGroup.setVisibility(View.GONE);
                        updateStatus(STATE_PLAYING);
                        player.play();
                        break;
                    case STATE_ERROR:
                        netGroup.setVisibility(View.GONE);
                        // Only the overlay is hidden here; later states come from the player's
                        // loading and error callbacks.
                        player.errorRetry();
                        break;
                }
                break;
            case R.id.iv_mute:
                // The selected state of muteButton mirrors mute: selected means muted, which is
                // why STATE_RESET selects it to match setMutePlay(true).
                boolean isMute = player.isMute();
                muteButton.setSelected(!isMute);
                player.mute(!isMute);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Prepares the view for a new video without starting playback: shows the cover and play button
     * and loads the cover image.
     */
    public void resetVideo(String videoUrl, String videoImageUrl) {
        this.videoUrl = videoUrl;
        updateStatus(STATE_RESET);
        ImageLoader.instance().disImageFeedVideo(getContext(), videoImageUrl, coverImage);
    }

    public void startPlay(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        updateStatus(STATE_PLAYING);
        player.startPlay(videoUrl, 0);
    }

    /**
     * Does nothing, and leaves the UI unchanged, while the player has no prepared video.
     */
    public void play() {
        if (player.isVideoReady()) {
            updateStatus(STATE_PLAYING);
            player.play();
        }
    }

    public void pause() {
        // Muting happens before the readiness check, so even a view that was never ready resumes
        // muted later.
        player.mute(true);
        if (player.isVideoReady()) {
            if (player.isPlaying()) {
                player.pause();
            }
        }
    }

    public boolean isVideoReady() {
        return player.isVideoReady();
    }

    public void stop() {
        player.stop();
    }

    public void release() {
        player.release();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void setControlListener(VideoControlListener controlListener) {
        this.controlListener = controlListener;
    }

    public void updateStatus(int status) {
        switch (status) {
            // The cover is not hidden here; it stays up until STATE_LOADED so no blank frame shows
            // while buffering.
            case STATE_PLAYING: {// 开始播放
                playButton.setVisibility(View.GONE);
                netGroup.setVisibility(View.GONE);
                muteButton.setSelected(player.isMute());
                break;
            }
            case STATE_LOADING: {// 视频缓冲
                loadingGroup.setVisibility(View.VISIBLE);
                break;
            }
            case STATE_LOADED: {// 视频加载完成
                loadingGroup.setVisibility(View.GONE);
                coverImage.setVisibility(View.GONE);
                // Clearing the tag stops netChange from auto-clicking a stale retry after playback
                // has recovered.
                netButton.setTag(null);
                break;
            }
            case STATE_ERROR: {// 错误提示
                netGroup.setVisibility(View.VISIBLE);
                netHintText.setText(ResourceUtils.getString(R.string.ply_ui_tips_unknown_error));
                netButton.setText(ResourceUtils.getString(R.string.ply_ui_reload));
                netButton.setTag(STATE_ERROR);
                break;
            }
            case STATE_MOBILE_NET: {// 移动网络提示
                netGroup.setVisibility(View.VISIBLE);
                netHintText.setText(ResourceUtils.getString(R.string.ply_ui_tips));
                netButton.setText(ResourceUtils.getString(R.string.ply_ui_tips_action));
                netButton.setTag(STATE_MOBILE_NET);
                // Playback stays paused until the user taps netButton, whose STATE_MOBILE_NET
                // branch resumes it.
                if (player.isPlaying()) {
                    player.pause();
                }
                break;
            }
            case STATE_RESET: {// 重置
                netGroup.setVisibility(View.GONE);
                loadingGroup.setVisibility(View.GONE);
                coverImage.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.VISIBLE);
                muteButton.setSelected(true);
                break;
            }
            default:
                break;
        }
    }

    private class PlayerEventListener implements VideoViewListener {

        @Override
        public void timeProgress(String progress, String totalTime, int allProgress, int secondAllProgress) {
        }

        @Override
        public void initVideoPlayView(View vieoPlayView) {
            // Index 0 places the video surface beneath the overlays already inflated into
            // contentContainer.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            contentContainer.addView(vieoPlayView, 0, params);
        }

        @Override
        public void pauseVideo() {
        }

        @Override
        public void loadingStart() {
            updateStatus(STATE_LOADING);
        }

        @Override
        public void loadingEnd() {
            updateStatus(STATE_LOADED);
        }

        @Override
        public void playError(boolean isNetworkError) {
            // A network error returns to the reset layout with videoUrl kept, so the play button
            // can restart it; any other error shows the retry overlay.
            if (isNetworkError) {
                ToastUtils.showMessage(R.string.ply_ui_tips_network);
                updateStatus(STATE_RESET);
            } else {
                updateStatus(STATE_ERROR);
            }
        }

        @Override
        public void seekChange(boolean isChanged) {
        }

        @Override
        public void netChange(boolean hasNet, boolean isMobile, boolean isPlaying) {
            // The prompt appears only when connected on mobile data, not playing, and the video is
            // not fully cached; a fully cached URL plays without asking.
            if (hasNet && isMobile && !isPlaying && !VideoCacheManager.isCacheComplete(videoUrl)) {
                updateStatus(STATE_MOBILE_NET);
            }

            // If the retry overlay is showing and the connection leaves mobile data or playback is
            // running, this simulates a tap that goes through onClick's STATE_ERROR branch,
            // including its network check and click tracking.
            if ((!isMobile || isPlaying) && netButton.getTag() instanceof Integer &&
                    (int) netButton.getTag() == STATE_ERROR) {
                netButton.performClick();
            }
        }

        @Override
        public void playEnd() {
        }

        @Override
        public void hideVideoUI() {
        }

        @Override
        public void playCheckFailure(int type) {
            // A network-error check only shows a toast and leaves the UI state alone, while a
            // network-switch check shows the mobile-data prompt.
            switch (type) {
                case PipCheckType.CHECK_NETWORK_ERROR:
                    ToastUtils.showMessage(R.string.ply_ui_tips_network);
                    break;
                case PipCheckType.CHECK_NETWORK_SWITCH:
                    updateStatus(STATE_MOBILE_NET);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void playStop() {
        }
    }

    public interface VideoControlListener {
        void videoPlayEnd();
    }
}
