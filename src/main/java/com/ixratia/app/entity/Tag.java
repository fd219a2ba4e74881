/*
 * Serializable tag record with text fields, counters and flags; its id is marked unique for the
 * litesuits ORM.
 */
package com.ixratia.app.entity;

import com.litesuits.orm.db.annotation.Unique;

import java.io.Serializable;

public class Tag implements Serializable {
    /**
     * Unique constraint on id for stored rows.
     */
    @Unique
    public int id;
    public String name;
    public String description;
    public String cover;
    public String slug;
    public int level;
    public String updated_at;
    public String created_at;
    public int position;
    public int taggings_count;
    public int user_id;
    public int user_id_edited;
    public int is_recommend;
    public boolean is_favorite;
}
