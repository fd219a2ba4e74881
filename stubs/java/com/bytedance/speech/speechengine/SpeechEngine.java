// Stand-in for the ByteDance speech SDK (com.bytedance.speech.speechengine, not served by any registry): the speech engine.
package com.bytedance.speech.speechengine;

import android.content.Context;

public interface SpeechEngine {

    interface SpeechListener {
        void onSpeechMessage(int type, byte[] data, int len);
    }

    boolean createEngine();

    void setContext(Context context);

    String getVersion();

    void setOptionString(String key, String value);

    void setOptionInt(String key, int value);

    void setOptionBoolean(String key, boolean value);

    int initEngine();

    void setListener(SpeechListener listener);

    int sendDirective(int directive, String data);

    int feedAudio(byte[] data, int len);

    void destroyEngine();
}
