// Stand-in for the RongCloud IM SDK (io.rong.imlib, not served by any registry): the IM client. The IM service is not
// here. When the app runs against the replacement server (system property ixratia.baseUrl), a chat-room join follows
// the room's messages there (its chatroom message list, once a second) and hands each message newer than the join to
// the receive listener, decoded with the registered message type (its byte[] constructor), on the main thread; a
// connect with a token succeeds. Without that server, connect and joins answer
// onError(RC_NET_UNAVAILABLE), on the main thread.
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

    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        if (callback != null && SERVER != null && token != null && !token.isEmpty()) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    // The token itself is handed back as the user id, whereas the SDK reports the
                    // id of the user the token was issued for.
                    callback.onSuccess(token);
                }
            });
        } else if (callback != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(ConnectionErrorCode.RC_NET_UNAVAILABLE);
                }
            });
        }
        return INSTANCE;
    }

    /**
     * defMessageCount is ignored, and follow delivers only messages newer than the join. The SDK
     * instead hands over recent room messages according to this count.
     */
    public void joinChatRoom(final String chatRoomId, int defMessageCount, final OperationCallback callback) {
        if (SERVER == null) {
            fail(callback);
            return;
        }
        synchronized (ROOMS) {
            if (!ROOMS.contains(chatRoomId)) {
                ROOMS.add(chatRoomId);
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        follow(chatRoomId);
                    }
                }, "RongIM-chatroom-" + chatRoomId);
                t.setDaemon(true);
                t.start();
            }
        }
        if (callback != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    public void quitChatRoom(String chatRoomId, final OperationCallback callback) {
        if (SERVER == null) {
            fail(callback);
            return;
        }
        synchronized (ROOMS) {
            ROOMS.remove(chatRoomId);
        }
        if (callback != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    private static final String SERVER = System.getProperty("ixratia.baseUrl");
    private static final List<String> ROOMS = new ArrayList<>();

    /** Follows a joined room: messages newer than the join go to the receive listener, oldest first. */
    private static void follow(String chatRoomId) {
        long newest = -1;
        while (true) {
            synchronized (ROOMS) {
                if (!ROOMS.contains(chatRoomId)) return;
            }
            try {
                java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(SERVER
                        + "gateway/api/mis/page/live/chatroom/messageList?chatroomId=" + chatRoomId + "&pageSize=50").openConnection();
                String body;
                try (java.io.InputStream in = c.getInputStream()) {
                    body = new String(readAll(in), "UTF-8");
                }
                org.json.JSONObject data = new org.json.JSONObject(body).optJSONObject("data");
                org.json.JSONArray list = data == null ? null : data.optJSONArray("messageList");
                long seen = newest;
                // the list is newest first
                for (int i = list == null ? -1 : list.length() - 1; i >= 0; i--) {
                    org.json.JSONObject m = list.getJSONObject(i);
                    long id = m.optLong("msgId");
                    if (id > seen) {
                        if (newest >= 0) deliver(chatRoomId, m.toString().getBytes("UTF-8"));
                        seen = Math.max(seen, id);
                    }
                }
                newest = Math.max(seen, 0);
            } catch (Exception e) {
                // the next round tries again
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void deliver(final String chatRoomId, byte[] data) {
        Class<? extends MessageContent> type;
        synchronized (MESSAGE_TYPES) {
            // Every message is decoded with the first registered type, whatever its kind; the SDK
            // picks the type whose tag matches the message's object name.
            type = MESSAGE_TYPES.isEmpty() ? null : MESSAGE_TYPES.get(0);
        }
        if (type == null) return;
        final MessageContent content;
        try {
            content = type.getConstructor(byte[].class).newInstance((Object) data);
        } catch (Exception e) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                OnReceiveMessageWrapperListener l = receiveListener;
                // left is always 0 and offline always false here, and the Message has no sender or
                // object name set, unlike messages the SDK delivers.
                if (l != null) l.onReceived(Message.obtain(chatRoomId, content), 0, false, false);
            }
        });
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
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

    /**
     * Empty in this stub; the SDK closes its connection to the IM server here.
     */
    public void disconnect() {
    }

    public void logout() {
    }
}
