/*
 * Generic event carrying an int code from MessageEventCode and an optional payload T; view id,
 * sync flag, follow type and tag id are set after construction.
 */
package com.ixratia.app.entity;

public class MessageEvent<T> {

    public MessageEvent(int MessageEventCode) {
        this.MessageEventCode = MessageEventCode;
    }

    public MessageEvent(int MessageEventCode, T values) {
        this.MessageEventCode = MessageEventCode;
        this.values = values;
    }

    /**
     * Leaves MessageEventCode at 0, a value no MessageEventCode constant uses.
     */
    public MessageEvent(T values) {
        this.values = values;
    }

    public MessageEvent() {
    }

    public int MessageEventCode;

    public T values;

    public int followType;

    public String eventbusTagId;

    public int viewId;

    public int subscribePushStatus;

    public boolean shouldSyn;

    public void setViewId(int viewId, boolean shouldSyn) {
        this.viewId = viewId;
        this.shouldSyn = shouldSyn;
    }

    public void setEventbusTagId(String newFlashId) {
        this.eventbusTagId = newFlashId;
    }

    public void setFollowType(int followType) {
        this.followType = followType;
    }
}
