/*
 * Source-only annotation holding the int codes for the two payment channels.
 */
package com.ixratia.app.entity.invest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PayChannel {
    int WX_PAY = 1;//微信支付
    int ALI_PAY = 2;//支付宝支付
}
