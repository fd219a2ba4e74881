package com.ixratia.app.ui.live.room;

import com.ixratia.app.entity.live.LiveSendRec;

/**
 * Receives the message type string and the LiveSendRec once a chat send succeeds.
 */
public interface LiveChatSendListener {

    void onChatSendSuccess(String type, LiveSendRec result);

}
