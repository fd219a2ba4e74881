/*
 * The view count lives in the nested Counters. position and isLastOne are transient, so
 * serializers that honor the modifier skip them.
 */
package com.ixratia.app.entity;

/**
 * 发现页热文榜的一篇文章。position（从 1 起的名次）与 isLastOne 由客户端填写。
 */
public class TopNews {
    public long id;
    public String title;
    public String cover;
    public Counters counters;
    public transient int position;
    public transient boolean isLastOne;

    public static class Counters {
        public int view_count;
    }
}
