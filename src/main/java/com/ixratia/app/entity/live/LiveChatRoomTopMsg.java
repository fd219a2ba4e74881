/*
 * The pinned message: its id, sender id and nickname, text and send time.
 */
package com.ixratia.app.entity.live;

/**
 * 直播间初始信息 置顶消息
 */
public class LiveChatRoomTopMsg {
    public long messageId;
    public long fromUserId;
    public String fromUserNick;
    public String content;
    public long messageTime;
}
