/*
 * Shared string keys for push payload fields. Lookups by these keys match the exact string, so
 * case matters: "ROUTER" and "route", or "ID" and "REFERENCE_ID", are different keys, and changing
 * a value changes which field is read wherever the constant is used.
 */
package com.ixratia.app.push;

public class PushConstants {
    public static final String PUSH_TYPE = "TYPE"; // 后台返回的type类型的标记key
    public static final String PUSH_INFO = "INFO"; // 后台返回参数列表的标记key
    public static final String PUSH_ROUTER = "ROUTER";// 后台返回router选项的用的key
    public static final String PUSH_REFERENCE_ID = "REFERENCE_ID";// 后台返回Refrence_id
    public static final String PUSH_ID = "ID"; // 后台返回的ID类型的标记key
    public static final String PUSH_URL = "URL"; // 后台返回的标记key的链接key
    public static final String PUSH_NEWS = "NEWS";
    public static final String PUSH_NEWS_PAY = "NEWS_PAY";
    // 开课推送
    public static final String PUSH_KAIKE_ID = "kaike_id";
    public static final String PUSH_KAIKE_COLUMN = "kaike_column";
    public static final String PUSH_KAIKE_DETAIL = "kaike_detail";
    public static final String PUSH_ROUTE = "route";// 跳转链接
    public static final String PUSH_SOURCE = "source";// 手动标识Push推送
}
