/*
 * position is transient and skipped by serializers that honor the modifier, and posts is a list of
 * Post.
 */
package com.ixratia.app.entity;

import java.util.List;

/**
 * 发现页作者榜的一位作者。position（从 1 起的名次）由客户端填写。
 */
public class TopWriters {
    public long id;
    public String name;
    public String avatar_url;
    public String introduction;
    /** 专栏/栏目名 */
    public String slug;
    public List<Post> posts;
    public transient int position;
}
