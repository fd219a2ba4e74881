/*
 * The id is fixed by the constructor and has no setter, and payType stays 0 until setPayType is
 * called.
 */
package com.ixratia.app.entity;

/**
 * 一次支付的结果：所购商品（专栏）id 及支付方式（1 微信、2 支付宝、3 余额）。
 */
public class ResultEntity {

    private String id;
    private int payType;

    public ResultEntity(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
