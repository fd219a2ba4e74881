/*
 * Groups the message request a third-party app sends to Lark and the reply Lark returns.
 * SendMessageReq wraps one ShareMessage and a scene, passes type, argument check and minimum
 * version through to that message, and encodes it with ShareMessage.MessageCodec alongside the
 * base transaction keys. SendMessageResp adds nothing to the base reply fields and reports type 1.
 */
package com.ss.android.lark.share.message;

import android.os.Bundle;
import android.util.Log;

public class ShareMessages {

    private static final int VERSION = 1;
    /**
     * 第三方app发消息给lark
     */
    public static class SendMessageReq extends BaseRequest {
        private static final String TAG = "SendMessageToLark.Req";
        /** 消息结构 */
        public ShareMessage message;
        /** 发送场景，默认为0 */
        private int  scene = 0;

        public SendMessageReq() {}

        public SendMessageReq(Bundle data) {}

        @Override
        public int getType() {
            return  message.getType();
        }

        @Override
        public void fromBundle(Bundle data) {
            super.fromBundle(data);
            if (data != null) {
                message = ShareMessage.MessageCodec.fromBundle(data);
                // A Bundle without the scene key gives 0, matching the field default.
                scene = data.getInt("android.intent.lark.EXTRA_SEND_MESSAGE_SCENE");
            }
        }

        @Override
        public void toBundle(Bundle data) {
            super.toBundle(data);
            if (data != null) {
                // The message's keys are merged after the base keys into the same flat Bundle.
                data.putAll(ShareMessage.MessageCodec.toBundle(message));
                data.putInt("android.intent.lark.EXTRA_SEND_MESSAGE_SCENE", scene);
            }
        }

        @Override
        public final boolean checkArgs() {
            // A missing message fails here, before message.checkArgs could be reached.
            if (message == null) {
                Log.e(TAG, "checkArgs fail,message is null");
                return false;
            }
            return message.checkArgs();
        }

        /**
         * 返回最低适配版本
         */
        @Override
        public int getSupportVersion() {
            if (message == null) {
                // With no message the largest int is returned rather than throwing.
                return Integer.MAX_VALUE;
            }
            else {
                return message.getSupportVersion();
            }
        }
    }

    /**
     * lark返回给第三方app
     */
    public static class SendMessageResp extends BaseResponse {
        public SendMessageResp() {}

        public SendMessageResp(Bundle data) {
            // Reading happens at construction, so new SendMessageResp(bundle) is ready to inspect;
            // a null Bundle gives ERROR_RETURN_DEFAULT.
            fromBundle(data);
        }

        @Override
        public void fromBundle(Bundle data) {
            super.fromBundle(data);
        }

        @Override
        public void toBundle(Bundle data) {
            super.toBundle(data);
        }

        @Override
        final boolean checkArgs2() {
            return true;
        }

        @Override
        public int getType() {
            return 1;
        }
    }

}
