/*
 * Wraps a list of coupon data records in the single field items.
 */
package com.ixratia.app.entity;

import java.util.List;

public class Coupon {

    public List<CouponData> items;
}
