/*
 * Response wrapper with a public DictData field, readable directly or through getData.
 */
package com.android.app.entity;

/**
 * 类描述：字典
 */
public class DictEntity extends KrBaseEntity {
    public static final long serialVersionUID = 1L;
    public DictData data;

    public DictData getData() {
        return data;
    }

    public void setData(DictData data) {
        this.data = data;
    }
}
