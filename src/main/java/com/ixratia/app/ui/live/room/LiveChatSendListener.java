package com.ixratia.app.ui.live.room;

import com.ixratia.app.entity.live.LiveSendRec;

/**
 * Receives the sent text and the LiveSendRec once a chat send succeeds.
 */
public interface LiveChatSendListener {

    void onChatSendSuccess(String text, LiveSendRec result);

}
