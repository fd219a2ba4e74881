/*
 * Plain holder for a coupon activity's id, name, type and brand fields.
 */
package com.ixratia.app.entity;

public class CouponActivity {
    public String id;
    public String name;
    public String type;
    public String brand_name;
    public String brand_cover;
}
