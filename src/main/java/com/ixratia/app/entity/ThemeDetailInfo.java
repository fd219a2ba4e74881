/*
 * Header data for a category detail page. The boolean helpers read the int flags and treat exactly
 * 1 as true and every other value as false.
 */
package com.ixratia.app.entity;

public class ThemeDetailInfo {
    public String categoryDesc;
    public String categoryImage;
    public String categoryTitle;
    public int categoryType;
    public long statRead;
    public String statReadFormat;
    public String statFollowFormat;
    public String statFollow;
    public int hasPush;
    public int hasFollow;
    public int hasHot;
    public int hasNew;
    public String categoryLogo;

    public boolean isFollow() {
        return hasFollow == 1;
    }

    public boolean isPush() {
        return hasPush == 1;
    }

    /**
     * Never returns null, so a missing image gives an empty string.
     */
    public String getCover() {
        return categoryImage == null ? "" : categoryImage;
    }

    public boolean hasNew() {
        return hasNew == 1;
    }

    public boolean hasHot() {
        return hasHot == 1;
    }

    //是否是专栏
    public boolean isColumn() {
        return categoryType == 2;
    }
}
