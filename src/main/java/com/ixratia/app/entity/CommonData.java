/*
 * Entity reference made of type and id, with optional url, name and column id. Each longer
 * constructor fills the same fields as the shorter ones plus its extras, and toString lists all
 * five.
 */
package com.ixratia.app.entity;

public class CommonData {

    public String entity_type;
    public String entity_id;
    public String url;
    public String name;
    public int column_id;

    public CommonData() {
    }

    public CommonData(String entityType, String entityId) {
        this.entity_type = entityType;
        this.entity_id = entityId;
    }

    public CommonData(String entityType, String entityId, String url) {
        this.entity_type = entityType;
        this.entity_id = entityId;
        this.url = url;
    }

    /**
     * The only constructor that sets name and column_id; the others leave name null and column_id
     * 0.
     */
    public CommonData(String entityType, String entityId, String url, String name, int columnId) {
        this.entity_type = entityType;
        this.entity_id = entityId;
        this.url = url;
        this.name = name;
        this.column_id = columnId;
    }

    @Override
    public String toString() {
        // column_id is quoted like the strings, so 0 prints as column_id='0', and null fields
        // print as 'null'.
        return "CommonData{" +
                "entity_type='" + entity_type + '\'' +
                ", entity_id='" + entity_id + '\'' +
                ", url='" + url + '\'' +
                ", name='" + name + '\'' +
                ", column_id='" + column_id + '\'' +
                '}';
    }
}
