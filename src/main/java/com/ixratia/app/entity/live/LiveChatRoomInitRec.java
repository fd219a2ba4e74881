/*
 * Initial chat room data: pinned message, token, room type and id, notice text and introducers.
 */
package com.ixratia.app.entity.live;

import java.util.List;

/**
 * 直播间初始信息
 */
public class LiveChatRoomInitRec {
    public LiveChatRoomTopMsg topMessage;
    public String token;
    public int chatroomType;
    public long chatroomId;
    public String notice;
    public List<String> introducerList;
}
