/*
 * Mutable holder with getters and setters, where coupon stays null until setCoupon or reflective
 * filling assigns it.
 */
package com.ixratia.app.entity;

/**
 * 待支付订单：交易 id 及选用的优惠券。
 */
public class OrderEntity {

    private int id;
    private CouponEntity coupon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public CouponEntity getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponEntity coupon) {
        this.coupon = coupon;
    }
}
