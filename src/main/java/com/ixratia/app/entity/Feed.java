/*
 * Describes one selectable feed entry that can be passed between Android components as a
 * Parcelable and stored through the shared DbManager. Stored rows are grouped by whereFrom, so the
 * static query and delete helpers act on every stored feed from one source. Two notions of
 * equality coexist: equals and hashCode compare whereFromId, while equal compares id.
 */
package com.ixratia.app.entity;

import android.database.sqlite.SQLiteException;
import android.os.Parcel;
import android.os.Parcelable;

import com.ixratia.data.db.BaseEntity;
import com.ixratia.data.db.DbManager;

import java.util.ArrayList;
import java.util.List;

public class Feed extends BaseEntity implements Parcelable {
    public static final String FROM_DEFAULT = "defaultC";
    public static final String FROM_INDUSTRY = "industryC";

    public @interface FeedFromWhere {
    }

    public String id;
    public String api;
    public String name = "";
    public String key = "";
    public String whereFrom;
    public String whereFromId;
    public boolean selected;
    public String mark;
    public String published_at;
    public boolean isLocalStation;
    public boolean showNew;
    public boolean showHot;

    public Feed() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; only these five cross a
     * parcel, so selected, whereFromId, mark and the other flags come back at their defaults.
     */
    protected Feed(Parcel in) {
        id = in.readString();
        api = in.readString();
        name = in.readString();
        key = in.readString();
        whereFrom = in.readString();
    }

    public Feed(String categoryId, String categoryName, boolean selected) {
        this.id = categoryId;
        this.name = categoryName;
        this.selected = selected;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(api);
        dest.writeString(name);
        dest.writeString(key);
        dest.writeString(whereFrom);
    }

    public static final Creator<Feed> CREATOR = new Creator<Feed>() {
        @Override
        public Feed createFromParcel(Parcel in) {
            return new Feed(in);
        }

        @Override
        public Feed[] newArray(int size) {
            return new Feed[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Feed feed = (Feed) o;
        // Two feeds whose whereFromId is null count as equal, and hashCode returns 0 for them to
        // stay consistent with this.
        return whereFromId != null ? whereFromId.equals(feed.whereFromId) : feed.whereFromId == null;
    }

    @Override
    public int hashCode() {
        return whereFromId != null ? whereFromId.hashCode() : 0;
    }

    /**
     * 查询数据
     *
     * @param whereFrom 根据不同来源查询
     */
    public static List<Feed> queryListDepart(@FeedFromWhere String whereFrom) {
        List<Feed> list;
        // A SQLite failure yields an empty list rather than an exception, so callers can iterate
        // the result without a null check.
        try {
            list = DbManager.INSTANCE.getQueryByWhere(Feed.class, "whereFrom", whereFrom);
        } catch (SQLiteException e) {
            e.getMessage();
            list = new ArrayList<>();
        }
        return list;
    }

    public static void delete(String whereFrom) {
        DbManager.INSTANCE.deleteWhere(Feed.class, "whereFrom", whereFrom);
    }

    /**
     * Unlike equals, this matches on id; two feeds with null ids are equal only when they are the
     * same object.
     */
    public boolean equal(Feed feed) {
        if (this == feed) return true;
        if (feed == null) return false;
        return id != null && id.equals(feed.id);
    }
}
