/*
 * Row of a local LiteOrm table that records an id with a timestamp.
 */
package com.ixratia.app.entity;

import com.ixratia.app.db.OrmEntity;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;

import java.io.Serializable;

/**
 * <p>
 * 读缓存
 * </p>
 */
@Table("ReadCache")
public class ReadCache extends OrmEntity implements Serializable {

    /**
     * Unique, 唯一约束，值不允许重复
     */
    @Unique
    @com.litesuits.orm.db.annotation.Column("id")
    public String id;

    @com.litesuits.orm.db.annotation.Column("timestamp")
    public long timestamp;

    /**
     * This is the only constructor, so both values must be given when a row is created.
     */
    public ReadCache(String id, long timestamp) {
        this.id = id;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        // Example: id "a1" with timestamp 5 prints ReadCache{id='a1', timestamp=5}.
        return "ReadCache{" +
                "id='" + id + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }

}
