/*
 * Holds a user's editable profile. Its String getters turn null into an empty string, and
 * getLocation builds a display location from either the overseas address or the province and city
 * names. Two nested types carry extra data: ListInfo holds selectable list entries and Company
 * holds the user's company. ListInfo travels through an Android Parcel, writing and reading its
 * name and then its selection flag in the same order, while Company is Serializable. The job and
 * industry lists are returned exactly as stored, so they can be null.
 */
package com.ixratia.app.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class UserEditInfo {

    private String id;
    private String nickName;
    private String faceUrl;
    private String sex;
    private String birth;
    private String job;
    private String briefIntro;
    private ArrayList<ListInfo> jobList;
    public String provinceId;
    public String cityId;
    public String provinceName;
    public String cityName;
    public String overseasAddress;
    public String industry2;
    public Company company;
    public String postTitle;
    public int nickNameStatus;
    public int briefIntroStatus;
    public int faceStatus;
    public ArrayList<ListInfo> industry2List;
    public ArrayList<ListInfo> showIndustryJobList;
    public ArrayList<ListInfo> showCompanyJobList;
    public ArrayList<ListInfo> showTitleJobList;

    /**
     * Each String getter here returns an empty string in place of null, so callers can concatenate
     * or compare without a null check.
     */
    public String getId() {
        return id == null ? "" : id;
    }

    public String getNickName() {
        return nickName == null ? "" : nickName;
    }

    public String getFaceUrl() {
        return faceUrl == null ? "" : faceUrl;
    }

    public String getSex() {
        return sex == null ? "" : sex;
    }

    public String getBirth() {
        return birth == null ? "" : birth;
    }

    public String getJob() {
        return job == null ? "" : job;
    }

    public String getBriefIntro() {
        return briefIntro == null ? "" : briefIntro;
    }

    /**
     * Unlike the String getters, this returns the list as stored, which may be null.
     */
    public ArrayList<ListInfo> getJobList() {
        return jobList;
    }

    /**
     * A non-empty overseas address wins outright. Otherwise province and city are joined: "A" and
     * "B" give "A B", a province alone gives "A " with a trailing space, a city alone gives "B",
     * and neither gives "". TextUtils.isEmpty treats null and "" alike.
     */
    public String getLocation() {
        String location;
        if (TextUtils.isEmpty(overseasAddress)) {
            location = "";
            if (!TextUtils.isEmpty(provinceName)) {
                location = provinceName + " ";
            }
            if (!TextUtils.isEmpty(cityName)) {
                location += cityName;
            }
        } else
            location = overseasAddress;
        return location;
    }

    public static class ListInfo implements Parcelable {
        public String name;
        /**
         * The selection flag is kept as an int, and only the value 1 counts as selected.
         */
        private int hasSelected;

        public boolean isSelected() {
            return hasSelected == 1;
        }

        public void setHasSelected(int hasSelected) {
            this.hasSelected = hasSelected;
        }

        /**
         * Reads fields in the same order writeToParcel writes them, name then hasSelected.
         * Changing one order without the other mixes up the values.
         */
        protected ListInfo(Parcel in) {
            name = in.readString();
            hasSelected = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeInt(hasSelected);
        }

        public static final Creator<ListInfo> CREATOR = new Creator<ListInfo>() {
            @Override
            public ListInfo createFromParcel(Parcel in) {
                return new ListInfo(in);
            }

            @Override
            public ListInfo[] newArray(int size) {
                return new ListInfo[size];
            }
        };
    }

    public static class Company implements Serializable{
        public String itemId;
        public String itemName;
        public int itemType;
    }
}
