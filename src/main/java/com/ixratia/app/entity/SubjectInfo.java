/*
 * Album or topic entry: image, title, follow count and formatted text, follow flag, route.
 */
package com.ixratia.app.entity;

public class SubjectInfo {
    public String categoryId;
    public String categoryImage;
    public String categoryTitle; //专辑/专题名称
    public long statFollow;
    public int hasFollow;       //是否关注
    public String statFollowFormat;
    public String route;
    public int hasOriginalCategory;
}
