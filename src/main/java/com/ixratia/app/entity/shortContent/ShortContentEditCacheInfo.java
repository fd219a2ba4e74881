/*
 * Draft of an unfinished post kept between edits: its text, picked images, chosen circle id and
 * name, link text and logo, and the selected tab index.
 */
package com.ixratia.app.entity.shortContent;

import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * @描述:短内容编辑缓存的bean对象
 */
public class ShortContentEditCacheInfo {
    public String shortContentText;
    /**
     * Created as an empty list, so a new instance never has a null image list.
     */
    public ArrayList<ImageItem> items = new ArrayList<>(); //添加图片
    public String circleId;
    public String circleName;
    public String linkText;
    public int currentTab;
    public String linkLogo;
}
