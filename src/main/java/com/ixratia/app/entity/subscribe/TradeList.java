/*
 * Models one page of orders as paging counters plus a list of items, each holding the amount
 * actually paid, creation time, goods name, coupon info text and raw coupon list. Getters map null
 * strings and a null goods object to empty values. getCoupons is the exception: it returns the
 * list as stored, which may be null.
 */
package com.ixratia.app.entity.subscribe;

import com.ixratia.app.entity.CouponData;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 商品订单列表
 */

public class TradeList {

    private int total_items;
    private int limit;
    private int last;
    private int first;
    private int total_pages;
    private int current;
    private int next;
    private int before;
    private int total_items_ptime;
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        // A null items field gives a new empty list on each call, so additions to it are not kept.
        return items == null ? new ArrayList<>() : items;
    }

    public static class ItemsBean {

        private String amount_actual;
        private int id;
        private int goods_id;
        private GoodsBean goods;
        private String created_at;
        private String coupon_info;
        private List<CouponData> coupons;


        public int getId() {
            return id;
        }

        public int getGoodsId() {
            return goods_id;
        }

        public String getAmountActual() {
            return amount_actual == null ? "" : amount_actual;
        }

        public String getCreatedAt() {
            return created_at == null ? "" : created_at;
        }

        public GoodsBean getGoods() {
            // Builds a new GoodsBean on each call when goods is null, and its name then reads as
            // "".
            return goods == null ? new GoodsBean() : goods;
        }

        public String getCouponInfo() {
            return coupon_info == null ? "" : coupon_info;
        }

        public List<CouponData> getCoupons() {
            // Returns the stored list itself, so edits made by callers change this item, and a
            // missing list comes back as null.
            return coupons;
        }

        public static class GoodsBean {

            private String name;

            public String getName() {
                return name == null ? "" : name;
            }
        }
    }

}
