/*
 * A video share payload holding one URL string; serialize writes it only when set, and checkArgs
 * requires a non-empty URL of at most 10240 characters.
 */
package com.ss.android.lark.share.message;

import android.os.Bundle;
import android.util.Log;

public class VideoMessage implements ShareMessage.MessageObject {
    private static final String TAG = "LarkVideoMessage";
    private static final int maxVideoUrlLength = 10 * 1024;
    public String videoUrl;

    @Override
    public void serialize(Bundle data) {
        // A null URL writes nothing, so unserialize on that Bundle reads videoUrl back as null.
        if (videoUrl != null) {
            data.putString("android.intent.lark.EXTRA_VIDEO_OBJECT_VIDEO_URL", videoUrl);
        }
    }

    @Override
    public void unserialize(Bundle data) {
        if (data != null) {
            videoUrl = data.getString("android.intent.lark.EXTRA_VIDEO_OBJECT_VIDEO_URL");
        }
    }

    @Override
    public boolean checkArgs() {
        // The limit counts chars, so a 10240-character URL passes and one of 10241 fails.
        if (videoUrl == null || videoUrl.length() == 0 || videoUrl.length() > maxVideoUrlLength) {
            Log.e(TAG, "checkArgs fail,Video is invalid");
            return false;
        }
        return true;
    }

    @Override
    public int getSupportVersion() {
        return 685;
    }

    @Override
    public int type() {
        return 4;
    }
}
