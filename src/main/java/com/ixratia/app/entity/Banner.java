/*
 * Read-only banner data: private fields with getters and no setters or constructor, so values
 * arrive only through reflective filling such as JSON parsing.
 */
package com.ixratia.app.entity;

/**
 * 订阅页顶部的 banner：指向文章（id、type）、付费专栏（columnID）或网页（url）。
 */
public class Banner {
    private int id;
    private String type;
    private int columnID;
    private String url;
    private String img;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public int getColumnID() {
        return columnID;
    }

    public String getUrl() {
        return url;
    }

    public String getImg() {
        return img;
    }
}
