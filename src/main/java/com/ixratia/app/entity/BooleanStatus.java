/*
 * Holder for a single show flag.
 */
package com.ixratia.app.entity;

public class BooleanStatus {
    public boolean is_show;
}
