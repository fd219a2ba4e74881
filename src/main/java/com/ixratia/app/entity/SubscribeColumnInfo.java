/*
 * Column subscription state: an id plus int flags for subscribed and push enabled, all set by the
 * one constructor.
 */
package com.ixratia.app.entity;

public class SubscribeColumnInfo {
    public String id;
    public int isSubscribe;         //是否已订阅
    public int isOpenPush;         //是否开启推送

    public SubscribeColumnInfo(String id, int isSubscribe, int isOpenPush) {
        this.id = id;
        this.isSubscribe = isSubscribe;
        this.isOpenPush = isOpenPush;
    }
}
