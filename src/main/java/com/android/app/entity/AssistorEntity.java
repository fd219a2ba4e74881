/*
 * Response wrapper whose payload is an AssistorData, which in turn holds the AssistorMsg list.
 */
package com.android.app.entity;

/**
 * 介绍：创投 消息小助手实体
 */

public class AssistorEntity extends KrBaseEntity {
    private static final long serialVersionUID=1L;
    private AssistorData data;

    public AssistorData getData() {
        return data;
    }

    public void setData(AssistorData data) {
        this.data = data;
    }
}
