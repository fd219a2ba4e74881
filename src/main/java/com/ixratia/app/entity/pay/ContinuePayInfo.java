/*
 * Groups two OrderInfo objects, for the order and the goods, with payment data, a pay type and a
 * validity value.
 */
package com.ixratia.app.entity.pay;

public class ContinuePayInfo {

    public int hasAfresh;
    public long payValid;
    public int payType;
    public OrderInfo orderInfo;
    public OrderInfo goodsInfo;
    public PayInfo payInfo;
}
