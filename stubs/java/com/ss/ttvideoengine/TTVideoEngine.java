// Stand-in for the ByteDance video engine SDK (com.ss.ttvideoengine, not served by any registry): a player that
// decodes nothing. Its source is the URL given with setDirectURL, or the play token when that is an http(s) URL (the
// replacement server hands one out). Preparing checks the URL with an HTTP request: a failing request or a bad URL is
// reported as an error; the duration comes from the response header X-Content-Duration or the URL's "duration"
// parameter (seconds), the size from X-Video-Width / X-Video-Height. Playing moves the position with the clock (times
// the speed); pause freezes it, seekTo moves it, and at the duration the video completes (or starts over when
// looping). Events go to the listener and the simple callback on the main thread.
package com.ss.ttvideoengine;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ss.ttm.player.PlaybackParams;
import com.ss.ttvideoengine.utils.Error;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class TTVideoEngine {

    public static final int PLAYBACK_STATE_STOPPED = 0;
    public static final int PLAYBACK_STATE_PLAYING = 1;
    public static final int PLAYBACK_STATE_PAUSED = 2;
    public static final int PLAYBACK_STATE_ERROR = 3;
    public static final int LOAD_STATE_UNKNOWN = 0;
    public static final int LOAD_STATE_PLAYABLE = 1;
    public static final int LOAD_STATE_STALLED = 2;
    public static final int LOAD_STATE_ERROR = 3;

    public static final int ERROR_NO_SOURCE = -499996;
    public static final int ERROR_BAD_URL = -499899;
    public static final int ERROR_HTTP = -499897;

    private static final Map<String, Object> APP_INFO = new HashMap<>();

    private final Context context;
    private final int type;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Integer> intOptions = new HashMap<>();

    private VideoEngineListener listener;
    private VideoEngineSimpleCallback simpleCallback;
    private StreamInfoListener streamInfoListener;
    private VideoBufferListener bufferListener;

    private String directUrl;
    private String videoId;
    private String playAuthToken;
    private SurfaceHolder surfaceHolder;
    private Surface surface;
    private boolean looping;
    private float speed = 1.0f;
    private Resolution resolution = Resolution.Standard;

    private int playbackState = PLAYBACK_STATE_STOPPED;
    private int loadState = LOAD_STATE_UNKNOWN;
    private boolean prepared;
    private boolean preparing;
    private boolean playRequested;
    private boolean rendered;
    private boolean released;
    private int generation;
    private long durationMs;
    private int width;
    private int height;
    private long positionBase;
    private long startedAt;

    private final Runnable completionRunnable = new Runnable() {
        @Override
        public void run() {
            onReachedEnd();
        }
    };

    public TTVideoEngine(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    /**
     * The params map is ignored here. The real engine reads its setup options from it.
     */
    public TTVideoEngine(Context context, int type, Map<String, Object> params) {
        this(context, type);
    }

    /**
     * The app info is kept but nothing in this stub ever reads it. The real engine uses it to
     * identify the calling app.
     */
    public static void setAppInfo(Context context, Map<String, Object> info) {
        synchronized (APP_INFO) {
            APP_INFO.clear();
            if (info != null) APP_INFO.putAll(info);
        }
    }

    // ------------------------------------------------------------------ configuration

    public void setListener(VideoEngineListener listener) {
        this.listener = listener;
    }

    public void setVideoEngineSimpleCallback(VideoEngineSimpleCallback callback) {
        this.simpleCallback = callback;
    }

    public void setStreamInfoListener(StreamInfoListener listener) {
        this.streamInfoListener = listener;
    }

    public void setVideoBufferListener(VideoBufferListener listener) {
        this.bufferListener = listener;
    }

    /**
     * Options are only stored and read back through getIntOption, so none changes playback here.
     * In the real engine they tune decoding, caching and rendering.
     */
    public void setIntOption(int key, int value) {
        intOptions.put(key, value);
    }

    public int getIntOption(int key) {
        Integer v = intOptions.get(key);
        return v == null ? 0 : v;
    }

    /**
     * The holder and the surface are only stored. No frame is ever drawn on them.
     */
    public void setSurfaceHolder(SurfaceHolder holder) {
        this.surfaceHolder = holder;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    /** A new source: the engine starts over unprepared. */
    public void setDirectURL(String url) {
        resetSource();
        this.directUrl = url;
    }

    /**
     * A video ID gives no play source by itself in this stub. The real engine fetches the play
     * info for the ID from its server.
     */
    public void setVideoID(String videoId) {
        resetSource();
        this.videoId = videoId;
    }

    public void setPlayAuthToken(String token) {
        this.playAuthToken = token;
    }

    public String getVideoID() {
        return videoId;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setPlaybackParams(PlaybackParams params) {
        if (params == null) return;
        long now = position();
        if (playbackState == PLAYBACK_STATE_PLAYING) {
            positionBase = now;
            startedAt = SystemClock.uptimeMillis();
        }
        speed = params.getSpeed() > 0 ? params.getSpeed() : 1.0f;
        scheduleCompletion();
    }

    /**
     * Only the current resolution is listed. The real engine lists the resolutions the video
     * offers.
     */
    public Resolution[] supportedResolutionTypes() {
        return new Resolution[]{resolution};
    }

    /**
     * No stream actually switches. Both listeners are told at once with bitrate 0, whereas the
     * real engine reports the new stream's bitrate after switching.
     */
    public void configResolution(Resolution resolution) {
        if (resolution == null || resolution == this.resolution) return;
        this.resolution = resolution;
        if (streamInfoListener != null) streamInfoListener.onVideoStreamBitrateChanged(resolution, 0);
        if (simpleCallback != null) simpleCallback.onVideoStreamBitrateChanged(resolution, 0);
    }

    public Resolution getCurrentResolution() {
        return resolution;
    }

    // ------------------------------------------------------------------ state

    public int getPlaybackState() {
        return playbackState;
    }

    public int getLoadState() {
        return loadState;
    }

    public int getCurrentPlaybackTime() {
        return (int) position();
    }

    public int getDuration() {
        return (int) durationMs;
    }

    public int getVideoWidth() {
        return width;
    }

    public int getVideoHeight() {
        return height;
    }

    public boolean isReleased() {
        return released;
    }

    private long position() {
        if (playbackState != PLAYBACK_STATE_PLAYING) return positionBase;
        long p = positionBase + (long) ((SystemClock.uptimeMillis() - startedAt) * speed);
        return durationMs > 0 ? Math.min(p, durationMs) : p;
    }

    // ------------------------------------------------------------------ control

    public void play() {
        if (released) return;
        playRequested = true;
        if (prepared) {
            startPlaying();
        } else if (!preparing) {
            prepare();
        }
    }

    public void pause() {
        playRequested = false;
        if (playbackState != PLAYBACK_STATE_PLAYING) return;
        positionBase = position();
        handler.removeCallbacks(completionRunnable);
        setPlaybackState(PLAYBACK_STATE_PAUSED);
    }

    public void stop() {
        playRequested = false;
        handler.removeCallbacks(completionRunnable);
        positionBase = 0;
        if (playbackState != PLAYBACK_STATE_STOPPED && playbackState != PLAYBACK_STATE_ERROR) {
            setPlaybackState(PLAYBACK_STATE_STOPPED);
        }
    }

    public void release() {
        stop();
        released = true;
        generation++;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * This runs release synchronously on the caller's thread. The real releaseAsync releases in
     * the background.
     */
    public void releaseAsync() {
        release();
    }

    /**
     * The seek completes on the next main-loop turn, and success is just whether the source was
     * prepared. No decoder seek is waited for, unlike in the real engine.
     */
    public void seekTo(int msec, final SeekCompletionListener listener) {
        long target = Math.max(0, msec);
        if (durationMs > 0) target = Math.min(target, durationMs);
        positionBase = target;
        if (playbackState == PLAYBACK_STATE_PLAYING) startedAt = SystemClock.uptimeMillis();
        scheduleCompletion();
        final boolean ok = prepared;
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCompletion(ok);
                }
            });
        }
    }

    // ------------------------------------------------------------------ internals

    private void resetSource() {
        generation++;
        handler.removeCallbacks(completionRunnable);
        prepared = false;
        preparing = false;
        rendered = false;
        durationMs = 0;
        positionBase = 0;
        directUrl = null;
        videoId = null;
        playAuthToken = null;
        playbackState = PLAYBACK_STATE_STOPPED;
        loadState = LOAD_STATE_UNKNOWN;
    }

    private String source() {
        if (directUrl != null && !directUrl.isEmpty()) return directUrl;
        if (playAuthToken != null && (playAuthToken.startsWith("http://") || playAuthToken.startsWith("https://"))) {
            return playAuthToken;
        }
        return null;
    }

    private void prepare() {
        preparing = true;
        final int gen = generation;
        notifyPrepare();
        final String url = source();
        if (url == null) {
            fail(gen, new Error(Error.VideoOwnPlayer, ERROR_NO_SOURCE, "no play url for video " + videoId));
            return;
        }
        Thread probe = new Thread(new Runnable() {
            @Override
            public void run() {
                probe(gen, url);
            }
        }, "TTVideoEngine-prepare");
        probe.setDaemon(true);
        probe.start();
    }

    private void probe(final int gen, String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("HEAD");
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_BAD_METHOD) {
                connection.disconnect();
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestProperty("Range", "bytes=0-0");
                code = connection.getResponseCode();
            }
            if (code >= 400) {
                fail(gen, new Error(Error.VideoOwnPlayer, ERROR_HTTP, "HTTP " + code + " for " + url));
                return;
            }
            long duration = parseSeconds(connection.getHeaderField("X-Content-Duration"));
            if (duration <= 0) duration = parseSeconds(Uri.parse(url).getQueryParameter("duration"));
            final long finalDuration = Math.max(0, duration);
            final int w = parseInt(connection.getHeaderField("X-Video-Width"));
            final int h = parseInt(connection.getHeaderField("X-Video-Height"));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (gen != generation || released) return;
                    onPrepared(finalDuration, w, h);
                }
            });
        } catch (Exception e) {
            fail(gen, new Error(Error.VideoOwnPlayer, ERROR_BAD_URL, e.getClass().getSimpleName() + ": " + e.getMessage()));
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private static long parseSeconds(String value) {
        if (value == null || value.isEmpty()) return 0;
        try {
            return (long) (Double.parseDouble(value.trim()) * 1000);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int parseInt(String value) {
        if (value == null) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void onPrepared(long duration, int w, int h) {
        preparing = false;
        prepared = true;
        durationMs = duration;
        width = w;
        height = h;
        loadState = LOAD_STATE_PLAYABLE;
        if (listener != null) listener.onPrepared(this);
        if (simpleCallback != null && simpleCallback != listener) simpleCallback.onPrepared(this);
        if (w > 0 && h > 0) {
            if (listener != null) listener.onVideoSizeChanged(this, w, h);
            if (simpleCallback != null && simpleCallback != listener) simpleCallback.onVideoSizeChanged(this, w, h);
        }
        notifyLoadState(LOAD_STATE_PLAYABLE);
        if (playRequested) startPlaying();
    }

    private void startPlaying() {
        if (playbackState == PLAYBACK_STATE_PLAYING) return;
        if (durationMs > 0 && positionBase >= durationMs) positionBase = 0;
        startedAt = SystemClock.uptimeMillis();
        setPlaybackState(PLAYBACK_STATE_PLAYING);
        if (!rendered) {
            rendered = true;
            if (listener != null) listener.onRenderStart(this);
            if (simpleCallback != null && simpleCallback != listener) simpleCallback.onRenderStart(this);
        }
        scheduleCompletion();
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completionRunnable);
        if (playbackState != PLAYBACK_STATE_PLAYING || durationMs <= 0) return;
        long remaining = (long) ((durationMs - position()) / speed);
        handler.postDelayed(completionRunnable, Math.max(0, remaining));
    }

    private void onReachedEnd() {
        if (playbackState != PLAYBACK_STATE_PLAYING) return;
        if (looping) {
            positionBase = 0;
            startedAt = SystemClock.uptimeMillis();
            scheduleCompletion();
            return;
        }
        positionBase = durationMs;
        playRequested = false;
        setPlaybackState(PLAYBACK_STATE_STOPPED);
        if (listener != null) listener.onCompletion(this);
        if (simpleCallback != null && simpleCallback != listener) simpleCallback.onCompletion(this);
    }

    private void fail(final int gen, final Error error) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (gen != generation || released) return;
                preparing = false;
                prepared = false;
                playRequested = false;
                handler.removeCallbacks(completionRunnable);
                loadState = LOAD_STATE_ERROR;
                notifyLoadState(LOAD_STATE_ERROR);
                setPlaybackState(PLAYBACK_STATE_ERROR);
                if (listener != null) listener.onError(error);
                if (simpleCallback != null && simpleCallback != listener) simpleCallback.onError(error);
            }
        };
        handler.post(r);
    }

    private void notifyPrepare() {
        if (listener != null) listener.onPrepare(this);
        if (simpleCallback != null && simpleCallback != listener) simpleCallback.onPrepare(this);
    }

    private void notifyLoadState(int state) {
        if (listener != null) listener.onLoadStateChanged(this, state);
        if (simpleCallback != null && simpleCallback != listener) simpleCallback.onLoadStateChanged(this, state);
    }

    private void setPlaybackState(int state) {
        if (playbackState == state) return;
        playbackState = state;
        if (listener != null) listener.onPlaybackStateChanged(this, state);
        if (simpleCallback != null && simpleCallback != listener) simpleCallback.onPlaybackStateChanged(this, state);
    }
}
