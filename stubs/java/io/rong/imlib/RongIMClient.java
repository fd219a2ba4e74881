// Stand-in for the RongCloud IM SDK (io.rong.imlib, not served by any registry): the IM client. The IM service is not
// here: connect answers onError(RC_NET_UNAVAILABLE) and chat-room joins answer onError(RC_NET_UNAVAILABLE), on the main
// thread; registered message types and the receive listener are kept.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongIMClient {

    public enum ConnectionErrorCode {
        RC_NET_CHANNEL_INVALID(30001),
        RC_NET_UNAVAILABLE(30002),
        RC_CONN_ID_REJECT(31002),
        RC_CONN_TOKEN_INCORRECT(31004),
        RC_CONN_USER_BLOCKED(31009),
        RC_CONNECTION_EXIST(34001),
        UNKNOWN(-1);

        private final int code;

        ConnectionErrorCode(int code) {
            this.code = code;
        }

        public int getValue() {
            return code;
        }
    }

    public enum ErrorCode {
        RC_NET_UNAVAILABLE(30002),
        NOT_IN_CHATROOM(23406),
        RC_CHATROOM_NOT_EXIST(23410),
        UNKNOWN(-1);

        private final int code;

        ErrorCode(int code) {
            this.code = code;
        }

        public int getValue() {
            return code;
        }
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS,
        DATABASE_OPEN_ERROR
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus code);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OnReceiveMessageWrapperListener {
        public abstract boolean onReceived(Message message, int left, boolean hasPackage, boolean offline);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<Class<? extends MessageContent>> MESSAGE_TYPES = new ArrayList<>();
    private static OnReceiveMessageWrapperListener receiveListener;
    private static String appKey;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String key) {
        appKey = key;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        synchronized (MESSAGE_TYPES) {
            if (!MESSAGE_TYPES.contains(type)) MESSAGE_TYPES.add(type);
        }
    }

    public static void registerMessageType(List<Class<? extends MessageContent>> types) {
        if (types == null) return;
        for (Class<? extends MessageContent> type : types) registerMessageType(type);
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        receiveListener = listener;
    }

    public static RongIMClient connect(String token, final ConnectCallback callback) {
        if (callback != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(ConnectionErrorCode.RC_NET_UNAVAILABLE);
                }
            });
        }
        return INSTANCE;
    }

    public void joinChatRoom(String chatRoomId, int defMessageCount, final OperationCallback callback) {
        fail(callback);
    }

    public void quitChatRoom(String chatRoomId, final OperationCallback callback) {
        fail(callback);
    }

    private static void fail(final OperationCallback callback) {
        if (callback == null) return;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
            }
        });
    }

    public void disconnect() {
    }

    public void logout() {
    }
}
