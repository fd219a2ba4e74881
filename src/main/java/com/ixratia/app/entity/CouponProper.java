/*
 * Holds a coupon response with a code, a message and a data part with an id and an amount. The
 * getters for data, id and amount replace null with an empty value.
 */
package com.ixratia.app.entity;

import android.support.annotation.NonNull;

public class CouponProper {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return msg;
    }

    @NonNull
    public DataBean getData() {
        // When data is null, each call returns a new empty DataBean that is not stored, so its id
        // and amount both read as empty strings.
        return data == null ? new DataBean() : data;
    }

    public static class DataBean {
        private String id;
        private String amount;

        @NonNull
        public String getId() {
            return id == null ? "" : id;
        }

        @NonNull
        public String getAmount() {
            return amount == null ? "" : amount;
        }
    }
}
