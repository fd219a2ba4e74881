// Stand-in for LiteOrm (com.litesuits.orm, not served by any registry): how an entity class maps to a table
// (name from @Table, else the class name with '.' as '_'; one column per stored field, named by @Column or the field;
// the @PrimaryKey field; @Unique / @NotNull constraints) and how values go between fields, ContentValues and cursors.
package com.litesuits.orm.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.enums.AssignType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EntityTable {

    private static final Map<Class<?>, EntityTable> CACHE = new ConcurrentHashMap<>();

    public final Class<?> clazz;
    public final String name;
    public final Map<String, Field> columns = new LinkedHashMap<>();
    public final Field key;
    public final String keyColumn;
    public final AssignType keyAssign;

    private EntityTable(Class<?> clazz) {
        this.clazz = clazz;
        Table table = clazz.getAnnotation(Table.class);
        this.name = table != null && !table.value().isEmpty() ? table.value() : clazz.getName().replace('.', '_');
        Field keyField = null;
        AssignType assign = AssignType.BY_MYSELF;
        List<Class<?>> hierarchy = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) hierarchy.add(0, c);
        for (Class<?> c : hierarchy) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || f.isAnnotationPresent(Ignore.class)) {
                    continue;
                }
                f.setAccessible(true);
                columns.put(columnName(f), f);
                PrimaryKey pk = f.getAnnotation(PrimaryKey.class);
                if (pk != null) {
                    keyField = f;
                    assign = pk.value();
                }
            }
        }
        if (keyField == null) {
            for (String candidate : new String[]{"_id", "id"}) {
                if (columns.containsKey(candidate)) {
                    keyField = columns.get(candidate);
                    break;
                }
            }
        }
        if (keyField == null) {
            throw new RuntimeException("No primary key in " + clazz.getName() + ": mark one field with @PrimaryKey");
        }
        this.key = keyField;
        this.keyColumn = columnName(keyField);
        this.keyAssign = assign;
    }

    public static EntityTable of(Class<?> clazz) {
        EntityTable table = CACHE.get(clazz);
        if (table == null) {
            table = new EntityTable(clazz);
            CACHE.put(clazz, table);
        }
        return table;
    }

    public static String columnName(Field f) {
        Column column = f.getAnnotation(Column.class);
        return column != null && !column.value().isEmpty() ? column.value() : f.getName();
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class || type == char.class || type == Character.class || type.isEnum()) return "TEXT";
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || type == Date.class) return "INTEGER";
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) return "REAL";
        return "BLOB";
    }

    public String createTableSql() {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
        boolean first = true;
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            if (!first) sb.append(", ");
            first = false;
            sb.append(columnDefinition(e.getKey(), e.getValue()));
        }
        return sb.append(")").toString();
    }

    public String columnDefinition(String column, Field f) {
        StringBuilder sb = new StringBuilder(column).append(' ');
        if (f == key) {
            if (keyAssign == AssignType.AUTO_INCREMENT) {
                return sb.append("INTEGER PRIMARY KEY AUTOINCREMENT").toString();
            }
            return sb.append(sqlType(f.getType())).append(" PRIMARY KEY").toString();
        }
        sb.append(sqlType(f.getType()));
        if (f.isAnnotationPresent(Unique.class)) sb.append(" UNIQUE");
        if (f.isAnnotationPresent(NotNull.class)) sb.append(" NOT NULL");
        return sb.toString();
    }

    public Object keyValue(Object entity) {
        try {
            return key.get(entity);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** True when the entity's auto-increment key is still unassigned (0 or null). */
    public boolean keyUnassigned(Object entity) {
        Object v = keyValue(entity);
        return v == null || (v instanceof Number && ((Number) v).longValue() == 0);
    }

    public void setKey(Object entity, long rowId) {
        try {
            Class<?> t = key.getType();
            if (t == int.class || t == Integer.class) key.set(entity, (int) rowId);
            else if (t == long.class || t == Long.class) key.set(entity, rowId);
            else if (t == short.class || t == Short.class) key.set(entity, (short) rowId);
            else if (t == String.class) key.set(entity, String.valueOf(rowId));
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public ContentValues toContentValues(Object entity, boolean withKey) {
        ContentValues cv = new ContentValues();
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            if (!withKey && e.getValue() == key) continue;
            try {
                put(cv, e.getKey(), e.getValue().get(entity));
            } catch (IllegalAccessException ex) {
                throw new RuntimeException(ex);
            }
        }
        return cv;
    }

    public static void put(ContentValues cv, String column, Object v) {
        if (v == null) cv.putNull(column);
        else if (v instanceof String) cv.put(column, (String) v);
        else if (v instanceof Integer) cv.put(column, (Integer) v);
        else if (v instanceof Long) cv.put(column, (Long) v);
        else if (v instanceof Short) cv.put(column, (Short) v);
        else if (v instanceof Byte) cv.put(column, (Byte) v);
        else if (v instanceof Boolean) cv.put(column, ((Boolean) v) ? 1 : 0);
        else if (v instanceof Float) cv.put(column, (Float) v);
        else if (v instanceof Double) cv.put(column, (Double) v);
        else if (v instanceof Character) cv.put(column, v.toString());
        else if (v instanceof Enum) cv.put(column, ((Enum<?>) v).name());
        else if (v instanceof Date) cv.put(column, ((Date) v).getTime());
        else if (v instanceof byte[]) cv.put(column, (byte[]) v);
        else if (v instanceof Serializable) cv.put(column, serialize(v));
        else cv.put(column, v.toString());
    }

    public Object newInstance() {
        try {
            Constructor<?> ctor = clazz.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (NoSuchMethodException e) {
            Constructor<?>[] ctors = clazz.getDeclaredConstructors();
            for (Constructor<?> ctor : ctors) {
                try {
                    Class<?>[] types = ctor.getParameterTypes();
                    Object[] args = new Object[types.length];
                    for (int i = 0; i < types.length; i++) args[i] = defaultValue(types[i]);
                    ctor.setAccessible(true);
                    return ctor.newInstance(args);
                } catch (Exception ignored) {
                    // try the next constructor
                }
            }
            throw new RuntimeException("Cannot create " + clazz.getName());
        } catch (Exception e) {
            throw new RuntimeException("Cannot create " + clazz.getName(), e);
        }
    }

    private static Object defaultValue(Class<?> t) {
        if (!t.isPrimitive()) return null;
        if (t == boolean.class) return false;
        if (t == char.class) return (char) 0;
        if (t == long.class) return 0L;
        if (t == float.class) return 0f;
        if (t == double.class) return 0d;
        if (t == byte.class) return (byte) 0;
        if (t == short.class) return (short) 0;
        return 0;
    }

    /** Sets the entity's fields from the current row (only the columns the cursor has). */
    public void fill(Object entity, Cursor cursor) {
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            Field f = columns.get(cursor.getColumnName(i));
            if (f == null || cursor.isNull(i)) continue;
            try {
                f.set(entity, read(cursor, i, f.getType()));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == String.class) return c.getString(i);
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        if (t == char.class || t == Character.class) {
            String s = c.getString(i);
            return s == null || s.isEmpty() ? (char) 0 : s.charAt(0);
        }
        if (t.isEnum()) return Enum.valueOf((Class<? extends Enum>) t, c.getString(i));
        if (t == Date.class) return new Date(c.getLong(i));
        if (t == byte[].class) return c.getBlob(i);
        return deserialize(c.getBlob(i));
    }

    private static byte[] serialize(Object o) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(o);
            oos.close();
            return bos.toByteArray();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static Object deserialize(byte[] bytes) {
        if (bytes == null) return null;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
