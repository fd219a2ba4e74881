/*
 * Holds an account id and a balance string; getBalance turns a missing balance into an empty
 * string.
 */
package com.ixratia.app.entity.subscribe;

/**
 * @describe 钱包余额
 */

public class Balance {
    private int id;
    private String remain_coin_num_not_ios;

    public int getId() {
        return id;
    }

    public String getBalance() {
        return remain_coin_num_not_ios == null ? "" : remain_coin_num_not_ios;
    }
}
