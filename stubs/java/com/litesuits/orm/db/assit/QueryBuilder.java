// Stand-in for LiteOrm (com.litesuits.orm, not served by any registry): a SELECT on an entity's table: columns,
// WHERE, GROUP BY / HAVING, ORDER BY and LIMIT.
package com.litesuits.orm.db.assit;

public class QueryBuilder<T> {

    private final Class<T> clazz;
    private final WhereBuilder whereBuilder;
    private String[] columns;
    private boolean distinct;
    private String group;
    private String having;
    private final StringBuilder order = new StringBuilder();
    private String limit;

    public QueryBuilder(Class<T> clazz) {
        this.clazz = clazz;
        this.whereBuilder = new WhereBuilder(clazz);
    }

    public static <T> QueryBuilder<T> create(Class<T> clazz) {
        return new QueryBuilder<>(clazz);
    }

    public Class<T> getQueryClass() {
        return clazz;
    }

    public WhereBuilder getWhereBuilder() {
        return whereBuilder;
    }

    public QueryBuilder<T> columns(String[] columns) {
        this.columns = columns;
        return this;
    }

    public String[] getColumns() {
        return columns;
    }

    public QueryBuilder<T> distinct(boolean distinct) {
        this.distinct = distinct;
        return this;
    }

    public boolean isDistinct() {
        return distinct;
    }

    public QueryBuilder<T> where(String where, Object... whereArgs) {
        whereBuilder.where(where, whereArgs);
        return this;
    }

    public QueryBuilder<T> whereEquals(String column, Object value) {
        whereBuilder.equals(column, value);
        return this;
    }

    public QueryBuilder<T> whereNoEquals(String column, Object value) {
        whereBuilder.noEquals(column, value);
        return this;
    }

    public QueryBuilder<T> whereGreaterThan(String column, Object value) {
        whereBuilder.greaterThan(column, value);
        return this;
    }

    public QueryBuilder<T> whereLessThan(String column, Object value) {
        whereBuilder.lessThan(column, value);
        return this;
    }

    public QueryBuilder<T> whereIn(String column, Object... values) {
        whereBuilder.in(column, values);
        return this;
    }

    public QueryBuilder<T> groupBy(String group) {
        this.group = group;
        return this;
    }

    public String getGroup() {
        return group;
    }

    public QueryBuilder<T> having(String having) {
        this.having = having;
        return this;
    }

    public String getHaving() {
        return having;
    }

    public QueryBuilder<T> appendOrderAscBy(String column) {
        return appendOrder(column + " ASC");
    }

    public QueryBuilder<T> appendOrderDescBy(String column) {
        return appendOrder(column + " DESC");
    }

    private QueryBuilder<T> appendOrder(String clause) {
        if (order.length() > 0) order.append(", ");
        order.append(clause);
        return this;
    }

    public String getOrder() {
        return order.length() == 0 ? null : order.toString();
    }

    /** LIMIT start, count (the rows from offset start on, at most count of them). */
    public QueryBuilder<T> limit(int start, int count) {
        this.limit = start + "," + count;
        return this;
    }

    public QueryBuilder<T> limit(String limit) {
        this.limit = limit;
        return this;
    }

    public String getLimit() {
        return limit;
    }
}
