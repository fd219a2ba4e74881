/*
 * Single flag telling whether a subscription is active.
 */
package com.ixratia.app.entity;

public class Subscribe {
    public boolean is_subscribe;
}
