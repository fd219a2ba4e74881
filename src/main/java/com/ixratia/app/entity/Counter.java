/*
 * Public-field counter for one entity with id, type, view count, pv, favorites and comments, plus
 * a count type and value.
 */
package com.ixratia.app.entity;

public class Counter {
    public int id;

    public String entity_type;

    public int entity_id;

    public int view_count;

    //哪种表述方式
    public String count_type;

    public int value;

    public int pv;
    //收藏数
    public int favorite;
    //评论数
    public int comment;
}
