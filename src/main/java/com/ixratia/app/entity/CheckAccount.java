/*
 * Wraps a single int checkType and has no logic.
 */
package com.ixratia.app.entity;

public class CheckAccount {

    public int checkType;

}
