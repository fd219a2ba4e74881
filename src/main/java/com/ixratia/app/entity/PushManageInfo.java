/*
 * Wraps one PushConfigInfo, which may be null.
 */
package com.ixratia.app.entity;

public class PushManageInfo {

    public PushConfigInfo pushConfig;

}
