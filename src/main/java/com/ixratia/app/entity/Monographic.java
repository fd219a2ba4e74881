/*
 * Stored in the Monographics table through the ORM base. Here id is marked unique, in addition to
 * the inherited auto-increment _id.
 */
package com.ixratia.app.entity;

import com.ixratia.app.entity.column.Column;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;

/**
 * 专栏配置
 */
@Table("Monographics")
public class Monographic extends BaseOrm {

    /**
     * A unique constraint means a second row with the same id conflicts on insert.
     */
    @Unique
    public int id;

    public String title;

    public int user_id;

    public String finished_at;

    public String summary;

    public String cover;

    public String created_at;

    public String updated_at;

    public String published_at;


    public String adUrl;

    public String imgUrl;

    public String type;

    public Column column;

}
