/*
 * Pairs a pay type number with a PayInfo holding the payment strings.
 */
package com.ixratia.app.entity.pay;

public class TradeBillInfo {

    public int payType;
    public PayInfo payInfo;
}
