/*
 * Receipt for a sent chat message: its message id and time.
 */
package com.ixratia.app.entity.live;

/**
 * 直播间聊天 发言回执
 */
public class LiveSendRec {
    public long messageId;
    public long messageTime;
}
