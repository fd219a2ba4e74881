/*
 * Counter row with key, entity ids and type, count type, int value and string timestamps.
 */
package com.ixratia.app.entity;

public class CompanyDbCounter {
    public String id;
    public String key;
    public String entity_id;
    public String entity_id_old;
    public String created_at;
    public String updated_at;
    public int value;
    public String entity_type;
    public String count_type;

}
