/*
 * Holds an order id as a string plus the next route; getId parses the id and gives -1 when it is
 * null, empty or not an integer.
 */
package com.ixratia.app.entity.subscribe;

import android.text.TextUtils;

/**
 * @describe 下单结果
 */

public class TradeResult {

    private String id;

    public String route_next;

    // 订单id无法解析为整数时返回-1
    public int getId() {
        int orderId = -1;
        if (!TextUtils.isEmpty(id)) {
            try {
                // For example, "42" gives 42, while "4.2" or "99999999999" throws and leaves -1.
                orderId = Integer.parseInt(id);
            } catch (NumberFormatException e) {
            }
        }
        return orderId;
    }
}
