/*
 * Response wrapper that carries a FADataInfo payload; data stays null until setData is called.
 */
package com.android.app.entity;

public class FAEntity extends KrBaseEntity {
    public static final long serialVersionUID = 1L;

    private FADataInfo data;

    public FADataInfo getData() {
        return data;
    }

    public void setData(FADataInfo data) {
        this.data = data;
    }
}
