/*
 * Holds one entry of an activity-center list: a cover, a popup cover with its show flag, a link
 * URL and a type. toString prints every field.
 */
package com.ixratia.app.entity;

import com.google.gson.annotations.SerializedName;

/**
 * @desc ：活动中心列表
 */
public class ActivityCenter {
    public String id;
    /**
     * Gson fills title from the JSON key "subject", not "title".
     */
    @SerializedName("subject")
    public String title;
    public String cover;
    public String cover_popup;
    public String url;
    public boolean cover_popup_show;
    public String type;

    @Override
    public String toString() {
        return "ActivityCenter{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", cover='" + cover + '\'' +
                ", cover_popup='" + cover_popup + '\'' +
                ", url='" + url + '\'' +
                ", cover_popup_show=" + cover_popup_show +
                ", type='" + type + '\'' +
                '}';
    }
}
