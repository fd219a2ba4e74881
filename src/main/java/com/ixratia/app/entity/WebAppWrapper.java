/*
 * Groups web app entries by content kind, alongside a date.
 */
package com.ixratia.app.entity;

import com.google.gson.annotations.SerializedName;

public class WebAppWrapper {
    public String date;
    public WebApp article8;
    public WebApp article;
    public WebApp project;
    /**
     * Gson maps the JSON key "class" to this field, since class is a reserved word in Java.
     */
    @SerializedName("class")
    public WebApp column;
    public WebApp monographic;
}
