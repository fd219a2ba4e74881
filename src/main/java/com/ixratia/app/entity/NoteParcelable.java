/*
 * Carries a note's column, article, goods, user and text values as Strings across Android Parcels.
 * The write method and the Parcel constructor handle the same nine fields, and the Creator
 * rebuilds instances through that constructor.
 */
package com.ixratia.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class NoteParcelable implements Parcelable {

    public String columnName;
    public String articleId;
    public String goodsId;
    public String goodsUrl;
    public String avatarUrl;
    public String userName;
    public String crossedContent;
    public String noteContent;
    public String noteId;

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor field by field.
        // Adding or moving a field on only one side shifts every value after it.
        dest.writeString(this.columnName);
        dest.writeString(this.articleId);
        dest.writeString(this.goodsId);
        dest.writeString(this.goodsUrl);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.userName);
        dest.writeString(this.crossedContent);
        dest.writeString(this.noteContent);
        dest.writeString(this.noteId);
    }

    public NoteParcelable() {
    }

    /**
     * Reads the nine strings in the same order writeToParcel wrote them, and a null written for a
     * field reads back as null.
     */
    protected NoteParcelable(Parcel in) {
        this.columnName = in.readString();
        this.articleId = in.readString();
        this.goodsId = in.readString();
        this.goodsUrl = in.readString();
        this.avatarUrl = in.readString();
        this.userName = in.readString();
        this.crossedContent = in.readString();
        this.noteContent = in.readString();
        this.noteId = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name to unparcel the class, so it must
     * keep that name.
     */
    public static final Parcelable.Creator<NoteParcelable> CREATOR = new Parcelable.Creator<NoteParcelable>() {
        @Override
        public NoteParcelable createFromParcel(Parcel source) {
            return new NoteParcelable(source);
        }

        @Override
        public NoteParcelable[] newArray(int size) {
            return new NoteParcelable[size];
        }
    };
}
