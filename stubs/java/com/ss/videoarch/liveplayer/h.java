// Stand-in for the ByteDance live player SDK parts missing from the tree (com.ss.videoarch.liveplayer, not served by
// any registry): the live player (VideoLiveManager) under the minified name com.ss.videoarch.liveplayer.h. It decodes
// nothing: play() checks the first stream source with an HTTP request (its main URL, then its backup URL, each up to
// the retry count) and, when one answers, reports prepared and first frame and counts as playing; when none does it
// reports a LiveError. A live stream has no end, so only stop() ends playing. Events go to the listener on the main
// thread.
package com.ss.videoarch.liveplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ss.videoarch.liveplayer.a.e;
import com.ss.videoarch.liveplayer.log.LiveLogger;
import com.ss.videoarch.liveplayer.log.b_2;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class h {

    public static final int ERROR_NO_SOURCE = -100;
    public static final int ERROR_STREAM = -103;

    private static final Map<String, Object> APP_INFO = new HashMap<>();

    private final Context context;
    private final c_2 listener;
    private final int retryCount;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Integer> intOptions = new HashMap<>();
    private SurfaceHolder surfaceHolder;
    private Surface surface;
    private e[] playUrls;
    private volatile boolean playing;
    private boolean released;
    private int generation;

    private h(Builder builder) {
        this.context = builder.context;
        this.listener = builder.listener;
        this.retryCount = Math.max(1, builder.retryTimeout);
    }

    public static void setAppInfo(Context context, Map<String, Object> info) {
        synchronized (APP_INFO) {
            APP_INFO.clear();
            if (info != null) APP_INFO.putAll(info);
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Options are only put in this map and never read, so no key or value changes what this stub
     * does; the real player applies the options it is given.
     */
    public void setIntOption(int key, int value) {
        intOptions.put(key, value);
    }

    /**
     * The holder, like the surface set below, is only stored and never drawn to; the real player
     * renders the stream's video into the surface it is given.
     */
    public void setSurfaceHolder(SurfaceHolder holder) {
        this.surfaceHolder = holder;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void setPlayURLs(e[] urls) {
        this.playUrls = urls;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void play() {
        if (released) return;
        final int gen = ++generation;
        final e source = playUrls != null && playUrls.length > 0 ? playUrls[0] : null;
        if (source == null || source.mainURL == null) {
            error(gen, new b_2(ERROR_NO_SOURCE, "no play url", null));
            return;
        }
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                String lastProblem = null;
                for (String url : new String[]{source.mainURL, source.backupURL}) {
                    if (url == null || url.isEmpty()) continue;
                    for (int attempt = 0; attempt < retryCount; attempt++) {
                        String problem = check(url);
                        if (problem == null) {
                            started(gen);
                            return;
                        }
                        lastProblem = problem;
                        LiveLogger.d("LivePlayer", "stream check failed: " + problem);
                    }
                }
                Map<String, String> info = new HashMap<>();
                info.put("url", source.mainURL);
                error(gen, new b_2(ERROR_STREAM, String.valueOf(lastProblem), info));
            }
        }, "LivePlayer-open");
        t.setDaemon(true);
        t.start();
    }

    private static String check(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestMethod("HEAD");
            int code = connection.getResponseCode();
            return code >= 400 ? "HTTP " + code : null;
        } catch (Exception ex) {
            return ex.getClass().getSimpleName() + ": " + ex.getMessage();
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private void started(final int gen) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (gen != generation || released) return;
                playing = true;
                if (listener != null) {
                    listener.onPrepared();
                    listener.onFirstFrame(false);
                }
            }
        });
    }

    private void error(final int gen, final b_2 err) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (gen != generation || released) return;
                playing = false;
                if (listener != null) listener.onError(err);
            }
        });
    }

    public void stop() {
        generation++;
        playing = false;
    }

    public void release() {
        stop();
        released = true;
        handler.removeCallbacksAndMessages(null);
    }

    public static class Builder {
        private final Context context;
        private int retryTimeout = 1;
        private String projectKey;
        private e_2 networkClient;
        private boolean forceHttpDns;
        private boolean forceTTNetHttpDns;
        private int playerType;
        private c_2 listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setRetryTimeout(int retryTimeout) {
            this.retryTimeout = retryTimeout;
            return this;
        }

        public Builder setProjectKey(String projectKey) {
            this.projectKey = projectKey;
            return this;
        }

        /**
         * The client stays in the builder and never reaches the player, which checks streams with
         * HttpURLConnection; the real player sends its requests through the client it is given.
         */
        public Builder setNetworkClient(e_2 networkClient) {
            this.networkClient = networkClient;
            return this;
        }

        public Builder setForceHttpDns(boolean forceHttpDns) {
            this.forceHttpDns = forceHttpDns;
            return this;
        }

        public Builder setForceTTNetHttpDns(boolean forceTTNetHttpDns) {
            this.forceTTNetHttpDns = forceTTNetHttpDns;
            return this;
        }

        public Builder setPlayerType(int playerType) {
            this.playerType = playerType;
            return this;
        }

        public Builder setListener(c_2 listener) {
            this.listener = listener;
            return this;
        }

        public h build() {
            return new h(this);
        }
    }
}
