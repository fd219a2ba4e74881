/*
 * Carries a custom chat-room message between JSON bytes, a Parcel and public fields. encode writes
 * msgId, msgType, msgAction and msgTime, plus nested user and message objects, as UTF-8 JSON. The
 * byte[] constructor, reached through obtain, reads the same keys back, and each key is optional.
 * Nested objects pass through the getJson and parse helpers on both sides, so a field a helper
 * drops comes back null. writeToParcel, readFromParcel and the Parcel constructor must keep one
 * field order.
 */
package com.ixratia.app.im;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ixratia.app.entity.live.ChatMessageInfo;
import com.ixratia.app.entity.live.ChatUserInfo;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value names this type on the wire; ChatRoomManager registers this class so that incoming
 * messages with this tag arrive as instances of it.
 */
@MessageTag(value = "KR:Msg", flag = 1)
public class ChatCustomMessage extends MessageContent implements Parcelable {

    public long msgId;
    public int msgType;
    public int msgAction; //1:显示，0: 撤回
    public long msgTime;
    public ChatUserInfo user;
    public ChatMessageInfo message;

    /**
     * 初始化消息内容的方法。
     *
     * @param data 消息内容数据
     * @return 消息内容
     */
    public static ChatCustomMessage obtain(byte[] data) {
        return new ChatCustomMessage(data);
    }

    @Override
    public byte[] encode() {
        // A swallowed JSONException still leaves the keys written before it; putting a null user
        // or message removes that key, and the decoder then leaves the field null.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("msgId", msgId);
            jsonObj.put("msgType", msgType);
            jsonObj.put("msgAction", msgAction);
            jsonObj.put("msgTime", msgTime);
            jsonObj.put("user", getJsonIMUserInfo());
            jsonObj.put("message", getJsonMessageContent());
        } catch (JSONException e) {
        }
        try {
            // null is returned only if the UTF-8 conversion throws.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns null when there is no sender, so encode omits the user key.
     */
    public JSONObject getJsonIMUserInfo() {
        JSONObject jsonObj = null;
        if (null != user) {
            jsonObj = new JSONObject();

            try {
                jsonObj.put("fromUserid", user.fromUserid);
                jsonObj.put("fromUserNick", user.fromUserNick);
            } catch (JSONException e) {
            }
        }

        return jsonObj;
    }

    /**
     * Also returns null for empty text, so a message whose content is "" is encoded without a
     * message key and decodes with message null.
     */
    public JSONObject getJsonMessageContent() {
        JSONObject jsonObj = null;
        if (null != message && !TextUtils.isEmpty(message.content)) {
            jsonObj = new JSONObject();
            try {
                jsonObj.put("content", message.content);
            } catch (JSONException e) {
            }
        }
        return jsonObj;
    }

    public ChatCustomMessage() {
    }

    /**
     * Null data or a failed UTF-8 decode leaves every field at its default: 0 for numbers and null
     * for objects.
     */
    public ChatCustomMessage(byte[] data) {
        if (data == null) {
            return;
        }

        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        if (jsonStr == null) {
            return;
        }

        // Keys are read in order inside one try, and a malformed value stops parsing there; for
        // example, a non-numeric msgType keeps msgId but leaves msgType, msgAction, msgTime, user
        // and message unset.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("msgId")) {
                msgId = jsonObj.getLong("msgId");
            }
            if (jsonObj.has("msgType")) {
                msgType = jsonObj.getInt("msgType");
            }
            if (jsonObj.has("msgAction")) {
                msgAction = jsonObj.getInt("msgAction");
            }
            if (jsonObj.has("msgTime")) {
                msgTime = jsonObj.getLong("msgTime");
            }
            if (jsonObj.has("user")) {
                user = parseJsonUser(jsonObj.getJSONObject("user"));
            }

            if (jsonObj.has("message")) {
                message = parseJsonContent(jsonObj.getJSONObject("message"));
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Always returns an object; optString gives "" when content is missing.
     */
    public ChatMessageInfo parseJsonContent(JSONObject obj) {
        ChatMessageInfo messageInfo = new ChatMessageInfo();
        messageInfo.content = obj.optString("content");
        return messageInfo;
    }

    /**
     * An empty or missing nickname yields null even when fromUserid is present, so the whole
     * sender is dropped.
     */
    public ChatUserInfo parseJsonUser(JSONObject obj) {
        ChatUserInfo senderUserInfo = null;
        String fromUserid = obj.optString("fromUserid");
        String fromUserNick = obj.optString("fromUserNick");
        if (!TextUtils.isEmpty(fromUserNick)) {
            senderUserInfo = new ChatUserInfo();
            senderUserInfo.fromUserid = fromUserid;
            senderUserInfo.fromUserNick = fromUserNick;
        }
        return senderUserInfo;
    }

    @Override
    public String toString() {
        return "IMCustomMessage{" +
                "msgId=" + msgId +
                ", msgType=" + msgType +
                ", msgAction=" + msgAction +
                ", msgTime=" + msgTime +
                ", user=" + user +
                ", message=" + message +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.msgId);
        dest.writeInt(this.msgType);
        dest.writeInt(this.msgAction);
        dest.writeLong(this.msgTime);
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.message, flags);
    }

    public void readFromParcel(Parcel source) {
        this.msgId = source.readLong();
        this.msgType = source.readInt();
        this.msgAction = source.readInt();
        this.msgTime = source.readLong();
        this.user = source.readParcelable(ChatUserInfo.class.getClassLoader());
        this.message = source.readParcelable(ChatMessageInfo.class.getClassLoader());
    }

    protected ChatCustomMessage(Parcel in) {
        this.msgId = in.readLong();
        this.msgType = in.readInt();
        this.msgAction = in.readInt();
        this.msgTime = in.readLong();
        this.user = in.readParcelable(ChatUserInfo.class.getClassLoader());
        this.message = in.readParcelable(ChatMessageInfo.class.getClassLoader());
    }

    /**
     * Android's Parcelable mechanism rebuilds instances through this, using the Parcel
     * constructor.
     */
    public static final Creator<ChatCustomMessage> CREATOR = new Creator<ChatCustomMessage>() {
        @Override
        public ChatCustomMessage createFromParcel(Parcel source) {
            return new ChatCustomMessage(source);
        }

        @Override
        public ChatCustomMessage[] newArray(int size) {
            return new ChatCustomMessage[size];
        }
    };
}
