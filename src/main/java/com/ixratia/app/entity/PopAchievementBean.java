/*
 * Image URL, title and content text for one achievement popup.
 */
package com.ixratia.app.entity;

public class PopAchievementBean {


    public String achievementImgUrl;
    public String title;
    public String content;

}
