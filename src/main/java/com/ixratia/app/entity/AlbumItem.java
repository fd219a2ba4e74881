/*
 * Public fields only, and the id is kept as a string.
 */
package com.ixratia.app.entity;

/**
 * 关注的专辑。
 */
public class AlbumItem {
    public String id;
    public String title;
    public String cover;
}
