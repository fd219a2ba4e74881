/*
 * Response wrapper that carries an AssistorCountData payload alongside the KrBaseEntity fields;
 * data is null until set.
 */
package com.android.app.entity;

/**
 * 介绍：创投第一步 数据实体
 */

public class AssistorCountEntity extends KrBaseEntity{
    private static final long serialVersionUID=1L;
    private AssistorCountData data;

    public AssistorCountData getData() {
        return data;
    }

    public void setData(AssistorCountData data) {
        this.data = data;
    }
}
