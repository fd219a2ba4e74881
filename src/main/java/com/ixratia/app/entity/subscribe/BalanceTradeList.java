/*
 * Models one page of balance transactions as paging counters plus a list of entries, each with a
 * creation time, goods name, flags and several amount fields. Getters replace a null list, null
 * strings or a null goods object with empty values, so callers can read them without null checks.
 * getAmount chooses between the plain amount and the coin amount, depending on whether a non-zero
 * coupon amount was parsed.
 */
package com.ixratia.app.entity.subscribe;

import java.util.ArrayList;
import java.util.List;

public class BalanceTradeList {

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
        // When items is null, a new empty list is returned on each call, so anything added to it
        // is not kept in this object.
        return items == null ? new ArrayList<>() : items;
    }

    public static class ItemsBean {

        private String created_at;
        private String amount;
        private String amount_coin;
        private String amount_coupon;
        private int id;
        private boolean is_recharge;
        private boolean is_refund;
        private int goods_id;
        private GoodsBean goods;

        public int getId() {
            return id;
        }

        public int getGoodsId() {
            return goods_id;
        }

        public String getCreatedAt() {
            return created_at == null ? "" : created_at;
        }

        public GoodsBean getGoods() {
            // A new GoodsBean is built on each call when goods is absent, and its getName then
            // yields "".
            return goods == null ? new GoodsBean() : goods;
        }

        public boolean isRecharge() {
            return is_recharge;
        }

        public boolean isRefund() {
            return is_refund;
        }

        // 未使用优惠券时返回原金额，否则返回实付金币数
        public String getAmount() {
            // Writes the null-to-empty result back into the field, so later calls and the fallback
            // returns below all see "" rather than null.
            amount = amount == null ? "" : amount;
            if (amount_coupon == null) {
                return amount;
            }
            try {
                // For example, "0.00" parses to 0 and returns amount, "5" returns amount_coin, and
                // "abc" throws and also returns amount.
                float amountCoupon = Float.parseFloat(amount_coupon);
                if (amountCoupon == 0) {
                    return amount;
                }
            } catch (NumberFormatException e) {
                return amount;
            }
            // Reached only when amount_coupon parsed to a non-zero number; amount_coin is returned
            // as stored and, unlike amount, is not defaulted to "".
            return amount_coin;

        }

        public static class GoodsBean {

            private String name;

            public String getName() {
                return name == null ? "" : name;
            }
        }
    }
}
