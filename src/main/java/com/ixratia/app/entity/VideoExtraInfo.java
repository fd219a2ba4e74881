/*
 * Holds a video's interaction counts and the viewer's follow, praise and collect flags. Each
 * boolean accessor is true only when its flag equals 1, so 0 or any other value reads as false,
 * unlike VideoInfo's non-zero checks.
 */
package com.ixratia.app.entity;

public class VideoExtraInfo {
    public SuggestThemeInfo subject;
    public int statPraise;
    public int statCollect;
    public int statComment;
    public int hasFollow;
    public int hasCommentShield;
    public int hasPraise;
    public int hasCollect;
    public int hasCanFollow; //被关注者是否可被关注

    public boolean hasFollow() {
        return hasFollow == 1;
    }

    public boolean hasPraise() {
        return hasPraise == 1;
    }

    public boolean hasCollect() {
        return hasCollect == 1;
    }
}
