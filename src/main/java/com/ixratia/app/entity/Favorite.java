/*
 * Public mutable fields, with the favorite and like states kept as separate booleans.
 */
package com.ixratia.app.entity;

/**
 * 收藏（喜欢）操作的结果。
 */
public class Favorite {
    public long id;
    public String name;
    public String cover;
    public boolean is_favorite;
    public boolean is_like;
    public int like_count;
}
