/*
 * Serializable holder for a list of AssistorMsg items; AssistorEntity carries it as its data, and
 * msgs is null until set.
 */
package com.android.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 介绍：创投 消息小助手数据
 */

public class AssistorData implements Serializable{
    private static final long serialVersionUID=1L;
    private List<AssistorMsg> msgs;

    public List<AssistorMsg> getMsgs() {
        return msgs;
    }

    public void setMsgs(List<AssistorMsg> msgs) {
        this.msgs = msgs;
    }
}
