/*
 * Public fields only, where is_author is an int rather than a boolean.
 */
package com.ixratia.app.entity;

/**
 * 关注的用户。
 */
public class FollowUser {
    public String id;
    public String name;
    public String avatar_url;
    public int is_author;
}
