/*
 * Private fields with getters only. toString walks the map as given, so the order of the output
 * follows the map's iteration order.
 */
package com.ixratia.app.entity.subscribe;

import java.util.Map;

/**
 * 支付宝支付参数。toString 给出交给支付 SDK 的订单串：parameters 按服务端给出的顺序拼成
 * key=value，以 & 连接。
 */
public class PayParam {

    private String trade_type;
    private Map<String, String> parameters;

    public String getTradeType() {
        return trade_type;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Values are appended without URL encoding, and a null value becomes empty, so {a=1,
        // b=null} gives a=1&b=. A null map gives an empty result.
        if (parameters != null) {
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return sb.toString();
    }
}
