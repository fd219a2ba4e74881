package com.ixratia.app.entity;

/**
 * status is a String, so compare "1" and "2" as text, not as ints.
 */
public class WXTransfer {
    // 1: 已关注  2: 未关注
    public String status;//用户状态
}
