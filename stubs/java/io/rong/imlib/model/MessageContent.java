// Stand-in for the RongCloud IM SDK (io.rong.imlib, not served by any registry): the content of a message; a custom
// type encodes itself to bytes and is built back from them.
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {

    public MessageContent() {
    }

    public MessageContent(byte[] data) {
    }

    public abstract byte[] encode();
}
