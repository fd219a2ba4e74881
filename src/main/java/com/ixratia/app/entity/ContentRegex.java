/*
 * ORM-mapped table of regex rules, each with a position and a content type, saved and read through
 * LiteOrmManager. save replaces the whole table with a new list, and query returns every stored
 * row.
 */
package com.ixratia.app.entity;

import android.database.sqlite.SQLiteException;

import com.ixratia.app.db.LiteOrmManager;
import com.ixratia.app.db.OrmEntity;
import com.ixratia.app.widget.Logger;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;
import java.util.List;

@Table("ContentRegex")
public class ContentRegex extends OrmEntity implements Serializable {

    /**
     * Auto-increment key assigned by the ORM, so new objects can leave it unset.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public int _id;
    @com.litesuits.orm.db.annotation.Column("regex")
    public String regex;
    @com.litesuits.orm.db.annotation.Column("position")
    public int position;
    @com.litesuits.orm.db.annotation.Column("contentType")
    public String contentType;

    public static void save(List<ContentRegex> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        // Deleting first makes save a full replace rather than a merge. Because of the early
        // return above, a null or empty list keeps the old rules instead of clearing them.
        ContentRegex.delete();
        LiteOrmManager.INSTANCE.save(items);
    }

    private static void delete() {
        LiteOrmManager.INSTANCE.delete(ContentRegex.class);
    }

    public static List<ContentRegex> query() {
        try {
            return LiteOrmManager.INSTANCE.queryAll(ContentRegex.class);
        } catch (SQLiteException e) {
            Logger.e(e.getMessage());
        }
        // Reached only after an SQLiteException has been logged, so callers must handle null as
        // well as a list.
        return null;
    }

}
