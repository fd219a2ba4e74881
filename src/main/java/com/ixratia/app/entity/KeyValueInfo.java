/*
 * Simple holder pairing a string key with a string value.
 */
package com.ixratia.app.entity;

public class KeyValueInfo {
    public String key;
    public String value;

    public KeyValueInfo(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
