// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2; the 2.8-era API the player code calls is not served, only 2.14+):
// the player. It decodes nothing: prepare opens the source's URI through its data source (so HTTP errors, missing
// files and caching behave as they would), takes the duration from the response header X-Content-Duration or the
// URI's "duration" parameter (seconds), and then is READY. While ready and playWhenReady, the position moves with the
// clock (times the speed); at the duration the player ENDS, or starts over for a looping source. Events go to the
// listeners on the thread that made the player.
package com.google.android.exoplayer2;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Unlike the library, there is no playback thread: seeks, messages and state changes run at once
 * on the caller, so onSeekProcessed comes inside seekTo and blockingSendMessages is just
 * sendMessages, and nothing is ever drawn to the surface or played as sound.
 */
public class SimpleExoPlayer implements ExoPlayer {

    private final Handler eventHandler;
    private final Renderer[] renderers;
    private final CopyOnWriteArraySet<Player.EventListener> listeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<VideoRendererEventListener> videoDebugListeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<AudioRendererEventListener> audioDebugListeners = new CopyOnWriteArraySet<>();

    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private boolean loading;
    private Timeline timeline = Timeline.EMPTY;
    private MediaSource source;
    private long durationMs = C.TIME_UNSET;
    private long positionBase;
    private long startedAt;
    private PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;
    private float volume = 1f;
    private int generation;
    private boolean released;
    private boolean firstFrameRendered;
    private Surface surface;

    private final Runnable endRunnable = new Runnable() {
        @Override
        public void run() {
            onReachedEnd();
        }
    };

    protected SimpleExoPlayer(Renderer[] renderers) {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        this.eventHandler = new Handler(looper);
        this.renderers = renderers == null ? new Renderer[0] : renderers;
    }

    // ---------------------------------------------------------------- listeners

    @Override
    public void addListener(Player.EventListener listener) {
        if (listener != null) listeners.add(listener);
    }

    @Override
    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    public void addVideoDebugListener(VideoRendererEventListener listener) {
        if (listener != null) videoDebugListeners.add(listener);
    }

    public void removeVideoDebugListener(VideoRendererEventListener listener) {
        videoDebugListeners.remove(listener);
    }

    public void addAudioDebugListener(AudioRendererEventListener listener) {
        if (listener != null) audioDebugListeners.add(listener);
    }

    public void removeAudioDebugListener(AudioRendererEventListener listener) {
        audioDebugListeners.remove(listener);
    }

    // ---------------------------------------------------------------- prepare

    @Override
    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    @Override
    public void prepare(final MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        if (released) return;
        final int gen = ++generation;
        eventHandler.removeCallbacks(endRunnable);
        if (resetPosition) positionBase = 0;
        source = mediaSource;
        durationMs = C.TIME_UNSET;
        firstFrameRendered = false;
        if (resetState && !timeline.isEmpty()) {
            timeline = Timeline.EMPTY;
            for (Player.EventListener l : listeners) l.onTimelineChanged(timeline, null, TIMELINE_CHANGE_REASON_RESET);
        }
        setLoading(true);
        setState(STATE_BUFFERING);
        Thread opener = new Thread(new Runnable() {
            @Override
            public void run() {
                open(gen, mediaSource);
            }
        }, "ExoPlayer:Prepare");
        opener.setDaemon(true);
        opener.start();
    }

    private void open(final int gen, final MediaSource mediaSource) {
        final Uri uri = mediaSource.getUri();
        long headerDuration = C.TIME_UNSET;
        DataSource dataSource = null;
        try {
            if (uri == null) throw new IOException("No URI to play");
            dataSource = mediaSource.getDataSourceFactory().createDataSource();
            dataSource.open(new DataSpec(uri));
            headerDuration = durationFrom(headersOf(dataSource));
        } catch (final IOException e) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (gen != generation || released) return;
                    fail(ExoPlaybackException.createForSource(e));
                    if (mediaSource instanceof ExtractorMediaSource) ((ExtractorMediaSource) mediaSource).notifyLoadError(e);
                }
            });
            return;
        } catch (final RuntimeException e) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (gen != generation || released) return;
                    fail(ExoPlaybackException.createForUnexpected(e));
                }
            });
            return;
        } finally {
            if (dataSource != null) {
                try {
                    dataSource.close();
                } catch (IOException ignored) {
                    // already read what was needed
                }
            }
        }
        long duration = headerDuration;
        if (duration == C.TIME_UNSET) duration = secondsToMs(uri.getQueryParameter("duration"));
        final long finalDuration = duration;
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                if (gen != generation || released) return;
                onPrepared(uri, finalDuration);
            }
        });
    }

    private static Map<String, List<String>> headersOf(DataSource dataSource) {
        if (dataSource instanceof HttpDataSource) return ((HttpDataSource) dataSource).getResponseHeaders();
        if (dataSource instanceof CacheDataSource) return ((CacheDataSource) dataSource).getResponseHeaders();
        if (dataSource instanceof DefaultDataSource) return ((DefaultDataSource) dataSource).getResponseHeaders();
        return Collections.emptyMap();
    }

    private static long durationFrom(Map<String, List<String>> headers) {
        if (headers == null) return C.TIME_UNSET;
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase("X-Content-Duration") && !e.getValue().isEmpty()) {
                return secondsToMs(e.getValue().get(0));
            }
        }
        return C.TIME_UNSET;
    }

    private static long secondsToMs(String value) {
        if (value == null || value.isEmpty()) return C.TIME_UNSET;
        try {
            double seconds = Double.parseDouble(value.trim());
            return seconds > 0 ? (long) (seconds * 1000) : C.TIME_UNSET;
        } catch (NumberFormatException e) {
            return C.TIME_UNSET;
        }
    }

    private void onPrepared(Uri uri, long duration) {
        durationMs = duration;
        if (durationMs != C.TIME_UNSET && positionBase > durationMs) positionBase = durationMs;
        timeline = Timeline.single(uri, durationMs != C.TIME_UNSET, C.msToUs(durationMs));
        for (Player.EventListener l : listeners) l.onTimelineChanged(timeline, null, TIMELINE_CHANGE_REASON_PREPARED);
        for (Player.EventListener l : listeners) l.onTracksChanged(TrackGroupArray.EMPTY, new TrackSelectionArray());
        setLoading(false);
        for (Renderer r : renderers) {
            if (r instanceof com.google.android.exoplayer2.audio.MediaCodecAudioRenderer) {
                ((com.google.android.exoplayer2.audio.MediaCodecAudioRenderer) r).onStreamReady();
            }
        }
        // Audio debug listeners get a decoder-initialized event with a fixed decoder name and zero
        // initialization time, where the library reports the decoder it actually set up.
        for (AudioRendererEventListener l : audioDebugListeners) l.onAudioDecoderInitialized("stand-in", SystemClock.elapsedRealtime(), 0);
        if (playWhenReady) startedAt = SystemClock.uptimeMillis();
        setState(STATE_READY);
        onClockChanged();
    }

    private void fail(ExoPlaybackException error) {
        eventHandler.removeCallbacks(endRunnable);
        positionBase = getCurrentPosition();
        setLoading(false);
        playbackState = STATE_IDLE;
        for (Player.EventListener l : listeners) l.onPlayerError(error);
        for (Player.EventListener l : listeners) l.onPlayerStateChanged(playWhenReady, STATE_IDLE);
    }

    // ---------------------------------------------------------------- clock

    private boolean clockRunning() {
        return playbackState == STATE_READY && playWhenReady;
    }

    @Override
    public long getCurrentPosition() {
        if (!clockRunning()) return positionBase;
        long p = positionBase + (long) ((SystemClock.uptimeMillis() - startedAt) * playbackParameters.speed);
        return durationMs != C.TIME_UNSET ? Math.min(p, durationMs) : p;
    }

    private void onClockChanged() {
        eventHandler.removeCallbacks(endRunnable);
        if (clockRunning()) {
            if (!firstFrameRendered) {
                firstFrameRendered = true;
                // onRenderedFirstFrame fires the first time the clock runs after a prepare, with
                // whatever surface is stored, even null, and not when a frame reaches the screen
                // as in the library.
                for (VideoRendererEventListener l : videoDebugListeners) l.onRenderedFirstFrame(surface);
            }
            if (durationMs != C.TIME_UNSET) {
                long remaining = (long) ((durationMs - getCurrentPosition()) / playbackParameters.speed);
                eventHandler.postDelayed(endRunnable, Math.max(0, remaining));
            }
        }
    }

    private void onReachedEnd() {
        if (!clockRunning()) return;
        boolean loop = (source != null && source.isLooping()) || repeatMode != REPEAT_MODE_OFF;
        if (loop) {
            positionBase = 0;
            startedAt = SystemClock.uptimeMillis();
            for (Player.EventListener l : listeners) l.onPositionDiscontinuity(DISCONTINUITY_REASON_PERIOD_TRANSITION);
            onClockChanged();
            return;
        }
        positionBase = durationMs;
        setState(STATE_ENDED);
    }

    // ---------------------------------------------------------------- control

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        positionBase = getCurrentPosition();
        this.playWhenReady = playWhenReady;
        startedAt = SystemClock.uptimeMillis();
        for (Player.EventListener l : listeners) l.onPlayerStateChanged(playWhenReady, playbackState);
        onClockChanged();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        if (this.repeatMode == repeatMode) return;
        this.repeatMode = repeatMode;
        for (Player.EventListener l : listeners) l.onRepeatModeChanged(repeatMode);
    }

    @Override
    public int getRepeatMode() {
        return repeatMode;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    private void setLoading(boolean loading) {
        if (this.loading == loading) return;
        this.loading = loading;
        for (Player.EventListener l : listeners) l.onLoadingChanged(loading);
    }

    private void setState(int state) {
        if (playbackState == state) return;
        playbackState = state;
        for (Player.EventListener l : listeners) l.onPlayerStateChanged(playWhenReady, state);
    }

    @Override
    public void seekToDefaultPosition() {
        seekTo(0);
    }

    @Override
    public void seekTo(long positionMs) {
        long target = Math.max(0, positionMs);
        if (durationMs != C.TIME_UNSET) target = Math.min(target, durationMs);
        positionBase = target;
        startedAt = SystemClock.uptimeMillis();
        for (Player.EventListener l : listeners) l.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
        if (playbackState == STATE_ENDED && (durationMs == C.TIME_UNSET || target < durationMs)) setState(STATE_READY);
        for (Player.EventListener l : listeners) l.onSeekProcessed();
        onClockChanged();
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        // The window index is ignored and getCurrentWindowIndex always gives 0; the library seeks
        // into that window and throws IllegalSeekPositionException for an index outside the
        // timeline.
        seekTo(positionMs);
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters parameters) {
        PlaybackParameters p = parameters != null ? parameters : PlaybackParameters.DEFAULT;
        positionBase = getCurrentPosition();
        startedAt = SystemClock.uptimeMillis();
        playbackParameters = p;
        for (Player.EventListener l : listeners) l.onPlaybackParametersChanged(p);
        onClockChanged();
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    @Override
    public void stop() {
        stop(false);
    }

    @Override
    public void stop(boolean reset) {
        generation++;
        eventHandler.removeCallbacks(endRunnable);
        positionBase = reset ? 0 : getCurrentPosition();
        setLoading(false);
        if (reset) {
            source = null;
            durationMs = C.TIME_UNSET;
            if (!timeline.isEmpty()) {
                timeline = Timeline.EMPTY;
                for (Player.EventListener l : listeners) l.onTimelineChanged(timeline, null, TIMELINE_CHANGE_REASON_RESET);
            }
        }
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        generation++;
        released = true;
        eventHandler.removeCallbacks(endRunnable);
        playbackState = STATE_IDLE;
        listeners.clear();
        videoDebugListeners.clear();
        audioDebugListeners.clear();
    }

    @Override
    public Timeline getCurrentTimeline() {
        return timeline;
    }

    @Override
    public int getCurrentWindowIndex() {
        return 0;
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public long getBufferedPosition() {
        if (playbackState == STATE_READY || playbackState == STATE_ENDED) {
            // Once ready, the whole duration counts as buffered, so getBufferedPercentage jumps to
            // 100; the library reports only what has actually loaded.
            return durationMs != C.TIME_UNSET ? durationMs : getCurrentPosition();
        }
        return getCurrentPosition();
    }

    @Override
    public int getBufferedPercentage() {
        if (durationMs == C.TIME_UNSET || durationMs <= 0) return 0;
        return (int) Math.min(100, getBufferedPosition() * 100 / durationMs);
    }

    @Override
    public boolean isCurrentWindowSeekable() {
        return durationMs != C.TIME_UNSET;
    }

    // ---------------------------------------------------------------- messages, volume, video

    @Override
    public void sendMessages(ExoPlayerMessage... messages) {
        for (ExoPlayerMessage m : messages) {
            // A volume message to any target also changes what getVolume returns, which the
            // library changes only through setVolume.
            if (m.messageType == C.MSG_SET_VOLUME && m.message instanceof Float) volume = (Float) m.message;
            if (m.target != null) {
                try {
                    m.target.handleMessage(m.messageType, m.message);
                } catch (ExoPlaybackException e) {
                    fail(e);
                }
            }
        }
    }

    @Override
    public void blockingSendMessages(ExoPlayerMessage... messages) {
        sendMessages(messages);
    }

    public void setVolume(float audioVolume) {
        this.volume = audioVolume;
        for (Renderer r : renderers) {
            try {
                // The volume goes to every renderer whatever its track type; the library sends it
                // only to audio renderers.
                r.handleMessage(C.MSG_SET_VOLUME, audioVolume);
            } catch (ExoPlaybackException ignored) {
                // renderers here do not fail
            }
        }
    }

    public float getVolume() {
        return volume;
    }

    public void setVideoSurface(Surface surface) {
        // The surface is only stored, for onRenderedFirstFrame; the library hands it to the video
        // renderers, which draw into it.
        this.surface = surface;
    }

    public void clearVideoSurface() {
        this.surface = null;
    }

    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        this.surface = holder == null ? null : holder.getSurface();
    }

    public void setVideoSurfaceView(SurfaceView surfaceView) {
        setVideoSurfaceHolder(surfaceView == null ? null : surfaceView.getHolder());
    }

    public void clearVideoSurfaceView(SurfaceView surfaceView) {
        this.surface = null;
    }

    public void setVideoTextureView(TextureView textureView) {
        // Only the texture present now is taken; the library also listens to the TextureView, so a
        // texture made or destroyed later is followed there but not here.
        this.surface = textureView != null && textureView.getSurfaceTexture() != null
                ? new Surface(textureView.getSurfaceTexture()) : null;
    }

    public void clearVideoTextureView(TextureView textureView) {
        this.surface = null;
    }
}
