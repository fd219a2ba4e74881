/*
 * Response wrapper that carries a CompanyListData payload through its accessors; data stays null
 * until setData runs.
 */
package com.android.app.entity;

/**
 * 介绍：创投  公司列表
 */

public class CompanyListEntity extends KrBaseEntity {
    private static final long serialVersionUID = 1L;

    private CompanyListData data;

    public CompanyListData getData() {
        return data;
    }

    public void setData(CompanyListData data) {
        this.data = data;
    }
}
