/*
 * A plain-text share payload that stores its text under one Bundle key and accepts only non-empty
 * text of at most 10240 characters.
 */
package com.ss.android.lark.share.message;

import android.os.Bundle;
import android.util.Log;

public class TextMessage implements ShareMessage.MessageObject {

    private  static final String TAG = "LarkTextMessage";
    /**
     * 10 * 1024 = 10240, counted in UTF-16 chars through String.length(), not in bytes.
     */
    private static final int maxTextLength = 10 * 1024;
    public String text;
    @Override
    public void serialize(Bundle data) {
        if (data != null) {
            data.putString("android.intent.lark.EXTRA_TEXT_OBJECT_TEXT", text);
        }
    }

    @Override
    public void unserialize(Bundle data) {
        if (data != null) {
            text = data.getString("android.intent.lark.EXTRA_TEXT_OBJECT_TEXT");
        }

    }

    @Override
    public boolean checkArgs() {
        if (text == null || text.length() == 0 || text.length() > maxTextLength) {
            Log.e(TAG, "checkArgs fail,text is invalid");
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
        // Type code 2, distinct from 1 for webpages and 4 for video.
        return 2;
    }
}
