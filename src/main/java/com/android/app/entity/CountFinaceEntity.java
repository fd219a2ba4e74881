/*
 * Response wrapper whose data is a CountFinace holding the three counts; it is null until setData
 * runs.
 */
package com.android.app.entity;

/**
 * 介绍：关注公司   统计融资公司数据实体  的创投数据
 */

public class CountFinaceEntity extends KrBaseEntity {
    private static final long serialVersionUID = 1L;
    private CountFinace data;

    public CountFinace getData() {
        return data;
    }

    public void setData(CountFinace data) {
        this.data = data;
    }
}
