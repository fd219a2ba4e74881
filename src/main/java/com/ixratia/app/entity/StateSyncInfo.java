/*
 * Read-only praise and collect counts, with the int flags exposed as booleans.
 */
package com.ixratia.app.entity;

/**
 * 文章点赞 收藏
 */
public class StateSyncInfo {

    private int statPraise;
    private int statCollect;
    private int hasCollect;
    private int hasPraise;

    public int getStatPraise() {
        return statPraise;
    }

    public int getStatCollect() {
        return statCollect;
    }

    public boolean isHasPraise() {
        // Only 1 means true; 0, 2 or any other value gives false.
        return hasPraise == 1;
    }

    public boolean isHasCollect() {
        return hasCollect == 1;
    }
}
