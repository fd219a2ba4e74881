/*
 * Holds account balance and withdrawal count, both kept as strings exactly as received.
 */
package com.ixratia.app.entity;

public class UserAccount {
    //余额
    public String balance;
    //提现次数
    public String transfer_times;
}
