/*
 * Search history entry stored as a database row, keyed by an auto-increment id.
 */
package com.ixratia.app.entity;

import com.ixratia.app.db.OrmEntity;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

@Table("HisWords")
public class HisWords extends OrmEntity implements Serializable {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public int _id;

    /**
     * Unique: the table holds at most one row per keyword.
     */
    @Unique
    public String keyword;

    public long time;

    public HisWords() {

    }

    public HisWords(String keyword, long time) {
        this.keyword = keyword;
        this.time = time;
    }
}
