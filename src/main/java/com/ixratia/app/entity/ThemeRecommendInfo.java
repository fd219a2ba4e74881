/*
 * Describes one category that can be followed. It is carried between Android components as a
 * Parcelable and compared by categoryId alone. covert builds one from a
 * FollowCategoryInfo.CategoryList entry. The parcel constructor reads back exactly the fields
 * writeToParcel wrote, in the same order. Because equals and hashCode look only at categoryId,
 * sets and lists treat two entries with the same id as one category whatever their other fields
 * hold.
 */
package com.ixratia.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

// 对应circle_category json
public class ThemeRecommendInfo implements Parcelable {
    public String identity; // 分类标识
    public String categoryImage; // 分类图标
    public String categoryTitle; // 分类名称
    public String statFollowFormat; // 例如 "600人关注"
    public long statFollow; // 关注数，例如 596

    public String categoryDesc;
    public long categoryId; // 分类Id, 例如 1767
    public String categoryNick; // 昵称,例如 5086
    public boolean isChecked;
    public int itemType; // 添加类型 1:添加 0:删除
    public int categoryType;
    public String router; // 对应 route
    public int latestPace;//最近一期.

    public int hasFollow;//是否关注

    public int hasPush;//是否提醒 0:否 1:是

    public String latestPaceFormat;

    public boolean isFollow() {
        return hasFollow == 1;
    }

    public boolean isPush() {
        return hasPush == 1;
    }

    @Override
    public int hashCode() {
        // Folds the high and low 32 bits of the id together, the same way Long.hashCode does. For
        // example, id 1767 has zero high bits and hashes to 1767. This stays consistent with
        // equals.
        return (int) (categoryId ^ (categoryId >>> 32));
    }

    @Override
    public boolean equals(Object obj) {
        // Returns false for null and for any other type. Otherwise it compares categoryId only.
        return obj instanceof ThemeRecommendInfo && categoryId == ((ThemeRecommendInfo) obj).categoryId;
    }


    /**
     * Copies a followed-category entry field by field, with latestTitle going into categoryDesc
     * and categoryTypeLocale into categoryType. If itemId is null or not numeric, the stack trace
     * is printed and categoryId stays 0, so all such entries compare equal to each other.
     */
    public static ThemeRecommendInfo covert(FollowCategoryInfo.CategoryList item) {
        ThemeRecommendInfo info = new ThemeRecommendInfo();
        try {
            info.categoryId = Long.parseLong(item.itemId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        info.itemType = item.itemType;
        info.categoryTitle = item.categoryTitle;
        info.categoryImage = item.categoryImage;
        info.hasFollow = item.hasFollow;
        info.hasPush = item.hasPush;
        info.router = item.route;
        info.categoryType = item.categoryTypeLocale;
        info.categoryDesc = item.latestTitle;

        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ThemeRecommendInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.identity);
        dest.writeString(this.categoryImage);
        dest.writeString(this.categoryTitle);
        dest.writeString(this.statFollowFormat);
        dest.writeLong(this.statFollow);
        dest.writeLong(this.categoryId);
        // Stores the boolean as one byte, which the reader turns back with != 0.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.itemType);
        dest.writeInt(this.categoryType);
        dest.writeInt(this.latestPace);
        dest.writeInt(this.hasPush);
        dest.writeString(this.latestPaceFormat);
    }

    /**
     * Reads the values in the same sequence writeToParcel wrote them. Reordering either side
     * shifts every later value.
     */
    protected ThemeRecommendInfo(Parcel in) {
        this.identity = in.readString();
        this.categoryImage = in.readString();
        this.categoryTitle = in.readString();
        this.statFollowFormat = in.readString();
        this.statFollow = in.readLong();
        this.categoryId = in.readLong();
        this.isChecked = in.readByte() != 0;
        this.itemType = in.readInt();
        this.categoryType = in.readInt();
        this.latestPace = in.readInt();
        this.hasPush = in.readInt();
        this.latestPaceFormat = in.readString();
    }

    /**
     * Required by Parcelable so the framework can rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<ThemeRecommendInfo> CREATOR = new Creator<ThemeRecommendInfo>() {
        @Override
        public ThemeRecommendInfo createFromParcel(Parcel source) {
            return new ThemeRecommendInfo(source);
        }

        @Override
        public ThemeRecommendInfo[] newArray(int size) {
            return new ThemeRecommendInfo[size];
        }
    };

    public String statReadFormat;
    public long statRead;
}
