/*
 * Plain data holder: an id and key with a string map and timestamps.
 */
package com.ixratia.app.entity;

import java.util.Map;

public class EntityTypeInfo {
    public String id;
    public Map<String, String> value;
    public String key;
    public String created_at;
    public String updated_at;
}
