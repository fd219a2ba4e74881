// Stand-in for the Lark share SDK parts missing from the tree (not served by any registry): the message to share, holding
// one media object (field g, the minified name the code uses), and its Bundle codec.
package com.ss.android.lark.share.message;

import android.os.Bundle;
import android.util.Log;

public class ShareMessage {

    private static final String TAG = "LarkShareMessage";
    static final String KEY_OBJECT_TYPE = "android.intent.lark.EXTRA_SHARE_MESSAGE_OBJECT_TYPE";

    /** What a message carries: text, web page, image or video. */
    public interface MessageObject {
        void serialize(Bundle data);

        void unserialize(Bundle data);

        boolean checkArgs();

        int getSupportVersion();

        int type();
    }

    /** The media object. */
    public MessageObject g;

    public int getType() {
        return g == null ? 0 : g.type();
    }

    public boolean checkArgs() {
        if (g == null) {
            Log.e(TAG, "checkArgs fail, mediaObject is null");
            return false;
        }
        return g.checkArgs();
    }

    public int getSupportVersion() {
        return g == null ? Integer.MAX_VALUE : g.getSupportVersion();
    }

    public static class MessageCodec {

        public static Bundle toBundle(ShareMessage message) {
            Bundle bundle = new Bundle();
            if (message != null && message.g != null) {
                bundle.putInt(KEY_OBJECT_TYPE, message.g.type());
                message.g.serialize(bundle);
            }
            return bundle;
        }

        public static ShareMessage fromBundle(Bundle bundle) {
            ShareMessage message = new ShareMessage();
            if (bundle == null) return message;
            MessageObject object;
            switch (bundle.getInt(KEY_OBJECT_TYPE)) {
                case 1:
                    object = new WebpageMessage();
                    break;
                case 2:
                    object = new TextMessage();
                    break;
                case 3:
                    object = new c_2();
                    break;
                case 4:
                    object = new VideoMessage();
                    break;
                default:
                    object = null;
                    break;
            }
            if (object != null) {
                object.unserialize(bundle);
                message.g = object;
            }
            return message;
        }
    }
}
