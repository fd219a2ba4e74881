// Stand-in for LiteOrm (com.litesuits.orm, not served by any registry): the columns an UPDATE sets, with their
// values (or, given names only, the entity's own values).
package com.litesuits.orm.db.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class ColumnsValue {

    public final String[] columns;
    private final Object[] values;

    public ColumnsValue(String[] columns) {
        this.columns = columns;
        this.values = null;
    }

    public ColumnsValue(String[] columns, Object[] values) {
        this.columns = columns;
        this.values = values;
    }

    public ColumnsValue(Map<String, Object> map) {
        Map<String, Object> copy = new LinkedHashMap<>(map);
        this.columns = copy.keySet().toArray(new String[0]);
        this.values = copy.values().toArray();
    }

    public boolean hasValues() {
        return values != null;
    }

    public Object getValue(int index) {
        return values == null ? null : values[index];
    }
}
