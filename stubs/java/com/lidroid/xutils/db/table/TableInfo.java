// Stand-in for xUtils 2 (com.lidroid.xutils, not served by any registry): how a class maps to a table (name
// from @Table, else the class name with '.' as '_'; a column per stored field, named by @Column or the field; the id
// is the @Id field, else a field named "id" or "_id"; an int or long id is
// assigned by SQLite) and how values go between fields, ContentValues and cursors.
package com.lidroid.xutils.db.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TableInfo {

    private static final Map<Class<?>, TableInfo> CACHE = new ConcurrentHashMap<>();

    public final Class<?> clazz;
    public final String name;
    public final Map<String, Field> columns = new LinkedHashMap<>();
    public final Field id;
    public final String idColumn;
    public final boolean autoIncrement;

    private TableInfo(Class<?> clazz) {
        this.clazz = clazz;
        Table table = clazz.getAnnotation(Table.class);
        this.name = table != null && !table.name().isEmpty() ? table.name() : clazz.getName().replace('.', '_');
        Field idField = null;
        List<Class<?>> hierarchy = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) hierarchy.add(0, c);
        for (Class<?> c : hierarchy) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || f.isAnnotationPresent(Transient.class) || !storable(f.getType())) {
                    continue;
                }
                f.setAccessible(true);
                columns.put(columnName(f), f);
                if (f.isAnnotationPresent(Id.class)) {
                    idField = f;
                }
            }
        }
        if (idField == null) {
            for (String candidate : new String[]{"id", "_id"}) {
                if (columns.containsKey(candidate)) {
                    idField = columns.get(candidate);
                    break;
                }
            }
        }
        if (idField == null) {
            throw new RuntimeException("No id in " + clazz.getName() + ": mark one field with @Id or name it id");
        }
        this.id = idField;
        this.idColumn = columnName(idField);
        Class<?> t = idField.getType();
        this.autoIncrement = t == int.class || t == Integer.class || t == long.class || t == Long.class;
    }

    public static TableInfo of(Class<?> clazz) {
        TableInfo info = CACHE.get(clazz);
        if (info == null) {
            info = new TableInfo(clazz);
            CACHE.put(clazz, info);
        }
        return info;
    }

    private static boolean storable(Class<?> t) {
        return t.isPrimitive() || t == String.class || t == Integer.class || t == Long.class || t == Short.class
                || t == Byte.class || t == Boolean.class || t == Float.class || t == Double.class
                || t == Character.class || t == Date.class || t == byte[].class;
    }

    private static String columnName(Field f) {
        Id id = f.getAnnotation(Id.class);
        if (id != null && !id.column().isEmpty()) return id.column();
        Column column = f.getAnnotation(Column.class);
        return column != null && !column.column().isEmpty() ? column.column() : f.getName();
    }

    private static String sqlType(Class<?> t) {
        // A char or Character field gets a TEXT column here and is stored as its string form,
        // which is read back as the first character; xUtils 2 stores a char as its INTEGER code
        // instead.
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t == byte[].class) return "BLOB";
        return "INTEGER";
    }

    public String createTableSql() {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
        boolean first = true;
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            if (!first) sb.append(", ");
            first = false;
            sb.append(e.getKey()).append(' ');
            if (e.getValue() == id) {
                sb.append(autoIncrement ? "INTEGER PRIMARY KEY AUTOINCREMENT" : sqlType(id.getType()) + " PRIMARY KEY");
            } else {
                sb.append(sqlType(e.getValue().getType()));
            }
        }
        return sb.append(")").toString();
    }

    public Object idValue(Object entity) {
        try {
            return id.get(entity);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public boolean idUnassigned(Object entity) {
        Object v = idValue(entity);
        return v == null || (v instanceof Number && ((Number) v).longValue() == 0);
    }

    public void setId(Object entity, long rowId) {
        try {
            Class<?> t = id.getType();
            if (t == int.class || t == Integer.class) id.set(entity, (int) rowId);
            else if (t == long.class || t == Long.class) id.set(entity, rowId);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public ContentValues toContentValues(Object entity, boolean withId) {
        ContentValues cv = new ContentValues();
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            if (!withId && e.getValue() == id) continue;
            Object v;
            try {
                v = e.getValue().get(entity);
            } catch (IllegalAccessException ex) {
                throw new RuntimeException(ex);
            }
            String c = e.getKey();
            if (v == null) cv.putNull(c);
            else if (v instanceof String) cv.put(c, (String) v);
            else if (v instanceof Integer) cv.put(c, (Integer) v);
            else if (v instanceof Long) cv.put(c, (Long) v);
            else if (v instanceof Short) cv.put(c, (Short) v);
            else if (v instanceof Byte) cv.put(c, (Byte) v);
            else if (v instanceof Boolean) cv.put(c, ((Boolean) v) ? 1 : 0);
            else if (v instanceof Float) cv.put(c, (Float) v);
            else if (v instanceof Double) cv.put(c, (Double) v);
            else if (v instanceof Date) cv.put(c, ((Date) v).getTime());
            else if (v instanceof byte[]) cv.put(c, (byte[]) v);
            else cv.put(c, v.toString());
        }
        return cv;
    }

    public Object fromCursor(Cursor cursor) {
        Object entity = newInstance();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            Field f = columns.get(cursor.getColumnName(i));
            if (f == null || cursor.isNull(i)) continue;
            Class<?> t = f.getType();
            Object v;
            if (t == String.class) v = cursor.getString(i);
            else if (t == int.class || t == Integer.class) v = cursor.getInt(i);
            else if (t == long.class || t == Long.class) v = cursor.getLong(i);
            else if (t == short.class || t == Short.class) v = cursor.getShort(i);
            else if (t == byte.class || t == Byte.class) v = (byte) cursor.getInt(i);
            else if (t == boolean.class || t == Boolean.class) v = cursor.getInt(i) != 0;
            else if (t == float.class || t == Float.class) v = cursor.getFloat(i);
            else if (t == double.class || t == Double.class) v = cursor.getDouble(i);
            else if (t == char.class || t == Character.class) {
                String s = cursor.getString(i);
                v = s == null || s.isEmpty() ? (char) 0 : s.charAt(0);
            } else if (t == Date.class) v = new Date(cursor.getLong(i));
            else v = cursor.getBlob(i);
            try {
                f.set(entity, v);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return entity;
    }

    private Object newInstance() {
        try {
            Constructor<?> ctor = clazz.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Cannot create " + clazz.getName(), e);
        }
    }
}
