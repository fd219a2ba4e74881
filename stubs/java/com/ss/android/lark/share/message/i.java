// Stand-in for the Lark share SDK parts missing from the tree (not served by any registry): the send-message request under the
// minified names com.ss.android.lark.share.message.i.a_2 that the code uses; b is the message to send.
package com.ss.android.lark.share.message;

import android.os.Bundle;

public class i {

    public static class a_2 extends ShareMessages.SendMessageReq {

        public ShareMessage b;

        private void sync() {
            message = b;
        }

        @Override
        public int getType() {
            sync();
            return super.getType();
        }

        @Override
        public void toBundle(Bundle data) {
            sync();
            super.toBundle(data);
        }

        @Override
        public void fromBundle(Bundle data) {
            super.fromBundle(data);
            b = message;
        }

        @Override
        public int getSupportVersion() {
            sync();
            return super.getSupportVersion();
        }
    }
}
