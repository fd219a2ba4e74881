/*
 * Public fields, plus getters for id and goods that return those same fields unchanged.
 */
package com.ixratia.app.entity;

/**
 * 已订阅的商品（专栏）条目。
 */
public class SubscribeGoods {
    public long id;
    public Goods goods;
    /** 到期提示文案 */
    public String expire_msg;
    public boolean is_purchased;
    /** 详情页路由 */
    public String route_detail;

    public long getId() {
        return id;
    }

    public Goods getGoods() {
        return goods;
    }
}
