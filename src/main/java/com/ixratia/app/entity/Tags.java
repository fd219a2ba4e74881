/*
 * is_loading is transient, so serializers that honor the modifier neither read nor write it.
 */
package com.ixratia.app.entity;

/**
 * 标签。is_loading 只在客户端使用，表示关注/取关请求进行中。
 */
public class Tags {
    public int id;
    public String name;
    public String cover;
    public boolean is_favorite;
    public transient boolean is_loading;

    public int getId() {
        return id;
    }
}
