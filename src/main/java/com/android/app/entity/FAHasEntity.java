/*
 * Response wrapper whose data is a FAHasData, so the flag is read with getData().getHasUnreadFa().
 */
package com.android.app.entity;

/**
 * 介绍：创投有无FA情况
 */

public class FAHasEntity extends KrBaseEntity {
    public static final long serialVersionUID = 1L;
    private FAHasData data;

    public FAHasData getData() {
        return data;
    }

    public void setData(FAHasData data) {
        this.data = data;
    }
}
