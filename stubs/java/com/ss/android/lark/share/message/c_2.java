// Stand-in for the Lark share SDK parts missing from the tree (not served by any registry): an image message (ImageMessage)
// under the minified name com.ss.android.lark.share.message.c_2; b holds the image bytes.
package com.ss.android.lark.share.message;

import android.os.Bundle;
import android.util.Log;

public class c_2 implements ShareMessage.MessageObject {
    private static final String TAG = "LarkImageMessage";
    private static final int MAX_IMAGE_SIZE = 10 * 1024 * 1024;

    public byte[] b;

    @Override
    public void serialize(Bundle data) {
        if (data != null) data.putByteArray("android.intent.lark.EXTRA_IMAGE_OBJECT_DATA", b);
    }

    @Override
    public void unserialize(Bundle data) {
        if (data != null) b = data.getByteArray("android.intent.lark.EXTRA_IMAGE_OBJECT_DATA");
    }

    @Override
    public boolean checkArgs() {
        if (b == null || b.length == 0 || b.length > MAX_IMAGE_SIZE) {
            Log.e(TAG, "checkArgs fail, image data is invalid");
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
        return 3;
    }
}
