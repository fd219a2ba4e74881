// Stand-in for xUtils 2 (com.lidroid.xutils, not served by any registry): a SELECT on a class's table: WHERE
// conditions (column, operator, value; values go in as arguments), ORDER BY, LIMIT and OFFSET.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class Selector {

    protected final Class<?> entityType;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<>();
    private final StringBuilder orderBy = new StringBuilder();
    private int limit;
    private int offset;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    private static String operator(String op) {
        String o = op == null ? "=" : op.trim().toUpperCase();
        switch (o) {
            case "=": case "==": case "!=": case "<>": case "<": case "<=": case ">": case ">=": case "LIKE":
            case "NOT LIKE":
                return o.equals("==") ? "=" : o;
            // Unlike xUtils, whose where builder also takes IN, NOT IN and BETWEEN with an array
            // or collection, this stub throws IllegalArgumentException for those operators.
            default:
                throw new IllegalArgumentException("Unsupported operator: " + op);
        }
    }

    private Selector append(String join, String columnName, String op, Object value) {
        if (where.length() > 0) where.append(join);
        if (value == null && ("=".equals(op.trim()) || "==".equals(op.trim()))) {
            where.append(columnName).append(" IS NULL");
        } else if (value == null && ("!=".equals(op.trim()) || "<>".equals(op.trim()))) {
            where.append(columnName).append(" IS NOT NULL");
        } else {
            where.append(columnName).append(' ').append(operator(op)).append(" ?");
            args.add(value instanceof Boolean ? (((Boolean) value) ? 1 : 0) : value);
        }
        return this;
    }

    public Selector where(String columnName, String op, Object value) {
        where.setLength(0);
        args.clear();
        return append("", columnName, op, value);
    }

    public Selector and(String columnName, String op, Object value) {
        return append(" AND ", columnName, op, value);
    }

    public Selector or(String columnName, String op, Object value) {
        return append(" OR ", columnName, op, value);
    }

    public Selector orderBy(String columnName) {
        return orderBy(columnName, false);
    }

    public Selector orderBy(String columnName, boolean desc) {
        if (orderBy.length() > 0) orderBy.append(", ");
        orderBy.append(columnName).append(desc ? " DESC" : " ASC");
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Selector offset(int offset) {
        this.offset = offset;
        return this;
    }

    /** The SQL for the given table name, with "?" for each value. */
    public String toSql(String tableName) {
        StringBuilder sb = new StringBuilder("SELECT * FROM ").append(tableName);
        if (where.length() > 0) sb.append(" WHERE ").append(where);
        if (orderBy.length() > 0) sb.append(" ORDER BY ").append(orderBy);
        if (limit > 0) sb.append(" LIMIT ").append(limit).append(" OFFSET ").append(offset);
        return sb.toString();
    }

    public String[] getArgs() {
        String[] arr = new String[args.size()];
        for (int i = 0; i < arr.length; i++) arr[i] = String.valueOf(args.get(i));
        return arr;
    }
}
