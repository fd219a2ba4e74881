/*
 * One image attached to a short content item: its size, address, caption text, label and an int
 * type that is one of three constants.
 */
package com.ixratia.app.entity.shortContent;

public class ImageItemlist {

    public static final int IMAGE_TYPE_IMAGE = 0;
    public static final int IMAGE_TYPE_GIF = 1;
    public static final int IMAGE_TYPE_VIDEO = 2;
    public int width;
    public int height;
    public String url; //网络地址
    public String multiImageText; //添加文字
    public int type; //图片类型;
    public String label; //图片标签

    /**
     * True only for type 1; image (0), video (2) and any other value all give false.
     */
    public boolean isGif() {
        return type == IMAGE_TYPE_GIF;
    }
}
