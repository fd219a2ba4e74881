/*
 * Holds one coupon record with its amount in three forms (amount string, amount_real float and
 * amount_str display string), plus nested goods, activity and batch objects; checked is a mutable
 * flag that starts false.
 */
package com.ixratia.app.entity;

public class CouponData {

    public String amount;
    public int id;
    public String code;
    public String name;
    public String draw_time;
    public String status;
    public String coupon_batch_id;
    public int goods_id;
    public Goods goods;
    public float amount_real;
    public String amount_str;
    public boolean checked;
    public String coupon_activity_id;
    public String coupon_batch_type;
    public String source_name;
    public String goods_price_id;
    public float discount;
    public CouponActivity coupon_activity;
    public CouponBatch coupon_batch;
}
