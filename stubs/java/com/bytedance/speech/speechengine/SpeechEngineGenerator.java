// Stand-in for the ByteDance speech SDK (com.bytedance.speech.speechengine, not served by any registry): makes the speech engine. The
// recognition service is not here: initEngine checks that an engine name is set; the start directive (1000) reports
// "engine started" (1001), then the error (1003, JSON with err_code / err_msg) that the recognition service cannot be
// reached, then "engine stopped" (1002); stop (2001) and finish-talking (1100) report "engine stopped" when running.
// Messages go to the listener on the main thread.
package com.bytedance.speech.speechengine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * getInstance builds a new engine on each call, so callers share no state. The engine moves
 * through its created, initialized and running flags in that order. sendDirective answers -1
 * before initEngine succeeds, and initEngine gives -1 before createEngine and -2 without an
 * engine_name option. Posting is queued, so the start directive returns 0 before any message
 * arrives, and destroyEngine drops messages not yet delivered.
 */
public class SpeechEngineGenerator {

    public static final int DIRECTIVE_START_ENGINE = 1000;
    public static final int DIRECTIVE_FINISH_TALKING = 1100;
    public static final int DIRECTIVE_SYNC_STOP_ENGINE = 2001;
    public static final int MESSAGE_TYPE_ENGINE_START = 1001;
    public static final int MESSAGE_TYPE_ENGINE_STOP = 1002;
    public static final int MESSAGE_TYPE_ENGINE_ERROR = 1003;
    public static final int ERR_SERVICE_UNAVAILABLE = -700;

    public static SpeechEngine getInstance() {
        return new Engine();
    }

    private static final class Engine implements SpeechEngine {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Map<String, Object> options = new HashMap<>();
        private Context context;
        private SpeechListener listener;
        private boolean created;
        private boolean initialized;
        private boolean running;

        @Override
        public boolean createEngine() {
            created = true;
            return true;
        }

        @Override
        public void setContext(Context context) {
            this.context = context;
        }

        @Override
        public String getVersion() {
            return "stand-in";
        }

        @Override
        public void setOptionString(String key, String value) {
            options.put(key, value);
        }

        @Override
        public void setOptionInt(String key, int value) {
            options.put(key, value);
        }

        @Override
        public void setOptionBoolean(String key, boolean value) {
            options.put(key, value);
        }

        @Override
        public int initEngine() {
            if (!created) return -1;
            Object name = options.get("engine_name");
            if (name == null || String.valueOf(name).isEmpty()) return -2;
            initialized = true;
            return 0;
        }

        @Override
        public void setListener(SpeechListener listener) {
            this.listener = listener;
        }

        @Override
        public int sendDirective(int directive, String data) {
            if (!initialized) return -1;
            switch (directive) {
                case DIRECTIVE_START_ENGINE:
                    running = true;
                    post(MESSAGE_TYPE_ENGINE_START, "{}");
                    JSONObject error = new JSONObject();
                    try {
                        error.put("err_code", ERR_SERVICE_UNAVAILABLE);
                        error.put("err_msg", "speech recognition service not available");
                    } catch (JSONException ignored) {
                        // constant keys
                    }
                    post(MESSAGE_TYPE_ENGINE_ERROR, error.toString());
                    running = false;
                    post(MESSAGE_TYPE_ENGINE_STOP, "{}");
                    return 0;
                case DIRECTIVE_FINISH_TALKING:
                case DIRECTIVE_SYNC_STOP_ENGINE:
                    if (running) {
                        running = false;
                        post(MESSAGE_TYPE_ENGINE_STOP, "{}");
                    }
                    return 0;
                default:
                    return 0;
            }
        }

        @Override
        public int feedAudio(byte[] data, int len) {
            return running ? 0 : -1;
        }

        @Override
        public void destroyEngine() {
            running = false;
            initialized = false;
            created = false;
            listener = null;
            handler.removeCallbacksAndMessages(null);
        }

        private void post(final int type, String text) {
            final byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onSpeechMessage(type, bytes, bytes.length);
                }
            });
        }
    }
}
