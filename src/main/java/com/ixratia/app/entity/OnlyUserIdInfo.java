/*
 * Holds an account, its int account type and a verify-code callback string.
 */
package com.ixratia.app.entity;

public class OnlyUserIdInfo {

    public int accountType;
    public String account;
    public String verifyCodeCallback;

}
