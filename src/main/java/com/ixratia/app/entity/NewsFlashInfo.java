/*
 * News flash summary that Android can pass between components as a Parcelable.
 */
package com.ixratia.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsFlashInfo implements Parcelable {

    public long publishTime;
    public String widgetImage;
    public String widgetTitle;
    public String itemId;
    public String widgetContent;


    /**
     * Android uses this to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<NewsFlashInfo> CREATOR = new Creator<NewsFlashInfo>() {
        @Override
        public NewsFlashInfo createFromParcel(Parcel in) {
            return new NewsFlashInfo(in);
        }

        @Override
        public NewsFlashInfo[] newArray(int size) {
            return new NewsFlashInfo[size];
        }
    };


    public NewsFlashInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: one long, then four strings.
     * Changing a field in one method without the other shifts every later read.
     */
    protected NewsFlashInfo(Parcel in) {
        publishTime = in.readLong();
        widgetImage = in.readString();
        widgetTitle = in.readString();
        itemId = in.readString();
        widgetContent = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(publishTime);
        dest.writeString(widgetImage);
        dest.writeString(widgetTitle);
        dest.writeString(itemId);
        dest.writeString(widgetContent);

    }


}
