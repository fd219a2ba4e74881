package com.ixratia.app.entity;

/**
 * 关注标签操作的结果：标签 id 及关注后的状态。
 */
public class Follow {
    public int id;
    public boolean is_favorite;
}
