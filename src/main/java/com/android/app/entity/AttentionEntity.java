/*
 * Response wrapper holding an AttentionDataInfo; callers read items through getData().getData(),
 * and either level may be null.
 */
package com.android.app.entity;

/**
 * 介绍：我的关注  界面实体
 */

public class AttentionEntity extends KrBaseEntity{
    private static final long serialVersionUID = 1L;
    private AttentionDataInfo data;

    public AttentionDataInfo getData() {
        return data;
    }

    public void setData(AttentionDataInfo data) {
        this.data = data;
    }
}
