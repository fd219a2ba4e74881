/*
 * Serializable middle layer that AttentionEntity carries as data; it wraps a list of
 * AttentionData, so reaching the items takes getData twice.
 */
package com.android.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 介绍：创投  关注的公司信息
 */

public class AttentionDataInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<AttentionData> data;

    public List<AttentionData> getData() {
        return data;
    }

    public void setData(List<AttentionData> data) {
        this.data = data;
    }
}
