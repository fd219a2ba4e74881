/*
 * Holds one status value, which starts at 1 unless it is set.
 */
package com.ixratia.app.entity;

public class SubscribeHotStatus {
    public long subStatus = 1;
}
