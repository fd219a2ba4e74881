/*
 * Plain holder of one share's type, title, description, link and image.
 */
package com.ixratia.app.entity;

public class ShareToWechat {
    public int type;
    public String title;
    public String description;
    public String url;
    public String image;
}
