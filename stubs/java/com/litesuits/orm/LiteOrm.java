// Stand-in for LiteOrm (com.litesuits.orm, not served by any registry): an object store on SQLite
// (android.database.sqlite). Each entity class is a table made on first use (missing columns are added); save inserts
// or replaces by primary key and fills in an auto-increment key; queries build a SELECT from a QueryBuilder and turn
// rows back into objects; updates and deletes go by primary key or by a WhereBuilder. Values always go in as
// arguments.
package com.litesuits.orm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.EntityTable;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.SQLiteHelper;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.model.ColumnsValue;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class LiteOrm {

    private static final String TAG = "LiteOrm";

    private final DataBaseConfig config;
    private final SQLiteHelper helper;
    private final Set<String> readyTables = new HashSet<>();

    protected LiteOrm(DataBaseConfig config) {
        this.config = config;
        this.helper = new SQLiteHelper(config.context, config.dbName, config.dbVersion, config.onUpdateListener);
    }

    public static LiteOrm newSingleInstance(DataBaseConfig config) {
        return new LiteOrm(config);
    }

    public static LiteOrm newSingleInstance(android.content.Context context, String dbName) {
        return new LiteOrm(new DataBaseConfig(context, dbName));
    }

    public DataBaseConfig getDataBaseConfig() {
        return config;
    }

    public void setDebugged(boolean debugged) {
        config.debugged = debugged;
    }

    public SQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }

    public SQLiteDatabase getReadableDatabase() {
        return helper.getReadableDatabase();
    }

    public synchronized void close() {
        helper.close();
        readyTables.clear();
    }

    private void log(String sql) {
        if (config.debugged) Log.d(TAG, sql);
    }

    /** Creates the table if needed and adds the columns the class has gained since. */
    private synchronized EntityTable table(SQLiteDatabase db, Class<?> clazz) {
        EntityTable table = EntityTable.of(clazz);
        if (readyTables.contains(table.name)) return table;
        String create = table.createTableSql();
        log(create);
        db.execSQL(create);
        Set<String> existing = new HashSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table.name + ")", null)) {
            int nameIndex = c.getColumnIndex("name");
            while (c.moveToNext()) existing.add(c.getString(nameIndex));
        }
        for (Map.Entry<String, Field> e : table.columns.entrySet()) {
            if (!existing.contains(e.getKey()) && e.getValue() != table.key) {
                String def = table.columnDefinition(e.getKey(), e.getValue())
                        .replace(" UNIQUE", "").replace(" NOT NULL", "");
                String alter = "ALTER TABLE " + table.name + " ADD COLUMN " + def;
                log(alter);
                db.execSQL(alter);
            }
        }
        readyTables.add(table.name);
        return table;
    }

    // ---------------------------------------------------------------- save

    /** Inserts the entity, or replaces the row with the same key; the row id, or -1 on failure. */
    public synchronized long save(Object entity) {
        if (entity == null) return -1;
        SQLiteDatabase db = getWritableDatabase();
        return saveInternal(db, entity);
    }

    private long saveInternal(SQLiteDatabase db, Object entity) {
        EntityTable table = table(db, entity.getClass());
        boolean auto = table.keyAssign == AssignType.AUTO_INCREMENT && table.keyUnassigned(entity);
        ContentValues cv = table.toContentValues(entity, !auto);
        log("REPLACE INTO " + table.name + " " + cv);
        long rowId = db.insertWithOnConflict(table.name, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        if (rowId != -1 && auto) table.setKey(entity, rowId);
        return rowId;
    }

    /** Saves each entity in one transaction; the number saved, or -1 on failure. */
    public synchronized <T> int save(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) return 0;
        SQLiteDatabase db = getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            for (T entity : collection) {
                if (entity != null && saveInternal(db, entity) != -1) count++;
            }
            db.setTransactionSuccessful();
        } catch (RuntimeException e) {
            Log.e(TAG, "save failed", e);
            return -1;
        } finally {
            db.endTransaction();
        }
        return count;
    }

    /**
     * Here insert just calls save, so it replaces any row that has the same key. LiteOrm's insert
     * issues a plain INSERT, which by default fails on a duplicate key instead of overwriting the
     * row.
     */
    public synchronized long insert(Object entity) {
        return save(entity);
    }

    // ---------------------------------------------------------------- query

    public synchronized <T> ArrayList<T> query(Class<T> clazz) {
        return query(new QueryBuilder<>(clazz));
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> ArrayList<T> query(QueryBuilder<T> qb) {
        SQLiteDatabase db = getWritableDatabase();
        EntityTable table = table(db, qb.getQueryClass());
        StringBuilder sql = new StringBuilder("SELECT ");
        if (qb.isDistinct()) sql.append("DISTINCT ");
        String[] cols = qb.getColumns();
        if (cols == null || cols.length == 0) {
            sql.append('*');
        } else {
            sql.append(android.text.TextUtils.join(",", cols));
        }
        sql.append(" FROM ").append(table.name);
        WhereBuilder where = qb.getWhereBuilder();
        if (where.getWhere() != null) sql.append(" WHERE ").append(where.getWhere());
        if (qb.getGroup() != null) sql.append(" GROUP BY ").append(qb.getGroup());
        if (qb.getHaving() != null) sql.append(" HAVING ").append(qb.getHaving());
        if (qb.getOrder() != null) sql.append(" ORDER BY ").append(qb.getOrder());
        if (qb.getLimit() != null) sql.append(" LIMIT ").append(qb.getLimit());
        log(sql.toString());
        ArrayList<T> list = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql.toString(), where.transToStringArray())) {
            while (cursor.moveToNext()) {
                Object entity = table.newInstance();
                table.fill(entity, cursor);
                list.add((T) entity);
            }
        }
        return list;
    }

    public synchronized <T> T queryById(long id, Class<T> clazz) {
        return queryById(String.valueOf(id), clazz);
    }

    public synchronized <T> T queryById(String id, Class<T> clazz) {
        EntityTable table = EntityTable.of(clazz);
        ArrayList<T> list = query(new QueryBuilder<>(clazz).whereEquals(table.keyColumn, id).limit("1"));
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized long queryCount(Class<?> clazz) {
        SQLiteDatabase db = getWritableDatabase();
        EntityTable table = table(db, clazz);
        return DatabaseUtils.queryNumEntries(db, table.name);
    }

    public synchronized long queryCount(QueryBuilder<?> qb) {
        SQLiteDatabase db = getWritableDatabase();
        EntityTable table = table(db, qb.getQueryClass());
        WhereBuilder where = qb.getWhereBuilder();
        return DatabaseUtils.queryNumEntries(db, table.name, where.getWhere(), where.transToStringArray());
    }

    // ---------------------------------------------------------------- update

    /** Updates the row with the entity's key; the number of rows changed. */
    public synchronized int update(Object entity) {
        return update(entity, null, ConflictAlgorithm.None);
    }

    public synchronized int update(Object entity, ColumnsValue cvs, ConflictAlgorithm conflictAlgorithm) {
        if (entity == null) return 0;
        SQLiteDatabase db = getWritableDatabase();
        EntityTable table = table(db, entity.getClass());
        ContentValues cv;
        if (cvs == null) {
            cv = table.toContentValues(entity, false);
        } else {
            ContentValues all = table.toContentValues(entity, false);
            cv = new ContentValues();
            for (int i = 0; i < cvs.columns.length; i++) {
                if (cvs.hasValues()) EntityTable.put(cv, cvs.columns[i], cvs.getValue(i));
                else if (all.containsKey(cvs.columns[i])) cv.put(cvs.columns[i], all.getAsString(cvs.columns[i]));
            }
        }
        Object key = table.keyValue(entity);
        log("UPDATE " + table.name + " " + cv + " WHERE " + table.keyColumn + "=" + key);
        return db.updateWithOnConflict(table.name, cv, table.keyColumn + "=?",
                new String[]{String.valueOf(key)}, conflict(conflictAlgorithm));
    }

    /** Sets the given columns on the rows the where clause selects; the number of rows changed. */
    public synchronized int update(WhereBuilder where, ColumnsValue cvs, ConflictAlgorithm conflictAlgorithm) {
        SQLiteDatabase db = getWritableDatabase();
        EntityTable table = table(db, where.getTableClass());
        ContentValues cv = new ContentValues();
        for (int i = 0; i < cvs.columns.length; i++) {
            EntityTable.put(cv, cvs.columns[i], cvs.getValue(i));
        }
        log("UPDATE " + table.name + " " + cv + " WHERE " + where.getWhere());
        return db.updateWithOnConflict(table.name, cv, where.getWhere(), where.transToStringArray(),
                conflict(conflictAlgorithm));
    }

    private static int conflict(ConflictAlgorithm algorithm) {
        if (algorithm == null) return SQLiteDatabase.CONFLICT_NONE;
        switch (algorithm) {
            case Rollback:
                return SQLiteDatabase.CONFLICT_ROLLBACK;
            case Abort:
                return SQLiteDatabase.CONFLICT_ABORT;
            case Fail:
                return SQLiteDatabase.CONFLICT_FAIL;
            case Ignore:
                return SQLiteDatabase.CONFLICT_IGNORE;
            case Replace:
                return SQLiteDatabase.CONFLICT_REPLACE;
            default:
                return SQLiteDatabase.CONFLICT_NONE;
        }
    }

    // ---------------------------------------------------------------- delete

    /** Deletes the row with the entity's key. */
    public synchronized int delete(Object entity) {
        if (entity == null) return 0;
        if (entity instanceof Class) return deleteAll((Class<?>) entity);
        if (entity instanceof WhereBuilder) return delete((WhereBuilder) entity);
        SQLiteDatabase db = getWritableDatabase();
        EntityTable table = table(db, entity.getClass());
        return db.delete(table.name, table.keyColumn + "=?", new String[]{String.valueOf(table.keyValue(entity))});
    }

    public synchronized <T> int delete(Collection<T> collection) {
        if (collection == null) return 0;
        int count = 0;
        for (T entity : collection) count += delete(entity);
        return count;
    }

    public synchronized <T> int delete(Class<T> clazz) {
        return deleteAll(clazz);
    }

    public synchronized int delete(WhereBuilder where) {
        SQLiteDatabase db = getWritableDatabase();
        EntityTable table = table(db, where.getTableClass());
        log("DELETE FROM " + table.name + " WHERE " + where.getWhere());
        return db.delete(table.name, where.getWhere(), where.transToStringArray());
    }

    public synchronized <T> int deleteAll(Class<T> clazz) {
        SQLiteDatabase db = getWritableDatabase();
        EntityTable table = table(db, clazz);
        log("DELETE FROM " + table.name);
        return db.delete(table.name, null, null);
    }

    public synchronized boolean dropTable(Class<?> clazz) {
        EntityTable table = EntityTable.of(clazz);
        return dropTable(table.name);
    }

    public synchronized boolean dropTable(String tableName) {
        SQLiteDatabase db = getWritableDatabase();
        log("DROP TABLE IF EXISTS " + tableName);
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
        readyTables.remove(tableName);
        return true;
    }
}
