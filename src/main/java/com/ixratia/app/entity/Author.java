/*
 * Plain public-field holder, where avatar_url keeps its underscore name.
 */
package com.ixratia.app.entity;

/**
 * 文章作者。
 */
public class Author {
    public String id;
    public String name;
    public String avatar_url;
}
