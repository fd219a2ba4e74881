/*
 * Plain holder pairing a message string with an integer type, with no behaviour.
 */
package com.ixratia.app.entity;

public class AccountExceptionEntity {
    public String message;
    public int type;
}
