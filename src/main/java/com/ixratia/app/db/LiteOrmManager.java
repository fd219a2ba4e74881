/*
 * Holds the app's one LiteOrm database, orm_list.db at schema version 5, behind an enum singleton,
 * and runs its schema upgrades by dropping retired tables. Callers reach it through INSTANCE and
 * pass entity classes or objects extending OrmEntity. Each helper builds a LiteOrm query,
 * where-clause or update and hands it to the shared orm object. Most helpers are synchronized on
 * the enum instance, so those calls from different threads run one at a time. For a few of them, a
 * null class argument makes the call return early with null, zero or nothing.
 */
package com.ixratia.app.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.ixratia.app.entity.ArticleItemInfo;
import com.ixratia.app.entity.ReadCache;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.widget.Logger;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.SQLiteHelper;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ColumnsValue;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.util.HashMap;
import java.util.List;

public enum LiteOrmManager implements SQLiteHelper.OnUpdateListener {
    INSTANCE;
    private static final String TAG = "KrOrm";
    // 升级V1,删除Feed表
    private static final int VERSION_1 = 1;
    // 升级V2,删除Tags,Tag,Monographic,Columns,Feed表
    private static final int VERSION_2 = 2;
    // 升级V3，不做处理
    private static final int VERSION_3 = 3;
    // 升级V4，删除ContentRegex表
    private static final int VERSION_4 = 4;
    // 升级V5，什么也不干
    private static final int VERSION_5 = 5;
    /**
     * Created once in the constructor; liteOrm() hands it out, so callers can use it outside this
     * class's locking.
     */
    private final LiteOrm orm;

    LiteOrmManager() {
        DataBaseConfig config = new DataBaseConfig(ResourceUtils.getApplicationContext());
        config.dbName = "orm_list.db";
        // A new upgrade step needs both a new case in onUpdate and a higher version here, because
        // onUpdate only receives the span between the stored version and this one.
        config.dbVersion = VERSION_5;
        config.onUpdateListener = this;
        orm = LiteOrm.newSingleInstance(config);
        orm.setDebugged(false);
    }

    @Override
    public void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.d(TAG, "数据库升级" + oldVersion + ", " + newVersion);
        // Runs one step per version crossed, keyed by the starting version: upgrading from 2 to 5
        // runs i = 2, 3, 4, which drops the Tags group of tables, does nothing, then drops
        // ContentRegex. Since i stays below newVersion, VERSION_5 is never reached as a case here,
        // and starting versions outside 1 to 4 fall to default.
        for (int i = oldVersion; i < newVersion; i++) {
            switch (i) {
                case VERSION_1:
                    // DROP TABLE IF EXISTS keeps each step harmless when the table is already
                    // gone, which matters because steps 1 and 2 both drop Feed.
                    db.execSQL("DROP TABLE IF EXISTS Feed");
                    break;
                case VERSION_2:
                    db.execSQL("DROP TABLE IF EXISTS Tags");
                    db.execSQL("DROP TABLE IF EXISTS Tag");
                    db.execSQL("DROP TABLE IF EXISTS Monographic");
                    db.execSQL("DROP TABLE IF EXISTS Columns");
                    db.execSQL("DROP TABLE IF EXISTS Feed");
                    break;
                case VERSION_3:
                    break;
                case VERSION_4:
                    db.execSQL("DROP TABLE IF EXISTS ContentRegex");
                    break;
                default:
                    break;
            }

        }
    }

    public LiteOrm liteOrm() {
        return orm;
    }

    public synchronized <T extends OrmEntity> void save(T entity) {
        if (entity == null) {
            return;
        }
        // LiteOrm's return value is only logged, and only for ArticleItemInfo entities; other
        // entity types are saved silently.
        long result = orm.save(entity);
        if(entity instanceof ArticleItemInfo){
            ArticleItemInfo data = (ArticleItemInfo) entity;
            Logger.e("GlobalSpeedUpManager", "orm save id "+result + "id "+data.id+",,,"+data.updateTime);
        }

    }

    public <T extends OrmEntity> void save(List<T> list) {
        // A list that StringUtils reports as empty is skipped; a -1 result from the batch save is
        // only logged by checkResult, not raised to the caller.
        if (StringUtils.isEmpty(list)) {
            return;
        }
        int result = orm.save(list);
        checkResult(result);
    }

    public synchronized <T extends OrmEntity> void delete(Class<T> tClass) {
        if (tClass == null) {
            return;
        }
        try{
            orm.deleteAll(tClass);
        }catch (SQLiteException e){
            e.printStackTrace();
        }
    }

    public synchronized <T extends OrmEntity> void deleteLessThan(Class<T> tClass,String columns, long startTime) {
        if (tClass == null) {
            return;
        }
        try{
            // Deletes rows whose column value is strictly below startTime: with startTime 1000, a
            // row holding 999 is removed but one holding 1000 is kept.
            orm.delete(new WhereBuilder(tClass).lessThan(columns, startTime));
        }catch (SQLiteException e){
            e.printStackTrace();
        }
    }

    private static void checkResult(int result) {
        if (result == -1) {
            Logger.e("sth error");
        }
    }

    public synchronized <T extends OrmEntity> void dropTable(Class<T> tClass) {
        if (tClass == null) {
            return;
        }
        orm.dropTable(tClass);
    }

    public synchronized <T extends OrmEntity> List<T> queryAll(Class<T> tClass) {
        if (tClass == null) {
            // A null class gives null rather than an empty list, so callers must check before
            // iterating.
            return null;
        }
        return orm.query(tClass);
    }

    public synchronized <T> List<T> queryAll(Class<T> tClass,String[] columns) {
        if (tClass == null) {
            return null;
        }
        // Selects only the listed columns from every row of the table.
        return orm.query(new QueryBuilder<T>(tClass).columns(columns));
    }

    public synchronized <T extends OrmEntity> long count(Class<T> tClass) {
        if (tClass == null) {
            return 0;
        }
        return orm.queryCount(tClass);
    }

    public synchronized <T extends OrmEntity> List<T> getQueryByWhere(Class<T> tClass, String key, String value) {
        return orm.query(new QueryBuilder<T>(tClass).whereEquals(key, value));
    }

    public synchronized <T extends OrmEntity> T getQueryByValue(Class<T> tClass, String column, Object value) {
        // Returns the first match in query order, or null when nothing matches; further matches
        // are ignored.
        List<T> list = orm.query(new QueryBuilder<T>(tClass).whereEquals(column, value));
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    public synchronized <T extends OrmEntity> List<T> getQueryAllByDesc(Class<T> tClass, String column) {
        return orm.query(new QueryBuilder<T>(tClass).appendOrderDescBy(column));
    }

    public synchronized <T extends OrmEntity> List<T> getQueryRangeByDesc(Class<T> tClass, String column, int start, int end) {
        // Limit and descending order end up in one SQL query, where LIMIT applies after ORDER BY,
        // so the range is taken from rows already sorted by column, largest first.
        return orm.query(new QueryBuilder<T>(tClass).limit(start, end).appendOrderDescBy(column));
    }

    public synchronized <T extends OrmEntity> List<T> getQueryAnyUwant(Class<T> tClass, String[] columns) {
        return orm.query(new QueryBuilder<T>(tClass).columns(columns));
    }

    public synchronized <T extends OrmEntity> List<T> getQueryByWhereValueGroup(Class<T> tClass, String column) {
        return orm.query(new QueryBuilder<T>(tClass).appendOrderDescBy(column));
    }

    public synchronized <T extends OrmEntity> void deleteWhere(Class<T> tClass, String columns, Object id) {
        orm.delete(WhereBuilder.create(tClass).equals(columns, id));
    }

    /**
     * @param columns 列名
     * @param values  范围值
     */
    public synchronized <T> void deleteIn(Class<T> tClass, String columns, Object... values) {
        // Deletes every row whose column equals any of the given values, as with SQL IN (...).
        orm.delete(WhereBuilder.create(tClass).in(columns, values));
    }

    // 根据主键查询
    public synchronized <T extends OrmEntity> T getQueryById(Class<T> tClass, String id) {
        // Looks up by a primary key given as a string; the long overload does the same for numeric
        // keys.
        return orm.queryById(id, tClass);
    }

    public synchronized <T extends OrmEntity> T getQueryById(Class<T> tClass, long id) {
        return orm.queryById(id, tClass);
    }

    public synchronized <T extends OrmEntity> void deleteWhere(Class<T> tClass, String columns, Object[] value) {
        // value supplies the bind arguments for the single ? placeholder, so the values are passed
        // as parameters rather than spliced into the SQL text.
        orm.delete(WhereBuilder.create(tClass).where(columns + "=?", value));
    }

    public synchronized <T extends OrmEntity> void delete(T entity) {
        orm.delete(entity);
    }

    public synchronized <T extends OrmEntity> void updata(Class<T> tClass, String column0,String value0, String column1, Object key) {

        // Only column1 is written: rows whose column0 equals value0 get column1 set to key.
        // ConflictAlgorithm.Fail makes a constraint violation abort that statement.
        HashMap<String, Object> map = new HashMap<>();
        map.put(column1, key);
        orm.update(WhereBuilder.create(tClass).where(column0+"=?",value0), new ColumnsValue(map), ConflictAlgorithm.Fail);
    }

    public synchronized <T extends OrmEntity> void updata(T entity) {
        orm.update(entity);
    }


}
