/*
 * Public-field holder whose getId simply returns the public id, while counters is a nested
 * reference that stays null until assigned.
 */
package com.ixratia.app.entity;

/**
 * 订阅中心的专辑。
 */
public class SubscribeAlbumItem {
    public long id;
    public String title;
    public String cover;
    public String description;
    /** 内容数 */
    public int content_num;
    public Counters counters;
    /** 是否已关注 */
    public boolean follow_status;

    public long getId() {
        return id;
    }

    public static class Counters {
        /** 粉丝数 */
        public int fan;
    }
}
