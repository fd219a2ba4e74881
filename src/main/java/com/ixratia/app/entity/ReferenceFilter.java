/*
 * Represents a filter option that is stored in a local table through LiteOrmManager and is also
 * read from JSON. In the JSON, its id can arrive under either "key" or "id". saveFilters replaces
 * the stored table by deleting every row before it saves the new list, so rows from older saves do
 * not pile up.
 */
package com.ixratia.app.entity;

import com.ixratia.app.db.OrmEntity;
import com.ixratia.app.db.LiteOrmManager;
import com.google.gson.annotations.SerializedName;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.util.List;

@Table("ReferenceFilter")
public class ReferenceFilter extends OrmEntity {

    /**
     * The ORM assigns this auto-increment key, and it is separate from id.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int primaryKey;

    @com.litesuits.orm.db.annotation.Column("name")
    public String name;

    /**
     * Gson reads the value from "key", or from "id" when "key" is absent. If both appear, the one
     * read last wins.
     */
    @SerializedName(value = "key", alternate = {"id"})
    public String id;

    /**
     * The ORM ignores this field, so the selection is not stored and reads back as false after
     * queryFilters.
     */
    @Ignore
    public boolean isSelect;//是否选择

    public static List<ReferenceFilter> queryFilters() {
        return LiteOrmManager.INSTANCE.queryAll(ReferenceFilter.class);
    }

    /**
     * Deletes before saving, so the table ends up holding only the rows from this list.
     */
    public static void saveFilters(List<ReferenceFilter> data) {
        deleteFilters();
        LiteOrmManager.INSTANCE.save(data);
    }

    public static void deleteFilters() {
        LiteOrmManager.INSTANCE.delete(ReferenceFilter.class);
    }
}
