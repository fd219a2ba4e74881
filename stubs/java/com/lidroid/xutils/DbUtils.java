// Stand-in for xUtils 2 (com.lidroid.xutils, not served by any registry): its database helper over SQLite
// (android.database.sqlite): a table per class, made on first use; save / saveOrUpdate / saveAll, findAll /
// findFirst (by class or Selector), deleteAll, tableIsExist. Values always go in as arguments.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.table.TableInfo;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {

    private static final Map<String, DbUtils> DAOS = new HashMap<>();

    private final SQLiteDatabase database;
    private final Set<String> created = new HashSet<>();

    private DbUtils(Context context, String dbName) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.database = app.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
    }

    public static synchronized DbUtils create(Context context) {
        return create(context, "xUtils.db");
    }

    public static synchronized DbUtils create(Context context, String dbName) {
        DbUtils dao = DAOS.get(dbName);
        if (dao == null) {
            dao = new DbUtils(context, dbName);
            DAOS.put(dbName, dao);
        }
        return dao;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    private TableInfo table(Class<?> clazz) throws DbException {
        try {
            TableInfo info = TableInfo.of(clazz);
            if (!created.contains(info.name)) {
                database.execSQL(info.createTableSql());
                created.add(info.name);
            }
            return info;
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public synchronized boolean tableIsExist(Class<?> entityType) throws DbException {
        try {
            TableInfo info = TableInfo.of(entityType);
            try (Cursor c = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type=? AND name=?",
                    new String[]{"table", info.name})) {
                return c.moveToFirst() && c.getInt(0) > 0;
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** Inserts the entity (an int or long id left at 0 gets the new row id). */
    public synchronized void save(Object entity) throws DbException {
        // This stub writes the new row id back into an unassigned int or long id. In xUtils only
        // saveBindingId does that, and save leaves the id as it was.
        insert(entity, SQLiteDatabase.CONFLICT_ABORT);
    }

    /** Inserts the entity, or replaces the row with its id. */
    public synchronized void saveOrUpdate(Object entity) throws DbException {
        insert(entity, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void saveAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) return;
        database.beginTransaction();
        try {
            for (Object entity : entities) insert(entity, SQLiteDatabase.CONFLICT_ABORT);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public synchronized void saveOrUpdateAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) return;
        database.beginTransaction();
        try {
            for (Object entity : entities) insert(entity, SQLiteDatabase.CONFLICT_REPLACE);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    private void insert(Object entity, int conflict) throws DbException {
        if (entity == null) return;
        TableInfo info = table(entity.getClass());
        boolean auto = info.autoIncrement && info.idUnassigned(entity);
        try {
            long rowId = database.insertWithOnConflict(info.name, null, info.toContentValues(entity, !auto), conflict);
            if (rowId == -1) throw new DbException("insert into " + info.name + " failed");
            if (auto) info.setId(entity, rowId);
        } catch (SQLiteException e) {
            throw new DbException(e);
        }
    }

    public synchronized <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> findAll(Selector selector) throws DbException {
        // Unlike xUtils, whose findAll returns null while the class has no table yet, this stub
        // creates the table here. It then returns an empty list, and findFirst gives null.
        TableInfo info = table(selector.getEntityType());
        List<T> list = new ArrayList<>();
        try (Cursor cursor = database.rawQuery(selector.toSql(info.name), selector.getArgs())) {
            while (cursor.moveToNext()) list.add((T) info.fromCursor(cursor));
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
        return list;
    }

    public synchronized <T> T findFirst(Selector selector) throws DbException {
        List<T> list = findAll(selector.limit(1));
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized <T> T findFirst(Class<T> entityType) throws DbException {
        return findFirst(Selector.from(entityType));
    }

    public synchronized <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        TableInfo info = table(entityType);
        return findFirst(Selector.from(entityType).where(info.idColumn, "=", idValue));
    }

    public synchronized void delete(Object entity) throws DbException {
        if (entity == null) return;
        TableInfo info = table(entity.getClass());
        database.delete(info.name, info.idColumn + "=?", new String[]{String.valueOf(info.idValue(entity))});
    }

    public synchronized void deleteAll(Class<?> entityType) throws DbException {
        TableInfo info = table(entityType);
        database.delete(info.name, null, null);
    }

    public synchronized void deleteAll(List<?> entities) throws DbException {
        if (entities == null) return;
        for (Object entity : entities) delete(entity);
    }

    public synchronized void dropTable(Class<?> entityType) throws DbException {
        TableInfo info = TableInfo.of(entityType);
        database.execSQL("DROP TABLE IF EXISTS " + info.name);
        created.remove(info.name);
    }

    /**
     * Unlike xUtils, which also removes the instance from its cache by database name when closing,
     * this stub keeps it in DAOS. A later create with the same name returns this closed instance.
     */
    public synchronized void close() {
        database.close();
    }
}
