/*
 * Response wrapper carrying an AuthorRegionData payload; data is public, so it can also be set
 * directly.
 */
package com.android.app.entity;

/**
 * 介绍；认证界面 数据实体
 */

public class AuthorRegion extends KrBaseEntity{
    public AuthorRegionData data;

    public AuthorRegionData getData() {
        return data;
    }

    public void setData(AuthorRegionData data) {
        this.data = data;
    }
}
