/*
 * Holds the string fields of a payment request, such as sign, nonce and timestamp, all public.
 */
package com.ixratia.app.entity.pay;

public class PayInfo {

    public String timeStamp;
    public String sign;
    public String packageStr;
    public String content;
    public String prepayid;
    public String nonceStr;
    public String partnerid;
}
