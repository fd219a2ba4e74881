/*
 * Response wrapper that carries an EmergeDataInfo payload; data stays null until setData is
 * called.
 */
package com.android.app.entity;

public class EmergeEntity extends KrBaseEntity {
    public static final long serialVersionUID = 1L;

    private EmergeDataInfo data;

    public EmergeDataInfo getData() {
        return data;
    }

    public void setData(EmergeDataInfo data) {
        this.data = data;
    }
}
