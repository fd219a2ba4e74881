/*
 * Plain holder for a coupon batch record, linked to its activity through coupon_activity_id, with
 * two time strings.
 */
package com.ixratia.app.entity;

public class CouponBatch {
    public String id;
    public String coupon_activity_id;
    public String type;
    public String name;
    public String goods_type;
    public int expired;
    public String validate_at;
    public String unvalidate_at;
}
