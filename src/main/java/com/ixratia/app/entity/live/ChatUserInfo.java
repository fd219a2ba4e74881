/*
 * Carries the id and nickname of a chat message's sender between Android components as a
 * Parcelable.
 */
package com.ixratia.app.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 直播间聊天用户信息（含 id + name）
 */
public class ChatUserInfo implements Parcelable {
    public String fromUserid;
    public String fromUserNick;

    public ChatUserInfo() {
    }

    /**
     * Reads fromUserid and then fromUserNick, matching the write order in writeToParcel; swapping
     * either side would mix up id and nickname.
     */
    protected ChatUserInfo(Parcel in) {
        fromUserid = in.readString();
        fromUserNick = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fromUserid);
        dest.writeString(this.fromUserNick);
    }

    /**
     * Android locates this static CREATOR by reflection to rebuild the object; newArray supplies
     * typed arrays of it.
     */
    public static final Parcelable.Creator<ChatUserInfo> CREATOR = new Parcelable.Creator<ChatUserInfo>() {
        @Override
        public ChatUserInfo createFromParcel(Parcel in) {
            return new ChatUserInfo(in);
        }

        @Override
        public ChatUserInfo[] newArray(int size) {
            return new ChatUserInfo[size];
        }
    };

    @Override
    public String toString() {
        return "IMUser{" +
                "fromUserid=" + fromUserid +
                ", fromUserNick='" + fromUserNick + '\'' +
                '}';
    }
}
