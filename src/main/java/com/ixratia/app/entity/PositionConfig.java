/*
 * Stores position entries (id, name, url, icon) in a local LiteOrm table. save replaces every row,
 * and query reads them all back.
 */
package com.ixratia.app.entity;

import android.database.sqlite.SQLiteException;

import com.ixratia.app.db.LiteOrmManager;
import com.ixratia.app.db.OrmEntity;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.ixratia.app.widget.Logger;
import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

@Table("PositionConfig")
public class PositionConfig extends OrmEntity implements Serializable {

    /**
     * Kept only in source and used here as a holder for id constants; fields in an annotation type
     * are implicitly static final.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PositionConfigId {
        long HOME_TOP_OPER = 20001L;
    }

    /**
     * The database assigns _id on insert.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public int _id;
    @com.litesuits.orm.db.annotation.Column("positionId")
    public long positionId;
    @com.litesuits.orm.db.annotation.Column("positionName")
    public String positionName;
    @com.litesuits.orm.db.annotation.Column("url")
    public String url;
    @com.litesuits.orm.db.annotation.Column("icon")
    public String icon;

    /**
     * Deletes every row first, so passing null or an empty list leaves the table empty instead of
     * keeping the old rows.
     */
    public static void save(List<PositionConfig> positionConfigList) {
        delete();
        if (positionConfigList == null || positionConfigList.size() == 0) {
            return;
        }
        LiteOrmManager.INSTANCE.save(positionConfigList);
    }

    private static void delete() {
        LiteOrmManager.INSTANCE.delete(PositionConfig.class);
    }

    /**
     * Returns null, not an empty list, when SQLite throws; the error message is only logged.
     */
    public static List<PositionConfig> query() {
        try {
            return LiteOrmManager.INSTANCE.queryAll(PositionConfig.class);
        } catch (SQLiteException e) {
            Logger.e(e.getMessage());
            return null;
        }
    }

}
