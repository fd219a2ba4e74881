/*
 * Holds two int statuses, one for subscribe push and one general.
 */
package com.ixratia.app.entity;

public class FollowInfo {
    public int subscribePushStatus;
    public int status;
}
