/*
 * Holds one order's number, goods name, id, price, count and validity as public fields; it is
 * serializable with a fixed version of 1.
 */
package com.ixratia.app.entity.pay;

import java.io.Serializable;

public class OrderInfo implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    public long orderNo;
    public int goodsPrice;
    public long orderValid;
    public long goodsNumber;
    public String goodsName;
    public long goodsId;
}
