/*
 * Plays one media URL through an ExoPlayer SimpleExoPlayer and turns player, video and
 * network-transfer callbacks into calls on a PlaybackListener. Callers store a source with
 * setSource or switchSource and then call play; prepare reads the stored url and position, so
 * these must be set first. A new media source is built on every prepare from the current url,
 * looping, cache and retry settings. Callbacks write back to shared fields: position is saved on
 * buffering and on errors so a later retry resumes there, and ended stops the end state from being
 * handled twice.
 */
package com.ixratia.app.player.cache;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.ixratia.app.utils.NetworkUtils;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

/**
 * 视频播放器
 */
class ExoVideoPlayer implements VideoRendererEventListener, Player.EventListener {

    private Context context;
    private boolean cacheEnabled;
    // 连网失败是否重试
    private boolean retryOnConnectionFailure;
    /**
     * Used as both the read and the connect timeout of the OkHttp client.
     */
    private int timeoutSeconds;
    /**
     * Gets every notification without a null check, so it must not be null.
     */
    private PlaybackListener listener;
    // 播放器
    private SimpleExoPlayer player;
    // 播放窗口
    private Timeline.Window window;
    // 播放的位置
    private long position;
    // 播放地址
    private String url;
    private final boolean fallbackEnabled = false;
    // 是否循环播放
    private boolean looping;
    // Video容器
    private View videoView;
    // 播放是否结束
    private boolean ended;

    /**
     * Builds the player once, with a BufferLoadControl that receives the callback, and registers
     * this object as both the player event listener and the video debug listener. A timeout of 0
     * or -5, for example, becomes 10 seconds.
     */
    ExoVideoPlayer(Context context, int timeoutSeconds, boolean cacheEnabled, PlaybackListener listener,
        ContinueLoadCallback callback) {
        this.context = context;
        this.listener = listener;
        this.cacheEnabled = cacheEnabled;
        this.timeoutSeconds = timeoutSeconds <= 0 ? 10 : timeoutSeconds;
        DefaultRenderersFactory factory = new DefaultRenderersFactory(context);
        DefaultTrackSelector selector = new DefaultTrackSelector();
        BufferLoadControl loadControl = new BufferLoadControl(callback);
        player = ExoPlayerFactory.newSimpleInstance(factory, selector, loadControl);
        player.addListener(this);
        player.addVideoDebugListener(this);
        // Reused by isSeekable so that no Window is allocated on each timeline or seek callback.
        window = new Timeline.Window();
    }

    /**
     * Only applies from the next prepare, because buildMediaSource builds the OkHttp client there.
     */
    void setRetryOnConnectionFailure(boolean retryOnConnectionFailure) {
        this.retryOnConnectionFailure = retryOnConnectionFailure;
    }

    void play() {
        // If playback is already wanted and something is prepared, nothing is done. IDLE means
        // nothing is prepared, which happens before the first play, after stop or after an error,
        // so a full prepare is needed. Any other state only resumes.
        if (isPlayWhenReady() && player.getPlaybackState() != Player.STATE_IDLE) return;
        if (player.getPlaybackState() == Player.STATE_IDLE) {
            prepare();
        } else {
            player.setPlayWhenReady(true);
        }
    }

    // 重新播放
    void retry() {
        // The argument is the field itself, so this is true exactly when a url is stored; after
        // stop it is false and nothing is prepared.
        if (isSameUrl(url)) {
            prepare();
        }
    }

    /**
     * Position is set to 0 before retry, so prepare skips the seek. bufferingStart is sent even
     * when no url is stored and nothing is prepared.
     */
    void restart() {
        position = 0;
        notifyBufferingStart();
        retry();
    }

    /**
     * Only stores the values and does not prepare. A null or empty url leaves both the old url and
     * the old position unchanged.
     */
    void setSource(String url, long position) {
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
            this.position = position;
        }
    }

    /**
     * Each call builds a new media source, which replaces whatever the player had prepared.
     */
    private void prepare() {
        // 输入的url为空时,不播放
        if (TextUtils.isEmpty(url)) return;
        MediaSource mediaSource = buildMediaSource(Uri.parse(url));
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);
        // Position is in milliseconds: 15000 resumes at 15 seconds, and 0 starts from the
        // beginning.
        if (position > 0) player.seekTo(position);
    }

    /**
     * Unlike setSource, this prepares at once. An empty url returns before any field changes or
     * any buffering notification.
     */
    void switchSource(String url, long position) {
        // 输入的url为空时,不播放
        if (TextUtils.isEmpty(url)) return;
        this.position = position;
        notifyBufferingStart();
        this.url = url;
        prepare();
    }

    private boolean isSameUrl(String url) {
        return this.url != null && this.url.equals(url);
    }

    void seekTo(long position) {
        player.seekTo(position);
    }

    void pause() {
        player.setPlayWhenReady(false);
    }

    boolean isReady() {
        return this.player.getPlaybackState() == Player.STATE_READY;
    }

    void setVolume(float volume) {
        this.player.setVolume(volume);
    }

    /**
     * Only a volume of exactly 0 counts as muted.
     */
    boolean isMuted() {
        // 音量等于静音
        return this.player.getVolume() == 0;
    }

    /**
     * Clearing url makes retry and prepare do nothing until a new source is set. stop(true) resets
     * the player to IDLE, so the next play does a full prepare.
     */
    void stop() {
        url = null;
        position = 0;
        player.stop(true);
        listener.playStop();
    }

    /**
     * Removes only the event listener before releasing; do not call other methods on this object
     * afterwards.
     */
    void release() {
        player.removeListener(this);
        player.release();
    }

    /**
     * Takes effect on the next prepare, where buildMediaSource decides whether to wrap the source.
     */
    void setLooping(boolean looping) {
        this.looping = looping;
    }

    boolean isPlayWhenReady() {
        return player.getPlayWhenReady();
    }

    /**
     * Set on the first STATE_ENDED and cleared by onTimelineChanged.
     */
    boolean isEnded() {
        return ended;
    }

    private void notifyBufferingStart() {
        listener.bufferingStart();
    }

    // <p> MediaSource:播放器的源
    private MediaSource buildMediaSource(Uri uri) {
        // This default factory handles every non-HTTP scheme, such as local files.
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "36kr"));
        // startsWith("http") matches both http and https.
        if (uri.getScheme() != null && uri.getScheme().startsWith("http")) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder().retryOnConnectionFailure(retryOnConnectionFailure)
                // 读取超时时间
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                // 设置连网协议
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                // 连接超时时间
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS);

            // The transfer listener is attached only on this HTTP path, so dataRequest is sent
            // only for network loads.
            dataSourceFactory = new OkHttpDataSourceFactory(builder.build(), Util.getUserAgent(context, "36kr"), transferListener);
        }
        ExtractorMediaSource mediaSource;
        // When caching is on, the cache wraps whichever upstream factory was chosen above, so
        // local sources also go through it.
        if (cacheEnabled) {
            SimpleCache cache = VideoCacheManager.getInstance(context);
            CacheDataSourceFactory cacheDataSource = new CacheDataSourceFactory(cache, dataSourceFactory);
            mediaSource = new ExtractorMediaSource.Factory(cacheDataSource).createMediaSource(uri);
        } else {
            mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        }
        // LoopingMediaSource repeats the source with no end, so with looping on, STATE_ENDED is
        // not expected.
        return looping ? new LoopingMediaSource(mediaSource) : mediaSource;
    }

    /**
     * The previous view is detached first, so the player renders to only one view at a time.
     */
    void setTextureView(TextureView textureView) {
        clearVideoView();
        videoView = textureView;
        player.setVideoTextureView(textureView);
    }

    void setSurfaceView(SurfaceView surfaceView) {
        clearVideoView();
        videoView = surfaceView;
        player.setVideoSurfaceView(surfaceView);
    }

    /**
     * A null videoView matches neither instanceof check, so the first attach detaches nothing.
     */
    private void clearVideoView() {
        if (videoView instanceof TextureView) {
            player.clearVideoTextureView((TextureView) videoView);
        } else if (videoView instanceof SurfaceView) {
            player.clearVideoSurfaceView((SurfaceView) videoView);
        }
    }

    long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    /**
     * ExoPlayer returns C.TIME_UNSET while the duration is unknown, for example before the
     * timeline is ready.
     */
    long getDuration() {
        return player.getDuration();
    }

    // 当前缓冲百分比
    int getBufferedPercentage() {
        return player.getBufferedPercentage();
    }

    /**
     * Duration and position are read at the same moment and sent together.
     */
    private void notifyTimeProgress() {
        listener.timeProgress(getDuration(), getCurrentPosition());
    }

    /**
     * Player.EventListener callbacks that this player does not use.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParams) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onRenderedFirstFrame(Surface surface) {
    }

    /** 设置播放的倍速 */
    public void setVideoPlaySpeed(float speed) {
        if (player != null) {
            player.setPlaybackParameters(new PlaybackParameters(speed, 1.0f));
        }
    }

    /** 获取当前播放的倍速 */
    public float getVideoPlaySpeed() {
        // Falls back to normal speed when the parameters cannot be read.
        float speed = 1.0f;
        if (player != null) {
            PlaybackParameters playbackParameters = player.getPlaybackParameters();
            if (playbackParameters != null) {
                speed = playbackParameters.speed;
            }
        }
        return speed;
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        // A new timeline clears ended, so the end of the new content is reported again.
        ended = false;
        notifyTimeProgress();
        listener.seekChange(isSeekable(), getCurrentPosition());
    }

    /**
     * The current window is read into the reused window object. An empty timeline, as before any
     * prepare, counts as not seekable.
     */
    private boolean isSeekable() {
        int currentWindowIndex = player.getCurrentWindowIndex();
        Timeline currentTimeline = player.getCurrentTimeline();
        if (!currentTimeline.isEmpty()) {
            currentTimeline.getWindow(currentWindowIndex, window);
            return window.d;
        }
        return false;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The raw state goes to the listener first; the switch below adds the derived
        // notifications.
        listener.playStateChanged(playWhenReady, playbackState);
        switch (playbackState) {
            case Player.STATE_ENDED:
                // Without this guard, playEnd and bufferingEnd would fire again on each repeated
                // ENDED report until the timeline changes.
                if (ended) return;// 已结束时不重复处理
                ended = true;
                // Resetting position makes a later retry start from the beginning. Clearing
                // playWhenReady means a later play call gets past its first check.
                position = 0;
                player.setPlayWhenReady(false);
                listener.playEnd();
                listener.bufferingEnd();
                notifyTimeProgress();
                break;
            case Player.STATE_BUFFERING:
                // Only a positive position is saved, so buffering at 0, for example at first load,
                // keeps a saved resume point such as 15000.
                long currentPosition = getCurrentPosition();
                if (currentPosition > 0) position = currentPosition;
                // Buffering while paused is not reported as a buffering start.
                if (playWhenReady) notifyBufferingStart();
                break;
            case Player.STATE_READY:
                if (playWhenReady) listener.bufferingEnd();
                break;
            case Player.STATE_IDLE:
                break;
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // The position at the moment of failure is saved so that retry can resume from it.
        position = getCurrentPosition();
        listener.bufferingEnd();
        // The cases are the three ExoPlaybackException type constants; a value matching none of
        // them reports nothing beyond bufferingEnd.
        switch (error.d) {
            case ExoPlaybackException.TYPE_SOURCE://数据源出错
                handleIOException(error.getSourceException());
                break;
            case ExoPlaybackException.TYPE_RENDERER://渲染错误
                listener.playError(url, error.getRendererException().getMessage(), false);
                break;
            case ExoPlaybackException.TYPE_UNEXPECTED:
                String desc = error.getUnexpectedException().getMessage();
                listener.playError(url, desc, false);
                break;
        }
    }

    /**
     * 判断服务器返回的错误信息
     * <p> {@link HttpDataSource}
     * */
    private void handleIOException(IOException ioException) {
        // The first HttpDataSource subclass checked below reports with true as the last argument
        // and the second with false, and both use dataSpec.c rather than the stored url. Any other
        // IOException falls through to the last call.
        if (ioException instanceof HttpDataSource.HttpDataSourceException) {
            HttpDataSource.HttpDataSourceException upstreamException = (HttpDataSource.HttpDataSourceException) ioException;
            DataSpec dataSpec = upstreamException.e;
            if (upstreamException instanceof HttpDataSource.e) {
                HttpDataSource.e openException = (HttpDataSource.e) upstreamException;
                listener.playError(dataSpec.c.toString(), openException.getMessage(), true);
                return;
            } else if (upstreamException instanceof HttpDataSource.d_2) {
                HttpDataSource.d_2 responseException = (HttpDataSource.d_2) upstreamException;
                listener.playError(dataSpec.c.toString(), responseException.getMessage(), false);
                return;
            }
        }
        // Here the last argument is true only when NetworkUtils.isAvailable() returns false.
        listener.playError(url, ioException.getMessage(), !NetworkUtils.isAvailable());
    }

    // 播放器位置改变
    @Override
    public void onPositionDiscontinuity(int reason) {
        // Called for every discontinuity reason, including seeks; the reason is ignored.
        notifyTimeProgress();
    }

    @Override
    public void onSeekProcessed() {
        // After a seek completes, the listener gets the seekability and the new position.
        listener.seekChange(isSeekable(), getCurrentPosition());
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // Only width and height are sent; rotation and pixel ratio are dropped.
        listener.videoSize(width, height);
    }

    /**
     * VideoRendererEventListener callbacks that this player does not use.
     */
    @Override
    public void onVideoEnabled(DecoderCounters counters) {
    }

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    @Override
    public void onVideoInputFormatChanged(Format format) {
    }

    @Override
    public void onVideoDisabled(DecoderCounters counters) {
    }

    @Override
    public void onDroppedFrames(int count, long elapsedMs) {
    }

    // 数据传输回调
    private TransferListener<DataSource> transferListener = new TransferListener<DataSource>() {

        // Field initializers run before the constructor body, so this listener already exists when
        // buildMediaSource passes it to the OkHttp factory.
        @Override
        public void onTransferStart(DataSource source, DataSpec dataSpec) {
            // Sends true when an HTTP transfer starts and false when it ends; byte counts are not
            // reported.
            listener.dataRequest(true);
        }

        @Override
        public void onBytesTransferred(DataSource source, int bytesTransferred) {
        }

        @Override
        public void onTransferEnd(DataSource source) {
            listener.dataRequest(false);
        }
    };
}
