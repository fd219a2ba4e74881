/*
 * One page of live chat room history: the custom messages, a page cursor and a next-page flag.
 */
package com.ixratia.app.entity.live;

import com.ixratia.app.im.ChatCustomMessage;

import java.util.List;

/**
 * 直播间聊天历史记录列表
 */
public class LiveChatHistoryMsgInfo {
    public List<ChatCustomMessage> messageList;
    public String pageCallback;
    public int hasNextPage;
}
