// Stand-in for LiteOrm (com.litesuits.orm, not served by any registry): the WHERE clause of a query, update or
// delete; values always go in as "?" arguments.
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WhereBuilder {

    protected final Class<?> tableClass;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> whereArgs = new ArrayList<>();
    private boolean needJoin;

    public WhereBuilder(Class<?> tableClass) {
        this.tableClass = tableClass;
    }

    public WhereBuilder(Class<?> tableClass, String where, Object[] whereArgs) {
        this(tableClass);
        where(where, whereArgs);
    }

    public static WhereBuilder create(Class<?> tableClass) {
        return new WhereBuilder(tableClass);
    }

    public static WhereBuilder create(Class<?> tableClass, String where, Object[] whereArgs) {
        return new WhereBuilder(tableClass, where, whereArgs);
    }

    public Class<?> getTableClass() {
        return tableClass;
    }

    private WhereBuilder append(String clause, Object... args) {
        if (needJoin) {
            where.append(" AND ");
        }
        where.append(clause);
        if (args != null) whereArgs.addAll(Arrays.asList(args));
        needJoin = true;
        return this;
    }

    /** A condition with "?" placeholders and their values, joined to the earlier ones with AND. */
    public WhereBuilder where(String whereString, Object... args) {
        // Each call here adds its condition after the earlier ones, in parentheses and joined by
        // AND. LiteOrm's where() instead replaces the whole clause and its arguments, and its
        // equals() and the like are joined only through and() or or().
        if (whereString == null || whereString.isEmpty()) return this;
        return append("(" + whereString + ")", args);
    }

    public WhereBuilder and() {
        if (needJoin) {
            where.append(" AND ");
            needJoin = false;
        }
        return this;
    }

    public WhereBuilder or() {
        if (needJoin) {
            where.append(" OR ");
            needJoin = false;
        }
        return this;
    }

    public WhereBuilder not() {
        where.append(needJoin ? " AND NOT " : " NOT ");
        needJoin = false;
        return this;
    }

    public WhereBuilder equals(String column, Object value) {
        return append(column + "=?", value);
    }

    public WhereBuilder noEquals(String column, Object value) {
        return append(column + "!=?", value);
    }

    public WhereBuilder greaterThan(String column, Object value) {
        return append(column + ">?", value);
    }

    public WhereBuilder lessThan(String column, Object value) {
        return append(column + "<?", value);
    }

    public WhereBuilder in(String column, Object... values) {
        if (values == null || values.length == 0) {
            // IN () matches nothing
            return append("0");
        }
        StringBuilder sb = new StringBuilder(column).append(" IN (");
        for (int i = 0; i < values.length; i++) {
            if (i > 0) sb.append(',');
            sb.append('?');
        }
        sb.append(')');
        return append(sb.toString(), values);
    }

    public String getWhere() {
        return where.length() == 0 ? null : where.toString();
    }

    public Object[] getWhereArgs() {
        return whereArgs.toArray();
    }

    /** The arguments as SQLite's API takes them. */
    public String[] transToStringArray() {
        if (whereArgs.isEmpty()) return null;
        String[] arr = new String[whereArgs.size()];
        for (int i = 0; i < arr.length; i++) {
            Object o = whereArgs.get(i);
            arr[i] = o instanceof Boolean ? (((Boolean) o) ? "1" : "0") : String.valueOf(o);
        }
        return arr;
    }
}
