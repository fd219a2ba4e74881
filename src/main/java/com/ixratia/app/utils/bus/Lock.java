/*
 * Exposes one process-wide object that callers can synchronize on to share a single monitor.
 */
package com.ixratia.app.utils.bus;

public class Lock {
    public final static Object lock = new Object();
}
