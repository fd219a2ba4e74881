/*
 * Response wrapper whose public data field holds a CompanyFilterData payload, also reachable
 * through the accessors.
 */
package com.android.app.entity;

/**
 * 介绍：创投  筛选数据实体
 */

public class CompanyFilter extends KrBaseEntity {
    public CompanyFilterData data;

    public CompanyFilterData getData() {
        return data;
    }

    public void setData(CompanyFilterData data) {
        this.data = data;
    }
}
