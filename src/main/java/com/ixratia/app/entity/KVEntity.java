/*
 * Generic key-value pair with public fields; the no-arg constructor leaves both null.
 */
package com.ixratia.app.entity;

/**
 * 用来保存key-value类型的对象
 */
public class KVEntity<K, V> {

    public K id;
    public V value;

    public KVEntity() {
    }

    public KVEntity(K id, V value) {
        this.id = id;
        this.value = value;
    }
}
