/*
 * Per-entity statistics such as views, pv by channel, favorites, comments, likes, fans and
 * published post total, mostly read through getters.
 */
package com.ixratia.app.entity;

public class Counters {

    private int view_count;
    private int pv;
    private int pv_mobile;
    private int pv_app;
    private int favorite;
    /**
     * comment, like and fan are public as well as exposed through getters, so they can be changed
     * directly, which the private counters cannot.
     */
    public int comment;
    public int like;
    public int fan;
    private int published_post_total;

    public int getViewCount() {
        return view_count;
    }

    public int getPv() {
        return pv;
    }

    public int getPvMobile() {
        return pv_mobile;
    }

    public int getPvApp() {
        return pv_app;
    }

    public int getFavorite() {
        return favorite;
    }

    public int getComment() {
        return comment;
    }

    public int getLike() {
        return like;
    }

    public int getPublishedPostTotal() {
        return published_post_total;
    }
}
