/*
 * Suggested theme entry: id, image, title, follow count and formatted text, route and follow flag.
 */
package com.ixratia.app.entity;

public class SuggestThemeInfo {
    public String categoryId;
    public String categoryImage;
    public String categoryTitle;
    public String statFollowFormat;
    public int statFollow;
    public String route;
    public int hasFollow;
}
