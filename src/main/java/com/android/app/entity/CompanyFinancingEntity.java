/*
 * Response wrapper for a CompanyFinancingInfo, the same type CompanyEntity holds as financingInfo.
 */
package com.android.app.entity;

/**
 * @description 融资信息数据
 */
public class CompanyFinancingEntity extends KrBaseEntity{

    private CompanyFinancingInfo data;

    public CompanyFinancingInfo getData() {
        return data;
    }

    public void setData(CompanyFinancingInfo data) {
        this.data = data;
    }
}
