/*
 * Reports a room operation's success, or failure with its numeric code.
 */
package com.ixratia.app.im;

public interface RoomOperationCallback {

    void onSuccess();

    void onError(int errorCode);
}
