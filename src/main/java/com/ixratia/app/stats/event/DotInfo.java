/*
 * Stores stats entries as rows of the DotInfo table through LiteOrmManager; each row holds an
 * auto-numbered id and an info string. The static helpers save, read, count and delete rows. On an
 * SQLiteException, save, queryAll and queryCount call the class-wide delete() and return nothing,
 * null or 0.
 */
package com.ixratia.app.stats.event;

import android.database.sqlite.SQLiteException;

import com.ixratia.app.db.LiteOrmManager;
import com.ixratia.app.db.OrmEntity;
import com.ixratia.app.utils.StringUtils;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.util.List;

@Table("DotInfo")
public class DotInfo extends OrmEntity {

    @Column("_id")
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public int rowId;

    @Column("info")
    public String info;

    public static DotInfo build(String info) {
        DotInfo dotInfo = new DotInfo();
        dotInfo.info = info;
        return dotInfo;
    }

    public static void save(DotInfo dotInfo) {
        try {
            // An empty info is dropped without touching the database.
            if (StringUtils.isEmpty(dotInfo.info)) return;
            LiteOrmManager.INSTANCE.save(dotInfo);
        } catch (SQLiteException e) {
            delete();
        }
    }

    public static List<DotInfo> queryAll() {
        try {
            return LiteOrmManager.INSTANCE.queryAll(DotInfo.class);
        } catch (SQLiteException e) {
            delete();
            // Callers get null here, not an empty list, after the delete.
            return null;
        }
    }

    public static long queryCount() {
        try {
            return LiteOrmManager.INSTANCE.count(DotInfo.class);
        } catch (SQLiteException e) {
            delete();
            return 0;
        }
    }

    public static void delete() {
        LiteOrmManager.INSTANCE.delete(DotInfo.class);
    }

    public static void delete(Object[] args) {
        // Deletes only the rows whose _id is in args, for example rowIds read back by queryAll.
        LiteOrmManager.INSTANCE.deleteIn(DotInfo.class, "_id", args);
    }

}
