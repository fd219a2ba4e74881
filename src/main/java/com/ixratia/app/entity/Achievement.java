/*
 * Serializable count plus id and image entries. AList is non-static, so each entry keeps a
 * reference to its enclosing Achievement and serializes it.
 */
package com.ixratia.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 成就列表
 */
public class Achievement implements Serializable {
    public int num;
    public List<AList> list;

    public class AList implements Serializable {
        public String id;
        public String image;
    }
}
