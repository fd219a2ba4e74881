/*
 * Receives connect success with a user id, or failure details.
 */
package com.ixratia.app.im;

public interface ChatConnectCallback {

    void onSuccess(String userId);

    void onReconnection(boolean shouldRefreshToken, int errorCode);
}
