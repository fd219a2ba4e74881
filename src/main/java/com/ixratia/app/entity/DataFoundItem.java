/*
 * Discovery list item with its entity, URL, cover and order. isAudio checks the hidden type, and
 * toString gives the id.
 */
package com.ixratia.app.entity;

import com.google.gson.annotations.SerializedName;

public class DataFoundItem {
    public String id;
    public String entity_id;
    public String entity_type;
    /**
     * Gson fills title from the JSON key "title", or from "name" when that key is used instead.
     */
    @SerializedName(alternate = {"name"}, value = "title")
    public String title;
    public String url;
    public String introduction;
    public String cover;
    public int order;
    private String type;

    public boolean isFollow;

    public boolean isAudio() {
        return "audio".equals(type);
    }

    @Override public String toString() {
        return id;
    }
}
