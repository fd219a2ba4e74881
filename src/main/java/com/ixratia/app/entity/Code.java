/*
 * Holds one int result code.
 */
package com.ixratia.app.entity;

public class Code {
    public int code;
}
