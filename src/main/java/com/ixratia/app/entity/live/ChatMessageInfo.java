/*
 * Carries one chat message's text between Android components as a Parcelable. The single content
 * string is written and read in the same order.
 */
package com.ixratia.app.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 直播间聊天信息（只含 message 文本）
 */
public class ChatMessageInfo implements Parcelable {
    public String content;

    public ChatMessageInfo() {
    }

    /**
     * Reads the same field that writeToParcel writes; adding a field means changing both, in
     * matching order.
     */
    protected ChatMessageInfo(Parcel in) {
        content = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<ChatMessageInfo> CREATOR = new Parcelable.Creator<ChatMessageInfo>() {
        @Override
        public ChatMessageInfo createFromParcel(Parcel in) {
            return new ChatMessageInfo(in);
        }

        @Override
        public ChatMessageInfo[] newArray(int size) {
            return new ChatMessageInfo[size];
        }
    };

    @Override
    public String toString() {
        return "IMContentMessage{" +
                "content='" + content + '\'' +
                '}';
    }
}
