/*
 * Wraps RongIMClient for a live chat room: connecting with a token, joining and quitting rooms,
 * and turning incoming custom messages into EventBus events. connectAndJoinChatroom drives connect
 * and joinRoom and records the outcome in the static currentRoomId and roomJoined. The next call
 * reads those fields to decide whether to reuse the connection. setReceiveMsgListener registers
 * ChatCustomMessage, then filters each received message and posts show, hide, add or delete
 * events, with buildMessageItem shaping the added chat lines.
 */
package com.ixratia.app.im;

import com.ixratia.app.app.UserManager;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.live.ChatMessageInfo;
import com.ixratia.app.entity.live.ChatUserInfo;
import com.ixratia.app.entity.live.LiveChatMsgAction;
import com.ixratia.app.entity.live.LiveChatMsgType;
import com.ixratia.app.entity.live.LiveChatRoomTopMsg;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天室相关操作
 */
public class ChatRoomManager {

    /**
     * volatile lets the double-checked getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile ChatRoomManager instance;
    /**
     * Holds the token of the last successful connect, not a room id; connectAndJoinChatroom
     * compares the next token against it.
     */
    public static String currentRoomId;
    /**
     * Set true as soon as connect succeeds, before any join result is known, and cleared only when
     * the token is rejected.
     */
    public static boolean roomJoined;

    public static ChatRoomManager getInstance() {
        if (instance == null) {
            // The lock is UserManager.class, shared with any other code that synchronizes on that
            // class.
            synchronized (UserManager.class) {
                if (instance == null) instance = new ChatRoomManager();
            }
        }
        return instance;
    }

    public void init(String appKey) {
        RongIMClient.init(ResourceUtils.getApplicationContext(), appKey);
    }

    /**
     * 连接融云服务器
     *
     * @param token    token
     * @param callBack 回调
     */
    public void connect(String token, final ChatConnectCallback callBack) {
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String t) {
                if (callBack != null) callBack.onSuccess(t);
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                // Only RC_CONN_TOKEN_INCORRECT asks the caller to refresh the token; every other
                // error reports false with its numeric code.
                boolean shouldRefreshToken = errorCode.equals(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
                if (callBack != null) callBack.onReconnection(shouldRefreshToken, errorCode.getValue());
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
            }
        });
    }

    /**
     * 断开融云连接
     */
    public void disconnect() {
        // Any exception is printed and swallowed, so connectAndJoinChatroom still goes on to
        // connect.
        try {
            RongIMClient.getInstance().disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void quitRoom(String channelId, final RoomOperationCallback callback) {
        RongIMClient.getInstance().quitChatRoom(channelId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) callback.onError(errorCode.getValue());
            }
        });
    }

    private void registerMessageType(Class<? extends MessageContent> messageType) {
        List<Class<? extends MessageContent>> list = new ArrayList<>();
        list.add(messageType);
        registerMessageTypes(list);
    }

    private void registerMessageTypes(List<Class<? extends MessageContent>> customMessageTypes) {
        RongIMClient.registerMessageType(customMessageTypes);
    }

    /**
     * 设置消息接收监听器。
     */
    public void setReceiveMsgListener() {

        // Registration comes before the listener so the SDK can decode messages with this class's
        // tag into ChatCustomMessage.
        registerMessageType(ChatCustomMessage.class);
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageWrapperListener() {
            @Override
            public boolean onReceived(Message message, int i, boolean b, boolean b1) {
                MessageContent messageContent = message.getContent();
                if (messageContent instanceof ChatCustomMessage) {
                    // The content is serialized with JsonUtils.toJson and parsed again through
                    // obtain, so only the keys the byte[] constructor reads reach the checks
                    // below.
                    String content = JsonUtils.toJson(messageContent);
                    // Every path returns true; an empty serialization or a robot message is
                    // dropped with no event.
                    if (!StringUtils.notEmpty(content)) return true;
                    ChatCustomMessage customMessage = ChatCustomMessage.obtain(content.getBytes());
                    if (customMessage.msgType == LiveChatMsgType.MSG_TYPE_ROBORT) return true;
                    ChatMessageInfo messageInfo = customMessage.message;
                    ChatUserInfo senderUserInfo = customMessage.user;
                    int type = customMessage.msgType;
                    int action = customMessage.msgAction;
                    // A withdrawal (a chat message's or the notice's) may arrive without a message
                    // object, so only a new chat message or notice requires one. A sender is
                    // always required.
                    if ((messageInfo == null && (type == LiveChatMsgType.MSG_TYPE_TOP_MESSAGE ? action != LiveChatMsgAction.MSG_ACTION_HIDE : action == LiveChatMsgAction.MSG_ACTION_SHOW))
                        || senderUserInfo == null) {
                        // Example: a chat withdrawal with no message but with a sender passes and
                        // posts a delete, while a notice with a non-hide action and no message
                        // ends here. A sender whose nickname was empty also counts as missing.
                        return true;
                    }
                    // text stays null only on the withdrawal paths, which never read it.
                    String text = messageInfo == null ? null : messageInfo.content;
                    String name = senderUserInfo.fromUserNick;
                    long messageId = customMessage.msgId;
                    // For the notice, any action other than MSG_ACTION_HIDE shows it; for chat
                    // messages, any action other than MSG_ACTION_SHOW posts a delete by msgId.
                    if (type == LiveChatMsgType.MSG_TYPE_TOP_MESSAGE) {
                        if (action == LiveChatMsgAction.MSG_ACTION_HIDE) {
                            // 撤销公告消息
                            EventBus.getDefault().post(new MessageEvent(MessageEventCode.LIVE_CHAT_HIDE_TOP_MSG));
                        } else {
                            LiveChatRoomTopMsg topMsg = new LiveChatRoomTopMsg();
                            topMsg.content = messageInfo.content;
                            topMsg.fromUserNick = senderUserInfo.fromUserNick;
                            EventBus.getDefault().post(new MessageEvent(MessageEventCode.LIVE_CHAT_SHOW_TOP_MSG, topMsg));
                        }
                    } else {
                        // 聊天数据
                        if (action == LiveChatMsgAction.MSG_ACTION_SHOW) {
                            CommonItem commonItem = buildMessageItem(messageId, name, text, type);
                            EventBus.getDefault().post(new MessageEvent(MessageEventCode.LIVE_CHAT_RECEIVE_MSG_ADD, commonItem));
                        } else {
                            EventBus.getDefault().post(new MessageEvent(MessageEventCode.LIVE_CHAT_RECEIVE_MSG_DEL, customMessage.msgId));
                        }
                    }
                }
                return true;
            }
        });
    }

    /**
     * Only the nickname, text and id are copied into the wrapped message; the type is kept on
     * CommonItem.type, and msgAction, msgTime and fromUserid stay at their defaults.
     */
    public CommonItem buildMessageItem(long id, String name, String content, int type) {
        CommonItem commonItem = new CommonItem();
        commonItem.type = type;
        ChatCustomMessage customMessage = new ChatCustomMessage();
        ChatUserInfo senderUserInfo = new ChatUserInfo();
        senderUserInfo.fromUserNick = name;
        ChatMessageInfo messageInfo = new ChatMessageInfo();
        messageInfo.content = content;
        customMessage.user = senderUserInfo;
        customMessage.msgId = id;
        customMessage.message = messageInfo;
        commonItem.object = customMessage;
        return commonItem;
    }

    /**
     * Both callbacks are empty, so join failures go unreported and do not change roomJoined.
     */
    private void joinRoom(final long channelId) {
        RongIMClient.getInstance().joinChatRoom(String.valueOf(channelId), -1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * Example: the first call with token A finds currentRoomId null, so it disconnects and then
     * connects; on success it stores A and joins. A second call with A joins the channel directly.
     * A call with B disconnects before connecting. A call with A while roomJoined is false
     * connects without disconnecting.
     */
    public void connectAndJoinChatroom(final String token, final long channelId) {
        if (token == null) return;
        if (token.equals(currentRoomId) && roomJoined) {
            joinRoom(channelId);
            return;
        }
        if (!token.equals(currentRoomId)) disconnect();
        connect(token, new ChatConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                currentRoomId = token;
                roomJoined = true;
                joinRoom(channelId);
            }

            @Override
            public void onReconnection(boolean shouldRefreshToken, int errorCode) {
                // Only a rejected token clears the stored state, which forces the next call to
                // reconnect; other errors keep it.
                if (shouldRefreshToken) {
                    currentRoomId = null;
                    roomJoined = false;
                }
            }
        });

    }
}
