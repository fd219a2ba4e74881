/*
 * Parcelable carrier for three media tracking strings. The factory create defaults a blank content
 * type to "article". writeToParcel and the Parcel constructor must keep the same field order for
 * the values to survive being passed between components.
 */
package com.ixratia.app.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ForSensor implements Parcelable {
    public String media_content_type;
    public String media_source;
    public String media_event_value;

    public ForSensor() {}

    public static ForSensor create(String media_content_type, String media_source, String media_event_value) {
        // A null or empty type becomes "article"; the source and event values are passed on
        // unchanged, including null.
        media_content_type = TextUtils.isEmpty(media_content_type) ? "article" : media_content_type;
        return new ForSensor(media_content_type, media_source, media_event_value);
    }

    private ForSensor(String media_content_type, String media_source, String media_event_value) {
        this.media_content_type = media_content_type;
        this.media_source = media_source;
        this.media_event_value = media_event_value;
    }

    protected ForSensor(Parcel in) {
        // The read order must match the write order in writeToParcel, or the fields come back
        // swapped.
        media_content_type = in.readString();
        media_source = in.readString();
        media_event_value = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(media_content_type);
        dest.writeString(media_source);
        dest.writeString(media_event_value);
    }

    public static final Creator<ForSensor> CREATOR = new Creator<ForSensor>() {
        @Override
        public ForSensor createFromParcel(Parcel in) {
            return new ForSensor(in);
        }

        @Override
        public ForSensor[] newArray(int size) {
            return new ForSensor[size];
        }
    };
}
